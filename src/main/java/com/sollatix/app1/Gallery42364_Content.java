/*
 * Feeds PhotoDetailActivity Gallery42364's asset folder, file list and title; dropping "_Content"
 * from this class name gives the gallery class that turns on the up arrow.
 */
package com.sollatix.app1;

/**
 * Shows one photo of Gallery42364.
 */
public class Gallery42364_Content extends PhotoDetailActivity {

    public Gallery42364_Content() {
        super("Gallery42364/gallery_372753_385992_42364/", R.array.Gallery42364_photo_files,
                R.string.Gallery42364_activity_title);
    }
}
