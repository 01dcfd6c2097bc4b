/*
 * Converts marker positions on the live video overlays into the coordinate space of the stored
 * frame size and sends them, with stored settings, as a string map to retrofitService.setADAS.
 * setADASValue chooses one of four branches by adasVersion. Each branch reads a different overlay
 * binding and enqueues its own callback, which receives the same map. _ADASval and adasVersion
 * must be set, and the overlay views must be laid out, before the call. The ADAS_Saved_* fields
 * hold view-space pixel positions that this method reads.
 */
package kr.vellebex.vueroid.ui

import android.view.ViewGroup
import kr.vellebex.vueroid.databinding.Activity2LiveVideoBinding
import kr.vellebex.vueroid.util.Utils
import kr.vellebex.vueroid.util.zoomview.ITouchZoom
import kr.vellebex.vueroid.vo.ADASvalue
import org.videolan.libvlc.interfaces.IVLCVout

class LiveVideoActivity2 : BaseActivity(), IVLCVout.Callback, ITouchZoom {

    var binding: Activity2LiveVideoBinding? = null

    /**
     * Selects which overlay binding setADASValue reads and which keys it computes from the view
     * rather than from _ADASval.
     */
    enum class ADAS {
        V0,V1,V2,V3
    }

    /**
     * lateinit, so setADASValue throws UninitializedPropertyAccessException if it runs before this
     * is assigned.
     */
    private lateinit var adasVersion: ADAS

    /**
     * setADASValue reads this and its width, height, version and channel with !!, so they must be
     * non-null at call time.
     */
    private var _ADASval: ADASvalue? = null

    //ADAS 제어용 변수
    private var ADAS_Center_view_helf_with = 0
    /**
     * Positions in overlay-view pixels, scaled to frame pixels when sent; V3 updates x only, V2
     * reads none of them.
     */
    private var ADAS_Saved_x = 0f
    private var ADAS_Saved_y = 0f
    private var ADAS_Saved_b = 0f
    /**
     * Cleared at the start of every setADASValue call.
     */
    private var clickevent = false

    fun setADASValue() {
        clickevent = false
        if (progressDialog != null && !progressDialog!!.isShowing) {
            progressDialog!!.show()
        }

        // The map is built and sent only when getBBWifi returns true.
        if (Utils.getBBWifi(mCtx, wifiManager, pref)) {
            //-------ADAS-------
            val dic = HashMap<String, String>()
            // These four keys are sent by every branch; the later keys depend on the version.
            dic["version"] = _ADASval!!.version!!.toString()
            dic["channel"] = _ADASval!!.channel!!.toString()
            dic["width"] = _ADASval!!.width!!.toString()
            dic["height"] = _ADASval!!.height!!.toString()

            when (adasVersion) {
                ADAS.V0 -> {
                    // 중심점과 ROI width, height을 원본비율로 계산
                    val BorderX = binding!!.adasLiveVideoView.root.width - _ADASval!!.width!!
                    val BorderY = binding!!.adasLiveVideoView.root.height - _ADASval!!.height!!
                    // The shift by dpToPx(ADAS_Center_view_helf_with) is written back into the
                    // field, so the field keeps the shifted value after the call.
                    ADAS_Saved_x =
                        ADAS_Saved_x + dpToPx(ADAS_Center_view_helf_with)
                    val ADAS_x =
                        ADAS_Saved_x * if (BorderX > 0) _ADASval!!.width!! / binding!!.adasLiveVideoView.root.width.toFloat() else _ADASval!!.width!!.toFloat() / binding!!.adasLiveVideoView.root.width.toFloat()
                    val ADAS_y =
                        ADAS_Saved_y * if (BorderY > 0) _ADASval!!.height!! / binding!!.adasLiveVideoView.root.height.toFloat() else _ADASval!!.height!!.toFloat() / binding!!.adasLiveVideoView.root.height.toFloat()
                    var ADAS_b =
                        ADAS_Saved_b * if (BorderY > 0) _ADASval!!.height!!.toFloat() / binding!!.adasLiveVideoView.root.height.toFloat() else _ADASval!!.height!!.toFloat() / binding!!.adasLiveVideoView.root.height.toFloat()

                    // Negative results clamp to 0. toInt truncates toward zero, so values between
                    // -1 and 0 also become 0.
                    val ix = if (ADAS_x.toInt() >= 0) ADAS_x.toInt() else 0
                    val iy = if (ADAS_y.toInt() >= 0) ADAS_y.toInt() else 0
                    // The bonnet value stays a Float here and is truncated only when put into the
                    // map.
                    ADAS_b = if (ADAS_b.toInt() >= 0) ADAS_b else 0f
                    dic["roi-w"] = _ADASval!!.roi_w!!.toString()
                    dic["roi-h"] = _ADASval!!.roi_h!!.toString()
                    dic["roi-x"] = _ADASval!!.roi_x.toString()
                    dic["roi-y"] = _ADASval!!.roi_y.toString()
                    dic["ldws-sense-left"] = _ADASval!!.ldws_sense_left.toString()
                    dic["ldws-sense-right"] = _ADASval!!.ldws_sense_right.toString()
                    dic["center-x"] = ix.toString()
                    dic["horizon-y"] = iy.toString()
                    dic["bonnet-y"] = ADAS_b.toInt().toString()
                    // Channel 1 sends the stored rcws_trunk_y. Other channels send 1 or 0 from the
                    // trunk switch on the overlay.
                    if (_ADASval?.channel !== null && _ADASval?.channel == 1) {
                        dic["rcws-trunk-y"] = _ADASval!!.rcws_trunk_y!!.toString()
                    } else {
                        dic["rcws-trunk-y"] =
                            (if (binding!!.adasLiveVideoView.swIstrunkAdas1.isChecked) 1 else 0).toString()
                    }
                    // The callback gets the same map that was sent.
                    retrofitService.setADAS(dic).enqueue(SetADASValueCallback1(dic, this))
                }
                // Unlike V0, the scale is always frame/view with no BorderX choice. Example: frame
                // 1280, view 1920, x 960 gives 640.
                ADAS.V1 -> {

                    // 중심점과 ROI width, height을 원본비율로 계산
                    val BorderX = binding!!.adasLiveVideoView1.root.width - _ADASval!!.width!!
                    val BorderY = binding!!.adasLiveVideoView1.root.height - _ADASval!!.height!!
                    ADAS_Saved_x = ADAS_Saved_x + dpToPx(ADAS_Center_view_helf_with)
                    //center x
                    val ADAS_x =
                        ADAS_Saved_x * (_ADASval!!.width!!
                            .toFloat() / binding!!.adasLiveVideoView1.root.width)

                    //bonnet y
                    val ADAS_b =
                        ADAS_Saved_b * (_ADASval!!.height!!.toFloat() / binding!!.adasLiveVideoView1.root.height)

                    val ix = if (ADAS_x.toInt() >= 0) ADAS_x.toInt() else 0
                    // The sign is tested on the Float before truncation.
                    val by = if (ADAS_b >= 0) ADAS_b.toInt() else 0
                    dic["roi-w"] = _ADASval!!.roi_w!!.toString()
                    dic["roi-h"] = _ADASval!!.roi_h!!.toString()
                    dic["roi-x"] = _ADASval!!.roi_x.toString()
                    dic["roi-y"] = _ADASval!!.roi_y.toString()
                    dic["ldws-sense-left"] = _ADASval!!.ldws_sense_left.toString()
                    dic["ldws-sense-right"] = _ADASval!!.ldws_sense_right.toString()
                    dic["center-x"] = ix.toString()
                    // The horizon is fixed at half the frame height, e.g. 720 gives 360, and the
                    // saved y is not used.
                    dic["horizon-y"] = (_ADASval!!.height!! / 2).toString()
                    dic["bonnet-y"] = by.toString()
                    if (_ADASval?.channel !== null && _ADASval?.channel == 1) {
                        dic["rcws-trunk-y"] = _ADASval!!.rcws_trunk_y!!.toString()
                    } else {
                        dic["rcws-trunk-y"] =
                            (if (binding!!.adasLiveVideoView1.swIstrunkAdas1.isChecked) 1 else 0).toString()
                    }

                    retrofitService.setADAS(dic).enqueue(SetADASValueCallback2(dic, this))
                }

                ADAS.V2 -> {
                    // These locals shadow the fields of the same name, so V2 leaves the stored
                    // view positions unchanged.
                    var ADAS_Saved_x = 0f
                    var ADAS_Saved_y = 0f

                    // The BorderX and BorderY values only choose between the two arms below, and
                    // both arms give the same product up to float rounding.
                    val BorderX =
                        binding!!.adasLiveVideoView.root.width - _ADASval!!.width!!
                    val BorderY =
                        binding!!.adasLiveVideoView.root.height - _ADASval!!.height!!

                    // 중심 뷰의 마진을 원본 좌표로 변환
                    val configuration = this.resources.configuration
                    // The marker's start margin is its x offset inside adasLiveVideoView2. Without
                    // MarginLayoutParams the offset is 0.
                    ADAS_Saved_x = binding!!.adasLiveVideoView2.ivCenterviewAdas2.let {
                        if (it?.layoutParams is ViewGroup.MarginLayoutParams) {
                            (it.layoutParams as ViewGroup.MarginLayoutParams).marginStart
                        } else {
                            0
                        }
                    }.toFloat()

                    val ADAS_x =
                        if (BorderX > 0) ADAS_Saved_x * _ADASval!!.width!! / binding!!.adasLiveVideoView2.root.width.toFloat() else ADAS_Saved_x * (_ADASval!!.width!!.toFloat() / binding!!.adasLiveVideoView2.root.width.toFloat())
                    ADAS_Saved_y = binding!!.adasLiveVideoView2.ivCenterviewAdas2.let {
                        if (it?.layoutParams is ViewGroup.MarginLayoutParams) {
                            (it.layoutParams as ViewGroup.MarginLayoutParams).topMargin
                        } else {
                            0
                        }
                    }.toFloat()
                    val ADAS_y =
                        if (BorderY > 0) ADAS_Saved_y * _ADASval!!.height!! / binding!!.adasLiveVideoView2.root.height.toFloat() else ADAS_Saved_y * (_ADASval!!.height!!.toFloat() / binding!!.adasLiveVideoView2.root.height.toFloat())

                    var ix = if (ADAS_x.toInt() >= 0) ADAS_x.toInt() else 0
                    var iy = if (ADAS_y.toInt() >= 0) ADAS_y.toInt() else 0

                    // This shifts the ROI start back so that start plus roi_w ends at the frame
                    // edge. Example: width 1280, roi_w 400, ix 1000 gives 1400 > 1280, so ix
                    // becomes 880.
                    if (_ADASval!!.width!! < _ADASval!!.roi_w!! + ix) {
                        ix =
                            ix - (_ADASval!!.roi_w!! + ix - _ADASval!!.width!!)
                    }
                    if (_ADASval!!.height!! < _ADASval!!.roi_h!! + iy) {
                        iy =
                            iy - (_ADASval!!.roi_h!! + iy - _ADASval!!.height!!)
                    }
                    // 서버 전송
                    dic["roi-x"] = ix.toString()
                    dic["roi-y"] = iy.toString()
                    dic["roi-w"] = _ADASval!!.roi_w!!.toString()
                    dic["roi-h"] = _ADASval!!.roi_h!!.toString()
                    // The sensitivities come from the text shown on the overlay, not from
                    // _ADASval.
                    dic["ldws-sense-left"] = binding!!.adasLiveVideoView2.tvSenseLeftAdas2.text.toString()
                    dic["ldws-sense-right"] = binding!!.adasLiveVideoView2.tvSenseRightAdas2.text.toString()
                    // Center, horizon and bonnet are sent as stored, because in V2 the dragged
                    // marker sets only the ROI position.
                    dic["center-x"] = _ADASval!!.center_x!!.toString()
                    dic["horizon-y"] = _ADASval!!.horizon_y!!.toString()
                    dic["bonnet-y"] = _ADASval!!.bonnet_y!!.toString()
                    dic["rcws-trunk-y"] = _ADASval!!.rcws_trunk_y!!.toString()
                    retrofitService.setADAS(dic).enqueue(SetADASValueCallback3(dic, this))
                }

                // V3 sends no ROI or sensitivity keys, only the four position keys below plus the
                // common ones.
                ADAS.V3 -> {
                    // 중심점과 ROI width, height을 원본비율로 계산
                    val BorderX = binding!!.adasLiveVideoView3.root.width - _ADASval!!.width!!
                    val BorderY = binding!!.adasLiveVideoView3.root.height - _ADASval!!.height!!
                    ADAS_Saved_x = ADAS_Saved_x + dpToPx(ADAS_Center_view_helf_with)

                    val ADAS_x =
                        ADAS_Saved_x * (_ADASval!!.width!!
                            .toFloat() / binding!!.adasLiveVideoView3.root.width)

                    var ADAS_b =
                        ADAS_Saved_b * (_ADASval!!.height!!.toFloat() / binding!!.adasLiveVideoView3.root.height)

                    val ix = if (ADAS_x.toInt() >= 0) ADAS_x.toInt() else 0
                    ADAS_b = if (ADAS_b.toInt() >= 0) ADAS_b else 0f

                    // Channel greater than 1 stores the result as trunk_y and rear_center_x.
                    // Otherwise it goes into bonnet_y and center_x. A null channel throws at the
                    // !!.
                    if (_ADASval?.channel!! > 1) {
                        _ADASval!!.trunk_y = ADAS_b.toInt()
                        _ADASval!!.rear_center_x = ix
                    } else {
                        _ADASval!!.bonnet_y = ADAS_b.toInt()
                        _ADASval!!.center_x = ix
                    }

                    // All four keys are sent, so the pair not updated above carries whatever
                    // _ADASval already held.
                    dic["trunk-y"] = _ADASval!!.trunk_y.toString()
                    dic["rear-center-x"] = _ADASval!!.rear_center_x.toString()
                    dic["bonnet-y"] = _ADASval!!.bonnet_y.toString()
                    dic["center-x"] = _ADASval!!.center_x.toString()

                    retrofitService.setADAS(dic).enqueue(SetADASValueCallback4(dic, this))

                }
            }
        } else {
            progressDialog?.apply {
                if(isShowing){
                    dismiss()
                }
            }
        }
    }
}
