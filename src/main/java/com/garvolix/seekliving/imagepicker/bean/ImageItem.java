/*
 * Plain data holder for one picture, filled either from a media-store row or from a file on disk,
 * with public fields that callers set directly as well as through the setters. Equality and hash
 * both use only path, so lists of items can be searched and de-duplicated by path.
 */
package com.garvolix.seekliving.imagepicker.bean;

import java.io.Serializable;

/** One picked picture. Serializable so lists of it travel in Intent extras. */
public class ImageItem implements Serializable {
	public String name;
	public String path;
	public long size;
	public int width;
	public int height;
	public String mimeType;
	public long addTime;
	/** Set by callers to mark a picture that was just taken with the camera. */
	public int isCamera;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public String getMimeType() {
		return mimeType;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public long getAddTime() {
		return addTime;
	}

	public void setAddTime(long addTime) {
		this.addTime = addTime;
	}

	/** Two items are the same picture when their paths are equal. */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof ImageItem)) return false;
		ImageItem other = (ImageItem) o;
		// An item with a null path equals only itself, even when compared with another item whose
		// path is also null.
		return path != null && path.equals(other.path);
	}

	@Override
	public int hashCode() {
		// Hashes the same field that equals compares, so equal items always land in the same hash
		// bucket.
		return path == null ? 0 : path.hashCode();
	}
}
