/*
 * Sets up a Robolectric test device. It reads one tab-separated row per app from the data file and
 * writes an APK file of the given size for each into the cache dir. It then registers the package
 * with the shadow package manager as an exported activity matching MAIN/LAUNCHER. Tests call
 * install before starting the app, then idleUntil or settle to run the main looper while the app's
 * own background threads finish. Both helpers wait in real time with sleeps rather than moving the
 * looper clock.
 */
package com.rensanix.am;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The device the app runs on under Robolectric: installs the launcher apps listed in
 * stubs/device/launcher-apps.tsv into Robolectric's package manager, and lets the main looper run
 * while background work (sync, loaders) finishes.
 */
public final class StandInDevice {
	public static final File APPS = new File("stubs/device/launcher-apps.tsv");

	private StandInDevice() {
	}

	/** Installs every app of the data file; returns their rows. */
	public static List<String[]> install(Context context) throws Exception {
		// Blank lines and lines starting with # are skipped. Every other row needs at least eleven
		// tab-separated fields, in the order of the second install's parameters, or the indexing
		// or number parsing throws.
		List<String[]> rows = new ArrayList<>();
		for (String line : Files.readAllLines(APPS.toPath(), StandardCharsets.UTF_8)) {
			if (line.isEmpty() || line.startsWith("#"))
				continue;
			String[] row = line.split("\t");
			rows.add(row);
			// Fields 5 and 7 count as true only when they are exactly "1"; any other text means
			// false.
			install(context, row[0], row[1], row[2], Integer.parseInt(row[3]), row[4], row[5].equals("1"),
					Integer.parseInt(row[6]), row[7].equals("1"), Long.parseLong(row[8]), Long.parseLong(row[9]),
					Long.parseLong(row[10]));
		}
		return rows;
	}

	public static PackageInfo install(Context context, String label, String packageName, String activity,
			int versionCode, String versionName, boolean system, int installLocation, boolean onSdCard,
			long firstInstallTime, long lastUpdateTime, long apkSize) throws Exception {
		// The APK is a file whose length is apkSize, so code that copies or measures the package
		// sees that length; setLength on an existing file truncates or extends it.
		File apk = new File(context.getCacheDir(), packageName + ".apk");
		try (RandomAccessFile file = new RandomAccessFile(apk, "rw")) {
			file.setLength(apkSize);
		}
		ApplicationInfo applicationInfo = new ApplicationInfo();
		applicationInfo.packageName = packageName;
		applicationInfo.sourceDir = apk.getAbsolutePath();
		// Both flags can be set together; with neither, flags is 0.
		applicationInfo.flags = (system ? ApplicationInfo.FLAG_SYSTEM : 0)
				| (onSdCard ? ApplicationInfo.FLAG_EXTERNAL_STORAGE : 0);
		ActivityInfo activityInfo = new ActivityInfo();
		activityInfo.name = activity;
		activityInfo.packageName = packageName;
		activityInfo.nonLocalizedLabel = label;
		activityInfo.exported = true;
		activityInfo.applicationInfo = applicationInfo;
		PackageInfo packageInfo = new PackageInfo();
		packageInfo.packageName = packageName;
		packageInfo.versionCode = versionCode;
		packageInfo.versionName = versionName;
		packageInfo.installLocation = installLocation;
		packageInfo.firstInstallTime = firstInstallTime;
		packageInfo.lastUpdateTime = lastUpdateTime;
		packageInfo.applicationInfo = applicationInfo;
		shadowOf(context.getPackageManager()).installPackage(packageInfo);
		shadowOf(context.getPackageManager()).addOrUpdateActivity(activityInfo);
		// This MAIN/LAUNCHER filter is what makes the activity show up when the app looks for
		// launchable activities.
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(context.getPackageManager()).addIntentFilterForActivity(new ComponentName(packageName, activity), launcher);
		return packageInfo;
	}

	/** Runs the main looper until the condition holds (background threads go on meanwhile). */
	public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
		// The 20-second limit is wall-clock time. The condition is checked after each idle pass,
		// so a condition that already holds returns after one pass.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for the app");
			Thread.sleep(10);
		}
	}

	/** Runs the main looper until background work has been quiet for a while. */
	public static void settle() throws InterruptedException {
		// Thirty idle passes 10 ms apart, about 300 ms of real time, with no condition checked.
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}
}
