/*
 * Lists four history time-span choices: day, week, months and year.
 */
package kr.vellebex.data.model

enum class HistoryMenu {
    HISTORY_DAY,
    HISTORY_WEEK,
    HISTORY_MONTHS,
    HISTORY_YEAR
}
