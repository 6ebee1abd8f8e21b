// Stand-in for Google Analytics' tracker (Google Play services): sends nothing, only logs the event.
package com.google.android.gms.b;

import android.util.Log;

import java.util.Map;

public class k {
	public void a(Map<String, String> event) {
		Log.d("Tracker", String.valueOf(event));
	}
}
