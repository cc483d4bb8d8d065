/*
 * Shows a grid of photo thumbnails bundled as app assets. Tapping a photo opens a detail screen,
 * and long-pressing it offers to set it as wallpaper or share it. onCreate sizes the cells from
 * the display and hands a PhotoAdapter to the RecyclerView. Each view holder reports taps to
 * onPhotoClick and builds a context menu whose item id is the adapter position and whose group id
 * picks the action; onContextItemSelected dispatches on that. The wallpaper action may first wait
 * for a storage permission, keeping the chosen photo in selectedPosition until
 * onRequestPermissionsResult calls setWallpaper. The wallpaperPending flag links a direct
 * wallpaper write to the success toast shown by the receiver registered in onCreate.
 */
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
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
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

public class Gallery42358 extends AndromoActivity
        implements OnPhotoClickListener {

    /**
     * Static, so one helper serves every instance of this screen when it checks whether the parent
     * screen can be reached.
     */
    private static AndromoActivity.NavigationHelper parentHelper = new AndromoActivity.NavigationHelper();
    PhotoAdapter adapter;

    /**
     * -1 is the "not loaded yet" sentinel; onCreate replaces it with the stored preference only
     * while it still holds -1.
     */
    int layoutPreference = -1;

    /**
     * Static so the static nested PhotoViewHolder can read it when deciding whether to attach a
     * context menu and which items to add.
     */
    private static boolean canShare = true;
    private int lastIndex = -1;
    /**
     * Evaluated once, when the class is loaded; static for the same reason as canShare, and it
     * gates both the menu item and setWallpaper.
     */
    private static boolean canSetWallpaper = !DeviceCapabilities.isWallpaperDisabled();
    /**
     * Set to true just before a stream is handed to WallpaperManager and cleared on failure or by
     * the receiver, so a success toast appears only for wallpaper changes started here.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    /**
     * Holds the photo chosen for wallpaper across the asynchronous permission request, so the
     * result callback knows which asset to use.
     */
    private int selectedPosition;
    /**
     * Edge length in pixels of each square cell, and the number of grid columns; both are computed
     * in onCreate from the display size.
     */
    private int thumbSize = 0;
    private int columnCount = 0;
    protected RecyclerView.LayoutManager layoutManager;
    protected RecyclerView recyclerView;
    /**
     * 0 selects a single-column list and 1 a grid; any other value also falls back to a list.
     */
    private int layoutType;

    public Gallery42358() {
        super();
        // Fixes the layout as a grid, so onCreate uses GridLayoutManager and adds the spacing
        // decoration.
        layoutType = 1;
    }

    @Override
    protected boolean isParentReachable() {
        return parentHelper.isParentReachable(this, "material");
    }

    @Override
    public String[] getParentClassNamesArray() {
        return this.getResources().getStringArray(com.sollatix.app1.R.array.activity_000_classes);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return this.getString(com.sollatix.app1.R.string.Gallery42358_activity_title);
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void setContentView()
    {
        this.setContentView(com.sollatix.app1.R.layout.photo_index_main);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    /**
     * Maps a grid position to the full asset path via the photo_files array; an empty entry gives
     * the empty string, which every caller checks for before using the path. A position outside
     * the array throws ArrayIndexOutOfBoundsException.
     */
    private String getAssetPath(int position) {

        final String[] photoFiles = getResources().getStringArray(com.sollatix.app1.R.array.Gallery42358_photo_files);
        // For an entry "a.jpg" the result is the folder prefix followed by "/a.jpg", the same
        // prefix PhotoAdapter uses for thumbnails, so position n in both arrays is expected to
        // name the same photo.
        return !"".equals(photoFiles[position]) ? "Gallery42358/gallery_372753_385992_42358/" + photoFiles[position] : "";
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        // Loads the content banner again once delayed ad loading fires.
        AdBanner.load(this, this.findViewById(com.sollatix.app1.R.id.contentAdLayout));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // The item id carries the adapter position that onCreateContextMenu stored; the group id
        // selects the action, 1 for wallpaper and 3 for share.
        int position = item.getItemId();
        if (position != RecyclerView.NO_POSITION) {
            switch (item.getGroupId()) {
                case 1: {
                    if (canSetWallpaper) {
                        // Request code 2 matches the only case handled in
                        // onRequestPermissionsResult, which resumes the wallpaper flow.
                        permissionRequestCode = 2;
                        selectedPosition = position;
                        // Without write permission the wallpaper is set later, from
                        // onRequestPermissionsResult; with it, setWallpaper runs at once.
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // Should we show an explanation?
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                // Show an explanation to the user *asynchronously* -- don't block
                                // this thread waiting for the user's response! After the user
                                // sees the explanation, try again to request the permission.
                                int explanationStringId = R.string.file_save_permission_request;
                                android.content.DialogInterface.OnClickListener listener = new android.content.DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                // Uses the field rather than a literal, so the code
                                                // set just above travels with the request and comes
                                                // back in the result callback.
                                                ActivityCompat.requestPermissions(Gallery42358.this,
                                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                        permissionRequestCode
                                                );
                                                break;
                                            case DialogInterface.BUTTON_NEGATIVE:
                                                // Do nothing.
                                                break;
                                        }
                                    }
                                };
                                // Cancel and OK share one listener, which tells them apart by the
                                // button constant.
                                AlertDialog.Builder builder = new AlertDialog.Builder(this)
                                        .setMessage(getString(explanationStringId))
                                        .setNegativeButton(android.R.string.cancel, listener)
                                        .setPositiveButton(android.R.string.ok, listener);
                                AlertDialog dialog = builder.create();
                                dialog.show();
                            } else {

                                // No explanation needed; request the permission
                                ActivityCompat.requestPermissions(this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        2);
                            }
                        } else {
                            // Permission is already held, so the wallpaper is set straight away
                            // for the remembered position.
                            setWallpaper(selectedPosition);
                        }
                    }
                    // The event counts as handled even when wallpaper setting is disabled, so it
                    // never reaches the superclass.
                    return true;
                }
                // Group 2 is not added by onCreateContextMenu; it breaks out to the final return
                // true.
                case 2:
                    break;
                case 3: {
                    Intent shareIntent = null;
                    if (canShare) {
                        // Builds a share intent whose stream is a content URI under the
                        // FileAssetProvider authority followed by the asset path, wrapped in a
                        // chooser; with an empty path no activity is started.
                        shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/jpeg");
                        String filePath = getAssetPath(position);
                        if (filePath != "") {
                            shareIntent.putExtra(Intent.EXTRA_STREAM, android.net.Uri.parse("content://com.sollatix.app1.provider.FileAssetProvider/" + filePath));
                            shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                        } else {
                            shareIntent = null;
                        }
                    }
                    if (shareIntent != null) {
                        startActivity(shareIntent);
                    }
                    return true;
                }
                default : {
                    return super.onContextItemSelected(item);
                }
            }
            return true;
        }
        return super.onContextItemSelected(item);
    }

    private Uri copyAssetToGallery(int position, boolean isWallpaper) {

        Uri imageUri = null;
        String assetPath = getAssetPath(position);

        if (assetPath != "") {

            Uri assetUri = Uri.parse(assetPath);
            if (assetUri != null) {

                String fileName = assetUri.getLastPathSegment();
                // The extension keeps its dot, so "a.jpg" yields ".jpg".
                String fileExtension = fileName.substring(fileName.lastIndexOf("."));
                if (isWallpaper) {
                    if (fileName != null && !"".equals(fileName)) {
                        fileExtension = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    }
                    else {
                        fileName = "wallpaper";
                        fileExtension = ".jpg";
                    }
                }
                else if (fileName == null || "".equals(fileName)) {
                    fileName = "image";
                    fileExtension = ".jpg";
                }

                File newImageFile = null;
                // FROYO and later ask the platform for the public pictures directory; older builds
                // assemble the same Pictures path under the external storage root by hand.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
                    newImageFile = new File(Environment.getExternalStoragePublicDirectory(
                            android.os.Environment.DIRECTORY_PICTURES), java.io.File.separator + "Bathroom Decorating");
                }
                else {
                    newImageFile = new File(Environment.
                            getExternalStorageDirectory() + java.io.File.separator + "Pictures" +
                            java.io.File.separator + "Bathroom Decorating");
                }
                if (!newImageFile.exists()) {
                    newImageFile.mkdirs();
                }

                String newImagePath = newImageFile.getAbsolutePath();

                if (newImagePath != null) {
                    newImagePath = uniqueFilePath(newImagePath, fileName, fileExtension);
                }

                if (newImagePath != null) {
                    imageUri = Uri.parse(newImagePath);
                    if (imageUri != null) {
                        newImageFile = new File(imageUri.getPath());
                    }
                    else {
                        newImageFile = null;
                    }
                }
                else {
                    imageUri = null;
                    newImageFile = null;
                }

                if (newImageFile != null) {
                    try {
                        // AssetManager.openFd only works for assets stored uncompressed in the
                        // package; otherwise it throws, which lands in the catch below.
                        AssetFileDescriptor afd = getResources().getAssets().openFd(assetPath);
                        copyStream(afd, newImageFile);
                        // The scan request lets the copy appear in MediaStore, where setWallpaper
                        // looks it up by path.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri));
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                        // Removes the partly written file and tells the user the wallpaper could
                        // not be set.
                        newImageFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        return imageUri;
    }

    private static String uniqueFilePath(String path, String fileName, String fileExt) {

        String uniqueName = fileName + fileExt;
        File uniqueFile = new File(path, uniqueName);
        int counter = 0;
        while (uniqueFile.exists()) {

            counter++;
            uniqueName = fileName + counter + fileExt;
            uniqueFile = new File(path, uniqueName);
        }

        return "file://" + path + java.io.File.separator + uniqueName;
    }

    /**
     * Copies the asset in 8192-byte chunks until read returns -1; errors are logged and rethrown,
     * and both streams are closed in finally.
     */
    private static void copyStream(AssetFileDescriptor assetFd, File outFile) throws IOException {

        BufferedInputStream input = null;
        BufferedOutputStream output = null;
        try {
            byte[] data = new byte[8192];
            input = new BufferedInputStream(assetFd.createInputStream());
            output = new BufferedOutputStream(new FileOutputStream(outFile));
            int readCount;
            while ((readCount = input.read(data)) != -1) {
                output.write(data, 0, readCount);
            }
        }
        catch (IOException ioe) {
            ioe.printStackTrace();
            throw ioe;
        }
        finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            }
            catch (IOException ioe) {
                ioe.printStackTrace();
                throw ioe;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

        if (layoutPreference == -1) {
            layoutPreference = LayoutPrefs.getLayoutPreference(this);
        }

        setToolbarTitle(com.sollatix.app1.R.string.Gallery42358_activity_title);

        recyclerView = findViewById(com.sollatix.app1.R.id.recycler);
        // Sizing example: a 1080x1920 display gives minAxis min(360, 640) = 360, columns 1080 /
        // 360 = 3 with no remainder, so thumbSize 360. At 1920x1080, minAxis is 360, 1920 / 360 =
        // 5 leaves a remainder (5.33), so columns become 6 and thumbSize 1920 / 6 = 320.
        if (recyclerView != null) {

            // calculate the spacing to make each column fit the screen.
            final Display display = ((WindowManager)
                    getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

            // get the thumbnail size from the shorter
            // axis of the screen.
            int minAxis = Math.min(display.getWidth() / 3, display.getHeight() / 3);

            // get the number of columns
            columnCount = display.getWidth() / minAxis;

            // if fully divisible there is no space for any more columns
            if (columnCount < (double) display.getWidth() / minAxis) {
                // increment column because not fully divisible, and therefore
                // there must be space for an extra column.
                columnCount++;
            }
            // recalculate cell axis size, so we calculate remainder pixels and
            // use those to fill any gaps in width.
            thumbSize = display.getWidth() / columnCount;

            // The RecyclerView's own size does not depend on its contents, so adapter changes need
            // not trigger a relayout of the view itself.
            recyclerView.setHasFixedSize(true);

            // The LayoutManager defines how item views are laid out.
            // In this case we want a grid or a single column list
            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;

                case 1:
                    // Grid with the column count computed above, so each cell is about thumbSize
                    // wide.
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;

                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);

            // The activity passes itself as the click listener, so a tap on any cell ends in
            // onPhotoClick with that cell's position.
            adapter = new PhotoAdapter(this, thumbSize, this);

            if (layoutType == 1) {
                // We produce a decoration to add spacing around every view in the grid.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }

            recyclerView.setAdapter(adapter);
        }

        // Loads the banner into the content ad area once the layout is ready.
        AdBanner.load(this, this.findViewById(com.sollatix.app1.R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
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

    /**
     * Set to 2 by the wallpaper menu action before it requests permission.
     */
    int permissionRequestCode;

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted, set the wallpaper.
                    setWallpaper(selectedPosition);
                }
                return;
            }
            default:
            {
                // Request codes other than 2 are left to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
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
     * Before GINGERBREAD, unless the helper prefers a chooser, the asset is streamed straight into
     * WallpaperManager. Otherwise it is copied to the gallery and given a MediaStore URI, and a
     * "set as" chooser is launched. If no app can handle that chooser, a helper fallback runs or,
     * failing that, the direct stream is used.
     */
    private void setWallpaper(int position) {

        if (canSetWallpaper) {

            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.prefersSetAsChooser()) {

                String assetPath = getAssetPath(position);
                if (assetPath != "") {

                    try {
                        wallpaperPending = true;
                        // try-with-resources closes the asset stream even when setStream throws.
                        try (InputStream wallpaperStream = getResources().getAssets().open(assetPath)) {
                            WallpaperManager.getInstance(this).setStream(wallpaperStream);
                        }
                        getActivityTitleForAnalytics();
                    }
                    catch (IOException ioe) {
                        // Clearing the flag keeps a later, unrelated wallpaper change from showing
                        // a success toast.
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
            else {
                if (canSetWallpaper) {

                    String assetPath = getAssetPath(position);
                    if (assetPath != "") {

                        // canSetWallpaper is true on this branch, so the copy is saved under the
                        // "wallpaper" base name.
                        Uri assetUri = copyAssetToGallery(position, canSetWallpaper);

                        File file = new File(assetUri.getPath());
                        String filePath = file.getAbsolutePath();
                        final String[] imageColumns = {MediaStore.Images.Media._ID};
                        final String imageOrderBy = null;
                        // Looks for an existing MediaStore row whose DATA column equals the copied
                        // file's path.
                        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageColumns,
                                MediaStore.Images.Media.DATA + "=? ", new String[]{filePath}, imageOrderBy);

                        Uri mediaImageUri = null;
                        if (cursor != null && cursor.moveToFirst()) {
                            // The first matching row's id is appended to the images content URI to
                            // address that image.
                            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                            mediaImageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                        }
                        else {
                            // No row was found, which can happen when the scan requested during
                            // the copy has not finished, so a row is inserted through
                            // WallpaperHelper.
                            if (file.exists()) {

                                ContentValues values = new ContentValues();
                                values.put(MediaStore.Images.Media.DATA, filePath);
                                mediaImageUri = WallpaperHelper.insertPicture(getContentResolver(), values);
                            }
                        }
                        if (cursor != null) {
                            cursor.close();
                        }

                        if (mediaImageUri != null) {

                            // ATTACH_DATA with an image type lets the user pick an app that sets
                            // the picture as wallpaper or contact photo; the URI flags let that
                            // app read and write the MediaStore item.
                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(mediaImageUri, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                            // NEW_TASK starts the chooser in its own task.
                            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getActivityTitleForAnalytics();
                            try {
                                startActivity(chooserIntent);
                            }
                            catch (ActivityNotFoundException anfe) {
                                // No activity handles the chooser, so the helper's fallback runs
                                // when one is available; otherwise the asset is streamed directly
                                // as in the pre-GINGERBREAD branch.
                                if (WallpaperHelper.hasFallback()) {
                                    WallpaperHelper.launchFallback(this);
                                }
                                else {
                                    try {
                                        if (assetPath != "") {

                                            try {
                                                wallpaperPending = true;
                                                try (InputStream wallpaperStream = getResources().getAssets().open(assetPath)) {
                                                    WallpaperManager.getInstance(this).setStream(wallpaperStream);
                                                }
                                                getActivityTitleForAnalytics();
                                            } catch (IOException ioe) {
                                                wallpaperPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    }
                                    catch (NullPointerException npe) {
                                        // Ignored; the wallpaper is simply not set.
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
     * Opens the detail activity, looked up by class name, and passes the tapped position as
     * "index_position". CLEAR_TOP removes any activities stacked above an existing instance in the
     * task. If the class cannot be found, the tap does nothing.
     */
    @Override
    public void onPhotoClick(int position) {
        try {
            Class newActivityClass = Class.forName("com.sollatix.app1.Gallery42358_Content");
            Intent newActivityIntent = new Intent(this, newActivityClass);
            newActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            newActivityIntent.putExtra("index_position", position);

            ActivityLauncher.launch(this, newActivityIntent);
        }
        catch (ClassNotFoundException e) {
        }
    }

    /**
     * Shows the success toast for wallpaper changes started by this screen, then clears the flag
     * so only one toast appears per request.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {

        @Override
        public  void onReceive(Context context, Intent intent) {

            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Creates one square cell per name in the photo_index_files array and fills it from
     * ImageCache. A ThumbnailLoadTask is supplied for each cell so the cache can load an image
     * that is not cached yet.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter{

        private final LayoutInflater inflater;
        private int thumbSize;
        private ImageCache imageCache = null;
        int photoFilesArrayId = R.array.Gallery42358_photo_index_files;
        String[] fileNames;
        Resources resources;
        private OnPhotoClickListener clickListener;

        public PhotoAdapter(Context context, int thumbSize, OnPhotoClickListener clickListener) {
            inflater = LayoutInflater.from(context);
            this.imageCache = ImageCache.getInstance(context);

            resources = context.getResources();

            // Names are read once here, so the item count stays fixed for the adapter's lifetime.
            fileNames = resources.getStringArray(photoFilesArrayId);
            this.thumbSize = thumbSize;
            this.clickListener = clickListener;
        }

        @Override
        public int getItemCount() {
            return fileNames.length;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PhotoViewHolder thumbHolder = (PhotoViewHolder) holder;
            if (thumbHolder != null && thumbHolder.thumbnail != null) {
                // The view is tagged with the path it is waiting for; when the cache returns a
                // drawable at once, the image is set and the tag is cleared.
                String assetFilePath = "Gallery42358/gallery_372753_385992_42358/" + fileNames[position];
                ThumbnailLoadTask newThumbLoad = new ThumbnailLoadTask(thumbHolder.thumbnail, assetFilePath);
                thumbHolder.thumbnail.setTag(assetFilePath);
                BitmapDrawable drawable = imageCache.loadDrawable(assetFilePath, newThumbLoad);
                if (drawable != null) {
                    thumbHolder.thumbnail.setImageDrawable(drawable);
                    thumbHolder.thumbnail.setTag(null);
                }
            }
        }

        // Create new views (invoked by the layout manager)
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                          int viewType) {
            // create a new view
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);

            // Every holder gets the same cell size and click listener that were given to the
            // adapter.
            return new PhotoViewHolder(v, thumbSize, clickListener);
        }

        // Holds the thumbnail view of a grid entry
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder
                implements View.OnCreateContextMenuListener,
                View.OnClickListener {

            ImageView thumbnail = null;
            private OnPhotoClickListener clickListener;

            /**
             * Taps on the whole cell go to onClick. The context menu listener is attached only
             * when at least one of its actions is enabled, and the thumbnail is forced to
             * thumbSize x thumbSize so each cell is square.
             */
            public PhotoViewHolder(View view, int thumbSize, OnPhotoClickListener clickListener) {
                super(view);
                this.clickListener = clickListener;
                view.setOnClickListener(this);
                if (canSetWallpaper || canShare) {
                    view.setOnCreateContextMenuListener(this);
                }

                // cell must be a square.
                thumbnail = view.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
                }
            }

            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

                // Each menu item stores the adapter position as its item id; group ids 1 and 3
                // match the wallpaper and share cases in onContextItemSelected.
                int index = this.getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (canSetWallpaper) {
                    menu.add(1, index, 0, R.string.photo_context_menu_wallpaper);
                }
                if (canShare) {
                    menu.add(3, index, 0, R.string.photo_context_menu_share);
                }
            }

            @Override
            public void onClick(View v) {

                if (clickListener != null) {
                    // The current adapter position is read at click time, so it follows the cell's
                    // place in the adapter.
                    final int position = this.getAdapterPosition();
                    clickListener.onPhotoClick(position);
                }
            }
        }
    }
}
