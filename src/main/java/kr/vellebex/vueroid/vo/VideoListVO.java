/*
 * Describes a video listing: a base path and a list of entries, each naming its file, date, camera
 * and channel, its thumbnail data and the files that belong to it. Every class is Serializable so
 * a listing can be passed whole.
 */
package kr.vellebex.vueroid.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class VideoListVO implements Serializable {

	@SerializedName("path")
	public String path;
	@SerializedName("list")
	public ArrayList<ListVO> list;

	public VideoListVO() {
		list = new ArrayList<ListVO>();
	}

	public static class ListVO implements Serializable {
		@SerializedName("index")
		public String index;
		/**
		 * Carries no annotation, so Gson reads and writes it under the key "filenameMp4".
		 */
		public String filenameMp4;
		@SerializedName("date_yyyymmdd")
		public String date_yyyymmdd;
		@SerializedName("files")
		public ArrayList<FilesListVO> files;
		/**
		 * Defaults to "ITEM" when the JSON omits the key.
		 */
		@SerializedName("list_type")
		public String list_type = "ITEM";
		@SerializedName("date")
		public String date;
		@SerializedName("thumbdata")
		public String thumbdata;
		@SerializedName("filename")
		public String filename;
		@SerializedName("camera")
		public String camera;
		@SerializedName("channel")
		public String channel;
		/**
		 * A boxed Boolean rather than a boolean, so an absent key leaves null and callers must
		 * check for it before unboxing.
		 */
		@SerializedName("is_bookmark")
		public Boolean is_bookmark;
		@SerializedName("is_new")
		public Boolean is_new;
		@SerializedName("thumbsize")
		public String thumbsize;
		@SerializedName("thumbFile")
		public String thumbFile;
		@SerializedName("selected")
		public boolean selected;
		@SerializedName("thumbnail")
		public byte[] thumbnail;
	}

	public static class FilesListVO implements Serializable {
		@SerializedName("name")
		public String name;
		@SerializedName("path")
		public String path;
	}
}
