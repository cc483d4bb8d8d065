/*
 * Follows sharing from each gallery's long-press menu through to the bytes a receiving app reads.
 * The first test chooses the second menu item, takes the provider URI from the chooser's SEND
 * intent and compares what the ContentResolver returns with the asset. The other tests blank one
 * photo entry and expect no intent, then ask the provider for an asset that does not exist.
 */
package com.sollatix.app1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.ListAdapter;

import com.sollatix.app1.provider.FileAssetProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileNotFoundException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * The prefix plus the asset path; FileAssetProvider drops the path's leading slash to get the
     * asset path back.
     */
    private static final String PROVIDER = "content://com.sollatix.app1.provider.FileAssetProvider/";

    @Test
    public void longPressOffersWallpaperAndShareAndShareServesPhotoNThroughTheProvider() throws Exception {
        for (int g = 0; g < Screens.GALLERY_COUNT; g++) {
            AndromoActivity gallery = Screens.openGallery(g).get();
            String[] photos = Screens.photoFiles(gallery, g);
            for (int n = 0; n < photos.length; n++) {
                AlertDialog menu = Screens.longPress(gallery, n);
                assertEquals(gallery.getString(R.string.photo_context_menu_title), shadowOf(menu).getTitle());
                ListAdapter items = menu.getListView().getAdapter();
                // Both items carry position n as item id and differ only by group id.
                assertEquals(2, items.getCount());
                assertEquals(1, ((MenuItem) items.getItem(0)).getGroupId());
                assertEquals(n, ((MenuItem) items.getItem(0)).getItemId());
                assertEquals(3, ((MenuItem) items.getItem(1)).getGroupId());
                assertEquals(n, ((MenuItem) items.getItem(1)).getItemId());

                Screens.choose(menu, 1);
                Intent chooser = shadowOf(gallery).getNextStartedActivity();
                assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
                // The chooser wraps the actual SEND intent in EXTRA_INTENT.
                Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
                assertEquals(Intent.ACTION_SEND, send.getAction());
                assertEquals("image/jpeg", send.getType());
                Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
                String assetPath = Screens.folder(g) + photos[n];
                // For g = 0 this is PROVIDER + "Gallery42358/gallery_372753_385992_42358/" +
                // photos[n].
                assertEquals(PROVIDER + assetPath, stream.toString());

                ContentResolver resolver = gallery.getContentResolver();
                // Goes to FileAssetProvider.getType, which answers image/jpeg for every URI.
                assertEquals("image/jpeg", resolver.getType(stream));
                try (InputStream shared = resolver.openInputStream(stream);
                     InputStream asset = gallery.getAssets().open(assetPath)) {
                    // Equal bytes show the descriptor from openAssetFile covers exactly this
                    // asset's range.
                    assertArrayEquals(asset.readAllBytes(), shared.readAllBytes());
                }
            }
        }
    }

    @Test
    public void aPhotoWhoseEntryIsEmptyIsNotShared() throws Exception {
        for (int g = 0; g < Screens.GALLERY_COUNT; g++) {
            AndromoActivity gallery = Screens.openGallery(g).get();
            Resources resources = gallery.getResources();
            int photoFiles = Screens.photoFilesId(gallery, g);
            String[] photos = Screens.photoFiles(gallery, g);
            // Entry 1 of Gallery423xx_photo_files is empty, read as resources read it: not the "" literal.
            photos[1] = new String();
            // Replaces the activity's Resources through reflection so that later getStringArray
            // calls get the edited list, while other lookups use the same assets and
            // configuration.
            ReflectionHelpers.setField(AppCompatActivity.class, gallery, "mResources",
                    new Resources(resources.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration()) {
                        @Override
                        public String[] getStringArray(int id) {
                            // Returns a fresh copy per call, so a caller changing its array leaves
                            // the edited list intact.
                            return id == photoFiles ? photos.clone() : super.getStringArray(id);
                        }
                    });
            Screens.choose(Screens.longPress(gallery, 1), 1);
            // Null means choosing share started no activity for the blank entry.
            assertNull(shadowOf(gallery).getNextStartedActivity());
        }
    }

    @Test(expected = FileNotFoundException.class)
    public void anAssetThatDoesNotExistIsNotFound() throws Exception {
        // Built directly, with no gallery; openFd's IOException for the absent photo9.jpg comes
        // out as FileNotFoundException.
        Robolectric.setupContentProvider(FileAssetProvider.class)
                .openAssetFile(Uri.parse(PROVIDER + "Gallery42358/gallery_372753_385992_42358/photo9.jpg"), "r");
    }
}
