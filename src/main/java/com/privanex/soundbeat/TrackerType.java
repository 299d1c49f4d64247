package com.privanex.soundbeat;

// Google Analytics trackers that MyApplication keeps, one each
enum TrackerType {
	/**
	 * The tests check that each type gets its own tracking id.
	 */
	APP_TRACKER, GLOBAL_TRACKER, ECOMMERCE_TRACKER
}
