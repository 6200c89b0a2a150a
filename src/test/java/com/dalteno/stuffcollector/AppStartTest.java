/*
 * Checks app start end to end. The package's launcher intent must resolve to DrinkListActivity,
 * and beers created through the CRUD controller after the list is open must appear in creation
 * order with a matching footer count.
 */
package com.dalteno.stuffcollector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dalteno.stuffcollector.ui.R;
import com.dalteno.stuffcollector.ui.screens.DrinkListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class AppStartTest extends AppTest {

    @Test
    public void launcherShowsTheBeersCreatedThroughTheApp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(BeerCollectorApp.class, app.getClass());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(DrinkListActivity.class.getName(), launch.getComponent().getClassName());
        // setup drives the activity through create, start and resume, so the list is already live
        // before any item exists.
        Activity list = Robolectric.buildActivity(DrinkListActivity.class, launch).setup().get();

        Core.getCrudController().createBeer("Pils", 3f, null, "Brew Co", "Lager", null, null, null, null);
        Core.getCrudController().createBeer("Stout", 4f, null, "Dark Co", "Stout", null, null, null, null);
        Start.idle();

        assertEquals(Arrays.asList("Pils", "Stout"), names(list));
        // The footer count follows the rows shown, here two.
        assertEquals("2 items", text(list, R.id.footer));
    }
}
