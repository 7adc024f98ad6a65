package com.aldevio.aishua.tools;

/**
 * What a GesturePanel reports when the finger lifts: the drawn pattern while a pattern is
 * being set, or whether it matched the saved one while unlocking.
 */
interface GestureCallback {
	void onGestureInput(String pattern);

	void onVerified();

	void onVerifyFailed();
}
