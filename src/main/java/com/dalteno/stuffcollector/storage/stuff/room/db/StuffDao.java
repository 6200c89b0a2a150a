/*
 * Declares the queries Room generates code for: whole-table and by-id reads of the Beer and Wine
 * tables, plus insert, update and delete of entities.
 */
package com.dalteno.stuffcollector.storage.stuff.room.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.dalteno.stuffcollector.storage.stuff.room.entities.BeerEntity;
import com.dalteno.stuffcollector.storage.stuff.room.entities.WineEntity;

import java.util.List;

@Dao
public interface StuffDao {

    @Query("SELECT * FROM Beer")
    List<BeerEntity> queryAllBeer();

    @Query("SELECT * FROM Wine")
    List<WineEntity> queryAllWine();

    @Query("SELECT * FROM Beer WHERE id = :id")
    BeerEntity queryBeer(long id);

    /**
     * Returns null when no row has the id; the repo passes that on as a null wine.
     */
    @Query("SELECT * FROM WINE WHERE id = :id")
    WineEntity queryWine(long id);

    @Insert
    long insertBeer(BeerEntity beerEntity);

    /**
     * Returns the row id of the inserted row.
     */
    @Insert
    long insertWine(WineEntity wineEntity);

    @Update
    void updateBeer(BeerEntity entity);

    @Update
    void updateWine(WineEntity entity);

    @Delete
    void deleteBeer(BeerEntity... entities);

    @Delete
    void deleteWine(WineEntity... entities);

}
