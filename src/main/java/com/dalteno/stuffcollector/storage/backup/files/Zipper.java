/*
 * Writes files into one zip archive for a backup, and offers a static helper that extracts a
 * single entry. Callers may call add any number of times and then call finish, which closes the
 * underlying stream and completes the archive. After finish, add throws IOException. close does
 * nothing, so the archive is completed only by finish.
 */
package com.dalteno.stuffcollector.storage.backup.files;

import android.util.Log;

import com.dalteno.stuffcollector.boundaries.backup.BackupSink;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class Zipper implements BackupSink, Closeable {
	public static final String TAG = "Zipper";
	public static final int FILE_COPY_BUFFER_SIZE = 4096;
	private ZipOutputStream zipStream;
	/**
	 * Reused for every file this instance copies.
	 */
	private final byte[] buffer = new byte[FILE_COPY_BUFFER_SIZE];

	public Zipper(File file) throws FileNotFoundException {
		zipStream = new ZipOutputStream(new FileOutputStream(file));
	}

	@Override
	public void add(File... files) throws IOException {
		for (File file : files) {
			addFile(file);
		}
	}

	private void addFile(File file) throws IOException {
		if (zipStream == null) throw new IOException("stream already closed");
		Log.d(TAG, "Adding " + file);
		// Entries carry only the plain file name, so the archive is flat; putNextEntry also closes
		// the previous entry.
		ZipEntry entry = new ZipEntry(file.getName());
		zipStream.putNextEntry(entry);
		transferFile(file);
	}

	private void transferFile(File file) throws IOException {
		try (FileInputStream source = new FileInputStream(file)) {
			int read;
			do {
				read = source.read(buffer);
				if (read > 0) {
					zipStream.write(buffer, 0, read);
				}
			} while (read > 0);
		}
	}

	@Override
	public void finish() throws IOException {
		try {
			zipStream.close();
		} finally {
			zipStream = null;
		}
	}

	/**
	 * Copies the stream's current entry until read signals its end, and creates or truncates
	 * dstFile; the ZipInputStream stays open for the next entry.
	 */
	public static void unzipFile(ZipInputStream inputStream, File dstFile) throws IOException {
		Log.d(TAG, "Unzip file " + dstFile);
		try (OutputStream outputStream = new FileOutputStream(dstFile)) {
			int read;
			do {
				read = inputStream.read(static_buffer);
				if (read > 0) {
					outputStream.write(static_buffer, 0, read);
				}
			} while (read > 0);
		}
	}

	static byte[] static_buffer = new byte[FILE_COPY_BUFFER_SIZE];

	@Override
	public void close() throws IOException {
		// do nothing
	}
}
