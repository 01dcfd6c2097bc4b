/*
 * Asks the user which recording to take (front, rear or original) and returns the choice through
 * setType as 1, 2 or 0, together with setCancel(true). The submit button and the back key close
 * without a choice and set cancel to false. When flag is set, the layout is reused for phone
 * sharing by swapping the title and message. In that mode a non-empty type string also hides the
 * original option.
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
import kr.vellebex.vueroid.databinding.DialogDownloadCheckBinding;

public class DialogDownloadCheck extends BaseDialog {

    private DialogDownloadCheckBinding binding;
    /**
     * Chosen at construction and read once in onCreate, so changing it after the dialog is shown
     * has no effect.
     */
    private boolean flag;
    /**
     * Defaults to empty, so only the three-argument constructor can hide the original option. This
     * String is separate from the int passed to setType.
     */
    private String type = "";

    public DialogDownloadCheck(Context context) {
        super(context);
        this.flag = false;
    }

    public DialogDownloadCheck(Context context, boolean flag) {
        super(context);
        this.flag = flag;
    }

    public DialogDownloadCheck(Context context, boolean flag, String type) {
        super(context);
        this.flag = flag;
        this.type = type;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.inflate(LayoutInflater.from(mCtx), R.layout.dialog_download_check, null, false);
        setContentView(binding.getRoot());

        binding.setDialog(this);

        if (flag) {
            binding.dialogDownloadTitle.setText(mCtx.getString(R.string.video_edit_phone_share_title));
            binding.dialogDownloadMsg.setText(mCtx.getString(R.string.video_edit_phone_share_msg));
            if (!TextUtils.isEmpty(type)) {
                binding.dialogDownloadCheckOriginal.setVisibility(View.GONE);
            }
        }
    }

    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.dialog_download_check_front) {
            setType(1);
            setCancel(true);
            dismiss();
        } else if (id == R.id.dialog_download_check_rear) {
            setType(2);
            setCancel(true);
            dismiss();
        } else if (id == R.id.dialog_download_check_original) {
            setType(0);
            setCancel(true);
            dismiss();
        } else if (id == R.id.dialog_download_check_submit) {
            // Leaves the type as it was, so callers should check the cancel flag before reading
            // it.
            setCancel(false);
            dismiss();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void onBackPressed() {
        setCancel(false);
        dismiss();
    }
}
