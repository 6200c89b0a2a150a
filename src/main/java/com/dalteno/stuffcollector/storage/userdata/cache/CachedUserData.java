/*
 * Keeps sorted, de-duplicated suggestion values for wine and beer fields, rebuilt from the lists
 * delivered by Core.getStuffUi(). The constructor registers cacheWineValues and cacheBeerValues as
 * watchers. Each rebuild collects non-empty values from the items, adds string-array resource
 * defaults for styles and sweetness, and assigns new arrays that the getters return directly.
 * Until a watcher has run, every getter returns an empty array.
 */
package com.dalteno.stuffcollector.storage.userdata.cache;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.NonNull;

import com.dalteno.stuffcollector.Core;
import com.dalteno.stuffcollector.boundaries.crud.UserDataRepo;
import com.dalteno.stuffcollector.core.stuff.Beer;
import com.dalteno.stuffcollector.core.stuff.Wine;
import com.dalteno.stuffcollector.storage.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CachedUserData implements UserDataRepo {
    private final Resources res;

    @NonNull private String[] wineStyleValues = new String[0];
    @NonNull private String[] wineSweetness = new String[0];
    @NonNull private String[] grapeValues = new String[0];

    /**
     * Unlike the other fields, this set lives as long as the object and is filled by both rebuilds
     * without ever being cleared. Countries from wines and beers therefore merge into one list,
     * and a country stays in it after the last item carrying it is gone.
     */
    @NonNull private final Set<String> _countries = new HashSet<>();
    @NonNull private String[] wineProducers = new String[0];
    @NonNull private String[] brewers = new String[0];
    @NonNull private String[] beerStyles = new String[0];
    @NonNull private String[] countries = new String[0];

    public CachedUserData(Context context) {
        res = context.getResources();
        Core.getStuffUi().getAllWine().watchNonNulls(this::cacheWineValues);
        Core.getStuffUi().getAllBeer().watchNonNulls(this::cacheBeerValues);
    }

    /**
     * Fresh sets are built on each call, so brewers and beerStyles reflect only the latest list
     * plus the beer_styles resource. HashSet drops duplicates: two beers from the same brewer
     * yield one entry.
     */
    private void cacheBeerValues(List<Beer> beers) {
        Set<String> _brewers = new HashSet<>();
        Set<String> _beerStyles = new HashSet<>();
        Collections.addAll(_beerStyles, res.getStringArray(R.array.beer_styles));
        for (Beer beer : beers) {
            addNonEmpty(_brewers, beer.getBrewer());
            addNonEmpty(_beerStyles, beer.getStyle());
            addNonEmpty(_countries, beer.getCountry());
        }
        brewers = toSortedArray(_brewers);
        beerStyles = toSortedArray(_beerStyles);
        countries = toSortedArray(_countries);
    }

    @NonNull
    private String[] toSortedArray(Set<String> collection) {
        List<String> list = new ArrayList<>(collection);
        Collections.sort(list);
        return list.toArray(new String[0]);
    }

    private void cacheWineValues(List<Wine> list) {
        Set<String> _styles = new HashSet<>();
        Set<String> sweetness = new HashSet<>();
        Set<String> _grapes = new HashSet<>();
        Set<String> _producers = new HashSet<>();
        Collections.addAll(_styles, res.getStringArray(R.array.wine_styles));
        Collections.addAll(sweetness, res.getStringArray(R.array.wine_sweetness));
        for (Wine wine : list) {
            addNonEmpty(_styles, wine.getStyle());
            addNonEmpty(_grapes, wine.getGrape());
            addNonEmpty(sweetness, wine.getSweetness());
            addNonEmpty(_producers, wine.getProducer());
            addNonEmpty(_countries, wine.getCountry());
        }
        // Each field is replaced with a newly built array rather than modified in place, so an
        // array already returned by a getter is left unchanged by a later rebuild.
        this.wineStyleValues = toSortedArray(_styles);
        this.wineSweetness = toSortedArray(sweetness);
        this.grapeValues = toSortedArray(_grapes);
        this.wineProducers = toSortedArray(_producers);
        this.countries = toSortedArray(_countries);
    }

    /**
     * Null or empty attributes are skipped, so blank item fields never become suggestions.
     */
    private static void addNonEmpty(Collection<String> collection, String attr) {
        if (attr != null && !attr.isEmpty()) collection.add(attr);
    }

    @Override @NonNull
    public String[] getGrapeValues() {
        return this.grapeValues;
    }

    @Override @NonNull
    public String[] getWineStyles() {
        return this.wineStyleValues;
    }

    @Override @NonNull
    public String[] getWineSweetness() {
        return this.wineSweetness;
    }

    @Override @NonNull
    public String[] getWineProducers() {
        return this.wineProducers;
    }

    @Override @NonNull
    public String[] getBrewers() {
        return this.brewers;
    }

    @Override @NonNull
    public String[] getBeerStyles() {
        return this.beerStyles;
    }

    @Override @NonNull
    public String[] getCountries() {
        return countries;
    }
}
