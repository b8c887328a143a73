/*
 * Stand-in for the ad service's AdListener (com.google.android.gms.ads), which no registry here
 * serves: only the members this app calls. Not the real SDK.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
