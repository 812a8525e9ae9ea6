package com.meltalix.googleadlibrary.listener;

import com.google.android.gms.ads.AdListener;
import com.meltalix.googleadlibrary.event.CommonAdEvent;
import com.meltalix.googleadlibrary.helper.PostEventHelper;

/**
 * Posts each banner or interstitial callback as the CommonAdEvent code of its name for adType.
 */
public class CommonAdListener extends AdListener {
    /**
     * An AdManager TYPE_AD_ value; banner posts BannerAdEvent, interstitial InterstitialAdEvent.
     */
    private final int adType;

    public CommonAdListener(int adType) {
        this.adType = adType;
    }

    @Override
    public void onAdLoaded() {
        PostEventHelper.postEvent(adType, CommonAdEvent.ONADLOADED, null);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Only failures carry a payload, the error code as an Integer; the other callbacks post
        // null.
        PostEventHelper.postEvent(adType, CommonAdEvent.ONADFAILEDTOLOAD, errorCode);
    }

    @Override
    public void onAdOpened() {
        PostEventHelper.postEvent(adType, CommonAdEvent.ONADOPENED, null);
    }

    @Override
    public void onAdClicked() {
        PostEventHelper.postEvent(adType, CommonAdEvent.ONADCLICKED, null);
    }

    @Override
    public void onAdLeftApplication() {
        PostEventHelper.postEvent(adType, CommonAdEvent.ONADLEFTAPPLICATION, null);
    }

    @Override
    public void onAdClosed() {
        PostEventHelper.postEvent(adType, CommonAdEvent.ONADCLOSED, null);
    }
}
