/*
 * Keeps backup archives as files in an app-specific external directory named backups. getBackups
 * wraps each .zip or .backup file there in a ZipFileBackupData, newBackup hands out a Zipper that
 * writes a new timestamped .zip, and importBackup copies a document from a content URI into the
 * same directory so later listings include it. Deletion goes through the BackupData object itself.
 */
package com.dalteno.stuffcollector.storage.backup.files;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalteno.stuffcollector.boundaries.backup.BackupRepo;
import com.dalteno.stuffcollector.boundaries.backup.BackupSink;
import com.dalteno.stuffcollector.core.backup.BackupData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;

public class FilesBackupRepo implements BackupRepo {
	private static final String BACKUP_DIR = "backups";
	private static final String TAG = "SC:Backup";
	private final Context context;
	private final File baseDir;

	/**
	 * Throws IOException when the external files directory is unavailable or cannot be created,
	 * since there is no fallback to internal storage here.
	 */
	public FilesBackupRepo(Context context) throws IOException {
		this.context = context;
		this.baseDir = determineBaseDir(context);
		Log.d(TAG, "Backup dir: " + baseDir);
	}

	private File determineBaseDir(Context context) throws IOException {
		return initializeWith(context.getExternalFilesDir(BACKUP_DIR));
	}

	private File initializeWith(@Nullable File dir) throws IOException {
		if (dir == null) throw new IOException("Determine external files dir");
		if (!dir.exists() && !dir.mkdirs()) {
			throw new IOException("Create dir for backups: " + dir);
		}
		return dir;
	}

	@NonNull
	@Override
	public List<BackupData> getBackups() {
		List<BackupData> result = new ArrayList<>();
		// listFiles returns null for a missing or unreadable directory, which gives an empty list;
		// the result is not sorted.
		File[] files = baseDir.listFiles((dir, name) -> name.endsWith(".zip")
				|| name.endsWith(".backup"));
		if (files == null) return result;
		for (File file : files) {
			result.add(new ZipFileBackupData(context, file));
		}
		return result;
	}

	@NonNull
	@Override
	public BackupSink newBackup() throws IOException {
		return prepareBackupFile();
	}

	@Override
	public void delete(BackupData backupData) throws IOException {
		backupData.delete();
	}

	@Override
	public void importBackup(@Nullable Uri uri) {
		if (uri == null) return;
		try {
			// The name comes from the provider's display name, else the last path segment, else
			// the whole URI text cut to start at its first "backup" (kept whole when that word is
			// absent or at index 0).
			String name = tryToDetermineDocumentName(uri);
			if (name == null || name.isEmpty()) {
				name = uri.getLastPathSegment();
			}
			if (name == null || name.isEmpty()) {
				name = uri.toString();
				final int found = name.indexOf("backup");
				if (found > 0) name = name.substring(found);
			}
			// Keeps only the last path component, so "a/b/backup-1.zip" becomes "backup-1.zip" and
			// the copy lands directly in baseDir.
			name = new File(name).getName();
			// getBackups would skip any other extension, so such imports get a random name such as
			// "Imported-12345.backup".
			if (!name.endsWith(".zip") && !name.endsWith(".backup")) {
				Log.e(TAG, "Falling back to default name");
				name = String.format(Locale.US, "Imported-%d.backup",
						Math.abs(new Random().nextInt()));
			}
			// A file with the same name is overwritten. Failures, including a null stream rejected
			// by requireNonNull, are logged and not rethrown.
			File file = new File(baseDir, name);
			try (InputStream inputStream = context.getContentResolver().openInputStream(uri);
				 OutputStream outputStream = new FileOutputStream(file)) {
				Objects.requireNonNull(inputStream);
				copyFile(inputStream, outputStream);
			}
		} catch (Exception e) {
			Log.e(TAG, "Import backup", e);
		}
	}

	@Nullable
	private String tryToDetermineDocumentName(Uri uri) {
		// Reads the display-name column of the first row; an exception, a null cursor or an empty
		// cursor gives null.
		try (Cursor cursor = context.getContentResolver().query(
				uri, null, null, null, null)) {
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
			}
		} catch (Exception e) {
			Log.e(TAG, "Android is crap", e);
		}
		return null;
	}

	private void copyFile(InputStream inputStream,
	                      OutputStream outputStream) throws IOException {
		byte[] buffer = new byte[Zipper.FILE_COPY_BUFFER_SIZE];
		int read;
		do {
			read = inputStream.read(buffer);
			if (read > 0) {
				outputStream.write(buffer, 0, read);
			}
		} while (read > 0);
		outputStream.close();
		inputStream.close();
	}

	private Zipper prepareBackupFile() throws IOException {
		// The name follows backup-yyyyMMdd_HHmmss.zip in local time, and the .zip suffix keeps it
		// visible to getBackups.
		File zipFile = new File(baseDir, "backup-" +
				new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date())
				+ ".zip");
		Log.d(TAG, "Backup file: " + zipFile);
		return new Zipper(zipFile);
	}
}
