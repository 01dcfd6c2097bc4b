/*
 * Shows the travel log rows stored in a local database for one AP name, taken from the launching
 * intent, and one calendar day. The user can step day by day, pick a date, open a row's detail
 * screen, or select rows and delete them. init opens the database and seeds calState from the
 * intent, then setDataList reloads travelData for the current day and attaches a new adapter over
 * that same list. selectClick toggles the selection mode held in selectFlag, and each row's
 * "selected" string in travelData is the state shared by the item click handler, select-all,
 * allDelete and dataDelete. Deletions and returns from the detail screen all end by reloading
 * through setDataList(0).
 */
package kr.vellebex.vueroid.ui

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.launch
import kr.vellebex.data.db.DbAdapter
import kr.vellebex.data.repository.DeviceConnectRepository
import kr.vellebex.data.utils.NetworkManager
import kr.vellebex.data.utils.Utils
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.adapter.AdapterItemclickListener
import kr.vellebex.vueroid.adapter.TravelListAdapter2
import kr.vellebex.vueroid.databinding.Activity2TravelBinding
import kr.vellebex.vueroid.dialog.DialogCommon
import kr.vellebex.vueroid.ui.travelDetail.TravelDetailActivity
import kr.vellebex.vueroid.util.setInsetsPadding

/**
 * 트레블 기록 Activity
 */
@AndroidEntryPoint
class TravelActivity2 : Hilt_TravelActivity2() {
    private var binding: Activity2TravelBinding? = null
    private var calNow: Calendar? = null
    /**
     * calState is the day on screen; setDataList shifts it by an offset, so init must set it
     * before the first load.
     */
    private var calState: Calendar? = null
    private var mDb: DbAdapter? = null
    private var travelListAdapter: TravelListAdapter2? = null
    /**
     * defaultFormat builds the "yyyy.MM.dd" key passed to getTravelData, while dateFormat only
     * formats the "dd/MM/yyyy" label under the list.
     */
    private val defaultFormat: DateFormat = SimpleDateFormat("yyyy.MM.dd", Locale.US)
    private val dateFormat: DateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.US)
    /**
     * Each map is one log row; besides the AP_NAME, START and END columns read here it carries a
     * "selected" key holding "true" or "false" as text, read back with toBoolean, so a missing key
     * counts as false.
     */
    private var travelData: ArrayList<HashMap<String, String>> = arrayListOf()
    /**
     * When true, row taps toggle selection instead of opening the detail screen.
     */
    private var selectFlag = false
    var modelName = "" // AP 모델명
    /**
     * Writes the picked day into calState and reloads with offset 0; the month arrives zero-based,
     * matching Calendar.MONTH.
     */
    private val onDateSetListener = DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
        calNow = Calendar.getInstance()
        calState!![Calendar.YEAR] = year
        calState!![Calendar.MONTH] = month
        calState!![Calendar.DAY_OF_MONTH] = dayOfMonth
        setDataList(0)
    }
    @Inject
    lateinit var deviceConnectRepository: DeviceConnectRepository
    private var activityResultLauncher: ActivityResultLauncher<Intent>? = null


     override fun onCreate(savedInstanceState: Bundle?) {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity2_travel)
        binding?.activity = this
        // The network switch runs in a lifecycle-bound coroutine, and init runs right after
        // without waiting for it.
        lifecycleScope.launch {
            NetworkManager.switchToAvailableNetwork(this@TravelActivity2)
        }
        init()
        // Pads the root by the system bar insets and consumes them so child views do not apply
        // them again.
        ViewCompat.setOnApplyWindowInsetsListener(binding!!.root) { v, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(insets.left, insets.top, insets.right, insets.bottom)
            WindowInsetsCompat.CONSUMED
        }
    }

    /**
     * Older result path that reloads on request code 0 with RESULT_OK; the detail screen itself is
     * launched through activityResultLauncher, which has its own callback.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 0 && resultCode == RESULT_OK) {
            setDataList(0)
        }
    }

    /**
     * Back always returns RESULT_OK with an empty intent, the same as the travel_back button.
     */
    override fun onBackPressed() {
        val intent = Intent()
        setResult(RESULT_OK, intent)
        finish()
    }

     /**
      * Pairs with the network switch made in onCreate; the database is closed and the field
      * cleared so it is released once.
      */
     override fun onDestroy() {
        super.onDestroy()
         NetworkManager.reconnectNetwork(this)
        if (mDb != null) {
            mDb!!.close()
            mDb = null
        }
    }

    /**
     * Reached through the layout, which gets this activity via binding.activity.
     */
    fun onClick(view: View) {
        val intent = Intent()
        when (view.id) {
            R.id.travel_back -> { //뒤로가기 버튼
                setResult(RESULT_OK, intent)
                finish()
            }
            // Offsets -1 and +1 move calState one day back or forward before reloading.
            R.id.travel_date_backward_layout -> { //날짜 이전 클릭시 트레블 로그
                setDataList(-1)
            }
            R.id.travel_date_forward_layout -> {//해당날짜 다음 클릭시 트레블 로그
                setDataList(1)
            }
            R.id.travel_date_txt -> { //날자 텍스트 클릭 시 달력 표시
                // Opens the picker on calState's current day; Calendar.DATE is the same field as
                // DAY_OF_MONTH.
                DatePickerDialog(mCtx, onDateSetListener, calState!![Calendar.YEAR], calState!![Calendar.MONTH], calState!![Calendar.DATE]).show()
            }

            R.id.travel_select, R.id.travel_log_select -> { //트레블 리스트 선택 버튼 클릭(중복선택)
                selectClick()
            }
            R.id.travel_delete, R.id.viewer_delete -> { //트레블 삭제
                dataDelete()
            }

            R.id.travel_all_select -> { //트리블 리스트 전체 선택 and 취소
                // The button's own label picks the direction: if it shows the unselect text, every
                // row is cleared, otherwise every row is marked, and the label flips.
                if(binding!!.travelAllSelect.text.toString().contains(getString(R.string.travel_all_unselect)))
                {
                    for (i in travelData.indices){
                        travelData[i]["selected"] = false.toString()
                        travelListAdapter!!.notifyDataSetChanged()
                    }
                    binding!!.travelAllSelect.text = getString(R.string.travel_all_select)
                }else
                {
                    for (i in travelData.indices) {
                        travelData[i]["selected"] = true.toString()
                        travelListAdapter!!.notifyDataSetChanged()
                    }
                    binding!!.travelAllSelect.text = getString(R.string.travel_all_unselect)
                }
            }

            R.id.iv_select_close -> {//선택 취소
                selectClick()
            }
            //모두삭제
            R.id.viewer_delete_all -> {
                allDelete()
            }

        }
    }

    private fun init() {
        binding?.root?.setInsetsPadding(top = true, bottom = true)

        //디비 열기
        mDb = DbAdapter(mCtx)
        mDb!!.open()
        //초기 날짜설정
        calNow = Calendar.getInstance()
        calState = Calendar.getInstance()
        // The intent month is one-based, hence the minus 1; without a month extra the value is 0 -
        // 1 = -1, which the lenient Calendar treats as December of the year before.
        calState!![Calendar.YEAR] = intent.getIntExtra("year", 2019)
        calState!![Calendar.MONTH] = intent.getIntExtra("month", 0) - 1
        calState!![Calendar.DAY_OF_MONTH] = intent.getIntExtra("day", 1)

        // AP 모델명
        modelName = intent.getStringExtra("modelName") ?: ""

        // First load runs before the launcher is registered; registration is still inside
        // onCreate, as registerForActivityResult requires.
        setDataList(0)

        activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                //삭제 진행시 레이아웃 로딩 및 초기화
                val requestCode = result.data?.getIntExtra("requestCode", 0)
                // Reloads only if the returned data carries requestCode 0; with no data the value
                // is null and nothing reloads.
                if (requestCode == 0) {
                    setDataList(0)
                }
            }
        }

    }

    /**
     * AP 및 날짜별 트레블 리스트 설정
     * @param _day
     */
    private fun setDataList(_day: Int) {
        // Without an apName extra nothing loads and calState is not moved.
        val apName = intent.getStringExtra("apName") ?: return
        // Leaves selection mode first; selectClick toggles selectFlag back to false and clears all
        // selections.
        if (selectFlag) {
            selectClick()
        }
        // add rolls over month and year boundaries, e.g. -1 on day 1 lands on the last day of the
        // previous month.
        calState!!.add(Calendar.DAY_OF_MONTH, _day)
        binding!!.travelDateTxt.text = dateFormat.format(calState!!.time) //하단 날짜 설정
        val date = defaultFormat.format(calState!!.time)
        // The list object is replaced, so the adapter below is rebuilt to point at the new one.
        travelData = mDb!!.getTravelData(apName, date)
        //체크박스 기본 설정
        selectFlag = false
        binding!!.travelSelect.text = getString(R.string.travel_select) //선택 버튼 기본설정

        //버튼들 기본 visible gone 설정
        binding!!.travelDelete.visibility = View.GONE
        binding!!.travelAllSelect.visibility = View.GONE
        // With zero rows the previous adapter stays attached but the list is hidden.
        if (travelData.size == 0) {
            //트레블 로그가 존재 하지 않으면 리스트 숨김 처리
            emptyCheck(false)
        } else {
            //어뎁터 생성 및 할당
            emptyCheck(true)
            // The adapter shares travelData, so writing a "selected" value and calling
            // notifyDataSetChanged is enough to redraw it.
            travelListAdapter = TravelListAdapter2(this, travelData, modelName)
            binding!!.travelListContent.adapter = travelListAdapter
            val layoutManager = LinearLayoutManager(mCtx)
            layoutManager.orientation = RecyclerView.VERTICAL
            binding!!.travelListContent.layoutManager = layoutManager
            travelListAdapter!!.notifyDataSetChanged()
            travelListAdapter!!.setAdpOnClickListener(object : AdapterItemclickListener {
                override fun onItemClick(position: Int) {
                    if (selectFlag) {
                        //삭제 상태인 경우
                        val currentChecked = travelData[position]["selected"].toBoolean()
                        travelData[position]["selected"] = (!currentChecked).toString()
                        travelListAdapter!!.notifyDataSetChanged()
                        val checkSize = travelData.size
                        var checkCount = 0
                        for (i in 0 until checkSize) {
                            if (travelData[i]["selected"].toBoolean()) checkCount++
                        }
                        binding?.tvSelectedCount?.text = checkCount.toString() + " " + getString(R.string.selected_txt)
                    } else {
                        //클릭 리스너로 해당 position 의 데이터 트레블 화면으로 이동
                        val intent = Intent(mCtx, TravelDetailActivity::class.java)
                        // The whole list and the tapped position go to the detail screen;
                        // ArrayList and HashMap are Serializable.
                        intent.putExtra("travelData", travelData as Serializable)
                        intent.putExtra("position", position)
                        intent.putExtra("unitMenuFlag", this@TravelActivity2.intent.getBooleanExtra("unitMenuFlag", false))
                        // The launcher callback reloads only when the result data carries this 0
                        // back.
                        intent.putExtra("requestCode", 0)
                        activityResultLauncher?.launch(intent)
                    }
                }

                override fun onActionClick(actiontype: String, data: Any?) {
                    when (actiontype) {
                        "HEADER" -> {}
                        "LONGCLICK" -> {
                            selectClick()
                        }
                    }
                }
            })
        }
    }

    /**
     * 트레블 로그 존재시 , 미 존재시 분기의 따른 매퍼
     * @param flag
     */
    private fun emptyCheck(flag: Boolean) {
        // Exactly one of the list and the empty view is visible.
        binding!!.travelListContent.visibility = if (flag) View.VISIBLE else View.GONE
        binding?.viewEmpty?.visibility = if (flag) View.GONE else View.VISIBLE
    }

    /**
     * 하단 중복선택 버튼 클릭
     */
    private fun selectClick() {
        // With no adapter or no rows only a toast is shown and selectFlag stays as it was, but the
        // panel update below still runs.
        if (travelListAdapter == null || travelData.size <= 0) {
            Utils.toastShowing(mCtx, getString(R.string.empty_msg))
        } else {
            selectFlag = !selectFlag
            travelListAdapter!!.setSelectFlag(selectFlag)
            val dataSize = travelData.size
            // Every toggle clears all selections, whether entering or leaving selection mode.
            for (i in 0 until dataSize) {
                travelData[i]["selected"] = false.toString()
            }
            binding!!.travelSelect.text = if (selectFlag) getString(R.string.cancel) else getString(R.string.travel_select)
            binding!!.travelBar01.visibility = if (selectFlag) View.VISIBLE else View.GONE
            binding!!.travelDelete.visibility = if (selectFlag) View.VISIBLE else View.GONE
            binding!!.travelBar02.visibility = if (selectFlag) View.VISIBLE else View.GONE
            binding!!.travelAllSelect.visibility = if (selectFlag) View.VISIBLE else View.GONE
            travelListAdapter!!.notifyDataSetChanged()
        }
        // The normal control bar swaps with the selection bar and bottom delete bar; entering the
        // mode resets the counter to 0.
        if (!selectFlag) {
            binding!!.rlViewControll.visibility =  View.VISIBLE
            binding!!.rlSelectControll.visibility =  View.GONE
            binding!!.viewerBottomLayout.visibility =  View.GONE
        }else{
            binding!!.rlViewControll.visibility =  View.GONE
            binding!!.rlSelectControll.visibility =  View.VISIBLE
            binding!!.viewerBottomLayout.visibility =  View.VISIBLE
            binding?.tvSelectedCount?.text = "0 " + getString(R.string.selected_txt)
        }
        //상태바 색 변경 t
        runOnUiThread {
            val content = window?.decorView
            val color = if (selectFlag) R.color.colorPrimary else R.color.almost_black
            if (content != null) {
                window?.statusBarColor = resources.getColor(color, null)
            }
        }
    }

    /**
     * 모두삭제
     */
    fun allDelete() {
        // Marks every row so dataDelete counts selectCnt equal to the list size and shows the
        // delete-all message.
        val dataSize = travelData.size
        for (i in 0 until dataSize) {
            travelData[i]["selected"] = true.toString()
        }
        travelListAdapter!!.notifyDataSetChanged()
        binding?.tvSelectedCount?.text = "All Selected"
        dataDelete()

    }

    /**
     * 선택 삭제
     */
    private fun dataDelete() {
        var selectCnt = 0
        var dialog_msg: String
        // Counts rows whose "selected" text parses as true.
        selectCnt = travelData.count { it["selected"].toBoolean() }

        if (selectCnt == 0) {
            Utils.toastShowing(mCtx, mCtx.getString(R.string.travel_delete_error))
            return
        }

        // E.g. 3 of 3 selected uses travel_all_delete_msg, while 2 of 3 uses travel_delete_msg.
        dialog_msg = if (selectCnt == travelData.size) mCtx.getString(R.string.travel_all_delete_msg) else mCtx.getString(R.string.travel_delete_msg)

        dialogCommon = DialogCommon(mCtx, mCtx.getString(R.string.dialog_delete_title), dialog_msg, mCtx.getString(R.string.ok), mCtx.getString(R.string.cancel))

        // The outcome is read after the dialog closes; only when isCancel is true are the selected
        // rows deleted, each by its AP_NAME, START and END values.
        dialogCommon?.setOnDismissListener {
            if (dialogCommon != null) {
                if (dialogCommon?.isCancel == true) {
                    //삭제 처리
                    for (i in travelData.indices) {
                        if (travelData[i]["selected"].toBoolean()) {
                            val apName = travelData[i]["AP_NAME"] ?: break
                            val START = travelData[i]["START"]
                            val END = travelData[i]["END"]
                            mDb!!.deleteHistoryData(apName, START, END) // 로그삭제
                        }
                    }
                    dialogCommon?.dismiss()

                    //삭제 완료 팝업
                    dialogCommon = DialogCommon(mCtx, mCtx.getString(R.string.dialog_delete_title), mCtx.getString(R.string.dialog_delete_success), mCtx.getString(R.string.ok))

                    dialogCommon?.setOnDismissListener {
                        //삭제 진행시 레이아웃 로딩 및 초기화
                        setDataList(0)
                    }
                    dialogCommon?.show()
                }
            }
        }
        dialogCommon?.show()

    }
}
