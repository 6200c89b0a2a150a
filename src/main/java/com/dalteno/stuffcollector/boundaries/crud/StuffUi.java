/*
 * Holds the UI state for beer and wine. Each kind has a holder for its list and a holder for the
 * item whose details are open. The show methods set these holders, and the getters hand them to
 * readers as Value. The close methods clear the details only when the id matches.
 */
package com.dalteno.stuffcollector.boundaries.crud;

import com.dalteno.liquid.watcher.Value;
import com.dalteno.liquid.watcher.Variable;
import com.dalteno.stuffcollector.core.stuff.Beer;
import com.dalteno.stuffcollector.core.stuff.Wine;

import java.util.List;

/**
 * Contains observable state of the UI
 */

public class StuffUi {

    private final Variable<List<Beer>> beerList = new Variable<>();
    private final Variable<List<Wine>> wineList = new Variable<>();

    /**
     * Null means no details are open; closeBeerDetails and closeWineDetails write null back here.
     */
    private final Variable<Beer> currentBeer = new Variable<>();
    private final Variable<Wine> currentWine = new Variable<>();


    public Value<List<Beer>> getAllBeer() {
        return beerList;
    }

    public Value<Beer> getCurrentBeer() {
        return currentBeer;
    }

    public void showBeerList(List<Beer> all) {
        beerList.set(all);
    }

    public void showBeerDetails(Beer beer) {
        currentBeer.set(beer);
    }

    /**
     * Compares ids rather than objects, so closing id 7 while id 9 is shown leaves id 9 open. A
     * null current item is also left as it is.
     */
    public void closeBeerDetails(long id) {
        Beer beer = currentBeer.get();

        // Ignore if details of a different beer are being shown.
        if (beer != null && beer.getId() == id) {
            currentBeer.set(null);
        }
    }

    public Value<List<Wine>> getAllWine() {
        return wineList;
    }

    public Value<Wine> getCurrentWine() {
        return currentWine;
    }

    public void showWineList(List<Wine> all) {
        wineList.set(all);
    }

    public void showWineDetails(Wine wine) {
        currentWine.set(wine);
    }

    public void closeWineDetails(long id) {
        Wine wine = currentWine.get();

        // Ignore if details of a different wine are being shown.
        if (wine != null && wine.getId() == id) {
            currentWine.set(null);
        }
    }
}
