/*
 * Maps a numeric rating to a display label kept in the app's default shared preferences, with one
 * string for each rating step from 1 to 5. Two parallel arrays pair each preference key with a
 * string resource that serves as its default. Construction seeds any missing keys with those
 * defaults, and resetToDefaults overwrites all five. getRatingText reads a label back and falls
 * back to the resource when the key is absent.
 */
package com.dalteno.stuffcollector.storage.settings.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;

import com.dalteno.stuffcollector.boundaries.settings.RatingTextRepo;
import com.dalteno.stuffcollector.storage.R;

public class PreferenceRatingTextRepository implements RatingTextRepo {
    /**
     * Index i holds the key for rating i+1, so this array must keep the same length and order as
     * defaultRatingNameResources.
     */
    private static final String[] ratingNamePreferenceKeys = {
            "pref_rating_1_text",
            "pref_rating_2_text",
            "pref_rating_3_text",
            "pref_rating_4_text",
            "pref_rating_5_text",
    };

    private static final int[] defaultRatingNameResources = {
            R.string.default_rating_1_text,
            R.string.default_rating_2_text,
            R.string.default_rating_3_text,
            R.string.default_rating_4_text,
            R.string.default_rating_5_text,
    };

    private final Context context;

    public PreferenceRatingTextRepository(Context context) {
        this.context = context;
        loadDefaults();
    }

    /**
     * Writes a default only for keys that have no stored value, so labels the user changed
     * survive; apply is skipped when nothing was added.
     */
    private void loadDefaults() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        boolean hasChanges = false;
        for (int i = 0; i < ratingNamePreferenceKeys.length; i++) {
            String value = prefs.getString(ratingNamePreferenceKeys[i], null);
            if (value == null) {
                String defaultValue = context.getString(defaultRatingNameResources[i]);
                editor.putString(ratingNamePreferenceKeys[i], defaultValue);
                hasChanges = true;
            }
        }

        if (hasChanges) {
            editor.apply();
        }
    }

    @Override
    public void resetToDefaults() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        for (int i = 0; i < ratingNamePreferenceKeys.length; i++) {
            String defaultValue = context.getString(defaultRatingNameResources[i]);
            editor.putString(ratingNamePreferenceKeys[i], defaultValue);
        }

        editor.apply();
    }

    @NonNull
    @Override
    public String getRatingText(float rating) {
        // Ratings below one have no label, so 0.5 and 0 both give an empty string.
        if (rating < 1f) {
            return "";
        } else {
            return getRatingByIndex(getRatingIndex(rating));
        }
    }

    private int getRatingIndex(float rating) {
        // Truncates toward zero and clamps at the top: 2.7 gives index 1 (the second label), and 7
        // gives 6, which is clamped to 4.
        int res = (int) (rating - 1f);
        if (res >= ratingNamePreferenceKeys.length) {
            res = ratingNamePreferenceKeys.length - 1;
        }
        return res;
    }

    private String getRatingByIndex(int index) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String value = prefs.getString(ratingNamePreferenceKeys[index], null);

        // A key can be missing if it was removed after construction; the resource default is then
        // returned but not written back.
        if (value == null) {
            Resources res = context.getResources();
            return res.getString(defaultRatingNameResources[index]);
        } else {
            return value;
        }
    }
}
