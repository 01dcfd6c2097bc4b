/*
 * Waits for the first positive duration in the edit UI state, then sets up the playback seek bar
 * and the range seek bar once. The call returns after that single value, so later duration changes
 * are not applied to either bar. The range handles are placed in a posted runnable, which runs
 * after layout gives the range bar a width.
 */
package kr.vellebex.vueroid.ui.blackBoxVideoEdit

import android.util.Log
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kr.vellebex.data.utils.Utils

class SeekbarDurationObserver(
    private val activity: BlackBoxVideoEditActivity2,
) {
    suspend fun observe() {
        // 최초 duration 값만 가져옵니다.
        val duration = activity.editViewModel.editUiState.map { it.duration }.first { it > 0 }

        // SeekBar 초기화 (처음 한 번만)
        activity.binding.blackBoxVideoEditSeekbar.max = duration.toInt()
        // Returning true consumes every touch, so the user cannot drag this bar.
        activity.binding.blackBoxVideoEditSeekbar.setOnTouchListener { _, _ -> true }
        activity.binding.blackBoxVideoEditSeekbar.progress = 0

        // Range 초기화 (처음 한 번만)
        activity.binding.blackBoxVideoEditRangeSeekbar.setScaleRangeMin(0f)
        activity.binding.blackBoxVideoEditRangeSeekbar.setScaleRangeMax(duration.toFloat())
        activity.binding.blackBoxVideoEditMaxTime.text = Utils.getTime(duration.toInt())

        // RangeSeekBar 위치를 레이아웃이 완료된 후 설정
        activity.binding.blackBoxVideoEditRangeSeekbar.post {
            Log.d(activity.TAG, "initObserver: binding.blackBoxVideoEditRangeSeekbar.width ${activity.binding.blackBoxVideoEditRangeSeekbar.width}")
            // 초기 위치 설정
            activity.binding.blackBoxVideoEditRangeSeekbar.setSeekbarPosition(0, activity.binding.blackBoxVideoEditRangeSeekbar.width, true)

            // 실제 end 값에 맞는 위치 계산 후 업데이트
            val widthDuration = duration.toInt().coerceAtLeast(1)
            val (leftPosition, rightPosition) = activity.editViewModel.editUiState.value.let {
                val leftPosition = 0
                // Converts the end time to pixels with integer division. For example, end 5000 on
                // a 1000-px bar with duration 10000 gives 500. widthDuration is at least 1, so
                // this never divides by zero.
                val rightPosition = it.end * activity.binding.blackBoxVideoEditRangeSeekbar.width / widthDuration

                leftPosition to rightPosition
            }

            activity.binding.blackBoxVideoEditRangeSeekbar.setSeekbarPosition(leftPosition, rightPosition, false)
        }
    }
}
