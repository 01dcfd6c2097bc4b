/*
 * Asks whether to install an update, showing the new and current versions in a title and message
 * chosen by the type string. onCreate inflates the layout through data binding and fills in the
 * text. The submit button, the close button and back each set the base-class cancel flag and then
 * dismiss.
 */
package kr.vellebex.vueroid.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import kr.vellebex.vueroid.R;
import kr.vellebex.vueroid.databinding.DialogFirmwareBinding;

public class DialogFirmware extends BaseDialog {

    private DialogFirmwareBinding binding;
    private String currentVersion;
    private String newVersion;
    private String type;

    public DialogFirmware(Context context, String newVersion, String currentVersion,String type){
        super(context);

        this.newVersion = newVersion;
        this.currentVersion = currentVersion;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_firmware, null, false);
        setContentView(binding.getRoot());

        binding.setDialog(this);

        // type must be non-null: FW selects the firmware text, VP the voice pack text, and any
        // other value the safety camera text.
        if(type.equals("FW")){
            // Each format string receives newVersion then currentVersion as its two arguments.
            binding.dialogFirmwareMsg.setText(String.format(getContext().getString(R.string.dialog_firmware_msg01),newVersion,currentVersion));
            binding.dialogFirmwareTitle.setText(getContext().getString(R.string.dialog_firmware_title));
        }else if(type.equals("VP")){
            binding.dialogFirmwareMsg.setText(String.format(getContext().getString(R.string.dialog_voice_pack_msg01),newVersion,currentVersion));
            binding.dialogFirmwareTitle.setText(getContext().getString(R.string.dialog_voice_pack_title));
        }else{
            binding.dialogFirmwareMsg.setText(String.format(getContext().getString(R.string.dialog_safety_msg01),newVersion,currentVersion));
            binding.dialogFirmwareTitle.setText(getContext().getString(R.string.dialog_safetycam_title));

        }
    }

    public void onClick(View v){
        // Submit sets cancel true and close sets it false; both then dismiss.
        if (v.getId() == R.id.dialog_firmware_submit) {
            setCancel(true);
            dismiss();
        } else if (v.getId() == R.id.dialog_firmware_close) {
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
        // Back is handled like the close button: cancel false, then dismiss.
        setCancel(false);
        dismiss();
    }
}
