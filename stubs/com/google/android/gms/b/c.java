// Stand-in for Google Analytics' entry point (Google Play services), which is a tracking service
// and not rebuilt here: it hands out a tracker that only logs, and ignores activity starts and stops.
package com.google.android.gms.b;

import android.app.Activity;
import android.content.Context;

public class c {
	private static c instance;

	public static synchronized c a(Context context) {
		if (instance == null)
			instance = new c();
		return instance;
	}

	/** Tracker configured by the given xml resource. */
	public k a(int configResId) {
		return new k();
	}

	/** Activity start report. */
	public void a(Activity activity) {
	}

	/** Activity stop report. */
	public void b(Activity activity) {
	}
}
