/*
 * Gson-mapped history entry: a name plus two independent boolean selection flags, both false by
 * default.
 */
package kr.vellebex.vueroid.vo;

import com.google.gson.annotations.SerializedName;

public class HistoryVO {
	@SerializedName("name")
	public String name;
	@SerializedName("selected")
	public boolean selected;
	@SerializedName("layoutSelected")
	public boolean layoutSelected;
}
