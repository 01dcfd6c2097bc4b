/*
 * Serializable pair of a time string and a selected flag, which Gson maps to the JSON keys
 * "selected" and "time".
 */
package kr.vellebex.vueroid.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TimeVO implements Serializable {
    @SerializedName("selected")
    public boolean selected;
    @SerializedName("time")
    public String time;
}
