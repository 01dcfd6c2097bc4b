/*
 * A composable that draws the back-button drawable as a white-tinted icon.
 */
package kr.vellebex.vueroid.ui.setting

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import kr.vellebex.vueroid.R

@Composable
internal fun SettingFragmentLambda2() {
    // The second argument is the icon's accessibility content description.
    Icon(
        painterResource(id = R.drawable.ic_btn_back),
        "뒤로가기",
        tint = Color.White
    )
}
