/*
 * Holds a single flag. It stays false until init runs, and then takes whatever the licence server
 * answers for the activity's package name.
 */
package com.velmeto.guitarscales;

import android.app.Activity;

import licensing.LicenseServer;

/**
 * Asks the licence server whether this app's package is licensed. The exotic scales stay locked
 * unless it says yes.
 */
public class LicenseChecker {
	public boolean proUnlocked = false;

	public void init(Activity activity) {
		proUnlocked = LicenseServer.isLicensed(activity.getPackageName());
	}
}
