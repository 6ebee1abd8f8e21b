/*
 * Tests the shortcut picker, CreateShortcutActivity, and the group window it targets,
 * ShortcutActivity, on data that a real start-up sync writes. syncDevice installs the
 * StandInDevice apps, launches MainActivity so its sync fills AppRepository, then builds a fixed
 * tree: Games holds Calculator, Puzzle and a starred Weather, plus a subgroup Classic that holds
 * Notes. Picker tests read the result or broadcast intent and check that it targets
 * ShortcutActivity with the right groupId extra, where −1, −2 and −3 select the built-in lists.
 * Window tests open ShortcutActivity through IntentFactory, wait until the grid has laid out
 * cells, and then read labels, stars, titles and window sizes from the views the grid has drawn.
 */
package com.rensanix.am.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.rensanix.am.StandInDevice;
import com.rensanix.am.db.AppRepository;
import com.rensanix.am.model.AppInfo;
import com.rensanix.am.model.Category;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Home-screen shortcuts (CreateShortcutActivity) and the group window they open
 * (ShortcutActivity), on the stand-in device's apps as the app's own sync stores them.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortcutTest {
	/**
	 * Built from the MainActivity context in syncDevice and used both to arrange data and to
	 * delete a group in one test.
	 */
	private AppRepository repository;
	/**
	 * Maps each synced app's label to its row id, so the setup can link apps by name.
	 */
	private final HashMap<String, Long> apps = new HashMap<>();
	/**
	 * Row ids of the seeded Games group and the Classic subgroup created under it.
	 */
	private long games, classic;

	/** Syncs the device by starting the app; Games gets Calculator, Puzzle, starred Weather and a subgroup Classic with Notes. */
	@Before
	public void syncDevice() throws Exception {
		StandInDevice.install(RuntimeEnvironment.getApplication());
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		repository = new AppRepository(main);
		// The sync runs off the main thread, so the setup polls until all seven apps are stored
		// before reading them.
		StandInDevice.idleUntil(() -> repository.getApps(false).size() == 7);
		StandInDevice.settle();
		for (AppInfo app : repository.getApps(false))
			apps.put(app.getLabel(), app.getId());
		for (Category group : repository.getGroups(false, null))
			if (group.getLabel().equals("Games"))
				games = group.getId();
		// Classic is a child of Games, which is why it appears inside the Games window and not in
		// the top-level list of seven groups.
		classic = repository.insertGroup(new Category(games, "Classic", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
		repository.addAppsToGroup(new HashSet<>(Arrays.asList(apps.get("Calculator"), apps.get("Puzzle"), apps.get("Weather"))), games);
		repository.addAppsToGroup(new HashSet<>(Arrays.asList(apps.get("Notes"))), classic);
		repository.setAppStarred(apps.get("Weather"), true);
	}

	// ---- CreateShortcutActivity

	@Test
	public void launcherPickerReturnsTheChosenGroupsShortcut() throws Exception {
		// ACTION_CREATE_SHORTCUT is the launcher's request, and for it the picker answers through
		// setResult rather than a broadcast.
		CreateShortcutActivity picker = picker(new Intent(Intent.ACTION_CREATE_SHORTCUT));
		clickRow((AdapterView<?>) picker.findViewById(IdResources.group_list), "Games");

		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		Intent result = shadowOf(picker).getResultIntent();
		// The result intent has no action; the launcher uses its name, icon and shortcut intent
		// extras.
		assertNull(result.getAction());
		assertEquals("Games", result.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		assertNotNull(result.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON));
		assertGroupIntent(games, result.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT));
	}

	@Test
	public void pickerOtherChoicesAndLeavingWithoutChoice() throws Exception {
		// Each row is button id, expected shortcut name and expected groupId, where null means the
		// shortcut opens MainActivity itself.
		Object[][] entries = {{IdResources.application, "App Manager", null},
				{IdResources.starred_applications, "Starred", -2L},
				{IdResources.application_groups, "Groups", -1L},
				{IdResources.other_applications, "Others", -3L}};
		for (Object[] entry : entries) {
			CreateShortcutActivity picker = picker(new Intent(Intent.ACTION_CREATE_SHORTCUT));
			picker.findViewById((Integer) entry[0]).performClick();
			Intent result = shadowOf(picker).getResultIntent();
			assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
			assertEquals(entry[1], result.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
			assertNotNull(result.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON));
			Intent launch = result.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
			if (entry[2] == null)
				assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
			else
				assertGroupIntent((Long) entry[2], launch);
		}

		CreateShortcutActivity picker = picker(new Intent(Intent.ACTION_CREATE_SHORTCUT));
		// The expander only opens Games to show its subgroup, so the picker must stay open until a
		// row is clicked.
		row((ViewGroup) picker.findViewById(IdResources.group_list), "Games").findViewById(IdResources.expander).performClick();
		StandInDevice.settle();
		assertFalse(picker.isFinishing());
		clickRow((AdapterView<?>) picker.findViewById(IdResources.group_list), "Classic");
		Intent result = shadowOf(picker).getResultIntent();
		assertEquals("Classic", result.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		assertGroupIntent(classic, result.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT));

		CreateShortcutActivity left = picker(new Intent(Intent.ACTION_CREATE_SHORTCUT));
		// Leaving without a choice has to return RESULT_CANCELED with no intent, so the launcher
		// adds nothing.
		left.onBackPressed();
		assertTrue(left.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(left).getResultCode());
		assertNull(shadowOf(left).getResultIntent());
	}

	@Test
	public void settingsCreatesShortcutByBroadcast() throws Exception {
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		settings.findViewById(IdResources.create_shortcut).performClick();
		// Opened from Settings, the picker gets the intent SettingsActivity started and not
		// ACTION_CREATE_SHORTCUT, so it sends the install broadcast and shows a toast instead of
		// returning a result.
		CreateShortcutActivity picker = picker(shadowOf(settings).getNextStartedActivity());
		picker.findViewById(IdResources.starred_applications).performClick();

		assertTrue(picker.isFinishing());
		List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// Only the last broadcast is checked, so earlier broadcasts sent during the sync do not
		// matter.
		Intent install = broadcasts.get(broadcasts.size() - 1);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", install.getAction());
		assertEquals("Starred", install.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		assertGroupIntent(-2L, install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT));
		assertEquals("Shortcut created.", ShadowToast.getTextOfLatestToast());
	}

	// ---- ShortcutActivity

	@Test
	public void shortcutOpensGroupWindow() throws Exception {
		ShortcutActivity window = window(games);
		assertEquals("Games", title(window));
		// With the default settings, subgroups come first and the rest sorts by label, so Classic
		// leads and starred Weather stays in alphabetical place, the only cell with a visible
		// star.
		assertEquals(Arrays.asList("Classic", "Calculator", "Puzzle", "Weather"), labels(window));
		assertEquals(Arrays.asList(View.GONE, View.GONE, View.GONE, View.VISIBLE), stars(window));
	}

	@Test
	public void orderFollowsSubgroupsFirstAndStarredFirst() throws Exception {
		AppPreferences preferences = new AppPreferences(RuntimeEnvironment.getApplication());
		preferences.setStarredFirst(true);
		// Starred first moves Weather up but still after the subgroup; turning subgroups first off
		// then puts Weather first, with Classic sorted among the apps; with both off the list is
		// purely alphabetical.
		assertEquals(Arrays.asList("Classic", "Weather", "Calculator", "Puzzle"), labels(window(games)));
		preferences.setSubgroupsFirst(false);
		assertEquals(Arrays.asList("Weather", "Calculator", "Classic", "Puzzle"), labels(window(games)));
		preferences.setStarredFirst(false);
		assertEquals(Arrays.asList("Calculator", "Classic", "Puzzle", "Weather"), labels(window(games)));
	}

	@Test
	public void sizeAndThemeFollowSettings() throws Exception {
		AppPreferences preferences = new AppPreferences(RuntimeEnvironment.getApplication());
		ShortcutActivity dark = window(games);
		// With auto size on by default, the window height follows the item count, so one-item
		// Classic is shorter than four-item Games.
		int fourItems = dark.getWindow().getAttributes().height;
		assertTrue(window(classic).getWindow().getAttributes().height < fourItems);
		assertEquals(Color.WHITE, ((TextView) dark.findViewById(IdResources.group_label)).getCurrentTextColor());
		// The default 90% opacity becomes a background alpha of round(0.9 × 255) = 230.
		assertEquals(Math.round(0.9f * 255), dark.getWindow().getDecorView().getBackground().getAlpha());

		// With auto size off every window gets the same height, larger than the four-item one, and
		// the white theme switches the title to black text.
		preferences.setAutoSize(false);
		preferences.setBackgroundColor(ColorTheme.WHITE);
		preferences.setBackgroundOpacity(60);
		ShortcutActivity light = window(classic);
		assertTrue(light.getWindow().getAttributes().height > fourItems);
		assertEquals(light.getWindow().getAttributes().height, window(games).getWindow().getAttributes().height);
		assertEquals(Color.BLACK, ((TextView) light.findViewById(IdResources.group_label)).getCurrentTextColor());
		// 60% opacity gives 0.6 × 255 = 153.
		assertEquals(153, light.getWindow().getDecorView().getBackground().getAlpha());
	}

	@Test
	public void windowOpensGroupsInPlaceAndLaunchesApps() throws Exception {
		ShortcutActivity window = window(games);
		// Opening a subgroup replaces the grid's content in the same window, so the test waits for
		// the grid to show Notes.
		clickItem(window, "Classic");
		StandInDevice.idleUntil(() -> labels(window).equals(Arrays.asList("Notes")));
		assertEquals("Classic", title(window));
		window.backButton.performClick();
		// Waiting for four laid-out cells makes sure the Games items can be found and clicked
		// again.
		StandInDevice.idleUntil(() -> window.gridView.getChildCount() == 4);
		assertEquals("Games", title(window));
		assertEquals(View.GONE, window.backButton.getVisibility());

		clickItem(window, "Puzzle");
		// Starting an app uses the package's launcher activity and closes the group window.
		Intent launched = shadowOf(window).getNextStartedActivity();
		assertEquals("com.example.puzzle.Game", launched.getComponent().getClassName());
		assertTrue(launched.hasCategory(Intent.CATEGORY_LAUNCHER));
		assertTrue(window.isFinishing());
	}

	@Test
	public void builtInListsAndBackUpToTheShortcutsList() throws Exception {
		ShortcutActivity starred = window(-2);
		assertEquals("Starred applications", title(starred));
		assertEquals(Arrays.asList("Weather"), labels(starred));
		ShortcutActivity other = window(-3);
		assertEquals("Other applications", title(other));
		// Other applications lists the apps linked to no group, here the three that syncDevice
		// left ungrouped.
		assertEquals(Arrays.asList("App Manager", "Camera", "Maps"), labels(other));

		ShortcutActivity window = window(-1);
		assertEquals("Application groups", title(window));
		// The top-level groups list shows the seven seeded groups; Classic is nested under Games
		// and is not counted.
		assertEquals(7, window.gridView.getCount());
		clickItem(window, "Games");
		// Four cells laid out: the grid has drawn the group's items, so they can be tapped.
		StandInDevice.idleUntil(() -> "Games".equals(title(window)) && window.gridView.getChildCount() == 4);
		clickItem(window, "Classic");
		StandInDevice.idleUntil(() -> labels(window).equals(Arrays.asList("Notes")));
		window.backButton.performClick();
		StandInDevice.idleUntil(() -> "Games".equals(title(window)) && labels(window).size() == 4);
		// Entered from the groups list, even Games has a level above it, so the back button stays
		// visible until the top list.
		assertEquals(View.VISIBLE, window.backButton.getVisibility());
		window.backButton.performClick();
		StandInDevice.idleUntil(() -> labels(window).size() == 7);
		assertEquals("Application groups", title(window));
		assertEquals(View.GONE, window.backButton.getVisibility());
	}

	@Test
	public void longPressOpensMenusAndTouchOutsideCloses() throws Exception {
		ShortcutActivity window = window(games);
		// A long press opens GroupEditDialog for a subgroup and ApplicationContextMenuDialog for
		// an app, each found by its fragment tag.
		longPress(window, "Classic");
		longPress(window, "Weather");
		StandInDevice.settle();
		assertNotNull(window.getSupportFragmentManager().findFragmentByTag(GroupEditDialog.tag));
		assertNotNull(window.getSupportFragmentManager().findFragmentByTag(ApplicationContextMenuDialog.TAG));
		// A touch inside the window at (5, 5) keeps it open; one at negative coordinates lies
		// outside the window and closes it.
		window.dispatchTouchEvent(touch(5, 5));
		assertFalse(window.isFinishing());
		window.dispatchTouchEvent(touch(-100, -100));
		assertTrue(window.isFinishing());
	}

	@Test
	public void missingGroupOrAppShowsNotFoundAndCloses() throws Exception {
		Intent noGroup = IntentFactory.buildGroupIntent(RuntimeEnvironment.getApplication(), 0);
		// Without the groupId extra, the activity shows the not-found toast and finishes during
		// setup.
		noGroup.removeExtra("groupId");
		ShortcutActivity missing = Robolectric.buildActivity(ShortcutActivity.class, noGroup).setup().get();
		assertTrue(missing.isFinishing());
		assertEquals("Group not found.", ShadowToast.getTextOfLatestToast());

		ShadowToast.reset();
		// A deleted group is only found missing after the lookup completes, hence the settle
		// before checking.
		repository.deleteGroup(classic);
		ShortcutActivity deleted = Robolectric.buildActivity(ShortcutActivity.class,
				IntentFactory.buildGroupIntent(RuntimeEnvironment.getApplication(), classic)).setup().get();
		StandInDevice.settle();
		assertTrue(deleted.isFinishing());
		assertEquals("Group not found.", ShadowToast.getTextOfLatestToast());

		// checkActivities(true) makes starting an activity fail when nothing resolves it, so
		// removing the Puzzle package leads to the not-found toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("com.example.puzzle");
		ShortcutActivity window = window(games);
		clickItem(window, "Puzzle");
		assertEquals("Application not found.", ShadowToast.getTextOfLatestToast());
		assertTrue(window.isFinishing());
	}

	// ---- helpers

	private static CreateShortcutActivity picker(Intent intent) throws Exception {
		CreateShortcutActivity picker = Robolectric.buildActivity(CreateShortcutActivity.class, intent).setup().get();
		// Settling lets the group list finish loading so its rows exist as child views.
		StandInDevice.settle();
		return picker;
	}

	private static ShortcutActivity window(long groupId) throws Exception {
		ShortcutActivity window = Robolectric.buildActivity(ShortcutActivity.class,
				IntentFactory.buildGroupIntent(RuntimeEnvironment.getApplication(), groupId)).setup().get();
		// getCount() > 0 means the adapter has data; getChildCount() > 0 means the grid has laid
		// out cells that the helpers can read.
		StandInDevice.idleUntil(() -> window.gridView.getCount() > 0 && window.gridView.getChildCount() > 0);
		StandInDevice.settle();
		return window;
	}

	private static void assertGroupIntent(long groupId, Intent launch) {
		assertEquals(ShortcutActivity.class.getName(), launch.getComponent().getClassName());
		// A missing groupId extra reads as 0, which matches none of the ids these tests expect.
		assertEquals(groupId, launch.getLongExtra("groupId", 0));
	}

	/**
	 * Only scans the rows the list has laid out, so a label that is scrolled off or not yet drawn
	 * fails the test rather than returning null.
	 */
	private static View row(ViewGroup list, String label) {
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView text = (TextView) list.getChildAt(i).findViewById(IdResources.label);
			if (text != null && label.contentEquals(text.getText()))
				return list.getChildAt(i);
		}
		fail("no row " + label);
		return null;
	}

	private static void clickRow(AdapterView<?> list, String label) {
		View row = row(list, label);
		int position = list.getPositionForView(row);
		// performItemClick passes the position and item id the way a tap would, so the activity's
		// item listener sees the same arguments.
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
	}

	private static void clickItem(ShortcutActivity window, String label) {
		clickRow(window.gridView, label);
	}

	private static void longPress(ShortcutActivity window, String label) {
		View item = row(window.gridView, label);
		int position = window.gridView.getPositionForView(item);
		// Calls the long-click listener directly, because performing a long click on the view
		// would not carry the grid position and id.
		window.gridView.getOnItemLongClickListener().onItemLongClick(window.gridView, item, position,
				window.gridView.getItemIdAtPosition(position));
	}

	private static String title(ShortcutActivity window) {
		return ((TextView) window.findViewById(IdResources.group_label)).getText().toString();
	}

	/**
	 * Reads the laid-out cells in display order, so the lists compared in the tests follow the
	 * window's sort order.
	 */
	private static List<String> labels(ShortcutActivity window) {
		List<String> labels = new ArrayList<>();
		for (int i = 0; i < window.gridView.getChildCount(); i++)
			labels.add(((TextView) window.gridView.getChildAt(i).findViewById(IdResources.label)).getText().toString());
		return labels;
	}

	private static List<Integer> stars(ShortcutActivity window) {
		List<Integer> stars = new ArrayList<>();
		for (int i = 0; i < window.gridView.getChildCount(); i++)
			stars.add(window.gridView.getChildAt(i).findViewById(IdResources.star).getVisibility());
		return stars;
	}

	private static MotionEvent touch(float x, float y) {
		long now = SystemClock.uptimeMillis();
		// A lone ACTION_DOWN at the current time is all that the activity needs to decide whether
		// the touch is inside the window.
		return MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
	}
}
