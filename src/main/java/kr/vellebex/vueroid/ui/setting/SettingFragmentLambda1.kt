/*
 * A composable that shows the localized setting-menu title as plain text.
 */
package kr.vellebex.vueroid.ui.setting

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import kr.vellebex.vueroid.R

@Composable
internal fun SettingFragmentLambda1() {
    // fillMaxHeight takes the parent's full height, then wrapContentHeight centres the text
    // vertically within that space.
    Text(
        text = stringResource(id = R.string.menu_setting),
        modifier = Modifier
            .fillMaxHeight()
            .wrapContentHeight(Alignment.CenterVertically)
    )
}
