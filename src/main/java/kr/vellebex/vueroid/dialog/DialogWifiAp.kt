/*
 * A dialog that collects a Wi-Fi access point name, limiting typing to at most ten letters or
 * digits and checking the text again on submit. It shares a WiFiAPNameViewModel scoped to the
 * fragment's activity and binds it to the layout. While the dialog is started, it observes the
 * view model's editApName and calls checkTxt with the ap value. Submit stores the text in wifiAp
 * and calls setCancel(true); cancel and back call setCancel(false). Every dismiss clears the view
 * model input. The fragment is dereferenced with !!, so the secondary constructor must be used.
 */
package kr.vellebex.vueroid.dialog

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import kr.vellebex.data.utils.Utils
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.databinding.DialogWifiApBinding
import kr.vellebex.vueroid.viewmodel.WiFiAPNameViewModel

class DialogWifiAp(context: Context?) : BaseDialog(context) {
  private var binding: DialogWifiApBinding? = null
  var wifiAp: String? = null
    private set
  var ap: String = ""
  /**
   * Lazy, so fragment is already set by the secondary constructor before the first access; scoping
   * to the activity gives every caller using that activity the same instance.
   */
  private val viewModel: WiFiAPNameViewModel by lazy {
    ViewModelProvider(fragment!!.requireActivity()).get<WiFiAPNameViewModel>(
      WiFiAPNameViewModel::class.java
    )
  }
  private var fragment: Fragment? = null
  /**
   * The emitted text is ignored; each change rechecks ap, the value passed to the constructor.
   */
  private val apObserver = Observer { text: String? ->
    viewModel.checkTxt(ap)
  }

  constructor(context: Context, fragment: Fragment, ap: String) : this(context) {
    this.fragment = fragment
    this.ap = ap
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = DataBindingUtil.inflate(
      LayoutInflater.from(context), R.layout.dialog_wifi_ap, null, false
    )
    setContentView(binding!!.getRoot())
    binding!!.setDialog(this)
    binding!!.setLifecycleOwner(fragment!!.requireActivity())
    binding!!.setViewModel(viewModel)
    binding!!.wifiApInput.setPrivateImeOptions("defaultInputmode=english;")
    // If any inserted character is not a letter or digit, the whole insertion is dropped: pasting
    // "ab-1" inserts nothing. Returning null keeps the source unchanged.
    binding!!.wifiApInput
      .setFilters(arrayOf<InputFilter>(InputFilter { source, start, end, dest, dstart, dend ->
        for (i in start until end) {
          if (!Character.isLetterOrDigit(source[i])) {
            return@InputFilter ""
          }
        }
        null
      }))
    // Appended to the existing filters because setFilters replaces the whole array, which would
    // otherwise discard the letter-or-digit filter.
    binding!!.wifiApInput.setFilters(binding!!.wifiApInput.getFilters() + InputFilter.LengthFilter(10))
    binding!!.getViewModel()?.let { view ->
      view.editApName.observe(
        fragment!!.requireActivity(), apObserver)
    }
  }

  override fun onStart() {
    super.onStart()
    viewModel.editApName.observe(fragment!!.requireActivity(), apObserver)
  }

  override fun onStop() {
    viewModel.editApName.removeObserver(apObserver)
    super.onStop()
  }

  fun onClick(v: View) {
    when (v.id) {
      R.id.dialog_wifi_ap_cancel -> {
        if (binding!!.wifiApInput.getText() != null && binding!!.wifiApInput.getText()!!.length != 0) {
          binding!!.wifiApInput.getText()!!.clear()
        }
        setCancel(false)
        dismiss()
      }

      R.id.dialog_wifi_ap_submit -> {
        if (TextUtils.isEmpty(binding!!.wifiApInput.getText().toString())) {
          Utils.toastShowing(context, context.getString(R.string.dialog_wifi_ap_error_msg01))
        } else if (binding!!.wifiApInput.getText().toString().length > 10) {
          Utils.toastShowing(context, context.getString(R.string.dialog_wifi_ap_error_msg02))
        } else {
          wifiAp = binding!!.wifiApInput.getText().toString()
          // Only printable ASCII without quote, backslash and backtick is accepted
          for (i in 0 until wifiAp!!.length) {
            if (wifiAp!![i] < ' ' || '\u0080' <= wifiAp!![i] || wifiAp!![i] == '"' || wifiAp!![i] == '\\' || wifiAp!![i] == '`') {
              Utils.toastShowing(
                context,
                context.getString(R.string.dialog_wifi_ap_error_msg03)
              )
              wifiAp = null
              binding!!.wifiApInput.getText()!!.clear()
              return
            }
          }
          setCancel(true)
          dismiss()
        }
      }
    }
  }

  override fun onBackPressed() {
    setCancel(false)
    dismiss()
  }

  override fun dismiss() {
    super.dismiss()
    viewModel.clearInput()
  }

  /**
   * Returning false leaves touch events unconsumed by the dialog.
   */
  override fun onTouchEvent(event: MotionEvent): Boolean {
    return false
  }

  var textWatcher: TextWatcher = object : TextWatcher {
    public override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
      binding!!.wifiApInput.clearFocus()
      if (!TextUtils.isEmpty(s.toString())) {
        // Only the last character is checked, so just the newest character typed at the end is
        // rejected.
        val text = s.toString().substring(s.toString().length - 1, s.toString().length)
        val chr = text[0]
        if (chr < 32.toChar() || chr > 127.toChar() || chr == '"' || chr == '\\' || chr == '`') {
          // For example, "abc`" is trimmed to "abc"; a single rejected character leaves an empty
          // string, so the field is cleared instead.
          val removed_str = s.toString().substring(0, s.toString().length - 1)
          if (TextUtils.isEmpty(removed_str)) {
            binding!!.wifiApInput.getText()!!.clear()
          } else {
            binding!!.wifiApInput.setText(removed_str)
          }
          // Puts the cursor back at the end after the text is replaced.
          binding!!.wifiApInput.setSelection(binding!!.wifiApInput.getText()!!.length)
          Utils.toastShowing(context, context?.getString(R.string.dialog_wifi_ap_error_msg03))
        }
      }
    }

    public override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    public override fun afterTextChanged(edit: Editable) {}
  }
}
