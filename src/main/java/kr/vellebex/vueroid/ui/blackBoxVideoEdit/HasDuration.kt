package kr.vellebex.vueroid.ui.blackBoxVideoEdit

/**
 * Duration을 읽어올 수 있는 상태
 */
suspend fun BlackBoxVideoEditActivity2.hasDuration(duration: Long): Boolean = duration > 0
