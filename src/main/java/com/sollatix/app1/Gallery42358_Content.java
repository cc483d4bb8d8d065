/*
 * Feeds PhotoDetailActivity Gallery42358's asset folder, file list and title; dropping "_Content"
 * from this class name gives the gallery class that turns on the up arrow.
 */
package com.sollatix.app1;

/**
 * Shows one photo of Gallery42358.
 */
public class Gallery42358_Content extends PhotoDetailActivity {

    public Gallery42358_Content() {
        super("Gallery42358/gallery_372753_385992_42358/", R.array.Gallery42358_photo_files,
                R.string.Gallery42358_activity_title);
    }
}
