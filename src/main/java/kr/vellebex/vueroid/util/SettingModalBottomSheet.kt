/*
 * Presents a bottom sheet that lets the user pick one value of a Setting, and decides which
 * warning, if any, comes with a change. SettingBottomSheet only hosts SettingBottomSheetItem in a
 * fully expanded ModalBottomSheet. The item keeps the pending choice in local state until OK is
 * pressed. The helper functions turn the setting type, the model string and the chosen value into
 * a SettingApplyMode, then into a warning string or null. That string is shown as a header line
 * and, when the value has changed, as a confirmation dialog before onConfirm is called.
 */
package kr.vellebex.vueroid.util

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kr.vellebex.data.model.Setting
import kr.vellebex.data.utils.StringUtils
import kr.vellebex.data.utils.Utils
import kr.vellebex.data.utils.Utils.isD20
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.SampleData
import kr.vellebex.vueroid.dialog.DialogCommon
import kr.vellebex.vueroid.ui.setting.SettingApplyMode

@Composable
fun SettingBottomSheet(
    setting: Setting,
    model: String,
    onDismiss: () -> Unit = {},
    onConfirm: (Setting, Int) -> Unit = {_,_ ->},
    onVolume: (Int) -> Unit = {},
) {
    // With skipPartiallyExpanded set, the sheet has no half-open state, so it opens straight to
    // full height.
    val bottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    ModalBottomSheet(
        onDismissRequest = { onDismiss() },
        modifier = Modifier
            .statusBarsPadding()
            .background(Color.Transparent),
        sheetState = bottomSheetState,
    ) {
        // The sheet never hides itself; closing on OK, Cancel or a swipe happens only through the
        // caller's onDismiss.
        SettingBottomSheetItem(setting, onDismiss, onConfirm, model, onVolume)
    }
}

@Composable
fun SettingBottomSheetItem(
    setting: Setting,
    onDismiss: () -> Unit = {},
    onConfirm: (Setting, Int) -> Unit = { _, _ -> },
    model: String = "",
    onVolume: (Int) -> Unit = {},
) {

    val context: Context = LocalContext.current
    // Holds a value taken from contentValues, not a row index, seeded from currentSetting. Because
    // remember has no key, a different setting passed in a later recomposition does not reset it.
    val select3 = remember {
        mutableIntStateOf(setting.currentSetting)
    }

    // Scroll to the position of the currently selected value
    val scroll = rememberLazyListState()
    // Runs once when the item enters composition. With contentValues [0, 1, 2] and a selection of
    // 2, it scrolls to row 2. If the selection is not in the list, indexOfFirst returns -1, which
    // is clamped to row 0.
    LaunchedEffect(Unit) {
        scroll.scrollToItem(setting.contentValues.indexOfFirst { value ->
            value == select3.intValue
        }.coerceAtLeast(0))
    }

    Column(
        modifier = Modifier
            .background(colorResource(R.color.white))
            .wrapContentHeight()
    ) {
        Text(
            text = StringUtils.convert(context, setting.description),
            modifier = Modifier.padding(16.dp),
            fontSize = 15.sp,
            color = colorResource(R.color.title)
        )
        // Called without userSetting, so the voltage_limit and park_isp_mode branches, which
        // compare a chosen value, can never match here. Only warnings that depend on type and
        // model show in the header.
        getWarningMsg(context, setting, model)?.let {
            Text(
                text = it,
                modifier = Modifier.padding(start = 16.dp, bottom = 10.dp),
                fontSize = 13.sp,
                color = colorResource(R.color.azure)
            )
        }
        // weight(1f, false) lets a long list shrink so the divider and buttons stay on screen,
        // without stretching a short list.
        LazyColumn(
            state = scroll,
            modifier = Modifier.weight(1f, false)
        ) {
            // contents and contentValues are read in parallel by index, so contentValues needs at
            // least as many entries as contents.
            itemsIndexed(
                setting.contents,
                itemContent = { index: Int, s: String ->
                    val msg = if (s.toIntOrNull() != null) {
                        // Numeric labels are passed through StringUtils.convert, and the raw label
                        // is shown when it returns null. Non-numeric labels are shown as they are.
                        StringUtils.convert(context, s) ?: s
                    } else s
                    val value = setting.contentValues[index]

                    val interactionSource = remember { MutableInteractionSource() }
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp)
                            .clickable(
                                interactionSource = interactionSource,
                                indication = null,
                                onClick = {
                                    select3.intValue = value
                                    if (setting.type == "speaker_volume") {
                                        // Only speaker_volume reports a tap right away, before OK;
                                        // every other type reports its choice only through
                                        // onConfirm.
                                        onVolume(value)
                                    }
                                }),
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        Text(
                            text = msg,
                            modifier = Modifier.weight(1f),
                            color = if (select3.intValue == value) {
                                colorResource(R.color.colorPrimary)
                            } else {
                                colorResource(R.color.black)
                            }
                        )
                        // The check mark goes on every row whose value equals the pending choice,
                        // so duplicate values in contentValues would mark several rows.
                        if (select3.intValue == value) {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_baseline_check_24),
                                contentDescription = "선택된 설정",
                                tint = colorResource(id = R.color.colorPrimary)
                            )
                        }
                    }
                }
            )
        }
        HorizontalDivider(
            thickness = 1.dp,
            color = colorResource(R.color.cool_grey),
        )

        Row(
            modifier = Modifier.height(55.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            Text(
                text = stringResource(R.string.cancel),
                modifier = Modifier
                    .weight(1f)
                    .clickable(onClick = { onDismiss() }),
                textAlign = TextAlign.Center
            )
            // OK first calls onDismiss, then calls onConfirm only if the pending value differs
            // from currentSetting. An unchanged value returns without any callback.
            Text(
                text = stringResource(R.string.ok),
                modifier = Modifier
                    .weight(1f)
                    .clickable(onClick = {
                        onDismiss.invoke()
                        if (setting.currentSetting == select3.intValue) {
                            return@clickable
                        }

                        getDialogWarningMsg(context, setting, model, select3.intValue)?.let {
                            // The change is passed to onConfirm from the dialog's dismiss
                            // listener, only when isCancel is true and type is 0. Any other
                            // dismissal drops the pending value.
                            DialogCommon(
                                context,
                                context.getString(R.string.msg_setting_alert_title),
                                it,
                                context.getString(R.string.ok),
                                context.getString(R.string.cancel)
                            ).apply {
                                this.setOnDismissListener {
                                    if (this.isCancel && this.type == 0) {
                                        onConfirm(setting, select3.intValue)
                                    }
                                }
                                show()
                            }
                            // Returning here keeps the direct onConfirm below from running before,
                            // or in addition to, the dialog's listener.
                            return@clickable
                        }

                        onConfirm(setting, select3.intValue)
                    }),
                color = colorResource(R.color.colorPrimary),
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * The first matching branch wins, so order decides the result. For example, drivetimelapse on a
 * model where isD20() is true gives REQUIRE_FORMAT; on any other model it reaches the list below
 * and gives REQUIRE_RESTART.
 */
fun getSettingApplyMode(setting: Setting, model: String, userSetting: Int? = null): SettingApplyMode {
    val i = when {
        (model == "U22-QHD" && setting.type == "voltage_limit" && userSetting == 5)
                || (model == "U4K" && setting.type == "voltage_limit" && userSetting == 0)
        -> SettingApplyMode.BATTERY_WARNING

        // reartype needs a format only on the three listed models. Elsewhere it falls through to
        // APPLY_ONLY, because no later branch lists it.
        listOf(
            "memory_assign",
            "parkfps",
            "video_bitrate",
            "rearCam"
        ).contains(setting.type) || (setting.type == "reartype" && (model == "D20-Q2-PLUS" || model == "D20-Q2" || model == "U22-QHD")) -> {
            SettingApplyMode.REQUIRE_FORMAT
        }

        // A format is needed only when park_isp_mode moves between the {0, 1} group and 2. For
        // example, 0 to 2 or 2 to 1 gives REQUIRE_FORMAT, while 0 to 1 falls through to
        // APPLY_ONLY. A null userSetting matches neither side.
        setting.type == "park_isp_mode"
                && ((setting.currentSetting == 0 || setting.currentSetting == 1) && userSetting == 2
                || (userSetting == 0 || userSetting == 1) && setting.currentSetting == 2) -> {
            SettingApplyMode.REQUIRE_FORMAT
        }

        // This branch must come before the restart list, which also contains drivetimelapse.
        setting.type == "drivetimelapse" && model.isD20() -> {
            SettingApplyMode.REQUIRE_FORMAT
        }

        listOf(
            "drivetimelapse",
            "hdr",
            "drive_isp_mode"
        ).contains(setting.type) -> {
            SettingApplyMode.REQUIRE_RESTART
        }

        setting.type == "drivetimelapse" && !model.isD20() -> {
            SettingApplyMode.REQUIRE_RESTART
        }

        else ->
            // 설정적용
            SettingApplyMode.APPLY_ONLY
    }
    return i
}

/**
 * Maps each mode to its alert string. APPLY_ONLY yields null, which means no header line and no
 * confirmation dialog.
 */
fun getWarningMsg(context: Context, setting: Setting, model: String, userSetting: Int? = null): String? {
    val settingApplyMode = getSettingApplyMode(setting, model, userSetting)
    return when (settingApplyMode) {
        SettingApplyMode.REQUIRE_RESTART -> {
            context.getString(R.string.msg_setting_alert1)
        }
        SettingApplyMode.REQUIRE_FORMAT -> {
            context.getString(R.string.msg_setting_alert2)
        }
        SettingApplyMode.BATTERY_WARNING -> {
            context.getString(R.string.battery_warning)
        }
        else -> {
            // 설정적용
            null
        }
    }
}

fun getDialogWarningMsg(context: Context, setting: Setting, model: String, userSetting: Int): String? {
    // time_region always gets its own confirmation message, whatever the value and model, so a
    // change to it always goes through the dialog.
    return if (setting.type == "time_region"){
        context.getString(R.string.dialog_time_set_msg)
    } else {
        getWarningMsg(context, setting, model, userSetting)
    }
}

@Preview
@Composable
fun SettingBottomSheetItemPreview0() {
    // The previews use no-op callbacks and an empty model, so the U22-QHD, U4K and D20-Q2 string
    // checks never match, and the taps here have no effect outside the preview.
    SettingBottomSheetItem(SampleData.eventSettings[1])
}

@Preview
@Composable
fun SettingBottomSheetItemPreview1() {
    SettingBottomSheetItem(SampleData.memorySettings[0])
}

@Preview
@Composable
fun SettingBottomSheetItemPreview2() {
    SettingBottomSheetItem(SampleData.recordSettings[7])
}

@Preview
@Composable
fun SettingBottomSheetItemPreview3() {
    SettingBottomSheetItem(SampleData.recordSettings[3])
}
