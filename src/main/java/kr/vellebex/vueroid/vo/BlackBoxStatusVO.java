/*
 * Gson-mapped status payload holding the recording mode and GPS status strings.
 */
package kr.vellebex.vueroid.vo;

import com.google.gson.annotations.SerializedName;

public class BlackBoxStatusVO {
    @SerializedName("recmode")
    public String recmode;
    @SerializedName("gpsstatus")
    public String gpsstatus;
}
