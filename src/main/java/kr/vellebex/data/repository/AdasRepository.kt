/*
 * Reads and writes a connected device's ADAS configuration through the service held by
 * DeviceConnectRepository, and wraps every call in runCatching so failures come back as
 * Result.failure. The setAdas* calls take positions measured on an on-screen view and scale them
 * into the frame size stored in the given Adas, whose width and height must be non-null. They then
 * send the result as a string map to setADAS. The setters and getAdasInfo first check
 * Utils.isConnectedDevice and then require a non-null service, while the settings calls require
 * only the service.
 */
package kr.vellebex.data.repository

import android.content.Context
import kr.vellebex.data.model.ADASTriggerVersion3
import kr.vellebex.data.model.Adas
import kr.vellebex.data.model.AdasTrigger
import kr.vellebex.data.utils.Utils

class AdasRepository(
    private val deviceInfoRepository: DeviceInfoRepository,
    private val deviceConnectRepository: DeviceConnectRepository,
    private val context: Context,
) {
    /**
     * Fetches the device's ADAS geometry and runs initialize() on the fetched object before
     * returning it, so callers get it in its post-initialize state.
     */
    suspend fun getAdasInfo(): Result<Adas> =
        runCatching {
            // The connectivity check runs before the service lookup, so with no network the
            // failure carries "No network" even if a service exists.
            if (!Utils.isConnectedDevice(context)) throw Throwable("No network")
            // A missing service fails with a message-less Throwable, which runCatching turns into
            // Result.failure instead of throwing to the caller.
            val service = deviceConnectRepository.service ?: throw Throwable()
            service.getADAS().apply { initialize() }
        }

    /**
     * Which keys receive the scaled x (shifted by halfWidthPx) and b depends on the channel count;
     * see getV3AdasMap.
     */
    suspend fun setAdasV3(adas: Adas, width: Int, height: Int, halfWidthPx: Float, x: Float, y: Float, b: Float): Result<Unit> =
        runCatching {
            if (!Utils.isConnectedDevice(context)) throw Throwable("No network")
            val service = deviceConnectRepository.service ?: throw Throwable()
            val map = getV3AdasMap(
                adas = adas,
                width = width,
                height = height,
                halfWidthPx = halfWidthPx,
                centerX = x,
                horizonY = y,
                bonnetY = b
            )
            service.setADAS(map)
        }

    /**
     * V2 sends only a new ROI position: startMargin and marginTop are view offsets scaled into
     * frame pixels, and the two sensitivity strings reach the device as given.
     */
    suspend fun setAdasV2(adas: Adas, width: Int, height: Int, startMargin: Int, marginTop: Int, leftText: String, rightText: String): Result<Unit> =
        runCatching {
            if (!Utils.isConnectedDevice(context)) throw Throwable("No network")
            val service = deviceConnectRepository.service ?: throw Throwable()
            val map = getV2AdasMap(adas, width, height, startMargin, marginTop, leftText, rightText)
            service.setADAS(map)
        }

    /**
     * V1 sends the scaled center and bonnet lines; isTrunk matters only when the channel is not 1,
     * where it sets rcws-trunk-y to 1 or 0.
     */
    suspend fun setAdasV1(adas: Adas, width: Int, height: Int, x: Float, y: Float, b: Float, halfWidthPx: Float, isTrunk: Boolean): Result<Unit> =
        runCatching {
            if (!Utils.isConnectedDevice(context)) throw Throwable("No network")
            val service = deviceConnectRepository.service ?: throw Throwable()
            val map = getV1AdasMap(adas, width, height, x, y, b, halfWidthPx, isTrunk)
            service.setADAS(map)
        }

    /**
     * halfWidthPx is passed as getV2RearAdasMap's startMargin, so it is added to x before scaling,
     * the same as in V1 and V3.
     */
    suspend fun setAdasV2Rear(adas: Adas, width: Int, height: Int, x: Float, y: Float, b: Float, halfWidthPx: Float): Result<Unit> =
        runCatching {
            if (!Utils.isConnectedDevice(context)) throw Throwable("No network")
            val service = deviceConnectRepository.service ?: throw Throwable()
            val map = getV2RearAdasMap(adas, width, height, x, y, b, halfWidthPx)
            service.setADAS(map)
        }

    /**
     * Builds the rear V2 map: stored ROI and sensitivity values are echoed back, and only
     * center-x, horizon-y and bonnet-y come from the view, scaled and truncated to Int.
     */
    private fun getV2RearAdasMap(
            adas: Adas,
            viewWidth: Int,
            viewHeight: Int,
            centerX: Float,
            horizonY: Float,
            bonnetY: Float,
            startMargin: Float,
    ): Map<String, String> {
        // adas.width and adas.height must be set; a null throws NullPointerException, which the
        // caller's runCatching reports as a failure.
        val wDiff = viewWidth.toFloat() - adas.width!!
        val hDiff = viewHeight.toFloat() - adas.height!!
        // The factor is always frame over view in both branches. For
        // example, a 1920 view, a 1280 frame and a center of 400 plus a margin of 80 give 480 *
        // 1280/1920 = 320.
        val changeCenterX: Float = if (wDiff > 0) {
            ((centerX + startMargin) * (adas.width!!.toFloat() / viewWidth.toFloat()))
        } else {
            ((centerX + startMargin) * (adas.width!!.toFloat() / viewWidth.toFloat()))
        }
        // Vertical values scale by frame height over view height; for example, a 540 high view
        // over a 1080 frame maps horizonY 270 to 540.
        val changeHorizonY: Float = if (hDiff > 0) {
            (horizonY * (adas.height!!.toFloat() / viewHeight.toFloat()))
        } else {
            (horizonY * (adas.height!!.toFloat() / viewHeight.toFloat()))
        }
        val changeBonnetY: Float = if (hDiff > 0) {
            (bonnetY * (adas.height!!.toFloat() / viewHeight.toFloat()))
        } else {
            (bonnetY * (adas.height!!.toFloat() / viewHeight.toFloat()))
        }
        // clamps negative values to 0
        fun Int.minus(): Int = if (this < 0) 0 else this
        // rcws-trunk-y falls back to 0 when the stored value is null, whatever the channel.
        return mapOf(
                "version" to "${adas.version}",
                "channel" to "${adas.channel}",
                "width" to "${adas.width}",
                "height" to "${adas.height}",
                "roi-w" to "${adas.roi_w}",
                "roi-h" to "${adas.roi_h}",
                "roi-x" to "${adas.roi_x}",
                "roi-y" to "${adas.roi_y}",
                "ldws-sense-left" to "${adas.ldws_sense_left}",
                "ldws-sense-right" to "${adas.ldws_sense_right}",
                "center-x" to "${changeCenterX.toInt().minus()}",
                "horizon-y" to "${changeHorizonY.toInt().minus()}",
                "bonnet-y" to "${changeBonnetY.toInt().minus()}",
                "rcws-trunk-y" to "${if (adas.channel == 1) adas.rcws_trunk_y ?: 0 else adas.rcws_trunk_y ?: 0}"
        )
    }

    /**
     * Scales x and the bonnet line into frame pixels. For example, a 960x540 view over a 1920x1080
     * frame with centerX 430 and halfWidthPx 50 gives (430+50)*2 = 960, and bonnetY 300 gives 600.
     */
    private fun getV3AdasMap(
            adas: Adas,
            width: Int,
            height: Int,
            halfWidthPx: Float,
            centerX: Float,
            horizonY: Float,
            bonnetY: Float,
    ): Map<String, String> {
        val widthDiff = width - adas.width!!
        val heightDiff = height - adas.height!!
        val changeCenterX: Float = ((centerX + halfWidthPx) * (adas.width!!.toFloat() / width))
        val changeHorizonY: Float = (horizonY * (adas.height!!.toFloat() / height))
        val changeBonnetY: Float = (bonnetY * (adas.height!!.toFloat() / height))
        // toInt truncates toward zero, so a value between -1 and 0 already becomes 0; the check
        // catches results at -1 or below.
        var mCenterX = changeCenterX.toInt()
        if (mCenterX < 0) mCenterX = 0
        var mBonetY = changeBonnetY.toInt()
        // Both clamped values go to whichever keys the channel branch below picks. The stored
        // fields read with !! are evaluated only on their own branch: trunk_y and rear_center_x
        // when channel is 1 or less or null, and bonnet_y and center_x when it is above 1.
        if (mBonetY < 0) mBonetY = 0
        // with more than one channel the trunk and rear center come from the view, otherwise the stored values are kept
        return mutableListOf(
                "version" to "${adas.version}",
                "channel" to "${adas.channel}",
                "width" to "${adas.width!!}",
                "height" to "${adas.height!!}",
                "trunk-y" to "${if ((adas.channel ?: 0) > 1) mBonetY else adas.trunk_y!!}",
                "rear-center-x" to "${if ((adas.channel ?: 0) > 1) mCenterX else adas.rear_center_x!!}",
                "bonnet-y" to "${if ((adas.channel ?: 0) > 1) adas.bonnet_y!! else mBonetY}",
                "center-x" to "${if ((adas.channel ?: 0) > 1) adas.center_x!! else mCenterX}",
        ).toMap()
    }

    /**
     * Computes only the ROI origin; every other key echoes the stored Adas, except the two
     * sensitivity strings supplied by the caller.
     */
    private fun getV2AdasMap(
            adas: Adas,
            view_width: Int,
            view_height: Int,
            marginWidth: Int,
            marginHeight: Int,
            dangerLeft: String,
            dangerRight: String,
    ): Map<String, String> {
        val wDiff = view_width.toFloat() - adas.width!!
        val hDiff = view_height.toFloat() - adas.height!!
        // For example, view width 1920, frame 1280 and margin 300 give 300*1280/1920 = 200; both
        // branches apply the same ratio and differ only in the order of multiply and divide.
        var changeMarginWidth = if (wDiff > 0) {
            (marginWidth.toFloat() * adas.width!! / view_width.toFloat()).toInt()
        } else {
            (marginWidth * (adas.width!!.toFloat() / view_width.toFloat())).toInt()
        }
        var changeMarginHeight = if (hDiff > 0) {
            (marginHeight.toFloat() * adas.height!! / view_height.toFloat()).toInt()
        } else {
            (marginHeight * (adas.height!!.toFloat() / view_height.toFloat())).toInt()
        }
        if (changeMarginWidth < 0) changeMarginWidth = 0
        if (changeMarginHeight < 0) changeMarginHeight = 0
        // keep the ROI inside the frame
        adas.width!!.apply { if (this < changeMarginWidth + adas.roi_w!!) changeMarginWidth -= (changeMarginWidth + adas.roi_w!! - this) }
        // The same pull-back applies vertically against adas.height and roi_h, and runs after the
        // zero clamp, so it is the last change before sending.
        adas.height!!.apply { if (this < changeMarginHeight + adas.roi_h!!) changeMarginHeight -= (changeMarginHeight + adas.roi_h!! - this) }
        return mapOf(
                "version" to "${adas.version}",
                "channel" to "${adas.channel}",
                "width" to "${adas.width}",
                "height" to "${adas.height}",
                "roi-x" to "$changeMarginWidth",
                "roi-y" to "$changeMarginHeight",
                "roi-w" to "${adas.roi_w}",
                "roi-h" to "${adas.roi_h}",
                "ldws-sense-left" to dangerLeft,
                "ldws-sense-right" to dangerRight,
                "center-x" to "${adas.center_x}",
                "horizon-y" to "${adas.horizon_y}",
                "bonnet-y" to "${adas.bonnet_y}",
                "rcws-trunk-y" to "${adas.rcws_trunk_y}",
        )
    }

    /**
     * Works like the rear V2 map, but horizon-y is always sent as half the stored frame height,
     * and rcws-trunk-y depends on the channel and trunkValue.
     */
    private fun getV1AdasMap(
            adas: Adas,
            width: Int,
            height: Int,
            centerX: Float,
            horizonY: Float,
            bonnetY: Float,
            startMarginX: Float,
            trunkValue: Boolean,
    ): Map<String, String> {
        val wDiff = width.toFloat() - adas.width!!
        val hDiff = height.toFloat() - adas.height!!
        val wDiffCompare = if (wDiff > 0) 1 else if (wDiff == 0.0f) 0 else -1
        val changeCenterX: Float = if (wDiffCompare > 0) {
            ((centerX + startMarginX) * (adas.width!!.toFloat() / width.toFloat()))
        } else {
            ((centerX + startMarginX) * (adas.width!!.toFloat() / width.toFloat()))
        }
        val hDiffCompare = if (hDiff > 0) 1 else if (hDiff == 0.0f) 0 else -1
        val changeHorizonY: Float = if (hDiffCompare > 0) {
            (horizonY * (adas.height!!.toFloat() / height.toFloat()))
        } else {
            (horizonY * (adas.height!!.toFloat() / height.toFloat()))
        }
        val changeBonnetY: Float = if (hDiffCompare > 0) {
            (bonnetY * (adas.height!!.toFloat() / height.toFloat()))
        } else {
            (bonnetY * (adas.height!!.toFloat() / height.toFloat()))
        }
        var mCenterX = changeCenterX.toInt()
        if (mCenterX < 0) mCenterX = 0
        var mBonetY = changeBonnetY.toInt()
        if (mBonetY < 0) mBonetY = 0
        // With channel 1 the stored rcws_trunk_y is echoed; otherwise trunkValue becomes 1 or 0,
        // so channel 2 with trunkValue true sends "1".
        return mutableListOf(
                "version" to "${adas.version}",
                "channel" to "${adas.channel}",
                "width" to "${adas.width}",
                "height" to "${adas.height}",
                "roi-w" to "${adas.roi_w}",
                "roi-h" to "${adas.roi_h}",
                "roi-x" to "${adas.roi_x}",
                "roi-y" to "${adas.roi_y}",
                "ldws-sense-left" to "${adas.ldws_sense_left}",
                "ldws-sense-right" to "${adas.ldws_sense_right}",
                "center-x" to "${mCenterX}",
                "horizon-y" to "${adas.height!! / 2}",
                "bonnet-y" to "${mBonetY}",
                "rcws-trunk-y" to "${if (adas.channel == 1) adas.rcws_trunk_y else if (trunkValue) 1 else 0}",
        ).toMap()
    }

    /**
     * Reads the V3 trigger settings; unlike the geometry calls there is no network check, and only
     * a null service fails.
     */
    suspend fun getAdasSettingV3(): Result<ADASTriggerVersion3> =
        runCatching {
            val service = deviceConnectRepository.service ?: throw Throwable()
            service.getADASSettingV3()
        }

    suspend fun getAdasSetting(): Result<AdasTrigger> =
        runCatching {
            // Reads the device's trigger state together with the model known to
            // DeviceInfoRepository, so the mapping below can depend on the model; a null device
            // gives a null model.
            val service = deviceConnectRepository.service ?: throw Throwable()
            service.getADASONOFF() to deviceInfoRepository.device?.model
        }.mapCatching { (adasTrigger, model) ->
            adasTrigger.apply {
                initialize()
                // For the one model matched here, 1 stays 1 and 0 becomes 2. Any other value or
                // model keeps its value, and a null becomes -1 in every case. For example, that
                // model with 0 yields 2, and another model with null yields -1.
                ongps_mobile = when {
                    model == "D40-Q2" && ongps_mobile == 1 -> 1
                    model == "D40-Q2" && ongps_mobile == 0 -> 2
                    else -> ongps_mobile ?: -1
                }
            }
        }

    /**
     * Passes the map to the device unchanged; keys and values are not checked here.
     */
    suspend fun setAdasSetting(map: Map<String, String>): Result<Unit> =
        runCatching {
            val service = deviceConnectRepository.service ?: throw Throwable()
            service.setADASSetting(map)
        }
}
