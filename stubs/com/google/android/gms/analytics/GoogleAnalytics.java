// Stand-in for Google Analytics: trackers are made from their settings; activity starts and stops
// are logged, not sent.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class GoogleAnalytics {
	private final Context context;

	private GoogleAnalytics(Context context) {
		this.context = context;
	}

	public static GoogleAnalytics getInstance(Context context) {
		// Each call makes a new instance, unlike Google Analytics, whose getInstance returns one
		// shared instance.
		return new GoogleAnalytics(context.getApplicationContext());
	}

	// reads each <string name="...">value</string> (and bool, integer) of the tracker's XML
	public Tracker newTracker(int configResId) {
		Map<String, String> settings = new HashMap<>();
		try (XmlResourceParser parser = context.getResources().getXml(configResId)) {
			String name = null;
			for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
				if (type == XmlPullParser.START_TAG) name = parser.getAttributeValue(null, "name");
				else if ((type == XmlPullParser.TEXT) && (name != null)) settings.put(name, parser.getText().trim());
			}
		} catch (XmlPullParserException | IOException ex) {
			throw new IllegalArgumentException("Unreadable tracker configuration", ex);
		}
		return new Tracker(settings);
	}

	public Tracker newTracker(String trackingId) {
		Map<String, String> settings = new HashMap<>();
		settings.put("ga_trackingId", trackingId);
		return new Tracker(settings);
	}

	public void reportActivityStart(Activity activity) {
		Log.i("GAv4", "activity start: " + activity.getLocalClassName());
	}

	public void reportActivityStop(Activity activity) {
		Log.i("GAv4", "activity stop: " + activity.getLocalClassName());
	}
}
