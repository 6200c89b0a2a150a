package com.dalteno.stuffcollector.storage.stuff.room.entities;

import androidx.room.TypeConverter;

import java.util.Date;

/**
 * Dates are stored as milliseconds since the epoch; null stays null both ways.
 */
public class Converters {

    @TypeConverter
    public static Date fromTimestamp(Long value) {
        // A stored 0 becomes the start of the epoch, not null. Only a NULL column yields a null
        // Date.
        return value == null ? null : new Date(value);
    }

    @TypeConverter
    public static Long dateToTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }
}
