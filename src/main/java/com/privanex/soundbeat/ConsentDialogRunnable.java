/*
 * Shows a new consent dialog for the activity reached through the update thread's holder chain.
 */
package com.privanex.soundbeat;

final class ConsentDialogRunnable implements Runnable {
	private UiUpdateThread thread;

	ConsentDialogRunnable(UiUpdateThread thread) {
		this.thread = thread;
	}

	@Override
	public final void run() {
		// showing consent dialog
		new ConsentDialog(thread.holder.controller.host.activity).show();
	}
}
