/*
 * Feeds PhotoDetailActivity Gallery42362's asset folder, file list and title; dropping "_Content"
 * from this class name gives the gallery class that turns on the up arrow.
 */
package com.sollatix.app1;

/**
 * Shows one photo of Gallery42362.
 */
public class Gallery42362_Content extends PhotoDetailActivity {

    public Gallery42362_Content() {
        super("Gallery42362/gallery_372753_385992_42362/", R.array.Gallery42362_photo_files,
                R.string.Gallery42362_activity_title);
    }
}
