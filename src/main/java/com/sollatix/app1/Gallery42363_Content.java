/*
 * Feeds PhotoDetailActivity Gallery42363's asset folder, file list and title; dropping "_Content"
 * from this class name gives the gallery class that turns on the up arrow.
 */
package com.sollatix.app1;

/**
 * Shows one photo of Gallery42363.
 */
public class Gallery42363_Content extends PhotoDetailActivity {

    public Gallery42363_Content() {
        super("Gallery42363/gallery_372753_385992_42363/", R.array.Gallery42363_photo_files,
                R.string.Gallery42363_activity_title);
    }
}
