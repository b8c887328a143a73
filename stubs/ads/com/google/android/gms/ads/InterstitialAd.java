/*
 * Stand-in for the ad service's InterstitialAd (com.google.android.gms.ads), which no registry
 * here serves: only the members this app calls. There is no ad server, so every load reports
 * "no fill" to the listener and there is never an ad to show. Not the real SDK.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private AdListener listener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
	}

	public void show() {
	}
}
