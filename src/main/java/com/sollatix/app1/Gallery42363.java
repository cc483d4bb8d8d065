package com.sollatix.app1;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery42363 extends AndromoActivity implements OnPhotoClickListener {

    private static boolean shareEnabled = true;

    /**
     * Evaluated once when the class loads and shared by all instances and view holders.
     */
    private static boolean wallpaperEnabled = ! DeviceCapabilities.isWallpaperDisabled();
    private static AndromoActivity.NavigationHelper parentHelper = new AndromoActivity.NavigationHelper();

    protected RecyclerView recyclerView;

    ThumbnailAdapter adapter;
    protected RecyclerView.LayoutManager layoutManager;
    int permissionRequest;

    /**
     * Position of the photo selected in the context menu
     */
    private int selectedPosition;

    /**
     * The layout preference. Set in onCreate.
     */
    int layoutPreference = -1;

    private int pendingIndex = -1;
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

    /**
     * The target box size of the list view items depending on the screen size.
     */
    private int thumbnailSize = 0;

    /**
     * The number of columns in the grid.
     */
    private int columnCount = 0;


    private int layoutType = 1;



    /**
     * Export a photo from the assets into the external picture folder of the device.
     *
     * @param index The index of the photo.
     * @return The URI of the exported photo.
     */
    private Uri exportPhotoToPictures(int index, boolean isWallpaper) {
        // get the asset path for the photo
        String assetPath = getPhotoPath(index);

        if (assetPath != "") {
            // parse the asset path to an URI and extract the last path segment (file name)
            Uri assetUri = Uri.parse(assetPath);
            File destination = null;

            if (assetUri != null) {
                String filename = assetUri.getLastPathSegment();
                String filenameWithoutExtension;
                String extensionWithDot;

                // extract the extension from the last path segment
                int extensionSeparatorIndex = filename.lastIndexOf(".");
                extensionWithDot = filename.substring(extensionSeparatorIndex);
                if (isWallpaper)
                {
                  if ((filename != null) && !"".equals(filename))
                  {
                      int charStartIndex = filename.lastIndexOf(".");
                      extensionWithDot = filename.substring(charStartIndex);
                      filenameWithoutExtension = "wallpaper";
                  }
                  else
                  {
                      // no filename detected, provide a default one
                      filenameWithoutExtension = "wallpaper";
                      extensionWithDot = ".jpg";
                  }
                }
                else
                {
                  if ((filename != null) && !"".equals(filename))
                  {
                      filenameWithoutExtension = filename;
                  }
                  else
                  {
                      // no filename detected, provide a default one
                      filenameWithoutExtension = "image";
                      extensionWithDot = ".jpg";
                  }
                }

                // build the destination directory
                File destinationDirectory;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    // Exports go to a "Bathroom Decorating" subfolder of the shared Pictures
                    // directory, which needs WRITE_EXTERNAL_STORAGE, requested in
                    // onContextItemSelected.
                    destinationDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Bathroom Decorating");
                } else {
                    // Before Froyo we need to construct the external storage directory ourselves
                    final String picturesDir = File.separator + "Pictures" + File.separator;
                    // Below API 8 the same location is assembled by hand as external storage root,
                    // then Pictures, then Bathroom Decorating.
                    destinationDirectory = new File(Environment.getExternalStorageDirectory() + picturesDir + "Bathroom Decorating");
                }

                // check if the target folder exists
                if (!destinationDirectory.exists()) {
                    // if not create the folder
                    destinationDirectory.mkdirs();
                }

                // construct the new file URI
                String targetUrl = destinationDirectory.getAbsolutePath();

                if (targetUrl != null) {
                    targetUrl = uniqueFileUrl(targetUrl, filenameWithoutExtension, extensionWithDot);
                }

                // build the destination file from the target URI
                Uri targetPath = null;

                if (targetUrl != null) {
                    targetPath = Uri.parse(targetUrl);
                    if (targetPath != null) {
                        destination = new File(targetPath.getPath());
                    }
                }

                // Copy the asset to the destination file
                if (destination != null) {
                    try {
                        // AssetManager.openFd only works for assets stored uncompressed in the
                        // APK; otherwise it throws FileNotFoundException, which is caught below
                        // like any IOException.
                        copyAsset(this.getResources().getAssets().openFd(assetPath), destination);
                        // notify the MediaScanner service of the changed file
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, targetPath));
                    } catch (IOException e) {
                        e.printStackTrace();
                        destination.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }

                // Returned even when the copy threw; the failure is shown and the partial copy
                // deleted, so callers find no file.
                return targetPath;
            }
        }

        return null;
    }

    /**
     * Build a unique URI for the given directory, file name and extension.
     *
     * @param destinationDirectory The destination directory that should contain the file.
     * @param filenameWithoutExtension The filename without the extension.
     * @param extensionWithDot The file extension.
     * @return the unique file name as file URL;
     */
    private static String uniqueFileUrl(final String destinationDirectory, final String filenameWithoutExtension, final String extensionWithDot) {
        // check if destination file exists
        String filename = filenameWithoutExtension + extensionWithDot;
        File targetFile = new File(destinationDirectory, filename);
        int count = 0;

        // if the destination file exists, find out a free file name
        while (targetFile.exists()) {
            // count is pre-incremented, so suffixes start at 1: with photo.jpg present the next
            // tries are photo1.jpg, photo2.jpg and so on until a free name is found. A name is
            // only checked as free at this moment; the file itself is created later by copyAsset.
            filename = filenameWithoutExtension + (++count) + extensionWithDot;
            targetFile = new File(destinationDirectory, filename);
        }

        // build the file URL
        return "file://" + destinationDirectory + File.separator + filename;
    }

    /**
     * Copy the asset at the specified location to a new file at the given path.
     *
     * @param assetFd A file descriptor for the source asset.
     * @param destination The destination that should contain the file contents.
     */
    private static void copyAsset(final AssetFileDescriptor assetFd, final File destination) throws IOException {
        InputStream is = null;
        OutputStream os = null;
        try {
            // Copies in 8 KB chunks; only the count bytes actually read are written, so a short
            // final read doesn't write leftover buffer bytes.
            final byte[] buffer = new byte[8192];
            is = new BufferedInputStream(assetFd.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(destination));
            int count;
            while ((count = is.read(buffer)) != -1) {
                os.write(buffer, 0, count);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                // Closing the buffered stream flushes its last bytes into the file; an exception
                // here is printed and rethrown to the caller.
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Get the full asset path of the photo at the given position in the list.
     *
     * @param position The position in the list.
     * @return The full asset path or an empty string if no item is available at the given position.
     */
    private String getPhotoPath(int position) {
        // Indexed by adapter position, while the adapter counts Gallery42363_photo_index_files;
        // both arrays have to list the same photos in the same order and length, or a position
        // resolves to another photo or goes out of bounds.
        String[] photoFiles = this.getResources().getStringArray(R.array.Gallery42363_photo_files);

        // check if the position is valid (there is an item at the given position)
        if (!"".equals(photoFiles[position])) {
            // construct the full asset path for the selected photo
            return "Gallery42363/gallery_372753_385992_42363/" + photoFiles[position];
        }

        return "";
    }

    /**
     * Set the photo at the given position in the list as wallpaper.
     *
     * @param position The position of the photo in the photo list.
     */
    private void setAsWallpaper(final int position) {
        // make sure wallpaper functionality is enabled
        if (wallpaperEnabled) {
            // The asset stream goes straight to WallpaperManager only below API 9 when
            // WallpaperHelper reports no support; every other case exports the photo and hands it
            // to another app.
            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) && !WallpaperHelper.prefersSetAsChooser()) {
                // wallpaper functionality is supported directly by the WallpaperManager
                // get the full asset path for the selected photo
                final String assetPath = getPhotoPath(position);

                if (assetPath != "") {
                    try {
                        // set the wallpaper
                        wallpaperPending = true;
                        // The pending flag is raised before setStream so WallpaperReceiver shows
                        // the success toast only for a change this activity started; it is lowered
                        // again if the asset can't be opened or written.
                        try (final InputStream is = this.getResources().getAssets().open(assetPath)) {
                            WallpaperManager.getInstance(this).setStream(is);
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                // wallpaper functionality is supported by a picture app, open the picker
                if (Gallery42363.wallpaperEnabled) {
                    final String assetPath = getPhotoPath(position);

                    if (assetPath != "") {
                        // Other apps can't read this app's assets, so the photo is first copied to
                        // the public Pictures folder. Passing true names the copy "wallpaper" plus
                        // the asset's extension, e.g. wallpaper.jpg, then wallpaper1.jpg on the
                        // next export.
                        Uri photoUri = exportPhotoToPictures(position, Gallery42363.wallpaperEnabled);

                        // set as wallpaper functionality is supported by an external app
                        File photoFile = new File(photoUri.getPath());
                        String filePath = photoFile.getAbsolutePath();
                        // Looks up an existing MediaStore row for the exported file by its
                        // absolute path, since ACTION_ATTACH_DATA is given a content URI. The
                        // media scan requested during export runs asynchronously and may not have
                        // finished, so when no row is found one is inserted for the file if it
                        // exists.
                        Cursor cursor = this.getContentResolver().query(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                new String[]{MediaStore.Images.Media._ID},
                                MediaStore.Images.Media.DATA + "=? ",
                                new String[]{filePath}, null);
                        Uri uri = null;

                        if (cursor != null && cursor.moveToFirst()) {
                            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                            uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                        } else {
                            if (photoFile.exists()) {
                                ContentValues values = new ContentValues();
                                values.put(MediaStore.Images.Media.DATA, filePath);
                                uri = WallpaperHelper.insertPicture(this.getContentResolver(), values);
                            }
                        }
                        if (cursor != null) {
                            cursor.close();
                        }

                        // Without a MediaStore URI the action ends here without feedback.
                        if (uri != null) {
                            Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                            attachIntent.setDataAndType(uri, "image/*");
                            attachIntent.putExtra("mimeType", "image/*");

                            // grant read and write access to the image URI
                            attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                            Intent chooserIntent = Intent.createChooser(attachIntent, getString(R.string.set_as_chooser_title));
                            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getActivityTitleForAnalytics();

                            try {
                                // Fallback order when no app accepts the chooser: the wallpaper
                                // picker if one is available, otherwise the asset is set directly
                                // through WallpaperManager.
                                this.startActivity(chooserIntent);
                            } catch (ActivityNotFoundException ex) {
                                // a picker activity is available?
                                if (WallpaperHelper.hasFallback()) {
                                    // open the picker
                                    WallpaperHelper.launchFallback(this);
                                } else {
                                    try {
                                        if (assetPath != "") {
                                            try {
                                                // set the wallpaper
                                                wallpaperPending = true;
                                                try (final InputStream is = this.getResources().getAssets().open(assetPath)) {
                                                    WallpaperManager.getInstance(this).setStream(is);
                                                }
                                                getActivityTitleForAnalytics();
                                            } catch (IOException e) {
                                                wallpaperPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } catch (NullPointerException e) {
                                        // ignore
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The index position of the photo the user has pressed.
     *
     * @param index The photo position in the list.
     */
    @Override
    public final void onPhotoClick(int index) {
        // The detail activity is looked up by name; if the class is absent the exception is
        // swallowed and the tap does nothing.
        try {
            // transfer the position of the selected item as extra
            // also add the FLAG_ACTIVITY_CLEAR_TOP so that if there was an opened detail activity, it is closed.
            Intent detailIntent = new Intent(this, Class.forName("com.sollatix.app1.Gallery42363_Content"));
            // CLEAR_TOP closes an already open detail activity above this one instead of stacking
            // another; the position travels as the "index_position" extra.
            detailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            detailIntent.putExtra("index_position", index);

            ActivityLauncher.launch(this, detailIntent);
        } catch (ClassNotFoundException ex) {
            // activity was not found
        }
    }

    /**
     * Get the string resource that is used to report this activity in analytics.
     */
    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery42363_activity_title);
    }

    /**
     * Get the value used for the event "Type" parameter of analytics (activity, browser, group...).
     */
    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    /**
     * Whether custom coloring of the action bar, status bar and other items is handled.
     */
    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }


    /**
     * Get the parent class names array from the XML resource for this activity.
     */
    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    /**
     * If this activity is a Detail Activity.
     */
    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    /**
     * Whether or not the parent activity is reachable.
     */
    @Override
    protected boolean isParentReachable() {
        return parentHelper.isParentReachable(this, "material");
    }

    /**
     * Returns true if the toolbar, back arrow, and title are enabled. Returns false if they are disabled.
     */
    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    /**
     * Called when a context menu option for one of the photo list items was selected.
     *
     * @param item The item that was selected.
     * @return boolean Return true to consume the click event.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item id carries the adapter position, because onCreateContextMenu passes it as the
        // item id and uses the group id to tell the actions apart. getAdapterPosition returns -1
        // (RecyclerView.NO_POSITION) when the holder is not bound, and such an item is passed to
        // super unhandled.
        final int position = item.getItemId();

        // check if one of the context menu items was selected
        if (position != RecyclerView.NO_POSITION) {
            // Group ids 1 (wallpaper) and 3 (share) must stay in step with the menu.add calls in
            // ThumbnailHolder.onCreateContextMenu.
            switch (item.getGroupId()) {
                case 1:
                    // make sure wallpaper functionality is enabled
                    if (Gallery42363.wallpaperEnabled) {
                    // set selected photo as wallpaper

                        // request required permission first
                        permissionRequest = 2;
                        // Stored because the permission result arrives later in
                        // onRequestPermissionsResult, which reads selectedPosition rather than the
                        // menu item. Request code 2 must match the check there.
                        selectedPosition = position;

                        // The export in setAsWallpaper writes to shared storage, so the permission
                        // is checked first; when it is already granted the work starts
                        // immediately.
                        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {

                            if (android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                // explain to the user why we need to write to the file system
                                String message = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // The same listener serves both buttons; only the positive
                                        // button continues to the permission request.
                                        if (i != DialogInterface.BUTTON_POSITIVE) {
                                            return;
                                        }

                                        ActivityCompat.requestPermissions(Gallery42363.this,
                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                permissionRequest);
                                    }
                                };

                                final android.support.v7.app.AlertDialog alertDialog = new android.support.v7.app.AlertDialog.Builder(this)
                                        .setMessage(message)
                                        .setNegativeButton(android.R.string.cancel, listener)
                                        .setPositiveButton(android.R.string.ok, listener)
                                        .create();

                                alertDialog.show();

                            } else {
                                // request the permission
                                android.support.v4.app.ActivityCompat.requestPermissions(this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        permissionRequest);
                            }

                        } else {
                            // the permission was granted at a previous point, time to do the work
                            setAsWallpaper(selectedPosition);
                        }
                    }
                    break;
                case 2:
                    break;
                case 3:
                    // share the selected photo

                    // make sure sharing functionality is enabled
                    if (Gallery42363.shareEnabled) {
                        Intent intent = null;
                        if (Gallery42363.shareEnabled) {
                        // get the full asset path for the selected photo
                        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                        shareIntent.setType("image/jpeg");

                        final String assetPath = getPhotoPath(position);

                        if (assetPath != "") {
                            // parse full URI for FileAssetProvider
                            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.sollatix.app1.provider.FileAssetProvider/" + assetPath));
                            intent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                        }

                        }

                        // intent stays null when the path is empty, and then nothing is started.
                        if (intent != null) {
                            this.startActivity(intent);
                        }

                    }
                    break;

                default:
                    // not handled, call super method
                    return super.onContextItemSelected(item);
            }
            return true;
        }
        return super.onContextItemSelected(item);
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // register the wallpaper receiver
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered here and unregistered in onDestroy; the two must stay paired, as
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        registerReceiver(wallpaperReceiver, intentFilter);

        // get the stored layout preference
        if (layoutPreference == -1) {
            // Only read from LayoutPrefs when not already set.
            layoutPreference = LayoutPrefs.getLayoutPreference(this);
        }

        // Set the title
        setToolbarTitle(R.string.Gallery42363_activity_title);

        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            // use this setting to improve performance if you know that changes
            // in content do not change the layout size of the RecyclerView
            recyclerView.setHasFixedSize(true);

            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();

            // calculate the size for the thumbnails depending on the screen orientation and size
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            // Worked example: a 1920x1080 landscape display gives min(640, 360) = 360, then 1920 /
            // 360 = 5 columns by integer division.
            columnCount = display.getWidth() / thumbnailSize;

            // make sure there is enough space to hold the images by incrementing the number of columns if the available space is not enough
            if (columnCount < ((double) display.getWidth() / thumbnailSize)) {
                // Rounds the column count up when integer division dropped a remainder: 5 < 5.33
                // gives 6 columns, and the final size becomes 1920 / 6 = 320. On a 1080x1920
                // portrait display 1080 / 360 is exactly 3, so it stays 3 columns of 360.
                columnCount++;
            }

            // set the final size of the thumbnails so that the images fit the screen width
            thumbnailSize = display.getWidth() / columnCount;

            switch (layoutType) {
                case 1: // Grid view
                    // Span count equals columnCount, so each cell is thumbnailSize pixels wide.
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;

                case 0: // List view
                    layoutManager = new LinearLayoutManager(this);
                    break;

                default: // Linear view
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }

            // apply the layout manager
            recyclerView.setLayoutManager(layoutManager);

            adapter = new ThumbnailAdapter(this, thumbnailSize, this);

            // The spacing decoration is added for the grid layout only.
            if (layoutType == 1) {
                float spacing = 4.0F; // in px
                GridSpacingDecoration decoration = new GridSpacingDecoration(this, spacing);
                recyclerView.addItemDecoration(decoration);

            }

            // set the adapter
            recyclerView.setAdapter(adapter);
        }

        // show the banner ad
        AdBanner.load(this, findViewById(R.id.contentAdLayout));

    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Called after a delayed banner ad has loaded.
     */
    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        // show the banner ad
        AdBanner.load(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // unregister the receiver
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onPause() {
        super.onPause();


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 2, the wallpaper permission request from the context menu, is handled
        // here; every other code goes to super.
        if (requestCode != 2) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        // If the request is cancelled, the result arrays are empty.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            // permission was granted at this point
            setAsWallpaper(selectedPosition);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();


    }



    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    /**
     * Sets the content view.
     */
    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }


    /**
     * Adapter over Gallery42363_photo_index_files; the item count is that array's length and each
     * cell is a square of thumbSize pixels.
     */
    public static final class ThumbnailAdapter extends RecyclerView.Adapter {

        /**
         * The inflater to use for re-creating views.
         */
        private final LayoutInflater inflater;

        /**
         * The image cache.
         */
        private ImageCache imageCache = null;


        /**
         * The resources of this activity.
         */
        Resources resources;

        /**
         * The resource file name of the photo-index photo list.
         */
        int filesArrayId = com.sollatix.app1.R.array.Gallery42363_photo_index_files;

        /**
         * All available photo file names.
         */
        String[] photoFiles;

        /**
         * Constructor, creates a ThumbnailAdapter.
         * @param context Used for inflating views.
         */
        public ThumbnailAdapter(final Context context, final int thumbSize, OnPhotoClickListener listener) {
            this.inflater = LayoutInflater.from(context);
            this.imageCache = ImageCache.getInstance(context);

            this.resources = context.getResources();
            this.photoFiles = resources.getStringArray(filesArrayId);
            this.thumbSize = thumbSize;
            this.listener = listener;
        }

        /**
         * Gets the photo list entry count.
         * @return All available photo file names.
         */
        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }



        /**
         * The size of the thumbnails in pixels.
         */
        private int thumbSize;



        /**
         * A local copy of the OnPhotoClickListener instance.
         */
        private OnPhotoClickListener listener;

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            ThumbnailHolder h = (ThumbnailHolder) holder;

            if ((h != null) && (h.thumbnail != null)) {
                // Same asset folder prefix as getPhotoPath builds; the two must be changed
                // together.
                final String thumbnailAssetPath = "Gallery42363/gallery_372753_385992_42363/" + photoFiles[i];
                ThumbnailLoadTask task = new ThumbnailLoadTask(h.thumbnail, thumbnailAssetPath);
                // The tag holds the asset path the view is waiting for; on a cache hit the
                // drawable is set here and the tag cleared.
                h.thumbnail.setTag(thumbnailAssetPath);

                // try to get the thumbnail from the cache, otherwise the task loads it
                BitmapDrawable thumbnail = imageCache.loadDrawable(thumbnailAssetPath, task);

                if (thumbnail != null) {
                    h.thumbnail.setImageDrawable(thumbnail);
                    h.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // inflate the layout for each list row
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.index_grid_entry, viewGroup, false);
            return new ThumbnailHolder(view, thumbSize, listener);
        }

        /**
         * The ThumbnailHolder provides a reference to the type of views you're using.
         */
        public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;

            /**
             * The click listener to forward click events to.
             */
            private OnPhotoClickListener listener;

            /**
             * Builds a ThumbnailHolder from the provided view.
             *
             * @param view The recycler view item that holds the image view.
             */
            public ThumbnailHolder(final View view, final int thumbSize, OnPhotoClickListener listener) {
                super(view);

                this.listener = listener;
                view.setOnClickListener(this);

                // Register the context menu if sharing or wallpaper functionality is enabled
                if (Gallery42363.wallpaperEnabled || Gallery42363.shareEnabled) {
                    // The static flags are read when the holder is created, so the long-press menu
                    // is attached only if at least one option will be offered.
                    view.setOnCreateContextMenuListener(this);
                }

                this.thumbnail = view.findViewById(R.id.thumbnail);
                if (this.thumbnail != null) {
                    // size the thumbnail as a square
                    this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
                }
            }

            /**
             * Called when a view has been clicked.
             *
             * @param v The view that was clicked.
             */
            @Override
            public final void onClick(View v) {
                if (listener != null) {
                    // Can be -1 (RecyclerView.NO_POSITION) while the holder is not bound; it is
                    // passed to onPhotoClick unchanged.
                    int clickPosition = getAdapterPosition();
                    listener.onPhotoClick(clickPosition);
                }
            }



            /**
             * Called when the context menu is created.
             */
            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

                // The position becomes the menu item id and is read back in onContextItemSelected,
                // where -1 is filtered out.
                final int position = getAdapterPosition();

                menu.setHeaderTitle(R.string.photo_context_menu_title);

                // add the "set as wallpaper" option to the context menu
                if (Gallery42363.wallpaperEnabled) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }

                // add the "share" option to the context menu
                if (Gallery42363.shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }

        }
    }



    /**
     * The broadcast receiver that receives the wallpaper-changed event.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // ACTION_WALLPAPER_CHANGED arrives for any wallpaper change, so the flag limits the
            // toast to changes started here and is cleared so the toast shows once.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }
}
