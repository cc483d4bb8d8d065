package com.sollatix.app1;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/**
 * Walks the app as a user does, from MainActivity, for the tests.
 */
final class Screens {

    static final int GALLERY_COUNT = 7;

    private Screens() {
    }

    /** The gallery's number, 42358 to 42364. */
    static int galleryNumber(int index) {
        return 42358 + index;
    }

    static String folder(int index) {
        return "Gallery" + galleryNumber(index) + "/gallery_372753_385992_" + galleryNumber(index) + "/";
    }

    /** The resource id of the gallery's Gallery423xx_photo_files. */
    static int photoFilesId(Activity gallery, int index) {
        return gallery.getResources().getIdentifier(
                "Gallery" + galleryNumber(index) + "_photo_files", "array", gallery.getPackageName());
    }

    /** The gallery's Gallery423xx_photo_files. */
    static String[] photoFiles(Activity gallery, int index) {
        return gallery.getResources().getStringArray(photoFilesId(gallery, index));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts MainActivity, taps the gallery at that index of its list and opens what it starts. */
    static ActivityController<AndromoActivity> openGallery(int index) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = (ListView) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        list.performItemClick(list.getChildAt(index), index, index);
        return start(shadowOf(main).getNextStartedActivity());
    }

    /** Opens the activity that the intent names. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> start(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller;
    }

    static RecyclerView recycler(Activity gallery) {
        return gallery.findViewById(R.id.recycler);
    }

    /** Long-presses thumbnail n of the gallery and returns the context menu that shows. */
    static AlertDialog longPress(Activity gallery, int n) {
        recycler(gallery).getChildAt(n).performLongClick();
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Chooses the item at that place of a context menu. */
    static void choose(AlertDialog menu, int place) {
        menu.getListView().performItemClick(null, place, place);
        idle();
    }

    /** Idles the main looper until no thumbnail of the grid waits for its load task. */
    static void awaitThumbnails(RecyclerView recycler) throws InterruptedException {
        await("thumbnails still loading", () -> {
            for (int i = 0; i < recycler.getChildCount(); i++) {
                if (recycler.getChildAt(i).findViewById(R.id.thumbnail).getTag() != null) {
                    return false;
                }
            }
            return true;
        });
    }

    /** Idles the main looper, while background work goes on, until done holds; fails after 10 s. */
    static void await(String failure, BooleanSupplier done) throws InterruptedException {
        long end = SystemClock.uptimeMillis() + 10000;
        while (true) {
            idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (SystemClock.uptimeMillis() > end) {
                fail(failure);
            }
            Thread.sleep(10);
        }
    }
}
