package com.rensanix.am.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Vibrator;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.rensanix.am.StandInDevice;
import com.rensanix.am.db.AppRepository;
import com.rensanix.am.db.DataProvider;
import com.rensanix.am.model.Category;
import com.rensanix.am.model.GroupedAppInfo;
import com.rensanix.utils.UiUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/** New group and subgroup, the icon chooser, the group menu, its edit tab, add applications. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GroupDialogsTest {
	private MainActivity activity;
	private AppRepository repository;

	private void launch() throws Exception {
		StandInDevice.install(RuntimeEnvironment.getApplication());
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Waits until the main list has items, so the apps exist before the tests read ids from
		// the repository.
		StandInDevice.idleUntil(() -> StartApp.shownList(activity) != null && StartApp.shownList(activity).getCount() > 0);
		StandInDevice.settle();
		repository = new AppRepository(activity);
		activity.toggle();
	}

	@SuppressWarnings("unchecked")
	static <T extends DialogFragment> T shown(FragmentActivity activity, String tag) throws InterruptedException {
		StandInDevice.settle();
		return (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
	}

	static void click(DialogFragment dialog, int id) throws InterruptedException {
		dialog.getView().findViewById(id).performClick();
		StandInDevice.settle();
	}

	static void tap(AdapterView<?> view, int position) throws InterruptedException {
		StandInDevice.settle();
		// getChildAt counts from the first visible position, so the adapter position is shifted by
		// it; a position outside the laid-out cells gives null and fails the assert.
		View cell = view.getChildAt(position - view.getFirstVisiblePosition());
		assertNotNull("cell " + position + " laid out", cell);
		view.performItemClick(cell, position, view.getItemIdAtPosition(position));
		StandInDevice.settle();
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static Bitmap image(View root, int id) {
		// Assumes the ImageView holds a BitmapDrawable and throws ClassCastException otherwise.
		return ((BitmapDrawable) ((ImageView) root.findViewById(id)).getDrawable()).getBitmap();
	}

	private ExpandableListView menu() throws InterruptedException {
		StandInDevice.settle();
		return find(activity.findViewById(R.id.menu_frame));
	}

	/**
	 * Depth-first search that returns the first ExpandableListView in the tree, or null if there
	 * is none.
	 */
	private static ExpandableListView find(View view) {
		if (view instanceof ExpandableListView)
			return (ExpandableListView) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ExpandableListView found = find(((ViewGroup) view).getChildAt(i));
				if (found != null)
					return found;
			}
		return null;
	}

	/** The menu's row of the group with this label (scrolled into view), or null. */
	private View menuRow(String label) throws InterruptedException {
		ExpandableListView list = menu();
		int group = indexOf(label);
		if (group < 0)
			return null;
		// The group index becomes a flat position, where expanded children shift later groups
		// down. setSelection scrolls it into view, and the child index is then taken relative to
		// the first visible row.
		int position = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
		list.setSelection(position);
		StandInDevice.settle();
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	private GroupEditDialog openGroupMenu(String label) throws InterruptedException {
		menuRow(label).findViewById(R.id.open_context_menu).performClick();
		return shown(activity, GroupEditDialog.tag);
	}

	private Category group(long parentId, String label) {
		// Only two levels are searched: a parent id of -1 matches top-level groups by label, and
		// any other id matches a label among that top-level group's children.
		for (Category top : repository.getGroups(true, null)) {
			if (parentId == -1 && top.getLabel().equals(label))
				return top;
			if (top.getId() == parentId && top.getChildren() != null)
				for (Object child : top.getChildren())
					if (((Category) child).getLabel().equals(label))
						return (Category) child;
		}
		return null;
	}

	private long addGroup(long parentId, String label) {
		return repository.insertGroup(new Category(parentId, label, new IconLoader(activity).loadResourceIcon(DrawableIds.ic_default_group)));
	}

	@Test
	public void newGroupFromTheMenu() throws Exception {
		launch();
		activity.findViewById(R.id.new_group).performClick();
		NewGroupDialogFragment dialog = shown(activity, NewGroupDialogFragment.TAG);
		View view = dialog.getView();
		assertEquals("New group", text(view, R.id.title_label));
		assertTrue(image(view, R.id.group_icon).sameAs(new IconLoader(activity).loadResourceIcon(DrawableIds.ic_default_group)));
		View ok = view.findViewById(R.id.ok);
		// OK starts disabled and stays so for a blank label; " Travel " is then saved as "Travel",
		// so the label is trimmed.
		assertFalse(ok.isEnabled());
		EditText label = (EditText) view.findViewById(R.id.group_label);
		label.setText("   ");
		assertFalse(ok.isEnabled());
		label.setText(" Travel ");
		click(dialog, R.id.ok);

		assertFalse(dialog.isAdded());
		assertNotNull(group(-1, "Travel"));
		assertEquals("Travel", text(menuRow("Travel"), R.id.label));

		activity.findViewById(R.id.new_group).performClick();
		dialog = shown(activity, NewGroupDialogFragment.TAG);
		((EditText) dialog.getView().findViewById(R.id.group_label)).setText("Games");
		click(dialog, R.id.ok);
		// A second top-level "Games" is refused with a toast, the dialog stays open, and the count
		// stays at 8, the total with Travel added.
		assertEquals("A group with this name already exists.", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.getDialog().isShowing());
		assertEquals(8, repository.getGroups(false, null).size());
	}

	@Test
	public void iconChooserHandsThePickedIconToTheDialog() throws Exception {
		launch();
		activity.findViewById(R.id.new_group).performClick();
		NewGroupDialogFragment newGroup = shown(activity, NewGroupDialogFragment.TAG);
		click(newGroup, R.id.choose_icon);
		IconChooserFragment chooser = shown(activity, IconChooserFragment.TAG);
		View view = chooser.getView();
		GridView grid = (GridView) view.findViewById(R.id.icon_set_grid);
		// The first icon set shows 76 icons and hides the memo; list entry 1 switches to
		// application icons, 7 entries starting with "App Manager".
		assertEquals(76, grid.getCount());
		assertEquals(View.GONE, view.findViewById(R.id.icon_set_memo).getVisibility());

		click(chooser, R.id.choose_icon_set);
		assertTrue(chooser.popupWindow.isShowing());
		ListView sources = (ListView) chooser.popupWindow.getContentView().findViewById(R.id.choose_icon_set_popup_menu_list);
		tap(sources, 1);
		assertFalse(chooser.popupWindow.isShowing());
		assertEquals("Application icons", text(view, R.id.choose_icon_set));
		assertEquals(7, grid.getCount());
		assertEquals("App Manager", text(grid.getChildAt(0), R.id.label));

		// Choosing list entry 2, the file set, creates the icons folder when it is missing. The
		// memo names the folder and the best size; with a size of 48, for example, it ends "(48×48
		// pixels fit best)".
		File icons = AppConstants.getIconsDir();
		assertFalse(icons.exists());
		click(chooser, R.id.choose_icon_set);
		tap(sources, 2);
		assertTrue(icons.isDirectory());
		assertEquals(0, grid.getCount());
		int size = new IconSizer(activity).getIconSize();
		assertEquals("PNG files in " + icons + " (" + size + "\u00d7" + size + " pixels fit best)", text(view, R.id.icon_set_memo));

		File star = new File(icons, "star.png");
		Files.copy(new File("res/raw/k_001.png").toPath(), star.toPath());
		// Switches to entry 0 and back to entry 2, so the grid reloads and lists the new star.png.
		click(chooser, R.id.choose_icon_set);
		tap(sources, 0);
		click(chooser, R.id.choose_icon_set);
		tap(sources, 2);
		assertEquals("star.png", text(grid.getChildAt(0), R.id.label));
		// Picking an icon closes the chooser and hands the bitmap to the NewGroupDialogFragment
		// that opened it.
		tap(grid, 0);
		assertFalse(chooser.isAdded());
		assertTrue(image(newGroup.getView(), R.id.group_icon).sameAs(new IconLoader(activity).loadFile(star)));
	}

	@Test
	public void groupMenuDeletesAfterConfirmation() throws Exception {
		launch();
		long games = group(-1, "Games").getId();
		// Puzzles is a sub group of Games, and one app is linked to both, so deleting Games must
		// remove the sub group and every link too.
		long puzzles = addGroup(games, "Puzzles");
		HashSet<Long> apps = new HashSet<>();
		apps.add(repository.getApps(false).get(0).getId());
		repository.addAppsToGroup(apps, games);
		repository.addAppsToGroup(apps, puzzles);

		GroupEditDialog menu = openGroupMenu("Games");
		assertEquals("Games", text(menu.getView(), R.id.title_label));
		// A top-level group has no parent, so the sub label line is hidden.
		assertEquals(View.GONE, menu.getView().findViewById(R.id.title_sub_label).getVisibility());
		tap(actions(menu), 0);
		ConfirmDialogFragment confirm = shown(activity, ConfirmDialogFragment.TAG);
		assertEquals("Games", text(confirm.getView(), R.id.title_label));
		click(confirm, R.id.ok);

		assertNull(repository.getGroup(games, false));
		assertNull(repository.getGroup(puzzles, false));
		for (GroupedAppInfo app : repository.getAppsWithGroups(false))
			assertNull(app.getGroupIds());
		// Deletion also broadcasts the launcher's uninstall-shortcut action, naming the group and
		// carrying its id under "groupId" in the shortcut intent.
		Intent uninstall = lastBroadcast();
		assertEquals("com.android.launcher.action.UNINSTALL_SHORTCUT", uninstall.getAction());
		assertEquals("Games", uninstall.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		assertEquals(games, ((Intent) uninstall.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT)).getLongExtra("groupId", 0));
		assertNull(menuRow("Games"));
	}

	@Test
	public void groupMenuCreatesShortcutAndSubgroup() throws Exception {
		launch();
		long games = group(-1, "Games").getId();
		tap(actions(openGroupMenu("Games")), 1);
		Intent install = lastBroadcast();
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", install.getAction());
		assertEquals("Games", install.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		assertNotNull(install.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON));
		assertEquals(games, ((Intent) install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT)).getLongExtra("groupId", 0));
		assertEquals("Shortcut created.", ShadowToast.getTextOfLatestToast());

		// Action 2 opens a subgroup dialog titled with the parent's label. A subgroup may share
		// its parent's label; only the top-level duplicate check refuses "Games".
		tap(actions(openGroupMenu("Games")), 2);
		NewGroupDialogFragment dialog = shown(activity, NewGroupDialogFragment.TAG);
		assertEquals("Games", text(dialog.getView(), R.id.title_label));
		assertEquals("New subgroup", text(dialog.getView(), R.id.title_sub_label));
		((EditText) dialog.getView().findViewById(R.id.group_label)).setText("Games");
		click(dialog, R.id.ok);
		assertNotNull(group(games, "Games"));
		assertEquals(1, menu().getExpandableListAdapter().getChildrenCount(indexOf("Games")));
	}

	@Test
	public void subgroupMenuFromTheShortcutWindowOnlyVibratesForNewSubgroup() throws Exception {
		launch();
		long games = group(-1, "Games").getId();
		addGroup(games, "Puzzles");
		ShortcutActivity window = Robolectric.buildActivity(ShortcutActivity.class, IntentFactory.buildGroupIntent(activity, games)).setup().get();
		StandInDevice.idleUntil(() -> window.gridView.getCount() == 1);
		StandInDevice.settle();
		// Calls the grid's long-click listener directly on the first cell, the one Puzzles
		// subgroup shown in the Games window.
		window.gridView.getOnItemLongClickListener().onItemLongClick(window.gridView, window.gridView.getChildAt(0), 0, window.gridView.getItemIdAtPosition(0));
		GroupEditDialog menu = shown(window, GroupEditDialog.tag);
		assertEquals("Puzzles", text(menu.getView(), R.id.title_label));
		assertEquals("Parent group: Games", text(menu.getView(), R.id.title_sub_label));
		// For a subgroup, action 2 only vibrates for 20 ms; no NewGroupDialogFragment opens and
		// the menu stays up.
		tap(actions(menu), 2);
		assertEquals(20, shadowOf((Vibrator) window.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		assertTrue(menu.getDialog().isShowing());
		assertNull(window.getSupportFragmentManager().findFragmentByTag(NewGroupDialogFragment.TAG));
	}

	@Test
	public void editTabRenamesAndChangesTheIcon() throws Exception {
		launch();
		long games = group(-1, "Games").getId();
		View row = menuRow("Games");
		// Clicking the group row selects it, and the action bar subtitle then names the group; the
		// rename must update that subtitle.
		menu().performItemClick(row, menu().getPositionForView(row), games);
		StandInDevice.settle();
		assertEquals("Group: Games", activity.getSupportActionBar().getSubtitle());

		GroupEditDialog menu = openGroupMenu("Games");
		click(menu, R.id.tab_indicator_edit);
		assertEquals(1, ((ViewPager) menu.getView().findViewById(R.id.pager)).getCurrentItem());
		((EditText) menu.getView().findViewById(R.id.group_label)).setText("Fun");
		click(menu, R.id.choose_icon);
		IconChooserFragment chooser = shown(activity, IconChooserFragment.TAG);
		// Picks icon 3 of the default set, which must differ from the current icon for the later
		// comparison to mean anything.
		tap((GridView) chooser.getView().findViewById(R.id.icon_set_grid), 3);
		Bitmap chosen = image(menu.getView(), R.id.group_icon);
		assertFalse(chosen.sameAs(group(-1, "Games").getIcon()));
		click(menu, R.id.ok);

		assertFalse(menu.isAdded());
		Category saved = repository.getGroup(games, true);
		assertEquals("Fun", saved.getLabel());
		assertTrue(saved.getIcon().sameAs(chosen));
		assertEquals("Group: Fun", activity.getSupportActionBar().getSubtitle());
	}

	@Test
	public void editTabKeepsTakenLabelsAndWritesNothingUnchanged() throws Exception {
		launch();
		int[] writes = {0};
		// Counts change notifications on appWithGroupsJoinUri and the URIs below it. Neither the
		// refused rename nor " Games " (the current label once trimmed) may write anything.
		activity.getContentResolver().registerContentObserver(DataProvider.appWithGroupsJoinUri, true, new ContentObserver(null) {
			@Override
			public void onChange(boolean selfChange) {
				writes[0]++;
			}
		});
		GroupEditDialog menu = openGroupMenu("Games");
		click(menu, R.id.tab_indicator_edit);
		EditText label = (EditText) menu.getView().findViewById(R.id.group_label);
		label.setText(" ");
		assertFalse(menu.getView().findViewById(R.id.ok).isEnabled());
		label.setText("Finance");
		click(menu, R.id.ok);
		assertEquals("A group with this name already exists.", ShadowToast.getTextOfLatestToast());
		assertTrue(menu.getDialog().isShowing());
		assertNotNull(group(-1, "Games"));

		label.setText(" Games ");
		click(menu, R.id.ok);
		assertFalse(menu.isAdded());
		assertEquals(0, writes[0]);
	}

	@Test
	public void addApplicationsAddsTheSelectedAppsInNoGroup() throws Exception {
		launch();
		long games = group(-1, "Games").getId();
		HashSet<Long> calculator = new HashSet<>();
		calculator.add(repository.getAppsByPackage("com.example.calculator", false).get(0).getId());
		// Putting the calculator in System keeps it off the add list, which offers only apps in no
		// group.
		repository.addAppsToGroup(calculator, group(-1, "System").getId());

		tap(actions(openGroupMenu("Games")), 3);
		AddApplicationsDialog dialog = shown(activity, AddApplicationsDialog.TAG);
		assertEquals("Add applications", text(dialog.getView(), R.id.title_sub_label));
		GridView grid = (GridView) dialog.getView().findViewById(R.id.gridview);
		assertEquals(6, grid.getCount());
		assertEquals("Camera", text(grid.getChildAt(1), R.id.label));
		int selected = activity.getResources().getColor(ColorIds.holo_blue_light_light);
		// A tap marks a cell with the selection colour and a second tap clears it; cells 1 and 2
		// are then selected and added.
		tap(grid, 1);
		assertEquals(selected, ((ColorDrawable) grid.getChildAt(1).getBackground()).getColor());
		tap(grid, 1);
		assertNotEquals(selected, ((ColorDrawable) grid.getChildAt(1).getBackground()).getColor());
		tap(grid, 1);
		tap(grid, 2);
		click(dialog, R.id.ok);

		assertFalse(dialog.isAdded());
		ArrayList<String> inGames = new ArrayList<>();
		for (GroupedAppInfo app : repository.getAppsWithGroups(false))
			if ("Games".equals(app.getGroupLabels()))
				inGames.add(app.getLabel());
		Collections.sort(inGames);
		assertEquals(Arrays.asList("Camera", "Maps"), inGames);

		tap(actions(openGroupMenu("Games")), 3);
		dialog = shown(activity, AddApplicationsDialog.TAG);
		// Reopening offers 4 apps, the 6 minus the 2 just added.
		assertEquals(4, ((GridView) dialog.getView().findViewById(R.id.gridview)).getCount());
		dialog.getDialog().onBackPressed();
		assertNull(shown(activity, AddApplicationsDialog.TAG));
	}

	@Test
	public void missingGroupsCloseTheDialogsWithAToast() throws Exception {
		launch();
		// 9999 is an id no group has; each dialog must close itself and show "Group not found.".
		// ShadowToast.reset between checks makes each assertion see its own toast.
		UiUtils.showDialog(activity, NewGroupDialogFragment.newInstance(9999), NewGroupDialogFragment.TAG);
		assertNull(shown(activity, NewGroupDialogFragment.TAG));
		assertEquals("Group not found.", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		UiUtils.showDialog(activity, GroupEditDialog.newInstance(9999), GroupEditDialog.tag);
		assertNull(shown(activity, GroupEditDialog.tag));
		assertEquals("Group not found.", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		UiUtils.showDialog(activity, AddApplicationsDialog.newInstance(9999), AddApplicationsDialog.TAG);
		assertNull(shown(activity, AddApplicationsDialog.TAG));
		assertEquals("Group not found.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void iconFolderThatCannotBeMadeGivesAToast() throws Exception {
		launch();
		// A plain file at the icons folder's parent path stops the folder from being created, so
		// choosing the file set gives the failure toast and an empty grid.
		assertTrue(AppConstants.getIconsDir().getParentFile().createNewFile());
		UiUtils.showDialog(activity, IconChooserFragment.newInstance(NewGroupDialogFragment.TAG), IconChooserFragment.TAG);
		IconChooserFragment chooser = shown(activity, IconChooserFragment.TAG);
		click(chooser, R.id.choose_icon_set);
		tap((ListView) chooser.popupWindow.getContentView().findViewById(R.id.choose_icon_set_popup_menu_list), 2);
		assertEquals("Failed to load the icon files.", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((GridView) chooser.getView().findViewById(R.id.icon_set_grid)).getCount());
	}

	private GridView actions(GroupEditDialog menu) {
		return (GridView) menu.getView().findViewById(R.id.action_grid);
	}

	private Intent lastBroadcast() {
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// Returns the most recent broadcast the application sent; it throws if none was sent.
		return sent.get(sent.size() - 1);
	}

	private int indexOf(String label) throws InterruptedException {
		ExpandableListView list = menu();
		// Returns the group's index among the menu adapter's top-level entries by label, or -1,
		// which makes menuRow return null.
		for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++)
			if (((Category) list.getExpandableListAdapter().getGroup(i)).getLabel().equals(label))
				return i;
		return -1;
	}
}
