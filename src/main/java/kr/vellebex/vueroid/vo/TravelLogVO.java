/*
 * Wraps a JSON "list" array of travel log entries, each with start and end strings, a type, an AP
 * name, three compare strings and a menu flag.
 */
package kr.vellebex.vueroid.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class TravelLogVO {
	@SerializedName("list")
	public ArrayList<ListVO> list;

	/**
	 * Starts with an empty list, so a payload without the "list" key yields no entries rather than
	 * null.
	 */
	public TravelLogVO() {
		list = new ArrayList<ListVO>();
	}

	public static class ListVO implements Serializable {
		@SerializedName("start")
		public String start;
		@SerializedName("end")
		public String end;
		@SerializedName("type")
		public String type;
		@SerializedName("apName")
		public String apName;
		@SerializedName("unitMenuFlag")
		public boolean unitMenuFlag = false;
		@SerializedName("compareDate")
		public String compareDate;
		@SerializedName("compareStartTime")
		public String compareStartTime;
		@SerializedName("compareEndTime")
		public String compareEndTime;
	}
}
