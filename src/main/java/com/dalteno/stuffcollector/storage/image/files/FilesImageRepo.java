/*
 * Stores item photos as JPEG files in an images directory, using app-specific external storage
 * when possible and internal storage otherwise. A stored photo is decoded, shrunk to at most 1024
 * pixels on its longer side, rotated by EXIF orientation, and saved with a 256-pixel thumbnail
 * named by swapping .jpeg for -thumb.jpeg. sanitize deletes files no beer or wine refers to. A
 * restore runs startRestore, then restore for each zip entry, then completeRestore or
 * rollbackRestore, which share a sibling rollback directory.
 */
package com.dalteno.stuffcollector.storage.image.files;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.exifinterface.media.ExifInterface;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dalteno.stuffcollector.boundaries.backup.BackupSink;
import com.dalteno.stuffcollector.boundaries.image.ImageRepo;
import com.dalteno.stuffcollector.core.stuff.Beer;
import com.dalteno.stuffcollector.core.stuff.Stuff;
import com.dalteno.stuffcollector.core.stuff.Wine;
import com.dalteno.stuffcollector.storage.backup.files.Zipper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FilesImageRepo implements ImageRepo {
	/**
	 * Bounds the longer side, whether width or height; a 1024x2048 portrait stays at 1024 in
	 * height and gets 512 in width.
	 */
	public static final int PHOTO_WIDTH_LIMIT = 1024;
	public static final String IMAGES_CACHE_DIR = "images";
	private static final String IMAGES_DIR = "images";
	private static final String TAG = "SC:ImageRepo";
	private static final String IMAGE_SUFFIX = ".jpeg";
	/**
	 * Thumbnail paths come from image paths by replacing IMAGE_SUFFIX with this, so the two must
	 * stay paired.
	 */
	private static final String THUMBNAIL_SUFFIX = "-thumb.jpeg";
	private final File baseDir;
	private final ContentResolver resolver;
	private final FirebaseCrashlytics crashlytics;
	private final Context context;

	public FilesImageRepo(Context context) throws IOException {
		this.baseDir = determineBaseDir(context);
		this.resolver = context.getContentResolver();
		this.crashlytics = FirebaseCrashlytics.getInstance();
		this.context = context;
		Log.d(TAG, "Base images dir: " + baseDir);
	}

	/**
	 * Tries the external files directory first; if it is unavailable or cannot be created, uses
	 * images under internal storage, and if that fails too the constructor throws.
	 */
	private File determineBaseDir(Context context) throws IOException {
		try {
			return initializeWith(context.getExternalFilesDir(IMAGES_DIR));
		} catch (IOException e) {
			return initializeWith(new File(context.getFilesDir(), IMAGES_DIR));
		}
	}

	private File initializeWith(@Nullable File dir) throws IOException {
		if (dir == null) throw new IOException("Determine external files dir");
		if (!dir.exists() && !dir.mkdirs()) {
			throw new IOException("Create dir for images: " + dir);
		}
		return dir;
	}

	@Override
	@Nullable
	public String storeImageForItem(String category, long itemId, File source) {
		// Goes through the Uri loader so the file is scaled and rotated like a picked photo; null
		// means it could not be decoded or memory ran out.
		Bitmap bitmap = loadScaledImage(Uri.fromFile(source));
		if (bitmap == null) return null;
		Bitmap thumbImage = null;
		try {
			String name = determineFileNameForItem(category, itemId);
			File file = getImageFile(name, IMAGE_SUFFIX);
			Log.d(TAG, "Saving image for " + category + " item #" + itemId + " at " + file);
			file = saveBitmap(bitmap, file);
			// The result is the full image's path only; a failed thumbnail save is logged but does
			// not change it.
			File fileToThumb = getImageFile(name, THUMBNAIL_SUFFIX);
			thumbImage = makeThumbnailFromImage(bitmap);
			saveBitmap(thumbImage, fileToThumb);
			return (file != null) ? file.getAbsolutePath() : null;
		} finally {
			// Both bitmaps are recycled after writing, whether saving succeeded or not.
			bitmap.recycle();
			if (thumbImage != null) {
				thumbImage.recycle();
			}
		}
	}

	@Override
	public Uri saveImage(Uri destinationUri, Bitmap image) {
		try {
			OutputStream outputStream = context.getContentResolver().openOutputStream(destinationUri);
			if (outputStream == null) throw new IOException("Open output: " + destinationUri);
			// Uses JPEG quality 80, as saveBitmap does; on IOException the base directory and
			// target URI go into the Crashlytics report and null is returned.
			image.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
			outputStream.close();
			return destinationUri;
		} catch (IOException e) {
			Log.e(TAG, "Save bitmap: " + destinationUri + ": " + e);
			crashlytics.setCustomKey("base_path", baseDir.getAbsolutePath());
			crashlytics.setCustomKey("image_uri", destinationUri.toString());
			crashlytics.recordException(e);
		}
		return null;
	}

	/**
	 * Takes the first free index from 0 to 99; for example "beer" and 42 give "beer-42-0" unless
	 * beer-42-0.jpeg exists, then "beer-42-1". Once all 100 names are taken, it returns
	 * "beer-42-x" whether or not that file exists.
	 */
	private String determineFileNameForItem(String category, long stuffId) {
		if (category == null || category.isEmpty()) category = "item";
		for (int option = 0; option < 100; option++) {
			String name = category + "-" + stuffId + "-" + option;
			File file = getImageFile(name, IMAGE_SUFFIX);
			if (!file.exists()) return name;
		}
		return category + "-" + stuffId + "-x";
	}

	@NonNull
	public File getImageFile(String name, String suffix) {
		return new File(baseDir, name + suffix);
	}

	@Nullable
	private File saveBitmap(Bitmap image, File outputFile) {
		try {
			OutputStream outputStream = new FileOutputStream(outputFile);
			image.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
			outputStream.close();
			return outputFile;
		} catch (IOException e) {
			Log.e(TAG, "Save bitmap: " + outputFile + ": " + e);
			crashlytics.setCustomKey("base_path", baseDir.getAbsolutePath());
			crashlytics.setCustomKey("path", outputFile.getAbsolutePath());
			crashlytics.recordException(e);
		}
		return null;
	}

	@Override
	public void removeUnusedImage(String path) {
		if (path == null) return;
		File image = new File(path);
		if (image.exists()) {
			image.delete();
		}
		File thumb = getThumbnailFileOfImage(path);
		if (thumb.exists()) {
			thumb.delete();
		}
	}

	@Override
	@Nullable
	public Bitmap loadScaledImage(File photoFile) {
		Bitmap photo = null;
		try {
			photo = loadResized(photoFile);
			if (photo == null) return null;
			ExifInterface exif = new ExifInterface(photoFile.getAbsolutePath());
			return rotateFromExif(photo, exif);
		} catch (OutOfMemoryError e) {
			Log.e(TAG, "Load photo: " + e);
			return null;
		} catch (IOException e) {
			// Without exif data the decoded photo is kept unrotated.
			Log.w(TAG, "Read photo exif data: " + e);
			return photo;
		}
	}

	@Nullable
	@Override
	public Bitmap loadScaledImage(Uri photoUri) {
		InputStream photoStream = null;
		Bitmap photo = null;
		try {
			// The Uri is opened twice, once to decode and once for ExifInterface, because each
			// stream can be read only once. If loadResized cannot open it, the
			// FileNotFoundException reaches the IOException branch while photo is still null, so
			// null is returned.
			photo = loadResized(photoUri);
			if (photo == null) return null;
			photoStream = resolver.openInputStream(photoUri);
			if (photoStream != null) {
				ExifInterface exif = new ExifInterface(photoStream);
				return rotateFromExif(photo, exif);
			}
			return photo;
		} catch (OutOfMemoryError e) {
			Log.e(TAG, "Load photo: " + e);
			return null;
		} catch (IOException e) {
			// Without exif data the decoded photo is kept unrotated.
			Log.w(TAG, "Read photo exif data: " + e);
			return photo;
		} finally {
			if (photoStream != null) {
				try {
					photoStream.close();
				} catch (IOException ignored) {
				}
			}
		}
	}

	@Override
	public Bitmap loadThumbnailOfImage(String path) {
		if (path == null) return null;
		return BitmapFactory.decodeFile(getThumbnailFileOfImage(path).getAbsolutePath());
	}

	@Override
	public void sanitize(List<Beer> beers, List<Wine> wines) {
		// Holds canonical paths of each referenced image that exists, plus its thumbnail; a
		// missing image does not protect its thumbnail, which is then deleted as stray.
		Set<String> valid = new HashSet<>();
		valid.addAll(listValidFiles(beers));
		valid.addAll(listValidFiles(wines));
		// Only direct entries of baseDir are checked, so referenced images elsewhere are never
		// touched.
		File[] files = baseDir.listFiles();
		if (files != null) {
			for (File file : files) {
				if (!isValid(valid, file)) {
					Log.d(TAG, "Stray image file: " + file);
					tryToRemove(file);
				}
			}
		}
		// Every file in the image cache directory is removed, whatever the references.
		File cacheDir = new File(context.getCacheDir(), IMAGES_CACHE_DIR);
		if (cacheDir.exists()) {
			File[] cacheFiles = cacheDir.listFiles();
			if (cacheFiles != null) {
				for (File file : cacheFiles) {
					Log.d(TAG, "Stray image cache file: " + file);
					tryToRemove(file);
				}
			}
		}
	}

	@Override
	public void backupTo(BackupSink sink) throws IOException {
		// Thumbnails are included because every file in baseDir is passed; a null listing adds
		// nothing.
		File[] files = baseDir.listFiles();
		if (files == null) return;
		sink.add(files);
	}

	@Override
	public void startRestore() {
		// Moves the current directory aside as rollback, then creates an empty one for restored
		// files. If the rename fails, mkdirs also returns false because the old directory remains,
		// and both failures are only logged.
		if (baseDir.exists()) {
			File rollback = getRollbackDir();
			if (!baseDir.renameTo(rollback)) {
				Log.e(TAG, "Cannot save rollback data " + rollback);
			}
		}
		if (!baseDir.mkdirs()) {
			Log.e(TAG, "Cannot create images dir for restored data");
		}
	}

	private File getRollbackDir() {
		return new File(baseDir.getParentFile(), "rollback");
	}

	@Override
	public void completeRestore() {
		File rollbackDir = getRollbackDir();
		cleanupDir(rollbackDir);
	}

	private void cleanupDir(File rollbackDir) {
		// Deletes the direct children, then the directory itself.
		if (!rollbackDir.exists()) return;
		File[] toCleanUp = rollbackDir.listFiles();
		if (toCleanUp != null) {
			for (File file : toCleanUp) {
				file.delete();
			}
		}
		if (rollbackDir.exists()) {
			rollbackDir.delete();
		}
	}

	@Override
	public boolean restore(ZipInputStream inputStream, ZipEntry entry) throws IOException {
		// Full images and thumbnails both end in .jpeg, so both are restored; false tells the
		// caller this repo did not consume the entry.
		if (entry.getName().endsWith(IMAGE_SUFFIX)) {
			// only the plain file name, so that entries cannot escape the images dir
			Zipper.unzipFile(inputStream, new File(baseDir, new File(entry.getName()).getName()));
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void rollbackRestore() {
		File rollbackDir = getRollbackDir();
		if (!rollbackDir.exists()) {
			Log.e(TAG, "No rollback images dir found: " + rollbackDir);
			return;
		}
		// cleanupDir also deletes baseDir itself, which frees the name for the rename back.
		cleanupDir(baseDir);
		if (!rollbackDir.renameTo(baseDir)) {
			Log.e(TAG, "Failed to rollback from " + rollbackDir);
		}
	}

	private void tryToRemove(File file) {
		if (!file.delete()) {
			Log.w(TAG, "Could not remove stray image: " + file);
		}
	}

	private boolean isValid(Set<String> valid, File file) {
		try {
			// Compares canonical paths, matching listValidFiles; a file whose canonical path
			// cannot be computed counts as valid and is kept.
			return valid.contains(file.getCanonicalPath());
		} catch (IOException e) {
			return true;
		}
	}

	@NonNull
	private Set<String> listValidFiles(@NonNull List<? extends Stuff> list) {
		Set<String> results = new HashSet<>();
		for (Stuff value : list) {
			String path = value.getImagePath();
			if (path == null) continue;
			try {
				File file = new File(path);
				path = file.getCanonicalPath();
				if (file.exists()) {
					results.add(path);
					// The thumbnail path derives from the canonical image path, e.g.
					// images/beer-1-0.jpeg gives images/beer-1-0-thumb.jpeg.
					results.add(getThumbnailFileOfImage(path).getCanonicalPath());
				}
			} catch (IOException ignored) {
			}
		}
		return results;
	}

	private static final int DEFAULT_THUMBNAIL_SIZE = 256;

	private File getThumbnailFileOfImage(String imagePath) {
		// Replaces every occurrence of .jpeg in the path, not only the ending.
		return new File(imagePath.replace(IMAGE_SUFFIX, THUMBNAIL_SUFFIX));
	}

	@Nullable
	private static Bitmap loadResized(File photoFile) {
		Bitmap photo = BitmapFactory.decodeFile(photoFile.getAbsolutePath());
		if (photo == null) return null;
		return resize(photo);
	}

	@Nullable
	private Bitmap loadResized(Uri photoUri) throws FileNotFoundException {
		// A null stream makes decodeStream return null, so the result is null as well.
		InputStream inputStream = resolver.openInputStream(photoUri);
		try {
			Bitmap photo = BitmapFactory.decodeStream(inputStream);
			if (photo == null) return null;
			return resize(photo);
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException ignored) {
				}
			}
		}
	}

	private static Bitmap resize(Bitmap photo) {
		// Only shrinks: 2048x1024 has ratio 2.0 and targets 1024x512, which is smaller, so it is
		// scaled. 800x400 targets 1024x512, which is larger, so the photo is returned unchanged. A
		// square photo takes the else branch and targets 1024x1024.
		float ratio = (float) photo.getWidth() / (float) photo.getHeight();
		int width = photo.getWidth();
		int height = photo.getHeight();
		if (width > height) {
			width = PHOTO_WIDTH_LIMIT;
			height = (int) (width / ratio);
		} else {
			height = PHOTO_WIDTH_LIMIT;
			width = (int) (height * ratio);
		}
		if (width < photo.getWidth() || height < photo.getHeight()) {
			Bitmap scaled = Bitmap.createScaledBitmap(photo, width, height, true);
			if (scaled != photo) {
				Log.i(TAG, "photo resized from " +
						photo.getWidth() + "x" + photo.getHeight() +
						" to " + scaled.getWidth() + "x" + scaled.getHeight());
				photo.recycle();
				return scaled;
			}
		}
		return photo;
	}

	private static Bitmap rotateFromExif(Bitmap photo, ExifInterface exif) {
		Bitmap rotated = rotatePhotoFromExif(photo, exif);
		// The input is recycled only when rotation produced a new bitmap.
		if (rotated != photo) {
			photo.recycle();
			return rotated;
		} else {
			return photo;
		}
	}

	private static Bitmap rotatePhotoFromExif(Bitmap photo, ExifInterface exif) {
		Matrix matrix = new Matrix();
		// Missing or unknown orientation returns the same bitmap, as NORMAL does; the transpose
		// and transverse cases combine a rotation with a horizontal mirror.
		int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
		switch (orientation) {
			case ExifInterface.ORIENTATION_NORMAL:
				return photo;
			case ExifInterface.ORIENTATION_ROTATE_90:
				matrix.setRotate(90);
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				matrix.setRotate(180);
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				matrix.setRotate(270);
				break;
			case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
				matrix.setScale(-1, 1);
				break;
			case ExifInterface.ORIENTATION_FLIP_VERTICAL:
				matrix.setScale(1, -1);
				break;
			case ExifInterface.ORIENTATION_TRANSPOSE:
				matrix.setRotate(90);
				matrix.postScale(-1, 1);
				break;
			case ExifInterface.ORIENTATION_TRANSVERSE:
				matrix.setRotate(-90);
				matrix.postScale(-1, 1);
				break;
			default:
				return photo;
		}
		Log.d(TAG, "Rotating photo to orientation: " + orientation);
		return Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo.getHeight(), matrix, true);
	}

	private static Bitmap makeThumbnailFromImage(@NonNull Bitmap source) {
		// Scales the longer side to 256 in either direction, so 1024x512 gives 256x128 and a
		// smaller 200x100 is enlarged to 256x128.
		float ratio = (float) source.getWidth() / (float) source.getHeight();
		int width = source.getWidth();
		int height = source.getHeight();
		if (width > height) {
			width = DEFAULT_THUMBNAIL_SIZE;
			height = (int) (width / ratio);
		} else {
			height = DEFAULT_THUMBNAIL_SIZE;
			width = (int) (height * ratio);
		}
		return Bitmap.createScaledBitmap(source, width, height, true);
	}

	@NonNull
	public File getBaseDir() {
		return baseDir;
	}
}
