package com.meltalix.googleadlibrary.listener;

import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.meltalix.googleadlibrary.core.AdManager;
import com.meltalix.googleadlibrary.event.RewardedAdEvent;
import com.meltalix.googleadlibrary.helper.PostEventHelper;

/**
 * Load results of a rewarded ad; show results go through RewardedAdListener.
 */
public class RewardedAdLoadListener extends RewardedAdLoadCallback {

    @Override
    public void onRewardedAdLoaded() {
        PostEventHelper.postEvent(AdManager.TYPE_AD_REWARDED, RewardedAdEvent.ONREWARDEDADLOADED, null);
    }

    @Override
    public void onRewardedAdFailedToLoad(int errorCode) {
        // Posts the error code as an Integer payload.
        PostEventHelper.postEvent(AdManager.TYPE_AD_REWARDED, RewardedAdEvent.ONREWARDEDADFAILEDTOLOAD, errorCode);
    }
}
