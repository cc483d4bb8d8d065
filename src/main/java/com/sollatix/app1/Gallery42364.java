/*
 * Shows a grid of photo thumbnails stored in the app's assets, opens a detail screen when one is
 * tapped, and offers a long-press menu to set a photo as wallpaper or share it. PhotoAdapter
 * builds the cells from a string array of file names, and its view holders report taps and context
 * menu choices back to the activity by adapter position. Setting a wallpaper first secures
 * write-storage permission, keeping the position in pendingIndex so the permission callback can
 * resume. It then copies the asset into the public pictures folder, finds or inserts it in the
 * Media Store and offers an ATTACH_DATA chooser, or streams the asset into WallpaperManager
 * directly. The wallpaperPending flag links that code to a receiver registered in onCreate and
 * unregistered in onDestroy, which shows a success toast when the wallpaper changes.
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

/**
 * Passes itself to PhotoAdapter as the OnPhotoClickListener, so taps on any cell end in
 * onPhotoClick.
 */
public class Gallery42364 extends AndromoActivity implements OnPhotoClickListener
{
	/**
	 * Both flags are static so the static nested view holder can read them; they apply to every
	 * instance and decide which context menu entries exist.
	 */
	private static boolean shareEnabled = true;
	private static boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperDisabled();
	private static AndromoActivity.NavigationHelper helper = new AndromoActivity.NavigationHelper();
	PhotoAdapter photoAdapter;
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	int permissionRequestCode;
	/**
	 * Holds the position chosen from the context menu while the permission dialog is open, so
	 * setAsWallpaper can run on the same photo afterwards.
	 */
	private int pendingIndex;
	int layoutPreference = -1;
	private int lastIndex = -1;
	/**
	 * Set just before WallpaperManager.setStream and cleared on failure or by the receiver once
	 * the success toast has been shown.
	 */
	private boolean wallpaperPending = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
	private int thumbnailSize = 0;
	private int columnCount = 0;
	// 0 = list, 1 = grid
	private int layoutType = 1;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Register a receiver for the wallpaper to change
		IntentFilter wallpaperIntent = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the activity.
		registerReceiver(wallpaperReceiver, wallpaperIntent);

		if (layoutPreference == -1)
		{
			layoutPreference = LayoutPrefs.getLayoutPreference(this);
		}
		setToolbarTitle(R.string.Gallery42364_activity_title);

		recyclerView = findViewById( R.id.recycler );
		if (recyclerView != null)
		{
			Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			// Starts with a third of the shorter screen side. Example at 1000x1920: min(333, 640)
			// = 333, 1000 / 333 = 3 columns, and since 3 < 3.003 the count rounds up to 4, giving
			// 1000 / 4 = 250 px cells that fill the width.
			thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			columnCount = display.getWidth() / thumbnailSize;
			// Compares the integer column count with the exact quotient, so any remainder adds one
			// more column instead of leaving an empty strip.
			if (columnCount < (double)display.getWidth() / thumbnailSize)
			{
				columnCount += 1;
			}
			thumbnailSize = display.getWidth() / columnCount;

			// Tells the RecyclerView that item changes never alter its own size, which lets it
			// skip a full layout pass.
			recyclerView.setHasFixedSize(true);

			switch (layoutType)
			{
				case 0:
					layoutManager = new LinearLayoutManager(this);
					break;
				case 1:
					layoutManager = new GridLayoutManager(this, columnCount);
					break;
				default:
					layoutManager = new LinearLayoutManager(this);
					break;
			}
			recyclerView.setLayoutManager(layoutManager);

			photoAdapter = new PhotoAdapter(this, thumbnailSize, this);

			if (layoutType == 1)
			{
				// Spacing is added only in grid mode; list mode has no gaps between rows.
				recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
			}

			recyclerView.setAdapter(photoAdapter);
		}

		LinearLayout adLayout = findViewById(R.id.contentAdLayout);
		// The same banner load runs again in onDelayedAdLoad for ads that arrive after creation.
		AdBanner.load(this, adLayout);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	protected void onResume(){
		super.onResume();
	}

	@Override
	public void onDelayedAdLoad()
	{
		super.onDelayedAdLoad();

		LinearLayout adLayout = findViewById(R.id.contentAdLayout);
		AdBanner.load(this, adLayout);
	}

	@Override
	protected void setContentView()
	{
		// The layout must provide the recycler and contentAdLayout ids looked up in onCreate.
		setContentView(R.layout.photo_index_main);
	}

	@Override
	protected boolean getHandleCustomWindowColor()
	{
		return false;
	}

	@Override
	protected boolean isDetailActivity()
	{
		return false;
	}

	@Override
	protected String getActivityTypeForAnalytics()
	{
		return "Photo Index";
	}

	@Override
	protected String getActivityTitleForAnalytics()
	{
		return getString(R.string.Gallery42364_activity_title);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}

	@Override
	protected boolean isToolbarEnabled()
	{
		return true;
	}

	@Override
	protected boolean isParentReachable()
	{
		return helper.isParentReachable(this, "material");
	}

	@Override
	public String[] getParentClassNamesArray(){
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		switch (requestCode)
		{
			// Code 2 is the request code used for the storage permission in onContextItemSelected;
			// if the permission is denied or the result array is empty, no wallpaper is set.
			case 2:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
				{
					setAsWallpaper(pendingIndex);
				}
				break;

			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	/* Sets the photo as wallpaper, via an ATTACH_DATA chooser where possible, otherwise directly. */
	private void setAsWallpaper(int index)
	{
		if (!wallpaperEnabled)
		{
			return;
		}

		// Gingerbread and later, or a helper preference for the chooser, take the Media Store and
		// chooser path; older systems stream the asset straight into WallpaperManager.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.prefersSetAsChooser())
		{
			if (!wallpaperEnabled)
			{
				return;
			}

			String assetPath = getPhotoPath(index);
			if (assetPath != "")
			{
				// saveImage copies the asset into public storage and returns a file URI whose path
				// is then matched against the Media Store.
				Uri imageUri = saveImage(index, wallpaperEnabled);

				File f = new File(imageUri.getPath());
				String filePath = f.getAbsolutePath();

				String[] projection =
					{
						MediaStore.Images.Media._ID
					};
				// Looks up the Media Store row whose DATA column equals the copied file's absolute
				// path.
				Cursor cursor = getContentResolver().query(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Images.Media.DATA + "=? ",
					new String[] { filePath }, null );

				Uri mediaUri = null;

				// If the file exists in the Media Store, it's going to have an _ID:
				if (cursor != null && cursor.moveToFirst())
				{
					int imageID = cursor.getInt(
						cursor.getColumnIndex(MediaStore.MediaColumns._ID));
					// Builds the row's content URI by appending its numeric id to the external
					// images URI.
					mediaUri = Uri.withAppendedPath(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageID));
				}
				else
				{
					// If the file does not exist in the Media Store but exists in the file system, add it
					if (f.exists())
					{
						ContentValues values = new ContentValues();
						values.put(MediaStore.Images.Media.DATA, filePath);
						// A copied file that the media scanner has not indexed yet is inserted by
						// hand, so the chooser still gets a content URI.
						mediaUri = WallpaperHelper.insertPicture(
							getContentResolver(), values);
					}
				}
				if (cursor != null)
				{
					cursor.close();
				}

				if (mediaUri != null)
				{
					Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
					intent.setDataAndType(mediaUri, "image/*");
					intent.putExtra("mimeType", "image/*");
					// The receiving app needs these grants to open the content URI that this
					// activity hands it.
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					Intent wallpaperChooserIntent =
						Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
					wallpaperChooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getActivityTitleForAnalytics();
					try
					{
						startActivity(wallpaperChooserIntent);
						// Returning here stops the direct WallpaperManager path from also running
						// once a chooser has been started.
						return;
					}
					catch (ActivityNotFoundException ex)
					{
						// Reached when no activity can handle the chooser intent; the helper's
						// fallback is used if one exists, otherwise the asset is written straight
						// to the wallpaper.
						if (WallpaperHelper.hasFallback())
						{
							WallpaperHelper.launchFallback(this);
						} else // Fallback on the default
						{
							try
							{

								if (assetPath != "")
								{
									try
									{
										// Display a toast to notify successful settings
										wallpaperPending = true;
										// The flag is raised before setStream so the
										// wallpaper-changed broadcast that follows shows the
										// success toast; try-with-resources closes the asset
										// stream.
										try (InputStream input = getResources().getAssets().open(assetPath))
										{
											WallpaperManager.getInstance(this).setStream(input);
										}
										getActivityTitleForAnalytics();
									}
									catch (IOException e)
									{
										wallpaperPending = false;
										Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
									}
								}
							} catch(NullPointerException e){

							}
						}
					}
				}
			}
		}

		else
		{
			if (wallpaperEnabled)
			{
				// This direct path streams the asset bytes into WallpaperManager without saving a
				// copy or querying the Media Store.
				String assetPath = getPhotoPath(index);
				if (assetPath != "")
				{
					try
					{
						// Display a toast to notify successful settings
						wallpaperPending = true;
						try (InputStream input = getResources().getAssets().open(assetPath))
						{
							WallpaperManager.getInstance(this).setStream(input);
						}
						getActivityTitleForAnalytics();
					}
					catch (IOException e)
					{
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}

	private String getPhotoPath(int index)
	{
		final String[] photoFiles;
		Resources resources;

		resources = this.getResources();
		// Reads the full-size file array, while the adapter reads the thumbnail array; a grid
		// position indexes both, so the two arrays must keep the same length and order.
		photoFiles = resources.getStringArray(R.array.Gallery42364_photo_files);

		if (!"".equals(photoFiles[index]))
		{
			// The folder prefix must match the one in onBindViewHolder and the actual asset
			// directory; an empty array entry returns an empty path, which callers treat as no
			// photo.
			return "Gallery42364/gallery_372753_385992_42364/" + photoFiles[index];
		}
		return "";
	}

	/**
	 * Reads the file names once in its constructor and shows one cell per name.
	 */
	public static final class PhotoAdapter extends RecyclerView.Adapter
	{
		int photoArrayResId = R.array.Gallery42364_photo_index_files;
		String photoFiles[];
		private final LayoutInflater inflater;
		Resources resources;

		private ImageCache imageCache = null;
		private int thumbnailSize;

		private OnPhotoClickListener clickListener;

		public PhotoAdapter(Context context, int thumbnailSize, OnPhotoClickListener clickListener)
		{
			inflater = LayoutInflater.from(context);
			imageCache = ImageCache.getInstance(context);
			resources = context.getResources();
			photoFiles = resources.getStringArray(photoArrayResId);
			this.thumbnailSize = thumbnailSize;
			this.clickListener = clickListener;
		}

		@Override
		public final int getItemCount()
		{
			return photoFiles.length;
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
		{
			PhotoViewHolder itemHolder = (PhotoViewHolder)holder;

			if (itemHolder != null && itemHolder.thumbnail != null)
			{
				// Tags the ImageView with its asset path before the cache lookup, linking the view
				// to the image being loaded for it.
				String assetPath = "Gallery42364/gallery_372753_385992_42364/" + photoFiles[position];

				ThumbnailLoadTask loadTask = new ThumbnailLoadTask(itemHolder.thumbnail, assetPath);
				itemHolder.thumbnail.setTag(assetPath);

				// On a cache hit the drawable is shown at once and the tag is cleared; on null the
				// tag keeps the path and the image is left to the load task passed to the cache.
				BitmapDrawable imageDrawable = imageCache.loadDrawable(assetPath, loadTask);
				if (imageDrawable != null)
				{
					itemHolder.thumbnail.setImageDrawable(imageDrawable);
					itemHolder.thumbnail.setTag(null);
				}
			}
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
		{
			Context context = parent.getContext();
			LayoutInflater inflater = LayoutInflater.from(context);
			// attachToRoot is false because the RecyclerView attaches the view itself.
			View view = inflater.inflate(R.layout.index_grid_entry, parent, false);

			return new PhotoViewHolder(view, thumbnailSize, clickListener);
		}

		public static final class PhotoViewHolder extends RecyclerView.ViewHolder
			implements View.OnClickListener, View.OnCreateContextMenuListener
		{
			ImageView thumbnail = null;
			private OnPhotoClickListener clickListener;

			public PhotoViewHolder(View itemView, int thumbnailSize, OnPhotoClickListener clickListener)
			{
				super(itemView);

				this.clickListener = clickListener;

				itemView.setOnClickListener(this);
				// The long-press menu is hooked up only when at least one of its two actions is
				// enabled.
				if (wallpaperEnabled || shareEnabled)
				{
					itemView.setOnCreateContextMenuListener(this);
				}

				this.thumbnail = itemView.findViewById(R.id.thumbnail);
				if (thumbnail != null)
				{
					// Makes every thumbnail a thumbnailSize square; LinearLayout params mean the
					// thumbnail's parent in index_grid_entry has to be a LinearLayout.
					LinearLayout.LayoutParams params =
						new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
					this.thumbnail.setLayoutParams(params);
				}
			}

			@Override
			public final void onClick(View v)
			{
				if (clickListener != null)
				{
					int position = getAdapterPosition();
					clickListener.onPhotoClick(position);
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
			{
				final int position = this.getAdapterPosition();

				menu.setHeaderTitle(R.string.photo_context_menu_title);

				if (Gallery42364.wallpaperEnabled)
				{
					// Group id picks the action (1 wallpaper, 3 share) and the item id carries the
					// adapter position, which onContextItemSelected decodes.
					menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
				}

				if (Gallery42364.shareEnabled)
				{
					menu.add(3, position, 0, R.string.photo_context_menu_share);
				}
			}
		}
	}

	// Copies the photo from the assets to the public pictures folder and returns its file URI
	private Uri saveImage(int index, boolean forWallpaper)
	{
		Uri imgUri = null;

		String assetPath = getPhotoPath(index);
		if (assetPath != "")
		{
			// Get the image to save
			Uri localImageUri = Uri.parse(assetPath);
			if (localImageUri != null)
			{
				// Example: for a path ending in photo.jpg, fileName is "photo.jpg" and extension
				// ".jpg"; for a wallpaper the name becomes "wallpaper" with the extension kept.
				String fileName = localImageUri.getLastPathSegment();
				String extension = fileName.substring(fileName.lastIndexOf("."));

				if (forWallpaper)
				{
					if (fileName == null || "".equals(fileName))
					{
						fileName = "wallpaper";
						extension = ".jpg";
					}
					else {
						extension = fileName.substring(fileName.lastIndexOf("."));
						fileName = "wallpaper";
					}
				}
				else
				{
					if (fileName == null || "".equals(fileName))
					{
						fileName = "image";
						extension = ".jpg";
					}
				}

				File root = null;

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
				{
					// Saved copies go to a named subfolder of the public Pictures directory,
					// created on first use.
					root = new File(
						Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
						File.separator + "Bathroom Decorating");
				}
				else
				{
					root = new File(
						Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator +
						"Bathroom Decorating");
				}

				if (!root.exists())
				{
					root.mkdirs();
				}
				String imagesPath = root.getAbsolutePath();

				if (imagesPath != null)
				{
					// Turns the folder path into a file URI string for a name that does not exist
					// yet, so earlier copies are never overwritten.
					imagesPath = uniqueFileUri(imagesPath, fileName, extension);
				}

				if (imagesPath != null)
				{
					imgUri = Uri.parse(imagesPath);
					if (imgUri != null)
					{
						// getPath removes the file scheme, leaving the plain path where the copy
						// is written.
						File outputFile = new File(imgUri.getPath());
						if (outputFile != null)
						{
							try
							{
								AssetFileDescriptor assetFileDesc =
									this.getResources().getAssets().openFd(assetPath);

								// Copy the file
								copyStream(assetFileDesc, outputFile);

								// Now add the file to media scanner
								Intent mediaScanIntent = new Intent(
									Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imgUri);
								sendBroadcast(mediaScanIntent);
							}
							catch (IOException e)
							{
								e.printStackTrace();
								// Removes a partly written file so a broken image is not left in
								// the pictures folder.
								outputFile.delete();
								Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
							}
						}
					}
				}
			}
		}

		return imgUri;
	}

	private static String uniqueFileUri(String path, String initialName, String extension)
	{
		String fileName = initialName + extension;
		int appendix = 0;
		File f = new File(path, fileName);
		while (f.exists())
		{
			fileName = initialName + (++appendix) + extension;
			f = new File(path, fileName);
		}
		return "file://" + path + File.separator + fileName;
	}

	/**
	 * Copies in 8192-byte chunks through buffered streams; any IOException is logged and rethrown,
	 * and the finally block closes whichever streams were opened.
	 */
	private static void copyStream(AssetFileDescriptor input, File outputFile) throws IOException
	{
		InputStream in = null;
		OutputStream out = null;
		int BUFFER_SIZE = 8192;
		int bytesRead = -1;
		byte[] buffer = new byte[BUFFER_SIZE];

		try
		{
			in = new BufferedInputStream(input.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(outputFile));
			// read returns -1 at end of stream; only the bytesRead bytes of each chunk are
			// written.
			while ((bytesRead = in.read(buffer)) != -1)
			{
				out.write(buffer, 0, bytesRead);
			}
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
			throw ex;
		}
		finally
		{
			try
			{
				if (in != null)
				{
					in.close();
				}
				if (out != null)
				{
					out.close();
				}
			}
			catch (IOException ex2)
			{
				ex2.printStackTrace();
				throw ex2;
			}
		}
	}

	// Item selected
	@Override
	public final void onPhotoClick(int index)
	{
		try
		{

			// The detail activity is loaded by name; CLEAR_TOP returns to an existing instance,
			// and index_position tells it which photo to show.
			Class<?> cls = Class.forName("com.sollatix.app1.Gallery42364_Content");
			Intent intent = new Intent(this, cls);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", index);
			ActivityLauncher.launch(this, intent);

		}
		catch (ClassNotFoundException e)
		{

		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		// The item id is the adapter position set in PhotoViewHolder.onCreateContextMenu;
		// NO_POSITION means the holder had no position when the menu was built.
		final int index = item.getItemId();
		if (index == RecyclerView.NO_POSITION)
		{
			return super.onContextItemSelected(item);
		}

		switch (item.getGroupId())
		{
			case 1:
				if (wallpaperEnabled)
				{
					permissionRequestCode = 2;
					// Stored before any request, because the permission result arrives later in
					// onRequestPermissionsResult, which reads pendingIndex.
					pendingIndex = index;
					if (android.support.v4.content.ContextCompat.checkSelfPermission(this,
						Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
					{
						// When the system advises a rationale, a dialog explains it first and only
						// its OK button sends the request with permissionRequestCode.
						if (ActivityCompat.shouldShowRequestPermissionRationale(this,
							Manifest.permission.WRITE_EXTERNAL_STORAGE))
						{
							String message = getString(R.string.file_save_permission_request);
							DialogInterface.OnClickListener dialogListener =
								new DialogInterface.OnClickListener()
								{
									public final void onClick(DialogInterface dialog, int which)
									{
										switch (which)
										{
											case DialogInterface.BUTTON_NEGATIVE:
												break;
											case DialogInterface.BUTTON_POSITIVE:
												ActivityCompat.requestPermissions(Gallery42364.this,
													new String[]
														{
															Manifest.permission.WRITE_EXTERNAL_STORAGE
														}, permissionRequestCode);
												break;
										}
									}
								};

							android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
							builder.setMessage(message)
								.setNegativeButton(android.R.string.cancel, dialogListener)
								.setPositiveButton(android.R.string.ok, dialogListener)
								.create()
								.show();

						}

						else
						{

							// permission has not been granted yet. Request it directly.
							ActivityCompat.requestPermissions(this, new
								String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);

						}
					}
					else
					{
						// Permission already held, so the wallpaper is set at once.
						setAsWallpaper(pendingIndex);
					}

				}
				break;
			case 2:

				break;
			case 3:
				if (shareEnabled)
				{
					Intent shareIntent = null;

					if (shareEnabled)
					{
						shareIntent = new Intent(Intent.ACTION_SEND);
						shareIntent.setType("image/jpeg");

						String assetPath = getPhotoPath(index);
						if (assetPath != "")
						{
							// Shares the asset through the app's own content provider, using the
							// same asset path that getPhotoPath builds, with a fixed JPEG type.
							shareIntent.putExtra(Intent.EXTRA_STREAM,
								Uri.parse("content://com.sollatix.app1.provider.FileAssetProvider/" + assetPath));
							shareIntent = Intent.createChooser(shareIntent,
								getString(R.string.share_using)
							);
						}
						else
						{
							shareIntent = null;
						}
					}

					if (shareIntent != null)
					{
						startActivity(shareIntent);
					}
				}
				break;
			default:
				return super.onContextItemSelected(item);
		}
		// Groups 1, 2 and 3 count as handled even when their action was disabled or did nothing.
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		return super.onOptionsItemSelected(item);
	}

	private final class WallpaperReceiver extends BroadcastReceiver
	{

		@Override
		public final void onReceive(Context context, Intent intent)
		{
			// The broadcast fires for any wallpaper change; the toast appears only when this
			// activity was the one setting it.
			if (wallpaperPending)
			{
				// Display a toast to notify successful settings
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Matches the registerReceiver call in onCreate.
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}
}
