/*
 * Checks the settings screen against what the rest of the app reads from it. Before each test the
 * app finishes starting, then the screen is opened and its preference fragment is looked up by the
 * settings container id. choose imitates a list dialog: it runs the preference's change listener
 * first and stores the value only if the listener accepts it. The tests read the results back
 * through SettingsActivity's static getters, the shared preferences, Core's repos and a details
 * screen.
 */
package com.dalteno.stuffcollector;

import android.content.Context;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.dalteno.stuffcollector.ui.R;
import com.dalteno.stuffcollector.ui.screens.BeerDetailsActivity;
import com.dalteno.stuffcollector.ui.screens.LayoutStyle;
import com.dalteno.stuffcollector.ui.screens.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SettingsTest extends AppTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private SettingsActivity settings;
    private PreferenceFragmentCompat fragment;

    @Before
    public void openSettings() {
        // Startup work is finished before the screen opens, so defaults are in place.
        Start.idle();
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        fragment = (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.settings);
    }

    /** Picks a value of a list setting, as its dialog does. */
    private void choose(String key, String value) {
        ListPreference preference = fragment.findPreference(key);
        // Calling only setValue would store the value without running the listener, so an effect
        // such as applying dark mode would be skipped.
        if (preference.callChangeListener(value)) preference.setValue(value);
    }

    @Test
    public void upArrowClosesTheScreen() {
        assertTrue((settings.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // android.R.id.home is the item id the action bar gives the up arrow.
        settings.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void darkModeIsAppliedAtOnceAndAtTheNextStart() {
        // The summary shows the chosen entry's label; with nothing stored it is the
        // follow-the-system entry.
        assertEquals("Follow the system", fragment.findPreference("pref_dark_mode").getSummary());
        choose("pref_dark_mode", "dark");
        // The listener applies the mode at once, and the value is also stored for the next start.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals("dark", PreferenceManager.getDefaultSharedPreferences(app).getString("pref_dark_mode", null));

        // what the list screen applies when it starts
        choose("pref_dark_mode", "light");
        // The static getter maps the stored "light" to MODE_NIGHT_NO.
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, SettingsActivity.getDarkMode(app));
    }

    @Test
    public void layoutStyleIsStoredAsTheListsReadIt() {
        // With nothing chosen, the layout style is Cards.
        assertEquals(LayoutStyle.Cards, SettingsActivity.getLayoutStyle(app));
        choose("pref_layout_style", "List");
        assertEquals(LayoutStyle.List, SettingsActivity.getLayoutStyle(app));
    }

    @Test
    public void ratingTextsShowUnderTheStarsAndResetPutsBackTheDefaults() {
        EditTextPreference five = fragment.findPreference("pref_rating_5_text");
        assertEquals("Excellent", five.getText());
        // setText stores the text in the preferences, where the details screen reads it.
        five.setText("Superb");
        Core.getCrudController().createBeer("Top", 5f, null, null, null, null, null, null, null);
        Start.idle();
        BeerDetailsActivity details = Robolectric.buildActivity(BeerDetailsActivity.class,
            BeerDetailsActivity.showDetailsIntent(app, Core.getStuffUi().getAllBeer().get().get(0).getId())).setup().get();
        Start.idle();
        assertEquals("Superb", text(details, R.id.value_rating_description));

        // The reset asks first; confirm() accepts the dialog.
        fragment.findPreference("pref_reset_ratings").performClick();
        assertEquals("Put back the default texts for all ratings?",
            ((android.widget.TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        confirm();
        assertTrue(settings.isFinishing());
        assertEquals("Excellent", Core.getRatingTextRepo().getRatingText(5f));
        // A rating below 2 reads "Poor", and 0.5 has the empty text.
        assertEquals("Poor", Core.getRatingTextRepo().getRatingText(1.9f));
        assertEquals("", Core.getRatingTextRepo().getRatingText(0.5f));
    }
}
