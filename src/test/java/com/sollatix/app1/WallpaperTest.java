/*
 * Drives the gallery's long-press "set as wallpaper" action in every gallery under Robolectric,
 * with WallpaperManager.setStream replaced by a recording shadow. With storage permission, the
 * photo asset is copied under Pictures/Bathroom Decorating and offered through an
 * ACTION_ATTACH_DATA chooser. Without it, the permission is requested with code 2, or a rationale
 * dialog is shown first. When no activity can take the chooser, the asset goes straight to the
 * shadow; the change broadcast then gives one success toast, or a failure toast is shown. The
 * shadow's static state is cleared before each test.
 */
package com.sollatix.app1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperTest.RecordingWallpaperManager.class)
public class WallpaperTest {

    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /** Keeps what setStream read, in place of Robolectric's WallpaperManager shadow, which fails on SDK 35. */
    @Implements(WallpaperManager.class)
    public static class RecordingWallpaperManager {
        /**
         * Bytes last passed to setStream, or null if it has not been called since reset; static
         * because Robolectric creates the shadow instances itself.
         */
        static byte[] wallpaper;
        /**
         * When true, setStream throws IOException so the failure path can be exercised.
         */
        static boolean failing;

        @Implementation
        protected void setStream(InputStream data) throws IOException {
            if (failing) {
                throw new IOException("refused");
            }
            wallpaper = data.readAllBytes();
        }
    }

    @Before
    public void reset() {
        // Without this, a wallpaper or failing flag set by one test would carry over into the
        // next.
        RecordingWallpaperManager.wallpaper = null;
        RecordingWallpaperManager.failing = false;
    }

    /**
     * Path where the app is expected to write the copied photo.
     */
    private static File savedPicture(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Bathroom Decorating/" + name);
    }

    private static byte[] asset(AndromoActivity gallery, int g, int n) throws IOException {
        // Expected bytes of photo n in gallery g, read from the same asset folder and file list
        // the gallery shows.
        try (InputStream in = gallery.getAssets().open(Screens.folder(g) + Screens.photoFiles(gallery, g)[n])) {
            return in.readAllBytes();
        }
    }

    /** Long-presses photo n and chooses "set as wallpaper". */
    private static void chooseWallpaper(AndromoActivity gallery, int n) {
        // Option 0 of the long-press menu is the wallpaper action.
        Screens.choose(Screens.longPress(gallery, n), 0);
    }

    /** Checks that the next started activity is the "set as" chooser around a MediaStore entry of photo n. */
    private static void assertSetAsChooser(AndromoActivity gallery, int g, int n) throws IOException {
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual "set as" intent in EXTRA_INTENT.
        Intent setAs = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertEquals("image/*", setAs.getType());
        Uri entry = setAs.getData();
        // The data must be a row under MediaStore's external images table, and reading it back
        // must give the asset byte for byte.
        assertTrue(entry.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
        try (InputStream in = gallery.getContentResolver().openInputStream(entry)) {
            assertArrayEquals(asset(gallery, g, n), in.readAllBytes());
        }
    }

    @Test
    public void withPermissionPhotoIsCopiedUnderANewNameEachTimeAndOfferedToSetAs() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        for (int g = 0; g < Screens.GALLERY_COUNT; g++) {
            AndromoActivity gallery = Screens.openGallery(g).get();
            // Spreads the tested photo over positions 0 to 2 across galleries; for example,
            // gallery 4 uses photo 1.
            int n = g % 3;
            // Both names are cleared so the first save lands on wallpaper.jpg and the second,
            // finding that name taken, on wallpaper1.jpg.
            savedPicture("wallpaper.jpg").delete();
            savedPicture("wallpaper1.jpg").delete();

            chooseWallpaper(gallery, n);
            assertArrayEquals(asset(gallery, g, n), Files.readAllBytes(savedPicture("wallpaper.jpg").toPath()));
            assertSetAsChooser(gallery, g, n);

            chooseWallpaper(gallery, n);
            assertArrayEquals(asset(gallery, g, n), Files.readAllBytes(savedPicture("wallpaper1.jpg").toPath()));
            assertSetAsChooser(gallery, g, n);
        }
    }

    @Test
    public void withoutPermissionItIsRequestedAndTheWallpaperSetOnlyOnceGranted() throws Exception {
        for (int g = 0; g < Screens.GALLERY_COUNT; g++) {
            AndromoActivity gallery = Screens.openGallery(g).get();
            chooseWallpaper(gallery, 1);
            ShadowActivity.PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
            // The same code 2 is passed back to onRequestPermissionsResult below.
            assertEquals(2, request.requestCode);
            assertArrayEquals(new String[] { STORAGE }, request.requestedPermissions);
            // Robolectric records the request as a started ACTION_REQUEST_PERMISSIONS activity,
            // and nothing else may have been started, so no chooser was opened before the grant.
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(gallery).getNextStartedActivity().getAction());
            assertNull(shadowOf(gallery).getNextStartedActivity());

            // A denial must start nothing.
            gallery.onRequestPermissionsResult(2, request.requestedPermissions, new int[] { PackageManager.PERMISSION_DENIED });
            assertNull(shadowOf(gallery).getNextStartedActivity());

            // A grant completes the pending action for photo 1 without a second long-press.
            gallery.onRequestPermissionsResult(2, request.requestedPermissions, new int[] { PackageManager.PERMISSION_GRANTED });
            assertSetAsChooser(gallery, g, 1);
        }
    }

    @Test
    public void whereTheRationaleIsWantedItsOkButtonRequestsThePermissionAndCancelDoesNot() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        for (int g = 0; g < Screens.GALLERY_COUNT; g++) {
            AndromoActivity gallery = Screens.openGallery(g).get();
            // Cancel is tried first, so the null check after it shows Cancel requested nothing
            // before OK records a request.
            for (int button : new int[] { DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE }) {
                chooseWallpaper(gallery, 0);
                Dialog rationale = ShadowDialog.getLatestDialog();
                assertEquals(gallery.getString(R.string.file_save_permission_request),
                        ((TextView) rationale.findViewById(android.R.id.message)).getText().toString());
                // The rationale dialog appears before any request is made.
                assertNull(shadowOf(gallery).getLastRequestedPermission());
                ((android.support.v7.app.AlertDialog) rationale).getButton(button).performClick();
                Screens.idle();
                if (button == DialogInterface.BUTTON_NEGATIVE) {
                    assertNull(shadowOf(gallery).getLastRequestedPermission());
                }
            }
            // Only the OK press can have produced this request.
            assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
        }
    }

    @Test
    public void whereNoAppTakesTheChooserTheAssetIsSetDirectlyAndTheChangeToastedOnce() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // checkActivities(true) makes starting an activity that no app resolves throw, so the
        // chooser cannot open and the app sets the wallpaper itself.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (int g = 0; g < Screens.GALLERY_COUNT; g++) {
            AndromoActivity gallery = Screens.openGallery(g).get();
            int toasts = ShadowToast.shownToastCount();
            chooseWallpaper(gallery, 2);
            assertArrayEquals(asset(gallery, g, 2), RecordingWallpaperManager.wallpaper);

            // Two change broadcasts must still give exactly one success toast.
            for (int i = 0; i < 2; i++) {
                gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
                Screens.idle();
            }
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            assertEquals(gallery.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aWallpaperThatCannotBeSetIsToastedAsAFailureAndNotAsASuccess() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Every setStream call now throws, so each gallery takes the failure path.
        RecordingWallpaperManager.failing = true;
        for (int g = 0; g < Screens.GALLERY_COUNT; g++) {
            AndromoActivity gallery = Screens.openGallery(g).get();
            chooseWallpaper(gallery, 0);
            assertEquals(gallery.getString(R.string.failed_to_set_wallpaper), ShadowToast.getTextOfLatestToast());
            // The baseline is taken after the failure toast, so a later change broadcast must not
            // add a success toast.
            int toasts = ShadowToast.shownToastCount();
            gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
            Screens.idle();
            assertEquals(toasts, ShadowToast.shownToastCount());
        }
    }
}
