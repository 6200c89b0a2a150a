/*
 * Holds the app's shared collaborators in static fields behind plain getters and setters, acting
 * as one registry that callers read. Nothing is built here: the application class fills every slot
 * at startup, and any getter called before its setter returns null, except the image and backup
 * repos, which start as their nullRepo objects so callers get an object when file setup fails.
 * Setters replace the held instance without checks, so a later set swaps it for all readers from
 * then on. The fields are neither synchronized nor volatile.
 */
package com.dalteno.stuffcollector;

import com.dalteno.liquid.UseCaseProcessor;
import com.dalteno.stuffcollector.boundaries.backup.BackupRepo;
import com.dalteno.stuffcollector.boundaries.backup.BackupUi;
import com.dalteno.stuffcollector.boundaries.crud.MigrationTool;
import com.dalteno.stuffcollector.boundaries.crud.StuffRepo;
import com.dalteno.stuffcollector.boundaries.crud.StuffUi;
import com.dalteno.stuffcollector.boundaries.crud.UserDataRepo;
import com.dalteno.stuffcollector.boundaries.image.ImageRepo;
import com.dalteno.stuffcollector.boundaries.settings.AnalyticsGateway;
import com.dalteno.stuffcollector.boundaries.settings.RatingTextRepo;
import com.dalteno.stuffcollector.usecase.backup.BackupController;
import com.dalteno.stuffcollector.usecase.crud.CrudController;

public class Core {

    /**
     * Set to the same RoomStuffRepo instance that the migration tool receives at startup.
     */
    private static StuffRepo repo;
    private static UseCaseProcessor useCaseProcessor;
    private static StuffUi stuffUi;
    private static CrudController crudController;
    /**
     * Starts as ImageRepo.nullRepo, not null, so reads before or without a successful set still
     * return an object.
     */
    private static ImageRepo imageRepo = ImageRepo.nullRepo;
    private static RatingTextRepo ratingTextRepo;
    private static BackupUi backupUi;
    /**
     * Same default scheme as imageRepo: nullRepo remains when the file-backed backup repo cannot
     * be created.
     */
    private static BackupRepo backupRepo = BackupRepo.nullRepo;
    private static BackupController backupController;
    private static MigrationTool migrationTool;
    private static AnalyticsGateway analytics;
    private static UserDataRepo userDataRepo;

    public static StuffRepo getRepo() {
        return repo;
    }

    public static void setRepo(StuffRepo repo) {
        Core.repo = repo;
    }

    public static UseCaseProcessor getUseCaseProcessor() {
        return useCaseProcessor;
    }

    public static void setUseCaseProcessor(UseCaseProcessor useCaseProcessor) {
        Core.useCaseProcessor = useCaseProcessor;
    }

    public static void setStuffUi(StuffUi ui) {
        stuffUi = ui;
    }

    public static StuffUi getStuffUi() {
        return stuffUi;
    }

    public static void setCrudController(CrudController controller) {
        crudController = controller;
    }

    public static CrudController getCrudController() {
        return crudController;
    }

    public static ImageRepo getImageRepo() {
        return imageRepo;
    }

    /**
     * Stores the argument as given, including null, which would replace the nullRepo default.
     */
    public static void setImageRepo(ImageRepo repo) {
        imageRepo = repo;
    }

    public static RatingTextRepo getRatingTextRepo() {
        return ratingTextRepo;
    }

    public static void setRatingTextRepo(RatingTextRepo repo) {
        ratingTextRepo = repo;
    }

    public static BackupUi getBackupUi() {
        return backupUi;
    }

    public static void setBackupUi(BackupUi ui) {
        backupUi = ui;
    }

    public static BackupRepo getBackupRepo() {
        return backupRepo;
    }

    /**
     * Same as setImageRepo: a null argument replaces the nullRepo default.
     */
    public static void setBackupRepo(BackupRepo repo) {
        backupRepo = repo;
    }

    public static BackupController getBackupController() {
        return backupController;
    }

    public static void setBackupController(BackupController controller) {
        backupController = controller;
    }

    public static void setMigrationTool(MigrationTool tool) {
        migrationTool = tool;
    }

    public static MigrationTool getMigrationTool() {
        return migrationTool;
    }

    public static UserDataRepo getUserDataRepo() {
        return userDataRepo;
    }

    public static void setUserDataRepo(UserDataRepo userDataRepo) {
        Core.userDataRepo = userDataRepo;
    }

    public static AnalyticsGateway getAnalytics() {
        return analytics;
    }

    public static void setAnalytics(AnalyticsGateway analytics) {
        Core.analytics = analytics;
    }
}
