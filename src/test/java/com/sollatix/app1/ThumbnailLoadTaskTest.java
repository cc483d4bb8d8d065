/*
 * Checks that a thumbnail load whose ImageView was re-tagged to another path before it finished
 * leaves the view unchanged, while the cache still keeps the loaded drawable for that path.
 */
package com.sollatix.app1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThumbnailLoadTaskTest {

    @Test
    public void aViewBoundElsewhereBeforeTheLoadEndsKeepsItsTagAndTheCacheKeepsTheDrawable() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String path = Screens.folder(6) + "photo3.jpg";
        String otherPath = Screens.folder(6) + "photo2.jpg";
        ImageView view = new ImageView(context);
        ImageCache cache = ImageCache.getInstance(context);

        ThumbnailLoadTask task = new ThumbnailLoadTask(view, path);
        // Re-tagging after the task is built acts as the view being reused for another photo, so
        // the finished load must not set its image.
        view.setTag(otherPath);
        assertNull(cache.loadDrawable(path, task));
        Screens.await("thumbnail still loading", () -> task.getStatus() == AsyncTask.Status.FINISHED);
        assertNull(view.getDrawable());
        assertEquals(otherPath, view.getTag());

        ThumbnailLoadTask again = new ThumbnailLoadTask(view, path);
        // A non-null result while the second task stays PENDING shows the lookup was answered from
        // the cache without starting the new task.
        assertNotNull(cache.loadDrawable(path, again));
        assertTrue(again.getStatus() == AsyncTask.Status.PENDING);
    }
}
