/*
 * Shows a grid of photo thumbnails drawn from bundled assets and lets the user open a photo, set
 * it as wallpaper or share it. onCreate sizes square thumbnails from the display, builds a grid
 * RecyclerView around PhotoAdapter, and registers a wallpaper-change receiver that onDestroy
 * unregisters. A tap opens a detail activity with the tapped position. A long press builds a
 * context menu whose item ids are adapter positions, and onContextItemSelected sends them either
 * to a share chooser or to setWallpaper, asking for storage write permission first when needed.
 * The wallpaperPending flag ties a direct wallpaper write to the success toast shown by the
 * receiver.
 */
package com.sollatix.app1;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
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
import android.support.v4.content.ContextCompat;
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

/**
 * Main photo index activity for gallery photos.
 */
public class Gallery42361 extends AndromoActivity
    implements OnPhotoClickListener
{
    /**
     * Created with the activity and registered in onCreate; the same instance must be passed to
     * unregisterReceiver in onDestroy.
     */
    private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperChangeReceiver();
    /**
     * Static so that the static nested PhotoViewHolder can read it when deciding whether to attach
     * a context menu and which entries to add.
     */
    private static boolean shareEnabled = true;
    /**
     * Computed once, when the class is initialised, from the device capability check. It gates the
     * wallpaper menu entry, the wallpaper handling in onContextItemSelected and all of
     * setWallpaper.
     */
    private static boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperDisabled();
    /**
     * One helper shared by every instance; isParentReachable delegates to it.
     */
    private static AndromoActivity.NavigationHelper navigationHelper = new AndromoActivity.NavigationHelper();
    int galleryLayout = -1;
    /**
     * Stores the adapter position chosen in the context menu so that onRequestPermissionsResult
     * can still act on it after the asynchronous permission prompt returns.
     */
    private int selectedPosition;
    private int currentPosition = -1;
    /**
     * Set to true just before a direct WallpaperManager write and cleared on failure or after the
     * toast, so the receiver reports only wallpaper changes started here.
     */
    private boolean wallpaperPending = false;
    /**
     * Side length in pixels of each square thumbnail. onCreate computes it and passes it to
     * PhotoAdapter.
     */
    private int thumbnailSize = 0;
    /**
     * Number of grid columns. onCreate derives it from the display width so that the columns fill
     * the width exactly.
     */
    private int columnCount = 0;
    /**
     * 1 selects a grid with spacing decoration, 0 or any other value selects a vertical list. It
     * is never reassigned, so the grid is always used.
     */
    private int layoutType = 1;
    Gallery42361.PhotoAdapter adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Holds the request code passed to requestPermissions from the rationale dialog; it is set to
     * 2, which onRequestPermissionsResult handles.
     */
    int permissionRequestCode;

    /**
     * Copies the photo at the specified index to the device's public Pictures directory, and
     * asks the media scanner to add it.
     *
     * @param index the index of the file to copy
     * @param isWallpaper set to true if photo is being set as wallpaper, false for a photo save
     * @return the URI of the destination file, or null if none could be built
     */
    private Uri copyAssetToPictures(int index, boolean isWallpaper)
    {
        Uri photoUri = null;
        // Resolves the index to a path under the gallery's asset folder, or to an empty string
        // when the array entry is empty.
        final String assetPath = getAssetPath(index);
        if (assetPath != "") {
            final Uri assetUri = Uri.parse(assetPath);
            if (assetUri != null) {
                final String filename = assetUri.getLastPathSegment();
                String name;
                String ext = filename.substring(filename.lastIndexOf("."));
                // Wallpaper copies are always named "wallpaper" with the source extension, so an
                // asset ending in ".jpg" becomes wallpaper.jpg, then wallpaper1.jpg on the next
                // copy.
                if (isWallpaper) {
                    if (filename == null || "".equals(filename)) {
                        name = "wallpaper";
                        ext = ".jpg";
                    } else {
                        ext = filename.substring(filename.lastIndexOf("."));
                        name = "wallpaper";
                    }
                } else {
                    // For a plain save, the full asset file name is used as the base and its
                    // extension is taken again as the suffix.
                    if (filename == null || "".equals(filename)) {
                        name = "image";
                        ext = ".jpg";
                    } else {
                        name = filename;
                        ext = name.substring(name.lastIndexOf("."));
                    }
                }
                File outputDir;
                // API 8 and later use the platform's public Pictures directory. Older versions
                // build the same location by hand from the external storage root. Both add the
                // same fixed subfolder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    outputDir = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES), File.separator + "Bathroom Decorating");
                } else {
                    outputDir = new File(Environment.getExternalStorageDirectory() + File.separator
                            + "Pictures" + File.separator + "Bathroom Decorating");
                }
                // mkdirs creates any missing parent folders as well. Its result is not checked, so
                // a failure only shows up later, when the copy fails.
                if (!outputDir.exists()) {
                    outputDir.mkdirs();
                }
                String uri = outputDir.getAbsolutePath();
                if (uri != null) {
                    uri = uniqueFileUri(uri, name, ext);
                }
                if (uri != null) {
                    photoUri = Uri.parse(uri);
                }
                File outputFile = null;
                if (photoUri != null) {
                    outputFile = new File(photoUri.getPath());
                }
                if (outputFile != null) {
                    try {
                        // The asset is opened through a file descriptor, so copyAsset can stream
                        // it without loading the whole photo into memory.
                        copyAsset(getResources().getAssets().openFd(assetPath), outputFile);
                        // Asks the media scanner to index the new file so that it appears in
                        // gallery apps and can be found in the MediaStore.
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        mediaScanIntent.setData(photoUri);
                        sendBroadcast(mediaScanIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Removes any partly written file so that a failed copy leaves nothing
                        // behind. The returned URI is still non-null in this case.
                        outputFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        return photoUri;
    }

    // Searches through a directory to find a unique filename for the photo by appending
    // an index number after the file name.
    private static String uniqueFileUri(String path, String filePrefix, String fileSuffix) {
        // Tries the plain name first, then inserts a counter between prefix and suffix: with
        // "wallpaper" and ".jpg" it checks wallpaper.jpg, wallpaper1.jpg, wallpaper2.jpg and so on
        // until it finds a free name.
        String filename = filePrefix + fileSuffix;
        File uniqueFile = new File(path, filename);
        int index = 0;
        while (uniqueFile.exists()) {
            index++;
            filename = filePrefix + index + fileSuffix;
            uniqueFile = new File(path, filename);
        }
        // The result is a file URI string, which callers parse and turn back into a path with
        // getPath.
        return "file://" + path + File.separator + filename;
    }

    /**
     * Copies an asset file to a specified destination.
     *
     * @param afd the source asset file descriptor
     * @param dest the destination file to write to
     * @throws IOException if reading or writing fails
     */
    private static void copyAsset(AssetFileDescriptor afd, File dest) throws IOException {
        InputStream input = null;
        OutputStream output = null;
        try {
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            byte[] buf = new byte[8192];
            input = new BufferedInputStream(afd.createInputStream());
            output = new BufferedOutputStream(new FileOutputStream(dest));
            int len = 0;
            while ((len = input.read(buf)) != -1) {
                output.write(buf, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // The exception is logged and then rethrown, so the caller still sees the failure and
            // can clean up.
            throw e;
        } finally {
            // Closing the output stream flushes its buffer, so bytes still held in the
            // BufferedOutputStream reach the file only here. An IOException from either close is
            // rethrown to the caller.
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Maps a photo index to its asset path, for example entry "a.jpg" maps to the gallery folder
     * path followed by "/a.jpg". Callers treat an empty string as meaning no photo. The index must
     * be within the array's bounds.
     */
    private String getAssetPath(int index)
    {
        String[] photoFiles = getResources().getStringArray(R.array.Gallery42361_photo_files);
        if (!"".equals(photoFiles[index])) {
            return "Gallery42361/gallery_372753_385992_42361/" + photoFiles[index];
        }
        return "";
    }

    /**
     * Sets the specified photo asset as the device wallpaper.
     *
     * @param index the index of the asset to be set as wallpaper
     */
    private void setWallpaper(int index) {
        if (wallpaperEnabled) {

            // Older Android versions set the wallpaper directly through WallpaperManager.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD
                    && !WallpaperHelper.prefersSetAsChooser()) {
                // This path is taken only below API 9 when the helper does not ask for the
                // chooser. Every other case goes to the chooser branch below.
                String assetPath = getAssetPath(index);
                if (assetPath != "") {
                    try {

                        // Set a flag for a pending wallpaper operation. If this is set to true, the
                        // wallpaper broadcast receiver shows a success message to the user.
                        wallpaperPending = true;

                        // Open asset file and set it via WallpaperManager.
                        try (InputStream inputStream = getResources().getAssets().open(assetPath)) {
                            WallpaperManager wm = WallpaperManager.getInstance(this);
                            wm.setStream(inputStream);
                        }

                        // Returns the activity title; the result is not used here.
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        // Clears the flag so that a later, unrelated wallpaper change does not
                        // produce a false success toast.
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else if (wallpaperEnabled) {
                // Because this branch is only reached while wallpaperEnabled is true, this check
                // always holds here.
                String assetPath = getAssetPath(index);
                if (assetPath != "") {
                    // wallpaperEnabled is true at this point, so the copy is named as a wallpaper
                    // file in the Pictures subfolder.
                    Uri photoUri = copyAssetToPictures(index, wallpaperEnabled);

                    // Look up the saved file in the MediaStore, adding it if missing,
                    // and use its content URI.
                    File outputFile = new File(photoUri.getPath());
                    String filePath = outputFile.getAbsolutePath();
                    ContentResolver cr = getContentResolver();
                    // Looks up the copied file's MediaStore row by its absolute path, using the
                    // DATA column, to get a content URI that other apps can open.
                    Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[] {
                                    MediaStore.Images.ImageColumns._ID
                            },
                            MediaStore.Images.ImageColumns.DATA + "=? ", new String[] {
                                    filePath
                            }, null);
                    Uri mediaUri = null;
                    // An existing row gives a content URI built from its _ID, for example id 57
                    // gives the external images URI followed by "/57".
                    if (cursor != null && cursor.moveToFirst()) {
                        int idColumnIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                        int imageId = cursor.getInt(idColumnIndex);
                        mediaUri = Uri.withAppendedPath(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageId));
                    } else if (outputFile.exists()) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, filePath);
                        mediaUri = WallpaperHelper
                                .insertPicture(getContentResolver(), values);
                    }
                    // The cursor is closed on every path once the id has been read.
                    if (cursor != null) {
                        cursor.close();
                    }

                    // Without a content URI nothing is offered and the method ends silently.
                    if (mediaUri != null) {
                        // Offer the image to apps that can set it as wallpaper
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(mediaUri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        // Grants the receiving app access to the content URI, and
                        // ACTION_ATTACH_DATA lets the user choose an app that sets the image as
                        // wallpaper.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        Intent chooser = Intent.createChooser(intent,
                                getString(R.string.set_as_chooser_title));
                        // NEW_TASK makes the chooser start in its own task.
                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        getActivityTitleForAnalytics();
                        try {
                            startActivity(chooser);
                        } catch (ActivityNotFoundException e) {
                            // Used when no app handles the chooser: first the helper's fallback,
                            // otherwise a direct write of the asset through WallpaperManager.
                            if (WallpaperHelper.hasFallback()) {
                                WallpaperHelper.launchFallback(this);
                            } else {

                                // Fall back to setting the wallpaper directly
                                try {
                                    // Repeats the direct-write path from the older-version branch,
                                    // including setting and clearing wallpaperPending.
                                    if (assetPath != "") {
                                        try {
                                            wallpaperPending = true;
                                            try (InputStream inputStream = getResources().getAssets()
                                                    .open(assetPath)) {
                                                WallpaperManager wm = WallpaperManager.getInstance(this);
                                                wm.setStream(inputStream);
                                            }
                                            getActivityTitleForAnalytics();
                                        } catch (IOException e1) {
                                            wallpaperPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                                    Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (NullPointerException ne) {
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Broadcast receiver for capturing WALLPAPER_CHANGED broadcasts, which are fired when a wallpaper
     * change operation completes. This allows us to show toast messages to users when settings photos
     * as wallpaper.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only wallpaper changes started by setWallpaper show the toast. The flag is cleared
            // so that a single change produces a single message.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    @Override
    public void onPhotoClick(int position) {
        try {
            // The detail activity is looked up by class name at run time. If it cannot be found,
            // the tap does nothing.
            Class<?> clazz = Class.forName("com.sollatix.app1.Gallery42361_Content");
            Intent detailIntent = new Intent(Gallery42361.this, clazz);
            // CLEAR_TOP reuses an existing detail activity in the back stack instead of adding
            // another copy. The detail activity reads the position from the "index_position"
            // extra.
            detailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            detailIntent.putExtra("index_position", position);
            ActivityLauncher.launch(Gallery42361.this, detailIntent);
        } catch (ClassNotFoundException e) {
        }
    }

    protected String getActivityTitleForAnalytics()
    {
        // Reads the activity title from string resources.
        return getString(R.string.Gallery42361_activity_title);
    }

    protected String getActivityTypeForAnalytics()
    {
        return "Photo Index";
    }

    protected boolean getHandleCustomWindowColor()
    {
        return false;
    }

    public String[] getParentClassNamesArray()
    {
        // The class names that count as parents of this activity, read from a string array
        // resource.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    protected boolean isDetailActivity()
    {
        return false;
    }

    protected boolean isParentReachable()
    {
        // Delegates to the shared navigation helper.
        return navigationHelper.isParentReachable(this, "material");
    }

    protected boolean isToolbarEnabled()
    {
        return true;
    }

    public void onBackPressed()
    {
        super.onBackPressed();
    }

    public boolean onContextItemSelected(MenuItem menuItem)
    {
        int itemId = menuItem.getItemId();
        // The item id is the adapter position put there by onCreateContextMenu; a NO_POSITION id
        // skips all handling here.
        if (itemId != RecyclerView.NO_POSITION) {
            switch (menuItem.getGroupId()) {
                // Group 2 is not added by this activity's menu and is consumed without action.
                // Group ids 1 (wallpaper) and 3 (share) match onCreateContextMenu, and other
                // groups go to the base class.
                case 2:
                    break;
                default:
                    return super.onContextItemSelected(menuItem);
                case 1:
                    if (wallpaperEnabled) {
                        // Matches the case 2 in onRequestPermissionsResult, which resumes the
                        // wallpaper flow once permission is granted.
                        permissionRequestCode = 2;
                        selectedPosition = itemId;
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            // When a rationale is due, a dialog explains the need and only its OK
                            // button triggers the permission request. Cancel leaves
                            // selectedPosition stored but does nothing more.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String message = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                    public final void onClick(DialogInterface dialog, int which)
                                    {
                                        switch (which) {
                                            default:
                                                return;
                                            case DialogInterface.BUTTON_POSITIVE:
                                                ActivityCompat.requestPermissions(Gallery42361.this,
                                                        new String[] {
                                                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                                                        }, permissionRequestCode);
                                                break;
                                        }
                                    }
                                };
                                new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setNegativeButton(android.R.string.cancel, listener).setPositiveButton(android.R.string.ok, listener).create().show();
                                break;
                            }
                            // Without a rationale, the request goes out at once with the same code
                            // 2. setWallpaper then runs from onRequestPermissionsResult, not here.
                            ActivityCompat.requestPermissions(this, new String[] {
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            }, 2);
                            break;
                        }

                        // If permission is already granted, immediately proceed to setting wallpaper.
                        setWallpaper(selectedPosition);
                    }
                    break;
                // Share sends a content URI made of the file provider's authority plus the asset
                // path, so the asset is served without copying it to storage.
                case 3:
                    if (shareEnabled) {
                        Intent shareIntent = null;
                        String assetPath = "";
                        if (shareEnabled) {
                            shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("image/jpeg");
                            assetPath = getAssetPath(itemId);
                        }
                        // An empty asset path means there is no photo at that index, and nothing
                        // is started.
                        if (shareIntent != null && assetPath != "") {
                            shareIntent.putExtra(Intent.EXTRA_STREAM,
                                    Uri.parse("content://com.sollatix.app1.provider"
                                            + ".FileAssetProvider/" + assetPath));
                            shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                        } else {
                            shareIntent = null;
                        }
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    break;
            }
            return true;
        }
        return super.onContextItemSelected(menuItem);
    }

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Register receiver for listening to broadcast for when a wallpaper operation completes
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Listens for wallpaper changes for the activity's whole lifetime. This is paired with
        // unregisterReceiver in onDestroy.
        registerReceiver(wallpaperChangeReceiver, filter);

        // Read the stored gallery layout once.
        if (galleryLayout == -1) {
            // Reads the stored layout preference only on the first onCreate, while the field still
            // holds its initial -1.
            galleryLayout = LayoutPrefs.getLayoutPreference(this);
        }

        setToolbarTitle(R.string.Gallery42361_activity_title);

        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {

            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

            // Starts from a third of the shorter display side, so portrait screens get about three
            // columns and landscape screens get more.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);

            // The column count is the width divided by the first size, rounded up. With a 1000x720
            // display the size is min(333, 240) = 240, 1000/240 = 4, and 4 is less than 4.17, so
            // the count rises to 5.
            columnCount = display.getWidth() / thumbnailSize;
            if (columnCount < display.getWidth() / (double)thumbnailSize) {
                columnCount++;
            }
            // Recomputes the size so that the columns exactly fill the width. In the example,
            // 1000/5 = 200 px per thumbnail, and on a 1080x1920 display it stays at 360 with 3
            // columns.
            thumbnailSize = display.getWidth() / columnCount;

            recyclerView.setHasFixedSize(true);

            // With layoutType fixed at 1, this always builds a grid of columnCount spans.
            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
            }

            recyclerView.setLayoutManager(layoutManager);

            adapter = new Gallery42361.PhotoAdapter(this, thumbnailSize, this);
            // Spacing is added only to the grid, matching the layout chosen above.
            if (layoutType == 1) {
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4f));
            }
            recyclerView.setAdapter(adapter);
        }

        AdBanner.load(this,
                findViewById(R.id.contentAdLayout));
    }

    public boolean onCreateOptionsMenu(Menu menu)
    {
        return super.onCreateOptionsMenu(menu);
    }

    public void onDelayedAdLoad()
    {
        super.onDelayedAdLoad();
        AdBanner.load(this,
                findViewById(R.id.contentAdLayout));
    }

    public void onDestroy()
    {
        super.onDestroy();
        // Unregisters the receiver registered in onCreate so that it does not outlive the
        // activity.
        unregisterReceiver(wallpaperChangeReceiver);
    }

    public boolean onOptionsItemSelected(MenuItem item)
    {
        return super.onOptionsItemSelected(item);
    }

    protected void onPause()
    {
        super.onPause();
    }

    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        switch (requestCode) {
            case 2:
            {
                // If request is cancelled, the result arrays are empty and permission is denied
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Resumes the wallpaper operation for the position stored before the request,
                    // and only if the first result is a grant. An empty result means the prompt
                    // was cancelled.
                    setWallpaper(selectedPosition);
                }
                break;
            }
            default:
                // Other request codes are passed on to the base activity.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    protected void onResume()
    {
        super.onResume();
    }

    protected void onStart()
    {
        super.onStart();
    }

    protected void onStop()
    {
        super.onStop();
    }
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    public static final class PhotoAdapter
            extends RecyclerView.Adapter {
        private ImageCache imageCache = null;
        private OnPhotoClickListener photoClickListener;
        private final LayoutInflater inflater;
        private int thumbSize;

        public PhotoAdapter(Context context, int thumbSize, OnPhotoClickListener listener) {
            inflater = LayoutInflater.from(context);
            // Thumbnails are loaded and cached through a single shared cache obtained from the
            // context.
            imageCache = ImageCache.getInstance(context);
            resources = context.getResources();
            // arrayResId is a field initializer, which runs before this constructor body, so it is
            // already set here. This thumbnail list is indexed by the same positions that
            // getAssetPath reads from its own array, so both arrays must list the photos in the
            // same order.
            photoFiles = resources.getStringArray(arrayResId);
            this.thumbSize = thumbSize;
            photoClickListener = listener;
        }
        String[] photoFiles;
        Resources resources;
        /**
         * Names the string array resource that the constructor reads the thumbnail file names
         * from.
         */
        int arrayResId = R.array.Gallery42361_photo_index_files;
        public int getItemCount() {
            return photoFiles.length;
        }

        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PhotoViewHolder photoHolder = (PhotoViewHolder)holder;
            if (photoHolder != null && photoHolder.thumbnail != null) {

                // The cache key is the asset path, built with the same folder prefix that
                // getAssetPath uses.
                String key = "Gallery42361/gallery_372753_385992_42361/" + photoFiles[position];
                final ThumbnailLoadTask loadTask = new ThumbnailLoadTask(photoHolder.thumbnail, key);
                // Tags the recycled view with the key it now expects, before the cache lookup.
                photoHolder.thumbnail.setTag(key);
                // A cached drawable is shown at once and the tag is cleared. On null the tag keeps
                // the key and no image is set here.
                BitmapDrawable cachedImage = imageCache.loadDrawable(key, loadTask);
                if (cachedImage != null) {
                    photoHolder.thumbnail.setImageDrawable(cachedImage);
                    photoHolder.thumbnail.setTag(null);
                }
            }
        }

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Each grid cell is inflated from the index_grid_entry layout. The holder then sets
            // the thumbnail's size and the click handling.
            View view = inflater.inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(view, thumbSize, photoClickListener);
        }

        /**
         * ViewHolder for grid thumbnail views.
         */
        public final static class PhotoViewHolder
                extends RecyclerView.ViewHolder
                implements View.OnClickListener,
                View.OnCreateContextMenuListener
        {
            ImageView thumbnail = null;
            private OnPhotoClickListener photoClickListener;

            public PhotoViewHolder(View itemView, int thumbSize, OnPhotoClickListener listener)
            {
                super(itemView);
                photoClickListener = listener;
                itemView.setOnClickListener(this);
                // Long-press menus are attached only when at least one of wallpaper or share is
                // enabled.
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                thumbnail = itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Forces a square of the computed thumbnail size. This assumes the thumbnail's
                    // parent in the entry layout is a LinearLayout.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
                }
            }

            public final void onClick(View view)
            {
                if (photoClickListener != null) {
                    // The position is read at click time, so it reflects the item currently bound
                    // to this recycled holder.
                    int pos = getAdapterPosition();
                    photoClickListener.onPhotoClick(pos);
                }
            }

            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
            {
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                // Each entry uses its group id to select the action and the adapter position as
                // its item id, and onContextItemSelected reads both back.
                if (wallpaperEnabled) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }
}
