/*
 * Lists saved Wi-Fi access point names from the database and lets the user either pick one or mark
 * several for deletion. selectFlag switches between the two modes. In pick mode a tap highlights
 * one row and stores its name in apName, which the caller reads through getApName after a close
 * with cancel true. In select mode taps toggle checkmarks and the submit button deletes. Deletion
 * asks for confirmation in a DialogCommon, removes the marked names, returns to pick mode and
 * reloads the list.
 */
package kr.vellebex.vueroid.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import androidx.databinding.DataBindingUtil;

import java.util.ArrayList;

import kr.vellebex.vueroid.R;
import kr.vellebex.vueroid.adapter.HistoryListAdapter;
import kr.vellebex.vueroid.databinding.DialogHistoryBinding;
import kr.vellebex.data.db.DbAdapter;
import kr.vellebex.vueroid.util.Utils;
import kr.vellebex.data.model.HistoryVO;

public class DialogHistory extends BaseDialog {
    private DialogHistoryBinding binding;

    private ArrayList<HistoryVO> historyList = new ArrayList<>();
    private HistoryListAdapter historyListAdapter;
    /**
     * false is pick mode and true is select-for-delete mode; selectClick is the only place that
     * flips it.
     */
    private boolean selectFlag = false;
    private DbAdapter mDb;

    /**
     * Set by a tap in pick mode and cleared on entering select mode. Until then it stays null, which keeps the OK button from
     * closing the dialog.
     */
    private String apName;

    public DialogHistory(Context context, DbAdapter mDb) {
        super(context);
        this.mDb = mDb;
    }

    /**
     * position indexes historyList directly. This works because init builds the adapter on that
     * same list, so item changes show after notifyDataSetChanged.
     */
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (selectFlag) {
                boolean selected = historyList.get(position).selected;
                historyList.get(position).selected = !selected;
                historyListAdapter.notifyDataSetChanged();
            } else {
                // Clears every highlight first, so exactly one row is highlighted after the tap.
                for (int i = 0; i<historyList.size(); i++) {
                    historyList.get(i).layoutSelected = false;
                }
                historyList.get(position).layoutSelected = true;
                historyListAdapter.notifyDataSetChanged();

                apName = historyList.get(position).name;
            }
        }
    };

    public String getApName() {
        return apName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.inflate(LayoutInflater.from(mCtx), R.layout.dialog_history, null, false);
        setContentView(binding.getRoot());

        binding.setDialog(this);

        init();
    }

    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.dialog_history_select) {
            selectClick();
        } else if (id == R.id.dialog_history_submit) {
            // The button's current label decides the action: it reads OK in pick mode and the
            // delete text in select mode, as set by selectClick.
            if (binding.dialogHistorySubmit.getText().toString().equals(mCtx.getString(R.string.ok))) {
                if (TextUtils.isEmpty(apName)) {
                    Utils.toastShowing(mCtx, mCtx.getString(R.string.dialog_history_error_msg));
                } else {
                    setCancel(true);
                    dismiss();
                }
            } else {
                dataDelete();
            }

        } else if (id == R.id.dialog_history_close) {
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

    /**
     * Replaces both the list and the adapter on each call, so it also serves as the reload after
     * deletions. An empty result closes the dialog.
     */
    private void init() {
        historyList = mDb.getWifiApName();
        historyListAdapter = new HistoryListAdapter(mCtx, historyList);
        binding.dialogHistoryListContent.setAdapter(historyListAdapter);
        binding.dialogHistoryListContent.setOnItemClickListener(onItemClickListener);

        if (historyList.size() == 0)
            dismiss();
    }

    private void selectClick() {
        selectFlag = !selectFlag;

        // Entering select mode clears both checkmarks and highlights; leaving it keeps the flags
        // as they are.
        if (selectFlag) {
            for (int i = 0; i < historyList.size(); i++) {
                historyList.get(i).selected = false;
                historyList.get(i).layoutSelected = false;
            }
            apName = null;
        }

        binding.dialogHistorySelect.setText(selectFlag ? mCtx.getString(R.string.cancel) : mCtx.getString(R.string.travel_select));
        binding.dialogHistorySubmit.setText(selectFlag ? mCtx.getString(R.string.travel_delete) : mCtx.getString(R.string.ok));
        historyListAdapter.setCheckboxVisible(selectFlag);
    }

    private void dataDelete() {
        boolean flag = false;

        // Scans the whole list only to learn whether at least one row is marked.
        for (int i = 0; i < historyList.size(); i++) {
            if (historyList.get(i).selected)
                flag = true;
        }

        if (flag) {
            DialogCommon dialogCommon = new DialogCommon(mCtx, mCtx.getString(R.string.dialog_delete_title), mCtx.getString(R.string.travel_all_delete_msg), mCtx.getString(R.string.ok), mCtx.getString(R.string.cancel));
            dialogCommon.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // DialogCommon's cancel flag is true when its first submit button, OK here,
                    // was pressed, so true means the user confirmed the deletion.
                    if (dialogCommon.isCancel()) {
                        for (int i=0; i<historyList.size(); i++) {
                            if (historyList.get(i).selected)
                                mDb.deleteHistoryData(historyList.get(i).name, null, null);
                        }

                        // Toggles back to pick mode before init rebuilds the adapter, so the
                        // buttons return to their select and OK labels.
                        selectClick();
                        init();
                    }
                }
            });
            dialogCommon.show();
        } else {
            // With nothing marked no prompt appears, and the dialog stays in select mode.
            historyListAdapter.setCheckboxVisible(selectFlag);
        }
    }
}
