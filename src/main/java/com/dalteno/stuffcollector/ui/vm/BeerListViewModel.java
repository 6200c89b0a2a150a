/*
 * Supplies the sorted beer list for the list screen: a watcher on Core's beer list sorts each
 * delivery by the current sort order, maps it to ListItem rows and posts them through the base
 * class. The chosen order is stored by enum name in shared preferences and read back in the
 * constructor before the watcher is registered, so the first list delivered is sorted by it.
 */
package com.dalteno.stuffcollector.ui.vm;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.dalteno.liquid.watcher.Watcher;
import com.dalteno.stuffcollector.Core;
import com.dalteno.stuffcollector.core.stuff.Beer;
import com.dalteno.stuffcollector.ui.data.BeerSortOrder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BeerListViewModel extends DrinkListViewModel {

    private static final String PREF_NAME = "state.preferences";
    private static final String PREF_SORT_ORDER = "beerSortOrder";

    private final Watcher<List<Beer>> beerListWatcher = beerList -> updateItems(beerList);
    private BeerSortOrder sortOrder;

    public BeerListViewModel(@NonNull Application application) {
        super(application);
        sortOrder = loadSortOrder();
        Core.getStuffUi().getAllBeer().watchNonNulls(beerListWatcher);
    }

    @Override
    protected void onCleared() {
        Core.getStuffUi().getAllBeer().stopWatching(beerListWatcher);
    }

    public BeerSortOrder getSortOrder() {
        return sortOrder;
    }

    /**
     * Sorts a copy, so the watched list is left unchanged; None keeps the delivered order, and
     * since Collections.sort is stable, equal beers keep their relative order.
     */
    private List<Beer> sortBeers(final List<Beer> beerList) {
        List<Beer> sorted = new ArrayList<>(beerList);
        if (sortOrder != BeerSortOrder.None) {
            Collections.sort(sorted, sortOrder);
        }
        return sorted;
    }

    private List<ListItem> toDrinkItems(final List<Beer> beerList) {
        List<ListItem> items = new ArrayList<>();
        for (Beer beer : beerList) {
            // The brewer fills ListItem's producer parameter, which it stores as brewer.
            items.add(new ListItem(beer.getId(), beer.getName(), beer.getBrewer(), beer.getStyle(), beer.getRating(), beer.getImagePath(), beer.getComment()));
        }
        return items;
    }

    /**
     * Stores the order, then re-sorts the current beer list at once; if no list has arrived yet,
     * the new order takes effect on the next delivery.
     */
    public void setSortOrder(@NonNull BeerSortOrder sortOrder) {
        this.sortOrder = sortOrder;
        saveSortOrder(sortOrder);
        final List<Beer> allBeer = Core.getStuffUi().getAllBeer().get();
        if (allBeer == null) {
            return;
        }
        updateItems(allBeer);
    }

    private void saveSortOrder(@NonNull BeerSortOrder sortOrder) {
        final Context context = getApplication();
        final SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        preferences.edit().putString(PREF_SORT_ORDER, sortOrder.name()).apply();
    }

    /**
     * With nothing stored the default is DateEntered; a stored name matching no constant makes
     * valueOf throw, and the order falls back to None.
     */
    private BeerSortOrder loadSortOrder() {
        final Context context = getApplication();
        final SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        try {
            return BeerSortOrder.valueOf(preferences.getString(PREF_SORT_ORDER, BeerSortOrder.DateEntered.name()));
        } catch (Exception e) {
            return BeerSortOrder.None;
        }
    }

    private void updateItems(@NonNull List<Beer> beerList) {
        postItems(toDrinkItems(sortBeers(beerList)));
    }

}
