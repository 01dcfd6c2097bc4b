/*
 * Names a group of Setting entries; Gson maps the JSON keys main_type and sub_content onto
 * settingGroupName and setting.
 */
package kr.vellebex.data.model

import com.google.gson.annotations.SerializedName

data class SettingGroup(

    @SerializedName("main_type")
    val settingGroupName: String,
    val description: String,

    @SerializedName("sub_content")
    var setting: ArrayList<Setting> = arrayListOf<Setting>()

)
