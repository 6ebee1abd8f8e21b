/*
 * Application subclass that runs once per process. It starts crash reporting, creates an analytics
 * tracker, holds a shared image cache, keeps a first-run flag in private preferences and offers
 * event tracking helpers. Every tracking overload ends in the three-string trackEvent, which sends
 * nothing if the tracker failed to initialise.
 */
package com.rensanix.am.core;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.rensanix.am.model.AppInfo;
import com.rensanix.am.model.Category;

import org.acra.ACRA;
import org.acra.annotation.ReportsCrashes;

@ReportsCrashes(formKey = "")
public class AmApplication extends Application {
	private static final String TAG = AmApplication.class.getSimpleName();
	private Tracker tracker;
	/**
	 * Shared by the adapters through getImageCache, so decoded icons outlive any single dialog.
	 */
	private BaseFragment imageCache = new BaseFragment();

	public final static boolean isFreeVersion;

	static {
		boolean freeVersion = true;
		// Determine free version by existence of the com.rensanix.am.R class
		try {
			Class.forName("com.rensanix.am.R");
			freeVersion = false;
		} catch (ClassNotFoundException e) {}
		isFreeVersion = freeVersion;
		Log.d(TAG, String.format("isFreeVersion=%s", (isFreeVersion ? "true" : "false")));
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// ACRA is set up before the tracker so that a failure in tracker setup can be reported
		// through it.
		ACRA.init(this);

		// Tracker initialization
		try {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			tracker = analytics.newTracker(TrackerIds.app_tracker);
		} catch (Exception e) {
			ACRA.getErrorReporter().handleSilentException(e);
		}
	}

	public BaseFragment getImageCache() {
		return this.imageCache;
	}

	private SharedPreferences getPreferences() {
		return getSharedPreferences("AmApplication", Context.MODE_PRIVATE);
	}

	public boolean isFirstRun() {
		// Returns true when the flag was never written.
		return getPreferences().getBoolean("isFirstRun", true);
	}

	public void setFirstRun(boolean isFirstRun) {
		// commit writes synchronously and blocks until the value is stored.
		getPreferences().edit().putBoolean("isFirstRun", isFirstRun).commit();
	}

	// Tracking
	public void trackEvent(String category, String action, String label) {
		if (tracker != null) {
			tracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());
		}
	}

	public void trackEvent(String category, String action, String label, String label2) {
		// Joins the two labels as "label (label2)", for example "Maps (com.example.maps)".
		trackEvent(category, action, String.format("%s (%s)", label, label2));
	}

	public void trackApplication(String category, String action, AppInfo info) {
		trackEvent(category, action, info.getLabel(), info.getPackageName());
	}

	public void trackGroup(String category, String action, Category group) {
		trackEvent(category, action, group.getLabel());
	}
}
