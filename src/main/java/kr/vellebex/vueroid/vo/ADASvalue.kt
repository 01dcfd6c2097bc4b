/*
 * Holds one channel's driver-assist calibration and sensitivity settings, filled in place by
 * setData from a Gson JsonObject whose hyphenated keys map to the underscored fields. Every field
 * is nullable but is non-null once setData finishes.
 */
package kr.vellebex.vueroid.vo

import com.google.gson.JsonObject

data class ADASvalue(var version:Int? = 1,
                     var channel:Int? = 0,
                     var width:Int? = 0,
                     var height:Int? = 0,
                     var roi_x :Int? = 0,
                     var roi_y :Int? = 0,
                     var roi_w :Int? = 0,
                     var roi_h :Int? = 0,
                     var ldws_sense_left :Int? = 0,
                     var ldws_sense_right :Int? = 0,
                     var horizon_y :Int? = 0,
                     var bonnet_y :Int? = 0,
                     var center_x :Int? = 0,
                     var rcws_trunk_y :Int? = 0,
                     var isldws:Boolean? = true,
                     var ldws_sense_both :Int? = 0,
                     var collision_sense:Int? = 0,
                     var trunk_y:Int? = 0,
                     var rear_center_x:Int? = 0,
                     var cartype:Int? = 0){

    /**
     * The version, channel, width and height keys are required: a missing one makes asInt run on
     * null and throw, leaving the fields assigned so far already changed. The other keys are
     * optional and default to 0.
     */
    fun setData(json: JsonObject){
            this.version = json.get("version").asInt
            this.channel = json.get("channel").asInt
            this.width = json.get("width").asInt
            this.height = json.get("height").asInt
            this.roi_x = if (json.get("roi-x")==null) 0 else json.get("roi-x").asInt
            this.roi_y = if (json.get("roi-y")==null) 0 else json.get("roi-y").asInt
            // Absent gives 0, but an explicit 0 means half the frame, e.g. width 1280 gives roi_w
            // 640 (and height 720 gives roi_h 360).
            this.roi_w = if (json.get("roi-w")==null) 0 else
                                if(json.get("roi-w").asInt==0) (json.get("width").asInt / 2) else json.get("roi-w").asInt
            this.roi_h = if(json.get("roi-h")==null) 0 else
                                if(json.get("roi-h").asInt==0) (json.get("height").asInt / 2) else json.get("roi-h").asInt
        // If left is present but right is missing or not numeric, the exception is caught and both
        // sides reset to 0 with isldws false.
        try{
            if(json.get("ldws-sense-left")==null){
                this.ldws_sense_left = 0
                this.ldws_sense_right = 0
                this.isldws = false
            }else{
                this.ldws_sense_left = json.get("ldws-sense-left").asInt
                this.ldws_sense_right = json.get("ldws-sense-right").asInt
                this.isldws = true
            }
        }catch (e: Exception){
            this.ldws_sense_left = 0
            this.ldws_sense_right = 0
            this.isldws = false
        }

        // This block overwrites isldws, so its final value depends only on whether ldws-sense-both
        // parses.
        try{
            if(json.get("ldws-sense-both")==null){
                this.ldws_sense_both = 0

                this.isldws = false
            }else{
                this.ldws_sense_both = json.get("ldws-sense-both").asInt
                this.isldws = true
            }
        }catch (e: Exception){
            this.ldws_sense_both = 0

            this.isldws = false
        }

        // Sensitivities outside 1..5 fall back to 3
        if(this.ldws_sense_left!! <= 5 && this.ldws_sense_left!! >= 1)
        {}else{ this.ldws_sense_left = 3 }
        // Because absent keys were stored as 0, they end up as 3 here, e.g. a missing left key
        // gives 3 and a left value of 7 also gives 3.
        if(this.ldws_sense_right!! <= 5 && this.ldws_sense_right!! >= 1){

        }else{ this.ldws_sense_right = 3 }

        if(this.ldws_sense_both!! <= 5 && this.ldws_sense_both!! >= 1){

        }else{ this.ldws_sense_both = 3 }

        // These geometry values and cartype are copied as given, with no range check.
        this.horizon_y = if(json.get("horizon-y")==null) 0 else json.get("horizon-y").asInt
        this.bonnet_y = if(json.get("bonnet-y")==null) 0 else json.get("bonnet-y").asInt
        this.center_x = if(json.get("center-x")==null) 0 else json.get("center-x").asInt
        this.rcws_trunk_y = if(json.get("rcws-trunk-y")==null) 0 else json.get("rcws-trunk-y").asInt
        this.collision_sense = if(json.get("collision-sense")==null) 0 else json.get("collision-sense").asInt
        this.trunk_y = if(json.get("trunk-y")==null) 0 else json.get("trunk-y").asInt
        this.rear_center_x = if(json.get("rear-center-x")==null) 0 else json.get("rear-center-x").asInt
        this.cartype  = if(json.get("cartype")==null) 0 else json.get("cartype").asInt

    }

}
