/*
 * Resolves the app's working folders under one "seekliving" root, creating each on demand, and
 * creates or deletes single files and folder trees by absolute path. Every folder getter calls
 * getDirPath first, so the root is chosen and created before the subfolder. The root is on
 * external storage when it is mounted, otherwise in the app's internal files folder. The "image"
 * folder is the parent of the publish and crop folders, and no state is kept between calls.
 */
package com.garvolix.seekliving.util.file;

import android.os.Environment;

import com.garvolix.seekliving.MyApp;

import java.io.File;
import java.io.IOException;

/**
 * The app's working folders (downloads, images being published, edited and cropped) and
 * file/folder create and delete helpers.
 */
public class FileUtils {

    /** The app's root folder on external storage (the app's own files folder when none is mounted). */
    public String getDirPath() {
        File root;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            root = new File(Environment.getExternalStorageDirectory(), "seekliving");
        } else {
            root = new File(MyApp.getContext().getFilesDir(), "seekliving");
        }
        return mkdirs(root);
    }

    /** Folder for images picked/compressed before publishing. */
    public String getImagePublishPath() {
        return mkdirs(new File(getDirPath(), "image/publish"));
    }

    /** Folder under which the image editor keeps its "GPUImage" output. */
    public String getGPUImagePath() {
        return mkdirs(new File(getDirPath(), "image"));
    }

    /** Folder for cropped head and background images. */
    public String getImageCropPath() {
        return mkdirs(new File(getDirPath(), "image/crop"));
    }

    /**
     * The absolute path is returned whether or not mkdirs succeeded, and an existing path is
     * returned unchanged.
     */
    private static String mkdirs(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /** Deletes one file; false when it is missing or not deleted. */
    public boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        // isFile is false for folders and for missing paths, so a folder path returns false here
        // and is left in place; deleteFileDrid is the call that removes folders.
        return file.isFile() && file.delete();
    }

    /** Deletes a folder with everything in it. */
    public void deleteFileDrid(String path) {
        if (path != null) {
            deleteTree(new File(path));
        }
    }

    /**
     * Children are deleted before the folder itself because File.delete does not remove a
     * non-empty folder. Plain files give a null listFiles and are deleted directly, and failed
     * deletes are ignored.
     */
    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }

    /** Creates the folder (and its parents) given by an absolute path. */
    public static File createSDDirNoDefault(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** Creates an empty file at an absolute path (its folder must exist). */
    public static File createSDFileNoDefault(String filePath) throws IOException {
        File file = new File(filePath);
        if (!file.exists()) {
            // createNewFile throws IOException when the parent folder is missing, and this method
            // passes that on to the caller.
            file.createNewFile();
        }
        return file;
    }
}
