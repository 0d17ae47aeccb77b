/*
 * Mutable entry of a local picture list. Path, title, size and time are all kept as text. select
 * is the only non-text field and starts false.
 */
package com.garvolix.seekliving.dataobject;

import java.io.Serializable;

/** One local picture of a folder (filled by Gson from path/title/size/time); serialized with its folder. */
public class LocalImageTwoObject implements Serializable {
	/**
	 * A fixed id keeps serialized copies readable across compatible changes to the class.
	 */
	private static final long serialVersionUID = 1L;

	private String path;
	private String title;
	private String size;
	private String time;
	/**
	 * false until setSelect runs, so a new entry starts unselected.
	 */
	private boolean select;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
