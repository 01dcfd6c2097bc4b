/*
 * Holds the device settings exchanged as JSON, one Gson-mapped field per setting key, and is
 * Serializable so a whole set can be passed as one object. Nearly every int starts at -1. Gson
 * builds the object through its no-argument constructor, so a key missing from the JSON leaves
 * that -1 in place, which separates "not reported" from a real value.
 */
package kr.vellebex.vueroid.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ConfigurationVO implements Serializable {
    @SerializedName("videobitrate")
    public int videobitrate = -1;
    @SerializedName("wifibandwidth")
    public int wifibandwidth = -1;
    @SerializedName("voltagelimit")
    public int voltagelimit = -1;
    @SerializedName("parkrectime")
    public int parkrectime = -1;
    @SerializedName("parkmode")
    public int parkmode = -1;
    @SerializedName("parkeventnoti")
    public int parkeventnoti = -1;
    @SerializedName("timelapse")
    public int timelapse = -1;
    @SerializedName("parkfps")
    public int parkfps = -1;
    @SerializedName("infsensorsen")
    public int infsensorsen = -1;
    @SerializedName("parksensorsen")
    public int parksensorsen = -1;
    @SerializedName("frontmotionsensoren")
    public int frontmotionsensoren = -1;
    @SerializedName("rearmotionsensoren")
    public int rearmotionsensoren = -1;
    @SerializedName("audiorec")
    public int audiorec = -1;
    @SerializedName("speakervolume")
    public int speakervolume = -1;
    @SerializedName("timeregion")
    public int timeregion = -1;
    @SerializedName("time")
    public String time = null;
    @SerializedName("memoryassign")
    public int memoryassign = -1;
    @SerializedName("language")
    public int language = -1;
    @SerializedName("secureled")
    public int secureled = -1;
    @SerializedName("speedunit")
    public int speedunit = -1;
    @SerializedName("speedmode")
    public int speedmode = -1;
    @SerializedName("wifionauto")
    public int wifionauto = -1;
    @SerializedName("summertime")
    public int summertime = -1;
    @SerializedName("hdr")
    public int hdr = -1;
    @SerializedName("drivetimelapse")
    public int drivetimelapse = -1;
    @SerializedName("alertevent")
    public int alertevent = -1;
    @SerializedName("ongps")
    public int ongps = -1;
    @SerializedName("sleepmode")
    public int sleepmode = -1;
    @SerializedName("reartype")
    public int reartype = -1;
    @SerializedName("rearuse")
    public int rearuse = -1;
    /**
     * The JSON keys from here down contain hyphens, which Java names cannot, so only the
     * annotation binds them to these camelCase fields; changing a key string breaks that mapping.
     */
    @SerializedName("rearcam-acp-security")
    public int rearCamAcpSecurity = -1;
    @SerializedName("rearcam-acp-flip")
    public int rearCamAcpFlip = -1;
    @SerializedName("rearcam-acp-bright")
    public int rearCamAcpBright = -1;
    @SerializedName("rearcam-acp-fps")
    public int rearCamAcpFps = -1;
    @SerializedName("drive-isp-mode")
    public int driveIspMode = -1;
    @SerializedName("park-isp-mode")
    public int parkIspMode = -1;
}
