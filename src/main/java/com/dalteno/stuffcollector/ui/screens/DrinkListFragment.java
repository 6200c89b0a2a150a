/*
 * Abstract base for a drink list screen, where subclasses supply the view model, toolbar title,
 * default thumbnail, add action and detail navigation. onCreateView gets the list's own view model
 * and the activity-scoped SharedListViewModel, then wires the list, the toolbar and the add
 * button. Each items emission builds a new adapter. Typed search text filters that adapter. The
 * shared search flag swaps the toolbar for a search field and forces the List layout. The
 * preferred layout is reread from settings on each resume and applied whenever search is off.
 */
package com.dalteno.stuffcollector.ui.screens;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dalteno.stuffcollector.Core;
import com.dalteno.stuffcollector.tools.KeyboardTools;
import com.dalteno.stuffcollector.ui.R;
import com.dalteno.stuffcollector.ui.vm.DrinkListViewModel;
import com.dalteno.stuffcollector.ui.vm.ListItem;
import com.dalteno.stuffcollector.ui.vm.SharedListViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment representing a list of Items.
 */
public abstract class DrinkListFragment extends Fragment {

	/**
	 * The adapter calls this when a bound row is tapped; showItemDetails is passed to it as a
	 * method reference.
	 */
	public interface ItemClickListener {
		void onItemClick(Context context, ListItem item);
	}

	private DrinkListViewModel viewModel;
	private SharedListViewModel sharedViewModel;
	private TextView footer;
	private RecyclerView listView;
	private DividerItemDecoration dividerDecor;

	/**
	 * currentLayout is the style the RecyclerView is set up with now, preferredLayout the style
	 * chosen in settings, and searchMode mirrors the shared flag.
	 */
	private LayoutStyle currentLayout;
	private LayoutStyle preferredLayout = LayoutStyle.Cards;
	private boolean searchMode;
	private StuffListAdapter adapter;

	/**
	 * Mandatory empty constructor for the fragment manager to instantiate the
	 * fragment (e.g. upon screen orientation changes).
	 */
	public DrinkListFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View layout = inflater.inflate(R.layout.fragment_item_list, container, false);
		setHasOptionsMenu(true);
		dividerDecor = new DividerItemDecoration(inflater.getContext(), DividerItemDecoration.VERTICAL);

		viewModel = getViewModel();
		sharedViewModel = ViewModelProviders.of(requireActivity()).get(SharedListViewModel.class);

		preferredLayout = SettingsActivity.getLayoutStyle(requireContext());
		// Seeded only when unset, so a view rebuilt for the same fragment instance keeps the style
		// it last switched to.
		if (currentLayout == null) {
			currentLayout = preferredLayout;
		}

		setupItemList(layout);
		setupToolbar(inflater.getContext(), layout);
		setupAddButton(layout);

		return layout;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Reread because the setting may have changed in SettingsActivity while this screen was
		// paused.
		preferredLayout = SettingsActivity.getLayoutStyle(requireContext());
		switchLayoutStyle();
	}

	private void setupItemList(View root) {
		listView = root.findViewById(R.id.list);
		footer = root.findViewById(R.id.footer);

		applyListLayout(currentLayout);

		LiveData<List<ListItem>> items = viewModel.getItems();
		items.observe(getViewLifecycleOwner(), data -> {
			// Each new adapter takes the current layout. The footer counts all items, not only
			// those the filter shows.
			adapter = new StuffListAdapter(data, getDefaultItemDrawable(), this::showItemDetails, currentLayout);
			listView.setAdapter(adapter);
			footer.setText(getString(R.string.footer_text, data.size()));
		});
	}

	private final TextWatcher searchTextWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable editable) {
			// Null until the first items arrive.
			if (adapter != null) {
				adapter.setSearchFilter(editable.toString());
			}
		}
	};

	private void setupToolbar(Context context, View root) {
		Toolbar toolbar = root.findViewById(R.id.toolbar);
		toolbar.setTitle(getToolbarTitleRes());

		AppCompatActivity activity = (AppCompatActivity) requireActivity();
		activity.setSupportActionBar(toolbar);

		EditText searchText = root.findViewById(R.id.search_text);
		searchText.addTextChangedListener(searchTextWatcher);

		LiveData<Boolean> searchModeData = sharedViewModel.getSearchMode();
		searchModeData.observe(getViewLifecycleOwner(), searchModeEnabled -> {
			// Stored first so the switchLayoutStyle call below sees the new mode.
			searchMode = searchModeEnabled;
			if (searchModeEnabled) {
				toolbar.setVisibility(View.GONE);
				searchText.setVisibility(View.VISIBLE);
				searchText.requestFocus();
				KeyboardTools.showKeyboard(context, searchText);
			} else {
				toolbar.setVisibility(View.VISIBLE);
				searchText.setVisibility(View.GONE);
				// Clearing the text runs the watcher with an empty filter, which shows the full
				// list again.
				searchText.setText("");
				searchText.clearFocus();
				KeyboardTools.hideKeyboard(context, searchText);
			}

			switchLayoutStyle();
		});
	}

	private void switchLayoutStyle() {
		// Example: with Cards preferred, search on gives List and search off returns to Cards.
		// Nothing changes until an adapter exists.
		LayoutStyle newLayout = searchMode ? LayoutStyle.List : preferredLayout;
		if (newLayout != currentLayout && adapter != null) {
			currentLayout = newLayout;
			// Detaching drops holders inflated for the old style, because onCreateViewHolder picks
			// the row layout from the style and ignores the view type.
			listView.setAdapter(null);
			listView.setLayoutManager(null);
			applyListLayout(currentLayout);
			listView.setAdapter(adapter);
			adapter.setLayout(currentLayout);
		}
	}

	/**
	 * List is one column with dividers; anything else is a two-column grid without them.
	 */
	private void applyListLayout(LayoutStyle newLayout) {
		if (newLayout == LayoutStyle.List) {
			listView.setLayoutManager(new LinearLayoutManager(requireContext()));
			listView.addItemDecoration(dividerDecor);
		} else {
			listView.setLayoutManager(new GridLayoutManager(requireContext(), 2));
			listView.removeItemDecoration(dividerDecor);
		}
	}

	private void setupAddButton(View root) {
		FloatingActionButton fab = root.findViewById(R.id.fab);
		fab.setOnClickListener(v -> onAddNewItemAction());
	}

	protected abstract DrinkListViewModel getViewModel();
	protected abstract int getToolbarTitleRes();
	protected abstract void onAddNewItemAction();
	protected abstract int getDefaultItemDrawable();
	protected abstract void showItemDetails(Context context, ListItem item);

	private static class StuffListAdapter extends RecyclerView.Adapter<StuffListAdapter.ViewHolder> {

		/**
		 * sourceItems is the emitted list as given. displayItems is the filtered subset that
		 * positions index into.
		 */
		private final List<ListItem> sourceItems;
		private final int defaultItemDrawable;
		private final ItemClickListener onItemClick;
		private LayoutStyle layout;
		private String searchFilter;
		private final List<ListItem> displayItems = new ArrayList<>();

		public StuffListAdapter(List<ListItem> items, int defaultItemDrawable, ItemClickListener onItemClick, LayoutStyle currentLayout) {
			super();
			this.sourceItems = items;
			this.defaultItemDrawable = defaultItemDrawable;
			this.onItemClick = onItemClick;
			this.layout = currentLayout;
			rebuildList();
		}

		public void setLayout(LayoutStyle layout) {
			this.layout = layout;
			this.notifyDataSetChanged();
		}

		public void setSearchFilter(String text) {
			// Lowercased once here; the match itself is left to ListItem.matchesSearch.
			this.searchFilter = text.toLowerCase();
			rebuildList();
			this.notifyDataSetChanged();
		}

		private void rebuildList() {
			displayItems.clear();

			// A null or blank filter shows everything, e.g. "  " shows all items, while " ipa" is
			// passed on with its leading space.
			if (searchFilter == null || searchFilter.trim().isEmpty()) {
				displayItems.addAll(sourceItems);
			} else {
				filter();
			}
		}

		private void filter() {
			for (ListItem one : sourceItems) {
				if (matchesSearch(one, searchFilter)) {
					displayItems.add(one);
				}
			}
		}

		private boolean matchesSearch(ListItem one, String searchFilter) {
			return one.matchesSearch(searchFilter);
		}

		@NonNull
		@Override
		public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			int res = layout == LayoutStyle.List ? R.layout.item_drink : R.layout.item_card;
			View view = LayoutInflater.from(parent.getContext()).inflate(res, parent, false);
			return new ViewHolder(defaultItemDrawable, onItemClick, view);
		}

		@Override
		public void onBindViewHolder(final ViewHolder holder, int position) {
			holder.bind(displayItems.get(position));
		}

		@Override
		public int getItemCount() {
			return displayItems.size();
		}

		private static class ViewHolder extends RecyclerView.ViewHolder {
			private final int defaultItemDrawable;
			private final ItemClickListener onItemClick;

			/**
			 * Null until the first bind, so a click before then does nothing.
			 */
			@Nullable
			private ListItem item;

			public TextView nameView;
			public TextView brewerView;
			public TextView styleView;
			public RatingBar ratingBar;
			public ImageView thumbView;

			public ViewHolder(int defaultItemDrawable, ItemClickListener onItemClick, View view) {
				super(view);

				this.defaultItemDrawable = defaultItemDrawable;
				this.onItemClick = onItemClick;

				nameView = view.findViewById(R.id.name);
				brewerView = view.findViewById(R.id.brewer);
				styleView = view.findViewById(R.id.style);
				ratingBar = view.findViewById(R.id.rating);
				thumbView = view.findViewById(R.id.thumbnail);

				view.setOnClickListener(v -> this.onClick());
			}

			public void bind(ListItem item) {
				this.item = item;

				nameView.setText(item.name);
				brewerView.setText(item.brewer);
				styleView.setText(item.style);
				ratingBar.setRating(item.rating);
				// The thumbnail is loaded on the bind call itself; when the repository returns
				// null the default drawable is shown.
				Bitmap image = Core.getImageRepo().loadThumbnailOfImage(item.imagePath);
				if (image != null) {
					thumbView.setImageBitmap(image);
				} else {
					thumbView.setImageResource(defaultItemDrawable);
				}
			}

			private void onClick() {
				if (item != null) {
					onItemClick.onItemClick(nameView.getContext(), item);
				}
			}
		}
	}
}
