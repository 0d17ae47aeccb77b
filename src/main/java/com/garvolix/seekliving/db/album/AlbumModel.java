/*
 * Pairs an album image's numeric id and file path with a thumbnail that is set later and a view
 * type that AlbumAdapter reads. The constructor always sets ViewType.Photo, so any other kind of
 * grid entry must be set afterwards with setViewType.
 */
package com.garvolix.seekliving.db.album;

import android.graphics.Bitmap;
import com.garvolix.seekliving.ui.main.album.AlbumAdapter;

/**
 * An image of the device album (or the camera entry) in the album grid.
 */
public class AlbumModel {
    private int photoID;
    private String path;
    /** thumbnail */
    private Bitmap bitmap;
    private String name;
    private int nameRes;
    private AlbumAdapter.ViewType viewType;

    public AlbumModel(int photoID, String path) {
        this.photoID = photoID;
        this.path = path;
        this.viewType = AlbumAdapter.ViewType.Photo;
    }

    public int getPhotoID() {
        return photoID;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * The bitmap is held by reference and stays null until setBitmap is called.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNameRes() {
        return nameRes;
    }

    public AlbumAdapter.ViewType getViewType() {
        return viewType;
    }

    public void setViewType(AlbumAdapter.ViewType viewType) {
        this.viewType = viewType;
    }
}
