/*
 * Shows the photos bundled as assets in a scrollable grid, with thumbnails sized so that whole
 * cells fill each row. Tapping a photo opens a detail screen, and a long press offers a menu to
 * share the photo or set it as wallpaper. The adapter reads thumbnail names from one string array,
 * while the share and wallpaper actions read full-size names from a second array at the same
 * position. Setting a wallpaper needs write access to external storage: the context menu stores
 * the chosen position and asks for permission if needed, and the permission callback then resumes
 * with that position. A receiver registered in onCreate and removed in onDestroy shows a success
 * message when the wallpaper changes while a direct wallpaper write is pending.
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
import java.io.OutputStream;

/**
 * The activity is its own photo-click listener, so taps forwarded by the adapter's view holders
 * arrive in onPhotoClick.
 */
public class Gallery42359 extends AndromoActivity implements OnPhotoClickListener
{
	PhotoAdapter photoAdapter;

	/**
	 * Adapter position of the photo chosen for wallpaper, kept so onRequestPermissionsResult can
	 * continue with it after the permission dialog closes.
	 */
	private int selectedItemId;
	/**
	 * Both values are computed in onCreate from the display and stay 0 if the layout has no
	 * recycler view.
	 */
	private int thumbnailSize = 0;
	private int spanCount = 0;
	// 0 = list, 1 = grid
	private int layoutType = 1;

	/**
	 * Static so the static nested view holder can read them when it decides which context menu
	 * items to add. Wallpaper is offered only when the capability check does not report it
	 * disabled.
	 */
	private static boolean shareEnabled = true;
	private static boolean wallpaperEnabled = DeviceCapabilities.isWallpaperDisabled() == false;

	// helper that decides whether the parent activity can be reached
	private static AndromoActivity.NavigationHelper navigationHelper = new AndromoActivity.NavigationHelper();

	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;

	/**
	 * -1 means not loaded yet; onCreate fills it from the stored layout preference. The layout
	 * manager is chosen by layoutType, not by this value.
	 */
	int layoutOption = -1;

	/**
	 * Binds one square thumbnail per entry of the thumbnail-name array. The array is read once in
	 * the constructor, and getItemCount returns its length.
	 */
	public static final class PhotoAdapter extends RecyclerView.Adapter
	{
		public PhotoAdapter(Context context, int size, OnPhotoClickListener listener)
		{
			inflater = LayoutInflater.from(context);
			imageCache = ImageCache.getInstance(context);
			resources = context.getResources();
			// photoArrayRes is set by a field initializer, and Java runs field initializers before
			// the constructor body, so the field already holds the array id here.
			photoFiles = resources.getStringArray(photoArrayRes);
			thumbSize = size;
			this.listener = listener;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
		{
			// Every item uses the same layout, so viewType is ignored. The holder gets the
			// thumbnail size and the listener so it can size the image and pass clicks on.
			View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
			return new PhotoViewHolder(itemView, thumbSize, listener);
		}

		private OnPhotoClickListener listener;

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
		{
			final PhotoViewHolder pvh = (PhotoViewHolder) holder;

			if (pvh != null && pvh.thumbnail != null)
			{
				// prepare thumbnail view
				String thumbFilePath = "Gallery42359/gallery_372753_385992_42359/" + photoFiles[position];
				// A new load task is built on every bind and handed to the cache with the same
				// path that is used as the tag below.
				ThumbnailLoadTask task = new ThumbnailLoadTask(pvh.thumbnail, thumbFilePath);
				// tag the thumbnail view with the path being loaded
				pvh.thumbnail.setTag(thumbFilePath);
				// load the thumbnail through the cache
				BitmapDrawable imageDrawable = imageCache.loadDrawable(thumbFilePath, task);
				// if the cache returned the thumbnail right away, show it and clear the tag
				if (imageDrawable != null)
				{
					// When the cache returns null, this method leaves the view's current image
					// unchanged and keeps the tag in place.
					pvh.thumbnail.setImageDrawable(imageDrawable);
					pvh.thumbnail.setTag(null);
				}
			}
		}

		/**
		 * A static nested class that still reads the outer class's static flags and context menu
		 * group constants directly.
		 */
		public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener
		{
			ImageView thumbnail = null;
			private OnPhotoClickListener listener;

			public PhotoViewHolder(View item, int size, OnPhotoClickListener listener)
			{
				super(item);
				this.listener = listener;
				item.setOnClickListener(this);
				// When both features are off, no context menu listener is set, so a long press
				// shows no menu.
				if (wallpaperEnabled || shareEnabled)
				{
					item.setOnCreateContextMenuListener(this);
				}
				thumbnail = item.findViewById(R.id.thumbnail);
				if (thumbnail != null)
				{
					// Forces a square image of size by size pixels, the width computed in the
					// activity's onCreate.
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(size, size));
				}
			}

			@Override
			public void onClick(View v)
			{
				if (listener != null)
				{
					// This can be RecyclerView.NO_POSITION (-1) if the item is no longer bound,
					// and it is passed on unchanged.
					int position = getAdapterPosition();
					listener.onPhotoClick(position);
				}
			}

			@Override
			public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo)
			{
				// The position becomes the menu item id, which is how onContextItemSelected learns
				// which photo was pressed. The group id tells the two actions apart.
				int position = getAdapterPosition();
				// create context menu for share or wallpaper option
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				// conditionally add menu for wallpaper option
				if (wallpaperEnabled)
				{
					menu.add(CONTEXT_GROUP_WALLPAPER, position, 0, R.string.photo_context_menu_wallpaper);
				}
				// conditionally add menu for share option
				if (shareEnabled)
				{
					menu.add(CONTEXT_GROUP_SHARE, position, 0, R.string.photo_context_menu_share);
				}
			}
		}

		private final LayoutInflater inflater;
		private ImageCache imageCache = null;

		Resources resources;

		int photoArrayRes = R.array.Gallery42359_photo_index_files;

		String[] photoFiles;
		private int thumbSize;

		@Override
		public int getItemCount()
		{
			return photoFiles.length;
		}
	}

	/**
	 * Group ids for the context menu items; onContextItemSelected switches on them. Group 2 has no
	 * constant, and its case does nothing.
	 */
	private static final int CONTEXT_GROUP_WALLPAPER = 1;
	private static final int CONTEXT_GROUP_SHARE = 3;

	/**
	 * Request code for the storage permission. It is set to 2 before each wallpaper request, which
	 * matches case 2 in onRequestPermissionsResult.
	 */
	int storagePermissionCode;

	/**
	 * Maps a position to a full-size asset path. For example, the entry "a.jpg" gives
	 * "Gallery42359/<gallery folder>/a.jpg", and an empty entry gives "". A position outside the
	 * array throws ArrayIndexOutOfBoundsException.
	 */
	private String getPhotoPath(int position)
	{
		String result = "";
		String galleryId = "gallery_372753_385992_42359";
		String[] photoFiles = this.getResources().getStringArray(R.array.Gallery42359_photo_files);
		if (!"".equals(photoFiles[position]))
		{
			result = "Gallery42359/" + galleryId + "/" + photoFiles[position];
		}

		return result;
	}

	private static String uniqueFileUri(String dirPath, String fileName, String extension)
	{
		String filePath = fileName + extension;
		File file = new File(dirPath, filePath);
		int count = 0;
		while (file.exists())
		{
			count++;
			filePath = fileName + count + extension;
			file = new File(dirPath, filePath);
		}
		return "file://" + dirPath + File.separator + filePath;
	}

	/**
	 * Streams the asset into dst in 8 KB chunks, creating or truncating the file. An IOException
	 * from reading or writing is printed and rethrown after the finally block closes the input and
	 * then the output.
	 */
	private static void copyAsset(android.content.res.AssetFileDescriptor src, File dst) throws IOException
	{
		InputStream in = null;
		OutputStream out = null;
		try
		{
			in = new BufferedInputStream(src.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(dst));
			// Transfer bytes from in to out
			byte[] buf = new byte[8192];
			int len;
			while ((len = in.read(buf)) != -1)
			{
				out.write(buf, 0, len);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
			throw e;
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
			catch (IOException e)
			{
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * Copies the asset to the shared Pictures folder under a unique name and returns that file's
	 * URI. Returns null only when the asset path is empty. The URI is set before the copy, so it
	 * is still returned when the copy fails; the failure is shown, the partial copy deleted, and
	 * callers check that the file exists.
	 */
	private Uri exportPhoto(int position, boolean isWallpaper)
	{
		Uri result = null;
		File exportPhotoFile = null;
		String assetFilePath = getPhotoPath(position);
		if (assetFilePath != "")
		{
			Uri imageFileUri = Uri.parse(assetFilePath);
			if (imageFileUri != null)
			{
				String savedFileName = imageFileUri.getLastPathSegment();
				// Keeps the extension with its dot, so "x.png" gives ".png". A name without a dot
				// makes lastIndexOf return -1, and substring then throws.
				String fileExtension = savedFileName.substring(savedFileName.lastIndexOf("."));
				// A wallpaper copy is named wallpaper, wallpaper1, and so on, keeping the asset's
				// extension. Any other export keeps the asset's own file name, with a number added
				// on a clash.
				if (isWallpaper)
				{
					String wallpaperExtension = ".jpg";
					String wallpaperName = "wallpaper";
					// use a fixed name for the wallpaper copy
					if (savedFileName != null && !"".equals(savedFileName))
					{
						wallpaperExtension = savedFileName.substring(savedFileName.lastIndexOf("."));
					}
					wallpaperName = "wallpaper";
					// build a directory object for the final location to write wallpaper
					File wallpaperDir;
					// From API 8 on, the public Pictures directory comes from the platform. Older
					// versions build the same Pictures subfolder from the storage root.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
					{
						wallpaperDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
								File.separator + "Bathroom Decorating");
					}
					else
					{
						wallpaperDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures"
								+ File.separator + "Bathroom Decorating");
					}

					if (!wallpaperDir.exists())
					{
						// The result of mkdirs is not checked. If the folder cannot be created,
						// the copy below fails with an IOException from opening the output file.
						wallpaperDir.mkdirs();
					}
					String wallpaperFileUriString = wallpaperDir.getAbsolutePath();
					if (wallpaperFileUriString != null)
					{
						wallpaperFileUriString = uniqueFileUri(wallpaperFileUriString, wallpaperName, wallpaperExtension);
					}
					// did we generate a path for the wallpaper image?
					if (wallpaperFileUriString != null)
					{
						result = Uri.parse(wallpaperFileUriString);
						if (result != null)
						{
							exportPhotoFile = new File(result.getPath());
						}
					}
				}
				else
				{
					// These defaults apply only when the asset file name is empty.
					String title = "image";
					String extension = ".jpg";
					String savedImagesDirName;
					if (savedFileName != null && !"".equals(savedFileName))
					{
						// file name is valid so use it as provided
						title = savedFileName;
						extension = title.substring(title.lastIndexOf("."));
					}
					savedImagesDirName = "Pictures";
					// build a directory object for the final location to store saved images
					File savedImagesDirFile;
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
					{
						savedImagesDirFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
								File.separator + "Bathroom Decorating");
					}
					else
					{
						savedImagesDirFile = new File(Environment.getExternalStorageDirectory() + File.separator + savedImagesDirName + File.separator + "Bathroom Decorating");
					}

					if (!savedImagesDirFile.exists())
					{
						savedImagesDirFile.mkdirs();
					}
					// get path to saved images directory
					String savedImagesDirPathString = savedImagesDirFile.getAbsolutePath();
					String imageFilePathString = null;
					if (savedImagesDirPathString != null)
					{
						imageFilePathString = uniqueFileUri(savedImagesDirPathString, title, extension);
					}
					// did we generate a path for the image?
					if (imageFilePathString != null)
					{
						result = Uri.parse(imageFilePathString);
						if (result != null)
						{
							exportPhotoFile = new File(result.getPath());
						}
					}
				}

				if (exportPhotoFile != null)
				{
					// copy the asset file to an SD card location
					AssetFileDescriptor afd = null;
					try
					{
						afd = this.getResources().getAssets().openFd(assetFilePath);
						copyAsset(afd, exportPhotoFile);
						// The media scan broadcast is sent only after the copy succeeds, so the
						// media store indexes only complete files.
						Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result);
						sendBroadcast(mediaScanIntent);
					}
					catch (IOException e)
					{
						e.printStackTrace();
						exportPhotoFile.delete();
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}

		return result;
	}

	/**
	 * Set just before a direct WallpaperManager write and cleared on failure or by the receiver.
	 * Only wallpapers set through that write trigger the success toast.
	 */
	private boolean wallpaperPending = false;

	/**
	 * Follows one of three routes. Below API 9, unless the helper prefers a chooser, the asset is
	 * streamed straight to WallpaperManager. Otherwise the photo is exported, resolved to a
	 * media-store URI and offered through an ACTION_ATTACH_DATA chooser. If no activity can handle
	 * that chooser, the helper's fallback or a direct WallpaperManager write is used instead.
	 */
	private void setAsWallpaper(int position)
	{
		if (!wallpaperEnabled)
		{
			return;
		}
		else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.prefersSetAsChooser())
		{
			// older SDK without helper support, so apply the wallpaper using WallpaperManager
			String assetFilePath = getPhotoPath(position);
			if (assetFilePath != "")
			{
				try
				{
					wallpaperPending = true;
					// try-with-resources closes the asset stream after setStream returns or
					// throws.
					try (InputStream in = this.getResources().getAssets().open(assetFilePath))
					{
						WallpaperManager manager = WallpaperManager.getInstance(this);
						manager.setStream(in);
					}
					this.getActivityTitleForAnalytics();
				}
				catch (IOException e)
				{
					wallpaperPending = false;
					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					return;
				}
			}
			return;
		}

		if (wallpaperEnabled)
		{
			String assetFilePath = getPhotoPath(position);
			if (assetFilePath != "")
			{
				File file;
				// wallpaperEnabled is true inside this block, so exportPhoto takes its
				// wallpaper-naming branch.
				Uri result = exportPhoto(position, wallpaperEnabled);
				file = new File(result.getPath());
				final String filePath = file.getAbsolutePath();
				ContentResolver cr = getContentResolver();
				// verify whether media asset already exists in mediastore
				final Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						new String[]
								{ MediaStore.Images.ImageColumns._ID }, MediaStore.Images.ImageColumns.DATA + "=? ",
						new String[]
								{ filePath }, null);
				// An existing media-store row for the same file path is reused by its id, so id 57
				// gives EXTERNAL_CONTENT_URI/57. Otherwise a new row is inserted if the file
				// exists. If the file is missing, the result is null and no chooser is shown.
				if (cursor != null && cursor.moveToFirst())
				{
					final int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
					result = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
				}
				else if (file.exists())
				{
					final ContentValues values = new ContentValues();
					values.put(MediaStore.Images.ImageColumns.DATA, filePath);
					result = WallpaperHelper.insertPicture(cr, values);
				}
				else
				{
					result = null;
				}
				// The cursor is closed on every route, whether or not a row was found.
				if (cursor != null)
				{
					cursor.close();
				}

				// if there is data URI to use
				if (result != null)
				{
					// let the user pick an app to set the image as
					final Intent setAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
					setAsIntent.setDataAndType(result, "image/*");
					setAsIntent.putExtra("mimeType", "image/*");
					// grant the receiving app access to the image
					setAsIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					Intent chooserIntent = Intent.createChooser(setAsIntent,
							getString(R.string.set_as_chooser_title));
					// The chooser is started with NEW_TASK in its own task.
					chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					this.getActivityTitleForAnalytics();
					try
					{
						startActivity(chooserIntent);
					}
					catch (ActivityNotFoundException e)
					{
						// When no activity handles the chooser, the helper's fallback takes
						// precedence over the direct write below.
						if (WallpaperHelper.hasFallback())
						{
							WallpaperHelper.launchFallback(this);
							return;
						}

						// no chooser available, so set the wallpaper directly from the asset
						try
						{
							if (assetFilePath == "")
							{
								return;
							}
							try
							{
								// The flag is set before the write so that the WALLPAPER_CHANGED
								// broadcast that follows shows the success toast.
								wallpaperPending = true;
								try (InputStream in = this.getResources().getAssets().open(assetFilePath))
								{
									WallpaperManager manager = WallpaperManager.getInstance(this);
									manager.setStream(in);
								}
								this.getActivityTitleForAnalytics();
							}
							catch (IOException ioe)
							{
								wallpaperPending = false;
								Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
								return;
							}
						}
						catch (final NullPointerException npe)
						{
						}
					}
				}
			}
		}
	}

	private int pendingIndex = -1;

	/** BroadcastReceiver to report when the wallpaper has been changed */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

	/**
	 * A non-static inner class so it can read and clear the activity's wallpaperPending flag. A
	 * wallpaper change that arrives while nothing is pending is ignored.
	 */
	private final class WallpaperReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if (wallpaperPending == true)
			{
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		final IntentFilter receiverFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Registered for the activity's whole lifetime and unregistered in onDestroy, so the two
		// calls must stay paired.
		registerReceiver(wallpaperReceiver, receiverFilter);

		if (layoutOption == -1)
		{
			layoutOption = LayoutPrefs.getLayoutPreference(this);
		}

		this.setToolbarTitle(R.string.Gallery42359_activity_title);

		recyclerView = findViewById(R.id.recycler);

		/*
			Work out how many cells fit in a row, then size the thumbnails
			so that the row is filled.
		 */

		if (null != recyclerView)
		{
			Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			// Example for a 1000x1920 display: min(333, 640) = 333, then 1000/333 = 3 spans. Since
			// 3 < 1000/333.0 ≈ 3.003, the span count becomes 4, and the thumbnail size is 1000/4 =
			// 250. On 1080x1920 the division is exact: 3 spans of 360.
			thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			spanCount = display.getWidth() / thumbnailSize;
			// if the row is not filled all the way to the right edge, add one to the number of spans
			if (spanCount < (double) display.getWidth() / thumbnailSize)
			{
				spanCount++;
			}
			// adjust the thumbnail size so the row is filled
			thumbnailSize = display.getWidth() / spanCount;

			// Tells RecyclerView that adapter changes do not change the size of the view itself.
			recyclerView.setHasFixedSize(true);

			// layoutType is fixed at 1 in this class, so the grid branch runs. Both list cases
			// build the same linear manager.
			switch (layoutType)
			{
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

			// Passing the activity as listener routes taps to onPhotoClick, while the computed
			// width keeps every cell square.
			photoAdapter = new PhotoAdapter(this, thumbnailSize, this);

			if (layoutType == 1)
			{
				// The spacing decoration is added only for the grid, with a gap value of 4.0F.
				recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
			}

			recyclerView.setAdapter(photoAdapter);
		}

		// The banner loads whether or not the recycler view was found.
		AdBanner.load(this, findViewById(R.id.contentAdLayout));
	}

	@Override
	protected void setContentView()
	{
		// Supplies this screen's layout resource.
		setContentView(R.layout.photo_index_main);
	}

	@Override
	public final void onPhotoClick(int position)
	{
		try
		{
			// The detail class is looked up by name. If it cannot be found, the tap is ignored
			// without any message.
			Class<?> detailClass = Class.forName("com.sollatix.app1.Gallery42359_Content");

			Intent intent = new Intent(this, detailClass);
			// CLEAR_TOP removes any activities above an existing detail screen in the task before
			// it is shown.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", position);
			ActivityLauncher.launch(this, intent);

		}
		catch (ClassNotFoundException ignored)
		{
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		boolean result = true;
		// The item id holds the adapter position that was set in onCreateContextMenu.
		int position = item.getItemId();

		// NO_POSITION means the item was gone when the menu was built, so the base class handles
		// the selection.
		if (position == RecyclerView.NO_POSITION)
		{
			result = super.onContextItemSelected(item);
		}
		else
		{
			switch (item.getGroupId())
			{
				case CONTEXT_GROUP_WALLPAPER:
				{
					// is wallpaper functionality enabled?
					if (wallpaperEnabled)
					{
						storagePermissionCode = 2;
						// store this menu item id in an instance variable so the permission
						// callback can access it
						selectedItemId = position;
						// request access to external storage if it has not been granted yet
						if (ContextCompat.checkSelfPermission(this,
								Manifest.permission.WRITE_EXTERNAL_STORAGE)
								!= PackageManager.PERMISSION_GRANTED)
						{
							// If the user has declined before, an explanation dialog comes first,
							// and the system request is made only after OK. Cancel leaves the
							// wallpaper unset.
							if (ActivityCompat.shouldShowRequestPermissionRationale(this,
									Manifest.permission.WRITE_EXTERNAL_STORAGE))
							{
								// show our own dialog first before showing the system popup
								DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener()
								{
									@Override
									public void onClick(DialogInterface dialog, int which)
									{
										switch (which)
										{
											case DialogInterface.BUTTON_NEGATIVE:
												// close dialog without doing anything
												break;
											case DialogInterface.BUTTON_POSITIVE:
												// request permission
												ActivityCompat.requestPermissions(Gallery42359.this,
														new String[] {
																Manifest.permission.
																		WRITE_EXTERNAL_STORAGE }, storagePermissionCode);
												break;
										}
									}
								};
								// explain why the permission is needed
								AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
										this).
										setMessage(getString(R.string.file_save_permission_request)).
										setNegativeButton(android.R.string.cancel, clickListener).
										setPositiveButton(android.R.string.ok, clickListener);
								dialogBuilder.create().show();
							}
							else
							{
								// send request for permission to use storage
								ActivityCompat.requestPermissions(this,
										new String[] { Manifest.permission.
												WRITE_EXTERNAL_STORAGE }, storagePermissionCode);
							}
						}
						else
						{
							// The permission is already held, so the wallpaper is set right away.
							setAsWallpaper(position);
						}
					}
					break;
				}
				case 2:
				{
					break;
				}
				case CONTEXT_GROUP_SHARE:
				{
					// is sharing functionality enabled?
					if (shareEnabled)
					{
						Intent shareIntent = null;
						if (shareEnabled)
						{
							// Unlike the wallpaper action, sharing does not export a file or ask
							// for storage permission. It sends a content URI built from the asset
							// path. The MIME type is image/jpeg for every photo, whatever its
							// extension.
							Intent sendIntent = new Intent(Intent.ACTION_SEND);
							sendIntent.setType("image/jpeg");
							String filePath = getPhotoPath(position);
							if (filePath != "")
							{
								// add file contents (as attached stream)
								sendIntent.putExtra(Intent.EXTRA_STREAM,
										Uri.parse("content://com.sollatix.app1.provider.FileAssetProvider/" + filePath));
								// generate the chooser intent
								shareIntent = Intent.createChooser(sendIntent,
										getString(R.string.share_using));
							}
						}
						if (shareIntent != null)
						{
							// No chooser is started when the photo entry is empty.
							startActivity(shareIntent);
						}
					}
					break;
				}
				default:
				{
					result = super.onContextItemSelected(item);
					break;
				}
			}
		}

		return result;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
										   int[] grantResults)
	{
		// Only request code 2, the wallpaper request, is handled here. It resumes with the
		// selectedItemId saved before the request, and a denied or cancelled request does nothing.
		switch (requestCode)
		{
			case 2:
			{
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED)
				{
					// perform file work
					setAsWallpaper(selectedItemId);
				}
			}
			break;

			default:
			{
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
		}
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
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
	public boolean onOptionsItemSelected(MenuItem item)
	{
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// dispose BroadcastReceiver
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	protected boolean isDetailActivity()
	{ return false; }

	@Override
	public String[] getParentClassNamesArray()
	{
		// The candidate parent screens come from a shared string array resource.
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean getHandleCustomWindowColor()
	{
		return false;
	}

	@Override
	protected String getActivityTitleForAnalytics()
	{
		return this.getString(R.string.Gallery42359_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics()
	{
		return "Photo Index";
	}

	@Override
	protected boolean isToolbarEnabled()
	{
		// return true if a Toolbar widget will be presented in this activity
		return true;
	}

	@Override
	protected boolean isParentReachable()
	{
		// Whether the parent can be reached is decided by the shared static helper, which is
		// passed this activity and the "material" value.
		return navigationHelper.isParentReachable(this, "material");
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	@Override
	public void onDelayedAdLoad()
	{
		super.onDelayedAdLoad();
		// Reloads the banner into the same container as onCreate when a delayed ad load is
		// signalled.
		AdBanner.load(this, findViewById(R.id.contentAdLayout));
	}

}
