/*
 * Feeds PhotoDetailActivity Gallery42360's asset folder, file list and title; dropping "_Content"
 * from this class name gives the gallery class that turns on the up arrow.
 */
package com.sollatix.app1;

/**
 * Shows one photo of Gallery42360.
 */
public class Gallery42360_Content extends PhotoDetailActivity {

    public Gallery42360_Content() {
        super("Gallery42360/gallery_372753_385992_42360/", R.array.Gallery42360_photo_files,
                R.string.Gallery42360_activity_title);
    }
}
