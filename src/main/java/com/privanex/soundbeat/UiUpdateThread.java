/*
 * Posts the consent dialog to the UI thread, where Android dialogs must be built, then sleeps 10
 * ms.
 */
package com.privanex.soundbeat;

// thread to update UI
final class UiUpdateThread extends Thread {
	final ThreadOwner holder;

	UiUpdateThread(ThreadOwner holder) {
		this.holder = holder;
	}

	public final void run() {
		try {
			holder.controller.host.activity.runOnUiThread(new ConsentDialogRunnable(this));
			Thread.sleep(10);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
