/*
 * Runs MainActivity on the apps that StandInDevice installs, as a runnable start-up check written
 * as a test. It waits until the content fragment shows a list with rows and the start-up sync has
 * settled, then prints the action bar title and subtitle and one line per row from the list's
 * Cursor. Last, it draws the decor view into a bitmap and writes it as a PNG. shownList and find
 * locate the list through the fragment's view tree, and they return null until the fragment and
 * its view exist.
 */
package com.rensanix.am.core;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.AbsListView;

import com.rensanix.am.StandInDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): launches MainActivity on the stand-in device, lets the start-up sync
 * run, prints the rows the main list shows and writes a PNG of the screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		StandInDevice.install(RuntimeEnvironment.getApplication());
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The list is filled after the sync finishes, so this polls until the fragment has a list
		// with rows.
		StandInDevice.idleUntil(() -> shownList(activity) != null && shownList(activity).getCount() > 0);
		StandInDevice.settle();

		AbsListView list = shownList(activity);
		System.out.println(activity.getSupportActionBar().getTitle() + " - " + activity.getSupportActionBar().getSubtitle());
		for (int i = 0; i < list.getCount(); i++) {
			// Each list item is the adapter's Cursor moved to that row; the columns are read by
			// name.
			Cursor row = (Cursor) list.getItemAtPosition(i);
			System.out.printf("%-14s %-30s %-8s %10d bytes  groups: %s%n",
					row.getString(row.getColumnIndex("label")), row.getString(row.getColumnIndex("package_name")),
					row.getString(row.getColumnIndex("version_name")), row.getLong(row.getColumnIndex("apk_size")),
					row.getString(row.getColumnIndex("group_labels")));
		}

		View screen = activity.getWindow().getDecorView();
		// Drawing needs the graphics mode set on the class, and the bitmap takes the decor view's
		// laid-out size.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File png = new File("target/screen.png");
		// mkdirs makes sure the target folder exists before the stream opens.
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen: " + png.getAbsolutePath());
	}

	/** The list or grid that the content fragment shows now, or null before it has one. */
	static AbsListView shownList(MainActivity activity) {
		TitledFragment fragment = activity.getContentFragment();
		// Before the fragment exists, or before it has created its view, there is no list to
		// search.
		if (fragment == null || fragment.getView() == null)
			return null;
		return find(fragment.getView());
	}

	/**
	 * Depth-first search that returns the first AbsListView found, checking the view itself before
	 * its children in order.
	 */
	private static AbsListView find(View view) {
		if (view instanceof AbsListView)
			return (AbsListView) view;
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				AbsListView found = find(group.getChildAt(i));
				if (found != null)
					return found;
			}
		}
		return null;
	}
}
