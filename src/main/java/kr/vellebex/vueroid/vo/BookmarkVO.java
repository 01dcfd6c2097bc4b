/*
 * One row of the bookmark table: the file name, its thumbnail path and a status string.
 */
package kr.vellebex.vueroid.vo;

public class BookmarkVO {
	public String name;
	public String path;
	public String status;
}
