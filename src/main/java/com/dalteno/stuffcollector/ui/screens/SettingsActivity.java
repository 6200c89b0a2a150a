/*
 * Settings screen plus static helpers that other screens call to read the dark-mode and
 * layout-style preferences. The helpers map stored strings to AppCompatDelegate night modes and
 * LayoutStyle values and fall back to following the system and to Cards. onCreate applies the
 * night mode, shows SettingsFragment from XML and writes defaults for both keys when they are
 * absent. The fragment asks before resetting ratings and applies a dark-mode change at once.
 */
package com.dalteno.stuffcollector.ui.screens;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.dalteno.stuffcollector.Core;
import com.dalteno.stuffcollector.ui.R;

public class SettingsActivity extends AppCompatActivity {
    public static final String PREF_DARK_MODE = "pref_dark_mode";
    public static final String PREF_LAYOUT_STYLE = "pref_layout_style";

    public static int getDarkMode(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        String darkMode = pref.getString(PREF_DARK_MODE, "default");
        // switch on a null String throws a NullPointerException, so null is mapped to "default"
        // first.
        return parseDarkModePref(darkMode != null ? darkMode : "default");
    }

    public static int parseDarkModePref(String value) {
        // "default" and any unknown text both follow the system; e.g. "dark" gives MODE_NIGHT_YES
        // and "light" gives MODE_NIGHT_NO.
        switch (value) {
        case "dark":
            return AppCompatDelegate.MODE_NIGHT_YES;
        case "light":
            return AppCompatDelegate.MODE_NIGHT_NO;
        case "default":
            return AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
        default:
            return AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
        }
    }

    public static LayoutStyle getLayoutStyle(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // valueOf needs the exact enum name, so "list" or any unknown text throws, as does a
        // non-string value under the key; each falls back to Cards.
        try {
            String layoutStyle = pref.getString(PREF_LAYOUT_STYLE, LayoutStyle.Cards.name());
            Log.d("devtag", "pref value " + layoutStyle);
            return LayoutStyle.valueOf(layoutStyle);
        } catch (Exception e) {
            Log.d("devtag", "parse style", e);
            return LayoutStyle.Cards;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate so this screen is created in the stored mode.
        AppCompatDelegate.setDefaultNightMode(getDarkMode(this));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.settings, new SettingsFragment())
                .commit();

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        initializeDefaults();
    }

    private void initializeDefaults() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // A null default tells an absent key apart from a stored value.
        String darkMode = prefs.getString(PREF_DARK_MODE, null);
        if (darkMode == null) {
            // The defaults written match the helpers' fallbacks, so the preference UI shows the
            // choice already in effect.
            prefs.edit().putString(PREF_DARK_MODE, "default").apply();
        }

        String layout = prefs.getString(PREF_LAYOUT_STYLE, null);
        if (layout == null) {
            prefs.edit().putString(PREF_LAYOUT_STYLE, LayoutStyle.Cards.name()).apply();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static class SettingsFragment extends PreferenceFragmentCompat {

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.pref_settings, rootKey);

            Preference resetRatingsBtn = findPreference("pref_reset_ratings");
            // Confirming resets ratings through the crud controller and then closes the settings
            // screen.
            resetRatingsBtn.setOnPreferenceClickListener(preference -> {
                new AlertDialog.Builder(requireContext())
                        .setTitle(R.string.dialog_title_restore_default_ratings)
                        .setMessage(R.string.dialog_msg_restore_default_ratings)
                        .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                            Core.getCrudController().resetRatings();
                            getActivity().finish();
                        })
                        .setNegativeButton(android.R.string.no, null)
                        .show();
                return true;
            });

            Preference darkModePreference = findPreference(PREF_DARK_MODE);
            darkModePreference.setOnPreferenceChangeListener((preference, newValue) -> {
                // newValue is the selected string. Returning true lets the preference save it,
                // while the mode is applied right away.
                int mode = parseDarkModePref((String) newValue);
                AppCompatDelegate.setDefaultNightMode(mode);
                return true;
            });
        }
    }
}
