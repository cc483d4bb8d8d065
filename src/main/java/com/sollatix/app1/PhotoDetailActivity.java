package com.sollatix.app1;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * A gallery's photo screen: shows photo "index_position" of the gallery's photo files, under the
 * gallery's title. Up leads back to the gallery.
 */
public abstract class PhotoDetailActivity extends AndromoActivity {

    private static final AndromoActivity.NavigationHelper navigationHelper = new AndromoActivity.NavigationHelper();

    private final String photoFolder;
    private final int photoFilesArray;
    private final int titleId;

    /**
     * @param photoFolder the gallery's asset folder, ending in "/"
     * @param photoFilesArray the gallery's photo file names
     * @param titleId the gallery's title
     */
    protected PhotoDetailActivity(String photoFolder, int photoFilesArray, int titleId) {
        this.photoFolder = photoFolder;
        this.photoFilesArray = photoFilesArray;
        this.titleId = titleId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(titleId);
        String[] photoFiles = getResources().getStringArray(photoFilesArray);
        int position = getIntent().getIntExtra("index_position", 0);
        try (InputStream in = getAssets().open(photoFolder + photoFiles[position])) {
            ((ImageView) findViewById(R.id.photo)).setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_detail);
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    /**
     * The gallery that opened this screen: this class's name without "_Content".
     */
    @Override
    public String[] getParentClassNamesArray() {
        return new String[] { getClass().getName().replace("_Content", "") };
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(titleId);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Detail";
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        return navigationHelper.isParentReachable(this, "material");
    }
}
