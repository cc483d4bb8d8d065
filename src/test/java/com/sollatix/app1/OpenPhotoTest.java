/*
 * Drives each gallery as a user does. The first test expects tapping thumbnail n to start the
 * matching _Content class with index_position n, showing the gallery's title and the asset
 * photos[n]. The second test checks Up on both screens: the photo screen only finishes, while the
 * gallery starts MainActivity with CLEAR_TOP and finishes.
 */
package com.sollatix.app1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OpenPhotoTest {

    @Test
    public void tappingThumbnailNShowsPhotoNOfThatGallery() throws Exception {
        for (int g = 0; g < Screens.GALLERY_COUNT; g++) {
            AndromoActivity gallery = Screens.openGallery(g).get();
            String[] photos = Screens.photoFiles(gallery, g);
            for (int n = 0; n < photos.length; n++) {
                Screens.recycler(gallery).getChildAt(n).performClick();
                // getNextStartedActivity takes the intent off the shadow's queue, so each tap's
                // intent is read once.
                Intent intent = shadowOf(gallery).getNextStartedActivity();
                assertEquals("com.sollatix.app1.Gallery" + Screens.galleryNumber(g) + "_Content",
                        intent.getComponent().getClassName());
                // The default of -1 makes a missing extra fail even for n = 0, where the screen's
                // own default of 0 would hide it.
                assertEquals(n, intent.getIntExtra("index_position", -1));

                AndromoActivity content = Screens.<AndromoActivity>start(intent).get();
                assertEquals(gallery.getSupportActionBar().getTitle(), content.getSupportActionBar().getTitle());
                Bitmap shown = ((BitmapDrawable) ((ImageView) content.findViewById(R.id.photo)).getDrawable()).getBitmap();
                try (InputStream in = content.getAssets().open(Screens.folder(g) + photos[n])) {
                    Bitmap photo = BitmapFactory.decodeStream(in);
                    assertEquals(480, shown.getWidth());
                    assertEquals(360, shown.getHeight());
                    // (240, 180) is the centre of 480×360; matching a fresh decode there ties the
                    // shown bitmap to photo n, not just to its size.
                    assertEquals(photo.getPixel(240, 180), shown.getPixel(240, 180));
                }
            }
        }
    }

    @Test
    public void upLeadsFromGalleryToMainActivityAndFromPhotoBackToGallery() throws Exception {
        for (int g = 0; g < Screens.GALLERY_COUNT; g++) {
            AndromoActivity gallery = Screens.openGallery(g).get();
            assertTrue((gallery.getSupportActionBar().getDisplayOptions() & android.support.v7.app.ActionBar.DISPLAY_HOME_AS_UP) != 0);
            Screens.recycler(gallery).getChildAt(0).performClick();
            AndromoActivity content = Screens.<AndromoActivity>start(shadowOf(gallery).getNextStartedActivity()).get();

            // Reaches the android.R.id.home branch of AndromoActivity.onOptionsItemSelected.
            shadowOf(content).clickMenuItem(android.R.id.home);
            assertTrue(content.isFinishing());
            // A detail screen starts nothing on Up, so the gallery below it shows again.
            assertEquals(null, shadowOf(content).getNextStartedActivity());

            // The gallery is not a detail screen, so Up starts entry 0 of its parent class names.
            shadowOf(gallery).clickMenuItem(android.R.id.home);
            Intent up = shadowOf(gallery).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), up.getComponent().getClassName());
            // CLEAR_TOP closes the screens above an existing MainActivity instead of stacking
            // another one.
            assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
            assertTrue(gallery.isFinishing());
        }
    }
}
