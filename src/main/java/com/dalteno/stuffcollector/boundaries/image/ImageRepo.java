/*
 * Abstracts where item images are stored and how they are loaded, backed up and restored. Restore
 * is split into startRestore, a restore call for each zip entry, and completeRestore or
 * rollbackRestore, matching the methods StuffRepo declares. nullRepo implements every method as a
 * no-op that returns null or false, so a caller can hold an ImageRepo that stores and loads
 * nothing.
 */
package com.dalteno.stuffcollector.boundaries.image;

import android.graphics.Bitmap;
import android.net.Uri;

import com.dalteno.stuffcollector.boundaries.backup.BackupSink;
import com.dalteno.stuffcollector.core.stuff.Beer;
import com.dalteno.stuffcollector.core.stuff.Wine;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Data source abstraction for image file storage
 */

public interface ImageRepo {

    ImageRepo nullRepo = new ImageRepo() {
        @Override
        public void backupTo(BackupSink sink) {
            // NOOP
        }

        @Override
        public String storeImageForItem(String mode, long itemId, File file) {
            // Returning null matches the contract's result for an image that cannot be stored, so
            // callers take the no-image path.
            return null;
        }

        @Override
        public void removeUnusedImage(String imagePath) {
            // NOOP
        }

        @Override
        public Uri saveImage(Uri uri, Bitmap bitmap) {
            return null;
        }

        @Override
        public Bitmap loadScaledImage(File file) {
            return null;
        }

        @Override
        public Bitmap loadScaledImage(Uri uri) {
            return null;
        }

        @Override
        public Bitmap loadThumbnailOfImage(String imagePath) {
            return null;
        }

        @Override
        public void sanitize(List<Beer> beerList, List<Wine> wineList) {
            // NOOP
        }

        @Override
        public void startRestore() {
            // NOOP
        }

        @Override
        public boolean restore(ZipInputStream stream, ZipEntry entry) {
            return false;
        }

        @Override
        public void completeRestore() {
            // NOOP
        }

        @Override
        public void rollbackRestore() {
            // NOOP
        }
    };

    /**
     * Writes image files into the given sink; the null repo adds nothing, so a backup made with it
     * holds no images.
     */
    void backupTo(BackupSink sink) throws IOException;

    /**
     * Stores the image pointed to by file for use by an item.
     * If the image cannot be stored the returned path will be null.
     */
    String storeImageForItem(String mode, long itemId, File file);

    void removeUnusedImage(String imagePath);

    Uri saveImage(Uri uri, Bitmap image);

    /**
     * Two overloads load a scaled bitmap from either a File or a Uri. The null repo returns null
     * from both, so callers must handle a missing bitmap.
     */
    Bitmap loadScaledImage(File file);

    Bitmap loadScaledImage(Uri uri);

    Bitmap loadThumbnailOfImage(String imagePath);

    void sanitize(List<Beer> beerList, List<Wine> wineList);

    void startRestore();

    boolean restore(ZipInputStream inputStream, ZipEntry nextEntry) throws IOException;

    void completeRestore();

    void rollbackRestore();
}
