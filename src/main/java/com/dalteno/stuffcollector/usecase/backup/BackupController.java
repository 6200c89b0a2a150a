/*
 * Runs the backup use cases: listing, creating, deleting, importing and restoring backups. Each
 * public method hands a named task to the shared use-case processor and returns; the task works
 * through the backup, stuff and image repositories fetched from Core and reports progress to the
 * backup UI. A new backup writes the stuff repo and then the image repo into one sink before
 * finishing it. A restore opens the archive and puts both repos into restore mode, feeds them
 * every zip entry, runs migration and then completes both repos. On an IOException it rolls both
 * repos back instead, and in every case it finally refreshes the item lists and sanitizes images.
 */
package com.dalteno.stuffcollector.usecase.backup;

import android.net.Uri;
import android.util.Log;

import com.dalteno.liquid.UseCaseProcessor;
import com.dalteno.stuffcollector.boundaries.backup.BackupRepo;
import com.dalteno.stuffcollector.boundaries.backup.BackupSink;
import com.dalteno.stuffcollector.boundaries.crud.StuffRepo;
import com.dalteno.stuffcollector.boundaries.image.ImageRepo;
import com.dalteno.stuffcollector.core.backup.BackupData;

import java.io.IOException;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import static com.dalteno.stuffcollector.Core.getAnalytics;
import static com.dalteno.stuffcollector.Core.getBackupRepo;
import static com.dalteno.stuffcollector.Core.getBackupUi;
import static com.dalteno.stuffcollector.Core.getImageRepo;
import static com.dalteno.stuffcollector.Core.getMigrationTool;
import static com.dalteno.stuffcollector.Core.getRepo;
import static com.dalteno.stuffcollector.Core.getStuffUi;
import static com.dalteno.stuffcollector.Core.getUseCaseProcessor;

public class BackupController {

	private static final String TAG = "SC:Backup";

	/**
	 * Taken once when the controller is built; every public method posts its work here under a
	 * descriptive name instead of doing it in the call.
	 */
	private final UseCaseProcessor processor = getUseCaseProcessor();

	public void loadBackupList() {
		processor.post("Backup: load backup list", this::reloadBackupList);
	}

	public void createNewBackup() {
		processor.post("Backup: create new backup", () -> {
			performBackup();
			reloadBackupList();
		});
	}

	/**
	 * Errors are only logged and sent to analytics, so createNewBackup still reloads the list
	 * afterwards, and the finally block always pairs the progress indicator with
	 * showOperationFinished.
	 */
	private void performBackup() {
		try {
			getAnalytics().logBackup();

			getBackupUi().showOperationInProgress();

			BackupSink sink = getBackupRepo().newBackup();

			getRepo().backupTo(sink);
			getImageRepo().backupTo(sink);

			// Reached only after both repos have written into the sink without an IOException.
			sink.finish();

		} catch (IOException e) {
			Log.e(TAG, "Perform backup: " + e);
			getAnalytics().logError(e);
		} finally {
			getBackupUi().showOperationFinished();
		}
	}

	/**
	 * Queries the repo fresh each time; it runs after every create, delete and import so the UI
	 * reflects what is actually stored.
	 */
	private void reloadBackupList() {
		BackupRepo backupRepo = getBackupRepo();
		List<BackupData> backupList = backupRepo.getBackups();
		getBackupUi().showBackups(backupList);
	}

	public void deleteBackup(BackupData backup) {
		processor.post("Backup: delete backup " + backup, () -> {
			try {
				getBackupUi().showOperationInProgress();
				getBackupRepo().delete(backup);
			} catch (IOException e) {
				Log.e(TAG, "Delete backup: " + e);
			} finally {
				getBackupUi().showOperationFinished();
				// Kept in finally so the list is refreshed even when the delete failed.
				reloadBackupList();
			}
		});
	}

	public void restoreBackup(BackupData backup) {
		processor.post("Backup: Restore from " + backup, () -> {

			StuffRepo stuffRepo = getRepo();
			ImageRepo imageRepo = getImageRepo();

			try {
				getAnalytics().logRestore();

				// Try-with-resources closes the archive before migration starts, and
				// completeRestore is reached only if reading every entry succeeded.
				try (ZipInputStream backupStream = prepareToRestore(backup, stuffRepo, imageRepo)) {
					restoreData(stuffRepo, imageRepo, backupStream);
				}
				// Migration runs on the restored data; restoreData has reset the migration marker
				// so this run is not skipped as already done.
				getMigrationTool().migrate();
				completeRestore(stuffRepo, imageRepo);

			} catch (IOException e) {
				getAnalytics().logError(e);
				// Only an IOException leads to rollback; any other exception leaves the repos as
				// they are, though finalizeRestore still runs.
				rollbackRestore(stuffRepo, imageRepo, e);
			} finally {
				finalizeRestore(stuffRepo);
			}
		});
	}

	/**
	 * The progress indicator comes first so the finally in restoreBackup can always balance it;
	 * the archive is opened before either repo is told to start restoring.
	 */
	private ZipInputStream prepareToRestore(BackupData backup, StuffRepo stuffRepo, ImageRepo imageRepo) throws IOException {
		getBackupUi().showOperationInProgress();
		Log.d(TAG, "Preparing to restore...");
		ZipInputStream backupStream = backup.open();
		stuffRepo.startRestore();
		imageRepo.startRestore();
		return backupStream;
	}

	private void restoreData(StuffRepo stuffRepo, ImageRepo imageRepo, ZipInputStream backupStream) throws IOException {
		// reset migration marker during restore operation to trigger migration tool run
		getMigrationTool().resetMigrationMarker();

		Log.d(TAG, "Processing backup data...");

		ZipEntry entry;
		// Each entry is offered to the stuff repo first; a false result means it did not take it,
		// so the image repo gets it, and that call's result is ignored.
		while ((entry = backupStream.getNextEntry()) != null) {
			Log.d(TAG, "... " + entry.getName());
			if (!stuffRepo.restore(backupStream, entry)) {
				imageRepo.restore(backupStream, entry);
			}
		}
	}

	private void completeRestore(StuffRepo stuffRepo, ImageRepo imageRepo) {
		Log.d(TAG, "Restore completed.");
		stuffRepo.completeRestore();
		imageRepo.completeRestore();
	}

	private void rollbackRestore(StuffRepo stuffRepo, ImageRepo imageRepo, IOException e) {
		Log.e(TAG, "Restore failed: " + e);
		stuffRepo.rollbackRestore();
		imageRepo.rollbackRestore();
	}

	/**
	 * Rereads both lists from the repo so the UI shows restored or rolled-back data, and sanitizes
	 * images against those same items.
	 */
	private void finalizeRestore(StuffRepo stuffRepo) {
		getBackupUi().showOperationFinished();
		getStuffUi().showBeerList(stuffRepo.getAllBeer());
		getStuffUi().showWineList(stuffRepo.getAllWine());
		getImageRepo().sanitize(stuffRepo.getAllBeer(), stuffRepo.getAllWine());
	}

	public void importBackup(Uri backupUri) {
		// The import is not wrapped in progress calls; the list is reloaded right after so the
		// imported backup appears.
		processor.post("Import backup from " + backupUri, () -> {
			getBackupRepo().importBackup(backupUri);
			reloadBackupList();
		});
	}

}
