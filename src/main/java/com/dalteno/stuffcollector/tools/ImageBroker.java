/*
 * Builds intents for taking a photo with a camera app or picking an image, and creates the JPEG
 * temp file a photo is written to. The public try methods return null on failure instead of
 * throwing. Camera and file failures go through dispatchError, which reports to the registered
 * ErrorCallback or the log and records them in Crashlytics with the current image path. imagePath
 * holds the absolute path of the most recently created file and is read back via getImagePath.
 */
package com.dalteno.stuffcollector.tools;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.io.IOException;

public class ImageBroker {
    public static final String IMAGES_CACHE_DIR = "images";
    private final Context context;
    /**
     * Set each time a temp file is created and stays null until then; dispatchError also reports
     * it to Crashlytics.
     */
    private String imagePath;
    /**
     * A no-op default lets dispatchError call the callback without a null check.
     */
    private ErrorCallback onError = (e) -> {};
    private final FirebaseCrashlytics crashlytics;

    public interface ErrorCallback {
        void onError(Throwable e);
    }

    public ImageBroker(Context context) {
        this.context = context;
        this.crashlytics = FirebaseCrashlytics.getInstance();
    }

    /**
     * Returns this for chaining; passing null keeps the current callback.
     */
    public ImageBroker onError(@Nullable ErrorCallback onError) {
        if (onError != null) this.onError = onError;
        return this;
    }

    @Nullable
    public String getImagePath() {
        return imagePath;
    }

    /**
     * On API 24 (N) and above the error goes to the callback, and below that it is only logged. In
     * both cases it is recorded in Crashlytics with image_path set, using the text "null" when no
     * file has been created yet.
     */
    private void dispatchError(Exception e) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            onError.onError(e);
        else
            Log.e("CameraTools", e.toString());
        crashlytics.setCustomKey("image_path", imagePath == null ? "null" : imagePath);
        crashlytics.recordException(e);
    }

    @Nullable
    public Intent tryToPrepareCameraIntent() {
        // The camera app is checked first, so no temp file is created when nothing can handle the
        // capture intent.
        Intent cameraIntent = getActionableCameraIntent();
        if (cameraIntent == null) return null;
        Uri imageUri = tryToPrepareFileForImage();
        if (imageUri == null) return null;
        // EXTRA_OUTPUT makes the camera app write the full-size image to this FileProvider URI.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        return cameraIntent;
    }

    @Nullable
    public Intent tryToPreparePicturePickerIntent() {
        Intent imageIntent = new Intent();
        imageIntent.setType("image/*");
        imageIntent.setAction(Intent.ACTION_GET_CONTENT);
        imageIntent.addCategory(Intent.CATEGORY_OPENABLE);
        ComponentName imageCaptureResolver = imageIntent.resolveActivity(context.getPackageManager());
        // With no activity for GET_CONTENT this returns null without dispatching an error, unlike
        // the camera path.
        if (imageCaptureResolver == null) {
            return null;
        }
        // A temp file is still created here, updating imagePath; if that fails the method returns
        // null.
        Uri imageUri = tryToPrepareFileForImage();
        if (imageUri == null) return null;
        return imageIntent;
    }

    @Nullable
    private Intent getActionableCameraIntent() {
        Intent cameraCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ComponentName cameraCaptureResolver = cameraCaptureIntent.resolveActivity(context.getPackageManager());
        if (cameraCaptureResolver != null) {
            return cameraCaptureIntent;
        } else {
            dispatchError(new Exception("No activity to handle camera intent"));
            return null;
        }
    }

    @Nullable
    public Uri tryToPrepareFileForImage() {
        try {
            return prepareFileForImage();
        } catch (IOException e) {
            dispatchError(e);
            return null;
        }
    }

    private Uri prepareFileForImage() throws IOException {
        // createTempFile inserts a unique part between prefix and suffix, for example
        // photo_taken-<digits>.jpg, so each call makes a new file in the images cache directory.
        File image = File.createTempFile(
                "photo_taken-",
                ".jpg",
                prepareImageCacheDir());
        imagePath = image.getAbsolutePath();
        // The authority string must match a FileProvider declared for the app, or getUriForFile
        // throws IllegalArgumentException.
        return FileProvider.getUriForFile(
                context,
                "com.dalteno.stuffcollector.fileprovider",
                image);
    }

    private File prepareImageCacheDir() throws IOException {
        File cacheDir = new File(context.getCacheDir(), IMAGES_CACHE_DIR);
        // A directory that is missing and cannot be created becomes an IOException, which
        // tryToPrepareFileForImage turns into a dispatched error and a null result.
        if (!cacheDir.exists() && !cacheDir.mkdirs())
            throw new IOException("Create image cache dir " + cacheDir);
        return cacheDir;
    }
}
