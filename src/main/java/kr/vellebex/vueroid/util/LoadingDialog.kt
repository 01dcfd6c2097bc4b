/*
 * Shows a full-screen, transparent, non-cancelable dialog that plays the layout's loading
 * animation at 1.2× speed. Its show and dismiss overrides do nothing when the dialog is already in
 * the requested state.
 */
package kr.vellebex.vueroid.util

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import kr.vellebex.vueroid.databinding.DialogLoadingBinding

class LoadingDialog (context: Context) : Dialog(context) {


    init {
        val binding = DialogLoadingBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)


        // 애니메이션 재생
        binding.loading.playAnimation()

        binding.loading.speed = 1.2f

        // Back presses cannot close the dialog, so it goes away only through dismiss.
        setCancelable(false)

        // 배경 투명 + 전체 화면 크기
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun show() {
        // Repeated show calls do not stack dialogs or fail, and dismissing a hidden dialog is a
        // no-op.
        if(isShowing) return
        super.show()
    }

    override fun dismiss() {
        if(isShowing)
            super.dismiss()
    }

}
