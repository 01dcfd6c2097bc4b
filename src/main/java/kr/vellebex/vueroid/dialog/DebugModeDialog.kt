/*
 * Shows a debug dialog that cannot be cancelled and whose switches read and write two flags in
 * `E777SharedPreferences`: factory mode and test firmware. Turning test firmware on also runs the
 * constructor callback to request the test firmware list. A button shows client certificate
 * information in another dialog, and only the close button dismisses this one.
 */
package kr.vellebex.vueroid.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater

import kr.vellebex.data.utils.E777SharedPreferences
import kr.vellebex.data.utils.HttpsSSLContext
import kr.vellebex.vueroid.databinding.DialogDebugModeBinding
import kr.vellebex.vueroid.util.DialogExtensions

class DebugModeDialog(context: Context, private val onRequestTestFirmwareList: () -> Unit) : BaseDialog(context) {
    private lateinit var binding: DialogDebugModeBinding
    private val pref = E777SharedPreferences.getInstance(context)

    init {
        this.setCancelable(false)
        this.setCanceledOnTouchOutside(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogDebugModeBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)

        // The initial state is set before the listener is attached, so restoring it does not write
        // back to preferences or trigger the callback.
        binding.switchFactoryMode.isChecked = pref.isFactoryMode()

        binding.switchFactoryMode.setOnCheckedChangeListener { _, isChecked ->
            pref.setFactoryMode(isChecked)
        }

        binding.switchTestFirmware.isChecked = pref.isTestFirmwareOn()

        binding.switchTestFirmware.setOnCheckedChangeListener { _, isChecked ->
            pref.setTestFirmwareOn(isChecked)
            // Turning the switch off only clears the flag and makes no request.
            if (isChecked) {
                onRequestTestFirmwareList()
            }
        }

        binding.btnViewCert.setOnClickListener {
            // When no certificate information is available, the dialog shows a prompt to connect
            // to the device first.
            val text = HttpsSSLContext.getClientCertInfo() ?: "블랙박스에 먼저 연결해주세요"
            with(DialogExtensions) {
                context.showDialog("인증서 정보", text)
            }
        }

        binding.btnClose.setOnClickListener {
            dismiss()
        }
    }
}
