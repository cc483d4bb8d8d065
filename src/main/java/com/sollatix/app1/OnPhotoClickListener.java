package com.sollatix.app1;

/**
 * Receives taps on the thumbnails of a photo grid.
 */
public interface OnPhotoClickListener {

    void onPhotoClick(int position);
}
