/*
 * Reads every image row from the external media store, builds one model per row from its ID and
 * file path, and attaches a micro thumbnail looked up by that ID. Columns are read by position in
 * the STORE_IMAGES projection, so the array and the indexes here must change together.
 */
package com.garvolix.seekliving.db.album;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.garvolix.libs.db.DefaultTable;

import java.util.ArrayList;
import java.util.List;

public class AlbumTable extends DefaultTable<AlbumModel> {

    public AlbumTable(Context context) {
        super(context);
    }

    @Override
    public List<AlbumModel> queryByAll() {
        List<AlbumModel> albumModels = new ArrayList<AlbumModel>();
        Cursor cursor = MediaStore.Images.Media.query(getContext()
                .getContentResolver(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                STORE_IMAGES);

        while (cursor.moveToNext()) {

            // 获取图片的ID
            String id = cursor.getString(3);

            // Index 6 is DATA, the file path; index 3 above is _ID, parsed with Integer.valueOf,
            // so an ID outside int range throws NumberFormatException.
            String path = cursor.getString(6);
            AlbumModel pa = new AlbumModel(Integer.valueOf(id), path);
            // One thumbnail lookup runs per image inside the loop, so the cost grows with the size
            // of the library.
            Bitmap bitmap = MediaStore.Images.Thumbnails.getThumbnail(getContext()
                    .getContentResolver(), pa.getPhotoID(), MediaStore.Images.Thumbnails.MICRO_KIND, null);
            pa.setBitmap(bitmap);
            albumModels.add(pa);
        }
        cursor.close();

        return albumModels;
    }

    /**
     * The order matters, because queryByAll reads columns by position and not by name.
     */
    private static final String[] STORE_IMAGES = {
            MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.LATITUDE,
            MediaStore.Images.Media.LONGITUDE, MediaStore.Images.Media._ID,
            MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.DATA };

}
