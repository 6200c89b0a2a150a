/*
 * Tests the drink list screen with two beers and one wine created before each test. Bravo is a
 * stout rated 3 and created first, and Alpha is an IPA rated 4.5. The tests cover switching to the
 * wine list from the toolbar's navigation button and keeping that choice, and a card grid or plain
 * list by the layout setting. They also cover opening and adding items, sorting from the menu and
 * keeping the sort, and searching across name, brewer, style and comment. Last, they check how
 * BeerSortOrder orders missing values and treats an unknown menu id.
 */
package com.dalteno.stuffcollector;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalteno.stuffcollector.core.stuff.Beer;
import com.dalteno.stuffcollector.ui.R;
import com.dalteno.stuffcollector.ui.data.BeerSortOrder;
import com.dalteno.stuffcollector.ui.screens.BeerDetailsActivity;
import com.dalteno.stuffcollector.ui.screens.DrinkListActivity;
import com.dalteno.stuffcollector.ui.screens.WineDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ListsTest extends AppTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void addItems() {

        Core.getCrudController().createBeer("Bravo", 3f, "malty", "Zed", "Stout", "BE", 2020, 6f, null);
        Core.getCrudController().createBeer("Alpha", 4.5f, "Hoppy and bitter", "Acme", "IPA", "US", null, null, null);
        Core.getCrudController().createWine("Rouge", 2f, null, "Vino", "Red", "Merlot", "Dry", "FR", 2015, 13f, null);
        Start.idle();

    }

    /**
     * Opens a fresh list screen. Tests start a second one to show which choices persist.
     */
    private DrinkListActivity start() {
        DrinkListActivity list = Robolectric.buildActivity(DrinkListActivity.class).setup().get();
        Start.idle();
        return list;
    }

    @Test
    public void homeButtonSwitchesToTheWineListAndTheChoiceIsKept() {
        DrinkListActivity list = start();
        Toolbar toolbar = list.findViewById(R.id.toolbar);
        assertEquals("Beers", toolbar.getTitle());
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // The toolbar's navigation button is its ImageButton child. Clicking it opens a
            // chooser whose second entry is the wine list.
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        pick(1);
        Start.idle();
        assertEquals("Wines", ((Toolbar) list.findViewById(R.id.toolbar)).getTitle());
        assertEquals(Arrays.asList("Rouge"), names(list));

        // A fresh screen opens on wines again, and its row starts the wine details screen.
        DrinkListActivity again = start();
        assertEquals("Wines", ((Toolbar) again.findViewById(R.id.toolbar)).getTitle());
        rows(again).get(0).performClick();
        assertEquals(WineDetailsActivity.class.getName(),
            shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rowsAreCardsOrAPlainListAsTheSettingSaysAndOpenTheirItem() {
        ActivityController<DrinkListActivity> controller = Robolectric.buildActivity(DrinkListActivity.class).setup();
        DrinkListActivity list = controller.get();
        Start.idle();
        RecyclerView recycler = list.findViewById(R.id.list);
        // The default layout is a two-column grid.
        assertEquals(2, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
        // Row 1 is Alpha because rows follow creation order by default.
        View row = rows(list).get(1);
        assertEquals("Alpha", text(row, R.id.name));
        assertEquals("Acme", text(row, R.id.brewer));
        assertEquals("IPA", text(row, R.id.style));
        assertEquals(4.5f, ((RatingBar) row.findViewById(R.id.rating)).getRating(), 0f);
        ImageView thumbnail = row.findViewById(R.id.thumbnail);
        // A beer with no photo gets the beer drawable as its thumbnail.
        assertEquals(R.drawable.ic_beer, shadowOf(thumbnail.getDrawable()).getCreatedFromResId());

        // commit writes synchronously, so the pause and resume that follow already see List.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_layout_style", "List").commit();
        controller.pause().resume();
        assertTrue(recycler.getLayoutManager() instanceof LinearLayoutManager);
        // GridLayoutManager extends LinearLayoutManager, so this check is what rules out the grid.
        assertFalse(recycler.getLayoutManager() instanceof GridLayoutManager);

        rows(list).get(1).performClick();
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(BeerDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details intent carries the row's id in the "id" extra, and -1 is only the fallback.
        assertEquals(Core.getStuffUi().getAllBeer().get().get(1).getId(), details.getLongExtra("id", -1));
        list.findViewById(R.id.fab).performClick();
        // The add button's intent carries no id, which is how a new item is told apart from an
        // existing one.
        assertFalse(shadowOf(list).getNextStartedActivity().hasExtra("id"));
    }

    @Test
    public void sortPickIsAppliedShownCheckedAndKept() {
        DrinkListActivity list = start();
        Toolbar toolbar = list.findViewById(R.id.toolbar);
        // Date entered is the default sort and is checked in the menu, giving creation order.
        assertTrue(toolbar.getMenu().findItem(R.id.sort_date_entered).isChecked());
        assertEquals(Arrays.asList("Bravo", "Alpha"), names(list));

        // Sorting by name reorders the rows and checks the chosen item, and a fresh screen keeps
        // both.
        menu(list, R.id.sort_name);
        assertEquals(Arrays.asList("Alpha", "Bravo"), names(list));
        assertTrue(toolbar.getMenu().findItem(R.id.sort_name).isChecked());

        DrinkListActivity again = start();
        assertEquals(Arrays.asList("Alpha", "Bravo"), names(again));
        assertTrue(((Toolbar) again.findViewById(R.id.toolbar)).getMenu().findItem(R.id.sort_name).isChecked());
    }

    @Test
    public void searchFiltersRowsAndBackLeavesIt() {
        DrinkListActivity list = start();
        menu(list, R.id.menu_search);
        assertEquals(View.GONE, list.findViewById(R.id.toolbar).getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.search_text).getVisibility());

        // Each term matches regardless of case against a different field: BRAV the name, acm the
        // brewer Acme, stou the style Stout, BITTER the comment.
        for (String[] search : new String[][]{{"BRAV", "Bravo"}, {"acm", "Alpha"}, {"stou", "Bravo"}, {"BITTER", "Alpha"}}) {
            type(list, R.id.search_text, search[0]);
            assertEquals(search[0], Arrays.asList(search[1]), names(list));
        }

        // Back while searching closes the search instead of the screen and restores the full list.
        list.onBackPressed();
        Start.idle();
        assertFalse(list.isFinishing());
        assertEquals(View.VISIBLE, list.findViewById(R.id.toolbar).getVisibility());
        assertEquals(Arrays.asList("Bravo", "Alpha"), names(list));
    }

    @Test
    public void sortOrdersPutMissingValuesFirstAndIgnoreUnknownMenuItems() {
        // Charlie has no brewer, which shows where a missing value sorts.
        Core.getCrudController().createBeer("Charlie", 1f, null, null, null, null, null, null, null);
        Start.idle();
        List<Beer> beers = new ArrayList<>(Core.getStuffUi().getAllBeer().get());

        // BeerSortOrder works as a Comparator. By brewery, the beer with none comes first, then
        // Acme before Zed.
        beers.sort(BeerSortOrder.fromMenu(R.id.sort_brewery));
        assertEquals("Charlie", beers.get(0).getName());
        assertEquals("Alpha", beers.get(1).getName());
        beers.sort(BeerSortOrder.fromMenu(R.id.sort_rating));
        // By rating, the order is ascending: 1, 3, 4.5.
        assertEquals(Arrays.asList(1f, 3f, 4.5f), Arrays.asList(beers.get(0).getRating(), beers.get(1).getRating(), beers.get(2).getRating()));
        // A wine menu id is not a beer sort, so fromMenu gives None.
        assertEquals(BeerSortOrder.None, BeerSortOrder.fromMenu(R.id.sort_producer));
    }
}
