/*
 * Robolectric tests of the context menu dialog that a long press on an app cell in MainActivity
 * opens. Before each test the data-file apps are installed, the main activity is set up, and the
 * main looper runs until the shown list has rows, which also fills the repository. Helpers drive
 * the UI as a user would: longPress finds a cell by its cursor label and holds a touch past the
 * long-press timeout, tap scrolls the action grid to a position and clicks it, and checkGroups
 * works the Groups tab. Results are read from started intents, broadcasts, toasts, files on
 * external storage and the repository.
 */
package com.rensanix.am.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

/** The application context menu, opened by a long press in the main list, and each of its actions. */
@RunWith(RobolectricTestRunner.class)
public class AppContextMenuTest {
	/**
	 * JUnit builds a new instance for each test, so these fields are fresh each time; launch fills
	 * controller and activity.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private final AppRepository repository = new AppRepository(app);
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void launch() throws Exception {
		// selectedTab is static and remembers the last tab between menus. Resetting it to the
		// Actions tab keeps a test that left the Groups tab open from changing the next test.
		ApplicationContextMenuDialog.selectedTab = 0;
		StandInDevice.install(app);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// Waits until sync has put rows in the shown list, then lets the remaining loader work
		// finish.
		StandInDevice.idleUntil(() -> StartApp.shownList(activity) != null && StartApp.shownList(activity).getCount() > 0);
		StandInDevice.settle();
	}

	/** Long-presses the app's cell in the main list and returns the menu it opens. */
	private ApplicationContextMenuDialog longPress(String label) throws Exception {
		AbsListView list = StartApp.shownList(activity);
		int position = 0;
		// Walks positions until a row's label column matches. A label that is not in the list runs
		// past the end and throws. The cell must also be on screen, because getChildAt takes an
		// index among the visible children.
		while (!label.equals(((Cursor) list.getItemAtPosition(position)).getString(((Cursor) list.getItemAtPosition(position)).getColumnIndex("label"))))
			position++;
		View cell = list.getChildAt(position - list.getFirstVisiblePosition());
		// The touch lands 20 px inside the cell's top-left corner and is held without moving for
		// twice the long-press timeout, so the long press fires while the looper runs.
		drag(list, cell.getLeft() + 20, cell.getTop() + 20, 0, 2 * ViewConfiguration.getLongPressTimeout());
		// Null when no menu opened.
		return (ApplicationContextMenuDialog) activity.getSupportFragmentManager().findFragmentByTag(ApplicationContextMenuDialog.TAG);
	}

	/** A finger put down at (x, y), moved by dx over the given time, and lifted. */
	private static void drag(View view, float x, float y, float dx, long millis) throws Exception {
		// All events share the down time as their gesture start, while each event time follows the
		// looper clock.
		long down = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int step = 1; step <= 4; step++) {
			// Running the main looper for a duration moves the shadow clock forward, which is what
			// lets press timing register; millis = 200, for example, gives four 50 ms steps.
			ShadowLooper.idleMainLooper(millis / 4, TimeUnit.MILLISECONDS);
			// With dx 0 no move events are sent, so the gesture stays a hold; otherwise x advances
			// by a quarter of dx at each step and ends at x + dx.
			if (dx != 0)
				view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + dx * step / 4, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx, y, 0));
		// Lets dialogs, page changes and other posted work finish after the finger lifts.
		StandInDevice.settle();
	}

	/** Taps the action at this position of the menu's grid. */
	private void tap(ApplicationContextMenuDialog menu, int position) throws Exception {
		GridView grid = (GridView) menu.getView().findViewById(IdResources.action_grid);
		// Selecting the position scrolls the grid so the cell exists as a child before it is
		// looked up.
		grid.setSelection(position);
		StandInDevice.settle();
		View cell = grid.getChildAt(position - grid.getFirstVisiblePosition());
		// Checks that the cell shows the title of menuItems at the same index, so the test taps
		// the item it means.
		assertEquals(app.getString(ApplicationContextMenuDialog.menuItems.get(position).getTitleId()),
				((TextView) cell.findViewById(IdResources.label)).getText().toString());
		// performItemClick calls the grid's item-click listener as a real tap would.
		grid.performItemClick(cell, position, grid.getItemIdAtPosition(position));
		StandInDevice.settle();
	}

	private long id(String packageName) {
		// Takes the first row stored for the package; throws when the package has none.
		return repository.getAppsByPackage(packageName, false).get(0).getId();
	}

	private Intent started() {
		// Each call removes one intent from the shadow queue and returns null when nothing was
		// started.
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void titleShowsTheAppAndItsGroupsAndTheStarIsStoredAtOnce() throws Exception {
		// A top-level group (parent -1) with a 4x4 icon is made Maps' only group before the menu
		// opens, so the title can list it.
		long travel = repository.insertGroup(new Category(-1, "Travel", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
		repository.setGroupsForApp(id("com.example.maps"), new HashSet<>(Collections.singleton(travel)));

		ApplicationContextMenuDialog menu = longPress("Maps");
		View view = menu.getView();
		assertEquals("Maps", ((TextView) view.findViewById(IdResources.title_label)).getText().toString());
		assertEquals("Groups: Travel", ((TextView) view.findViewById(IdResources.title_sub_label)).getText().toString());
		assertNotNull(((ImageView) view.findViewById(IdResources.title_icon)).getDrawable());

		// Each toggle writes the star to the repository at once, with no OK step.
		view.findViewById(IdResources.star_toggle).performClick();
		assertTrue(repository.getAppWithGroups(id("com.example.maps"), false).isStarred());
		view.findViewById(IdResources.star_toggle).performClick();
		assertFalse(repository.getAppWithGroups(id("com.example.maps"), false).isStarred());
	}

	@Test
	public void tabsSwitchByTapAndSwipeAndTheLastOneOpensNextTime() throws Exception {
		View view = longPress("Maps").getView();
		ViewPager pager = (ViewPager) view.findViewById(IdResources.pager);
		View actionsTab = view.findViewById(IdResources.tab_indicator_actions), groupsTab = view.findViewById(IdResources.tab_indicator_groups);
		assertEquals("ACTIONS", ((TextView) actionsTab).getText().toString());

		groupsTab.performClick();
		assertEquals(1, pager.getCurrentItem());
		assertTrue(groupsTab.isSelected() && !actionsTab.isSelected());
		// A drag from near the left edge across the pager width minus 40 px moves back to page 0,
		// and the opposite drag moves forward to page 1.
		drag(pager, 20, 100, pager.getWidth() - 40, 200);
		assertEquals(0, pager.getCurrentItem());
		assertTrue(actionsTab.isSelected() && !groupsTab.isSelected());
		drag(pager, pager.getWidth() - 20, 100, 40 - pager.getWidth(), 200);
		assertEquals(1, pager.getCurrentItem());

		// Closing the menu through the title's back area keeps selectedTab at 1, so the next menu
		// opens on the Groups tab even for a different app.
		view.findViewById(IdResources.title_back_and_icon_container).performClick();
		StandInDevice.settle();
		view = longPress("Notes").getView();
		assertEquals(1, ((ViewPager) view.findViewById(IdResources.pager)).getCurrentItem());
		assertTrue(view.findViewById(IdResources.tab_indicator_groups).isSelected());
	}

	@Test
	public void runLaunchesTheApp() throws Exception {
		ApplicationContextMenuDialog menu = longPress("Maps");
		// Grid positions follow menuItems. As the tests here use them, 0 is Run, 1 Information, 2
		// Uninstall, 3 Create shortcut, 4 Open market link, 5 Export, 6 Share market link, 7 Share
		// QR code and 8 Share package.
		tap(menu, 0);
		Intent intent = started();
		assertEquals("com.example.maps/.MapsActivity", intent.getComponent().flattenToShortString());
		assertTrue(intent.hasCategory(Intent.CATEGORY_LAUNCHER));
		// A null dialog means the menu dismissed itself after launching the app.
		assertNull(menu.getDialog());
	}

	@Test
	public void informationOpensTheSystemDetailsScreen() throws Exception {
		tap(longPress("Maps"), 1);
		Intent intent = started();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
		assertEquals("package:com.example.maps", intent.getDataString());
	}

	@Test
	public void uninstallOpensTheSystemScreenAndRowsOfAGonePackageAreDeleted() throws Exception {
		// For Camera, the uninstall item only vibrates for 20 ms. It starts nothing and leaves the
		// menu open, which is why the test dismisses the menu by hand.
		ApplicationContextMenuDialog menu = longPress("Camera");
		tap(menu, 2);
		assertEquals(20, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		assertNull(started());
		assertTrue(menu.getDialog().isShowing());
		menu.dismiss();

		tap(longPress("Maps"), 2);
		Intent intent = started();
		assertEquals(Intent.ACTION_DELETE, intent.getAction());
		assertEquals("package:com.example.maps", intent.getDataString());
		// Once the package is removed from the shadow manager, a pause and resume of the main
		// activity must delete Maps' rows while Notes keeps its single row.
		shadowOf(app.getPackageManager()).deletePackage("com.example.maps");
		controller.pause().resume();
		assertTrue(repository.getAppsByPackage("com.example.maps", false).isEmpty());
		assertEquals(1, repository.getAppsByPackage("com.example.notes", false).size());
	}

	@Test
	public void createShortcutBroadcastsTheLauncherShortcut() throws Exception {
		tap(longPress("Maps"), 3);
		// The last broadcast sent is taken as the shortcut request.
		Intent broadcast = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", broadcast.getAction());
		assertEquals("Maps", broadcast.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		assertNotNull(broadcast.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON));
		Intent launch = broadcast.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals("com.example.maps/.MapsActivity", launch.getComponent().flattenToShortString());
		assertEquals("Shortcut created.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void openMarketLinkViewsTheStorePage() throws Exception {
		tap(longPress("Maps"), 4);
		Intent chooser = started();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("market://details?id=com.example.maps", view.getDataString());
	}

	@Test
	public void exportPackageCopiesTheApkAndShowsThePath() throws Exception {
		tap(longPress("Maps"), 5);
		StandInDevice.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(MessageDialogFragment.TAG) != null);
		File apk = new File(Environment.getExternalStorageDirectory(), "AppManager/apk/Maps_2.0.1.apk");
		// The export copies the whole APK file, so its length must equal the apkSize installed for
		// Maps (8388608 = 8 * 1024 * 1024).
		assertEquals(8388608, apk.length());
		MessageDialogFragment message = (MessageDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(MessageDialogFragment.TAG);
		// The message is checked through the text form of the fragment's arguments bundle rather
		// than through its view.
		assertTrue(message.getArguments().toString().contains("Package exported to " + apk.getAbsolutePath()));
	}

	@Test
	public void shareMarketLinkSendsTheWebStoreLink() throws Exception {
		tap(longPress("Maps"), 6);
		// The send intent is unwrapped from the chooser that was started.
		Intent send = started().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("Maps 2.0.1", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(
				"Maps 2.0.1 on Google Play: https://play.google.com/store/apps/details?id=com.example.maps\n\nShared via "));
	}

	@Test
	public void shareQrCodeShowsTheCodeWithTheIconAndSharesItsPng() throws Exception {
		tap(longPress("Maps"), 7);
		// The started intent is replayed into a new ShareQRCodeActivity, because Robolectric
		// records started activities without creating them.
		ShareQRCodeActivity qr = Robolectric.buildActivity(ShareQRCodeActivity.class, started()).setup().visible().get();
		StandInDevice.settle();
		assertEquals("Maps", ((TextView) qr.findViewById(IdResources.label)).getText().toString());
		assertEquals("market://details?id=com.example.maps", ((TextView) qr.findViewById(IdResources.link)).getText().toString());
		Bitmap shown = ((BitmapDrawable) ((ImageView) qr.findViewById(IdResources.qrcode)).getDrawable()).getBitmap();
		// With the icon setting at its default, the shown bitmap is a different object from
		// qrCodeBitmap.
		assertTrue(shown != qr.qrCodeBitmap);

		Intent send = shareQrCode(qr);
		assertEquals("image/png", send.getType());
		assertEquals("QR code of Maps", send.getStringExtra(Intent.EXTRA_SUBJECT));
		File png = new File(Environment.getExternalStorageDirectory(), "AppManager/temp/Maps_qrcode.png");
		assertEquals(Uri.fromFile(png), send.getParcelableExtra(Intent.EXTRA_STREAM));
		// With no size setting stored, the shared PNG is 300 pixels wide.
		assertEquals(300, BitmapFactory.decodeFile(png.getPath()).getWidth());
	}

	/** Taps the Share item of the QR code screen's action bar; returns the intent it offers to share. */
	private Intent shareQrCode(ShareQRCodeActivity qr) throws Exception {
		ArrayList<View> share = new ArrayList<>();
		// Collects views whose text or content description is Share and keeps only the clickable
		// ones. The first of those is clicked, so the action-bar item must be the first clickable
		// match.
		qr.getWindow().getDecorView().findViewsWithText(share, "Share", View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		share.removeIf(view -> !view.isClickable());
		share.get(0).performClick();
		StandInDevice.settle();
		return started().getParcelableExtra(Intent.EXTRA_INTENT);
	}

	@Test
	public void qrCodeWithoutTheIconSettingIsPlainAndSharedAtTheChosenSize() throws Exception {
		// Both settings are written before the QR screen is created, so it reads them on creation.
		new AppPreferences(app).setQrCodeIconInside(false);
		new AppPreferences(app).setQrCodeSize(QrCodeSize.S400);
		tap(longPress("Notes"), 7);
		ShareQRCodeActivity qr = Robolectric.buildActivity(ShareQRCodeActivity.class, started()).setup().visible().get();
		StandInDevice.settle();
		// Identity comparison: with the icon setting off, the plain bitmap itself is shown.
		assertTrue(((BitmapDrawable) ((ImageView) qr.findViewById(IdResources.qrcode)).getDrawable()).getBitmap() == qr.qrCodeBitmap);
		Bitmap png = BitmapFactory.decodeFile(((Uri) shareQrCode(qr).getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertEquals(400, png.getWidth());
		assertEquals(400, png.getHeight());
	}

	@Test
	public void sharePackageOffersTheApkCopyWithBluetoothWhenThereIsAnAdapter() throws Exception {
		tap(longPress("Maps"), 8);
		// The APK copy is made off the main thread, so the test waits for the chooser. Peeking
		// leaves the intent in the queue for started.
		StandInDevice.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent chooser = started();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		File apk = new File(Environment.getExternalStorageDirectory(), "AppManager/temp/Maps_2.0.1.apk");
		assertEquals(8388608, apk.length());
		assertEquals(Uri.fromFile(apk), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals("application/vnd.android.package-archive", send.getType());
		// When a Bluetooth adapter exists, the first initial intent targets the Bluetooth package.
		Intent bluetooth = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
		assertEquals("com.android.bluetooth", bluetooth.getPackage());

		// With no adapter the chooser carries no initial intents at all.
		ShadowBluetoothAdapter.setIsBluetoothSupported(false);
		tap(longPress("Notes"), 8);
		StandInDevice.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
		assertNull(started().getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS));
	}

	private long groupId(String label) {
		// Returns the id of the first group with this label and throws an AssertionError naming
		// the label when none matches.
		for (Category group : repository.getGroups(false, null))
			if (group.getLabel().equals(label))
				return group.getId();
		throw new AssertionError(label);
	}

	private HashSet<Long> groupsOfMaps() {
		HashSet<Long> ids = new HashSet<>();
		// getGroupIds gives a comma-separated id list, or null when the app has no groups; "3,7",
		// for example, becomes {3, 7}.
		String groupIds = repository.getAppWithGroups(id("com.example.maps"), false).getGroupIds();
		if (groupIds != null)
			for (String id : groupIds.split(","))
				ids.add(Long.parseLong(id));
		return ids;
	}

	/** Opens the Groups tab of Maps' menu and taps the check boxes of these rows. */
	private View checkGroups(int... rows) throws Exception {
		View view = longPress("Maps").getView();
		view.findViewById(IdResources.tab_indicator_groups).performClick();
		StandInDevice.settle();
		ExpandableListView list = (ExpandableListView) view.findViewById(IdResources.group_list);
		for (int row : rows)
			list.getChildAt(row).findViewById(IdResources.checkbox).performClick();
		return view;
	}

	@Test
	public void groupsTabSavesTheCheckedSetAndCancelStoresNothing() throws Exception {
		long finance = groupId("Finance"), games = groupId("Games");
		repository.setGroupsForApp(id("com.example.maps"), new HashSet<>(Collections.singleton(games)));
		// In this list row 0 is Finance and row 1 is Games; their unchecked and checked states
		// match the set stored above.
		View view = checkGroups();
		ExpandableListView list = (ExpandableListView) view.findViewById(IdResources.group_list);
		assertFalse(((CheckBox) list.getChildAt(0).findViewById(IdResources.checkbox)).isChecked());
		assertTrue(((CheckBox) list.getChildAt(1).findViewById(IdResources.checkbox)).isChecked());
		list.getChildAt(0).findViewById(IdResources.checkbox).performClick();
		list.getChildAt(1).findViewById(IdResources.checkbox).performClick();
		view.findViewById(IdResources.ok).performClick();
		assertEquals(Collections.singleton(finance), groupsOfMaps());

		// Cancel and the title's back area both close without saving, so Maps stays in Finance
		// only.
		checkGroups(0, 1).findViewById(IdResources.cancel).performClick();
		StandInDevice.settle();
		checkGroups(0, 2).findViewById(IdResources.title_back_and_icon_container).performClick();
		StandInDevice.settle();
		assertEquals(Collections.singleton(finance), groupsOfMaps());

		// Unticking Finance alone and pressing OK leaves no groups; getGroupIds then returns null,
		// which gives an empty set.
		checkGroups(0).findViewById(IdResources.ok).performClick();
		assertTrue(groupsOfMaps().isEmpty());
	}

	@Test
	public void menuItemsFollowTheAppShown() throws Exception {
		ApplicationContextMenuDialog menu = longPress("Camera");
		// menuItems is static and rebuilt for the app shown. For Camera the Uninstall item and its
		// grid cell are disabled, and for Maps the cell is enabled again.
		assertFalse(ApplicationContextMenuDialog.menuItems.get(2).isEnabled());
		assertFalse(((GridView) menu.getView().findViewById(IdResources.action_grid)).getChildAt(2).isEnabled());
		menu.dismiss();
		menu = longPress("Maps");
		assertTrue(((GridView) menu.getView().findViewById(IdResources.action_grid)).getChildAt(2).isEnabled());
		// Item 1's title depends on the app: Maps gets information_app2sd and Notes gets the plain
		// information title.
		assertEquals(StringIds.information_app2sd, ApplicationContextMenuDialog.menuItems.get(1).getTitleId());
		menu.dismiss();
		longPress("Notes");
		assertEquals(StringIds.information, ApplicationContextMenuDialog.menuItems.get(1).getTitleId());
	}

	@Test
	public void menuForAnUnknownApplicationShowsTheToastAndCloses() throws Exception {
		// 999 matches no application row, so the dialog shows a toast and removes itself.
		UiUtils.showDialog(activity, ApplicationContextMenuDialog.newInstance(999), ApplicationContextMenuDialog.TAG);
		StandInDevice.settle();
		assertEquals("Application not found.", ShadowToast.getTextOfLatestToast());
		assertNull(activity.getSupportFragmentManager().findFragmentByTag(ApplicationContextMenuDialog.TAG));
	}

	@Test
	public void exportFailuresShowTheirMessage() throws Exception {
		File root = new File(Environment.getExternalStorageDirectory(), "AppManager");
		// A plain file where the AppManager folder should be makes directory creation fail and
		// shows the first message. The file is deleted afterwards so the second case can create
		// folders.
		root.getParentFile().mkdirs();
		assertTrue(root.createNewFile());
		tap(longPress("Maps"), 5);
		StandInDevice.idleUntil(() -> "Failed to create the directory.".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(root.delete());

		// With Notes' APK file deleted and a res.zip created in the same folder, the export shows
		// the permission message and no result dialog appears.
		File apk = new File(app.getPackageManager().getPackageInfo("com.example.notes", 0).applicationInfo.sourceDir);
		assertTrue(apk.delete());
		assertTrue(new File(apk.getParent(), "res.zip").createNewFile());
		tap(longPress("Notes"), 5);
		StandInDevice.idleUntil(() -> "Permission denied.".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(activity.getSupportFragmentManager().findFragmentByTag(MessageDialogFragment.TAG));
	}
}
