package com.dalteno.stuffcollector.storage.stuff.room.entities;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Date;

/**
 * One row of the beer table; an id of 0 lets the insert pick a new one.
 */
@Entity(tableName = "beer")
public class BeerEntity {
    @PrimaryKey(autoGenerate = true)
    public long id;
    public String name;
    public Date dateEntered;
    public String comment;
    /**
     * A primitive float makes rating NOT NULL, with 0 for a new row. Boxed abv and year may be
     * null.
     */
    public float rating;
    public String imagePath;
    public String brewer;
    public String style;
    public Float abv;
    public String country;
    public Integer year;
}
