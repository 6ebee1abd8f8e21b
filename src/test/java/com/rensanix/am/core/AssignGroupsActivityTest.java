/*
 * Robolectric tests of AssignGroupsActivity started directly with an applicationId extra. Setup
 * installs the apps and lets MainActivity sync them into the repository, then destroys that
 * activity. It then creates a group with a child group and assigns Maps only to the child. Tests
 * tick check boxes by visible row and read Maps' stored group ids back as a comma-separated
 * string.
 */
package com.rensanix.am.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.rensanix.am.StandInDevice;
import com.rensanix.am.db.AppRepository;
import com.rensanix.am.model.Category;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;

/** The group assignment screen, started with an application id as the new-app notification starts it. */
@RunWith(RobolectricTestRunner.class)
public class AssignGroupsActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final AppRepository repository = new AppRepository(app);
	/**
	 * Row ids of Maps and of the two groups that install creates.
	 */
	private long maps, travel, offline;

	@Before
	public void install() throws Exception {
		StandInDevice.install(app);
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		StandInDevice.idleUntil(() -> !repository.getAppsByPackage("com.example.maps", false).isEmpty());
		StandInDevice.settle();
		// Closed once it has synced, so its loaders do not reload in the background as the test ends.
		main.pause().stop().destroy();
		maps = repository.getAppsByPackage("com.example.maps", false).get(0).getId();
		travel = repository.insertGroup(new Category(-1, "A Travel", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
		// Passing travel as the parent id makes Offline a child of Travel.
		offline = repository.insertGroup(new Category(travel, "Offline", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
		repository.setGroupsForApp(maps, new HashSet<>(Arrays.asList(offline)));
	}

	private AssignGroupsActivity start(long applicationId) {
		// The extra key must be applicationId, the key the activity reads.
		Intent intent = new Intent(app, AssignGroupsActivity.class).putExtra("applicationId", applicationId);
		return Robolectric.buildActivity(AssignGroupsActivity.class, intent).setup().get();
	}

	private static CheckBox checkBox(AssignGroupsActivity activity, int row) {
		ExpandableListView list = (ExpandableListView) activity.findViewById(IdResources.group_list);
		// Row is an index among visible children. Here row 0 is Travel and row 1 is Offline, as
		// the test's checked states show.
		return (CheckBox) list.getChildAt(row).findViewById(IdResources.checkbox);
	}

	private String groupIds() {
		return repository.getAppWithGroups(maps, false).getGroupIds();
	}

	@Test
	public void okStoresTheCheckedGroupsAndCancelCloses() throws Exception {
		AssignGroupsActivity activity = start(maps);
		assertEquals("Maps", ((TextView) activity.findViewById(IdResources.title_label)).getText().toString());
		assertEquals("Assign groups", ((TextView) activity.findViewById(IdResources.title_sub_label)).getText().toString());
		// Only Offline starts checked, matching the set stored in install.
		assertFalse(checkBox(activity, 0).isChecked());
		assertTrue(checkBox(activity, 1).isChecked());
		checkBox(activity, 0).performClick();
		checkBox(activity, 1).performClick();
		// OK replaces the stored set, so after both toggles only Travel remains and getGroupIds is
		// just its id.
		activity.findViewById(IdResources.ok).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(String.valueOf(travel), groupIds());

		activity = start(maps);
		checkBox(activity, 0).performClick();
		// Cancel finishes without writing, so the set from the first round remains.
		activity.findViewById(IdResources.cancel).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(String.valueOf(travel), groupIds());
	}

	@Test
	public void unknownApplicationShowsTheToastAndCloses() {
		// 999 matches no application, so the activity shows a toast and finishes during setup.
		assertTrue(start(999).isFinishing());
		assertEquals("Application not found.", ShadowToast.getTextOfLatestToast());
	}
}
