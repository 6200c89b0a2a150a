/*
 * Tests the backup screen against real files in the app's external backups directory. Before each
 * test, one beer with a JPEG photo and one wine are created, the beer's stored photo path is kept,
 * and BackupRestoreActivity is opened. Helpers create a backup through the menu, tap a listed
 * backup and one of its options, and change the data so that a restore can be told apart. The
 * tests cover the archive's contents, restoring items and photos, leaving the data as it was after
 * damaged or path-escaping archives, and deleting, importing, sharing and the progress dialog.
 */
package com.dalteno.stuffcollector;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalteno.stuffcollector.core.backup.BackupData;
import com.dalteno.stuffcollector.ui.R;
import com.dalteno.stuffcollector.ui.screens.BackupRestoreActivity;
import com.dalteno.stuffcollector.ui.screens.DrinkListActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BackupsTest extends AppTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The directory where the screen writes and lists backups. Tests read it directly to check the
     * disk.
     */
    private final File backups = app.getExternalFilesDir("backups");
    private BackupRestoreActivity screen;
    private String photo;

    @Before
    public void addItemsAndOpenTheBackupScreen() throws Exception {
        File picture = new File(app.getFilesDir(), "picture.jpg");
        jpeg(new FileOutputStream(picture), 64, 48);
        Core.getCrudController().createBeer("Kept beer", 4f, null, null, null, null, null, null, picture);
        Core.getCrudController().createWine("Kept wine", 3f, null, null, null, null, null, null, null, null, null);
        Start.idle();
        // This is the path the app stored for the photo, not the picture file given to createBeer,
        // so later checks compare against it.
        photo = Core.getStuffUi().getAllBeer().get().get(0).getImagePath();
        screen = Robolectric.buildActivity(BackupRestoreActivity.class).setup().get();
        Start.idle();
    }

    private List<String> shown() {
        ListView list = screen.findViewById(R.id.backup_list);
        List<String> rows = new ArrayList<>();
        // A missing adapter counts as no rows.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Each row is rendered through the adapter and read as "name / details".
            rows.add(text(row, android.R.id.text1) + " / " + text(row, android.R.id.text2));
        }
        return rows;
    }

    private File createBackup() {
        shadowOf(screen).clickMenuItem(R.id.menu_create_backup);
        Start.idle();
        // Takes the first listed file, which is correct because every caller here creates its
        // backup while the directory is otherwise empty.
        return backups.listFiles()[0];
    }

    /** Taps the backup and one of its options: 0 restore, 1 share, 2 delete. */
    private void tapBackup(int option) {
        ((ListView) screen.findViewById(R.id.backup_list)).performItemClick(null, 0, 0);
        pick(option);
    }

    private void changeItems() {
        // Deletes the beer, which removes its photo file, and adds a wine, so that a restore
        // visibly changes the data.
        Core.getCrudController().deleteBeer(Core.getStuffUi().getAllBeer().get().get(0).getId());
        Core.getCrudController().createWine("New wine", 1f, null, null, null, null, null, null, null, null, null);
        Start.idle();
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        Core.getStuffUi().getAllBeer().get().forEach(beer -> names.add(beer.getName()));
        Core.getStuffUi().getAllWine().get().forEach(wine -> names.add(wine.getName()));
        return names;
    }

    @Test
    public void createdBackupIsListedAndHoldsTheDatabaseAndImages() throws Exception {
        assertEquals(0, shown().size());
        File backup = createBackup();
        // The name is backup- followed by eight digits, an underscore, six digits and .zip.
        assertTrue(backup.getName().matches("backup-\\d{8}_\\d{6}\\.zip"));
        assertEquals(1, shown().size());
        // The details hold a year starting with 2 and a size under one MiB with two decimals. The
        // row text doubles as the failure message.
        assertTrue(shown().get(0), shown().get(0).matches(backup.getName() + " / .*2\\d\\d\\d.* \\| 0\\.\\d\\d MiB"));
        List<String> entries = new ArrayList<>();
        try (ZipFile zip = new ZipFile(backup)) {
            zip.stream().forEach(entry -> entries.add(entry.getName()));
        }
        String image = new File(photo).getName();
        // The archive holds exactly the database, the photo and a thumbnail. The thumbnail's name
        // is the photo's name with -thumb before .jpeg.
        assertEquals(new HashSet<>(Arrays.asList("stuff.db", image, image.replace(".jpeg", "-thumb.jpeg"))), new HashSet<>(entries));
    }

    @Test
    public void restoreBringsBackTheItemsAndTheirPhotos() {
        createBackup();
        changeItems();
        // The photo is gone before the restore, so its return can only come from the archive.
        assertFalse(new File(photo).exists());

        tapBackup(0);
        confirm();
        assertEquals(Arrays.asList("Kept beer", "Kept wine"), names());
        assertTrue(new File(photo).exists());
        // The restored beer points at the same photo path it had before.
        assertEquals(photo, Core.getStuffUi().getAllBeer().get().get(0).getImagePath());
    }

    @Test
    public void unreadableBackupLeavesTheDataAsItWas() throws Exception {
        File truncated = createBackup();
        try (RandomAccessFile file = new RandomAccessFile(truncated, "rw")) {
            // Halving the file cuts off the end of the archive, where the zip's central directory
            // lies, so it can no longer be opened as a zip.
            file.setLength(truncated.length() / 2);
        }
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(backups, "escape.zip")))) {
            // An entry name that climbs out of its directory with ../. The final check expects no
            // file at the place it points to.
            zip.putNextEntry(new ZipEntry("../outside.db"));
            zip.write(new byte[]{1, 2, 3});
        }
        changeItems();
        List<String> before = names();

        // Each listed backup is restored in turn, and every one must leave the names unchanged.
        // The backup's name is the failure message.
        for (BackupData backup : Core.getBackupRepo().getBackups()) {
            Core.getBackupController().restoreBackup(backup);
            Start.idle();
            assertEquals(backup.getName(), before, names());
        }
        // Adding an item afterwards shows the database still takes writes after the refused
        // restores.
        Core.getCrudController().createWine("Added after", 2f, null, null, null, null, null, null, null, null, null);
        Start.idle();
        assertTrue(names().contains("Added after"));
        // This looks two levels above the database file, where ../ from the databases directory
        // points.
        assertFalse(new File(app.getDatabasePath("stuff.db").getParentFile().getParentFile(), "outside.db").exists());
    }

    @Test
    public void failedRestoreKeepsTheDataWhenTheDatabaseCannotBeMovedAside() throws Exception {
        File damaged = new File(backups, "damaged.zip");
        try (ZipFile backup = new ZipFile(createBackup());
             ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(damaged))) {
            zip.putNextEntry(new ZipEntry("stuff.db"));
            // Copying the real database in means only the later photo entry and the zip's end are
            // damaged.
            backup.getInputStream(backup.getEntry("stuff.db")).transferTo(zip);
            zip.putNextEntry(new ZipEntry("photo.jpeg"));
            byte[] photo = new byte[65536];
            // Seeded random bytes are the same on every run and do not compress, so cutting 1000
            // bytes off the end removes the directory and part of this entry's data, never the
            // database entry before it.
            new Random(1).nextBytes(photo);
            zip.write(photo);
        }
        try (RandomAccessFile file = new RandomAccessFile(damaged, "rw")) {
            file.setLength(damaged.length() - 1000);
        }
        // A non-empty directory now sits at the rollback.db path, so the current database cannot
        // be renamed to that path.
        File inUse = new File(app.getDatabasePath("rollback.db"), "in-use");
        assertTrue(inUse.getParentFile().mkdirs() && inUse.createNewFile());
        changeItems();
        List<String> before = names();

        for (BackupData backup : Core.getBackupRepo().getBackups()) {
            // Only the damaged archive is restored, and the data must match what it was before.
            if (backup.getName().equals(damaged.getName())) Core.getBackupController().restoreBackup(backup);
        }
        Start.idle();
        assertEquals(before, names());
    }

    @Test
    public void deletedBackupLeavesTheListAndTheDisk() {
        createBackup();
        tapBackup(2);
        confirm();
        assertEquals(0, shown().size());
        // The file itself is removed, not just its row.
        assertEquals(0, backups.list().length);
    }

    @Test
    public void importedDocumentIsCopiedIntoTheBackups() throws Exception {
        for (String name : new String[]{"mine.zip", "notes.txt"}) {
            File document = new File(app.getFilesDir(), name);
            // Both documents hold the same JPEG bytes, so only the document name differs. mine.zip
            // keeps its name, while notes.txt is stored under a generated Imported-digits.backup
            // name.
            jpeg(new FileOutputStream(document), 8, 8);
            shadowOf(screen).clickMenuItem(R.id.menu_import_backup);
            Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
            // Delivers the chosen document as the picker's OK result, the way a real picker
            // returns to the screen.
            shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(document)));
            Start.idle();
        }
        List<String> files = Arrays.asList(backups.list());
        assertEquals(2, files.size());
        assertTrue(files.contains("mine.zip"));
        // The order of list() is not fixed, so index ^ 1 picks the other of the two entries: 0 ^ 1
        // is 1 and 1 ^ 1 is 0.
        assertTrue(files.toString(), files.get(files.indexOf("mine.zip") ^ 1).matches("Imported-\\d+\\.backup"));
        assertEquals(2, shown().size());
    }

    @Test
    public void shareSendsTheBackupsContentUri() {
        File backup = createBackup();
        tapBackup(1);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The stream is a FileProvider content URI under the backups path, not a file URI.
        assertEquals(Uri.parse("content://com.dalteno.stuffcollector.fileprovider/backups/" + backup.getName()),
            send.getParcelableExtra(Intent.EXTRA_STREAM));
        // The send intent must carry the read grant, or the receiving app could not open the URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void listScreenShowsProgressWhileAnOperationRuns() {
        DrinkListActivity list = Robolectric.buildActivity(DrinkListActivity.class).setup().get();
        // The progress state is raised through the backup UI while the list screen is open, and
        // the dialog must appear with its icon and message.
        Core.getBackupUi().showOperationInProgress();
        Start.idle();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertEquals("Operation in progress…", ((TextView) progress.findViewById(android.R.id.message)).getText().toString());
        assertEquals(R.drawable.ic_backup_file,
            shadowOf(((android.widget.ImageView) progress.findViewById(android.R.id.icon)).getDrawable()).getCreatedFromResId());
        // A completed backup dismisses the dialog and leaves the list screen running.
        createBackup();
        assertFalse(progress.isShowing());
        assertFalse(list.isFinishing());
    }
}
