package com.rensanix.am.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import com.actionbarsherlock.widget.SearchView;
import com.rensanix.am.StandInDevice;
import com.rensanix.am.db.AppRepository;
import com.rensanix.am.model.Category;
import com.rensanix.utils.UiUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.DateFormat;
import java.util.*;

/** The main screen's jobs, each run as a user would on the stand-in device's synced apps. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	static final List<String> ALL = Arrays.asList("App Manager", "Calculator", "Camera", "Maps", "Notes", "Puzzle", "Weather");

	@Before
	public void setUp() throws Exception {
		StandInDevice.install(app());
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static MainActivity launch() throws Exception {
		return launch(Robolectric.buildActivity(MainActivity.class));
	}

	static MainActivity launch(ActivityController<MainActivity> controller) throws Exception {
		// setup() takes the activity through create, start and resume. The wait then holds until
		// the shown list exists and has at least one row, so callers never read an empty list that
		// is still loading.
		MainActivity activity = controller.setup().get();
		StandInDevice.idleUntil(() -> StartApp.shownList(activity) != null && StartApp.shownList(activity).getCount() > 0);
		StandInDevice.settle();
		return activity;
	}

	/** Stores the list view mode, which the activity reads at start. */
	static void storeListMode() {
		// commit writes at once, so this must run before launch for the activity to pick up the
		// stored mode when it starts.
		app().getSharedPreferences(MainActivity.class.getName(), 0).edit().putInt("viewMode", 0).commit();
	}

	/**
	 * Reads the adapter's items rather than the child views, so rows scrolled off screen are
	 * counted too, in list order.
	 */
	static List<String> labels(MainActivity activity) {
		AbsListView list = StartApp.shownList(activity);
		List<String> labels = new ArrayList<>();
		for (int i = 0; i < list.getCount(); i++) {
			Cursor row = (Cursor) list.getItemAtPosition(i);
			labels.add(row.getString(row.getColumnIndex("label")));
		}
		return labels;
	}

	static long appId(MainActivity activity, String label) {
		return StartApp.shownList(activity).getItemIdAtPosition(labels(activity).indexOf(label));
	}

	/** The row the list shows for the app, bound by the list's own adapter. */
	static View row(MainActivity activity, String label) {
		AbsListView list = StartApp.shownList(activity);
		// Passing no view to reuse makes the adapter build a fresh row from the current cursor
		// data.
		return list.getAdapter().getView(labels(activity).indexOf(label), null, list);
	}

	static CharSequence text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText();
	}

	static CharSequence subtitle(MainActivity activity) {
		return activity.getSupportActionBar().getSubtitle();
	}

	static Menu actionBarMenu(View view) {
		// Searches the view tree depth-first and returns the first ActionMenuView's menu, or null
		// when none exists. Views that are not ViewGroups end the loop at once.
		if (view instanceof ActionMenuView)
			return ((ActionMenuView) view).getMenu();
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			if (actionBarMenu(((ViewGroup) view).getChildAt(i)) != null)
				return actionBarMenu(((ViewGroup) view).getChildAt(i));
		return null;
	}

	static MenuItem actionItem(MainActivity activity, int id) {
		return actionBarMenu(activity.getWindow().getDecorView()).findItem(id);
	}

	/** Taps the action-bar item: its button when it shows in the bar, else its overflow entry. */
	static void tap(MainActivity activity, int id) throws Exception {
		View button = activity.findViewById(id);
		// An item shown in the bar is clicked directly; otherwise it is run through the menu, so
		// overflow items work too. The assertion fails if neither path handles the id.
		assertTrue(button != null && button.isShown() ? button.performClick()
				: actionBarMenu(activity.getWindow().getDecorView()).performIdentifierAction(id, 0));
		StandInDevice.settle();
	}

	static View popupView(int id) {
		return shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(id);
	}

	/** Taps an option of the popup the last tap opened. */
	static void tapPopupOption(int id) throws Exception {
		PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
		// The option must be clickable while the popup shows, and the popup must close once the
		// option is chosen.
		assertTrue(popup.isShowing() && popup.getContentView().findViewById(id).performClick());
		assertFalse(popup.isShowing());
		StandInDevice.settle();
	}

	static SearchView searchView(MenuItem search) {
		// The native action bar holds ActionBarSherlock's SearchView in a wrapper.
		return (SearchView) ((ViewGroup) search.getActionView()).getChildAt(0);
	}

	static long groupId(String label) {
		// Returns the id of the first group whose label matches exactly, or -1 when none does.
		for (Category group : new AppRepository(app()).getGroups(false, null))
			if (group.getLabel().equals(label))
				return group.getId();
		return -1;
	}

	static long addGroup(String label, long parentId) {
		// Every new group gets a blank 8×8 bitmap as its icon.
		return new AppRepository(app()).insertGroup(new Category(parentId, label, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
	}

	static void setGroups(long appId, Long... groupIds) throws Exception {
		// The ids go into a set, so a repeated group id is passed only once.
		new AppRepository(app()).setGroupsForApp(appId, new HashSet<>(Arrays.asList(groupIds)));
	}

	static ExpandableListView slidingMenu(MainActivity activity) {
		return (ExpandableListView) activity.findViewById(IdResources.group_list);
	}

	/** The list position of the menu's group or subgroup row (subgroups show when expanded), or -1. */
	static int menuPosition(MainActivity activity, String label) {
		// Walks the menu's flat rows (the header, the groups and the children of expanded groups)
		// and builds each row to compare its label; rows without a label view are skipped.
		ListAdapter adapter = slidingMenu(activity).getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			TextView view = (TextView) adapter.getView(i, null, slidingMenu(activity)).findViewById(IdResources.label);
			if (view != null && view.getText().toString().equals(label))
				return i;
		}
		return -1;
	}

	/** The menu's row, bound by the menu's own adapter; the fixed entries are its header, row 0. */
	static View menuRow(MainActivity activity, String label) {
		// A null label selects the header row, position 0, which holds the fixed All, Starred and
		// Other entries.
		return slidingMenu(activity).getAdapter().getView(label == null ? 0 : menuPosition(activity, label), null, slidingMenu(activity));
	}

	static String menuCount(MainActivity activity, String label, int entryId) {
		// Finds the entry inside the row first, so the header's three counts can be told apart by
		// entryId.
		return text(menuRow(activity, label).findViewById(entryId), IdResources.application_count).toString();
	}

	/** The select indicator marks the entry shown now by its colour. */
	static boolean marked(MainActivity activity, String label, int indicatorId) {
		View indicator = menuRow(activity, label).findViewById(indicatorId);
		// A missing background or a colour of 0 counts as unmarked; any other background must be a
		// ColorDrawable.
		return indicator.getBackground() != null && ((ColorDrawable) indicator.getBackground()).getColor() != 0;
	}

	static void openMenuEntry(MainActivity activity, String label, int entryId) throws Exception {
		// Header entries are clicked on their own sub-view, chosen by entryId. Group rows go
		// through the list's item click at their flat position, where entryId is not used.
		int position = label == null ? 0 : menuPosition(activity, label);
		ExpandableListView menu = slidingMenu(activity);
		assertTrue(label == null ? menuRow(activity, null).findViewById(entryId).performClick()
				: menu.performItemClick(menuRow(activity, label), position, menu.getItemIdAtPosition(position)));
		StandInDevice.settle();
	}

	@Test
	public void allApplicationsListsTheSyncedApps() throws Exception {
		storeListMode();
		MainActivity activity = launch();
		assertEquals(ALL, labels(activity));
		assertEquals("All applications", subtitle(activity));

		long puzzle = appId(activity, "Puzzle");
		// Puts Puzzle in the new subgroup Games › Puzzles and in Utilities, then stars it, so one
		// row shows every optional field.
		setGroups(puzzle, addGroup("Puzzles", groupId("Games")), groupId("Utilities"));
		new AppRepository(app()).setAppStarred(puzzle, true);
		StandInDevice.settle();
		View row = row(activity, "Puzzle");
		DateFormat dates = android.text.format.DateFormat.getDateFormat(activity);
		assertEquals("Puzzle", text(row, IdResources.label).toString());
		assertEquals("1.0.3", text(row, IdResources.version).toString());
		// 2097152 bytes is 2 MiB. The expected text is formatted by the same UiUtils call, so it
		// matches whatever unit text that call produces.
		assertEquals(UiUtils.formatFileSize(2097152), text(row, IdResources.size).toString());
		// Dates are formatted with the device's date format, so the check holds in any locale.
		assertEquals(dates.format(new Date(1420000000000L)), text(row, IdResources.install_time).toString());
		assertEquals(dates.format(new Date(1425000000000L)), text(row, IdResources.update_time).toString());
		assertEquals(new HashSet<>(Arrays.asList("Games \u203a Puzzles", "Utilities")),
				new HashSet<>(Arrays.asList(text(row, IdResources.groups).toString().split(", "))));
		assertEquals(View.VISIBLE, row.findViewById(IdResources.star).getVisibility());
		row = row(activity, "Maps");
		assertEquals(View.GONE, row.findViewById(IdResources.star).getVisibility());
		// Maps is in no group, so its whole groups row is hidden rather than left empty.
		assertEquals(View.GONE, row.findViewById(IdResources.groups_row).getVisibility());
	}

	@Test
	public void viewModeSwitchesListAndGridAndIsKeptAcrossARestart() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
		MainActivity activity = launch(controller);
		// Without storeListMode, the activity starts in grid mode.
		assertTrue(StartApp.shownList(activity) instanceof GridView);
		tap(activity, IdResources.action_view);
		assertTrue(StartApp.shownList(activity) instanceof ListView);
		assertEquals(ALL, labels(activity));

		activity.showGroupFragment(-3L);
		StandInDevice.settle();
		assertTrue(StartApp.shownList(activity) instanceof ListView);
		// In a group view, the toggle is the image in the action bar's custom view, not the
		// action_view item.
		assertTrue(activity.getSupportActionBar().getCustomView().findViewById(IdResources.imageView).performClick());
		assertTrue(StartApp.shownList(activity) instanceof GridView);
		controller.pause().stop().destroy();
		// A new launch after destroy shows the grid again, so the mode chosen last is the one
		// kept.
		assertTrue(StartApp.shownList(launch()) instanceof GridView);
	}

	@Test
	public void filterPopupNarrowsTheListAndChecksTheChoice() throws Exception {
		MainActivity activity = launch();
		tap(activity, IdResources.action_filter);
		tapPopupOption(IdResources.action_filter_system);
		assertEquals(Arrays.asList("Calculator", "Camera"), labels(activity));
		assertEquals("All applications \u203a System", subtitle(activity));

		tap(activity, IdResources.action_filter);
		assertTrue(((RadioButton) popupView(IdResources.action_filter_system_radio_button)).isChecked());
		assertFalse(((RadioButton) popupView(IdResources.action_filter_all_radio_button)).isChecked());
		tapPopupOption(IdResources.action_filter_all);
		assertEquals(ALL, labels(activity));
		assertEquals("All applications", subtitle(activity));
	}

	@Test
	public void sortPopupOrdersTheList() throws Exception {
		MainActivity activity = launch();
		tap(activity, IdResources.action_sort);
		tapPopupOption(IdResources.action_sort_size_desc);
		// Only the first five rows are checked; Maps, the largest, comes first.
		assertEquals(Arrays.asList("Maps", "Camera", "Weather", "Puzzle", "Calculator"), labels(activity).subList(0, 5));
		tap(activity, IdResources.action_sort);
		assertTrue(((RadioButton) popupView(IdResources.action_sort_size_desc)).isChecked());
		assertFalse(((RadioButton) popupView(IdResources.action_sort_label_asc)).isChecked());
	}

	@Test
	public void searchNarrowsToMatchingLabelsAndMarksTheText() throws Exception {
		storeListMode();
		MainActivity activity = launch();
		MenuItem search = actionItem(activity, IdResources.action_search);
		assertTrue(search.expandActionView());
		searchView(search).setQuery("ca", false);
		StandInDevice.settle();
		assertEquals(Arrays.asList("Calculator", "Camera"), labels(activity));
		Spanned label = (Spanned) text(row(activity, "Camera"), IdResources.label);
		ForegroundColorSpan[] marks = label.getSpans(0, label.length(), ForegroundColorSpan.class);
		assertEquals(1, marks.length);
		// The mark covers exactly the matched text: characters 0 to 2 of "Camera".
		assertArrayEquals(new int[] { 0, 2 }, new int[] { label.getSpanStart(marks[0]), label.getSpanEnd(marks[0]) });

		// A data change while the search is open keeps the list narrowed and marked.
		for (int i = 0; i < 6; i++) {
			// Toggles the star six times, starting with true, so Camera ends unstarred; every
			// change refreshes the cursor while the query stays applied.
			new AppRepository(app()).setAppStarred(appId(activity, "Camera"), i % 2 == 0);
			StandInDevice.settle();
			assertEquals(Arrays.asList("Calculator", "Camera"), labels(activity));
		}
		assertTrue(text(row(activity, "Camera"), IdResources.label) instanceof Spanned);

		assertTrue(search.collapseActionView());
		StandInDevice.settle();
		assertEquals(ALL, labels(activity));
		// Collapsing the search clears the query, so labels come back as plain text with no marks.
		assertFalse(text(row(activity, "Camera"), IdResources.label) instanceof Spanned);
	}

	@Test
	public void tappingAnAppStartsItsLauncherActivity() throws Exception {
		MainActivity activity = launch();
		AbsListView list = StartApp.shownList(activity);
		int maps = labels(activity).indexOf("Maps");
		assertTrue(list.performItemClick(list.getChildAt(maps), maps, list.getItemIdAtPosition(maps)));
		Intent started = shadowOf(app()).getNextStartedActivity();
		// The intent names the app's launcher activity, with the MAIN action and the LAUNCHER
		// category.
		assertEquals(new ComponentName("com.example.maps", "com.example.maps.MapsActivity"), started.getComponent());
		assertEquals(Intent.ACTION_MAIN, started.getAction());
		assertTrue(started.hasCategory(Intent.CATEGORY_LAUNCHER));

		// With activity checks on, Robolectric refuses to start an activity that no longer
		// resolves. After the package is removed, the tap fails and the screen answers with the
		// toast.
		shadowOf(app()).checkActivities(true);
		shadowOf(app().getPackageManager()).removePackage("com.example.maps");
		assertTrue(list.performItemClick(list.getChildAt(maps), maps, list.getItemIdAtPosition(maps)));
		assertEquals("Application not found.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void longPressOnAnAppOpensItsContextMenu() throws Exception {
		MainActivity activity = launch();
		// Long-pressing the Maps row opens the context menu dialog for the Maps package.
		assertTrue(StartApp.shownList(activity).getChildAt(labels(activity).indexOf("Maps")).performLongClick());
		StandInDevice.settle();
		ApplicationContextMenuDialog dialog = (ApplicationContextMenuDialog) activity.getSupportFragmentManager()
				.findFragmentByTag(ApplicationContextMenuDialog.TAG);
		assertTrue(dialog.getDialog().isShowing());
		assertEquals("com.example.maps", dialog.application.getPackageName());
	}

	@Test
	public void slidingMenuShowsTheGroupsWithCountsAndOpensThem() throws Exception {
		MainActivity activity = launch();
		long games = groupId("Games");
		// Puzzles is a subgroup of Games, so Games counts 2 (Maps directly, and Puzzle through
		// Puzzles).
		long puzzles = addGroup("Puzzles", games);
		setGroups(appId(activity, "Maps"), games);
		setGroups(appId(activity, "Puzzle"), puzzles);
		setGroups(appId(activity, "Calculator"), groupId("Utilities"));
		new AppRepository(app()).setAppStarred(appId(activity, "Weather"), true);
		StandInDevice.settle();

		// The home button of the action bar (held in the "up" view with the title) toggles the menu.
		assertTrue(((View) activity.findViewById(android.R.id.home).getParent().getParent()).performClick());
		StandInDevice.settle();
		assertTrue(activity.getSlidingMenu().isMenuShowing());
		assertEquals("7", menuCount(activity, null, IdResources.all_applications));
		assertEquals("1", menuCount(activity, null, IdResources.starred_applications));
		// Other counts the apps in no group: App Manager, Camera, Notes and Weather make 4. A star
		// does not take Weather out of this count.
		assertEquals("4", menuCount(activity, null, IdResources.other_applications));
		List<String> groups = new ArrayList<>();
		for (int i = 0; i < slidingMenu(activity).getExpandableListAdapter().getGroupCount(); i++)
			groups.add(((Category) slidingMenu(activity).getExpandableListAdapter().getGroup(i)).getLabel());
		// Groups are listed in label order, so index 1 is Games; expanding it reveals Puzzles as a
		// child row.
		assertEquals(Arrays.asList("Finance", "Games", "Internet", "Shopping", "Social", "System", "Utilities"), groups);
		assertTrue(marked(activity, null, IdResources.all_applications_select_indicator));
		slidingMenu(activity).expandGroup(1);
		assertEquals("2", menuCount(activity, "Games", IdResources.application_count));
		assertEquals("1", menuCount(activity, "Puzzles", IdResources.application_count));

		openMenuEntry(activity, "Games", 0);
		// Opening a group closes the menu.
		assertFalse(activity.getSlidingMenu().isMenuShowing());
		assertEquals("Group: Games", subtitle(activity));
		assertEquals(Arrays.asList("Maps"), labels(activity));
		openMenuEntry(activity, "Puzzles", 0);
		assertEquals("Group: Games \u203a Puzzles", subtitle(activity));
		assertEquals(Arrays.asList("Puzzle"), labels(activity));
		assertTrue(marked(activity, "Puzzles", IdResources.select_indicator));
		// Only one entry is marked at a time, so opening Puzzles unmarks All applications.
		assertFalse(marked(activity, null, IdResources.all_applications_select_indicator));

		openMenuEntry(activity, null, IdResources.starred_applications);
		assertEquals("Starred applications", subtitle(activity));
		assertEquals(Arrays.asList("Weather"), labels(activity));
		assertTrue(marked(activity, null, IdResources.starred_applications_select_indicator));
		openMenuEntry(activity, null, IdResources.other_applications);
		assertEquals(Arrays.asList("App Manager", "Camera", "Notes", "Weather"), labels(activity));
		openMenuEntry(activity, null, IdResources.all_applications);
		assertEquals(ALL, labels(activity));
	}

	/** Deletes the group as its context menu does: MainActivity asks, the user confirms. */
	static void deleteGroup(MainActivity activity, long groupId) throws Exception {
		// Loads the group with getGroup(groupId, true), hands it to onGroupAction, then presses OK
		// in the ConfirmDialogFragment that the call opens.
		activity.onGroupAction(new AppRepository(app()).getGroup(groupId, true));
		StandInDevice.settle();
		assertTrue(((ConfirmDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(ConfirmDialogFragment.TAG))
				.getView().findViewById(IdResources.ok).performClick());
		StandInDevice.settle();
	}

	@Test
	public void slidingMenuFollowsNewRenamedAndDeletedGroups() throws Exception {
		MainActivity activity = launch();
		long radio = addGroup("Radio", -1);
		StandInDevice.settle();
		// A new group shows in the menu without a restart.
		assertTrue(menuPosition(activity, "Radio") > 0);
		new AppRepository(app()).updateGroup(radio, "Music", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
		StandInDevice.settle();
		// After the rename, the old label is gone from the menu and the group is found under its
		// new label.
		assertEquals(-1, menuPosition(activity, "Radio"));
		openMenuEntry(activity, "Music", 0);
		assertEquals("Group: Music", subtitle(activity));

		deleteGroup(activity, radio);
		assertEquals(-1, menuPosition(activity, "Music"));
		// Deleting the shown group falls back to the Other applications view (-3), which is then
		// marked.
		assertEquals(-3L, activity.getCurrentGroupId());
		assertEquals("Other applications", subtitle(activity));
		assertEquals(ALL, labels(activity));
		assertTrue(marked(activity, null, IdResources.other_applications_select_indicator));
	}

	@Test
	public void backLeavesAtOnceOrWithTheSettingOnASecondPress() throws Exception {
		MainActivity activity = launch();
		activity.onBackPressed();
		// With the setting off, a single press finishes the activity.
		assertTrue(activity.isFinishing());

		new AppPreferences(app()).setPressBackTwiceToExit(true);
		activity = launch();
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		// With the setting on, the first press only shows the toast, and a second press soon after
		// finishes the activity.
		assertEquals("Press back again to exit.", ShadowToast.getTextOfLatestToast());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void startUpSyncRunsOnFirstRunAndWhenSetOnly() throws Exception {
		ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class);
		assertEquals(ALL, labels(launch(first)));
		// The first launch syncs and clears the first-run flag, so later launches skip the sync
		// unless the setting asks for it.
		assertFalse(((AmApplication) app()).isFirstRun());
		first.pause().stop().destroy();
		StandInDevice.install(app(), "Radio", "com.example.radio", "com.example.radio.Tuner", 1, "1.0", false, 0, false,
				1440000000000L, 1440000000000L, 4096);
		// Radio is installed after the first sync, so a launch without the sync setting still
		// lists only the original seven apps.
		assertEquals(ALL, labels(launch()));

		new AppPreferences(app()).setSynchronizeOnLaunch(true);
		assertTrue(labels(launch()).contains("Radio"));

		// A launcher entry whose package is gone by the time the sync reads it fails the sync.
		ResolveInfo gone = new ResolveInfo();
		gone.activityInfo = new ActivityInfo();
		gone.activityInfo.packageName = "com.example.gone";
		gone.activityInfo.name = "com.example.gone.Main";
		shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), gone);
		// The failed sync leaves the list as the last good sync left it, so Radio is still shown
		// and the failure toast appears.
		assertTrue(labels(launch()).contains("Radio"));
		assertEquals("Synchronization failed.", ShadowToast.getTextOfLatestToast());
	}
}
