package com.dalteno.stuffcollector.boundaries.settings;

/**
 * Data source abstraction for the text to show for a given rating.
 */

public interface RatingTextRepo {

    /**
     * Gets the text for the given rating
     */
    String getRatingText(float rating);

    /**
     * Resets the ratings to the default text
     */
    void resetToDefaults();
}
