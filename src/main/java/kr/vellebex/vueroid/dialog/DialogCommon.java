/*
 * Shows a modal message dialog with a title, a message and up to three buttons whose labels come
 * from the constructor. onCreate inflates the layout through data binding and hands the dialog to
 * the layout so its buttons can call onClick. init then shows only the buttons that were given
 * non-empty text. Each button press records a cancel flag and a numeric type through the
 * base-class setters before dismissing.
 */
package kr.vellebex.vueroid.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import kr.vellebex.vueroid.R;
import kr.vellebex.vueroid.databinding.DialogCommonBinding;

public class DialogCommon extends BaseDialog {

    private DialogCommonBinding binding;
    private String title;
    private String msg;
    private String submit_txt01;
    private String submit_txt02;
    private String close_txt;

    //취소, 승인, 닫기
    public DialogCommon(Context context, String title, String msg, String submit_txt01, String submit_txt02, String close_txt){
        super(context);
        this.title = title;
        this.msg = msg;
        this.submit_txt01 = submit_txt01;
        this.submit_txt02 = submit_txt02;
        this.close_txt = close_txt;
    }
    //취소, 승인
    public DialogCommon(Context context, String title, String msg, String submit_txt01, String close_txt){
        super(context);
        this.title = title;
        this.msg = msg;
        this.submit_txt01 = submit_txt01;
        this.close_txt = close_txt;
    }

    //승인
    public DialogCommon(Context context,String title,String msg,String submit_txt01){
        super(context);
        this.title = title;
        this.msg = msg;
        this.submit_txt01 = submit_txt01;
        this.close_txt = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_common, null, false);
        setContentView(binding.getRoot());

        binding.setDialog(this);

        init();
    }

    /**
     * Maps each button to a result: submit01 gives cancel true and type 0, submit02 gives cancel
     * true and type 1, and close gives cancel false and type 2. Other ids are ignored.
     */
    public void onClick(View v){
        if (v.getId() == R.id.dialog_common_submit01) {
            setCancel(true);
            setType(0);
            dismiss();
        } else if (v.getId() == R.id.dialog_common_submit02) {
            setCancel(true);
            setType(1);
            dismiss();
        } else if (v.getId() == R.id.dialog_common_close) {
            setCancel(false);
            setType(2);
            dismiss();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false without calling super skips the default Dialog handling that cancels on
        // a touch outside the window.
        return false;
    }

    @Override
    public void onBackPressed() {
        // Records the same result as the close button but calls neither super nor dismiss, so
        // pressing back leaves the dialog open.
        setCancel(false);
        setType(2);
    }

    private void init(){
        binding.dialogCommonTitle.setText(title);
        binding.dialogCommonMsg.setText(msg);
        // A button is made visible only when it has non-empty text; otherwise it keeps whatever
        // visibility the layout declares.
        if(!TextUtils.isEmpty(submit_txt01)){
            binding.dialogCommonSubmit01.setVisibility(View.VISIBLE);
            binding.dialogCommonSubmit01.setText(submit_txt01);
        }
        if(!TextUtils.isEmpty(submit_txt02)){
            binding.dialogCommonSubmit02.setVisibility(View.VISIBLE);
            binding.dialogCommonSubmit02.setText(submit_txt02);
        }
        if(close_txt != null){
            if(!TextUtils.isEmpty(close_txt)){
                binding.dialogCommonClose.setVisibility(View.VISIBLE);
                binding.dialogCommonClose.setText(close_txt);
            }
        }
        // With no button text at all, for example the four-argument constructor given an empty
        // submit label, the bottom bar and its divider are hidden.
        if(TextUtils.isEmpty(submit_txt01) && TextUtils.isEmpty(submit_txt02) && TextUtils.isEmpty(close_txt)){
            binding.dialogCommonBottomLayout.setVisibility(View.GONE);
            binding.line.setVisibility(View.GONE);
        }
    }

    @Override
    public void dismiss() {
        // Guarding on isShowing makes repeated dismiss or show calls no-ops.
        if(isShowing()){ super.dismiss(); }
    }

    @Override
    public void show(){
        if(!isShowing()){ super.show(); }
    }
}
