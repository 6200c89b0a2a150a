package com.dalteno.stuffcollector.core.stuff;

import java.util.Date;

/**
 * Base class that represents the data that needs to be stored on a beer or wine entry
 */

public abstract class Stuff {

    /**
     * Inclusive bounds used by sanitizeRating.
     */
    public static final float MIN_RATING = 0f;
    public static final float MAX_RATING = 5f;

    protected Stuff() {
        super();
    }

    /**
     * The id of the item in the data source.
     */
    public abstract long getId();

    /**
     * The name of the beer or wine as entered by the user. The main identifier and the main
     * piece of data that needs to be populated for every stored entry.
     */
    public abstract String getName();

    /**
     * The country of origin for the beer or wine
     */
    public abstract String getCountry();

    /**
     * Any text the user wants to associate with the beer
     */
    public abstract String getComment();

    /**
     * The rating that has been given
     */
    public abstract float getRating();

    /**
     * The ABV% of the beer or wine
     */
    public abstract Float getAbv();

    /**
     * The date that the user entered the beer or wine into the collection
     */
    public abstract Date getDateEntered();

    /**
     * The path where the image has been stored, maybe null if no image saved
     */
    public abstract String getImagePath();

    /**
     * The year this was released. Maybe null
     */
    public abstract Integer getYear();

    /**
     * Delete this item
     */
    public abstract void delete();

    /**
     * Makes sure that the rating is within the accepted range
     */
    protected float sanitizeRating(float rating) {
        // Clamps the rating into 0 to 5: 7.2 becomes 5 and -1 becomes 0. NaN is not clamped, since
        // Math.max and Math.min both return NaN.
        return Math.min(Math.max(rating, MIN_RATING), MAX_RATING);
    }

    /**
     * Provides an editor for this stuff item
     */
    public abstract StuffEditor edit();

    /**
     * Describes how stuff can be edited and persisted.
     */
    public interface StuffEditor {

        /**
         * Each setter returns the editor for chaining; nothing is saved until commit is called.
         */
        StuffEditor setName(String name);

        StuffEditor setCountry(String country);

        StuffEditor setAbv(Float abv);

        StuffEditor removeComment();

        StuffEditor setComment(String comment);

        StuffEditor setImagePath(String path);

        StuffEditor removeImage();

        StuffEditor setRating(float rating);

        StuffEditor setYear(Integer year);

        /**
         * Saves the edits and returns the resulting item.
         */
        Stuff commit();
    }
}
