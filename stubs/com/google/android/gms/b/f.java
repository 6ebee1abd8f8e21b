// Stand-in for Google Analytics' event builder (Google Play services): collects the event's
// category, action and label into a map.
package com.google.android.gms.b;

import java.util.HashMap;
import java.util.Map;

public class f {
	private final Map<String, String> fields = new HashMap<>();

	public f a(String category) {
		fields.put("category", category);
		return this;
	}

	public f b(String action) {
		fields.put("action", action);
		return this;
	}

	public f c(String label) {
		fields.put("label", label);
		return this;
	}

	public Map<String, String> a() {
		return new HashMap<>(fields);
	}
}
