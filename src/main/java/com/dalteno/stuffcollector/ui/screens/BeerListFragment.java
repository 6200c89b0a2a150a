/*
 * Runs the beer list screen by plugging beer-specific pieces into the shared drink list base: the
 * view model, default row drawable, toolbar title, details screen and new-item screen. It also
 * adds a sorting menu. getViewModel stores the fragment's view model in a field that the menu
 * callbacks read later, so it must have run before the menu is built or used. Picking a sorting
 * item checks it and passes the matching BeerSortOrder to the view model. Rebuilding the menu
 * checks the view model's current order again.
 */
package com.dalteno.stuffcollector.ui.screens;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import com.dalteno.stuffcollector.ui.R;
import com.dalteno.stuffcollector.ui.data.BeerSortOrder;
import com.dalteno.stuffcollector.ui.vm.ListItem;
import com.dalteno.stuffcollector.ui.vm.BeerListViewModel;

public class BeerListFragment extends DrinkListFragment {

    /**
     * Set only by getViewModel, and read by onCreateOptionsMenu and onSortingOptionSelected.
     */
    private BeerListViewModel viewModel;

    @Override
    protected BeerListViewModel getViewModel() {
        viewModel = ViewModelProviders.of(this).get(BeerListViewModel.class);
        return viewModel;
    }

    @Override
    protected int getDefaultItemDrawable() {
        return R.drawable.ic_beer;
    }

    @Override
    protected void showItemDetails(Context context, ListItem item) {
        // The details screen gets only the item's id, not the item.
        context.startActivity(BeerDetailsActivity.showDetailsIntent(context, item.id));
    }

    @Override
    protected int getToolbarTitleRes() {
        return R.string.label_beer_list;
    }

    @Override
    protected void onAddNewItemAction() {
        startActivity(BeerDetailsActivity.showNewItemIntent(requireContext()));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_beer_list, menu);
        selectSortMenu(menu, viewModel.getSortOrder());
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem menuItem) {
        // Every item in the sorting group is handled here, and any other item goes to the base
        // class.
        if (menuItem.getGroupId() == R.id.sorting) {
            menuItem.setChecked(true);
            onSortingOptionSelected(menuItem);
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    private void onSortingOptionSelected(MenuItem menuItem) {
        BeerSortOrder sorting = BeerSortOrder.fromMenu(menuItem.getItemId());
        viewModel.setSortOrder(sorting);
    }

    private void selectSortMenu(Menu menu, BeerSortOrder sortOrder) {
        // With no order, the menu is left exactly as the resource inflated it.
        if (sortOrder == null) { return; }
        MenuItem item = menu.findItem(sortOrder.getMenuId());
        // findItem gives null when this menu has no item for the order's id, and that case is
        // skipped.
        if (item != null) {
            item.setChecked(true);
        }
    }
}
