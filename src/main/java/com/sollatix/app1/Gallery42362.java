/*
 * Shows a scrollable grid of images bundled as assets, and lets the user open one, share it, or
 * set it as wallpaper. onCreate sizes square thumbnails from the display and attaches
 * PhotoGridAdapter. Its ThumbnailHolder views report taps through onPhotoClick and build a
 * long-press menu; onContextItemSelected reads that menu's group id as the action and its item id
 * as the adapter position. The wallpaper action may first wait for a storage permission, keeping
 * the position in pendingItemIndex until onRequestPermissionsResult runs applyWallpaper. The
 * wallpaperChangePending flag is shared between applyWallpaper and WallpaperChangeReceiver, so the
 * success toast follows only a change this activity started.
 */
package com.sollatix.app1;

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
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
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

public class Gallery42362 extends AndromoActivity implements OnPhotoClickListener {
  /**
   * Held in a final field so the same instance registered in onCreate is the one unregistered in
   * onDestroy.
   */
  private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
  /**
   * Static, so it is computed once per class load and shared by every instance and by the static
   * ThumbnailHolder, which needs it without an activity reference.
   */
  private static boolean canSetWallpaper = false;
  static {
    canSetWallpaper = !DeviceCapabilities.isWallpaperDisabled();
  }
  /**
   * Static for the same reason as canSetWallpaper: the nested holder reads it when deciding
   * whether to attach a context menu.
   */
  private static boolean canShare = true;
  private static AndromoActivity.NavigationHelper navigationHelper = new AndromoActivity.NavigationHelper();
  protected RecyclerView.LayoutManager layoutManager;
  protected RecyclerView recyclerView;
  PhotoGridAdapter adapter;
  /**
   * Both are derived from the display width in onCreate; thumbnailSize is handed to the adapter
   * for every cell.
   */
  private int spanCount = 0;
  private int thumbnailSize = 0;
  // 0: list, 1: grid
  private int layoutType = 1;
  private int selectedIndex = -1;
  /**
   * True only between starting a wallpaper write and the next wallpaper-changed broadcast or a
   * failed write.
   */
  private boolean wallpaperChangePending = false;
  int layoutPreference = -1;
  /**
   * Set to 2 before a wallpaper permission request, matching case 2 in onRequestPermissionsResult.
   */
  int permissionRequestCode;
  /**
   * Remembers the tapped position across the asynchronous permission request, since the menu item
   * is gone by the time the result arrives.
   */
  private int pendingItemIndex;

  @Override
  protected String getActivityTitleForAnalytics() {
    return getString(R.string.Gallery42362_activity_title);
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
  public String[] getParentClassNamesArray() {
    return getResources().getStringArray(R.array.activity_000_classes);
  }

  @Override
  protected boolean isDetailActivity() {
    return false;
  }

  @Override
  protected boolean isParentReachable() {
    return navigationHelper.isParentReachable(this, "material");
  }

  @Override
  protected boolean isToolbarEnabled() {
    return true;
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  public boolean onContextItemSelected(android.view.MenuItem item) {

    // The item id carries the adapter position that ThumbnailHolder passed to menu.add;
    // NO_POSITION means the holder had no bound position, so the event goes to the superclass.
    int id = item.getItemId();
    if (id == RecyclerView.NO_POSITION) {
      return super.onContextItemSelected(item);
    }
    // Group ids match those added in onCreateContextMenu: 1 sets the wallpaper, 3 shares. Group 2
    // is never added by the holder and falls through to the final return true.
    switch (item.getGroupId()) {
      case 1:
        // Set this image as the wallpaper
        if (canSetWallpaper) {
          permissionRequestCode = 2;
          pendingItemIndex = id;

          // The storage permission is checked because the newer wallpaper path writes a copy of
          // the asset into the public Pictures directory.
          if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Permission not granted yet: explain why it is needed, or ask for it
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
              String message = getString(R.string.file_save_permission_request);
              // One listener serves both dialog buttons; only the positive one asks for the
              // permission, and the answer comes back through onRequestPermissionsResult.
              android.content.DialogInterface.OnClickListener clickHandler = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                      ActivityCompat.requestPermissions(Gallery42362.this, new String[]{
                          android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                      }, permissionRequestCode);
                      break;
                    default:
                      // Cancel
                      break;
                  }
                }
              }; // Close onClick listener
              new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setNegativeButton(android.R.string.cancel, clickHandler).setPositiveButton(android.R.string.ok, clickHandler).create().show();
            } else {
              ActivityCompat.requestPermissions(this, new String[]{
                  android.Manifest.permission.WRITE_EXTERNAL_STORAGE
              }, 2);
            }
          } else {
            applyWallpaper(pendingItemIndex);
          }
        } // Close if can set wallpaper
        // Returns true even when wallpaper is disabled, so the menu event counts as handled either
        // way.
        return true;
      case 2:
        break;
      case 3:
        // Share Image
        if (canShare) {
          Intent intent = null;
          if (canShare) {
            intent = new Intent(Intent.ACTION_SEND);

            intent.setType("image/jpeg");

            // getPhotoPath indexes the photo_files array with the adapter position, so that array
            // needs an entry for every position the grid shows.
            String photoPath = getPhotoPath(id);
            if (photoPath != "") {
              // The asset path is appended to a content URI under the app's provider authority, so
              // the receiving app reads the image through that provider rather than by a file
              // path.
              intent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.parse("content://com.sollatix.app1.provider.FileAssetProvider/" + photoPath));
              intent = Intent.createChooser(intent, getString(R.string.share_using));
            } else {
              intent = null;
            }
          } // Close if can share

          // Fire the share intent
          if (intent != null) {
            this.startActivity(intent);
          }
        } // Close if can share
        return true;
      default:
        return super.onContextItemSelected(item);
    }
    return true;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as the
    // activity.
    IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
    registerReceiver(wallpaperReceiver, filter);

    // -1 means nothing has been read yet, so the preference is read only once per instance.
    if (layoutPreference == -1) {
      layoutPreference = LayoutPrefs.getLayoutPreference(this);
    }

    setToolbarTitle(R.string.Gallery42362_activity_title);

    recyclerView = findViewById(R.id.recycler);

    if (recyclerView != null) {
      android.view.Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
      // idealSize is a third of the shorter side. For a 1920x1080 landscape display: min(640, 360)
      // = 360; 1920 / 360 = 5, but 5 < 5.33, so spanCount becomes 6 and thumbnailSize = 1920 / 6 =
      // 320.
      int idealSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
      spanCount = display.getWidth() / idealSize;
      // Rounding the column count up keeps each thumbnail no wider than idealSize; a display that
      // divides evenly, such as 1080 wide with idealSize 360, keeps 3 columns of 360.
      if (spanCount < (display.getWidth() / (double) idealSize)) {
        spanCount += 1;
      }
      thumbnailSize = display.getWidth() / spanCount;

      // Create the layout manager
      recyclerView.setHasFixedSize(true);

      // layoutType is initialised to 1 and not changed in this class, so the grid manager is the
      // one built.
      switch (layoutType) {
        case 1:
          layoutManager = new GridLayoutManager(this, spanCount);
          break;
        case 0:
          layoutManager = new LinearLayoutManager(this);
          break;
        default:
          layoutManager = new LinearLayoutManager(this);
          break;
      }

      recyclerView.setLayoutManager(layoutManager);

      // Create and set the adapter
      adapter = new PhotoGridAdapter(this, thumbnailSize, this);
      // Cell spacing is added only for the grid layout.
      if (layoutType == 1) {
        recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
      }
      recyclerView.setAdapter(adapter);
    } // Close if recyclerview found
    // The banner is loaded here and again from onDelayedAdLoad into the same container.
    LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
    AdBanner.load(this, contentAdLayout);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public void onDelayedAdLoad() {
    super.onDelayedAdLoad();
    LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
    AdBanner.load(this, contentAdLayout);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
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
  public void onPhotoClick(int index) {
    // Show the actual index entry screens
    final String className = "com.sollatix.app1.Gallery42362_Content";
    try {
      // Nothing is shown if the content screen class can't be loaded
      Intent intent = new Intent(this, Class.forName(className));
      // CLEAR_TOP brings an existing content screen forward and removes any activities stacked
      // above it instead of adding another copy.
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      // The detail screen receives the tapped adapter position under the "index_position" extra.
      intent.putExtra("index_position", index);
      ActivityLauncher.launch(this, intent);
    } catch (ClassNotFoundException cnfe) {
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    switch (requestCode) {
      case 2:
        // An empty grantResults array, which Android returns when the request is interrupted, is
        // treated as not granted, so nothing happens.
        if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
          // Permission received
          applyWallpaper(pendingItemIndex);
        }
        break;
      default:
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        break;
    } // Close switch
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

  @Override
  protected void setContentView() {
    setContentView(R.layout.photo_index_main);
  }

  /**
   * Static nested adapter with one cell per entry of the index files array. It binds each position
   * to an asset path, and reports clicks through the listener passed in rather than holding the
   * activity itself.
   */
  public final static class PhotoGridAdapter extends RecyclerView.Adapter {
    private final LayoutInflater inflater;
    private ImageCache imageLoader = null;
    Resources resources;
    String[] photoFiles;
    int photoFilesArrayId = R.array.Gallery42362_photo_index_files;
    private OnPhotoClickListener listener;
    private int thumbSize;

    public PhotoGridAdapter(Context context, int thumbnailSize, OnPhotoClickListener onPhotoClickListener) {
      this.inflater = LayoutInflater.from(context);
      imageLoader = ImageCache.getInstance(context);
      resources = context.getResources();
      photoFiles = resources.getStringArray(photoFilesArrayId);
      thumbSize = thumbnailSize;
      listener = onPhotoClickListener;
    }

    @Override
    public int getItemCount() {
      return photoFiles.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
      ThumbnailHolder holder = (ThumbnailHolder) viewHolder;

      if (holder != null) {
        if (holder.thumbnail != null) {
          // Uses the same asset folder prefix as getPhotoPath, joined with the file name for this
          // position.
          String assetPath = "Gallery42362/gallery_372753_385992_42362/" + photoFiles[i];

          // Task that loads the thumbnail when it isn't cached
          ThumbnailLoadTask task = new ThumbnailLoadTask(holder.thumbnail, assetPath);

          // Identifying the image this ImageView is currently working on.
          holder.thumbnail.setTag(assetPath);

          // Looking for a cached image:
          BitmapDrawable tempDrawable = imageLoader.loadDrawable(assetPath, task);
          if (tempDrawable != null) {
            // On a cache hit the drawable is shown at once, and clearing the tag marks that this
            // view is no longer waiting on a load.
            holder.thumbnail.setImageDrawable(tempDrawable);
            holder.thumbnail.setTag(null);
          }
        } // Close if we can actually bind data
      }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
      // Inflated with the parent for layout params but not attached, because RecyclerView attaches
      // the view itself.
      View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.index_grid_entry, viewGroup, false);
      return new ThumbnailHolder(view, thumbSize, listener);
    }

    /**
     * Wires one grid cell: a tap forwards the adapter position to the listener, and a long press
     * builds a menu containing only the enabled actions.
     */
    public final static class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
      private OnPhotoClickListener listener;
      ImageView thumbnail = null;

      public ThumbnailHolder(View view, int thumbnailSize, OnPhotoClickListener onPhotoClickListener) {
        super(view);
        listener = onPhotoClickListener;
        view.setOnClickListener(this);

        // Without either action there is nothing to show, so no context menu listener is attached.
        if ((canSetWallpaper) || (canShare)) {
          view.setOnCreateContextMenuListener(this);
        }

        // Get a reference to the thumbnail
        thumbnail = view.findViewById(R.id.thumbnail);
        if (thumbnail != null) {
          // Set the dimensions
          LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
          thumbnail.setLayoutParams(params);
        }
      } // Close constructor

      @Override
      public void onClick(View v) {
        if (listener != null) {
          int index = getAdapterPosition();
          listener.onPhotoClick(index);
        }
      }

      @Override
      public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        // The position becomes the menu item id and the group id selects the action;
        // onContextItemSelected decodes both.
        int index = getAdapterPosition();
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (canSetWallpaper) {
          // Add set as wallpaper option
          menu.add(1, index, 0, R.string.photo_context_menu_wallpaper);
        }
        if (canShare) {
          // Add share option
          menu.add(3, index, 0, R.string.photo_context_menu_share);
        }
      } // Close onCreateContextMenu
    } // Close ThumbnailHolder
  } // Close PhotoGridAdapter

  /**
   * Returns the asset path for a position, or "" when that array entry is empty. For example, an
   * entry "a.jpg" becomes the folder prefix plus "/a.jpg".
   */
  private String getPhotoPath(int index) {
    int photoFilesArrayId = R.array.Gallery42362_photo_files;
    String[] photoFiles = getResources().getStringArray(photoFilesArrayId);

    if (!"".equals(photoFiles[index])) {
      return "Gallery42362/gallery_372753_385992_42362/" + photoFiles[index];
    } else {
      return "";
    }
  }

  /**
   * Chooses between two routes. Below Gingerbread, unless the helper prefers a chooser, it streams
   * the asset straight into WallpaperManager. Otherwise it copies the image into public storage,
   * finds or creates its media-store row, and offers it to apps through an ATTACH_DATA chooser.
   */
  private void applyWallpaper(int index) {
    if (canSetWallpaper) {
      if ((android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.GINGERBREAD) && (!WallpaperHelper.prefersSetAsChooser())) {
        String assetPath = getPhotoPath(index);
        if (assetPath != "") {
          try {
            // The flag goes up before setStream so the wallpaper-changed broadcast that follows is
            // recognised as this activity's change.
            wallpaperChangePending = true;
            try (InputStream inputStream = getResources().getAssets().open(assetPath)) {
              WallpaperManager wpm = WallpaperManager.getInstance(this);
              wpm.setStream(inputStream);
            }

            getActivityTitleForAnalytics();

          } catch (IOException e) {
            // Cleared on failure so a later, unrelated wallpaper change doesn't produce a success
            // toast.
            wallpaperChangePending = false;
            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
          }
        } // Close if we have a path
      } // Close if supports old wallpaper
      else if (canSetWallpaper) {
        String assetPath = getPhotoPath(index);
        if (assetPath != "") {
          Uri fileUri = saveImageToGallery(index, canSetWallpaper);

          // Check to see if there is a media URI for this file
          File f = new File(fileUri.getPath());
          String absolutePath = f.getAbsolutePath();
          // Looks up an existing media-store row whose DATA column equals the saved file's
          // absolute path, reusing its id; if no row exists and the file is on disk, a new row is
          // inserted instead.
          Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{
              MediaStore.Images.Media._ID
          }, MediaStore.Images.Media.DATA + "=? ", new String[]{
              absolutePath
          }, null);
          Uri uri = null;
          if ((c != null) && (c.moveToFirst())) {
            // Found the file
            int id = c.getInt(c.getColumnIndex(MediaStore.MediaColumns._ID));
            uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
          } else if (f.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, absolutePath);
            uri = WallpaperHelper.insertPicture(getContentResolver(), values);
          }
          // The cursor is closed whichever branch produced the URI.
          if (c != null) {
            c.close();
          }

          if (uri != null) {
            // The read and write grants let the chosen app open the media-store URI; NEW_TASK is
            // added to the chooser intent itself.
            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("mimeType", "image/*");
            intent.addFlags(
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivityTitleForAnalytics();

            try {
              startActivity(intent);
            } catch (ActivityNotFoundException anfe) {
              if (WallpaperHelper.hasFallback()) {
                WallpaperHelper.launchFallback(this);
              } else {
                try {
                  if (assetPath != "") {
                    try {
                      wallpaperChangePending = true;
                      try (InputStream inputStream = getResources().getAssets().open(assetPath)) {
                        WallpaperManager wpm = WallpaperManager.getInstance(this);
                        wpm.setStream(inputStream);
                      }

                      getActivityTitleForAnalytics();

                    } catch (IOException e) {
                      wallpaperChangePending = false;
                      Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                  } // Close if we have a path
                } catch (NullPointerException npe) {
                }
              }
            } // Close catch block for activity not found
          } // Close if uri isn't null
        } // Close if we got a valid path
      }
    } // Close can set wallpaper
  }

  private Uri saveImageToGallery(int index, boolean isWallpaperSave) {
    Uri fileUri = null;
    String assetPath = getPhotoPath(index);

    if (assetPath != "") {
      fileUri = Uri.parse(assetPath);
      if (fileUri != null) {
        String fileName = fileUri.getLastPathSegment();
        // The extension runs from the last dot, so "a.jpg" gives ".jpg"; a wallpaper save then
        // uses the base name "wallpaper", giving "wallpaper.jpg".
        String extension = fileName.substring(fileName.lastIndexOf("."));
        String namePrefix = "image";
        if (isWallpaperSave) {
          namePrefix = "wallpaper";
          if ((fileName != null) && (!"".equals(fileName))) {
            extension = fileName.substring(fileName.lastIndexOf("."));
          } else {
            extension = ".jpg";
          }
          fileName = namePrefix;
        } else {
          if ((fileName == null) || ("".equals(fileName))) {
            fileName = namePrefix;
            extension = ".jpg";
          }
        }
        File picturesDir = null;

        // Froyo and later use the public Pictures directory API; older builds assemble the same
        // location by hand under the external storage root.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
          picturesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Bathroom Decorating");
        } else {
          picturesDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Bathroom Decorating");
        }

        // Create the directory if it doesn't exist
        if (!picturesDir.exists()) {
          picturesDir.mkdirs();
        }

        // Pick a file name that isn't taken yet
        String fileUriString = picturesDir.getAbsolutePath();
        if (fileUriString != null) {
          fileUriString = uniqueFileUri(fileUriString, fileName, extension);
        }

        // Save the image
        if (fileUriString != null) {
          fileUri = Uri.parse(fileUriString);
          File outFile = null;
          if (fileUri != null) {
            outFile = new File(fileUri.getPath());
          }
          if (outFile != null) {
            try {
              AssetManager assetManager = getResources().getAssets();
              // openFd works only for assets stored uncompressed in the APK; otherwise it throws
              // an IOException, which is handled below.
              copyStream(assetManager.openFd(assetPath), outFile);
              // The scan broadcast lets the media store pick up the new file, so the lookup in
              // applyWallpaper can find it.
              Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri);
              sendBroadcast(mediaScanIntent);
            } catch (IOException e) {
              e.printStackTrace();
              // A partial copy is deleted on failure, but fileUri still points at that path when
              // it is returned.
              outFile.delete();
              Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            }
          }
        } else {
          fileUri = null;
        } // Close if we got a valid path
      }
    }
    return fileUri;
  }

  /**
   * Copies through an 8 KB buffer until read returns -1, closes both streams in finally, and
   * rethrows any IOException to the caller after printing it.
   */
  private static void copyStream(AssetFileDescriptor inputFD, File outputFile) throws IOException {
    InputStream in = null;
    OutputStream out = null;
    try {
      byte[] buffer = new byte[8 * 1024];

      // Use this to load from the "assets" directory
      in = new BufferedInputStream(inputFD.createInputStream());
      out = new BufferedOutputStream(new FileOutputStream(outputFile));

      int bytesReceived = -1;
      while ((bytesReceived = in.read(buffer)) != -1) {
        out.write(buffer, 0, bytesReceived);
      }
    } catch (IOException e) {
      e.printStackTrace();
      throw e;
    } finally {
      try {
        if (in != null) {
          in.close();
        }
        if (out != null) {
          out.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
        throw e;
      }
    }
  }

  private static String uniqueFileUri(final String dirPath, String preferredName, String extension) {
    // If this name exists, start trying to iterate
    String fullName = preferredName + extension;
    int step = 0;

    File fileObject = new File(dirPath, fullName);
    while (fileObject.exists()) {
      step++;
      fullName = preferredName + step + extension;
      fileObject = new File(dirPath, fullName);
    }
    return "file://" + dirPath + File.separator + fullName;
  }

  /**
   * An inner class so it can read and clear the activity's flag; any wallpaper-changed broadcast
   * that arrives while the flag is up counts as success.
   */
  private final class WallpaperChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      if (wallpaperChangePending) {
        Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
        wallpaperChangePending = false;
      }
    }
  }
}
