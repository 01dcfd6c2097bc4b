/*
 * Gson-mapped firmware entry carrying a version string, a file name and a download URL.
 */
package kr.vellebex.vueroid.vo;

import com.google.gson.annotations.SerializedName;

public class FirmwareVO {
    @SerializedName("ver")
    public String ver;
    @SerializedName("file")
    public String file;
    @SerializedName("url")
    public String url;
}
