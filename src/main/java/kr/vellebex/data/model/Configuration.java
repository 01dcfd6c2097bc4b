/*
 * Holds a set of recording, parking, rear-camera, HDR, GPS and geofence settings as a Gson-mapped
 * object whose JSON keys come from @SerializedName. It is also Serializable, so it can travel
 * through Java serialization. Every numeric field starts at -1 and time starts at null. Because
 * the class has a no-argument constructor, Gson keeps those defaults for any key missing from the
 * JSON. A -1 left in a field therefore means the JSON did not supply that key, unless the JSON
 * itself sent -1.
 */
package kr.vellebex.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Configuration implements Serializable {
    @SerializedName("wifibandwidth") public int wifibandwidth = -1;
    @SerializedName("videobitrate") public int videobitrate = -1;
    @SerializedName("voltagelimit") public int voltagelimit = -1;
    @SerializedName("parkrectime") public int parkrectime = -1;
    @SerializedName("parkmode") public int parkmode = -1;
    @SerializedName("parkeventnoti") public int parkeventnoti = -1;
    @SerializedName("timelapse") public int timelapse = -1;
    @SerializedName("parkfps") public int parkfps = -1;
    @SerializedName("infsensorsen") public int infsensorsen = -1;
    @SerializedName("parksensorsen") public int parksensorsen = -1;
    @SerializedName("frontmotionsensoren") public int frontmotionsensoren = -1;
    @SerializedName("rearmotionsensoren") public int rearmotionsensoren = -1;
    @SerializedName("audiorec") public int audiorec = -1;
    @SerializedName("speakervolume") public int speakervolume = -1;
    @SerializedName("timeregion") public int timeregion = -1;
    @SerializedName("time") public String time = null;
    @SerializedName("memoryassign") public int memoryassign = -1;
    @SerializedName("language") public int language = -1;
    @SerializedName("secureled") public int secureled = -1;
    @SerializedName("speedunit") public int speedunit = -1;
    @SerializedName("speedmode") public int speedmode = -1;
    @SerializedName("wifionauto") public int wifionauto = -1;
    @SerializedName("summertime") public int summertime = -1;
    @SerializedName("hdr") public int hdr = -1;
    @SerializedName("drivetimelapse") public int drivetimelapse = -1;
    @SerializedName("alertevent") public int alertevent = -1;
    @SerializedName("ongps") public int ongps = -1;
    @SerializedName("sleepmode") public int sleepmode = -1;
    @SerializedName("reartype") public int reartype = -1;
    @SerializedName("rearuse") public int rearuse = -1;
    @SerializedName("rearcam-acp-security") public int rearCamAcpSecurity = -1;
    @SerializedName("rearcam-acp-flip") public int rearCamAcpFlip = -1;

    @SerializedName("rearcam-acp-bright") public int rearCamAcpBright = -1;
    @SerializedName("rearcam-acp-fps") public int rearCamAcpFps = -1;
    @SerializedName("drive-isp-mode") public int driveIspMode = -1;
    @SerializedName("park-isp-mode") public int parkIspMode = -1;
    /**
     * The JSON key uses an underscore while the field is camelCase. Renaming the field keeps the
     * mapping, but changing the annotation string breaks it.
     */
    @SerializedName("park_delay") public int parkDelay = -1;
    @SerializedName("hdrAlwaysTime") public int hdrAlwaysTime = -1;
    @SerializedName("hdrSunriseTime") public int hdrSunriseTime = -1;
    @SerializedName("hdrSunSetTime") public int hdrSunSetTime = -1;
    @SerializedName("rearCam") public int rearCam = -1;

    /**
     * Geofence slots are zero-based in JSON and one-based in field names: GeofenceLat0 maps to
     * geo1lat, GeofenceLat1 to geo2lat, and so on. The coordinate defaults of -1 are stored as
     * -1.0.
     */
    @SerializedName("GeofenceLat0") public double geo1lat = -1;
    @SerializedName("GeofenceLong0") public double geo1lng = -1;
    /**
     * Despite the name geo1enable, this int is read from GeofenceMode0, so it holds whatever mode
     * number the JSON sends.
     */
    @SerializedName("GeofenceMode0") public int geo1enable = -1;
    @SerializedName("GeofenceDistance0") public int geo1distance = -1;

    @SerializedName("GeofenceLat1") public double geo2lat = -1;
    @SerializedName("GeofenceLong1") public double geo2lng = -1;
    @SerializedName("GeofenceMode1") public int geo2enable = -1;
    @SerializedName("GeofenceDistance1") public int geo2distance = -1;

    @SerializedName("GeofenceLat2") public double geo3lat = -1;
    @SerializedName("GeofenceLong2") public double geo3lng = -1;
    @SerializedName("GeofenceMode2") public int geo3enable = -1;
    @SerializedName("GeofenceDistance2") public int geo3distance = -1;
    @SerializedName("ongps-on") public int ongpson = -1;
    @SerializedName("ongps-mobile-on") public int ongpsmobileon = -1;

    public VideoQuality quality = VideoQuality.ORIGIN;
}
