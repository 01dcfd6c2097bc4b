/*
 * Shows a bar chart of driving history for one of four statistics over a day, week, month or year,
 * with summary texts below it. searchPosition picks the statistic from the history_search_type
 * resource array, and menuType (0–3) picks the period. calState holds the selected date. Arrows,
 * pickers, tabs and the last-history shortcut change calState or menuType and then go through
 * initDate, which clones calState into calNow, writes the header and calls setChart. setChart
 * builds the date range and x labels from calNow and queries the activity's database once for the
 * charted statistic and once per statistic for the summaries. It passes the rows to getTotalData
 * for the summary texts and to setChartData for the bar entries. Tapping a non-empty bar in day or
 * week mode opens TravelActivity2, and its navigation result is forwarded to the host's
 * OnActivityCallBackListener.
 */
package kr.vellebex.vueroid.ui

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.findNavController
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.formatter.LargeValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.Locale
import kr.vellebex.data.model.InitSetting
import kr.vellebex.data.model.Setting
import kr.vellebex.data.utils.Utils
import kr.vellebex.vueroid.OnActivityCallBackListener
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.adapter.CallBackFncListener
import kr.vellebex.vueroid.databinding.FragmentHistory2Binding
import kr.vellebex.vueroid.dialog.BaseDateTime_BottomDialogFragment
import kr.vellebex.vueroid.util.setInsetsPadding

class HistoryFragment2 : BaseFragment() {
    /**
     * Set in onCreateView and dereferenced with !! almost everywhere, so the drawing methods may
     * only run while the fragment's view exists.
     */
    private var binding: FragmentHistory2Binding? = null
    // Activity Result
    private var activityResultLauncher: ActivityResultLauncher<Intent>? = null
    // callback 리스너
    private var onActivityCallBackListener: OnActivityCallBackListener? = null

    /**
     * Index 0 to 3 into searchType, matching the four search cards and the mile, trip time, event
     * and speed labels that setChart chooses.
     */
    private var searchPosition = 0
    /**
     * Loaded from R.array.history_search_type in init; setChart, setChartData and getTotalData
     * compare type strings against its first four entries, so the array must hold at least four
     * distinct strings in card order.
     */
    private lateinit var searchType: Array<String>
    /**
     * When true, distance and speed totals are multiplied by 1.61 and labelled with the kilometre
     * strings; init sets it true after the first draw and unitChange flips it.
     */
    private var unitMenuFlag = false
    //주행기록을 표시하시겠습니까?
    private var travelLogFlag = true
    //현재 날짜
    private lateinit var calNow: Calendar
    //날짜를 설정 클릭후 계산함.
    private lateinit var calState: Calendar

    /**
     * Replaced in onCreate with the sdf_local_date pattern in the default locale.
     */
    var static_dayFormat: DateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.US)
    /**
     * Query bounds use this yyyy.MM.dd layout, and setChart relies on it when it takes
     * substring(8) as the day and substring(0, 7) as year and month.
     */
    private var defaultFormat: DateFormat = SimpleDateFormat("yyyy.MM.dd", Locale.US)
    /**
     * Replaced in onCreateView with the sdf_local_date pattern; it formats the header in day and
     * week mode and is handed to Utils when a week bar is tapped.
     */
    private var dayFormat: DateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.US)
    /**
     * Day-mode x labels; the tap listener reads characters 0-1 of these labels as the day and 3-4
     * as the month.
     */
    private val dayFormatmmdd: DateFormat = SimpleDateFormat("dd/MM", Locale.US)
    /**
     * Header formats for month and year mode, chosen in initDate.
     */
    private val monthsFormat: DateFormat = SimpleDateFormat("MM/yyyy", Locale.US)
    private val yearFormat: DateFormat = SimpleDateFormat("yyyy", Locale.US)

    /**
     * Summary accumulators that getTotalData fills while setChart walks every search type, zeroed
     * after that loop; speedTotal01 holds a maximum and speedTotal02 an average, the rest are
     * sums.
     */
    private var mileageTotal = 0
    private var tripTimeTotal01 = 0
    private var tripTimeTotal02 = 0
    private var eventTotal01 = 0
    private var eventTotal02 = 0
    private var eventTotal03 = 0
    private var speedTotal01 = 0
    private var speedTotal02 = 0
    /**
     * Rows of the charted statistic for the whole visible range, loaded in setChart; setChartData
     * reads the keys day, month, TYPE, value01 and value02, and whether this list is empty decides
     * between drawing bars and showing the no-data text.
     */
    private var driveData = ArrayList<HashMap<String, String>>()
    /**
     * Bar entries for up to three data sets; setChart swaps in new lists before each setChartData
     * call, because that method only appends.
     */
    private var yVals1 = ArrayList<BarEntry>()
    private var yVals2 = ArrayList<BarEntry>()
    private var yVals3 = ArrayList<BarEntry>()
    /**
     * Blocks a second launch of TravelActivity2 from repeated taps; onResume clears it.
     */
    var isOpen = false
    /**
     * Both are read from the fragment arguments in onCreateView; appName filters database queries
     * and is passed on as apName, and modelName selects device capabilities in init.
     */
    var appName = ""
    var modelName = ""
    //주행기록 상단 타이틀에 좌우 포지션변환할 레이아웃 배열
    private var menuName: ArrayList<RelativeLayout>? = null
    //아이템 클릭시 유지할 상태값 day 0, week 1, months 2, year 3
    private var menuType = 0

    /**
     * Last date that has drive data, as dot-separated year, month and day, read once in
     * onCreateView; it stays empty when the lookup throws, and an empty value disables the
     * last-history shortcut.
     */
    var last_drive_day = ""

    //달력에서 날짜를 선택하면 해당 날짜로 이동한다.
    var onDateSetListener2 = DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
        if (menuType == 3) {
            calNow.set(Calendar.MONTH, 11)
            calNow.set(Calendar.DATE, calNow.getActualMaximum(Calendar.DAY_OF_MONTH))
        }
        calNow = Calendar.getInstance()
        // DatePickerDialog reports a 0-based month, which is what Calendar.MONTH expects, so it is
        // stored unchanged.
        calState.set(Calendar.YEAR, year)
        calState.set(Calendar.MONTH, month)
        calState.set(Calendar.DATE, dayOfMonth)
        // initDate(0) steps nothing and only recomputes calNow, the header and the chart for the
        // new calState.
        initDate(0)
    }

    /**
     * Always consumes the back event. With a device connected, any showing progress dialog is
     * dismissed and shown again, and both callbacks given to setRecStartCommand navigate up and
     * close it, so the fragment leaves on either outcome; without a device it navigates up at
     * once.
     */
    override fun onBackPressed(): Boolean {
        if (Utils.isConnectedDevice(requireContext())) {
            if (progressDialog != null && progressDialog!!.isShowing) {
                progressDialog!!.dismiss()
            }
            progressDialog?.show()
            setRecStartCommand({
                findNavController().navigateUp()
                if (progressDialog != null && progressDialog!!.isShowing) {
                    progressDialog!!.dismiss()
                }
            }, {
                findNavController().navigateUp()
                if (progressDialog != null && progressDialog!!.isShowing) {
                    progressDialog!!.dismiss()
                }
            })
        } else {
            findNavController().navigateUp()
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built with the default locale, unlike dayFormat, which uses Locale.US.
        static_dayFormat = SimpleDateFormat(resources.getString(R.string.sdf_local_date))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Keeps the host only when it implements OnActivityCallBackListener; otherwise the
        // listener stays null.
        if (activity != null) {
            if (activity is OnActivityCallBackListener) {
                onActivityCallBackListener = activity as OnActivityCallBackListener?
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_history2, container, false)
        appName = arguments?.getString("appName") ?: ""
        modelName = arguments?.getString("modelName") ?: ""
        // Exposes this fragment to the layout's activity variable, so layout click bindings can
        // reach onClick.
        binding?.activity = this
        // Must be set before init, because init draws the chart and initDate formats the header
        // with it.
        dayFormat = SimpleDateFormat(resources.getString(R.string.sdf_local_date), Locale.US)
        try {
            // Any failure, including a host that is not BaseMainActivity2 or a null mDb, is
            // swallowed and leaves last_drive_day empty.
            last_drive_day = (mActivity as BaseMainActivity2).mDb!!.getLastDateData(appName)
        } catch (e: Exception) {
        }
        // init draws the first chart, so binding, the arguments, dayFormat and last_drive_day must
        // already be set.
        init()
        return binding?.root
    }

    /**
     * Handles results delivered by request code. For request 0 with RESULT_OK, a returned intent
     * forwards its type to the host (0 goes home, any other value opens that menu). A missing
     * intent only redraws the current period.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        when (requestCode) {
            0 -> {
                if (resultCode == Activity.RESULT_OK) {
                    if (intent != null) {
                        //callback 처리
                        val type = intent.getIntExtra("type", -1)
                        onActivityCallBackListener?.let {
                            if (type == 0) it.moveHome() else it.moveMenu(type)
                        }

                    } else {
                        initDate(0)
                    }
                }
            }
        }
    }

    /**
     * last_drive_day is split on dots into year, month and day. The month part is 1-based, so 1 is
     * subtracted for Calendar: a month part of 03 becomes Calendar month 2. A value without three
     * numeric parts throws. onClick calls this only when the string is non-empty.
     */
    fun goLastDay() {
        calNow = Calendar.getInstance()
        calState[Calendar.YEAR] = last_drive_day.split(".")[0].toInt()
        calState[Calendar.MONTH] = (last_drive_day.split(".")[1].toInt() - 1)
        calState[Calendar.DATE] = last_drive_day.split(".")[2].toInt()
        initDate(0)
    }

    /**
     * Click handler for the layout. Search cards set searchPosition and redraw. Period tabs set
     * menuType through historyMenuChange and also decide whether bar taps are active, which they
     * are only for day and week.
     */
    fun onClick(v: View) {
        when (v.id) {
            R.id.history_date_txt -> dateCheck(0)    //날짜확인 달력
            // The arrows step calState back or forward by one unit of the current period.
            R.id.history_date_backward_layout -> initDate(-1)
            R.id.history_date_forward_layout -> initDate(1)
            R.id.iv_btn_map -> dateCheck(1)   //날짜확인 map으로 넘기는
            R.id.btn_unit_change -> unitChange()    //단위변경
            R.id.history_search_type01_cardview -> {
                searchPosition = 0
                historySearchMenuChange()
            }
            R.id.history_search_type02_cardview -> {
                searchPosition = 1
                historySearchMenuChange()
            }
            R.id.history_search_type03_cardview -> {
                searchPosition = 2
                historySearchMenuChange()
            }
            R.id.history_search_type04_cardview -> {
                searchPosition = 3
                historySearchMenuChange()
            }
            R.id.history_day -> {
                travelLogFlag = true
                historyMenuChange(0)
            }
            R.id.history_week -> {
                travelLogFlag = true
                historyMenuChange(1)
            }
            R.id.history_months -> {
                travelLogFlag = false
                historyMenuChange(2)
            }
            R.id.history_year -> {
                travelLogFlag = false
                historyMenuChange(3)
            }
            R.id.history_last_history_txt -> {
                if (last_drive_day != "") {
                    goLastDay()
                }
            }
            R.id.iv_back_title -> {
                onBackPressed()
            }
        }
    }

    //단위 변경에 따른 값 변경
    fun unitChange() {
        // Flips the flag and redraws with the new conversion, then sets the button label: the
        // miles text when conversion turns off, the kilometres text when it turns on.
        if (unitMenuFlag) {
            unitMenuFlag = false
            setChart(searchType[searchPosition])
            binding!!.tvUnitChange.setText(mCtx!!.getText(R.string.history_viewer_miles))
        } else {
            unitMenuFlag = true
            setChart(searchType[searchPosition])
            binding!!.tvUnitChange.setText(mCtx!!.getText(R.string.history_viewer_kilometers))
        }
    }

    /**
     * Screen width in pixels from the current display metrics.
     */
    val screenWidth: Int
        //현재 스크린 폭을 알아낸다.
        get() {
            val displayMetrics = resources.displayMetrics
            return displayMetrics.widthPixels
        }

    private fun init() {
        binding?.root?.setInsetsPadding(false, true, false, true)
        // Built first because historyMenuChange, called later in init, indexes this list by
        // menuType.
        menuName = arrayListOf(
            binding!!.historyDay,
            binding!!.historyWeek,
            binding!!.historyMonths,
            binding!!.historyYear
        )
        // Both calendars must exist before historyMenuChange(0), which runs through initDate and
        // setChart.
        calNow = Calendar.getInstance()
        calState = Calendar.getInstance()

        //bar Type 문자열을 가져온다.
        searchType = resources.getStringArray(R.array.history_search_type)

        //scroll을 무한대로만든다.
        binding?.historyContentMsg01Title?.setSelected(true)
        binding!!.subTitle2.setSelected(true)
        binding!!.subTitle3.setSelected(true)
        binding!!.subTitle4.setSelected(true)
        binding!!.subTitle5.setSelected(true)
        binding!!.subTitle6.setSelected(true)
        binding!!.subTitle7.setSelected(true)
        binding!!.subTitle8.setSelected(true)
        //차트 설정에 필요한 정보를 설정한다.
        val description: Description = binding!!.historyChart.getDescription()
        description.setEnabled(false)
        //줌기능 on / off설정
        binding!!.historyChart.setScaleEnabled(false)
        // Touch stays on so bars can be tapped, while scaling and pinch zoom are off.
        binding!!.historyChart.setTouchEnabled(true)
        binding!!.historyChart.setPinchZoom(false)
        binding!!.historyChart.setDrawBarShadow(false)
        binding!!.historyChart.setDrawGridBackground(false)
        val legend: Legend = binding!!.historyChart.getLegend()
        //차트의 설명을 off
        legend.setEnabled(false)
        val xAxis: XAxis = binding!!.historyChart.getXAxis()
        // Granularity 1 with centred labels gives one label per one-unit slot, matching the group
        // width of 1 that setChart's spacing values add up to.
        xAxis.setGranularity(1f)
        xAxis.setCenterAxisLabels(true)
        // Bars and groups start at x = 0, the same origin that groupBars uses in setChart.
        xAxis.setAxisMinimum(0f)
        val c_fma_r_bg = mCtx!!.getResources().getColor(R.color.c_fma_r_bg)
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        xAxis.setDrawGridLines(false)
        xAxis.setDrawAxisLine(true)
        xAxis.setTextSize(9f)
        xAxis.setGridColor(c_fma_r_bg)
        xAxis.setTextColor(c_fma_r_bg)

        val axisLeft = binding!!.historyChart.getAxisLeft()
        // LargeValueFormatter abbreviates large axis values; setChart hides these labels whenever
        // it draws data.
        axisLeft.setValueFormatter(LargeValueFormatter())
        axisLeft.setDrawGridLines(true)
        axisLeft.setDrawAxisLine(true)
        axisLeft.setAxisMinimum(0f)
        binding!!.historyChart.getAxisRight().setEnabled(false)

        //아래에 정보를 Display
        historyMenuChange(0)

        // Set after historyMenuChange(0), so that first draw runs with conversion off; the
        // setChart call further down redraws with conversion on.
        unitMenuFlag = true
        binding!!.historyChart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry?, h: Highlight?) {
                // The tap is handled only in day and week mode.
                if (!travelLogFlag) return
                val clickYPos = e?.y?.toInt()
                // Clears the highlight so the tapped bar does not stay marked.
                binding!!.historyChart.highlightValues(null)
                //주행기록(거리, 시간, 이벤트)팝업창에 클릭된 데이터정보를 넘기기 위한 작업
                if (menuType == 0) {
                    // Bars with value 0 are ignored; only days that have data open the travel
                    // screen.
                    if (clickYPos != null && clickYPos > 0) {
                        // Uses the entry's x plus one as the label index. The label has the dd/MM
                        // layout of dayFormatmmdd, so characters 0-1 give the day and 3-4 the
                        // 1-based month.
                        val msg: String = binding!!.historyChart.getXAxis()
                            .getFormattedLabel(if (e != null) e.x.toInt() + 1 else 0)
                        val day = msg.substring(0, 2).toInt()
                        val month = msg.substring(3, 5).toInt()
                        // The month from the label is already 1-based and goes to the intent
                        // unchanged. The year comes from calNow, so every bar of the five-day
                        // window gets the selected date's year.
                        dateCheck(1, day, month, calNow[Calendar.YEAR])
                    }
                } else if (menuType == 1 && clickYPos != null) {
                    //주간일때인 경우 부가 연산
                    if (clickYPos > 0) {
                        var value = ""
                        // Bar indices 0 to 6 ask Utils for the matching date of the selected week
                        // in dayFormat. Any other index leaves value empty, and the parsing below
                        // then throws and is caught.
                        when (e?.x?.toInt()) {
                            0 -> {
                                value = Utils.getCurWeekDate(calState, dayFormat, 0)
                            }
                            1 -> {
                                value = Utils.getCurWeekDate(calState, dayFormat, 1)
                            }
                            2 -> {
                                value = Utils.getCurWeekDate(calState, dayFormat, 2)
                            }
                            3 -> {
                                value = Utils.getCurWeekDate(calState, dayFormat, 3)
                            }
                            4 -> {
                                value = Utils.getCurWeekDate(calState, dayFormat, 4)
                            }
                            5 -> {
                                value = Utils.getCurWeekDate(calState, dayFormat, 5)
                            }
                            6 -> {
                                value = Utils.getCurWeekDate(calState, dayFormat, 6)
                            }
                        }
                        try {
                            //화면에 표시하는 설정된 언어별 날자 처리
                            var data_firstLen = if (value.indexOf("-") > -1) value.split("-")[0].length else 0
                            data_firstLen = if (value.indexOf("/") > -1) value.split("/")[0].length else data_firstLen

                            if (data_firstLen == 2) {
                                // With the MM/dd/yyyy pattern, field 0 is the month and field 1
                                // the day; otherwise field 0 is the day and field 1 the month.
                                if (resources.getString(R.string.sdf_local_date) == "MM/dd/yyyy") {
                                    dateCheck(1, value.split("/")[1].toInt(), value.split("/")[0].toInt(), value.split("/")[2].toInt())
                                } else {
                                    dateCheck(1, value.split("/")[0].toInt(), value.split("/")[1].toInt(), value.split("/")[2].toInt())
                                }
                            } else {
                                // Dash layout: field 0 is the year, 1 the month and 2 the day.
                                dateCheck(1, value.split("-")[2].toInt(), value.split("-")[1].toInt(), value.split("-")[0].toInt())
                            }
                        } catch (pE: Exception) {
                            // A value that does not parse only prints the stack trace, and no
                            // screen is opened.
                            pE.printStackTrace()
                        }
                    }
                }
            }

            override fun onNothingSelected() {}
        })

        //default 한 지점에 데이터가 50개 까지만 표시하고 아래 데이터값은 생략한다.
        binding!!.historyChart.setMaxVisibleValueCount(50)
        binding!!.historyChart.setFitBars(true)

        //안전운행을 지원하는 모델만 이동거리, 속도, 단위변경을 표시한다.
        val initSettingCapability: InitSetting.DeviceCapability? = InitSetting.getInitSettingCapability(modelName)
        // A model with no capability entry counts as not supporting safety.
        val mSafety: Boolean = initSettingCapability?.isSupportSafety() ?: false
        // Without safety support the distance and speed cards and the unit button are hidden, and
        // the initial statistic becomes position 1.
        binding!!.historySearchType01Cardview.setVisibility(if (mSafety) View.VISIBLE else View.GONE)
        binding!!.historySearchType04Cardview.setVisibility(if (mSafety) View.VISIBLE else View.GONE)
        binding!!.btnUnitChange.setVisibility(if (mSafety) View.VISIBLE else View.GONE)
        //높이 와 속도정보를 사용하는 모델이면 이동거리를 선택한 상태로 아니면 시간을 선택 후로 처리한다.
        searchPosition = if (mSafety) 0 else 1
        // Draws with the final searchPosition and unitMenuFlag; historySearchMenuChange then
        // applies legend visibility and draws once more.
        setChart(searchType[searchPosition])
        historySearchMenuChange()

        //신규 페이지 이전에 Intent를 받아오기 위함
        activityResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            if (it.resultCode == Activity.RESULT_OK) {

                // The requestCode extra defaults to 0. A result without data yields null, which
                // matches no branch.
                val requestCode = it.data?.getIntExtra("requestCode", 0)
                when (requestCode) {
                    0 -> {
                        //callback 처리
                        val type = it.data!!.getIntExtra("type", -1)
                        // Type 0 goes home and any other value opens that menu, as in
                        // onActivityResult.
                        onActivityCallBackListener?.let { listener ->
                            if (type == 0) listener.moveHome() else listener.moveMenu(type)
                        }
                    }
                }

            }
        }
        binding?.historyChartValue01?.setSelected(true)
        binding?.historyChartValue02?.setSelected(true)
        binding?.historyChartValue03?.setSelected(true)
    }

    //주행기록 좌우 포지션 조절 함수을 생성한다.
    private fun historyMenuChange(value: Int) {
        // Stores the period, marks only the matching tab as selected, then redraws the same date
        // through initDate(0).
        menuType = value
        val size = menuName!!.size
        for (i in 0 until size) {
            menuName!![i].setSelected(if (i == menuType) true else false)
        }
        initDate(0)
    }

    //그래프를 선택한 내용에 따라 표시한다.
    private fun historySearchMenuChange() {
        // Legend labels: distance shows one, events show three, and trip time and speed show two,
        // matching the data sets that setChartData keeps for each.
        if (searchPosition == 0) {
            binding!!.historyChartValue02.setVisibility(View.GONE)
            binding!!.historyChartValue03.setVisibility(View.GONE)
        } else if (searchPosition == 2) {
            binding!!.historyChartValue02.setVisibility(View.VISIBLE)
            binding!!.historyChartValue03.setVisibility(View.VISIBLE)
        } else {
            binding!!.historyChartValue02.setVisibility(View.VISIBLE)
            binding!!.historyChartValue03.setVisibility(View.GONE)
        }
        setChart(searchType[searchPosition])
    }

    //화살표를 눌러서 날자를 앞,뒤를 더하고 빼게한다.
    private fun initDate(type: Int) {
        // type is -1, 0 or 1 in this file. With 0 the method only redraws. With ±1, calState steps
        // by a day, a week (7 days), a month or a year. Example: in week mode, -1 moves calState
        // back 7 days.
        val dayFormat: DateFormat
        when (menuType) {
            0 -> {
                calState.add(Calendar.DATE, type)
                dayFormat = this.dayFormat
            }
            1 -> {
                calState.add(Calendar.DATE, type * 7)
                dayFormat = this.dayFormat
            }
            2 -> {
                calState.add(Calendar.MONTH, type)
                dayFormat = monthsFormat
            }
            3 -> {
                calState.add(Calendar.YEAR, type)
                dayFormat = yearFormat
            }
            else -> return
        }
        // setChart mutates calNow while building its range, so it gets a fresh copy and calState
        // keeps the selected date.
        calNow = calState.clone() as Calendar
        //주행기록의 주간표시가 되어있을때 보여지는 년/월/일 ~ 년/월/일까지 표시하기위해 아래 소스를 만든다.(예:18/01/10~18/01/16)
        if (menuType == 1) {
            println(calNow.time)
            // Week mode shows the week's bounds from Utils.getCurWeek (0 and 1 select start and
            // end); the other modes format calNow with the chosen pattern.
            binding!!.historyDateTxt.text = Utils.getCurWeek(calNow, dayFormat, 0) + " ~ " + Utils.getCurWeek(calNow, dayFormat, 1)
        } else {
            binding!!.historyDateTxt.text = dayFormat.format(calNow.time)
        }
        setChart(searchType[searchPosition])
    }

    //  차트 정보를 설정하고 Layer에 적용한다.
    private fun setChart(type: String) {
        // Restyles the cards for searchPosition, loads rows for the current period and statistic,
        // refreshes the summary texts and rebuilds the bars. type is a searchType string, and
        // callers pass searchType[searchPosition] so that styling and data agree.
        val chartXValue = ArrayList<String>()
        val almostBlack = resources.getColor(R.color.almost_black, null)
        val white = resources.getColor(R.color.white, null)
        val colorPrimary = resources.getColor(R.color.colorPrimary, null)
        //선택 초기화
        binding!!.historySearchType01ContentTitle.setTextColor(colorPrimary)
        binding!!.historySearchType02ContentTitle.setTextColor(colorPrimary)
        binding!!.historySearchType03ContentTitle.setTextColor(colorPrimary)
        binding!!.historySearchType04ContentTitle.setTextColor(colorPrimary)
        //문자초기화
        binding!!.historyContentMsg01.setTextColor(white)
        binding!!.historyContentMsg0201.setTextColor(white)
        binding!!.historyContentMsg0202.setTextColor(white)
        binding!!.historyContentMsg0301.setTextColor(white)
        binding!!.historyContentMsg0302.setTextColor(white)
        binding!!.historyContentMsg0303.setTextColor(white)
        binding!!.historyContentMsg0401.setTextColor(white)
        binding!!.historyContentMsg0402.setTextColor(white)
        //카드 정보 세팅
        binding!!.historySearchType01Cardview.setCardBackgroundColor(almostBlack)
        binding!!.historySearchType02Cardview.setCardBackgroundColor(almostBlack)
        binding!!.historySearchType03Cardview.setCardBackgroundColor(almostBlack)
        binding!!.historySearchType04Cardview.setCardBackgroundColor(almostBlack)
        when (searchPosition) {
            0 -> {
                binding!!.historyChartValue01.setText(getString(R.string.history_mile_value))
                binding!!.historySearchType01ContentTitle.setTextColor(white)
                binding!!.historySearchType01Cardview.setCardBackgroundColor(colorPrimary)
                binding!!.historyContentMsg01.setTextColor(white)
            }
            1 -> {
                binding!!.historyChartValue01.setText(getString(R.string.history_trip_time_value01))
                binding!!.historyChartValue02.setText(getString(R.string.history_trip_time_value02))
                binding!!.historySearchType02ContentTitle.setTextColor(white)
                binding!!.historySearchType02Cardview.setCardBackgroundColor(colorPrimary)
                binding!!.historyContentMsg0201.setTextColor(white)
                binding!!.historyContentMsg0202.setTextColor(white)
            }
            2 -> {
                binding!!.historyChartValue01.setText(getString(R.string.history_event_value01))
                binding!!.historyChartValue02.setText(getString(R.string.history_event_value02))
                binding!!.historyChartValue03.setText(getString(R.string.history_event_value03))
                binding!!.historySearchType03ContentTitle.setTextColor(white)
                binding!!.historySearchType03Cardview.setCardBackgroundColor(colorPrimary)
                binding!!.historyContentMsg0301.setTextColor(white)
                binding!!.historyContentMsg0302.setTextColor(white)
                binding!!.historyContentMsg0303.setTextColor(white)
            }
            3 -> {
                binding!!.historyChartValue01.setText(getString(R.string.history_speed_value01))
                binding!!.historyChartValue02.setText(getString(R.string.history_speed_value02))
                binding!!.historySearchType04ContentTitle.setTextColor(white)
                binding!!.historySearchType04Cardview.setCardBackgroundColor(colorPrimary)
                binding!!.historyContentMsg0401.setTextColor(white)
                binding!!.historyContentMsg0402.setTextColor(white)
            }
        }
        var startDate = ""
        var dateLength = 0
        var endDate = ""
        when (menuType) {
            0 -> {
                // Day mode shows five days with the selected day in the middle. calNow moves back
                // 2, the loop labels it and steps forward five times (ending 3 past the selected
                // day), and the final -3 returns it to the selected day. dateLength is the length
                // of the first shown day's month, so day keys wrap correctly: a window starting on
                // the 30th of a 31-day month gives keys 30, 31, 01, 02, 03.
                calNow.add(Calendar.DATE, -2)
                startDate = defaultFormat.format(calNow.getTime())
                dateLength = calNow.getActualMaximum(Calendar.DAY_OF_MONTH)
                for (i in 0..4) {
                    chartXValue.add(dayFormatmmdd.format(calNow.getTime()).toString())
                    endDate = defaultFormat.format(calNow.getTime())
                    calNow.add(Calendar.DATE, 1)
                }
                calNow.add(Calendar.DATE, -3)
            }
            1 -> {
                // Week bounds come from Utils.getCurWeek, and the x labels are the history_week
                // array, so that array's length sets the number of bars.
                startDate = Utils.getCurWeek(calNow, defaultFormat, 0)
                dateLength = calNow.getActualMaximum(Calendar.DAY_OF_MONTH)
                endDate = Utils.getCurWeek(calNow, defaultFormat, 1)
                val dayWeeks = resources.getStringArray(R.array.history_week)
                for (i in dayWeeks.indices) {
                    chartXValue.add(dayWeeks[i])
                }
            }
            2 -> {
                // Month mode spans the 1st to the last day, labels 1 to dateLength, and leaves
                // calNow on the 1st.
                calNow.set(Calendar.DATE, 1)
                startDate = defaultFormat.format(calNow.getTime())
                dateLength = calNow.getActualMaximum(Calendar.DAY_OF_MONTH)
                calNow.set(Calendar.DATE, dateLength)
                endDate = defaultFormat.format(calNow.getTime())
                calNow.set(Calendar.DATE, 1)
                for (i in 1..dateLength) chartXValue.add(i.toString())
            }
            3 -> {
                // Year mode spans January 1st to December's last day. dateLength is read while
                // calNow is in January, so it is 31, and the labels come from history_year.
                calNow.set(Calendar.MONTH, 0)
                calNow.set(Calendar.DATE, 1)
                startDate = defaultFormat.format(calNow.getTime())
                dateLength = calNow.getActualMaximum(Calendar.DAY_OF_MONTH)
                calNow.set(Calendar.MONTH, 11)
                calNow.set(Calendar.DATE, dateLength)
                endDate = defaultFormat.format(calNow.getTime())
                val months = resources.getStringArray(R.array.history_year)
                for (i in months.indices) {
                    chartXValue.add(months[i])
                }
            }
        }
        // Without a database the method stops after styling, leaving the previous chart and texts.
        if ((mActivity as BaseMainActivity2).mDb == null) return
        // One query for the charted statistic over the whole visible range; its rows feed
        // setChartData.
        driveData = (mActivity as BaseMainActivity2).mDb!!.getDriveData(
            type,
            appName,
            startDate,
            endDate,
            menuType
        )

        //데이터 표시
        for (i in searchType.indices) {
            // In day mode the summary covers only the selected day, since calNow is back on it,
            // while the chart shows five days. The other modes use the chart's range.
            val queryStartDate = if (menuType == 0) { defaultFormat.format(calNow.getTime()) } else { startDate }
            val queryEndDate = if (menuType == 0) { defaultFormat.format(calNow.getTime()) } else { endDate }
            val list = (mActivity as BaseMainActivity2).mDb!!.getDriveData(
                searchType[i],
                appName,
                queryStartDate,
                queryEndDate,
                menuType
            )
            // The first key for getTotalData is the day field of startDate, or in year mode
            // yyyyMM.
            when (menuType) {
                0, 1, 2 -> {
                    val lastDay = startDate.substring(8)
                    getTotalData(list, lastDay, dateLength, chartXValue.size, searchType[i])
                }
                3 -> {
                    // January's yyyy.MM without the dot (the year followed by 01); getTotalData
                    // counts up from it, one per month label.
                    val lastMonth = startDate.substring(0, 7).replace(".", "")
                    getTotalData(list, lastMonth, dateLength, chartXValue.size, searchType[i])
                }
            }
        }

        // Zeroed after the summary loop, once the texts already show the totals, so the next
        // setChart accumulates from zero.
        mileageTotal = 0
        tripTimeTotal01 = 0
        tripTimeTotal02 = 0
        eventTotal01 = 0
        eventTotal02 = 0
        eventTotal03 = 0
        speedTotal01 = 0
        speedTotal02 = 0

        //값에 대한 텍스트 데이터
        val text_color = resources.getColor(R.color.c_fma_r_bg, null)
        val barSpace: Float
        val groupSpace: Float
        val barWidth: Float
        // Each group adds up to one x unit. Two sets: (0.42 + 0.01) × 2 + 0.14 = 1. The three
        // event sets: (0.25 + 0.05) × 3 + 0.1 = 1.
        if (type == searchType[0]) {
            //단위변경시 binding.historyChartUnit의 값을 변경해준다.
            binding!!.historyChartUnit.setVisibility(View.VISIBLE)
            binding!!.historyChartUnit.setText(
                if (unitMenuFlag) mCtx!!.getString(R.string.history_mile_unit01) else mCtx!!.getString(
                    R.string.history_mile_unit02
                )
            )

            //bar 사이간격 및 너비값 설정한다.
            barSpace = .01f
            groupSpace = .14f
            barWidth = .42f
        } else if (type == searchType[1]) {
            binding!!.historyChartUnit.setVisibility(View.VISIBLE)
            // The trip-time unit differs in day mode because setChartData divides by 60 only
            // outside day mode.
            binding!!.historyChartUnit.setText(
                if (menuType == 0) mCtx!!.getString(R.string.history_trip_time_unit01) else mCtx!!.getString(
                    R.string.history_trip_time_unit02
                )
            )
            barSpace = .01f
            groupSpace = .14f
            barWidth = .42f
        } else if (type == searchType[2]) {
            binding!!.historyChartUnit.setVisibility(View.GONE)

            //bar 사이간격 및 너비값 설정한다.
            barSpace = .05f
            groupSpace = .1f
            barWidth = .25f
        } else {
            binding!!.historyChartUnit.setVisibility(View.VISIBLE)
            binding!!.historyChartUnit.setText(
                if (unitMenuFlag) mCtx!!.getString(R.string.history_speed_unit01) else mCtx!!.getString(
                    R.string.history_speed_unit02
                )
            )
            barSpace = .01f
            groupSpace = .14f
            barWidth = .42f
        }
        // The no-data text depends only on the charted statistic's rows, not on the summary
        // queries.
        binding?.textNoData?.setVisibility(if (driveData.isEmpty()) View.VISIBLE else View.GONE)
        if (driveData.size > 0) {
            binding!!.historyLastHistoryTxt.setVisibility(View.GONE)
            // Left axis labels are hidden whenever bars are drawn.
            binding!!.historyChart.getAxisLeft().setDrawLabels(false)
            // New lists are needed because setChartData only appends.
            yVals1 = ArrayList()
            yVals2 = ArrayList()
            yVals3 = ArrayList()
            when (menuType) {
                0, 1, 2 -> {
                    val lastDay = startDate.substring(8)
                    setChartData(lastDay, dateLength, chartXValue.size, type)
                }
                3 -> {
                    val lastMonth = startDate.substring(0, 7).replace(".", "")
                    setChartData(lastMonth, dateLength, chartXValue.size, type)
                }
            }
            //데이터 표기 세팅
            val set1 = BarDataSet(yVals1, "Company A")
            set1.setColor(mCtx!!.getColor(R.color.dodger_blue))
            set1.setValueTextColor(text_color)
            set1.setValueTextSize(12f)
            val set2 = BarDataSet(yVals2, "Company B")
            val set3 = BarDataSet(yVals3, "Company C")
            // responses records which optional sets have entries: 1 is set1 only, 2 adds set2, 3
            // adds set3, 4 adds both. setChartData empties yVals2 for distance and yVals3 for all
            // but events, so distance gives 1, trip time and speed give 2, and events give 4.
            var responses = 1
            if (yVals2.size != 0) {
                set2.setColor(mCtx!!.getColor(R.color.seaweed))
                set2.setValueTextColor(text_color)
                set2.setValueTextSize(12f)
                responses = 2
            }
            if (yVals3.size != 0) {
                set3.setColor(mCtx!!.getColor(R.color.butterscotch))
                set3.setValueTextColor(text_color)
                set3.setValueTextSize(12f)
                responses = if (responses == 1) 3 else 4
            }
            val data: BarData = when (responses) {
                2 -> BarData(set1, set2)
                3 -> BarData(set1, set3)
                4 -> BarData(set1, set2, set3)
                else -> BarData(set1)
            }
            // Zero-height bars get no value label; the others show their value truncated to an
            // integer.
            data.setValueFormatter(IValueFormatter { value, _, _, _ ->
                val intValue = value.toInt()
                if (intValue == 0) "" else intValue.toString()
            })
            data.setBarWidth(barWidth)
            val xAxis = binding!!.historyChart.getXAxis()
            xAxis.setDrawLabels(true)
            // Month mode puts labels on the bar positions instead of centring them in slots.
            xAxis.setCenterAxisLabels(if (menuType != 2) true else false)
            // Maps an x position to its chartXValue label, or a blank outside that range.
            xAxis.setValueFormatter(object : IAxisValueFormatter {
                override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                    val index = value.toInt()
                    return if (index >= 0 && index < chartXValue.size) chartXValue[index] else ""
                }
            })
            xAxis.setXOffset(9f)
            // One x unit per slot, so the axis ends at the number of slots.
            xAxis.setAxisMaximum(yVals1.size.toFloat())

            binding!!.historyChart.setExtraOffsets(20f, 0f, 0f, 0f)
            if (yVals1.size != 0) {
                binding!!.historyChart.setData(data)
            } else {
                binding!!.historyChart.clear()
            }
            // groupBars lays the sets side by side from x = 0. A single set keeps its own x
            // positions (k + 0.5 for distance), with the bar width applied directly.
            if (responses > 1) {
                binding!!.historyChart.groupBars(0f, groupSpace, barSpace)
            } else {
                val barData = binding!!.historyChart.getData()
                barData.setBarWidth(barWidth)
            }
            // If the chart is zoomed in, zoom is reset and the whole draw is repeated 500 ms later
            // through a new Handler.
            if (binding!!.historyChart.getScaleX() > 1f) {
                binding!!.historyChart.setFitBars(true)
                binding!!.historyChart.resetZoom()
                binding!!.historyChart.fitScreen()
                Handler().postDelayed({ setChart(type) }, 500)
            } else {
                // Otherwise the chart is redrawn and animated over 60 ms on X and 700 ms on Y.
                binding!!.historyChart.invalidate()
                binding!!.historyChart.animateXY(60, 700)
            }
        } else {
            //데이터가 없을때 마지막 데이터 날자부분 표시
            // presentDate : 현재 날자
            // last_drive_day : 마지막 데이터 날자

            var pMonth = calState[Calendar.MONTH] + 1
            // Builds yyyyMMdd from calState with zero-padded month and day, so integer comparison
            // with the dot-stripped last_drive_day follows calendar order. The last-history
            // shortcut shows only when the selected date is later than the last drive day.
            var pDay = calState[Calendar.DATE]
            var mmSt: String = if (pMonth < 10) {
                "0$pMonth"
            } else {
                "" + pMonth
            }
            var ddSt: String = if (pDay < 10) {
                "0$pDay"
            } else {
                "" + pDay
            }
            val presentDate = ("" + calState[Calendar.YEAR] + mmSt + ddSt).toIntOrNull()
            val lastDate = last_drive_day.split(".").joinToString("").toIntOrNull()
            if (presentDate != null && lastDate != null && presentDate > lastDate) binding?.historyLastHistoryTxt?.setVisibility(
                View.VISIBLE
            ) else binding?.historyLastHistoryTxt?.setVisibility(View.GONE)

            binding!!.historyChart.clear()
        }
    }

    //날짜별로 값을 합산하여 막대 데이터를 만든다.
    private fun setChartData(lastDate: String, dateLength: Int, size: Int, type: String) {
        // Builds one key per x slot, sums the driveData rows into up to three totals per key,
        // converts units, and appends one BarEntry per slot to each of yVals1 to yVals3. Keys are
        // zero-padded day numbers that wrap to 01 after dateLength. In year mode they are
        // consecutive yyyyMM numbers without wrapping.
        val sameDate = Array(size) { "" }
        // lastDate must be numeric: the first day of the range, or yyyyMM in year mode.
        var count = lastDate.toInt()
        for (i in 0 until size) {
            if (menuType == 3) {
                sameDate[i] = "" + count
                count++
            } else {
                sameDate[i] = if (count < 10) {
                    "0$count"
                } else {
                    "" + count
                }
                count++
                if (count > dateLength) count = 1
            }
        }
        val total1 = HashMap<String, String>()
        val total2 = HashMap<String, String>()
        val total3 = HashMap<String, String>()
        // Every key starts at 0, so slots without rows still get a bar of height 0.
        for (i in 0 until size) {
            total1[sameDate[i]] = "0"
            total2[sameDate[i]] = "0"
            total3[sameDate[i]] = "0"
        }
        // A row joins a slot when its day field (its month field without dots in year mode) equals
        // the key as a string.
        for (k in 0 until size) {
            for (i in driveData.indices) {
                val s: String? = if (menuType == 3) {
                    driveData[i]["month"]!!.replace(".", "")
                } else {
                    driveData[i]["day"]
                }
                if (s == sameDate[k]) {
                    // Distance sums value01 into total1.
                    if (type == searchType[0]) {
                        total1[sameDate[k]] = (total1[sameDate[k]]!!.toInt() + driveData[i]["value01"]!!.toInt()).toString()
                    } else {
                        if (type == searchType[1]) {
                            // Trip time puts value01 of rows with TYPE 1 into total1 and value01
                            // of all other rows into total2.
                            if (driveData[i]["TYPE"] == "1") { //주행
                                total1[sameDate[k]] = (total1[sameDate[k]]!!.toInt() + driveData[i]["value01"]!!.toInt()).toString()
                            } else {
                                total2[sameDate[k]] = (total2[sameDate[k]]!!.toInt() + driveData[i]["value01"]!!.toInt()).toString()
                            }
                        } else {
                            if (type == searchType[2]) {
                                // Events add value01 of TYPE 1 rows to total1; other rows add
                                // value02 to total2 and value01 to total3.
                                if (driveData[i]["TYPE"] == "1") {
                                    total1[sameDate[k]] = (total1[sameDate[k]]!!.toInt() + driveData[i]["value01"]!!.toInt()).toString()
                                } else {
                                    total2[sameDate[k]] = (total2[sameDate[k]]!!.toInt() + driveData[i]["value02"]!!.toInt()).toString()
                                    total3[sameDate[k]] = (total3[sameDate[k]]!!.toInt() + driveData[i]["value01"]!!.toInt()).toString()
                                }
                            } else {
                                // Speed adds value01 to total1, and value02, parsed as a decimal
                                // and truncated, to total2.
                                total1[sameDate[k]] = (total1[sameDate[k]]!!.toInt() + driveData[i]["value01"]!!.toInt()).toString()
                                total2[sameDate[k]] = (total2[sameDate[k]]!!.toInt() + driveData[i]["value02"]!!.toDouble().toInt()).toString()
                            }
                        }
                    }
                }
            }
        }

        //trip time에 대한 Y축데이터 보정
        if (menuType != 0) {
            // Outside day mode trip time is divided by 60 and rounded: 150 becomes 3, since 2.5
            // rounds up. Day mode keeps the stored values.
            if (type == searchType[1]) {
                for (i in 0 until size) {
                    val minute1 = Math.round(total1[sameDate[i]]!!.toInt() / 60f)
                    val minute2 = Math.round(total2[sameDate[i]]!!.toInt() / 60f)
                    total1[sameDate[i]] = minute1.toString()
                    total2[sameDate[i]] = minute2.toString()
                }
            }
        }

        //Y축 Kilometers 에 대한 값을 처리
        if (type == searchType[0] || type == searchType[3]) {
            // With conversion on, distance and speed totals are multiplied by 1.61 and rounded: 10
            // becomes 16.
            if (unitMenuFlag) {
                for (i in 0 until size) {
                    val mile1 = Math.round(total1[sameDate[i]]!!.toInt() * 1.61f)
                    val mile2 = Math.round(total2[sameDate[i]]!!.toInt() * 1.61f)
                    total1[sameDate[i]] = mile1.toString()
                    total2[sameDate[i]] = mile2.toString()
                }
            }
        }
        for (k in 0 until size) {
            // Distance bars sit at k + 0.5 because they are drawn ungrouped and must line up with
            // the centred labels; the other sets start at k and groupBars moves them.
            yVals1.add(BarEntry(if(type == searchType[0]){(k + (0.5)).toFloat()} else {k.toFloat()}, total1[sameDate[k]]!!.toFloat()))
            yVals2.add(BarEntry(k.toFloat(), total2[sameDate[k]]!!.toFloat()))
            yVals3.add(BarEntry(k.toFloat(), total3[sameDate[k]]!!.toFloat()))
        }

        if(type == searchType[0]) {
            // Distance draws a single set.
            yVals2.clear()
        }

        // Only events use the third set.
        if(yVals3.size > 0 && type != searchType[2]) {
            yVals3.clear()
        }

    }

    /**
     * Type 0 opens a date picker for the current period; any other value opens TravelActivity2 for
     * calState's date.
     */
    private fun dateCheck(type: Int) {
        var year = calState[Calendar.YEAR]
        var month = calState[Calendar.MONTH]
        var day = calState[Calendar.DATE]
        if (type == 0) {
            // Day and week use the platform DatePickerDialog, whose result goes to
            // onDateSetListener2. Month and year use BaseDateTime_BottomDialogFragment with page M
            // or Y.
            if (menuType == 0 || menuType == 1) {
                val listener = onDateSetListener2
                val dialog = DatePickerDialog(mCtx!!, listener, year, month, day)
                dialog.show()
            } else {
                val page = if (menuType == 2) "M" else "Y"
                // The initial value is year, month and day joined by dashes, with the 1-based
                // month passed through Utils.getZero.
                val dataList = arrayListOf(
                    year.toString() + "-" + Utils.getZero(month + 1) + "-" + Utils.getZero(day)
                )
                val setting =
                    Setting("POP", "", page, dataList, false, 1)
                val dialog =
                    BaseDateTime_BottomDialogFragment(mCtx!!)
                dialog.setCallBack(object : CallBackFncListener {
                    override fun onSuccess(`object`: Any?) {
                        // The dialog's result is read as a list of year, month and day and applied
                        // by makeDateRtn.
                        val result = `object` as ArrayList<Int>
                        makeDateRtn(result)
                        dialog.dismiss()
                    }

                    override fun onError(`object`: Any?) {
                        dialog.dismiss()
                    }

                    override fun onSuccess(`object`: Any?, goHome: Boolean) {}
                })
                dialog.setContents(setting)
                dialog.show(parentFragmentManager, "InfoMsg_DialogFragment")
            }
        } else {
            // isOpen blocks a second launch until onResume clears it.
            if (isOpen) return
            isOpen = true
            val intent = Intent(mCtx, TravelActivity2::class.java)
            intent.putExtra("year", year)
            // Calendar months are 0-based, so 1 is added for the intent.
            intent.putExtra("month", month + 1)
            intent.putExtra("day", day)
            intent.putExtra("apName", appName)
            intent.putExtra("modelName", modelName)
            intent.putExtra("unitMenuFlag", unitMenuFlag)
            intent.putExtra("requestCode", 0)
            activityResultLauncher?.launch(intent)
        }
    }

    /**
     * Works like dateCheck(type) but starts from a given day, month and year. In month or year
     * mode with no drive data it falls back to calState: the 1st of its month, or month 0 and day
     * 1 in year mode. In week mode with no drive data it falls back to the week's first day from
     * Utils.getCurWeek, parsed from its yyyy.MM.dd form with 1 subtracted from the month.
     */
    private fun dateCheck(type: Int, dayData: Int, monthData: Int, yearData: Int) {
        var yearData = yearData
        var monthData = monthData
        var dayData = dayData
        if (menuType == 0 || menuType == 1) {
        } else {
            if (driveData.size == 0) {
                yearData = calState[Calendar.YEAR]
                if (menuType == 2) {
                    monthData = calState[Calendar.MONTH]
                    dayData = 1
                } else {
                    monthData = 0
                    dayData = 1
                }
            }
        }
        if (menuType != 0) {
            if (menuType == 1) {
                if (driveData.size == 0) {
                    val weekDate = Utils.getCurWeek(calState, defaultFormat, 0)
                    yearData = weekDate.substring(0, 4).toInt()
                    monthData = weekDate.substring(5, 7).toInt() - 1
                    dayData = weekDate.substring(8).toInt()
                }
            }
        }
        // DatePickerDialog receives monthData - 1 here.
        if (type == 0) {
            if (menuType == 0 || menuType == 1) {
                val listener = onDateSetListener2
                val dialog = DatePickerDialog(mCtx!!, listener, yearData, monthData - 1, dayData)
                dialog.show()
            } else {
                val page = if (menuType == 2) "M" else "Y"
                val dataList = arrayListOf(
                    yearData.toString() + "-" + Utils.getZero(monthData) + "-" + Utils.getZero(dayData)
                )
                val setting =
                    Setting("POP", "", page, dataList, false, 1)
                val dialog = BaseDateTime_BottomDialogFragment(mCtx!!)
                dialog.setCallBack(object : CallBackFncListener {
                    override fun onSuccess(`object`: Any?) {
                        val result = `object` as ArrayList<Int>
                        makeDateRtn(result)
                        dialog.dismiss()
                    }

                    override fun onError(`object`: Any?) {
                        dialog.dismiss()
                    }

                    override fun onSuccess(`object`: Any?, goHome: Boolean) {}
                })
                dialog.setContents(setting)
                dialog.show(parentFragmentManager, "InfoMsg_DialogFragment")
            }
        } else {
            if (isOpen) return
            isOpen = true
            val intent = Intent(mCtx, TravelActivity2::class.java)
            intent.putExtra("year", yearData)
            // The month goes to the intent as received; the tap listener passes the 1-based month
            // parsed from a label or date string.
            intent.putExtra("month", monthData)
            intent.putExtra("day", dayData)
            intent.putExtra("apName", appName)
            intent.putExtra("modelName", modelName)
            intent.putExtra("unitMenuFlag", unitMenuFlag)
            intent.putExtra("requestCode", 0)
            activityResultLauncher?.launch(intent)
        }
    }

    override fun onResume() {
        super.onResume()
        // Allows TravelActivity2 to be opened again and redraws the current period, so data that
        // changed while away shows on return.
        isOpen = false
        historyMenuChange(menuType)
    }

    /**
     * Applies a picker result given as year, month and day. Index 1 goes straight into
     * Calendar.MONTH, so it must be 0-based. initDate(0) then redraws.
     */
    fun makeDateRtn(rtn_val: ArrayList<Int>) {
        val years = rtn_val[0]
        val months = rtn_val[1]
        val days = rtn_val[2]
        //주행기록(거리, 시간, 이벤트, 속도)의 년도는 마지막 날자로 값을 변환한다.
        if (menuType == 3) {
            calNow.set(Calendar.MONTH, 11)
            calNow.set(Calendar.DATE, calNow.getActualMaximum(Calendar.DAY_OF_MONTH))
        }
        calNow = Calendar.getInstance()
        calState.set(Calendar.YEAR, years)
        calState.set(Calendar.MONTH, months)
        calState.set(Calendar.DATE, days)
        initDate(0)
    }

    private fun getTotalData(
        tempList: ArrayList<HashMap<String, String>>,
        lastDate: String,
        dateLength: Int,
        size: Int,
        type: String
    ) {
        // Totals one statistic's rows for the summary texts, building the same keys and sums as
        // setChartData. It adds them into the shared total fields and then rewrites all eight
        // summary texts from the current field values. The texts are complete only after setChart
        // has called it for every search type.
        val sameDate = Array(size) { "" }
        var count = lastDate.toInt()
        for (i in 0 until size) {
            if (menuType == 3) {
                sameDate[i] = "" + count
                count++
            } else {
                sameDate[i] = if (count < 10) {
                    "0$count"
                } else {
                    "" + count
                }
                count++
                if (count > dateLength) count = 1
            }
        }
        val total1 = HashMap<String, String>()
        val total2 = HashMap<String, String>()
        val total3 = HashMap<String, String>()
        for (i in 0 until size) {
            total1[sameDate[i]] = "0"
            total2[sameDate[i]] = "0"
            total3[sameDate[i]] = "0"
        }
        for (k in 0 until size) {
            for (i in tempList.indices) {
                val s: String? = if (menuType == 3) {
                    tempList[i]["month"]!!.replace(".", "")
                } else {
                    tempList[i]["day"]
                }
                if (s == sameDate[k]) {
                    if (type == searchType[0]) {
                        total1[sameDate[k]] = (total1[sameDate[k]]!!.toInt() + tempList[i]["value01"]!!.toInt()).toString()
                    } else {
                        if (type == searchType[1]) {
                            if (tempList[i]["TYPE"] == "1") { //주행
                                total1[sameDate[k]] = (total1[sameDate[k]]!!.toInt() + tempList[i]["value01"]!!.toInt()).toString()
                            } else {
                                total2[sameDate[k]] = (total2[sameDate[k]]!!.toInt() + tempList[i]["value01"]!!.toInt()).toString()
                            }
                        } else {
                            if (type == searchType[2]) {
                                if (tempList[i]["TYPE"] == "1") {
                                    total1[sameDate[k]] = (total1[sameDate[k]]!!.toInt() + tempList[i]["value01"]!!.toInt()).toString()
                                } else {
                                    total2[sameDate[k]] = (total2[sameDate[k]]!!.toInt() + tempList[i]["value02"]!!.toInt()).toString()
                                    total3[sameDate[k]] = (total3[sameDate[k]]!!.toInt() + tempList[i]["value01"]!!.toInt()).toString()
                                }
                            } else {
                                total1[sameDate[k]] = (total1[sameDate[k]]!!.toInt() + tempList[i]["value01"]!!.toInt()).toString()
                                total2[sameDate[k]] = (total2[sameDate[k]]!!.toInt() + tempList[i]["value02"]!!.toDouble().toInt()).toString()
                            }
                        }
                    }
                }
            }
        }

        //trip time에 대한 Y축데이터 보정
        if (menuType != 0) {
            if (type == searchType[1]) {
                for (i in 0 until size) {
                    val minute1 = Math.round(total1[sameDate[i]]!!.toInt() / 60f)
                    val minute2 = Math.round(total2[sameDate[i]]!!.toInt() / 60f)
                    total1[sameDate[i]] = minute1.toString()
                    total2[sameDate[i]] = minute2.toString()
                }
            }
        }

        //Y축 Kilometers 에 대한 값을 처리
        if (type == searchType[0] || type == searchType[3]) {
            if (unitMenuFlag) {
                for (i in 0 until size) {
                    val mile1 = Math.round(total1[sameDate[i]]!!.toInt() * 1.61f)
                    val mile2 = Math.round(total2[sameDate[i]]!!.toInt() * 1.61f)
                    total1[sameDate[i]] = mile1.toString()
                    total2[sameDate[i]] = mile2.toString()
                }
            }
        }
        // Counts the speed slots whose second total is nonzero.
        var avg_count = 0
        for (k in 0 until size) {
            if (type == searchType[0]) {
                //거리
                mileageTotal += total1[sameDate[k]]!!.toInt()
            } else if (type == searchType[1]) {
                //시간
                tripTimeTotal01 += total1[sameDate[k]]!!.toInt()
                tripTimeTotal02 += total2[sameDate[k]]!!.toInt()
            } else if (type == searchType[2]) {
                //이벤트
                eventTotal01 += total1[sameDate[k]]!!.toInt()
                eventTotal02 += total2[sameDate[k]]!!.toInt()
                eventTotal03 += total3[sameDate[k]]!!.toInt()
            } else {
                // speedTotal01 becomes the largest first total of any slot. speedTotal02 sums the
                // second totals and is then divided by avg_count in integer division: slots 40, 0
                // and 50 give 90 / 2 = 45.
                speedTotal01 = if (speedTotal01 < total1[sameDate[k]]!!.toInt()) total1[sameDate[k]]!!.toInt() else speedTotal01

                if(total2[sameDate[k]]!!.toInt()!=0) {
                    avg_count++
                }

                speedTotal02 += total2[sameDate[k]]!!.toInt()
            }
        }

        if(type==searchType[3] && avg_count != 0) speedTotal02 = speedTotal02 / avg_count

        // Distance labels its sum with the kilometre string when conversion is on and the miles
        // string when it is off.
        binding!!.historyContentMsg01.setText(
            String.format(mCtx!!.getString(R.string.history_content_msg01), mileageTotal.toString() + " " + if (unitMenuFlag) mCtx!!.getString(R.string.history_viewer_mileage_kilometers) else mCtx!!.getString(
                R.string.history_viewer_mileage_miles))
        )

        val contentMsg = binding!!.historyContentMsg01.getText()
        // Logs the distance text after formatting.
        Log.d("getTotalData", "getTotalData: $contentMsg")

        // Trip time uses the hour text outside day mode, where values were divided by 60, and a
        // plural of minutes in day mode.
        binding!!.historyContentMsg0201.setText(
            String.format(
                mCtx!!.getString(R.string.history_content_msg02_01),
                if (menuType != 0) tripTimeTotal01.toString() + " " + mCtx!!.getString(R.string.history_viewer_hour) else resources.getQuantityString(
                    R.plurals.minutes,
                    tripTimeTotal01,
                    tripTimeTotal01
                )
            )
        )
        binding!!.historyContentMsg0202.setText(
            String.format(
                mCtx!!.getString(R.string.history_content_msg02_02),
                if (menuType != 0) tripTimeTotal02.toString() + " " + mCtx!!.getString(R.string.history_viewer_hour) else resources.getQuantityString(
                    R.plurals.minutes,
                    tripTimeTotal02,
                    tripTimeTotal02
                )
            )
        )
        binding!!.historyContentMsg0301.setText(
            String.format(
                mCtx!!.getString(R.string.history_content_msg03_01),
                eventTotal01.toString()
            )
        )
        binding!!.historyContentMsg0302.setText(
            String.format(
                mCtx!!.getString(R.string.history_content_msg03_02),
                eventTotal02.toString()
            )
        )
        binding!!.historyContentMsg0303.setText(
            String.format(
                mCtx!!.getString(R.string.history_content_msg03_03),
                eventTotal03.toString()
            )
        )
        // Speed texts use the same unit choice as distance.
        binding!!.historyContentMsg0401.setText(
            String.format(
                mCtx!!.getString(R.string.history_content_msg04_01),
                speedTotal01.toString() + " " + if (unitMenuFlag) mCtx!!.getString(R.string.history_viewer_kilometers) else mCtx!!.getString(
                    R.string.history_viewer_miles
                )
            )
        )
        binding!!.historyContentMsg0402.setText(
            String.format(
                mCtx!!.getString(R.string.history_content_msg04_02),
                speedTotal02.toString() + " " + if (unitMenuFlag) mCtx!!.getString(R.string.history_viewer_kilometers) else mCtx!!.getString(
                    R.string.history_viewer_miles
                )
            )
        )
    }
}
