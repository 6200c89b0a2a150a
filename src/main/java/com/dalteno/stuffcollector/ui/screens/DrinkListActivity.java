/*
 * Shows either the beer or the wine list fragment in R.id.pager and remembers which one was last
 * picked in private preferences, so a fresh start reopens it (the beer list when nothing is
 * stored). The home button opens a picker dialog that switches the fragment and saves the choice.
 * The activity-scoped SharedListViewModel links it with its fragments: it raises or clears a
 * blocking progress dialog when the operation-in-progress flag changes, and a back press leaves
 * search mode before it leaves the screen. Other menu items open settings or backup/restore, or
 * turn on search mode.
 */
package com.dalteno.stuffcollector.ui.screens;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.ViewModelProviders;

import com.dalteno.stuffcollector.ui.R;
import com.dalteno.stuffcollector.ui.vm.SharedListViewModel;

public class DrinkListActivity extends AppCompatActivity {

	private static final String PREF_STATE = "list_activity_state";
	private static final String PREF_LAST_TYPE = "lastType";

	private SharedListViewModel viewModel;

	private BeerListFragment beerListFragment;
	private WineListFragment wineListFragment;
	private AlertDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the first inflation already uses the stored night mode.
		AppCompatDelegate.setDefaultNightMode(SettingsActivity.getDarkMode(this));
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_list);

		viewModel = ViewModelProviders.of(this).get(SharedListViewModel.class);

		if (beerListFragment == null) {
			beerListFragment = new BeerListFragment();
		}
		if (wineListFragment == null) {
			wineListFragment = new WineListFragment();
		}

		viewModel.getOperationInProgress().observe(this, inProgress -> {
			if (inProgress) {
				showProgressIndicator();
			} else {
				clearProgressIndicator();
			}
		});

		// Only on a fresh start; after recreation the fragment manager restores the fragment that
		// was showing.
		if (savedInstanceState == null) {
			SharedPreferences state = getSharedPreferences(PREF_STATE, MODE_PRIVATE);
			// With no stored value the default 0 selects the beer list.
			int prevType = state.getInt(PREF_LAST_TYPE, 0);
			showType(prevType);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_list, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// Settings consumes the event here; the other items still fall through to the superclass.
		if (id == R.id.menu_settings) {
			startActivity(new Intent(this, SettingsActivity.class));
			return true;
		}

		if (id == R.id.menu_search) {
			viewModel.enterSearchMode();
		} else if (id == R.id.menu_backup_restore) {
			startActivity(new Intent(this, BackupRestoreActivity.class));
		} else if (id == android.R.id.home) {
			selectDrinkType();
		}
		return super.onOptionsItemSelected(item);
	}

	private void selectDrinkType() {
		CharSequence[] labels = new CharSequence[]{getString(R.string.label_beer_list), getString(R.string.label_wine_list)};
		// Index 0 is the beer label and 1 the wine label, the same mapping showType uses.
		AlertDialog dialog = new AlertDialog.Builder(this).setItems(labels, (d, index) -> {
			showType(index);
			getSharedPreferences(PREF_STATE, MODE_PRIVATE).edit().putInt(PREF_LAST_TYPE, index).apply();
		}).create();
		dialog.show();
	}

	private void showType(int index) {
		// Any index other than 0 picks wine. Allowing state loss lets a late dialog click still
		// swap fragments after state was saved.
		getSupportFragmentManager().beginTransaction().replace(R.id.pager, index == 0 ? beerListFragment : wineListFragment).commitAllowingStateLoss();
	}

	@Override
	public void onBackPressed() {
		// The value is null until something is first set, which counts as not searching.
		Boolean searchMode = viewModel.getSearchMode().getValue();
		if (searchMode != null && searchMode) {
			viewModel.exitSearchMode();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		// A dialog still showing would leak its window once the activity is gone.
		clearProgressIndicator();
		super.onDestroy();
	}

	private void showProgressIndicator() {
		// The flag may arrive true more than once; this keeps a second dialog from stacking on the
		// first.
		if (progressDialog != null && progressDialog.isShowing()) {
			return;
		}

		// Not cancelable, so only a false value from the view model removes it. The icon shows only
		// in the title row, which a dialog without a title hides.
		progressDialog = new AlertDialog.Builder(this).setTitle(R.string.app_name).setMessage(R.string.dialog_msg_operation_in_progress).setIconAttribute(R.attr.ic_backup_file).setCancelable(false).create();
		progressDialog.show();
	}

	private void clearProgressIndicator() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			// Cleared so the next true value builds a new dialog instead of reusing a dismissed
			// one.
			progressDialog = null;
		}
	}
}
