/*
 * Carries one video's path, title, size, duration and ID as public fields.
 */
package com.garvolix.seekliving.network.entity;

public class VideoEntity {
    public String filePath;
    public String title;
    /**
     * Size and duration are plain ints with no unit shown, and both default to 0.
     */
    public int size;
    public int duration;
    public int ID;
}
