/*
 * Lets the user pick a date and time from six scrolling lists (year, month, day, hour, minute,
 * second) and returns the result as text. The constructor takes a string in format01's pattern.
 * init parses it and re-renders it with format02 so that split("/") yields six numeric fields, and
 * setCalendar then loads them into calState and rebuilds every list. calState is the single shared
 * state: each list's click listener writes its own field into it, and getTimeSet formats it with
 * format03. Picking a year or month resets the day to 1 and rebuilds the day list, so the day
 * list's length follows the chosen month.
 */
package kr.vellebex.vueroid.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import androidx.databinding.DataBindingUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import kr.vellebex.vueroid.R;
import kr.vellebex.vueroid.adapter.TimeListAdapter;
import kr.vellebex.vueroid.databinding.DialogTimeSetBinding;
import kr.vellebex.vueroid.vo.TimeVO;

public class DialogTimeSet extends BaseDialog {

    private DialogTimeSetBinding binding;

    /**
     * The same context handed to the superclass, kept here for resource lookups and for building
     * adapters.
     */
    private Context mCtx;
    /**
     * Starts as the caller's string in format01's pattern, e.g. "2024-02-15 13:05:09"; init and
     * the current-time button overwrite it with format02's form, "2024/02/15/13/05/09".
     */
    private String timeset;

    private ArrayList<TimeVO> yearList;
    private ArrayList<TimeVO> monthList;
    private ArrayList<TimeVO> dayList;
    private ArrayList<TimeVO> hourList;
    private ArrayList<TimeVO> minuteList;
    private ArrayList<TimeVO> secondList;

    private TimeListAdapter yearListAdapter;
    private TimeListAdapter monthListAdapter;
    private TimeListAdapter dayListAdapter;
    private TimeListAdapter hourListAdapter;
    private TimeListAdapter minuteListAdapter;
    private TimeListAdapter secondListAdapter;

    /**
     * calNow only feeds the current-time button; calState holds the date shown and returned.
     */
    private Calendar calNow;
    private Calendar calState;

    /**
     * format01 reads the input, format02 turns a date into slash-separated fields for split, and
     * format03 writes the result; all three use the default locale and time zone.
     */
    private DateFormat format01 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private DateFormat format02 = new SimpleDateFormat("yyyy/MM/dd/HH/mm/ss");
    private DateFormat format03 = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

    public DialogTimeSet(Context ctx, String timeset) {
        super(ctx);
        this.mCtx = ctx;
        this.timeset = timeset;
    }

    /**
     * Output is day-first, unlike the input: a calState of 15 Feb 2024 13:05:09 returns
     * "15/02/2024 13:05:09". Requires onCreate to have run, since calState is created in init.
     */
    public String getTimeSet() {
        return this.format03.format(this.calState.getTime());
    }

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        this.binding = DataBindingUtil.inflate(LayoutInflater.from(mCtx), R.layout.dialog_time_set, null, false);

        setContentView(binding.getRoot());

        this.binding.setDialog(this);

        init();
    }

    public void onClick(View v) {
        if (v.getId() == R.id.dialog_time_set_current) {
            // Loads the device's current time through the same path as init, overwriting
            // timeset with its slash form, rebuilding all six lists and moving every
            // selection.
            this.calNow = Calendar.getInstance();
            this.timeset = this.format02.format(this.calNow.getTime());
            setCalendar(this.timeset.split("/"));
        } else if (v.getId() == R.id.dialog_time_set_submit) {
            setCancel(true);
            dismiss();
        } else if (v.getId() == R.id.dialog_time_set_close) {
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
        // calState must exist before setCalendar, which sets its fields one by one and reads the
        // month length from it in setDay.
        this.calState = Calendar.getInstance();

        String[] dateList = null;

        try {
            // Parsing and then reformatting turns "2024-02-15 13:05:09" into
            // "2024/02/15/13/05/09", which splits into {"2024","02","15","13","05","09"}.
            Date date = this.format01.parse(this.timeset);
            this.timeset = this.format02.format(date);
            dateList = this.timeset.split("/");
        } catch (ParseException e) {
            this.timeset = this.format02.format(this.calState.getTime());
            dateList = this.timeset.split("/");
        }

        setCalendar(dateList);
    }

    /**
     * Expects six numeric strings in the order year, month (1-12), day, hour, minute, second;
     * Integer.parseInt throws NumberFormatException on anything else.
     */
    private void setCalendar(String[] timeset) {
        // Calendar.MONTH is zero-based, hence the minus one: "02" becomes 1 for February. All
        // fields are set before setDay runs, so its getActualMaximum sees the final year and
        // month.
        this.calState.set(Calendar.YEAR, Integer.parseInt(timeset[0]));
        this.calState.set(Calendar.MONTH, Integer.parseInt(timeset[1]) - 1);
        this.calState.set(Calendar.DATE, Integer.parseInt(timeset[2]));
        this.calState.set(Calendar.HOUR_OF_DAY, Integer.parseInt(timeset[3]));
        this.calState.set(Calendar.MINUTE, Integer.parseInt(timeset[4]));
        this.calState.set(Calendar.SECOND, Integer.parseInt(timeset[5]));

        // The lists take one-based values; setDay must come after the calState updates above,
        // because it sizes the day list from calState.
        setYear(Integer.parseInt(timeset[0]));
        setMonth(Integer.parseInt(timeset[1]));
        setDay(Integer.parseInt(timeset[2]));
        setHour(Integer.parseInt(timeset[3]));
        setMinute(Integer.parseInt(timeset[4]));
        setSecond(Integer.parseInt(timeset[5]));
    }

    //
    // 년설정 목록 설정
    //
    private void setYear(int year) {
        this.yearList = new ArrayList<>();

        String[] time_set_year = this.mCtx.getResources().getStringArray(R.array.time_set_year);

        // Only the first and last entries of time_set_year are read, and the list covers every
        // year between them inclusive. If the given year is outside that range, pos stays 0 and
        // the first year is marked.
        int yearstart = Integer.parseInt(time_set_year[0]);
        int yearend = Integer.parseInt(time_set_year[time_set_year.length - 1]);
        int position = 0, pos = 0;
        for (int i = yearstart; i <= yearend; i++) {
            if (i == year)
                pos = position;

            TimeVO timeVO = new TimeVO();
            timeVO.time = i + "";
            timeVO.selected = false;
            this.yearList.add(timeVO);

            position++;
        }

        // Each call replaces both the list and its adapter, so a rebuild discards any earlier
        // selection flags.
        this.yearListAdapter = new TimeListAdapter(this.mCtx, this.yearList);
        // setSelection positions the list at the marked year.
        binding.dialogTimeSetYearListContent.setAdapter(this.yearListAdapter);
        binding.dialogTimeSetYearListContent.setSelection(pos);
        binding.dialogTimeSetYearListContent.setOnItemClickListener(onItemClickListener01);
        this.yearList.get(pos).selected = true;
        this.yearListAdapter.notifyDataSetChanged();
    }

    //
    // 월설정 목록 설정
    //
    private void setMonth(int month) {
        this.monthList = new ArrayList<>();

        int monthstart = 1;
        int monthend = 12;
        int position = 0, pos = 0;
        for (int i = monthstart; i <= monthend; i++) {
            if (i == month)
                pos = position;

            TimeVO timeVO = new TimeVO();
            // Labels are zero-padded, so 3 becomes "03"; Integer.parseInt in the listeners reads
            // them back as 3.
            timeVO.time = String.format("%02d", i);
            timeVO.selected = false;
            this.monthList.add(timeVO);

            position++;
        }

        this.monthListAdapter = new TimeListAdapter(this.mCtx, this.monthList);
        binding.dialogTimeSetMonthListContent.setAdapter(this.monthListAdapter);
        binding.dialogTimeSetMonthListContent.setSelection(pos);
        binding.dialogTimeSetMonthListContent.setOnItemClickListener(onItemClickListener02);
        this.monthList.get(pos).selected = true;
        this.monthListAdapter.notifyDataSetChanged();
    }

    //
    // 일설정 목록 설정
    //
    private void setDay(int day) {
        this.dayList = new ArrayList<>();

        int daystart = 1;
        // The length comes from calState's current year and month: 29 for February 2024, 28 for
        // February 2023 and 31 for March.
        int dayend = this.calState.getActualMaximum(Calendar.DAY_OF_MONTH);
        int position = 0, pos = 0;
        for (int i = daystart; i <= dayend; i++) {
            // If day exceeds the month's length, pos stays 0 and day 01 is marked.
            if (i == day)
                pos = position;

            TimeVO timeVO = new TimeVO();
            timeVO.time = String.format("%02d", i);
            timeVO.selected = false;
            this.dayList.add(timeVO);

            position++;
        }

        this.dayListAdapter = new TimeListAdapter(this.mCtx, this.dayList);
        binding.dialogTimeSetDayListContent.setAdapter(this.dayListAdapter);
        binding.dialogTimeSetDayListContent.setSelection(pos);
        binding.dialogTimeSetDayListContent.setOnItemClickListener(onItemClickListener03);
        this.dayList.get(pos).selected = true;
        this.dayListAdapter.notifyDataSetChanged();
    }

    //
    // 시간설정 목록 설정
    //
    private void setHour(int hour) {
        this.hourList = new ArrayList<>();

        // Hours run from 0 to 23 to match HOUR_OF_DAY, so 0 is midnight.
        int hourstart = 0;
        int hourend = 23;
        int position = 0, pos = 0;
        for (int i = hourstart; i <= hourend; i++) {
            if (i == hour)
                pos = position;

            TimeVO timeVO = new TimeVO();
            timeVO.time = String.format("%02d", i);
            timeVO.selected = false;
            this.hourList.add(timeVO);

            position++;
        }

        this.hourListAdapter = new TimeListAdapter(this.mCtx, this.hourList);
        binding.dialogTimeSetHourListContent.setAdapter(this.hourListAdapter);
        binding.dialogTimeSetHourListContent.setSelection(pos);
        binding.dialogTimeSetHourListContent.setOnItemClickListener(onItemClickListener04);
        this.hourList.get(pos).selected = true;
        this.hourListAdapter.notifyDataSetChanged();
    }

    //
    // 분설정 목록 설정
    //
    private void setMinute(int minute) {
        this.minuteList = new ArrayList<>();

        int minutestart = 0;
        int minuteend = 59;
        int position = 0, pos = 0;
        for (int i = minutestart; i <= minuteend; i++) {
            if (i == minute)
                pos = position;

            TimeVO timeVO = new TimeVO();
            timeVO.time = String.format("%02d", i);
            timeVO.selected = false;
            this.minuteList.add(timeVO);

            position++;
        }

        this.minuteListAdapter = new TimeListAdapter(this.mCtx, this.minuteList);
        binding.dialogTimeSetMinuteListContent.setAdapter(this.minuteListAdapter);
        binding.dialogTimeSetMinuteListContent.setSelection(pos);
        binding.dialogTimeSetMinuteListContent.setOnItemClickListener(onItemClickListener05);
        this.minuteList.get(pos).selected = true;
        this.minuteListAdapter.notifyDataSetChanged();
    }

    //
    // 초설정 목록 설정
    //
    private void setSecond(int second) {
        this.secondList = new ArrayList<>();

        int secondstart = 0;
        int secondend = 59;
        int position = 0, pos = 0;
        for (int i = secondstart; i <= secondend; i++) {
            if (i == second)
                pos = position;

            TimeVO timeVO = new TimeVO();
            timeVO.time = String.format("%02d", i);
            timeVO.selected = false;
            this.secondList.add(timeVO);

            position++;
        }

        this.secondListAdapter = new TimeListAdapter(this.mCtx, this.secondList);
        binding.dialogTimeSetSecondListContent.setAdapter(this.secondListAdapter);
        binding.dialogTimeSetSecondListContent.setSelection(pos);
        binding.dialogTimeSetSecondListContent.setOnItemClickListener(onItemClickListener06);
        this.secondList.get(pos).selected = true;
        this.secondListAdapter.notifyDataSetChanged();
    }

    /**
     * Year picks: the label is parsed back to a number after any R.string.year text is removed,
     * written to calState, and the day list is rebuilt.
     */
    AdapterView.OnItemClickListener onItemClickListener01 = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            for (int i = 0; i < yearList.size(); ++i) {
                yearList.get(i).selected = false;
            }
            yearList.get(position).selected = true;

            yearListAdapter.notifyDataSetChanged();

            int year = Integer.parseInt(yearList.get(position).time.replace(mCtx.getString(R.string.year), ""));

            // DATE is set to 1 before YEAR so that 29 February does not roll into March when the
            // new year is not a leap year. The day list is then rebuilt for the new year with day
            // 1 selected, which resets the chosen day.
            calState.set(Calendar.DATE, 1);
            calState.set(Calendar.YEAR, year);
            // calState.get makes Calendar recompute its fields, and here it returns 1.
            setDay(calState.get(Calendar.DATE));
        }
    };

    AdapterView.OnItemClickListener onItemClickListener02 = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            for (int i = 0; i < monthList.size(); ++i) {
                monthList.get(i).selected = false;
            }

            monthList.get(position).selected = true;

            monthListAdapter.notifyDataSetChanged();

            int month = Integer.parseInt(monthList.get(position).time.replace(mCtx.getString(R.string.month), ""));

            // Same order as in the year listener: with the day at 31, picking April without first
            // setting DATE to 1 would give 1 May. For example, 2024-03-31 followed by February
            // gives 2024-02-01 and a day list from 01 to 29.
            calState.set(Calendar.DATE, 1);
            calState.set(Calendar.MONTH, (month - 1));
            setDay(calState.get(Calendar.DATE));
        }
    };

    AdapterView.OnItemClickListener onItemClickListener03 = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            for (int i = 0; i < dayList.size(); ++i) {
                dayList.get(i).selected = false;
            }
            dayList.get(position).selected = true;

            dayListAdapter.notifyDataSetChanged();

            // Only calState changes, since no other list depends on the day.
            int day = Integer.parseInt(dayList.get(position).time.replace(mCtx.getString(R.string.day), ""));

            calState.set(Calendar.DATE, day);
        }
    };

    AdapterView.OnItemClickListener onItemClickListener04 = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            for (int i = 0; i < hourList.size(); ++i) {
                hourList.get(i).selected = false;
            }
            hourList.get(position).selected = true;

            hourListAdapter.notifyDataSetChanged();

            int hour = Integer.parseInt(hourList.get(position).time.replace(mCtx.getString(R.string.hour), ""));

            // HOUR_OF_DAY takes the 0-23 value directly, without AM/PM.
            calState.set(Calendar.HOUR_OF_DAY, hour);
        }
    };

    AdapterView.OnItemClickListener onItemClickListener05 = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            for (int i = 0; i < minuteList.size(); ++i) {
                minuteList.get(i).selected = false;
            }
            minuteList.get(position).selected = true;

            minuteListAdapter.notifyDataSetChanged();

            // Same parse as the other listeners; the value goes straight into MINUTE and leaves
            // the other lists untouched.
            int minute = Integer.parseInt(minuteList.get(position).time.replace(mCtx.getString(R.string.minute), ""));

            calState.set(Calendar.MINUTE, minute);
        }
    };

    AdapterView.OnItemClickListener onItemClickListener06 = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            for (int i = 0; i < secondList.size(); ++i) {
                secondList.get(i).selected = false;
            }
            secondList.get(position).selected = true;

            secondListAdapter.notifyDataSetChanged();

            int second = Integer.parseInt(secondList.get(position).time.replace(mCtx.getString(R.string.second), ""));

            calState.set(Calendar.SECOND, second);
        }
    };

    /**
     * Returning false reports touches on the dialog window as not handled here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
