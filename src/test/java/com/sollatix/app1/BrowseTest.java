/*
 * Opens gallery g from MainActivity's list for each g and checks that its class is Gallery plus
 * 42358 + g and that its action bar shows its title. It also checks that its grid has one loaded
 * thumbnail cell per index file entry, with 4 px decoration. Resources are found by name, so each
 * gallery needs matching title and index-file names.
 */
package com.sollatix.app1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    @Test
    public void eachGalleryShowsItsTitleAndOneLoadedThumbnailPerIndexEntry() throws Exception {
        for (int g = 0; g < Screens.GALLERY_COUNT; g++) {
            AndromoActivity gallery = Screens.openGallery(g).get();
            int number = Screens.galleryNumber(g);
            assertEquals("Gallery" + number, gallery.getClass().getSimpleName());
            int title = gallery.getResources().getIdentifier("Gallery" + number + "_activity_title", "string", gallery.getPackageName());
            assertEquals(gallery.getString(title), gallery.getSupportActionBar().getTitle());

            int indexFiles = gallery.getResources().getIdentifier("Gallery" + number + "_photo_index_files", "array", gallery.getPackageName());
            String[] thumbnails = gallery.getResources().getStringArray(indexFiles);
            RecyclerView recycler = Screens.recycler(gallery);
            // Waits until every cell's tag is null, meaning each load task has set its drawable.
            Screens.awaitThumbnails(recycler);
            // RecyclerView children are only laid-out cells, so this holds while the whole grid
            // fits on screen.
            assertEquals(thumbnails.length, recycler.getChildCount());
            for (int i = 0; i < thumbnails.length; i++) {
                ImageView thumbnail = (ImageView) recycler.getChildAt(i).findViewById(R.id.thumbnail);
                assertTrue(thumbnail.getDrawable() instanceof BitmapDrawable);
                Bitmap bitmap = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
                // ThumbnailLoadTask decodes without options, so these are the asset's own pixel
                // dimensions.
                assertEquals(120, bitmap.getWidth());
                assertEquals(90, bitmap.getHeight());
                View cell = recycler.getChildAt(i);
                assertEquals(4, recycler.getLayoutManager().getLeftDecorationWidth(cell));
                assertEquals(4, recycler.getLayoutManager().getBottomDecorationHeight(cell));
            }
        }
    }
}
