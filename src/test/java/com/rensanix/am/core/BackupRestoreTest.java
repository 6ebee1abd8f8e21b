package com.rensanix.am.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.util.Base64;
import android.widget.Button;

import com.rensanix.am.StandInDevice;
import com.rensanix.am.db.AppRepository;
import com.rensanix.am.model.AppInfo;
import com.rensanix.am.model.Category;
import com.rensanix.am.model.GroupedAppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/** The hidden backup and restore of the settings screen, through backup.xml on external storage. */
@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest {
	/**
	 * The backup is expected to be written here and the restore to read from here; tests overwrite
	 * this file, or block its folder, to force failures.
	 */
	private final File backup = new File(Environment.getExternalStorageDirectory(), "AppManager/backup/backup.xml");
	private SettingsActivity activity;
	private AppRepository repository;

	/** Synced stand-in device; groups Work (with sub group Mail) and Play; apps in them and starred. */
	private void setUpDevice() throws Exception {
		StandInDevice.install(RuntimeEnvironment.getApplication());
		activity = SettingsTest.launch();
		repository = new AppRepository(activity);
		// Apps must be synchronized before getApps can return their ids. The wait stops once
		// exactly one toast has shown, which is the first toast after launch.
		activity.findViewById(R.id.execute_synchronize_now).performClick();
		StandInDevice.idleUntil(() -> ShadowToast.shownToastCount() == 1);
		// A parent id of -1 makes a top-level group; Mail gets Work's new id as its parent, giving
		// one two-level branch.
		long work = repository.insertGroup(new Category(-1, "Work", icon(Color.RED)));
		long mail = repository.insertGroup(new Category(work, "Mail", icon(Color.GREEN)));
		long games = repository.insertGroup(new Category(-1, "Play", icon(Color.BLUE)));
		HashMap<String, Long> ids = new HashMap<>();
		for (AppInfo app : repository.getApps(false))
			ids.put(app.getPackageName(), app.getId());
		// Notes is linked to both Work and its sub group Mail, so state() lists it with two
		// labels, for example "app com.example.notes * [Mail, Work]".
		repository.setGroupsForApp(ids.get("com.example.notes"), new HashSet<>(Arrays.asList(work, mail)));
		repository.setGroupsForApp(ids.get("com.example.puzzle"), new HashSet<>(Collections.singletonList(games)));
		repository.setAppStarred(ids.get("com.example.notes"), true);
		repository.setAppStarred(ids.get("com.example.maps"), true);
		// Ten calls to SettingsTest.fling with 0 and -400 run after all data is in place and
		// before any test clicks backup or restore.
		for (int i = 0; i < 10; i++)
			SettingsTest.fling(activity, 0, -400);
	}

	private static Bitmap icon(int color) {
		// Solid 8×8 bitmaps in different colours give each group distinct icon bytes, so a restore
		// that dropped or swapped icons would change the Base64 text in state().
		Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		return bitmap;
	}

	/** Groups with their parents and icons, apps with their groups and stars, sorted. */
	private String state() {
		List<String> lines = new ArrayList<>();
		// Maps group ids to labels while groups are walked, so app lines show labels, not ids; the
		// snapshot therefore still matches if a restore gives rows new ids.
		HashMap<Long, String> labels = new HashMap<>();
		for (Category group : repository.getGroups(true, null)) {
			labels.put(group.getId(), group.getLabel());
			lines.add("group " + group.getLabel() + " " + Base64.encodeToString(group.getIconBytes(), Base64.NO_WRAP));
			if (group.getChildren() != null)
				for (Object child : group.getChildren()) {
					Category sub = (Category) child;
					labels.put(sub.getId(), sub.getLabel());
					// Sub groups are written as "Parent/Child", so a sub group moved to another
					// parent or to the top level would change the line.
					lines.add("group " + group.getLabel() + "/" + sub.getLabel() + " " + Base64.encodeToString(sub.getIconBytes(), Base64.NO_WRAP));
				}
		}
		for (GroupedAppInfo app : repository.getAppsWithGroups(false)) {
			List<String> groups = new ArrayList<>();
			// getGroupIds is a comma-separated id string; null or empty means no group, which
			// prints as [].
			if (app.getGroupIds() != null && !app.getGroupIds().isEmpty())
				for (String id : app.getGroupIds().split(","))
					groups.add(labels.get(Long.parseLong(id)));
			Collections.sort(groups);
			lines.add("app " + app.getPackageName() + (app.isStarred() ? " *" : "") + " " + groups);
		}
		// Sorting removes any dependence on the order in which the repository returns groups and
		// apps.
		Collections.sort(lines);
		return String.join("\n", lines);
	}

	/** Clicks Backup or Restore, then OK in its confirmation; returns the toast that follows. */
	private String clickAndConfirm(int id) throws Exception {
		// The toast count is taken before the click, so the wait below stops at the new toast and
		// not at an earlier one from the synchronization or a previous call.
		int toasts = ShadowToast.shownToastCount();
		activity.findViewById(id).performClick();
		// Lets the fragment transaction that shows the confirmation run before the fragment is
		// looked up by tag.
		StandInDevice.settle();
		ConfirmDialogFragment confirm = (ConfirmDialogFragment) activity.getSupportFragmentManager()
				.findFragmentByTag(ConfirmDialogFragment.TAG);
		((Button) confirm.getDialog().findViewById(IdResources.ok)).performClick();
		StandInDevice.idleUntil(() -> ShadowToast.shownToastCount() > toasts);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void backupAfterConfirmationWritesTheFile() throws Exception {
		setUpDevice();
		activity.findViewById(R.id.backup).performClick();
		StandInDevice.settle();
		((ConfirmDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(ConfirmDialogFragment.TAG))
				.getDialog().findViewById(IdResources.cancel).performClick();
		StandInDevice.settle();
		// Cancelling the confirmation must leave no file behind; only the confirmed click below
		// writes it.
		assertFalse(backup.exists());
		assertEquals("Backup finished.", clickAndConfirm(R.id.backup));
		String xml = new String(Files.readAllBytes(backup.toPath()), StandardCharsets.UTF_8);
		// Spot checks for one top group, its sub group, a linked package and a star; the XML
		// itself is the failure message.
		assertTrue(xml, xml.contains("<label>Work</label>") && xml.contains("<label>Mail</label>")
				&& xml.contains("<package_name>com.example.notes</package_name>") && xml.contains("<is_starred>true</is_starred>"));
	}

	@Test
	public void restoreAfterConfirmationBringsBackGroupsIconsAndStars() throws Exception {
		setUpDevice();
		String before = state();
		assertEquals("Backup finished.", clickAndConfirm(R.id.backup));
		// Wipes the groups and stars, then adds an unrelated group, so the restore must both
		// rebuild what was lost and drop what was added.
		for (Category group : repository.getGroups(false, null))
			repository.deleteGroup(group.getId());
		for (AppInfo app : repository.getApps(false))
			repository.setAppStarred(app.getId(), false);
		repository.insertGroup(new Category(-1, "Other", icon(Color.BLACK)));
		assertEquals("Restore finished.", clickAndConfirm(R.id.restore));
		// Equality with the earlier snapshot requires groups, parents, icons, links and stars all
		// back, and "Other" gone.
		assertEquals(before, state());
	}

	@Test
	public void restoreWithoutAFileSaysSo() throws Exception {
		setUpDevice();
		String before = state();
		// No backup has been written in this test, so the restore reports the missing file and the
		// data stays as it was.
		assertEquals("Backup file not found.", clickAndConfirm(R.id.restore));
		assertEquals(before, state());
	}

	@Test
	public void aDamagedFileFailsAndChangesNothing() throws Exception {
		setUpDevice();
		String before = state();
		assertEquals("Backup finished.", clickAndConfirm(R.id.backup));
		String good = new String(Files.readAllBytes(backup.toPath()), StandardCharsets.UTF_8);
		// Each variant breaks a valid backup in one way: cut in half, an app linked to group 9999
		// (none of the three groups set up), a parent id of 9999, a non-numeric id, a second
		// groups element, and a duplicate top-level label.
		String[] damaged = {
				good.substring(0, good.length() / 2),
				good.replaceFirst("<group_ids>[0-9]+", "<group_ids>9999"),
				good.replaceFirst("<parent_id>[0-9]+", "<parent_id>9999"),
				good.replaceFirst("<id>[0-9]+</id>", "<id>x</id>"),
				good.replace("</groups>", "</groups><groups/>"),
				good.replace("<label>Play</label>", "<label>Work</label>")};
		for (String xml : damaged) {
			// Proves each replacement matched something; an unchanged file would restore
			// successfully and the loop would test nothing.
			assertFalse(xml.equals(good));
			Files.write(backup.toPath(), xml.getBytes(StandardCharsets.UTF_8));
			assertEquals("Restore failed.", clickAndConfirm(R.id.restore));
			// The data must be exactly as before, so a failed restore may not leave a partial
			// change behind.
			assertEquals(before, state());
		}
	}

	@Test
	public void backupThatCannotWriteSaysItFailed() throws Exception {
		setUpDevice();
		File dir = backup.getParentFile();
		// Creates AppManager first so createNewFile can put a plain file named "backup" where the
		// backup folder belongs; backup.xml then cannot be written inside it.
		dir.getParentFile().mkdirs();
		assertTrue(dir.createNewFile());
		assertEquals("Backup failed.", clickAndConfirm(R.id.backup));
	}
}
