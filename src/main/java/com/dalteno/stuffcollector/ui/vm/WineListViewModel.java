/*
 * Supplies the sorted wine list for the list screen: a watcher on Core's wine list sorts each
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
import com.dalteno.stuffcollector.core.stuff.Wine;
import com.dalteno.stuffcollector.ui.data.WineSortOrder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WineListViewModel extends DrinkListViewModel {

    /**
     * Same preferences file as the beer list; only the key differs, so each list keeps its own
     * order.
     */
    private static final String PREF_NAME = "state.preferences";
    private static final String PREF_SORT_ORDER = "wineSortOrder";

    private final Watcher<List<Wine>> wineListWatcher = wineList -> updateItems(wineList);
    private WineSortOrder sortOrder;

    public WineListViewModel(@NonNull Application application) {
        super(application);
        sortOrder = loadSortOrder();
        Core.getStuffUi().getAllWine().watchNonNulls(wineListWatcher);
    }

    @Override
    protected void onCleared() {
        Core.getStuffUi().getAllWine().stopWatching(wineListWatcher);
    }

    public WineSortOrder getSortOrder() {
        return sortOrder;
    }

    /**
     * Sorts a copy, so the watched list is left unchanged; None keeps the delivered order, and
     * since Collections.sort is stable, equal wines keep their relative order.
     */
    private List<Wine> sortWines(final List<Wine> wineList) {
        List<Wine> sorted = new ArrayList<>(wineList);
        if (sortOrder != WineSortOrder.None) {
            Collections.sort(sorted, sortOrder);
        }
        return sorted;
    }

    private List<ListItem> toDrinkItems(final List<Wine> wineList) {
        List<ListItem> items = new ArrayList<>();
        for (Wine wine : wineList) {
            // The producer goes into ListItem's brewer field, so display and search treat it like
            // a beer's brewer.
            items.add(new ListItem(wine.getId(), wine.getName(), wine.getProducer(), wine.getStyle(), wine.getRating(), wine.getImagePath(), wine.getComment()));
        }
        return items;
    }

    /**
     * Stores the order, then re-sorts the current wine list at once; if no list has arrived yet,
     * the new order takes effect on the next delivery.
     */
    public void setSortOrder(@NonNull WineSortOrder sortOrder) {
        this.sortOrder = sortOrder;
        saveSortOrder(sortOrder);
        final List<Wine> allWine = Core.getStuffUi().getAllWine().get();
        if (allWine == null) {
            return;
        }
        updateItems(allWine);
    }

    private void saveSortOrder(@NonNull WineSortOrder sortOrder) {
        final Context context = getApplication();
        final SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        preferences.edit().putString(PREF_SORT_ORDER, sortOrder.name()).apply();
    }

    /**
     * With nothing stored the default is DateEntered; a stored name matching no constant makes
     * valueOf throw, and the order falls back to None.
     */
    private WineSortOrder loadSortOrder() {
        final Context context = getApplication();
        final SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        try {
            return WineSortOrder.valueOf(preferences.getString(PREF_SORT_ORDER, WineSortOrder.DateEntered.name()));
        } catch (Exception e) {
            return WineSortOrder.None;
        }
    }

    private void updateItems(@NonNull List<Wine> wineList) {
        postItems(toDrinkItems(sortWines(wineList)));
    }

}
