/*
 * Tests AppRepository, DataProvider and GroupImporter against a fresh provider database in each
 * Robolectric test. The first open seeds seven top-level groups and no apps, so each test's counts
 * start from those seven. Apps are keyed by package and activity name, and group links join apps
 * to groups; the views under GroupSubItemsContract and GroupWithSubItemCountContract are read
 * directly through the ContentResolver to check counts and labels. The import tests show that
 * GroupImporter replaces all groups, links and stars in one step, and that a bad reference leaves
 * the earlier state untouched.
 */
package com.rensanix.am.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.rensanix.am.model.AppInfo;
import com.rensanix.am.model.Category;
import com.rensanix.am.model.GroupedAppInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/** The data layer's jobs, through the app's own provider as AppRepository reaches it. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
	private Context context;
	private ContentResolver resolver;
	private AppRepository repository;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		resolver = context.getContentResolver();
		repository = new AppRepository(context);
	}

	/**
	 * Builds a complete, available app with fixed times and a 4 × 4 icon; tests change single
	 * fields from here.
	 */
	static AppInfo app(String packageName, String activity, String label) {
		AppInfo app = new AppInfo();
		app.setPackageName(packageName);
		app.setActivityName(activity);
		app.setVersionCode(1);
		app.setVersionName("1.0");
		app.setLanguage("en");
		app.setLabel(label);
		app.setIcon(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
		app.setInstallTime(new Date(1000));
		app.setUpdateTime(new Date(2000));
		app.setApkSize(123);
		app.setAvailable(true);
		return app;
	}

	/**
	 * A parent id of −1 makes a top-level group.
	 */
	private long group(long parentId, String label) {
		return repository.insertGroup(new Category(parentId, label, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
	}

	private long count(long groupId) {
		// With the group id passed as the selection string and _count as the projection, the view
		// returns one row holding the number of items in that group.
		try (Cursor c = resolver.query(GroupSubItemsContract.CONTENT_URI, new String[]{"_count"}, String.valueOf(groupId), null, null)) {
			c.moveToFirst();
			return c.getLong(0);
		}
	}

	private List<String> itemLabels(long groupId) {
		List<String> labels = new ArrayList<>();
		// A null projection with a group id returns the items themselves, here sorted by label.
		try (Cursor c = resolver.query(GroupSubItemsContract.CONTENT_URI, null, String.valueOf(groupId), null, "label")) {
			while (c.moveToNext())
				labels.add(c.getString(c.getColumnIndex("label")));
		}
		return labels;
	}

	private int linkCount() {
		// Counts joined app rows that have a group, which is the number of app-to-group links.
		try (Cursor c = resolver.query(DataProvider.appWithGroupsJoinUri, new String[]{"app2group.group_id"}, "app2group.group_id is not null", null, null)) {
			return c.getCount();
		}
	}

	@Test
	public void firstOpenCreatesSchemaAndSeedsTheSevenDefaultGroups() {
		// Ordering by _id gives the order the groups were seeded in.
		ArrayList<Category> groups = repository.getGroups(true, "_id");
		List<String> labels = new ArrayList<>();
		for (Category group : groups) {
			labels.add(group.getLabel());
			// Every seeded group is top-level, so none has children.
			assertNull(group.getChildren());
			byte[] png = group.getIconBytes();
			assertNotNull(BitmapFactory.decodeByteArray(png, 0, png.length));
		}
		assertEquals(Arrays.asList("System", "Shopping", "Finance", "Social", "Internet", "Games", "Utilities"), labels);
		assertTrue(repository.getApps(false).isEmpty());
	}

	@Test
	public void insertingTheSameAppAgainUpdatesItsRowAndKeepsTheStar() {
		long id = repository.insertApp(app("p.one", ".Main", "One"));
		repository.setAppStarred(id, true);
		AppInfo again = app("p.one", ".Main", "One renamed");
		again.setStarred(false);
		// Same package and activity maps to the same row, so insertApp returns the existing id
		// rather than adding a row.
		assertEquals(id, repository.insertApp(again));

		ArrayList<AppInfo> apps = repository.getApps(true);
		assertEquals(1, apps.size());
		assertEquals("One renamed", apps.get(0).getLabel());
		// The star stays even though the second insert carried starred = false, and the install
		// time stays at the first value.
		assertTrue(apps.get(0).isStarred());
		assertNotNull(apps.get(0).getIcon());
		assertEquals(new Date(1000), apps.get(0).getInstallTime());
	}

	@Test
	public void applyAppChangesInsertsUpdatesAndMarksUnavailableInOneBatch() throws Exception {
		AppInfo kept = app("p.kept", ".Main", "Kept");
		kept.setId(repository.insertApp(kept));
		AppInfo gone = app("p.gone", ".Main", "Gone");
		gone.setId(repository.insertApp(gone));
		repository.setAppStarred(kept.getId(), true);

		kept.setVersionCode(2);
		kept.setStarred(false);
		repository.applyAppChanges(Collections.singletonList(app("p.new", ".Main", "New")),
				Collections.singletonList(kept), Collections.singletonList(gone));

		HashMap<String, AppInfo> available = repository.getAvailableAppMap(false);
		// Map keys are package and activity joined by a bar; the gone app is missing here yet
		// still counted below, because it is only marked unavailable.
		assertEquals(new HashSet<>(Arrays.asList("p.kept|.Main", "p.new|.Main")), available.keySet());
		assertEquals(2, available.get("p.kept|.Main").getVersionCode());
		// The update takes the new version code but keeps the stored star.
		assertTrue(available.get("p.kept|.Main").isStarred());
		assertEquals(3, repository.getApps(false).size());
	}

	@Test
	public void updateAppStorageStateSetsEveryRowOfThePackage() {
		repository.insertApp(app("p.sd", ".A", "A"));
		repository.insertApp(app("p.sd", ".B", "B"));
		repository.insertApp(app("p.other", ".Main", "Other"));

		// Applies external storage = true and available = false to both activities of p.sd and
		// leaves p.other as it was.
		repository.updateAppStorageState("p.sd", true, false);

		for (AppInfo app : repository.getApps(false)) {
			boolean sd = app.getPackageName().equals("p.sd");
			assertEquals(sd, app.isOnExternalStorage());
			assertEquals(!sd, app.isAvailable());
		}
	}

	@Test
	public void deleteAppsByPackageAlsoDropsItsLinks() throws Exception {
		long a = repository.insertApp(app("p.del", ".A", "A"));
		long b = repository.insertApp(app("p.stay", ".B", "B"));
		long g = group(-1, "Mine");
		repository.addAppsToGroup(new HashSet<>(Arrays.asList(a, b)), g);

		repository.deleteAppsByPackage("p.del");

		assertEquals(1, repository.getApps(false).size());
		// Only p.stay's link remains, so the group now counts one item.
		assertEquals(1, linkCount());
		assertEquals(1, count(g));
	}

	@Test
	public void groupsAreInsertedListedUpdatedAndDeletedWithSubgroupsAndLinks() throws Exception {
		long parent = group(-1, "Work");
		long child = group(parent, "Mail");
		group(parent, "Chat");
		group(-1, "Mail");
		try {
			// A label must be unique under one parent; Mail can exist at the top level and under
			// Work, but not twice under Work.
			group(parent, "Mail");
			fail("a second label under the same parent must fail");
		} catch (Exception expected) {
		}

		Category work = null;
		for (Category g : repository.getGroups(false, "label"))
			if (g.getId() == parent)
				work = g;
		assertEquals(2, work.getChildren().size());
		// Children come back sorted by label, so Chat comes before Mail.
		assertEquals("Chat", ((Category) work.getChildren().get(0)).getLabel());

		repository.updateGroup(child, "Post", Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
		assertEquals("Post", repository.getGroup(child, true).getLabel());

		long app = repository.insertApp(app("p.a", ".Main", "A"));
		repository.setGroupsForApp(app, new HashSet<>(Arrays.asList(parent, child)));
		// Deleting Work also deletes its child Post and the app's links to both groups.
		repository.deleteGroup(parent);

		assertNull(repository.getGroup(parent, false));
		assertNull(repository.getGroup(child, false));
		assertEquals(0, linkCount());
		// Eight groups remain: the seven seeded ones plus the top-level Mail.
		assertEquals(8, repository.getGroups(false, null).size());
	}

	@Test
	public void linksShowInTheViews() throws Exception {
		long parent = group(-1, "Work");
		long child = group(parent, "Mail");
		long a = repository.insertApp(app("p.a", ".Main", "Alpha"));
		long b = repository.insertApp(app("p.b", ".Main", "Beta"));
		long c = repository.insertApp(app("p.c", ".Main", "Gamma"));
		long hidden = repository.insertApp(app("p.h", ".Main", "Hidden"));
		repository.setAppStarred(b, true);
		repository.addAppsToGroup(new HashSet<>(Arrays.asList(a, hidden)), child);
		repository.setGroupsForApp(b, new HashSet<>(Collections.singletonList(parent)));
		repository.setGroupsForApp(c, new HashSet<>(Collections.singletonList(parent)));
		// Setting an empty set removes all of Gamma's links, so its group ids come back null.
		repository.setGroupsForApp(c, new HashSet<Long>());
		// Hidden becomes unavailable, so it is left out of the counts below even though it is
		// linked to Mail.
		repository.updateAppStorageState("p.h", false, false);

		GroupedAppInfo alpha = repository.getAppWithGroups(a, false);
		assertEquals(String.valueOf(child), alpha.getGroupIds());
		// The label is the group's path, parent first, joined with a › sign.
		assertEquals("Work \u203a Mail", alpha.getGroupLabels());
		assertNull(repository.getAppWithGroups(c, false).getGroupIds());

		// Group −1 holds the top-level groups: the seven seeded ones plus Work.
		assertEquals(8, count(-1));
		assertEquals(Arrays.asList("Beta"), itemLabels(-2));
		assertEquals(Arrays.asList("Gamma"), itemLabels(-3));
		// Group −3 is the set of apps in no group; Alpha and Hidden are in Mail and Beta is in
		// Work, which leaves only Gamma.
		assertEquals(1, count(-3));
		assertEquals(Arrays.asList("Beta", "Mail"), itemLabels(parent));
		// Work counts its one app, Beta, and its one subgroup, Mail; Mail counts only Alpha,
		// because Hidden is unavailable.
		assertEquals(2, count(parent));
		assertEquals(1, count(child));

		try (Cursor cursor = resolver.query(ContentUris.withAppendedId(GroupWithSubItemCountContract.CONTENT_URI, parent),
				GroupWithSubItemCountContract.PROJECTION_WITHOUT_ICON, null, null, null)) {
			assertTrue(cursor.moveToFirst());
			assertEquals(1, cursor.getInt(cursor.getColumnIndex("sub_group_count")));
			assertEquals(2, cursor.getInt(cursor.getColumnIndex("app_count")));
		}
	}

	@Test
	public void groupSubItemsRejectsAnythingButACountOrItemQuery() {
		// Each case is a form the view does not accept: no selection, selection arguments, a
		// projection other than _count with a group id, and a query on the notify-all URI; each
		// must throw IllegalArgumentException.
		for (Runnable query : Arrays.<Runnable>asList(
				() -> resolver.query(GroupSubItemsContract.CONTENT_URI, null, null, null, null),
				() -> resolver.query(GroupSubItemsContract.CONTENT_URI, null, "-1", new String[]{"x"}, null),
				() -> resolver.query(GroupSubItemsContract.CONTENT_URI, new String[]{"label"}, "-1", null, null),
				() -> resolver.query(DataProvider.notifyChangeAllUri, null, null, null, null))) {
			try {
				query.run();
				fail();
			} catch (IllegalArgumentException expected) {
			}
		}
	}

	/**
	 * Group ids use the import's own numbering as a comma list, and null means the app has no
	 * groups.
	 */
	private GroupedAppInfo imported(String packageName, String groupIds, boolean starred) {
		GroupedAppInfo app = new GroupedAppInfo();
		app.setPackageName(packageName);
		app.setActivityName(".Main");
		app.setGroupIds(groupIds);
		app.setStarred(starred);
		return app;
	}

	private Category importedGroup(long id, String label, Category... children) {
		// The id is the import's id, not a row id; children get their parent from nesting, not
		// from this parent id.
		Category group = new Category(-1, label, Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
		group.setId(id);
		if (children.length > 0)
			group.setChildren(new ArrayList<>(Arrays.asList(children)));
		return group;
	}

	@Test
	public void importReplacesGroupsLinksAndStarsMatchingAppsByKey() throws Exception {
		long a = repository.insertApp(app("p.a", ".Main", "A"));
		long b = repository.insertApp(app("p.b", ".Main", "B"));
		repository.setAppStarred(b, true);
		repository.setGroupsForApp(b, new HashSet<>(Collections.singletonList(group(-1, "Old"))));

		ArrayList<Category> groups = new ArrayList<>(Collections.singletonList(
				importedGroup(50, "Tools", importedGroup(51, "Files"))));
		ArrayList<GroupedAppInfo> apps = new ArrayList<>(Arrays.asList(
				imported("p.a", "50,51", true), imported("p.b", null, false), imported("p.missing", "50", true)));
		// The import drops the seeded groups and Old, maps ids 50 and 51 onto new rows, and
		// matches apps by package and activity; p.missing has no row, and the call still succeeds.
		new GroupImporter(context).replaceGroupsAndApps(groups, apps);

		ArrayList<Category> now = repository.getGroups(false, null);
		assertEquals(1, now.size());
		assertEquals("Tools", now.get(0).getLabel());
		assertEquals("Files", ((Category) now.get(0).getChildren().get(0)).getLabel());
		GroupedAppInfo alpha = repository.getAppWithGroups(a, false);
		assertTrue(alpha.isStarred());
		assertEquals(2, alpha.getGroupIds().split(",").length);
		GroupedAppInfo beta = repository.getAppWithGroups(b, false);
		assertFalse(beta.isStarred());
		// B had a star and a group before the import; both are replaced by the import's values.
		assertNull(beta.getGroupIds());
	}

	@Test
	public void importWithAnUnknownGroupIdChangesNothing() {
		long a = repository.insertApp(app("p.a", ".Main", "A"));
		ArrayList<Category> groups = new ArrayList<>(Collections.singletonList(importedGroup(50, "Tools")));
		// Group id 99 exists nowhere in the import, so the import must throw.
		ArrayList<GroupedAppInfo> apps = new ArrayList<>(Collections.singletonList(imported("p.a", "99", true)));
		try {
			new GroupImporter(context).replaceGroupsAndApps(groups, apps);
			fail();
		} catch (Exception expected) {
		}
		// Nothing changed: the seven seeded groups are still there and A is still not starred.
		assertEquals(7, repository.getGroups(false, null).size());
		assertFalse(repository.getAppWithGroups(a, false).isStarred());
	}
}
