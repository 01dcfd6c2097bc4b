/*
 * Serializable Gson record of a named entry with its model name and two selection flags, each
 * false when absent.
 */
package kr.vellebex.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HistoryVO implements Serializable {
    @SerializedName("layoutSelected") public boolean layoutSelected;
    @SerializedName("modelName") public String modelName;
    @SerializedName("name") public String name;
    @SerializedName("selected") public boolean selected;
}
