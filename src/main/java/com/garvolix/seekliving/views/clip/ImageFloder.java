/*
 * Plain holder for one picture folder, in which only getName derives a value.
 */
package com.garvolix.seekliving.views.clip;

/** A folder of local pictures: its path, its first picture (for the cover) and how many it holds. */
public class ImageFloder {
	private String dir;
	private String firstImagePath;
	private int count;

	public String getDir() {
		return dir;
	}

	/** Sets the folder path; the name is its last path part. */
	public void setDir(String dir) {
		this.dir = dir;
	}

	public String getName() {
		// Takes the text after the last slash: "/a/b/Camera" gives "Camera", a path without a
		// slash comes back whole, and null gives an empty string.
		return dir == null ? "" : dir.substring(dir.lastIndexOf('/') + 1);
	}

	public String getFirstImagePath() {
		return firstImagePath;
	}

	public void setFirstImagePath(String firstImagePath) {
		this.firstImagePath = firstImagePath;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
