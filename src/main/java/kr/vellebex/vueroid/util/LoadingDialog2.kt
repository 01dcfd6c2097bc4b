/*
 * Shows a modal Lottie loading animation inside a rounded card in a dialog. The caller loads the
 * composition and drives the frame through progress, so this composable holds no animation state
 * of its own; the preview feeds it a raw loading resource.
 */
package kr.vellebex.vueroid.util

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import kr.vellebex.vueroid.R

@Composable
fun LoadingDialog2(
    composition: LottieComposition?,
    progress: Float
) {
    // The empty dismiss handler keeps back presses and outside taps from closing the dialog, so it
    // disappears only when the caller stops composing it.
    Dialog(onDismissRequest = { }) {
        Card(
            modifier = Modifier
                .background(
                    color = colorResource(R.color.white_two_60),
                    shape = RoundedCornerShape(20.dp)
                )
        ) {
            LottieAnimation(
                composition = composition,
                progress = { progress },
                modifier = Modifier.padding(20.dp)
            )
        }
    }
}

@Preview
@Composable
fun LoadingLottiePreview() {
    // A progress of 1f renders the animation's final frame.
    LoadingDialog2(
        composition = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.loading_gray)).value,
        progress = 1f
    )
}
