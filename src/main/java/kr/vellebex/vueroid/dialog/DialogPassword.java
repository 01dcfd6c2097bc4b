/*
 * Collects a new password twice and, once both entries pass a chain of checks, passes it to the
 * OnConfirmListener and closes. onCreate inflates the layout through data binding and limits both
 * fields to letters or digits and 16 characters. It also hides the cancel button when the dialog
 * was made non-cancelable beforehand. onClick runs the checks in order and stops at the first
 * failure with a toast. A TextWatcher strips a trailing character that is not an ASCII letter or
 * digit from the first field and shows a warning.
 */
package kr.vellebex.vueroid.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import java.util.regex.Pattern;

import kr.vellebex.data.utils.Utils;
import kr.vellebex.vueroid.R;
import kr.vellebex.vueroid.databinding.DialogPasswordBinding;

public class DialogPassword extends BaseDialog {
    private DialogPasswordBinding binding;
    private OnConfirmListener onConfirmListener;
    private String password;
    /**
     * Mirrors the last value passed to setCancelable. onCreate reads it once, so
     * setCancelable(false) must come before the dialog is created for the cancel button to be
     * hidden.
     */
    boolean cancelable = true;



    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    public DialogPassword(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_password, null, false);
        setContentView(binding.getRoot());

        binding.setDialog(this);

        // IME 옵션 설정
        binding.passwordInput01.setPrivateImeOptions("defaultInputmode=english;");

        // EditText의 입력 방식을 제한합니다.
        InputFilter filter = (source, start, end, dest, dstart, dend) -> {
            // Rejects the whole inserted chunk if any character is not a letter or digit.
            // Character.isLetterOrDigit also accepts non-ASCII letters, so those still get through
            // here.
            for (int i = start; i < end; i++) {
                if (!Character.isLetterOrDigit(source.charAt(i))) {
                    return ""; // 문자나 숫자가 아닌 경우 빈 문자열 반환 (입력 차단)
                }
            }
            return null; // 문자 허용
        };

        // Together with the minimum of 8 checked in onClick, an accepted password is 8 to 16
        // characters long.
        binding.passwordInput01.setFilters(new InputFilter[] {filter, new InputFilter.LengthFilter(16)});

        binding.passwordInput02.setFilters(new InputFilter[] {filter, new InputFilter.LengthFilter(16)});

        if(!cancelable){
            binding.dialogPasswordCancel.setVisibility(View.GONE);
            setCanceledOnTouchOutside(false);
            setCancelable(false);
        }
    }

    @Override
    public void setCancelable(boolean flag) {
        // Calls super first, then stores the flag so onCreate can read it.
        super.setCancelable(flag);
        this.cancelable = flag;
    }

    public void onClick(View v){
        if (v.getId() == R.id.dialog_password_submit) {
            // Either field being empty stops here without clearing any input.
            if(TextUtils.isEmpty(binding.passwordInput01.getText().toString()) || TextUtils.isEmpty(binding.passwordInput02.getText().toString())){
                Utils.INSTANCE.toastShowing(getContext(), getContext().getString(R.string.dialog_password_error_msg01));
                return;
            }else if(binding.passwordInput01.getText().toString().length() < 8 || binding.passwordInput02.getText().toString().length() < 8){
                Utils.INSTANCE.toastShowing(getContext(), getContext().getString(R.string.dialog_password_error_msg02));
                return;
            } else if(!binding.passwordInput01.getText().toString().equals(binding.passwordInput02.getText().toString())){
                Utils.INSTANCE.toastShowing(getContext(), getContext().getString(R.string.dialog_password_error_msg03));
                binding.passwordInput01.getText().clear();
                binding.passwordInput02.getText().clear();
                return;
            }else if(Pattern.compile("(\\d)\\1\\1\\1|0123|1234|2345|3456|4567|5678|6789|9876|8765|7654|6543|5432|4321|3210").matcher(binding.passwordInput01.getText().toString()).find()){
                Utils.INSTANCE.toastShowing(getContext(), getContext().getString(R.string.dialog_password_error_msg04));
                return;
            }else{
                password = binding.passwordInput01.getText().toString();
                // 비밀번호의 각 문자를 확인
                for (int i = 0; i < password.length(); i++) {
                    // Only ASCII 0-9, A-Z and a-z pass. A letter such as é, which the input filter
                    // lets through, ends up here, and both fields are cleared.
                    char c = password.charAt(i);
                    if ((c < '0' || c > '9') &&   // 숫자
                            (c < 'A' || c > 'Z') &&   // 대문자
                            (c < 'a' || c > 'z')) {   // 소문자
                        Utils.INSTANCE.toastShowing(getContext(), getContext().getString(R.string.dialog_wifi_ap_error_msg03));
                        password = null;

                        binding.passwordInput01.getText().clear();
                        binding.passwordInput02.getText().clear();
                        return;
                    }
                }
                // onConfirmListener must be set before submit, since it is called without a null
                // check.
                onConfirmListener.onConfirm(password);
                dismiss();
            }
        } else if (v.getId() == R.id.dialog_password_cancel) {
            dismiss();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    /**
     * Watches the first field only. On each change it looks at the last character of the whole
     * text and removes it if it is not an ASCII letter or digit.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // 한글 입력 차단
            binding.passwordInput01.clearFocus();
            // For example, abcé becomes abc, and a lone such character leaves the field empty.
            if (!TextUtils.isEmpty(charSequence.toString())) {
                char c = charSequence.toString()
                        .substring(charSequence.toString().length() - 1, charSequence.toString().length())
                        .charAt(0);



                if(!((c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z'))) {
                    String text = charSequence.toString()
                            .substring(0, charSequence.toString().length() - 1);
                    // The input type drops to TYPE_NULL while the text is replaced and is then
                    // restored to a text-password type. The English IME hint is reapplied and the
                    // cursor is put at the end.
                    binding.passwordInput01.setInputType(InputType.TYPE_NULL);
                    if(TextUtils.isEmpty(text)){
                        binding.passwordInput01.getText().clear();
                    }else{
                        binding.passwordInput01.setText(text);
                    }
                    binding.passwordInput01.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    binding.passwordInput01.setPrivateImeOptions("defaultInputmode=english;");
                    binding.passwordInput01.setSelection(binding.passwordInput01.getText().length());
                    Utils.INSTANCE.toastShowing(getContext(), getContext().getString(R.string.dialog_wifi_ap_error_msg03));
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    /**
     * Receives the password only after every check in onClick has passed.
     */
    public interface OnConfirmListener {
        void onConfirm(String password);
    }
}
