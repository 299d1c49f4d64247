package com.privanex.soundbeat;

// asks for consent on first run; the dialog itself is shown on the UI thread by UiUpdateThread
final class ConsentInitThread extends Thread {
	final ThreadOwner host;

	ConsentInitThread(MainActivity activity) {
		// The owner passes both the activity and this thread on to UiUpdateThread.
		host = new ThreadOwner(activity, this);
	}

	@Override
	public final void run() {
		new UiUpdateThread(host).start();
	}
}
