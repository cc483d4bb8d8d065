/*
 * Feeds PhotoDetailActivity Gallery42361's asset folder, file list and title; dropping "_Content"
 * from this class name gives the gallery class that turns on the up arrow.
 */
package com.sollatix.app1;

/**
 * Shows one photo of Gallery42361.
 */
public class Gallery42361_Content extends PhotoDetailActivity {

    public Gallery42361_Content() {
        super("Gallery42361/gallery_372753_385992_42361/", R.array.Gallery42361_photo_files,
                R.string.Gallery42361_activity_title);
    }
}
