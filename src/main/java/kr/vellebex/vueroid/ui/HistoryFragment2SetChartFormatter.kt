/*
 * Maps chart x-axis positions to the label strings in xVals and logs each label it returns.
 */
package kr.vellebex.vueroid.ui

import android.util.Log
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.IAxisValueFormatter

// 축 값을 반올림한 인덱스의 라벨을 보여주고, 범위를 벗어나면 빈 문자열을 반환한다.
class HistoryFragment2SetChartFormatter(val xVals: ArrayList<String>) : IAxisValueFormatter{
    override fun getFormattedValue(value: Float, axis: AxisBase?): String {
        try {
            // For example, 1.6f rounds to 2 and shows xVals[2], while 1.4f rounds to 1; any
            // Exception is caught, not only index errors.
            val xIndex = xVals[Math.round(value)]
            Log.d("chartlog", "getFormattedValue: '$xIndex'")
            return xIndex
        } catch (e: java.lang.Exception) {
        }
        return ""
    }
}
