/*
 * Runs a step-by-step guide of tooltips over the ADAS live video screen, with one layout binding
 * per ADAS layout version. showToolTip builds each step's SimpleTooltip, picking its anchor view,
 * text and gravity from adasVersion. When a tooltip is dismissed while screenLock is set, its
 * listener calls showToolTip with the next step, so the guide runs as a chain. The binding and
 * adasVersion must be set before any step is shown. The VLC surface callbacks do nothing here.
 */
package kr.vellebex.vueroid.ui

import android.graphics.Color
import android.view.Gravity
import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.databinding.Activity2LiveVideoBinding
import kr.vellebex.vueroid.util.zoomview.ITouchZoom
import kr.vellebex.vueroid.vo.ADASvalue
import org.videolan.libvlc.interfaces.IVLCVout

/**
 * Surface creation and destruction from the VLC output are both ignored here, since both callbacks
 * are empty.
 */
class LiveVideoActivity2 : BaseActivity(), IVLCVout.Callback, ITouchZoom {

    /**
     * Selects which of the four included layouts and which view IDs the tooltips anchor to: V3, V2
     * and V1 each use their own numbered layout, and V0 uses the unnumbered adasLiveVideoView
     * through the else branches.
     */
    enum class ADAS {
        V0, V1, V2, V3
    }

    /**
     * Nullable, but every step reads it with !!, so showing a tooltip before the binding is
     * assigned throws a NullPointerException.
     */
    internal var binding : Activity2LiveVideoBinding? = null;
    /**
     * lateinit, so calling showToolTip before this is assigned throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adasVersion: ADAS
    /**
     * Only the V3 step 4 reads it, through channel!!, so a null value or a null channel throws
     * there.
     */
    private var _ADASval: ADASvalue? = ADASvalue()
    /**
     * The four step handles are kept so the fallback branch can dismiss whichever tooltips are
     * still open. A new call for the same step replaces the old handle without dismissing the old
     * tooltip.
     */
    private var  st_step1: SimpleTooltip? = null
    private var  st_step2: SimpleTooltip? = null
    private var  st_step3: SimpleTooltip? = null
    private var  st_step4: SimpleTooltip? = null
    /**
     * While true, each dismissed step opens the next one. Only a step 4 dismissal or the fallback
     * branch sets it back to false.
     */
    private var screenLock = false

    // Shows the ADAS guide tooltip for the given step (1..4); while screenLock is set,
    // dismissing a step opens the next one. Any other number dismisses all tooltips.
    private fun showToolTip(num:Int)
    {
        // Both colours are black, so the bubble, the arrow and the overlay window all share one
        // colour.
        val gray : Int = Color.BLACK
        val tran : Int = Color.BLACK
        when (num)
        {
            1 -> {
                val toolTip =  SimpleTooltip.Builder(this)
                // Step 1 anchors on the centre view of the active layout. For example, with V0 the
                // else branch picks adasLiveVideoView.ivCenterviewAdas1.
                val v = when {
                    adasVersion == ADAS.V3 -> binding!!.adasLiveVideoView3.ivCenterviewAdas3
                    adasVersion == ADAS.V2 -> binding!!.adasLiveVideoView2.ivCenterviewAdas2
                    adasVersion == ADAS.V1 -> binding!!.adasLiveVideoView1.ivCenterviewAdas1
                    else -> binding!!.adasLiveVideoView.ivCenterviewAdas1
                }
                toolTip.anchorView(v)
                    .text(""+resources.getString(R.string.msg_adas_1))
                    .gravity(
                        when {
                            // Only V2 places step 1 at END of its anchor. Every other version uses
                            // TOP.
                            adasVersion == ADAS.V3 -> Gravity.TOP
                            adasVersion == ADAS.V2 -> Gravity.END
                            else -> Gravity.TOP
                        }
                    )
                    .animated(false)
                    .maxWidth(750f)
                    .textColor(Color.WHITE)
                    .backgroundColor(gray)
                    .arrowColor(gray)
                    .showArrow(true)
                    .transparentOverlay(false)
                    .overlayWindowBackgroundColor(tran)
                    .onDismissListener {
                        // Chains to step 2, but only while the guide is locked. If screenLock is
                        // false, dismissing this tooltip ends the guide here.
                        if( screenLock) showToolTip(2)
                    }
                    .build()
                st_step1 = toolTip
                st_step1?.show()
            }
            2 -> {
                val toolTip =  SimpleTooltip.Builder(this)
                // Step 2 anchors on the vertical line view for V3, V1 and V0, and on the
                // layer-action view for V2.
                toolTip.anchorView(when {
                    adasVersion == ADAS.V3 -> binding!!.adasLiveVideoView3.vLineVAdas3
                    adasVersion == ADAS.V2 -> binding!!.adasLiveVideoView2.ivLayerActionAdas2
                    adasVersion == ADAS.V1 -> binding!!.adasLiveVideoView1.vLineVAdas1
                    else -> binding!!.adasLiveVideoView.vLineVAdas1
                })
                    .text(""+resources.getString(
                        if( adasVersion == ADAS.V2 ) R.string.msg_adas_2 else R.string.msg_adas_5))
                    .gravity(
                        when {
                            // V2 puts step 2 at START with msg_adas_2. The other versions centre
                            // it over the line and show msg_adas_5.
                            adasVersion == ADAS.V3 -> Gravity.CENTER
                            adasVersion == ADAS.V2 -> {
                                resources.configuration
                                Gravity.START
                            }
                            else -> Gravity.CENTER
                        }
                    )
                    .animated(false)
                    .maxWidth(750f)
                    .textColor(Color.WHITE)
                    .backgroundColor(gray)
                    .arrowColor(gray)
                    .showArrow(true)
                    .transparentOverlay(false)
                    .overlayWindowBackgroundColor(tran)
                    .onDismissListener {
                        // Goes on to step 3. For V3, step 3 forwards straight to step 4.
                        if( screenLock) showToolTip(3)
                    }
                    .build()
                st_step2 = toolTip
                st_step2?.show()
            }
            3 -> {
                when {
                    // V3 has no step 3 tooltip. It jumps to step 4 and returns so that no step 3
                    // handle is built. Traced: 1, then 2, then 3 redirects, then 4, which gives
                    // three tooltips in total.
                    adasVersion == ADAS.V3 -> {
                        showToolTip(4)
                        return
                    }
                    // For V2, step 3 points at the centre of the in-area region with msg_adas_3.
                    adasVersion == ADAS.V2 -> {
                        val toolTip =  SimpleTooltip.Builder(this)
                        toolTip.anchorView(binding!!.adasLiveVideoView2.vInAreaCenterAdas2)
                            .text(""+resources.getString(R.string.msg_adas_3))
                            .gravity(Gravity.TOP)
                            .animated(false)
                            .maxWidth(750f)
                            .textColor(Color.WHITE)
                            .backgroundColor(gray)
                            .arrowColor(gray)
                            .showArrow(true)
                            .transparentOverlay(false)
                            .overlayWindowBackgroundColor(tran)
                            .onDismissListener {
                                if( screenLock) showToolTip(4)
                            }
                            .build()
                        st_step3 = toolTip
                        st_step3?.show()
                    }
                    else -> {
                        // V1 and V0 share this branch. Both anchor on the horizontal line view of
                        // their own layout and show msg_adas_6.
                        val toolTip =  SimpleTooltip.Builder(this)
                        toolTip.anchorView(
                            if( adasVersion == ADAS.V1 ) binding!!.adasLiveVideoView1.vLineHAdas1
                            else binding!!.adasLiveVideoView.vLineHAdas1
                        )
                            .text(""+resources.getString(R.string.msg_adas_6))
                            .gravity(Gravity.TOP)
                            .animated(false)
                            .maxWidth(750f)
                            .textColor(Color.WHITE)
                            .backgroundColor(gray)
                            .arrowColor(gray)
                            .showArrow(true)
                            .transparentOverlay(false)
                            .overlayWindowBackgroundColor(tran)
                            .onDismissListener {
                                if( screenLock) showToolTip(4)
                            }
                            .build()
                        st_step3 = toolTip
                        st_step3?.show()
                    }
                }
            }
            4 -> {
                when {
                    adasVersion == ADAS.V3 -> {
                        val toolTip =  SimpleTooltip.Builder(this)
                        // For V3, the step 4 text depends on the channel: 1 gives msg_adas_7, and
                        // any other value gives msg_adas_8.
                        toolTip.anchorView(binding!!.adasLiveVideoView3.tvVLineCenterAdas3)
                            .text(""+"${
                            if( _ADASval?.channel!! == 1 ) resources.getString(R.string.msg_adas_7) else resources.getString(R.string.msg_adas_8)}")
                            .gravity(Gravity.TOP)
                            .animated(false)
                            .maxWidth(750f)
                            .textColor(Color.WHITE)
                            .backgroundColor(gray)
                            .arrowColor(gray)
                            .showArrow(true)
                            .transparentOverlay(false)
                            .overlayWindowBackgroundColor(tran)
                            .onDismissListener {
                                // Step 4 is the last step, so it does not chain. If the tooltip
                                // still reports that it is showing, the listener returns early.
                                // Otherwise it clears screenLock and ends the guide.
                                if( it.isShowing ) { return@onDismissListener }
                                screenLock = false
                            }
                            .build()
                        st_step4 = toolTip
                        st_step4?.show()
                    }
                    // For V2 the final step points at the sensitivity-setting layout. A full V2
                    // run goes centre view, then layer action, then in-area centre, then this
                    // view.
                    adasVersion == ADAS.V2 -> {
                        val toolTip =  SimpleTooltip.Builder(this)
                        toolTip.anchorView(binding!!.adasLiveVideoView2.rlSenseSettingAdas2)
                            .text(""+resources.getString(R.string.msg_adas_4))
                            .gravity(Gravity.TOP)
                            .animated(false)
                            .maxWidth(750f)
                            .textColor(Color.WHITE)
                            .backgroundColor(gray)
                            .arrowColor(gray)
                            .showArrow(true)
                            .transparentOverlay(false)
                            .overlayWindowBackgroundColor(tran)
                            .onDismissListener {
                                // Unlocks the screen once the V2 final tooltip has actually
                                // closed, the same way as the V3 branch.
                                if( it.isShowing ) { return@onDismissListener }
                                screenLock = false
                            }
                            .build()
                        st_step4 = toolTip
                        st_step4?.show()
                    }
                    else -> {
                        // V1 and V0 end on the centre label of their vertical line and always show
                        // msg_adas_7, whatever the channel.
                        val toolTip =  SimpleTooltip.Builder(this)
                        toolTip.anchorView(
                            if( adasVersion == ADAS.V1 ) binding!!.adasLiveVideoView1.tvVLineCenterAdas1
                            else binding!!.adasLiveVideoView.tvVLineCenterAdas1
                        )
                            .text(""+resources.getString(R.string.msg_adas_7))
                            .gravity(Gravity.TOP)
                            .animated(false)
                            .maxWidth(750f)
                            .textColor(Color.WHITE)
                            .backgroundColor(gray)
                            .arrowColor(gray)
                            .showArrow(true)
                            .transparentOverlay(false)
                            .overlayWindowBackgroundColor(tran)
                            .onDismissListener {
                                // Ends the V1 and V0 guide by clearing the lock once the tooltip
                                // is no longer showing.
                                if( it.isShowing ) { return@onDismissListener }
                                screenLock = false
                            }
                            .build()
                        st_step4 = toolTip
                        st_step4?.show()
                    }
                }
            }
            else -> {
                // Any step number outside 1 to 4 closes every open step through the safe-call
                // dismiss, so handles that were never created are skipped. The lock is cleared
                // first, so a dismissed step does not open the next one.
                screenLock = false
                st_step1?.dismiss()
                st_step2?.dismiss()
                st_step3?.dismiss()
                st_step4?.dismiss()
            }
        }
    }

    /**
     * No-op. The tooltip guide and zoom behaviour do not depend on VLC surface events.
     */
    override fun onSurfacesCreated(vout: IVLCVout) {}
    override fun onSurfacesDestroyed(vout: IVLCVout) {}
}
