package com.rensanix.am.core;

import static com.rensanix.am.core.MainScreenTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.widget.AbsListView;
import android.widget.RadioButton;

import com.rensanix.am.StandInDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.*;

/** The rules the main screen's jobs rest on: filter and sort selections, search, back timing, group deletion. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenRulesTest {
	@Before
	public void setUp() throws Exception {
		StandInDevice.install(app());
	}

	/**
	 * Opens the popup behind the action-bar item, then taps one of its options; tapPopupOption
	 * asserts that the popup closes afterwards.
	 */
	static void pick(MainActivity activity, int itemId, int optionId) throws Exception {
		tap(activity, itemId);
		tapPopupOption(optionId);
	}

	static void search(MenuItem search, String text) throws Exception {
		// Passing false sets the query without submitting it, so the list narrows as it would
		// while the user types.
		searchView(search).setQuery(text, false);
		StandInDevice.settle();
	}

	@Test
	public void eachFilterSelectsItsAppsAndNamesItselfInTheSubtitle() throws Exception {
		MainActivity activity = launch();
		// Each row holds the popup option id, its radio button id, the subtitle suffix and the
		// labels expected under that filter.
		Object[][] filters = {
				{ IdResources.action_filter_downloaded, IdResources.action_filter_downloaded_radio_button, "Downloaded",
						Arrays.asList("App Manager", "Maps", "Notes", "Puzzle", "Weather") },
				{ IdResources.action_filter_movable, IdResources.action_filter_movable_radio_button, "Movable",
						Arrays.asList("Maps", "Puzzle") },
				{ IdResources.action_filter_immovable, IdResources.action_filter_immovable_radio_button, "Immovable",
						Arrays.asList("App Manager", "Weather") },
				{ IdResources.action_filter_on_sdcard, IdResources.action_filter_on_sdcard_radio_button, "On SD card",
						Arrays.asList("Notes") } };
		for (Object[] filter : filters) {
			pick(activity, IdResources.action_filter, (Integer) filter[0]);
			assertEquals(filter[3], labels(activity));
			assertEquals("All applications \u203a " + filter[2], subtitle(activity));
			tap(activity, IdResources.action_filter);
			// Reopens the popup to prove that the filter just applied is now the checked radio
			// button.
			assertTrue(((RadioButton) popupView((Integer) filter[1])).isChecked());
			// Closes the reopened popup so that the next pick opens a fresh one.
			shadowOf(app()).getLatestPopupWindow().dismiss();
		}
	}

	@Test
	public void eachSortOrdersByItsColumnBothWays() throws Exception {
		MainActivity activity = launch();
		Object[][] sorts = { { IdResources.action_sort_label_desc, "label" }, { IdResources.action_sort_size_asc, "apk_size" },
				{ IdResources.action_sort_install_time_asc, "install_time" }, { IdResources.action_sort_install_time_desc, "install_time" },
				{ IdResources.action_sort_update_time_asc, "update_time" }, { IdResources.action_sort_update_time_desc, "update_time" },
				{ IdResources.action_sort_label_asc, "label" } };
		for (Object[] sort : sorts) {
			pick(activity, IdResources.action_sort, (Integer) sort[0]);
			// The direction comes from the option's resource entry name; for example,
			// action_sort_label_desc ends with "desc", so the values must fall.
			boolean descending = app().getResources().getResourceEntryName((Integer) sort[0]).endsWith("desc");
			List<Object> values = new ArrayList<>();
			AbsListView list = StartApp.shownList(activity);
			for (int i = 0; i < list.getCount(); i++) {
				Cursor row = (Cursor) list.getItemAtPosition(i);
				// Labels are compared by their index in ALL, so ascending label order means rising
				// indexes; for example, Calculator is 1 and Camera is 2.
				values.add(sort[1].equals("label") ? ALL.indexOf(row.getString(row.getColumnIndex("label")))
						: row.getLong(row.getColumnIndex((String) sort[1])));
			}
			List<Object> sorted = new ArrayList<>(values);
			// The raw cast lets a list of Objects take natural or reverse order. Each pass holds
			// only Integers or only Longs, so no two types are compared.
			sorted.sort((Comparator) (descending ? Comparator.reverseOrder() : Comparator.naturalOrder()));
			assertEquals(sort[1].toString(), sorted, values);
			// A sort must reorder the list without dropping any of the seven apps.
			assertEquals(ALL.size(), values.size());
			tap(activity, IdResources.action_sort);
			assertTrue(((RadioButton) popupView((Integer) sort[0])).isChecked());
			shadowOf(app()).getLatestPopupWindow().dismiss();
		}
	}

	@Test
	public void searchMatchesTheTypedTextLiterallyWithinTheFilterAndMarksEachOccurrence() throws Exception {
		storeListMode();
		MainActivity activity = launch();
		MenuItem search = actionItem(activity, IdResources.action_search);
		assertTrue(search.expandActionView());
		Cursor shown = ((AllApplicationsFragment) activity.getContentFragment()).adapter.getCursor();
		search(search, "");
		// An empty query leaves the very same cursor in the adapter, so no new query runs.
		assertSame(shown, ((AllApplicationsFragment) activity.getContentFragment()).adapter.getCursor());

		// The percent sign is matched as a literal character: read as a wildcard, "C%r" would
		// match "Calculator", but here nothing matches.
		search(search, "C%r");
		assertEquals(Collections.emptyList(), labels(activity));
		search(search, "a");
		// Matching ignores case: "App Manager" matches on its capital A, while Notes and Puzzle
		// have no a.
		assertEquals(Arrays.asList("App Manager", "Calculator", "Camera", "Maps", "Weather"), labels(activity));
		Spanned label = (Spanned) text(row(activity, "App Manager"), IdResources.label);
		Set<Integer> starts = new HashSet<>();
		for (ForegroundColorSpan mark : label.getSpans(0, label.length(), ForegroundColorSpan.class))
			starts.add(label.getSpanStart(mark));
		// Every occurrence is marked: in "App Manager" the a's sit at 0, 5 and 7.
		assertEquals(new HashSet<>(Arrays.asList(0, 5, 7)), starts);

		pick(activity, IdResources.action_filter, IdResources.action_filter_downloaded);
		// The search applies within the filter: of the five downloaded apps, only those containing
		// an a remain.
		assertEquals(Arrays.asList("App Manager", "Maps", "Weather"), labels(activity));
		search(search, "");
		// Clearing the search keeps the filter and restores all five downloaded apps.
		assertEquals(Arrays.asList("App Manager", "Maps", "Notes", "Puzzle", "Weather"), labels(activity));
	}

	@Test
	public void backTwiceToExitNeedsTheSecondPressWithinTwoSeconds() throws Exception {
		new AppPreferences(app()).setPressBackTwiceToExit(true);
		MainActivity activity = launch();
		activity.onBackPressed();
		// Waiting 2.1 s lets the two-second window lapse, so the second press counts as a first
		// press again and only shows the toast.
		Thread.sleep(2100);
		ShadowToast.reset();
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		assertEquals("Press back again to exit.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void deletingAGroupLeavesTheShownGroupOnlyWhenItGoesWithIt() throws Exception {
		MainActivity activity = launch();
		long games = groupId("Games");
		long puzzles = addGroup("Puzzles", games);
		// Puzzles sits under Games, so deleting Games must take Puzzles with it.
		activity.showGroupFragment(puzzles);
		StandInDevice.settle();
		deleteGroup(activity, groupId("Social"));
		// Deleting an unrelated group keeps the shown subgroup and its subtitle.
		assertEquals("Group: Games \u203a Puzzles", subtitle(activity));
		deleteGroup(activity, games);
		// Once the shown group is gone, the screen falls back to group -3, the "Other
		// applications" view.
		assertEquals(-3L, activity.getCurrentGroupId());
		assertEquals("Other applications", subtitle(activity));

		activity.showGroupFragment(-2L);
		StandInDevice.settle();
		deleteGroup(activity, groupId("Finance"));
		// Deleting a group while the starred view (-2) is shown leaves that view in place.
		assertEquals("Starred applications", subtitle(activity));
	}
}
