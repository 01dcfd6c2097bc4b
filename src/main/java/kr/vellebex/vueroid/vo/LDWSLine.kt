/*
 * Holds lane-line geometry values, each defaulting to zero, that a Gson JsonObject can fill.
 */
package kr.vellebex.vueroid.vo

import com.google.gson.JsonObject

data class LDWSLine(
        var width: Int? = 0,
        var height: Int? = 0,
        var horizon_y: Int? = 0,
        var bonnet_y: Int? = 0,
        var center_x: Int? = 0
) {
    /**
     * Overwrites all five fields from same-named JSON keys, reading each as an Int.
     */
    fun setData(json: JsonObject) {
        this.width = json["width"].asInt
        this.height = json["height"].asInt
        this.horizon_y = json["horizon_y"].asInt
        this.bonnet_y = json["bonnet_y"].asInt
        this.center_x = json["center_x"].asInt
    }
}
