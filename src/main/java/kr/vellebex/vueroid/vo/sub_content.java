/*
 * One setting item of the settings JSON: its type key, description code, control kind, the
 * option texts and the current value.
 */
package kr.vellebex.vueroid.vo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class sub_content {
	@SerializedName("type")
	private String type;
	@SerializedName("description")
	private String description;
	@SerializedName("control")
	private String control;
	@SerializedName("contents")
	private ArrayList<String> contents;
	@SerializedName("content_code")
	private Boolean content_code;
	/**
	 * Callers that unbox value must handle a setting whose JSON has no value key.
	 */
	@SerializedName("value")
	private Long value;

	public sub_content(String type, String description, String control, ArrayList<String> contents, Boolean content_code, Long value) {
		this.type = type;
		this.description = description;
		this.control = control;
		this.contents = contents;
		this.content_code = content_code;
		this.value = value;
	}

	public String getType() {
		return type;
	}

	public String getDescription() {
		return description;
	}

	public String getControl() {
		return control;
	}

	public ArrayList<String> getContents() {
		return contents;
	}

	/**
	 * Only contents and value can change after construction; the other fields keep what Gson or
	 * the constructor set.
	 */
	public void setContents(ArrayList<String> contents) {
		this.contents = contents;
	}

	public Long getValue() {
		return value;
	}

	public void setValue(Long value) {
		this.value = value;
	}
}
