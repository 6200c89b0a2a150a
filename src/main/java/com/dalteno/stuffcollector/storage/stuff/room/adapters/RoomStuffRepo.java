/*
 * Stores beers and wines in a Room database file and hands them out as RoomBeer and RoomWine
 * objects built on the repo's DAO. The open database and its dao are replaced whenever the file is
 * closed for a backup or restore, so the dao field is refetched after each reopen. A restore runs
 * as startRestore, which closes the database and moves the live file to rollback.db, then restore
 * for each zip entry, then either completeRestore to reopen and drop the rollback file or
 * rollbackRestore to move it back and reopen. A backup closes the database while its file is
 * copied.
 */
package com.dalteno.stuffcollector.storage.stuff.room.adapters;

import android.content.Context;
import android.util.Log;

import androidx.room.Room;

import com.dalteno.stuffcollector.boundaries.backup.BackupSink;
import com.dalteno.stuffcollector.boundaries.crud.StuffRepo;
import com.dalteno.stuffcollector.core.stuff.Beer;
import com.dalteno.stuffcollector.core.stuff.Wine;
import com.dalteno.stuffcollector.storage.backup.files.Zipper;
import com.dalteno.stuffcollector.storage.stuff.room.db.StuffDao;
import com.dalteno.stuffcollector.storage.stuff.room.db.StuffDatabase;
import com.dalteno.stuffcollector.storage.stuff.room.entities.BeerEntity;
import com.dalteno.stuffcollector.storage.stuff.room.entities.WineEntity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class RoomStuffRepo implements StuffRepo {
    public static final String DB_NAME = "stuff.db";
    private static final String TAG = "SC:DB";
    /**
     * Name of the file, in the database directory, that holds the previous database while a
     * restore runs.
     */
    public static final String ROLLBACK_DB_FILE = "rollback.db";
    private final Context context;
    private final File databasePath;

    private StuffDatabase database;
    /**
     * Set to null by closeDatabase; getDao reopens the database when it finds it null.
     */
    private StuffDao dao;

    public RoomStuffRepo(Context context) {
        this.context = context;
        this.databasePath = context.getDatabasePath(DB_NAME);
        openDatabase();
    }

    private void openDatabase() {
        // A database that is still open is reused, so calling this twice in a row builds only one.
        if (database == null || !database.isOpen()) {
            database = Room.databaseBuilder(context, StuffDatabase.class, DB_NAME)
                    .build();
        }
        // Fetched again each time because a rebuilt database hands out its own DAO.
        dao = database.getStuffDao();
    }

    private void closeDatabase() {
        database.close();
        // RoomWine objects made earlier keep the dao they were given; only getDao reopens lazily.
        dao = null;
    }

    /**
     * Create RoomStuffRepo on an already built StuffDatabase, without a context or database file.
     */
    public RoomStuffRepo(StuffDatabase testDb) {
        // openDatabase, backup and restore use the context and databasePath, which stay null here.
        this.context = null;
        this.database = testDb;
        this.dao = database.getStuffDao();
        this.databasePath = null;
    }

    @Override
    public Beer createBeer(String name, Date dateEntered) {
        return new RoomBeer(dao, name, dateEntered);
    }

    @Override
    public Wine createWine(String name, Date dateEntered) {
        // RoomWine's constructor checks the arguments and inserts the row, so the wine returned
        // already carries its database id; a null or empty name or a null date throws
        // IllegalArgumentException.
        return new RoomWine(dao, name, dateEntered);
    }

    @Override
    public List<Beer> getAllBeer() {
        List<Beer> beers = new ArrayList<>();
        // Each row is wrapped in a new object on this repo's dao; an empty table yields an empty
        // list.
        List<BeerEntity> beerEntities = dao.queryAllBeer();
        for (BeerEntity beerEntity : beerEntities) {
            beers.add(new RoomBeer(dao, beerEntity));
        }
        return beers;
    }

    @Override
    public List<Wine> getAllWine() {
        List<Wine> wines = new ArrayList<>();
        List<WineEntity> wineEntities = dao.queryAllWine();
        for (WineEntity wineEntity : wineEntities) {
            wines.add(new RoomWine(dao, wineEntity));
        }
        return wines;
    }

    @Override
    public Beer getBeer(long id) {
        BeerEntity entity = dao.queryBeer(id);
        // An id with no row gives null instead of a wrapper.
        return entity == null ? null : new RoomBeer(dao, entity);
    }

    @Override
    public Wine getWine(long id) {
        WineEntity entity = dao.queryWine(id);
        return entity == null ? null : new RoomWine(dao, entity);
    }

    @Override
    public void backupTo(BackupSink sink) throws IOException {
        try {
            // The file is copied while the database is closed, and the finally block reopens it
            // whether or not the sink throws.
            closeDatabase();
            sink.add(databasePath);
        } finally {
            openDatabase();
        }
    }

    @Override
    public void startRestore() throws IOException {
        closeDatabase();
        File rollbackFile = getRollbackFile();
        // A leftover rollback file is removed so the rename below has a free target; a failed
        // delete is only logged and then shows up as a failed rename.
        cleanupFile(rollbackFile);
        // Moving the live file aside leaves the name free for the restored file; if the rename
        // fails, the restore stops before the live file can be overwritten.
        if (!databasePath.renameTo(rollbackFile)) {
            throw new IOException("Cannot save rollback db " + rollbackFile);
        }
    }

    private File getRollbackFile() {
        return new File(databasePath.getParentFile(), ROLLBACK_DB_FILE);
    }

    private void cleanupFile(File rollbackFile) {
        if (rollbackFile.exists() && !rollbackFile.delete()) {
            Log.e(TAG, "Failed to delete " + rollbackFile);
        }
    }

    @Override
    public void completeRestore() {
        openDatabase();
        // Runs once the restored file is in place, so the rollback copy is no longer needed.
        cleanupFile(getRollbackFile());
    }

    @Override
    public boolean restore(ZipInputStream zis, ZipEntry entry) throws IOException {
        String entryName = entry.getName();
        // Entries not ending in .db return false without reading the stream.
        if (entryName.endsWith(".db")) {
            // Resolved by hand, because getDatabasePath throws IllegalArgumentException, which no
            // rollback catches, for a name with a separator.
            File dbTmpFile = new File(databasePath.getParentFile(), entryName);
            // The entry must resolve to a file directly in the database directory: "stuff.db"
            // lands on databasePath, while "../x.db" or "sub/x.db" has a different canonical
            // parent and throws IOException before anything is written.
            File dbDir = databasePath.getParentFile().getCanonicalFile();
            if (!dbDir.equals(dbTmpFile.getCanonicalFile().getParentFile())) {
                throw new IOException("Invalid database entry name: " + entryName);
            }
            // Only an entry named DB_NAME takes the place of the live database file; other .db
            // names are written beside it.
            Zipper.unzipFile(zis, dbTmpFile);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void rollbackRestore() {
        File file = getRollbackFile();
        // Without a rollback file the database is reopened on the file still at databasePath.
        if (!file.exists()) {
            Log.e(TAG, "No DB rollback file found: " + file);
            openDatabase();
            return;
        }
        // A failed rename is logged, and the database is still reopened on whatever file is at
        // databasePath.
        if (!file.renameTo(databasePath)) {
            Log.e(TAG, "Failed to rollback from " + file);
        }
        openDatabase();
    }

    public StuffDao getDao() {
        // Covers a close that was not followed by a reopen, such as a startRestore that threw
        // after closing.
        if (dao == null) {
            openDatabase();
        }
        return dao;
    }
}
