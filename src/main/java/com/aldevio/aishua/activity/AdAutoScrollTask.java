/*
 * Background loop that drives the home banner: every two seconds it posts the current index to the
 * activity's handler, then advances the index and wraps it after the last dot.
 */
package com.aldevio.aishua.activity;

final class AdAutoScrollTask implements Runnable {
	final HomePageActivity activity;

	AdAutoScrollTask(HomePageActivity paramHomeActivity) {
		this.activity = paramHomeActivity;
	}

	@Override
	public final void run() {
		while (!Thread.currentThread().isInterrupted()) {
			if (activity.autoScrollEnabled) {
				activity.adHandler.sendEmptyMessage(activity.currentAdIndex.get());
				activity.currentAdIndex.incrementAndGet();
				// With three dots, index 2 is sent, becomes 3, exceeds 2 and drops back to 0, so
				// the pages cycle 0, 1, 2, 0.
				if (activity.currentAdIndex.get() > (-1 + activity.adDotViews.length)) {
					activity.currentAdIndex.getAndAdd(-activity.adDotViews.length);
				}
				try {
					Thread.sleep(2000L);
				} catch (InterruptedException localInterruptedException) {
					Thread.currentThread().interrupt();
					return;
				}
			}
		}
	}
}
