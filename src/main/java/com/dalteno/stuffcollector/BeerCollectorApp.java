/*
 * Wires the app's shared services into Core once at application start, then starts the CRUD
 * controller. Each collaborator is built and handed to a Core setter; the Room repo is kept in a
 * local so the migration tool gets the same instance Core holds. The two file-backed repos can
 * throw IOException, in which case Core keeps its nullRepo defaults. The migration tool is built
 * after the image repo so it can inspect what Core ended up with, and the controller starts only
 * after every slot is set.
 */
package com.dalteno.stuffcollector;

import android.app.Application;

import com.dalteno.liquid.android.AndroidUseCaseProcessor;
import com.dalteno.stuffcollector.boundaries.backup.BackupUi;
import com.dalteno.stuffcollector.boundaries.crud.StuffUi;
import com.dalteno.stuffcollector.storage.backup.files.FilesBackupRepo;
import com.dalteno.stuffcollector.storage.image.files.FilesImageRepo;
import com.dalteno.stuffcollector.storage.settings.prefs.PreferenceRatingTextRepository;
import com.dalteno.stuffcollector.storage.stuff.room.adapters.DbMigration;
import com.dalteno.stuffcollector.storage.stuff.room.adapters.RoomStuffRepo;
import com.dalteno.stuffcollector.storage.userdata.cache.CachedUserData;
import com.dalteno.stuffcollector.usecase.backup.BackupController;
import com.dalteno.stuffcollector.usecase.crud.CrudController;

import java.io.IOException;

public class BeerCollectorApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        Core.setUseCaseProcessor(new AndroidUseCaseProcessor());
        Core.setAnalytics(new FirebaseGateway(this));
        Core.setRatingTextRepo(new PreferenceRatingTextRepository(this));
        Core.setStuffUi(new StuffUi());
        Core.setCrudController(new CrudController());
        RoomStuffRepo repo = new RoomStuffRepo(this);
        Core.setRepo(repo);
        try {
            Core.setImageRepo(new FilesImageRepo(this));
        } catch (IOException e) { }
        Core.setUserDataRepo(new CachedUserData(this));
        Core.setBackupUi(new BackupUi());
        Core.setBackupController(new BackupController());
        try {
            Core.setBackupRepo(new FilesBackupRepo(this));
        } catch (IOException e) { }
        // If the image repo stayed nullRepo, the migration gets no image repo and moves no images.
        Core.setMigrationTool(new DbMigration(this, repo, Core.getImageRepo() instanceof FilesImageRepo
                ? (FilesImageRepo) Core.getImageRepo() : null));

        Core.getCrudController().start();
    }
}
