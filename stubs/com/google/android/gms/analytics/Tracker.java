// Stand-in for Google Analytics' tracker: the settings it was made with.
package com.google.android.gms.analytics;

import java.util.Map;

public final class Tracker {
	private final Map<String, String> settings;

	Tracker(Map<String, String> settings) {
		this.settings = settings;
	}

	public String get(String name) {
		return settings.get(name);
	}
}
