package com.meltalix.googleadlibrary.listener;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.meltalix.googleadlibrary.core.AdManager;
import com.meltalix.googleadlibrary.event.RewardedAdEvent;
import com.meltalix.googleadlibrary.helper.PostEventHelper;

/**
 * Show callbacks of a rewarded ad, always posted with type TYPE_AD_REWARDED.
 */
public class RewardedAdListener extends RewardedAdCallback {

    @Override
    public void onRewardedAdOpened() {
        PostEventHelper.postEvent(AdManager.TYPE_AD_REWARDED, RewardedAdEvent.ONREWARDEDADOPENED, null);
    }

    @Override
    public void onRewardedAdClosed() {
        PostEventHelper.postEvent(AdManager.TYPE_AD_REWARDED, RewardedAdEvent.ONREWARDEDADCLOSED, null);
    }

    @Override
    public void onUserEarnedReward(RewardItem reward) {
        // The RewardItem itself is the payload, so subscribers can read its amount and type.
        PostEventHelper.postEvent(AdManager.TYPE_AD_REWARDED, RewardedAdEvent.ONUSEREARNEDREWARD, reward);
    }

    @Override
    public void onRewardedAdFailedToShow(int errorCode) {
        // The error code is posted as an Integer.
        PostEventHelper.postEvent(AdManager.TYPE_AD_REWARDED, RewardedAdEvent.ONREWARDEDADFAILEDTOSHOW, errorCode);
    }
}
