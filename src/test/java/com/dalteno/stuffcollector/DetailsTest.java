/*
 * Tests the beer and wine details screens through their toolbar menu and fields, starting from
 * items made with the CRUD controller and a list screen. They cover a new beer's empty, unsavable
 * state and its field suggestions, then typing and saving it into the list. They also cover a wine
 * that opens read-only and is then edited, deleting after a confirmation that names the item, and
 * back with unsaved changes needing a second press. The local menu(activity) returns the toolbar's
 * menu for checks, while the inherited menu(activity, id) taps an item.
 */
package com.dalteno.stuffcollector;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Menu;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dalteno.stuffcollector.core.stuff.Beer;
import com.dalteno.stuffcollector.core.stuff.Wine;
import com.dalteno.stuffcollector.ui.R;
import com.dalteno.stuffcollector.ui.screens.BeerDetailsActivity;
import com.dalteno.stuffcollector.ui.screens.DrinkListActivity;
import com.dalteno.stuffcollector.ui.screens.WineDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DetailsTest extends AppTest {

    /**
     * Returns the toolbar's menu so tests can read an item's visibility and enabled state.
     */
    private static Menu menu(android.app.Activity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    private static List<String> suggestions(AutoCompleteTextView field) {
        ListAdapter adapter = field.getAdapter();
        List<String> values = new ArrayList<>();
        // Suggestions are the adapter's items, in adapter order.
        for (int i = 0; i < adapter.getCount(); i++) values.add((String) adapter.getItem(i));
        return values;
    }

    @Test
    public void addButtonOpensAnEmptyBeerThatIsSavedIntoTheList() {
        // The existing beer supplies a brewer and a style that should be offered as suggestions.
        Core.getCrudController().createBeer("Old", 2f, null, "Keller Co", "Kellerbier", null, null, null, null);
        DrinkListActivity list = Robolectric.buildActivity(DrinkListActivity.class).setup().get();
        Start.idle();
        list.findViewById(R.id.fab).performClick();
        // The add button starts the details screen, and that intent is built into a real activity.
        Intent add = shadowOf(list).getNextStartedActivity();
        BeerDetailsActivity details = Robolectric.buildActivity(BeerDetailsActivity.class, add).setup().get();
        Start.idle();

        assertTrue(menu(details).findItem(R.id.option_save).isVisible());
        // For a new item, save is shown but disabled while the name is empty, and delete is
        // hidden.
        assertFalse(menu(details).findItem(R.id.option_save).isEnabled());
        assertFalse(menu(details).findItem(R.id.option_delete).isVisible());
        // The empty required name is tinted translucent red, alpha 96 of 255.
        assertEquals(Color.argb(96, 255, 0, 0), ((ColorDrawable) details.findViewById(R.id.value_name).getBackground()).getColor());
        // Style suggestions include Stout, which no beer here has, besides the existing
        // Kellerbier. Brewer suggestions hold only the existing brewer.
        assertTrue(suggestions(details.findViewById(R.id.value_style)).containsAll(Arrays.asList("Kellerbier", "Stout")));
        assertEquals(Arrays.asList("Keller Co"), suggestions(details.findViewById(R.id.value_brewer)));

        type(details, R.id.value_name, "Pils");
        type(details, R.id.value_brewer, "Brew Co");
        type(details, R.id.value_style, "Lager");
        type(details, R.id.value_country, "CZ");
        // 20x1 is not a number, so the beer is saved with no year.
        type(details, R.id.value_year, "20x1");
        type(details, R.id.value_abv, "4.8");
        type(details, R.id.value_comment, "crisp");
        RatingBar rating = details.findViewById(R.id.value_rating);
        // A half-star rating shows no description, while four stars reads "Very good".
        rating.setRating(0.5f);
        Start.idle();
        assertEquals("", text(details, R.id.value_rating_description));
        rating.setRating(4f);
        Start.idle();
        assertEquals("Very good", text(details, R.id.value_rating_description));
        // Once a name is typed, save is enabled.
        assertTrue(menu(details).findItem(R.id.option_save).isEnabled());

        menu(details, R.id.option_save);
        assertTrue(details.isFinishing());
        // The list already on screen shows the new beer after the existing one.
        assertEquals(Arrays.asList("Old", "Pils"), names(list));
        Beer beer = Core.getStuffUi().getAllBeer().get().get(1);
        assertEquals(Arrays.asList("Brew Co", "Lager", "CZ", "crisp"),
            Arrays.asList(beer.getBrewer(), beer.getStyle(), beer.getCountry(), beer.getComment()));
        // The ABV typed as the text 4.8 is stored as a float.
        assertEquals(4.8f, beer.getAbv(), 0.001f);
        assertEquals(4f, beer.getRating(), 0f);
        assertNull(beer.getYear());
    }

    @Test
    public void openedWineIsReadOnlyUntilEditedAndSaved() {
        Core.getCrudController().createWine("Rouge", 3f, "fine", "Vino", "Red", "Merlot", "Dry", "FR", 2015, 13f, null);
        DrinkListActivity list = Robolectric.buildActivity(DrinkListActivity.class).setup().get();
        Start.idle();
        long id = Core.getStuffUi().getAllWine().get().get(0).getId();
        WineDetailsActivity details = Robolectric.buildActivity(WineDetailsActivity.class,
            WineDetailsActivity.showDetailsIntent(list, id)).setup().get();
        Start.idle();

        assertEquals("Rouge", ((Toolbar) details.findViewById(R.id.toolbar)).getTitle());
        // An ABV of 13 is shown with one decimal and a percent sign, and a rating of 3 reads
        // "Good".
        assertEquals("13.0%", text(details, R.id.value_abv));
        assertEquals("2015", text(details, R.id.value_year));
        assertEquals("Good", text(details, R.id.value_rating_description));
        // An opened item is read-only: fields disabled, rating bar an indicator only, save hidden,
        // delete shown.
        assertFalse(details.findViewById(R.id.value_name).isEnabled());
        assertFalse(details.findViewById(R.id.value_grape).isEnabled());
        assertTrue(((RatingBar) details.findViewById(R.id.value_rating)).isIndicator());
        assertFalse(menu(details).findItem(R.id.option_save).isVisible());
        assertTrue(menu(details).findItem(R.id.option_delete).isVisible());

        // Edit unlocks the fields and the rating bar and shows save.
        menu(details, R.id.option_edit);
        assertTrue(details.findViewById(R.id.value_name).isEnabled());
        assertFalse(((RatingBar) details.findViewById(R.id.value_rating)).isIndicator());
        assertTrue(menu(details).findItem(R.id.option_save).isVisible());
        type(details, R.id.value_name, "Rouge 2");
        type(details, R.id.value_grape, "Syrah");
        // An ABV that is not a number does not block saving; it is stored as null.
        type(details, R.id.value_abv, "abc");
        menu(details, R.id.option_save);

        assertTrue(details.isFinishing());
        Wine wine = Core.getStuffUi().getAllWine().get().get(0);
        // The unchanged id shows the wine was updated, not added, and an untouched field such as
        // the producer keeps its value.
        assertEquals(Arrays.asList(id, "Rouge 2", "Syrah", "Vino"),
            Arrays.asList(wine.getId(), wine.getName(), wine.getGrape(), wine.getProducer()));
        assertNull(wine.getAbv());
    }

    @Test
    public void deleteAsksWithTheNameThenRemovesTheBeer() {
        Core.getCrudController().createBeer("Gone", 2f, null, null, null, null, null, null, null);
        DrinkListActivity list = Robolectric.buildActivity(DrinkListActivity.class).setup().get();
        Start.idle();
        // Tapping the row opens its details screen, built here from the started intent.
        rows(list).get(0).performClick();
        BeerDetailsActivity details = Robolectric.buildActivity(BeerDetailsActivity.class,
            shadowOf(list).getNextStartedActivity()).setup().get();
        Start.idle();

        menu(details, R.id.option_delete);
        // The confirmation message includes the item's name.
        assertEquals("Delete Gone?", ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        confirm();
        assertTrue(details.isFinishing());
        assertEquals(0, names(list).size());
        assertEquals("0 items", text(list, R.id.footer));
    }

    @Test
    public void backWithUnsavedChangesAsksForASecondPress() {
        BeerDetailsActivity untouched = Robolectric.buildActivity(BeerDetailsActivity.class,
            BeerDetailsActivity.showNewItemIntent(RuntimeEnvironment.getApplication())).setup().get();
        Start.idle();
        // A new item with nothing typed closes on the first back.
        untouched.onBackPressed();
        assertTrue(untouched.isFinishing());

        BeerDetailsActivity changed = Robolectric.buildActivity(BeerDetailsActivity.class,
            BeerDetailsActivity.showNewItemIntent(RuntimeEnvironment.getApplication())).setup().get();
        Start.idle();
        type(changed, R.id.value_name, "Half typed");
        changed.onBackPressed();
        // After typing, the first back only shows a toast, and the second back discards the
        // changes and closes.
        assertFalse(changed.isFinishing());
        assertEquals("Press back again to discard your changes", ShadowToast.getTextOfLatestToast());
        changed.onBackPressed();
        assertTrue(changed.isFinishing());
    }
}
