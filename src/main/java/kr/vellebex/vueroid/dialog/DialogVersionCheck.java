/*
 * Shows the version check layout as a BaseDialog and turns a button click into the cancel flag and
 * type that a dismiss listener reads back. onCreate must run before any click, because it inflates
 * the layout and hands this dialog to it as its variable.
 */
package kr.vellebex.vueroid.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import kr.vellebex.vueroid.R;
import kr.vellebex.vueroid.databinding.DialogVersionCheckBinding;

/**
 * Same results as DialogCommon: the first submit gives true and 0, the second submit gives true
 * and 1, and close gives false and 2.
 */
public class DialogVersionCheck extends BaseDialog {

    private DialogVersionCheckBinding binding;

    public DialogVersionCheck(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The root stays unattached until setContentView places it in the dialog's window.
        binding = DataBindingUtil.inflate(LayoutInflater.from(mCtx), R.layout.dialog_version_check, null, false);
        setContentView(binding.getRoot());

        binding.setDialog(this);
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dialog_common_submit01) {
            setCancel(true);
            setType(0);
        } else if (id == R.id.dialog_common_submit02) {
            setCancel(true);
            setType(1);
        } else if (id == R.id.dialog_common_close) {
            setCancel(false);
            setType(2);
        }
        // A click on any other id still dismisses and keeps the earlier values, which are false
        // and 0 if none were set.
        dismiss();
    }
}
