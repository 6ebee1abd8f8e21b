/*
 * Shows every available application from the apps-with-groups content provider as a list or grid,
 * narrowed by one filter mode, ordered by one sort mode and optionally matched against a label
 * search. The filter and sort modes are stored as view ids. onCreateView builds two anchored
 * popups whose option views carry those ids, FilterClickListener and SortClickListener write the
 * clicked id back into filterMode or sortMode and call reloadData, and onCreateLoader turns the
 * three values into a SQL selection, its arguments and a sort order. Search text arrives through
 * onQueryTextChange and is cleared on collapse, and each change restarts loader 0. All three
 * values are kept across recreation in the saved-instance Bundle.
 */
package com.rensanix.am.core;

import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.MenuItem.OnActionExpandListener;
import com.actionbarsherlock.widget.SearchView;
import com.actionbarsherlock.widget.SearchView.OnQueryTextListener;
import com.rensanix.am.db.AppWithGroupsContract;
import com.rensanix.utils.QueryEscaper;

import java.util.ArrayList;
import java.util.List;

/**
 * A Fragment that shows all applications as a sorted List or Grid.
 */
public class AllApplicationsFragment extends AppListFragment implements
		OnActionExpandListener, OnQueryTextListener {
	/**
	 * getTitle also returns this simple class name.
	 */
	public static final String TAG = AllApplicationsFragment.class
			.getSimpleName();
	/**
	 * Both popups are created in onCreateView and are package-visible because the click listeners
	 * dismiss them directly.
	 */
	AnchoredPopup filterPopup;
	AnchoredPopup sortPopup;
	/**
	 * Holds the id of the chosen filter option view, one of the six action_filter_* ids, not a
	 * list index; getSubtitle and onCreateLoader throw IllegalArgumentException for any other
	 * value.
	 */
	int filterMode;
	/**
	 * Holds the id of the checked sort radio button; onCreateLoader throws
	 * IllegalArgumentException for an id outside the eight action_sort_* values.
	 */
	int sortMode;
	/**
	 * Set only in single-pane mode, so refreshLayout leaves the icon alone while it is null.
	 */
	private Menu menu;
	/**
	 * Either null or non-empty once onQueryTextChange has run, because empty input is stored as
	 * null.
	 */
	private String queryText;
	private View sortView;
	private View filterView;
	/**
	 * filterOptionViews and filterRadioButtons are filled in the same order, so index i of one
	 * belongs to index i of the other; syncFilterChecks depends on this pairing.
	 */
	private List<View> filterOptionViews = new ArrayList<View>();
	private List<RadioButton> filterRadioButtons = new ArrayList<RadioButton>();
	private List<RadioButton> sortRadioButtons = new ArrayList<RadioButton>();
	private View.OnClickListener filterClickListener = new FilterClickListener(this);
	private View.OnClickListener sortClickListener = new SortClickListener(this);

	static AllApplicationsFragment newInstance() {
		return new AllApplicationsFragment();
	}

	public AllApplicationsFragment() {
		// Defaults used on first creation: all applications, sorted by label ascending; onCreate
		// replaces them from a saved Bundle.
		filterMode = IdResources.action_filter_all;
		sortMode = IdResources.action_sort_label_asc;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The keys read here match those written in onSaveInstanceState; a missing queryText comes
		// back as null.
		if (savedInstanceState != null) {
			filterMode = savedInstanceState.getInt("filterMode");
			sortMode = savedInstanceState.getInt("sortMode");
			queryText = savedInstanceState.getString("queryText");
		}
	}

	@Override
	public String getTitle() {
		return TAG;
	}

	@Override
	protected String getSubtitle() {
		String subtitle;

		// The plain all-applications string is used when nothing is filtered; any other mode
		// appends the filter's own string.
		if (filterMode == IdResources.action_filter_all) {
			subtitle = getString(StringIds.all_applications);
		} else {
			int stringRes;

			if (filterMode == IdResources.action_filter_system) {
				stringRes = StringIds.system;
			} else if (filterMode == IdResources.action_filter_downloaded) {
				stringRes = StringIds.downloaded;
			} else if (filterMode == IdResources.action_filter_movable) {
				stringRes = StringIds.movable;
			} else if (filterMode == IdResources.action_filter_immovable) {
				stringRes = StringIds.immovable;
			} else if (filterMode == IdResources.action_filter_on_sdcard) {
				stringRes = StringIds.on_sdcard;
			} else {
				throw new IllegalArgumentException();
			}

			// Joins the two strings with a single right-pointing angle quotation mark, for example
			// the all-applications text, then " › ", then the system text when the system filter
			// is chosen.
			subtitle = String.format("%s \u203a %s",
					getString(StringIds.all_applications), getString(stringRes));
		}

		return subtitle;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("filterMode", filterMode);
		outState.putInt("sortMode", sortMode);
		outState.putString("queryText", queryText);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Without this call onCreateOptionsMenu would never run and the search, view, filter and
		// sort items would not appear.
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The list or grid view comes from the superclass; this method only builds the popup
		// contents and returns that view unchanged.
		View super_view = super.onCreateView(inflater, container,
				savedInstanceState);

		// filter
		filterView = inflater
				.inflate(LayoutResources.filter_menu, container, false);
		// The rows, not the radio buttons, receive the click listener, and each row's id is the
		// value that becomes filterMode.
		filterOptionViews.add(filterView.findViewById(IdResources.action_filter_all));
		filterOptionViews
				.add(filterView.findViewById(IdResources.action_filter_system));
		filterOptionViews.add(filterView
				.findViewById(IdResources.action_filter_downloaded));
		filterOptionViews
				.add(filterView.findViewById(IdResources.action_filter_movable));
		filterOptionViews.add(filterView
				.findViewById(IdResources.action_filter_immovable));
		filterOptionViews.add(filterView
				.findViewById(IdResources.action_filter_on_sdcard));

		// These radio buttons only display the check state; syncFilterChecks sets them to match
		// filterMode.
		filterRadioButtons
				.add((RadioButton) filterView
						.findViewById(IdResources.action_filter_all_radio_button));
		filterRadioButtons
				.add((RadioButton) filterView
						.findViewById(IdResources.action_filter_system_radio_button));
		filterRadioButtons
				.add((RadioButton) filterView
						.findViewById(IdResources.action_filter_downloaded_radio_button));
		filterRadioButtons
				.add((RadioButton) filterView
						.findViewById(IdResources.action_filter_movable_radio_button));
		filterRadioButtons
				.add((RadioButton) filterView
						.findViewById(IdResources.action_filter_immovable_radio_button));
		filterRadioButtons
				.add((RadioButton) filterView
						.findViewById(IdResources.action_filter_on_sdcard_radio_button));

		for (View optionView : filterOptionViews) {
			optionView.setOnClickListener(filterClickListener);
		}

		filterPopup = new AnchoredPopup(getActivity(),
				IdResources.action_filter, filterView);
		// Checks the radio button for the current, possibly restored, filterMode before the popup
		// is first shown.
		syncFilterChecks();

		// sort
		sortView = inflater
				.inflate(LayoutResources.sort_menu, container, false);

		// Here the radio buttons' own ids are the sort mode values, so the click listener is set
		// on the buttons themselves.
		sortRadioButtons
				.add((RadioButton) sortView.findViewById(IdResources.action_sort_label_asc));
		sortRadioButtons
				.add((RadioButton) sortView.findViewById(IdResources.action_sort_label_desc));
		sortRadioButtons
				.add((RadioButton) sortView.findViewById(IdResources.action_sort_size_asc));
		sortRadioButtons
				.add((RadioButton) sortView.findViewById(IdResources.action_sort_size_desc));
		sortRadioButtons
				.add((RadioButton) sortView.findViewById(IdResources.action_sort_install_time_asc));
		sortRadioButtons
				.add((RadioButton) sortView.findViewById(IdResources.action_sort_install_time_desc));
		sortRadioButtons
				.add((RadioButton) sortView.findViewById(IdResources.action_sort_update_time_asc));
		sortRadioButtons
				.add((RadioButton) sortView.findViewById(IdResources.action_sort_update_time_desc));

		// The install-time and update-time sort sections are shown only on Gingerbread (API 9) and
		// above, matching AppListAdapter, which hides the date row on older versions.
		int visibility = Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD ? View.VISIBLE : View.GONE;
		sortView.findViewById(IdResources.action_sort_install_time).setVisibility(visibility);
		visibility = Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD ? View.VISIBLE : View.GONE;
		sortView.findViewById(IdResources.action_sort_update_time).setVisibility(visibility);

		for (RadioButton button : sortRadioButtons) {
			button.setOnClickListener(sortClickListener);
		}

		sortPopup = new AnchoredPopup(getActivity(),
				IdResources.action_sort, sortView);
		// Checks the radio button for the current, possibly restored, sortMode.
		syncSortChecks();

		return super_view;
	}

	@Override
	protected void refreshLayout() {
		if (menu != null) {
			MenuItem view_item = menu.findItem(IdResources.action_view);

			if (view_item != null) {
				// View mode 0 shows the grid icon and any other mode the list icon, the same
				// mapping GroupAppsFragment uses for its action-bar image.
				view_item.setIcon(getViewMode() == 0 ? DrawableIds.ic_action_grid
						: DrawableIds.ic_action_list);
			}
		}
	}

	/**
	 * Synchronize the filter menu with a given filter.
	 */
	public void syncFilterChecks() {
		// Compares each option view's id with filterMode, so exactly one button is checked when
		// filterMode holds one of the six ids and none otherwise.
		for (int i = 0; i < filterOptionViews.size(); i++) {
			RadioButton rb = filterRadioButtons.get(i);
			rb.setChecked(filterOptionViews.get(i).getId() == filterMode);
		}
	}

	/**
	 * Synchronize the sort menu with a given sort.
	 */
	public void syncSortChecks() {
		for (RadioButton button : sortRadioButtons) {
			button.setChecked(button.getId() == sortMode);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returns true for the view, filter and sort items handled here; every other item is
		// passed to the superclass.
		boolean result = true;
		int itemId = item.getItemId();

		if (itemId == IdResources.action_view) {
			// toggle between List and Grid view modes
			toggleViewMode();
		} else if (itemId == IdResources.action_filter) {
			filterPopup.show();
		} else if (itemId == IdResources.action_sort) {
			sortPopup.show();
		} else {
			result = super.onOptionsItemSelected(item);
		}

		return result;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(AllApplicationsResources.all_applications, menu);

		// MainActivity.isTwoPane decides the layout; the cast requires the hosting activity to be
		// a MainActivity.
		if (((MainActivity) getActivity()).isTwoPane()) {
			// in two-pane mode, keep all action items in the overflow menu
			menu.findItem(IdResources.action_search).setShowAsAction(
					MenuItem.SHOW_AS_ACTION_NEVER);
			menu.findItem(IdResources.action_view).setShowAsAction(
					MenuItem.SHOW_AS_ACTION_NEVER);
			menu.findItem(IdResources.action_filter).setShowAsAction(
					MenuItem.SHOW_AS_ACTION_NEVER);
			menu.findItem(IdResources.action_sort).setShowAsAction(
					MenuItem.SHOW_AS_ACTION_NEVER);
		} else {
			// Only single-pane mode wires the search view listeners and stores the menu; in
			// two-pane mode the view-mode icon is therefore never refreshed from here.
			SearchView sv = (SearchView) menu.findItem(IdResources.action_search)
					.getActionView();
			sv.setQueryHint(getString(StringIds.search));
			sv.setOnQueryTextListener(this);
			menu.findItem(IdResources.action_search).setOnActionExpandListener(this);
			this.menu = menu;
			refreshLayout();
			syncFilterChecks();
		}
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// Every query is limited to rows with is_available = 1; the filter and search conditions
		// below are appended with "and".
		String selection = String.format("%s = 1", "is_available");
		ArrayList<String> selectionArgs = new ArrayList<String>();

		// Each branch appends placeholders and adds their values to selectionArgs in the same
		// order, so the two must be changed together.
		if (filterMode != IdResources.action_filter_all) {
			if (filterMode == IdResources.action_filter_system) {
				selection += String.format(" and %s = ?", "is_system");
				selectionArgs.add("1");
			} else if (filterMode == IdResources.action_filter_downloaded) {
				selection += String.format(" and %s = ?", "is_system");
				selectionArgs.add("0");
			} else if (filterMode == IdResources.action_filter_movable) {
				// the App's install location is 0 or 2, the App is not
				// installed on SD card and the App is not a system App
				selection += String.format(
						" and (%s = ? or %s = ?) and %s = ? and %s = ?",
						"install_location", "install_location",
						"is_on_external_storage", "is_system");
				// Arguments in placeholder order: INSTALL_LOCATION_AUTO (0) and
				// INSTALL_LOCATION_PREFER_EXTERNAL (2) for the two install locations, then 0 for
				// is_on_external_storage and 0 for is_system.
				selectionArgs.add(String.valueOf(PackageInfo.INSTALL_LOCATION_AUTO));
				selectionArgs.add(String.valueOf(PackageInfo.INSTALL_LOCATION_PREFER_EXTERNAL));
				selectionArgs.add("0");
				selectionArgs.add("0");
			} else if (filterMode == IdResources.action_filter_immovable) {
				// the App's install location is 1 or -1 and the App is not a
				// system App
				selection += String.format(" and (%s = ? or %s = ?) and %s = ?",
						"install_location", "install_location", "is_system");
				// INSTALL_LOCATION_INTERNAL_ONLY is 1 and is paired with -1; the last argument
				// requires is_system = 0.
				selectionArgs.add(String.valueOf(PackageInfo.INSTALL_LOCATION_INTERNAL_ONLY));
				selectionArgs.add(String.valueOf(-1));
				selectionArgs.add("0");
			} else if (filterMode == IdResources.action_filter_on_sdcard) {
				selection += String.format(" and %s = ?",
						"is_on_external_storage");
				selectionArgs.add("1");
			} else {
				throw new IllegalArgumentException();
			}
		}

		// Example: downloaded filter plus search text "ab" gives "is_available = 1 and is_system =
		// ? and label like ?" with arguments "0" and "%ab%", with QueryEscaper.escape applied to
		// the text first.
		if (!TextUtils.isEmpty(queryText)) {
			selection += String.format(" and %s like ?", "label");
			// The surrounding % wildcards let the text match anywhere inside the label.
			selectionArgs.add("%"
					+ QueryEscaper.escape(queryText) + "%");
		}

		String sortOrder;

		// COLLATE LOCALIZED makes Android's SQLite sort labels using the device locale's collation
		// rules.
		if (sortMode == IdResources.action_sort_label_asc) {
			sortOrder = "label COLLATE LOCALIZED ASC";
		} else if (sortMode == IdResources.action_sort_label_desc) {
			sortOrder = "label COLLATE LOCALIZED DESC";
		} else if (sortMode == IdResources.action_sort_size_asc) {
			sortOrder = "apk_size ASC";
		} else if (sortMode == IdResources.action_sort_size_desc) {
			sortOrder = "apk_size DESC";
		} else if (sortMode == IdResources.action_sort_install_time_asc) {
			sortOrder = "install_time ASC";
		} else if (sortMode == IdResources.action_sort_install_time_desc) {
			sortOrder = "install_time DESC";
		} else if (sortMode == IdResources.action_sort_update_time_asc) {
			sortOrder = "update_time ASC";
		} else if (sortMode == IdResources.action_sort_update_time_desc) {
			sortOrder = "update_time DESC";
		} else {
			throw new IllegalArgumentException();
		}

		// An empty argument list becomes an empty array, which suits a selection without
		// placeholders.
		return new CursorLoader(getActivity(), AppWithGroupsContract.CONTENT_URI,
				PROJECTION, selection,
				selectionArgs.toArray(new String[] {}), sortOrder);
	}

	@Override
	public void showCursor(Loader loader, Cursor data) {
		super.showCursor(loader, data);
		((ApplicationCursorAdapter) adapter).setFilterText(queryText);
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// Submitting is consumed without action because the search is already applied on each text
		// change.
		return true;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// are we still loading data?
		if (adapter.getCursor() == null) {
			return true;
		}

		boolean isNewTextEmpty = TextUtils.isEmpty(newText);

		// newText is null or an empty string, and queryText is null or an empty
		// string, ignore
		if (isNewTextEmpty && TextUtils.isEmpty(queryText)) {
			return true;
		} else {
			queryText = isNewTextEmpty ? null : newText;
		}

		// Restarting loader 0 makes onCreateLoader run again and rebuild the selection with the
		// new queryText.
		obtainLoaderManager().restartLoader(0, null, this);
		return true;
	}

	@Override
	public boolean onMenuItemActionExpand(MenuItem item) {
		return true;
	}

	@Override
	public boolean onMenuItemActionCollapse(MenuItem item) {
		// Collapsing the search view drops any active query and reloads the unfiltered list; with
		// no query there is nothing to reload.
		if (!TextUtils.isEmpty(queryText)) {
			queryText = null;
			obtainLoaderManager().restartLoader(0, null, this);
		}

		return true;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// dismiss the sort and filter menus if they are showing
		if (sortPopup.isShowing()) {
			sortPopup.dismiss();
		}

		if (filterPopup.isShowing()) {
			filterPopup.dismiss();
		}
	}

	@Override
	public void onStop() {
		super.onStop();

		// Any popup still showing is closed when the fragment stops.
		if (filterPopup != null && filterPopup.isShowing()) {
			filterPopup.dismiss();
		}

		if (sortPopup != null && sortPopup.isShowing()) {
			sortPopup.dismiss();
		}
	}
}
