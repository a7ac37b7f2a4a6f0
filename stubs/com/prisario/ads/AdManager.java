/*
 * Stand-in for the ad service, which is not rebuilt here: it has no ad to show, so nothing is ever
 * ready and nothing is shown.
 */
package com.prisario.ads;

import android.app.Activity;
import android.util.Log;

public final class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public boolean isAlternateAdEnabled() {
        return false;
    }

    public boolean isAlternateAdReady() {
        return false;
    }

    public boolean isInterstitialReady() {
        return false;
    }

    public void showInterstitial(Activity activity) {
        Log.i("AdManager", "no interstitial to show");
    }

    public void showAlternateAd() {
        Log.i("AdManager", "no alternate ad to show");
    }
}
