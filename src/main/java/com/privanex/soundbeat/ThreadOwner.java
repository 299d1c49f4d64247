package com.privanex.soundbeat;

// holds the activity and the thread that asked for the consent dialog
final class ThreadOwner {
	final MainActivity activity;
	/**
	 * Both fields are set once in the constructor and never changed.
	 */
	final ConsentInitThread controller;

	ThreadOwner(MainActivity activity, ConsentInitThread controller) {
		this.activity = activity;
		this.controller = controller;
	}
}
