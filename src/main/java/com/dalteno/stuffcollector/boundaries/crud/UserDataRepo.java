package com.dalteno.stuffcollector.boundaries.crud;

/**
 * Data source abstraction for user created lookup data
 */

public interface UserDataRepo {

    /**
     * Lookup values the user has entered before, offered as suggestions for the matching fields.
     */
    String[] getBrewers();

    String[] getBeerStyles();

    String[] getCountries();

    String[] getWineProducers();

    String[] getGrapeValues();

    String[] getWineStyles();

    String[] getWineSweetness();
}
