/*
 * Holds integer settings read from JSON by Gson, with hyphenated keys mapped to underscore
 * properties. Because fields can be null or out of range after parsing, callers run initialize()
 * to fill them in before use.
 */
package kr.vellebex.data.model

import com.google.gson.annotations.SerializedName

data class Adas(
        var version: Int? = 1,
        var channel: Int? = 0,
        var width: Int? = 0,
        var height: Int? = 0,
        @SerializedName("roi-x") var roi_x: Int? = 0,
        @SerializedName("roi-y") var roi_y: Int? = 0,
        @SerializedName("roi-w") var roi_w: Int? = 0,
        @SerializedName("roi-h") var roi_h: Int? = 0,

        @SerializedName("ldws-sense-left") var ldws_sense_left: Int? = 0,
        @SerializedName("ldws-sense-right") var ldws_sense_right: Int? = 0,
        @SerializedName("horizon-y") var horizon_y: Int? = 0,
        @SerializedName("bonnet-y") var bonnet_y: Int? = 0,
        @SerializedName("center-x") var center_x: Int? = 0,
        @SerializedName("rcws-trunk-y") var rcws_trunk_y: Int? = 0,
        @SerializedName("ldws-sense-both") var ldws_sense_both: Int? = 0,
        @SerializedName("collision-sense") var collision_sense: Int? = 0,
        @SerializedName("trunk-y") var trunk_y: Int? = 0,
        @SerializedName("rear-center-x") var rear_center_x: Int? = 0,
        @SerializedName("cartype") var cartype: Int? = 0

) {


    /**
     * Fills null fields with 0, except version and channel. Width and height are normalized first
     * because the roi defaults below are derived from them.
     */
    fun initialize(){

        this.width = this.width ?: 0
        this.height = this.height ?: 0
        this.roi_x = this.roi_x ?: 0
        this.roi_y = this.roi_y ?: 0
        this.horizon_y  = this.horizon_y ?: 0
        this.bonnet_y  = this.bonnet_y ?: 0
        this.center_x  = this.center_x ?: 0
        this.rcws_trunk_y  = this.rcws_trunk_y ?: 0
        this.collision_sense  = this.collision_sense ?: 0
        this.trunk_y  = this.trunk_y ?: 0
        this.rear_center_x  = this.rear_center_x ?: 0
        this.cartype  = this.cartype ?: 0


        // A null roi_w becomes 0, but an explicit 0 becomes half the width. For example, width
        // 1280 gives 640.
        this.roi_w = if(this.roi_w == null) 0 else if(this.roi_w == 0 ) (this.width ?: 0) / 2  else this.roi_w ?: 0

        // Same rule as roi_w, using height. For example, a height of 720 with roi_h 0 gives 360.
        this.roi_h = if(this.roi_h == null) 0 else if(this.roi_h == 0 ) (this.height ?: 0) / 2  else this.roi_h ?: 0

        var ldws_sense_left = this.ldws_sense_left ?: 0
        // Keeps sensitivity within 1 to 5. Null, 0, negative values or anything above 5 all become
        // 3, while a value like 4 is kept.
        ldws_sense_left = if(ldws_sense_left > 5 || ldws_sense_left < 1) 3 else ldws_sense_left
        this.ldws_sense_left = ldws_sense_left

        // Right-side sensitivity gets the same 1 to 5 clamp with fallback 3.
        var ldws_sense_right = this.ldws_sense_right ?: 0
        ldws_sense_right = if(ldws_sense_right > 5 || ldws_sense_right < 1) 3 else ldws_sense_right
        this.ldws_sense_right = ldws_sense_right

        // The combined sensitivity is clamped the same way, independent of the left and right
        // values.
        var ldws_sense_both = this.ldws_sense_both ?: 0
        ldws_sense_both = if(ldws_sense_both > 5 || ldws_sense_both < 1) 3 else ldws_sense_both
        this.ldws_sense_both = ldws_sense_both

    }


}
