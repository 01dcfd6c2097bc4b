/*
 * Lets the user pick one entry from the time_region_value string array and reports the chosen
 * index through getTimeRegion. The constructor takes the index to preselect. onCreate binds the
 * layout, and init builds one TimeVO per array entry, then positions the list at the preselected
 * entry and marks it. Each item click moves the single selected mark and updates the index; submit
 * closes with setCancel(true), while close and back close with setCancel(false).
 */
package kr.vellebex.vueroid.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import androidx.databinding.DataBindingUtil;

import java.util.ArrayList;

import kr.vellebex.vueroid.R;
import kr.vellebex.vueroid.adapter.TimeListAdapter;
import kr.vellebex.vueroid.databinding.DialogTimeRegionBinding;
import kr.vellebex.vueroid.vo.TimeVO;

public class DialogTimeRegion extends BaseDialog {
    private DialogTimeRegionBinding binding;

    private Context mCtx;
    /**
     * Index into time_region_value; it must lie within the array when init runs, or timeList.get
     * throws IndexOutOfBoundsException.
     */
    private int timeregion;

    private ArrayList<TimeVO> timeList = new ArrayList<>();

    private TimeListAdapter timeListAdapter;

    public DialogTimeRegion(Context ctx, int number) {
        super(ctx);
        this.mCtx = ctx;
        this.timeregion = number;
    }

    /**
     * Returns the index last clicked, or the constructor's index if no item was clicked.
     */
    public int getTimeRegion() {
        return this.timeregion;
    }

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        binding = DataBindingUtil.inflate(LayoutInflater.from(mCtx), R.layout.dialog_time_region, null, false);

        setContentView(binding.getRoot());

        binding.setDialog(this);

        init();
    }

    public void onClick(View v) {
        if (v.getId() == R.id.dialog_time_region_submit) {
            setCancel(true);
            dismiss();
        } else if (v.getId() == R.id.dialog_time_region_close) {
            setCancel(false);
            dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        setCancel(false);
        dismiss();
    }

    /**
     * 설정 진입 처리
     */
    private void init() {
        String[] time_region_values = this.mCtx.getResources().getStringArray(R.array.time_region_value);

        for (int i = 0; i < time_region_values.length; i++) {
            TimeVO timeVO = new TimeVO();
            timeVO.time = time_region_values[i];
            timeVO.selected = false;
            this.timeList.add(timeVO);
        }

        // The extra "region" argument goes to TimeListAdapter; DialogTimeSet builds its adapters
        // without it.
        this.timeListAdapter = new TimeListAdapter(this.mCtx, this.timeList, "region");
        binding.dialogTimeRegionListContent.setAdapter(this.timeListAdapter);
        binding.dialogTimeRegionListContent.setSelection(this.timeregion);
        binding.dialogTimeRegionListContent.setOnItemClickListener(onItemClickListener);
        // The mark is set after the adapter is attached, so notifyDataSetChanged is what redraws
        // the list with it.
        this.timeList.get(this.timeregion).selected = true;
        this.timeListAdapter.notifyDataSetChanged();
    }

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Clearing every flag first keeps exactly one entry selected.
            for (int i = 0; i < timeList.size(); ++i) {
                timeList.get(i).selected = false;
            }
            timeList.get(position).selected = true;

            timeListAdapter.notifyDataSetChanged();

            timeregion = position;
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
