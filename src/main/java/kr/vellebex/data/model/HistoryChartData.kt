/*
 * Three string-valued bar series with their date labels and totals for one chart.
 */
package kr.vellebex.data.model

data class HistoryChartData(
    val barChartData1: Map<String, String> = emptyMap(),
    val barChartData2: Map<String, String> = emptyMap(),
    val barChartData3: Map<String, String> = emptyMap(),
    val dateArr: Array<String> = emptyArray(),
    val xVals: List<String> = emptyList(),
    var totalData: TotalData = TotalData(),
    ) {
    /**
     * True when every bar value is the string "0", so "0.0" counts as data, and also true when all
     * three series are empty.
     */
    val isEmpty: Boolean
        get() = (barChartData1.values + barChartData2.values + barChartData3.values).all { it == "0" }
}
