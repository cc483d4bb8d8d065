/*
 * Feeds PhotoDetailActivity Gallery42359's asset folder, file list and title; dropping "_Content"
 * from this class name gives the gallery class that turns on the up arrow.
 */
package com.sollatix.app1;

/**
 * Shows one photo of Gallery42359.
 */
public class Gallery42359_Content extends PhotoDetailActivity {

    public Gallery42359_Content() {
        super("Gallery42359/gallery_372753_385992_42359/", R.array.Gallery42359_photo_files,
                R.string.Gallery42359_activity_title);
    }
}
