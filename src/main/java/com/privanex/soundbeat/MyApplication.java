/*
 * Gives out one Google Analytics tracker per tracker type, creating it on the first request and
 * caching it in the map. The method is synchronized, so concurrent first calls cannot create two
 * trackers for the same type.
 */
package com.privanex.soundbeat;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class MyApplication extends Application
{
  private HashMap<TrackerType, Tracker> trackers = new HashMap<>();
  
  final synchronized Tracker getTracker(TrackerType trackerType)
  {
    if (!this.trackers.containsKey(trackerType))
    {
      GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
      Tracker tracker;
      // APP_TRACKER and any type other than GLOBAL_TRACKER are configured from XML resources;
      // GLOBAL_TRACKER is built from a tracking id.
      if (trackerType == TrackerType.APP_TRACKER) {
        tracker = analytics.newTracker(R.xml.app_tracker);
      } else if (trackerType == TrackerType.GLOBAL_TRACKER) {
        tracker = analytics.newTracker("YOUR_GA_TRACKING_ID");
      } else {
        tracker = analytics.newTracker(R.xml.ecommerce_tracker);
      }
      this.trackers.put(trackerType, tracker);
    }
    return this.trackers.get(trackerType);
  }
}
