/*
 * Exposes one backup archive file through BackupData, reading name, modification time and size
 * from the file system on each call, so the values track the file's current state.
 */
package com.dalteno.stuffcollector.storage.backup.files;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.dalteno.stuffcollector.core.backup.BackupData;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.ZipInputStream;

public class ZipFileBackupData extends BackupData {
	private final Context context;
	private final File file;

	public ZipFileBackupData(Context context, File file) {
		this.context = context;
		this.file = file;
	}

	@NonNull
	@Override
	public String getName() {
		return file.getName();
	}

	@Override
	public long getTimestamp() {
		// File.lastModified and File.length both return 0 when the file does not exist.
		return file.lastModified();
	}

	@Override
	public long getSizeInBytes() {
		return file.length();
	}

	@Override
	public void delete() throws IOException {
		if (!file.delete()) throw new IOException("Could not delete " + file);
	}

	@NonNull
	@Override
	public ZipInputStream open() throws IOException {
		// The caller owns the returned stream and must close it.
		return new ZipInputStream(new FileInputStream(file));
	}

	@Override
	public Uri getUri() {
		// Builds a content URI through the app's FileProvider authority so the archive can be
		// handed to other apps.
		return FileProvider.getUriForFile(context, "com.dalteno.stuffcollector.fileprovider", file);
	}

	@NonNull
	@Override
	public String toString() {
		return "ZipFileBackupData{" +
				"file=" + file +
				'}';
	}
}
