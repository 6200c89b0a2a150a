package com.dalteno.stuffcollector.storage.stuff.room.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.dalteno.stuffcollector.storage.stuff.room.entities.BeerEntity;
import com.dalteno.stuffcollector.storage.stuff.room.entities.Converters;
import com.dalteno.stuffcollector.storage.stuff.room.entities.WineEntity;

/**
 * The Room database holding the beer and wine tables; Room loads StuffDatabase_Impl by name.
 */
@Database(entities = {BeerEntity.class, WineEntity.class}, version = 1, exportSchema = false)
@TypeConverters(Converters.class)
public abstract class StuffDatabase extends RoomDatabase {

    // StuffDatabase_Impl creates the DAO once and hands back that same instance on every later
    // call.
    public abstract StuffDao getStuffDao();
}
