/*
 * Drives SettingsActivity through Robolectric and checks that each control persists its choice,
 * that its buttons start the shortcut screen or run a synchronization, and that a run of upward
 * flings reveals a hidden view. Every test starts from a freshly built activity via launch(), so
 * state only carries over through the stored preferences that AppPreferences reads back. The first
 * test changes every control, reads the stored AppSettings from the application context and then
 * launches a second activity to check that it shows the new values. The sync test depends on the
 * apps StandInDevice installs, and the fling tests share the fling helper, which feeds raw touch
 * events to the activity.
 */
package com.rensanix.am.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.SeekBar;

import com.rensanix.am.StandInDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Settings: each control stores its own value, Create shortcut, Synchronize now, the hidden backup. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * Order matters: the defaults array in the first test and the stored flags read back at the
	 * end are compared position by position against this list.
	 */
	private static final int[] CHECKBOXES = {R.id.is_shortcut_view_auto_size, R.id.is_subgroups_first,
			R.id.is_starred_first, R.id.is_notify_on_new_application_installed, R.id.is_qrcode_icon_inside,
			R.id.is_synchronize_on_program_launched_checkbox, R.id.is_press_back_twice_to_exit_checkbox};

	/**
	 * setup() runs the activity through create, start and resume, so its views and popups exist as
	 * soon as this returns.
	 */
	static SettingsActivity launch() {
		return Robolectric.buildActivity(SettingsActivity.class).setup().get();
	}

	private static String text(SettingsActivity activity, int id) {
		return ((Button) activity.findViewById(id)).getText().toString();
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // draws the popup panel, whose nine-patch pads the content
	public void eachControlStoresItsValueAndARestartShowsIt() {
		// Defaults first: Black, 90%, 300x300, and the seven checkboxes as asserted below; the
		// last line of the test expects each checkbox to show the opposite after one click.
		SettingsActivity activity = launch();
		assertEquals("Black", text(activity, R.id.change_shortcut_view_backgrund_color));
		assertEquals("90%", text(activity, R.id.change_shortcut_view_backgrund_opacity));
		assertEquals("300x300", text(activity, R.id.change_qrcode_size));
		boolean[] shown = new boolean[CHECKBOXES.length];
		for (int i = 0; i < CHECKBOXES.length; i++)
			shown[i] = ((CheckBox) activity.findViewById(CHECKBOXES[i])).isChecked();
		assertEquals("[true, true, false, true, true, false, false]", Arrays.toString(shown));

		// Picking a colour in the popup both stores it and closes the popup, so no outside touch
		// is needed here.
		activity.findViewById(R.id.change_shortcut_view_backgrund_color).performClick();
		assertTrue(activity.backgroundColorPopup.isShowing());
		activity.backgroundColorPopup.getContentView().findViewById(R.id.shortcut_view_background_color_white).performClick();
		assertFalse(activity.backgroundColorPopup.isShowing());

		activity.findViewById(R.id.change_shortcut_view_backgrund_opacity).performClick();
		assertTrue(activity.opacityPopup.isShowing());
		// The popup's views have no size until the main looper runs its pending layout pass; the
		// width check and the touch coordinates below need that size.
		shadowOf(Looper.getMainLooper()).idle();
		// The popup opens at its declared 260dp, and a drag along the bar runs from 50 to 100%.
		assertEquals(Math.round(260 * activity.getResources().getDisplayMetrics().density),
				activity.opacityPopup.getContentView().getWidth());
		SeekBar bar = (SeekBar) activity.opacityPopup.getContentView().findViewById(R.id.shortcut_view_background_opacity_seekbar);
		// A maximum of 50 means the shown percent is 50 plus the progress: 0 gives 50%, 50 gives
		// 100%.
		assertEquals(50, bar.getMax());
		// Touch x is measured from the inside edge of the left padding, so left maps to progress 0
		// and left + track maps to the maximum.
		float left = bar.getPaddingLeft(), track = bar.getWidth() - left - bar.getPaddingRight(), y = bar.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, left, y, 0));
		assertEquals("50%", text(activity, R.id.change_shortcut_view_backgrund_opacity));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, left + track, y, 0));
		assertEquals("100%", text(activity, R.id.change_shortcut_view_backgrund_opacity));
		// Releasing at 0.4 of the track gives progress 0.4 × 50 = 20, so 50 + 20 = 70%.
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, left + track * 0.4f, y, 0));
		assertEquals("70%", text(activity, R.id.change_shortcut_view_backgrund_opacity));
		// The drag has only changed the label; the stored opacity is still the default 90 until
		// the popup goes away.
		assertEquals(90, new AppPreferences(activity).getBackgroundOpacity());
		t = SystemClock.uptimeMillis();
		// An ACTION_OUTSIDE event on the popup's root view closes it the way a tap outside the
		// panel would; after this the stored opacity reads 70.
		activity.opacityPopup.getContentView().getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
		assertFalse(activity.opacityPopup.isShowing());

		activity.findViewById(R.id.change_qrcode_size).performClick();
		activity.qrCodeSizePopup.getContentView().findViewById(R.id.qrcode_size_400x400).performClick();
		// One click on each checkbox flips it, so every stored flag should be the inverse of the
		// defaults read above.
		for (int id : CHECKBOXES)
			activity.findViewById(id).performClick();

		// A new AppPreferences on the application context reads what was written, not anything the
		// activity holds in memory.
		AppPreferences preferences = new AppPreferences(RuntimeEnvironment.getApplication());
		AppSettings stored = preferences.loadSettings();
		assertEquals(ColorTheme.WHITE, stored.backgroundColor);
		assertEquals(70, stored.backgroundOpacity);
		assertEquals(QrCodeSize.S400, stored.qrCodeSize);
		assertEquals("[false, false, true, false, false, true, true]", Arrays.toString(new boolean[]{
				stored.isAutoSize, stored.isSubgroupsFirst, stored.isStarredFirst, stored.isNotifyOnNewApplication,
				stored.isQrCodeIconInside, stored.isSynchronizeOnLaunch, stored.isPressBackTwiceToExit}));

		SettingsActivity again = launch();
		assertEquals("White", text(again, R.id.change_shortcut_view_backgrund_color));
		assertEquals("70%", text(again, R.id.change_shortcut_view_backgrund_opacity));
		// The reopened popup's bar starts at 70 − 50 = 20, so the popup is initialised from the
		// stored opacity.
		assertEquals(20, ((SeekBar) again.opacityPopup.getContentView().findViewById(R.id.shortcut_view_background_opacity_seekbar)).getProgress());
		assertEquals("400x400", text(again, R.id.change_qrcode_size));
		for (int i = 0; i < CHECKBOXES.length; i++)
			assertEquals(!shown[i], ((CheckBox) again.findViewById(CHECKBOXES[i])).isChecked());
	}

	@Test
	public void createShortcutOpensItsScreen() {
		SettingsActivity activity = launch();
		activity.findViewById(R.id.create_shortcut).performClick();
		// The started intent is only recorded by the shadow; nothing is launched.
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(CreateShortcutActivity.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void synchronizeNowToastsTheCounts() throws Exception {
		// The first run finds all seven installed apps as new.
		StandInDevice.install(RuntimeEnvironment.getApplication());
		SettingsActivity activity = launch();
		activity.findViewById(R.id.execute_synchronize_now).performClick();
		// The sync reports through a toast once it finishes, so the test waits for one to appear
		// instead of asserting at once.
		StandInDevice.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Synchronization finished.\nNew: 7, Changed: 0, Deleted: 0", ShadowToast.getTextOfLatestToast());

		// Two removed packages give Deleted: 2, and installing Maps again with the values below
		// gives Changed: 1 and New: 0.
		shadowOf(activity.getPackageManager()).deletePackage("com.example.notes");
		shadowOf(activity.getPackageManager()).deletePackage("com.example.puzzle");
		StandInDevice.install(activity, "Maps", "com.example.maps", "com.example.maps.MapsActivity", 202, "2.0.2",
				false, 0, false, 1400000000000L, 1440000000000L, 8388608);
		activity.findViewById(R.id.execute_synchronize_now).performClick();
		// Waiting for a second toast keeps the first run's message from passing the assertion
		// below.
		StandInDevice.idleUntil(() -> ShadowToast.shownToastCount() == 2);
		assertEquals("Synchronization finished.\nNew: 0, Changed: 1, Deleted: 2", ShadowToast.getTextOfLatestToast());
	}

	/** A fling of (dx, dy) px in 40 ms, delivered to the screen the way a finger does. */
	static void fling(SettingsActivity activity, float dx, float dy) {
		// The fling starts at (300, 900) and is split into four equal moves 10 ms apart before the
		// up event at 40 ms, so the gesture has both a distance and a speed.
		long t = SystemClock.uptimeMillis();
		float x = 300, y = 900;
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 4; i++)
			activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x + dx * i / 4, y + dy * i / 4, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
	}

	@Test
	public void tenUpwardFlingsInARowRevealBackupAndRestore() {
		SettingsActivity activity = launch();
		View hidden = activity.findViewById(R.id.backup_restore);
		// Nine upward flings leave the view hidden; the next test relies on the count needing all
		// ten.
		for (int i = 0; i < 9; i++)
			fling(activity, 0, -400);
		assertEquals(View.GONE, hidden.getVisibility());
		fling(activity, 0, -400);
		assertEquals(View.VISIBLE, hidden.getVisibility());
	}

	@Test
	public void aFlingThatIsNotUpwardStartsTheCountAgain() {
		SettingsActivity activity = launch();
		View hidden = activity.findViewById(R.id.backup_restore);
		// Each breaker is one non-qualifying fling: mostly sideways (300, −400), too short (0,
		// −150) and downward (0, 400); each is preceded by nine good flings, so any that failed to
		// reset the count would reveal the view early.
		float[][] breakers = {{300, -400}, {0, -150}, {0, 400}};
		for (float[] breaker : breakers) {
			for (int i = 0; i < 9; i++)
				fling(activity, 0, -400);
			fling(activity, breaker[0], breaker[1]);
		}
		// After the last breaker the count starts at zero again, so the ninth fling still leaves
		// the view hidden and only the tenth reveals it.
		for (int i = 0; i < 9; i++)
			fling(activity, 0, -400);
		assertEquals(View.GONE, hidden.getVisibility());
		fling(activity, 0, -400);
		assertEquals(View.VISIBLE, hidden.getVisibility());
	}
}
