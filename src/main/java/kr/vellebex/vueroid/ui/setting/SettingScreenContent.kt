/*
 * Picks the settings UI by state: Updated draws the setting list inside the scaffold padding,
 * Reboot navigates up, and any other state renders nothing.
 */
package kr.vellebex.vueroid.ui.setting

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.navigation.fragment.findNavController

@Composable
internal fun SettingScreenContent(
    state: SettingUiState3,
    fragment: SettingFragment,
    onEvent: (SettingEvent) -> Unit,
    padding: PaddingValues,
) {
    if (state is SettingUiState3.Updated) {
        fragment.SettingListView(onEvent, Modifier.padding(padding), state)
    } else if (state is SettingUiState3.Reboot) {
        // Keyed on state, so navigateUp runs once per Reboot value instead of on every
        // recomposition.
        LaunchedEffect(state) {
            fragment.findNavController().navigateUp()
        }
    }
}
