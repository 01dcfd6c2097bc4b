/*
 * Tags one Adas model with one of four sealed variants, so a when can branch exhaustively.
 */
package kr.vellebex.vueroid.ui.live.adas

import kr.vellebex.data.model.Adas

sealed class AdasVersion() {
    data class AdasV1(val adas: Adas) : AdasVersion()
    data class AdasV2(val adas: Adas) : AdasVersion()
    data class AdasV2Rear(val adas: Adas) : AdasVersion()
    data class AdasV3(val adas: Adas) : AdasVersion()
}
