package com.sollatix.app1;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * How a photo is set as wallpaper on this platform.
 */
public final class WallpaperHelper {

    private WallpaperHelper() {
    }

    /**
     * False: old platforms set the asset directly rather than through the "set as" chooser.
     */
    public static boolean prefersSetAsChooser() {
        return false;
    }

    /**
     * False: where no app takes the "set as" chooser, the caller sets the wallpaper itself.
     */
    public static boolean hasFallback() {
        return false;
    }

    /**
     * Opens the system wallpaper picker.
     */
    public static void launchFallback(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    /**
     * Enters a picture saved in a folder under Pictures in MediaStore, from values that hold its
     * file path (DATA), and returns its content URI, or null. Where the platform keeps the app to
     * scoped storage, MediaStore takes no file path: the picture is entered by name and folder,
     * and its bytes are written through the new entry.
     */
    public static Uri insertPicture(ContentResolver resolver, ContentValues values) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || Environment.isExternalStorageLegacy()) {
            return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        File picture = new File(values.getAsString(MediaStore.Images.Media.DATA));
        ContentValues entry = new ContentValues();
        entry.put(MediaStore.Images.Media.DISPLAY_NAME, picture.getName());
        entry.put(MediaStore.Images.Media.RELATIVE_PATH,
                Environment.DIRECTORY_PICTURES + File.separator + picture.getParentFile().getName());
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, entry);
        if (uri == null) {
            return null;
        }
        try (InputStream in = new FileInputStream(picture); OutputStream out = resolver.openOutputStream(uri)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return uri;
        } catch (IOException e) {
            e.printStackTrace();
            resolver.delete(uri, null, null);
            return null;
        }
    }
}
