/*
 * Shows a modal progress dialog with a file name, an optional count label, a 0–100 progress bar
 * and a percentage text. The caller creates it with a file name and a count and shows it. It then
 * pushes updates through setProgress, or swaps the whole content through setDialogData. Both of
 * these use the binding that onCreate builds, so they only work once the dialog has been shown.
 * The submit button and the back key both record setCancel(true) before dismissing.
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
import kr.vellebex.vueroid.databinding.DialogBookmarkBinding;

public class DialogBookmark extends BaseDialog {
    private DialogBookmarkBinding binding;

    private String fileName;
    private String bookmarkTotal;

    public DialogBookmark(Context context, String fileName, String bookmarkTotal) {
        super(context);
        this.fileName = fileName;
        this.bookmarkTotal = bookmarkTotal;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.inflate(LayoutInflater.from(mCtx), R.layout.dialog_bookmark, null, false);
        setContentView(binding.getRoot());
        binding.setDialog(this);

        init();
    }

    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.dialog_bookmark_submit) {
            setCancel(true);
            dismiss();
        }
    }

    /**
     * Returns false without calling the base Dialog handler, so touches on the dialog itself are
     * not acted on here and do not close it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void onBackPressed() {
        setCancel(true);
        dismiss();
    }

    /**
     * Replaces the file name and count and then resets the bar to 0%, so it can reuse one dialog
     * instance for the next file.
     */
    public void setDialogData(String fileName, String bookmarkTotal) {
        this.fileName = fileName;
        this.bookmarkTotal = bookmarkTotal;

        init();
    }

    /**
     * Resets the view to its starting state: the bar range is fixed at 100 and the bar can't be
     * dragged, progress is 0 and the text is "0%". An empty or null count hides the count label
     * instead of showing blank text.
     */
    private void init() {
        binding.dialogBookmarkProgress.setMax(100);
        binding.dialogBookmarkProgress.setEnabled(false);

        binding.dialogBookmarkFileName.setText(fileName);
        binding.dialogBookmarkCnt.setText(bookmarkTotal);
        binding.dialogBookmarkProgress.setProgress(0);
        binding.dialogBookmarkPercent.setText("0%");

        if (TextUtils.isEmpty(bookmarkTotal)) {
            binding.dialogBookmarkCnt.setVisibility(View.GONE);
        } else {
            binding.dialogBookmarkCnt.setText(bookmarkTotal);
            binding.dialogBookmarkCnt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * progress is read as a percentage because the bar max is 100; for example, 45 moves the bar
     * to 45 and shows "45%". An empty or null count hides the label.
     */
    public void setProgress(int progress, String count) {
        binding.dialogBookmarkProgress.setProgress(progress);
        binding.dialogBookmarkPercent.setText(progress + "%");
        binding.dialogBookmarkCnt.setText(count);

        if (TextUtils.isEmpty(count)) {
            binding.dialogBookmarkCnt.setVisibility(View.GONE);
        } else {
            binding.dialogBookmarkCnt.setText(count);
            binding.dialogBookmarkCnt.setVisibility(View.VISIBLE);
        }
    }
}
