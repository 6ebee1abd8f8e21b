/*
 * Robolectric tests that feed package, external storage and locale broadcasts to EventReceiver and
 * check the results. They check the rows AppRepository keeps per launcher activity, the
 * app-to-group links, the application's image cache and the notifications. install and addActivity
 * first put packages and launcher activities on the shadow package manager; send then delivers the
 * broadcast and idles the main looper so queued work ends before the assertions. The locale tests
 * run OnLocaleChangedService themselves, either from the intent the receiver started or without
 * one.
 */
package com.rensanix.am.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.rensanix.am.StandInDevice;
import com.rensanix.am.db.AppDbHelper;
import com.rensanix.am.db.AppRepository;
import com.rensanix.am.model.AppInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/** The package event jobs, each broadcast delivered to the EventReceiver that the manifest registers. */
@RunWith(RobolectricTestRunner.class)
public class EventReceiverTest {
	private static final String PACKAGE = "com.example.notes";
	private static final String MAPS = "com.example.maps";

	/**
	 * The default locale is process-wide; two tests switch it to French, so it is saved here and
	 * restored in tearDown.
	 */
	private final Locale locale = Locale.getDefault();
	private Application app;
	private AppRepository repository;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		repository = new AppRepository(app);
	}

	@After
	public void tearDown() {
		Locale.setDefault(locale);
	}

	private void install(String label, String activity) throws Exception {
		install(label, PACKAGE, activity);
	}

	private void install(String label, String packageName, String activity) throws Exception {
		// The remaining arguments are fixed for every app; the activity name is the package plus
		// the suffix, for example "com.example.notes" + ".Main" gives "com.example.notes.Main".
		StandInDevice.install(app, label, packageName, packageName + activity, 1, "1.0", false, 0, false, 1000, 2000, 10);
	}

	/** A second launcher activity in the package that install put on the device last. */
	private void addActivity(String label, String activity) throws Exception {
		// Must follow install of PACKAGE: getApplicationInfo below looks the package up and throws
		// NameNotFoundException if it is absent. Each activity gets a MAIN/LAUNCHER filter, so it
		// resolves as a launcher entry like the one install creates.
		ActivityInfo info = new ActivityInfo();
		info.name = PACKAGE + activity;
		info.packageName = PACKAGE;
		info.nonLocalizedLabel = label;
		info.exported = true;
		info.applicationInfo = app.getPackageManager().getApplicationInfo(PACKAGE, 0);
		shadowOf(app.getPackageManager()).addOrUpdateActivity(info);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName(PACKAGE, info.name), launcher);
	}

	/**
	 * Delivers the broadcast. Robolectric registers the manifest's receiver for its actions only,
	 * without the filter's "package" data scheme, so a package broadcast goes to the receiver that
	 * its action reaches.
	 */
	private void send(Intent intent) {
		// Broadcasts without data, such as locale change and external applications available, go
		// through the normal broadcast path.
		if (intent.getData() == null) {
			app.sendBroadcast(intent);
		} else {
			// The receiver is looked up by an action-only copy of the intent, and exactly one
			// EventReceiver must match. onReceive is then called with the original intent, so the
			// package data and EXTRA_REPLACING still reach it.
			List<BroadcastReceiver> receivers = shadowOf(app).getReceiversForIntent(new Intent(intent.getAction()));
			assertEquals(1, receivers.size());
			assertTrue(receivers.get(0) instanceof EventReceiver);
			receivers.get(0).onReceive(app, intent);
		}
		// Runs the work posted to the main looper, so assertions see the finished database writes
		// and notifications.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void send(String action, String packageName, boolean replacing) {
		// Builds a "package:" URI for the package; EXTRA_REPLACING marks a broadcast as one half
		// of an update.
		Intent intent = new Intent(action, Uri.fromParts("package", packageName, null));
		if (replacing)
			intent.putExtra(Intent.EXTRA_REPLACING, true);
		send(intent);
	}

	private List<AppInfo> rows() {
		return rows(PACKAGE);
	}

	private List<AppInfo> rows(String packageName) {
		List<AppInfo> rows = repository.getAppsByPackage(packageName, false);
		// Sorting by activity name gives stable indexes; for example ".Extra" comes before
		// ".Main", and ".Main" before ".Widget".
		Collections.sort(rows, (a, b) -> a.getActivityName().compareTo(b.getActivityName()));
		return rows;
	}

	private ShadowNotificationManager notificationManager() {
		return shadowOf((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE));
	}

	private List<Notification> notifications() {
		return notificationManager().getAllNotifications();
	}

	private static String title(Notification notification) {
		return notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
	}

	/** Taps the notification: sends its PendingIntent and returns the activity it starts. */
	private Intent tap(Notification notification) throws Exception {
		// Sends the PendingIntent and idles. getNextStartedActivity removes the intent it returns
		// from the shadow's queue, so each tap sees its own activity.
		notification.contentIntent.send();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app).getNextStartedActivity();
	}

	private long links() {
		// Opens its own helper to count all rows of the app2group table; try-with-resources closes
		// it afterwards.
		try (AppDbHelper helper = new AppDbHelper(app)) {
			return DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), "app2group");
		}
	}

	private long group() {
		// These tests insert no group themselves, so this relies on the repository already holding
		// at least one.
		return repository.getGroups(false, null).get(0).getId();
	}

	@Test
	public void newPackageBecomesRowsAndNotifies() throws Exception {
		install("Notes", ".Main");
		send(Intent.ACTION_PACKAGE_ADDED, PACKAGE, false);

		List<AppInfo> rows = rows();
		assertEquals(1, rows.size());
		assertEquals("Notes", rows.get(0).getLabel());
		assertEquals(PACKAGE + ".Main", rows.get(0).getActivityName());
		assertTrue(rows.get(0).isAvailable());
		// The notification names the app, and tapping it must open AssignGroupsActivity for the
		// new row's id under the "applicationId" extra.
		Notification notification = notifications().get(0);
		assertEquals("Notes installed", title(notification));
		Intent started = tap(notification);
		assertEquals(AssignGroupsActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(rows.get(0).getId(), started.getLongExtra("applicationId", -1));
	}

	@Test
	public void replacedPackageUpdatesRowsInPlace() throws Exception {
		install("Notes", ".Main");
		addActivity("Notes Widget", ".Widget");
		send(Intent.ACTION_PACKAGE_ADDED, PACKAGE, false);
		assertEquals(2, rows().size());
		// Index 0 is the .Main row, since ".Main" sorts before ".Widget"; the star, the group link
		// and the cached bitmap are all placed on it.
		long id = rows().get(0).getId();
		repository.setAppStarred(id, true);
		repository.setGroupsForApp(id, new HashSet<>(Collections.singleton(group())));
		AmApplication application = (AmApplication) app;
		application.getImageCache().put(id, Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));

		// Reinstalling with only .Main drops .Widget. The .Main row must keep its id, star and
		// group while taking the new label, and its cached image must be gone.
		install("Notes 2", ".Main");
		send(Intent.ACTION_PACKAGE_REPLACED, PACKAGE, false);
		List<AppInfo> rows = rows();
		assertEquals(1, rows.size());
		assertEquals(id, rows.get(0).getId());
		assertEquals("Notes 2", rows.get(0).getLabel());
		assertTrue(rows.get(0).isStarred());
		assertEquals(String.valueOf(group()), repository.getAppWithGroups(id, false).getGroupIds());
		assertNull(application.getImageCache().get(id));

		// Here no activity name matches the old row, yet the test requires the single row to
		// survive with its id and take the new name ".Start".
		install("Notes", ".Start");
		send(Intent.ACTION_PACKAGE_REPLACED, PACKAGE, false);
		rows = rows();
		assertEquals(1, rows.size());
		assertEquals(id, rows.get(0).getId());
		assertEquals(PACKAGE + ".Start", rows.get(0).getActivityName());
	}

	@Test
	public void removedPackageLosesRowsAndLinks() throws Exception {
		install("Notes", ".Main");
		send(Intent.ACTION_PACKAGE_ADDED, PACKAGE, false);
		repository.setGroupsForApp(rows().get(0).getId(), new HashSet<>(Collections.singleton(group())));

		send(Intent.ACTION_PACKAGE_REMOVED, PACKAGE, false);
		assertTrue(rows().isEmpty());
		// Removal must delete the package's rows and also every link in app2group, so no orphan
		// links remain.
		assertEquals(0, links());
	}

	@Test
	public void externalApplicationsAvailableSetStorageAndAvailability() throws Exception {
		// Unlike the other tests, this install passes 2 and true at the storage positions.
		// updateAppStorageState then clears both flags, so the broadcast must set them again.
		StandInDevice.install(app, "Notes", PACKAGE, PACKAGE + ".Main", 1, "1.0", false, 2, true, 1000, 2000, 10);
		send(Intent.ACTION_PACKAGE_ADDED, PACKAGE, false);
		repository.updateAppStorageState(PACKAGE, false, false);

		Intent intent = new Intent(Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE);
		intent.putExtra(Intent.EXTRA_CHANGED_PACKAGE_LIST, new String[]{PACKAGE});
		send(intent);
		assertTrue(rows().get(0).isOnExternalStorage());
		assertTrue(rows().get(0).isAvailable());
	}

	@Test
	public void localeChangeRelabelsRowsInTheServiceThatStops() throws Exception {
		install("Notes", ".Main");
		send(Intent.ACTION_PACKAGE_ADDED, PACKAGE, false);
		// The locale is switched before the reinstall, so the package manager's label is French
		// while the row still holds the English one.
		Locale.setDefault(Locale.FRENCH);
		install("Bloc-notes", ".Main");

		send(new Intent(Intent.ACTION_LOCALE_CHANGED));
		// The receiver only starts OnLocaleChangedService; the test builds the service from that
		// intent and runs one start command. It must relabel the row, record "fr" and stop itself.
		Intent started = shadowOf(app).getNextStartedService();
		ServiceController<EventReceiver.OnLocaleChangedService> service =
				Robolectric.buildService(EventReceiver.OnLocaleChangedService.class, started).create().startCommand(0, 1);
		assertEquals("Bloc-notes", rows().get(0).getLabel());
		assertEquals("fr", rows().get(0).getLanguage());
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
	}

	@Test
	public void unknownPackageChangesNothing() {
		// Broadcasts for a package the package manager does not know must neither add rows nor
		// notify.
		send(Intent.ACTION_PACKAGE_ADDED, "com.example.absent", false);
		send(Intent.ACTION_PACKAGE_REPLACED, "com.example.absent", false);
		assertTrue(repository.getApps(false).isEmpty());
		assertTrue(notifications().isEmpty());
	}

	@Test
	public void eachNewAppGetsItsOwnNotificationUnlessTurnedOff() throws Exception {
		install("Notes", ".Main");
		install("Maps", MAPS, ".Main");
		send(Intent.ACTION_PACKAGE_ADDED, PACKAGE, false);
		send(Intent.ACTION_PACKAGE_ADDED, MAPS, false);
		assertEquals(2, notifications().size());
		for (String packageName : new String[]{PACKAGE, MAPS}) {
			AppInfo row = rows(packageName).get(0);
			// Each notification's id is its row id cast to int, so two new apps get two
			// notifications instead of one replacing the other.
			Notification notification = notificationManager().getNotification((int) row.getId());
			assertEquals(row.getLabel() + " installed", title(notification));
			assertEquals(row.getId(), tap(notification).getLongExtra("applicationId", -1));
		}

		// With the preference off, a new app still gets its row, but the notification count stays
		// at 2.
		new AppPreferences(app).setNotifyOnNewApplication(false);
		install("Clock", "com.example.clock", ".Main");
		send(Intent.ACTION_PACKAGE_ADDED, "com.example.clock", false);
		assertEquals(1, rows("com.example.clock").size());
		assertEquals(2, notifications().size());
	}

	@Test
	public void updatesNeverNotifyAndTheHalvesOfAnUpdateAreSkipped() throws Exception {
		install("Notes", ".Main");
		// An added broadcast flagged as replacing is skipped, so no row appears yet.
		send(Intent.ACTION_PACKAGE_ADDED, PACKAGE, true);
		assertTrue(rows().isEmpty());

		// The replaced broadcast alone creates the missing row, without notifying; the removed
		// half flagged as replacing must then keep that row.
		send(Intent.ACTION_PACKAGE_REPLACED, PACKAGE, false);
		assertEquals(1, rows().size());
		send(Intent.ACTION_PACKAGE_REMOVED, PACKAGE, true);
		assertEquals(1, rows().size());
		assertTrue(notifications().isEmpty());
	}

	@Test
	public void updateMatchesSeveralActivitiesByName() throws Exception {
		install("Notes", ".Main");
		addActivity("Notes Widget", ".Widget");
		install("Maps", MAPS, ".Main");
		send(Intent.ACTION_PACKAGE_ADDED, PACKAGE, false);
		send(Intent.ACTION_PACKAGE_ADDED, MAPS, false);
		// Index 1 is the .Widget row, since ".Main" sorts before ".Widget".
		long widget = rows().get(1).getId();
		long maps = rows(MAPS).get(0).getId();

		// After the update, .Main is gone, .Widget keeps its id and takes the new label, and
		// .Extra is new; ".Extra" sorts first. The other package's row must be untouched.
		install("Notes Widget 2", ".Widget");
		addActivity("Notes Extra", ".Extra");
		send(Intent.ACTION_PACKAGE_REPLACED, PACKAGE, false);
		List<AppInfo> rows = rows();
		assertEquals(2, rows.size());
		assertEquals(PACKAGE + ".Extra", rows.get(0).getActivityName());
		assertEquals(PACKAGE + ".Widget", rows.get(1).getActivityName());
		assertEquals(widget, rows.get(1).getId());
		assertEquals("Notes Widget 2", rows.get(1).getLabel());
		assertEquals(maps, rows(MAPS).get(0).getId());
	}

	@Test
	public void externalApplicationsWithoutListOrUnknownPackageSkipped() throws Exception {
		install("Notes", ".Main");
		send(Intent.ACTION_PACKAGE_ADDED, PACKAGE, false);
		repository.updateAppStorageState(PACKAGE, false, false);

		// Without EXTRA_CHANGED_PACKAGE_LIST nothing changes. In the list below, the unknown
		// package is skipped and the rest still processed; external storage stays false because
		// this install passed false.
		send(new Intent(Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE));
		assertFalse(rows().get(0).isAvailable());
		Intent intent = new Intent(Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE);
		intent.putExtra(Intent.EXTRA_CHANGED_PACKAGE_LIST, new String[]{"com.example.absent", PACKAGE});
		send(intent);
		assertTrue(rows().get(0).isAvailable());
		assertFalse(rows().get(0).isOnExternalStorage());
	}

	@Test
	public void localeServiceSkipsRowsNotResolvingOrInTheCurrentLanguage() throws Exception {
		install("Maps", MAPS, ".Main");
		install("Notes", ".Main");
		send(Intent.ACTION_PACKAGE_ADDED, MAPS, false);
		send(Intent.ACTION_PACKAGE_ADDED, PACKAGE, false);
		// Maps no longer resolves, so its row must keep "Maps" and "en". Clock's row is created
		// while French is set, so it is already in the current language, and its later English
		// label "Clock" must not replace "Horloge".
		shadowOf(app.getPackageManager()).removePackage(MAPS);
		Locale.setDefault(Locale.FRENCH);
		install("Horloge", "com.example.clock", ".Main");
		send(Intent.ACTION_PACKAGE_ADDED, "com.example.clock", false);
		install("Clock", "com.example.clock", ".Main");
		install("Bloc-notes", ".Main");

		// Runs the service with no start intent; only the Notes row, stored in English and still
		// installed, is relabeled.
		Robolectric.buildService(EventReceiver.OnLocaleChangedService.class).create().startCommand(0, 1);
		assertEquals("Maps", rows(MAPS).get(0).getLabel());
		assertEquals("en", rows(MAPS).get(0).getLanguage());
		assertEquals("Horloge", rows("com.example.clock").get(0).getLabel());
		assertEquals("Bloc-notes", rows().get(0).getLabel());
	}
}
