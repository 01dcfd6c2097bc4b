/*
 * Displays download progress for one file. onCreate inflates the layout through data binding, and
 * init resets the name, the optional count label and a 0 to 100 progress bar to zero.
 * setDialogData restarts the display for another file and setProgress moves the bar. Both use the
 * binding, so onCreate must have run first.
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
import kr.vellebex.vueroid.databinding.DialogDownloadBinding;

public class DialogDownload extends BaseDialog{

    private DialogDownloadBinding binding;
    private String fileName;
    private String downloadTotal;

    public DialogDownload(Context context,String fileName, String downloadTotal) {
        super(context);

        this.fileName = fileName;
        this.downloadTotal = downloadTotal;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_download, null, false);
        setContentView(binding.getRoot());

        binding.setDialog(this);

        init();
    }

    /**
     * Only the submit button is handled; it sets cancel true before dismissing.
     */
    public void onClick(View v){
        if (v.getId() == R.id.dialog_download_submit) {
            setCancel(true);
            dismiss();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back is treated like the submit button: cancel true, then dismiss.
        setCancel(true);
        dismiss();
    }

    public void setDialogData(String fileName,String downloadTotal){
        this.fileName = fileName;
        this.downloadTotal = downloadTotal;

        init();
    }

    private void init(){
        // A maximum of 100 lets setProgress take a percentage directly; the bar is also disabled.
        binding.dialogDownloadProgress.setMax(100);
        binding.dialogDownloadProgress.setEnabled(false);
        binding.dialogDownloadFileName.setText(fileName);
        // A null or empty total hides the count label; any other value is shown.
        if(TextUtils.isEmpty(downloadTotal)){
            binding.dialogDownloadCnt.setVisibility(View.GONE);
        }else{
            binding.dialogDownloadCnt.setText(downloadTotal);
            binding.dialogDownloadCnt.setVisibility(View.VISIBLE);
        }

        binding.dialogDownloadProgress.setProgress(0);
        binding.dialogDownloadPercent.setText("0%");
    }

    /**
     * Sets the bar and the label together; for example, 42 puts the bar at 42 of 100 and the text
     * at 42%.
     */
    public void setProgress(int percent){
        binding.dialogDownloadProgress.setProgress(percent);
        binding.dialogDownloadPercent.setText(percent+"%");
    }
}
