/*
 * Shows a set of bundled asset photos in a RecyclerView and lets the user open one, set it as
 * wallpaper or share it. PhotoGridAdapter reads photo file names from a string-array resource,
 * prefixes them with photoStoragePath and gets thumbnails through ImageCache. Tapping a cell
 * reaches onPhotoClick through OnPhotoClickListener. Long-pressing opens a context menu whose item
 * id carries the adapter position. The wallpaper route goes through a storage permission check
 * (request code 2), then setAsWallpaper, which copies the asset to the public Pictures folder,
 * resolves a MediaStore content URI and offers an ACTION_ATTACH_DATA chooser, with
 * WallpaperManager.setStream as a fallback. The wallpaperPending flag is shared between
 * setAsWallpaper and the wallpaper-changed receiver, which is registered in onCreate and
 * unregistered in onDestroy.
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

/**
 * Implements OnPhotoClickListener so the activity itself can be handed to the adapter and receive
 * the position of each tapped cell.
 */
public class Gallery42360 extends AndromoActivity implements OnPhotoClickListener {

	/**
	 * The adapter displays the photos through a ViewHolder pattern.
	 */
	public static final class PhotoGridAdapter extends RecyclerView.Adapter {

		/**
		 * ViewHolder for the grid cells - contains the thumbnail.
		 */
		public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
			/**
			 * Stays null when the inflated cell has no R.id.thumbnail view; onBindViewHolder
			 * checks for that and skips the cell.
			 */
			ImageView thumbnail = null;
			private OnPhotoClickListener listener;

			/**
			 * The context-menu listener is attached only when wallpaper or share is enabled, so a
			 * long press never opens a menu with nothing but a header. The thumbnail is forced to
			 * a size by size square.
			 */
			public PhotoViewHolder(View itemView, int size, OnPhotoClickListener listener) {
				super(itemView);
				this.listener = listener;
				itemView.setOnClickListener(this);

				if (wallpaperEnabled || shareEnabled) {
					itemView.setOnCreateContextMenuListener(this);
				}

				thumbnail = itemView.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(size, size));
				}
			}

			@Override
			public void onClick(View view) {
				// pass custom event up to be handled by the activity
				if(listener != null) {
					// While a layout is pending this can be RecyclerView.NO_POSITION (-1), and
					// that value is passed to the listener unchanged.
					int position = getAdapterPosition();
					listener.onPhotoClick(position);
				}
			}

			@Override
			public void onCreateContextMenu(ContextMenu menu, View v,
					ContextMenu.ContextMenuInfo menuInfo) {
				// The position is stored as each menu item's id, and onContextItemSelected reads
				// it back with getItemId; the group id (1 or 3) selects the action.
				int idx = getAdapterPosition();

				menu.setHeaderTitle(R.string.photo_context_menu_title);
				// group 1 for wallpaper option, group 3 for share option
				if(wallpaperEnabled) {
					menu.add(1, idx, 0, R.string.photo_context_menu_wallpaper);
				}
				if(shareEnabled) {
					menu.add(3, idx, 0, R.string.photo_context_menu_share);
				}
			}
		}

		/**
		 * Kept from construction; onCreateViewHolder inflates from the parent's context rather
		 * than using this field.
		 */
		private final LayoutInflater inflater;
		private ImageCache imageCache = null;
		/**
		 * Square edge in pixels that onCreate computes from the display width and the column
		 * count.
		 */
		private int thumbnailSize;

		// all of the photo names, read from the resources
		int photoFilesRes = R.array.Gallery42360_photo_index_files;
		/**
		 * Only the photoFiles array read in the constructor decides how many cells exist; an empty
		 * entry still gets a cell.
		 */
		Resources resources;
		String[] photoFiles;
		private OnPhotoClickListener listener;

		/**
		 * Construct an adapter
		 * @param context current context
		 * @param thumbnailSize width and height of the thumbnail
		 * @param listener listener for events
		 */
		public PhotoGridAdapter(Context context, int thumbnailSize, OnPhotoClickListener listener) {
			inflater = LayoutInflater.from(context);

			// get image cache instance
			imageCache = ImageCache.getInstance(context);

			resources = context.getResources();
			photoFiles = resources.getStringArray(photoFilesRes);
			this.thumbnailSize = thumbnailSize;
			this.listener = listener;
		}

		@Override
		public final int getItemCount() {
			// photoAssetPath reads a different array (Gallery42360_photo_files) with the same
			// positions, so both arrays have to list the photos in the same order.
			return photoFiles.length;
		}

		@Override
		public final void onBindViewHolder(android.support.v7.widget.RecyclerView.ViewHolder holder, int position) {
			// set image view
			PhotoGridAdapter.PhotoViewHolder pvh = (PhotoGridAdapter.PhotoViewHolder) holder;
			if (pvh != null && pvh.thumbnail != null) {
				// The full asset path serves as the cache key and as the view tag, e.g.
				// photoStoragePath + "a.jpg".
				String assetPath = photoStoragePath + photoFiles[position];
				ThumbnailLoadTask task = new ThumbnailLoadTask(pvh.thumbnail, assetPath);
				// The path is tagged on the view before the cache lookup. If the cache returns a
				// drawable at once, the tag is cleared below, so only views still waiting on the
				// task keep a path tag.
				pvh.thumbnail.setTag(assetPath);
				BitmapDrawable cachedDrawable = imageCache.loadDrawable(assetPath, task);	
				if(cachedDrawable != null) {
					pvh.thumbnail.setImageDrawable(cachedDrawable);
					pvh.thumbnail.setTag(null);
				}
			}
		}

		@Override
		public final android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View cell = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
			return new PhotoGridAdapter.PhotoViewHolder(cell, thumbnailSize, listener);
		}
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}
	
	@Override
	protected boolean isDetailActivity() {
		return false;
	}
	
	@Override
	protected boolean isParentReachable() {
		// Delegates to the shared static NavigationHelper with the "material" style string.
		return navigationHelper.isParentReachable(this, "material");
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}
	
	/**
	 * Static, so every instance and the static PhotoViewHolder read the same values; shareEnabled
	 * stays true.
	 */
	private static boolean shareEnabled = true;
	private static boolean wallpaperEnabled = true;
	static {
			// Runs once per class load, so the wallpaper option reflects DeviceCapabilities at
			// that moment. shareEnabled is never changed.
			wallpaperEnabled = DeviceCapabilities.isWallpaperDisabled() == false;

	}
	

	/**
	 * One helper shared by all instances; it only answers isParentReachable here.
	 */
	private static final AndromoActivity.NavigationHelper navigationHelper = new AndromoActivity.NavigationHelper();

	
	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery42360_activity_title);
	}
	

	/**
	 * Starts at -1 and is filled from LayoutPrefs once per instance in onCreate. The layout
	 * manager is chosen from layoutType, not from this value.
	 */
	int layoutPreference = -1;

	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	PhotoGridAdapter adapter;
	/**
	 * Set to 2 before a permission request so the rationale dialog's listener can read it later.
	 */
	int permissionRequestCode;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		// Registered on every create and paired with unregisterReceiver in onDestroy; without that
		// pairing the receiver would leak.
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, filter);
		
		
		if (layoutPreference == -1) {
			layoutPreference = LayoutPrefs.getLayoutPreference(this);
		}

		setToolbarTitle(R.string.Gallery42360_activity_title);
		
		recyclerView = findViewById(R.id.recycler);
		if (recyclerView != null) {
			WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();

			// width divided by 3 tells us optimal size to be able to fit three
			// horizontally
			thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			
			// change the above math to divide width into the number of 
			// columns and integer truncate to get a better estimate
			columnCount = display.getWidth() / thumbnailSize;
			// Rounds the column count up when the width is not an exact multiple. At 1000x1920,
			// thumbnailSize is min(333, 640) = 333 and 1000/333 = 3; 3 < 3.003, so 4 columns of
			// 1000/4 = 250 px. At 1080x1920 the division is exact, giving 3 columns of 360 px.
			if (columnCount < (double)display.getWidth() / thumbnailSize){
				columnCount++;
			}
			thumbnailSize = display.getWidth() / columnCount;
			
			// Adapter updates don't resize the RecyclerView, which lets it skip measuring itself
			// again.
			recyclerView.setHasFixedSize(true);

			// 1 is a grid, 0 is a list
			switch (layoutType) {
			case 1:
				layoutManager = new GridLayoutManager(this, columnCount);
				break;
			case 0:
				layoutManager = new LinearLayoutManager(this);
				break;
			default:
				layoutManager = new LinearLayoutManager(this);
				break;
			}
			
			recyclerView.setLayoutManager(layoutManager);

			// specify an adapter
			adapter = new PhotoGridAdapter(this, thumbnailSize, this);
			
			// Spacing of 4.0f is added only for the grid, matching the layoutType test in the
			// switch above.
			if(layoutType == 1) {
				GridSpacingDecoration grid = new GridSpacingDecoration(this, 4.0f);
				recyclerView.addItemDecoration(grid);
			}
			recyclerView.setAdapter(adapter);
		}
		// The banner is loaded here on every create and again from onDelayedAdLoad.
		LinearLayout layout = findViewById(R.id.contentAdLayout);
		AdBanner.load(this, layout);
	}

	/**
	 * These are declared after onCreate but initialized when the object is built, so onCreate sees
	 * layoutType = 1 (grid).
	 */
	private int thumbnailSize = 0;
	private int columnCount = 0;
	private int layoutType = 1;

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	protected void setContentView() {
			setContentView(R.layout.photo_index_main);
	}

	@Override
	public void onPhotoClick(int index) {
		// Launch the detail activity with the index parameter
		try {
			// The detail class is looked up by name. If it is absent, the ClassNotFoundException
			// is swallowed and the tap does nothing.
			Class<?> detailClass = Class.forName("com.sollatix.app1.Gallery42360_Content");

			Intent intent = new Intent(this, detailClass);
			// CLEAR_TOP reuses an existing detail activity in the task; the detail screen reads
			// the tapped position from the "index_position" extra.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", index);

			ActivityLauncher.launch(this, intent);
		} catch (ClassNotFoundException e) {

		}
	}
	
	/**
	 * Set just before the app changes the wallpaper so WallpaperChangeReceiver can tell its own
	 * change from others. pendingPhotoIndex keeps the position across a permission request.
	 */
	private boolean wallpaperPending = false;
	private int pendingPhotoIndex;
	// get a unique filename
	private static String uniqueFileUri(String directory, String baseName, String extension) {
		String candidateName = baseName + extension;
		File candidateFile = new File(directory, candidateName);
		int counter = 0;
		while (candidateFile.exists()) {
			counter++;
			candidateName = baseName + counter + extension;
			candidateFile = new File(directory, candidateName);
		}
		return "file://" + directory + File.separator + candidateName;
	}

	/**
	 * Streams the asset into saveFile and closes both streams in finally. A read or write failure
	 * is logged and rethrown so the caller can delete the partial file; a failure while closing is
	 * also rethrown.
	 */
	private static void copyAssetToFile(AssetFileDescriptor afd, File saveFile) throws IOException {
		BufferedInputStream bis = null;
		BufferedOutputStream bos = null;
		try {
			// read returns -1 at end of stream; every other count, even a short one, is written as
			// given.
			byte[] buf = new byte[8192];
			bis = new BufferedInputStream(afd.createInputStream());
			bos = new BufferedOutputStream(new FileOutputStream(saveFile));
			int count;
			while ((count = bis.read(buf)) != -1) {
				bos.write(buf, 0, count);
			}
		} catch (IOException ex) {
			ex.printStackTrace();
			throw ex;
		} finally {
			try {
				if (bis != null) {
					bis.close();
				}
				if (bos != null) {
					bos.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
				throw ex;
			}
		}

	}

	private Uri exportAssetToPictures(int index, boolean isWallpaper) {
		Uri returnUri = null;
		String assetPath = photoAssetPath(index);
		
		// photoAssetPath returns "" for an empty entry in the name array.
		if(assetPath != "") {
			returnUri = Uri.parse(assetPath);
			if(returnUri != null) {
		
				File saveImageFile = null;
				String filePrefix = returnUri.getLastPathSegment();
				// The suffix starts at the last dot, e.g. "bath.jpg" gives ".jpg". For a wallpaper
				// the prefix becomes "wallpaper" (file wallpaper.jpg); otherwise the prefix keeps
				// the whole segment, giving bath.jpg.jpg.
				String fileSuffix = filePrefix.substring(filePrefix.lastIndexOf("."));
				if (isWallpaper) {
					if (filePrefix != null && !("".equals(filePrefix))) {
						fileSuffix = filePrefix.substring(filePrefix.lastIndexOf("."));
						filePrefix = "wallpaper";
					} else {
						filePrefix = "wallpaper";
						fileSuffix = ".jpg";
					}
				} else {
					if (filePrefix == null || ("".equals(filePrefix))) {
						filePrefix = "image";
						fileSuffix = ".jpg";
					}
				}
					
					
				// get the external images directory
				String saveDirectoryPath;

				File externalImagesDirectory;
				// From API 8 the platform's public Pictures directory is used; earlier builds
				// compose the same folder under the storage root by hand.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					externalImagesDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Bathroom Decorating");
				} else {
					externalImagesDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Bathroom Decorating");
				}

				// try to create it if it doesn't exist
				if (!externalImagesDirectory.exists()) {
					// The mkdirs result is not checked; if the folder cannot be created, the copy
					// below fails with an IOException and is handled there.
					externalImagesDirectory.mkdirs();
				}
				// Get the saved file Uri
				saveDirectoryPath = externalImagesDirectory.getAbsolutePath();

				String saveFileUri = saveDirectoryPath;
				if (saveFileUri != null) {
					saveFileUri = uniqueFileUri(saveDirectoryPath, filePrefix, fileSuffix);
				}
				
				// From here returnUri refers to the destination file, no longer to the asset path.
				returnUri = null;

				if (saveFileUri != null) {
					returnUri = Uri.parse(saveFileUri);
					if(returnUri != null) {
						saveImageFile = new File(returnUri.getPath());
					}
				}
				
				if(saveImageFile != null) {
				
				// now export the file into the location
				AssetFileDescriptor afd;
				try {
					afd = getResources().getAssets().openFd(assetPath);
					copyAssetToFile(afd, saveImageFile);
					
					
					// tell Android to re-scan this image otherwise it won't exist in the MediaStore
					Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, returnUri);
					sendBroadcast(mediaScanIntent);					

				} catch (IOException e) {
					e.printStackTrace();
					saveImageFile.delete();
					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				}
				// return the URI of the updated file which should now exist in
				// the MediaStore
				}
				}
			}
		
		return returnUri;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	protected void onPause() {	
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Code 2 is the one used by the wallpaper permission request in onContextItemSelected.
		// Only the first result is checked because one permission is requested; a denial leaves
		// nothing to do.
		switch (requestCode) {
		case 2:
			if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				setAsWallpaper(pendingPhotoIndex);				
			}
			break;

		default:
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);		
		}
	}
	
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
	
	/**
	 * Toasts only while wallpaperPending is set, then clears it, so one success message follows
	 * each change this activity starts and changes from elsewhere stay silent.
	 */
	private final class WallpaperChangeReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			if(wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}
	
	/**
	 * Takes one of two routes. Below API 9, unless WallpaperHelper prefers the chooser, it streams
	 * the asset to WallpaperManager directly. Otherwise it exports a copy, finds or creates its
	 * MediaStore row and offers an ACTION_ATTACH_DATA chooser.
	 */
	private void setAsWallpaper(int position){
		if(wallpaperEnabled) {
				if(Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.prefersSetAsChooser()){
					String assetPath = photoAssetPath(position);
					if(assetPath !="") {
						try {
							// Set before setStream so the broadcast caused by the change finds it
							// true; it is cleared if opening or setting the stream fails.
							wallpaperPending= true;
							try (InputStream is = getResources().getAssets().open(assetPath)) {
								WallpaperManager.getInstance(this).setStream(is);
							}
							getActivityTitleForAnalytics();
						} catch (IOException e2) {
							wallpaperPending= false;
							Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
						}
					}
				
				} else if (wallpaperEnabled) {
					String assetPath = photoAssetPath(position);
					if(assetPath !="") {
						// wallpaperEnabled is true on this branch, so the copy is named wallpaper,
						// wallpaper1 and so on.
						Uri uri = exportAssetToPictures(position, wallpaperEnabled);
						File path = new File(uri.getPath());
						String absPath = path.getAbsolutePath();
						// now we need a content URI from the existing exported file
						String[] projection = { MediaStore.Images.Media._ID };

						// Match on the file path
						String selection = MediaStore.Images.Media.DATA + "=? ";
						// Matches the MediaStore row on the exact absolute path of the exported
						// file.
						String[] selectionArgs = new String[] { absPath };

						// Query for the ID of the media matching the file path
						Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
						ContentResolver contentResolver = getContentResolver();
						Cursor c = contentResolver.query(queryUri, projection, selection, selectionArgs, null);

						if (c != null && c.moveToFirst()) {
							// We found the ID
							int id = c.getInt(c.getColumnIndex(MediaStore.Images.Media._ID));
							// Builds a content URI of the form EXTERNAL_CONTENT_URI/<id> for the
							// found row.
							Uri contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
							uri = contentUri;
						} else {
							// File not found in media store DB, but the file does exist - so we insert it
							// into the DB
							Uri contentUri = null;
							// The row is inserted only when the copy exists; otherwise uri ends up
							// null and no chooser is shown.
							if (path.exists()) {
								ContentValues values = new ContentValues();
								values.put(MediaStore.Images.Media.DATA, absPath);

								contentUri = WallpaperHelper.insertPicture(getContentResolver(), values);
							}
							uri = contentUri;
						}
						// The cursor is closed whether or not a row matched.
						if (c != null) {
							c.close();
						}

					
						
						// as we now have a content URI to the exported file
						// construct available Intent
						if(uri != null) {
							Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
							intent.setDataAndType(uri, "image/*");
							intent.putExtra("mimeType", "image/*");
							// The grant flags let the app the user picks open the content URI;
							// NEW_TASK is set on the chooser intent.
							intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

							Intent selectChooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
							selectChooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							getActivityTitleForAnalytics();
							
							try {
								startActivity(selectChooser);
							} catch (ActivityNotFoundException e) {
								// With no app able to handle the chooser, WallpaperHelper's
								// fallback is tried first, then a direct setStream of the asset as
								// on the older-API route.
								if(WallpaperHelper.hasFallback()) {
									WallpaperHelper.launchFallback(this);
								} else {
							try	
							{		
									if(assetPath !="") {
										try {
											wallpaperPending= true;
											try (InputStream is = getResources().getAssets().open(assetPath)) {
												WallpaperManager.getInstance(this).setStream(is);
											}
											getActivityTitleForAnalytics();
										} catch (IOException e2) {
											wallpaperPending= false;
											Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
										}
									
									}
								} 	
									
									catch(NullPointerException ex1)
									{
										// ignore, nothing more can be done here
									}
								}
							}
						}
					}
				} 
			}
	}
	
	/**
	 * Returns photoStoragePath + the name at index, or "" for an empty entry; an index outside the
	 * array throws ArrayIndexOutOfBoundsException.
	 */
	private String photoAssetPath (int index) {
		String photoFile = "";
		String[] fileNames = getResources().getStringArray(R.array.Gallery42360_photo_files);
		if(!"".equals(fileNames[index])) {
			photoFile = photoStoragePath + fileNames[index];
		}
		return photoFile;
	}

	/**
	 * Relative to the assets root; the adapter, export, wallpaper and share routes all prefix
	 * names with it.
	 */
	private static final String photoStoragePath = "Gallery42360/gallery_372753_385992_42360/";
		
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		// Pairs with registerReceiver in onCreate.
		unregisterReceiver(wallpaperReceiver);
	}
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The item id carries the adapter position stored in onCreateContextMenu.
		int position = item.getItemId();

		if (position != RecyclerView.NO_POSITION) {
			switch (item.getGroupId()) {
			case 1:
				if(wallpaperEnabled) {
						permissionRequestCode = 2;
						pendingPhotoIndex = position;
						
						// Writing into the public Pictures folder needs WRITE_EXTERNAL_STORAGE, so
						// the wallpaper route waits for it. onRequestPermissionsResult resumes
						// with pendingPhotoIndex.
						if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {						
							// When a rationale is due, the dialog comes first. Only its positive
							// button requests the permission; cancel leaves pendingPhotoIndex set,
							// and nothing runs.
							if(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
								String message = getString(R.string.file_save_permission_request);
								DialogInterface.OnClickListener listener =  new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										if (which != DialogInterface.BUTTON_POSITIVE) {
											return;
										}
										ActivityCompat.requestPermissions(Gallery42360.this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
									}
									
								};
								new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setNegativeButton(android.R.string.cancel, listener).setPositiveButton(android.R.string.ok, listener).create().show();
								return true;
								
							} else {
								ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
								return true;
							}
						} else {
							// if we already have permission just set the wallpaper
							setAsWallpaper(pendingPhotoIndex);
						}
					
				}
				break;
			// The context menu never adds group 2, so this case only marks the item handled.
			case 2:
				break;
			case 3:
				// share
				if(shareEnabled) {
					Intent shareIntent = null;
					
					if(shareEnabled) {
						shareIntent = new Intent(Intent.ACTION_SEND);
						shareIntent.setType("image/jpeg");
						String assetPath = photoAssetPath(position);
						if(assetPath !="") {
						
							// The asset path is appended to a content URI under the app's
							// FileAssetProvider authority, so the receiving app reads the photo
							// through that provider and no copy is made. The type is always
							// image/jpeg.
							shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.sollatix.app1.provider.FileAssetProvider/"+ assetPath));
						
							String shareTip = getString(R.string.share_using);
							
							shareIntent = Intent.createChooser(shareIntent, shareTip);
						} else {
							shareIntent = null;
						}
					}
					if(shareIntent != null) {
						startActivity(shareIntent);
					}
					break;
				}
				break;
			default:
				// Groups other than 1, 2 and 3 go to the superclass.
				return super.onContextItemSelected(item);
			}
			return true;
		}
		return super.onContextItemSelected(item);
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
			return super.onOptionsItemSelected(item);
	}
	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		// Loads the banner into the same container as onCreate once the delayed ad load fires.
		LinearLayout layout = findViewById(R.id.contentAdLayout);
		AdBanner.load(this, layout);
	}
}
