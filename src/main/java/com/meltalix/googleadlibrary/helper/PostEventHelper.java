package com.meltalix.googleadlibrary.helper;

import com.meltalix.googleadlibrary.core.AdManager;
import com.meltalix.googleadlibrary.event.BannerAdEvent;
import com.meltalix.googleadlibrary.event.InterstitialAdEvent;
import com.meltalix.googleadlibrary.event.RewardedAdEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Turns an ad type and event code into a typed event on the default EventBus; unknown types or
 * codes post nothing.
 */
public class PostEventHelper {

    public static void postEvent(int adType, int eventCode, Object obj) {
        switch (adType) {
            case AdManager.TYPE_AD_BANNER:
                postBannerEvent(eventCode, obj);
                break;
            case AdManager.TYPE_AD_INTERSTITIAL:
                postInterstitialEvent(eventCode, obj);
                break;
            // Native ads post nothing.
            case AdManager.TYPE_AD_NATIVE:
                postNativeEvent(eventCode, obj);
                break;
            case AdManager.TYPE_AD_REWARDED:
                postRewardedEvent(eventCode, obj);
                break;
            default:
                break;
        }
    }

    private static void postRewardedEvent(int eventCode, Object obj) {
        switch (eventCode) {
            // Loaded, opened and closed carry null; failures, rewards and the unfinished-load case
            // pass obj through.
            case RewardedAdEvent.ONREWARDEDADLOADED:
                EventBus.getDefault().post(new RewardedAdEvent(null, RewardedAdEvent.ONREWARDEDADLOADED));
                break;
            case RewardedAdEvent.ONREWARDEDADOPENED:
                EventBus.getDefault().post(new RewardedAdEvent(null, RewardedAdEvent.ONREWARDEDADOPENED));
                break;
            case RewardedAdEvent.ONREWARDEDADCLOSED:
                EventBus.getDefault().post(new RewardedAdEvent(null, RewardedAdEvent.ONREWARDEDADCLOSED));
                break;
            case RewardedAdEvent.ONREWARDEDADFAILEDTOLOAD:
                EventBus.getDefault().post(new RewardedAdEvent(obj, RewardedAdEvent.ONREWARDEDADFAILEDTOLOAD));
                break;
            case RewardedAdEvent.ONUSEREARNEDREWARD:
                EventBus.getDefault().post(new RewardedAdEvent(obj, RewardedAdEvent.ONUSEREARNEDREWARD));
                break;
            case RewardedAdEvent.ONREWARDEDADFAILEDTOSHOW:
                EventBus.getDefault().post(new RewardedAdEvent(obj, RewardedAdEvent.ONREWARDEDADFAILEDTOSHOW));
                break;
            case RewardedAdEvent.REWARDEDADUNFINISHEDLOADED:
                EventBus.getDefault().post(new RewardedAdEvent(obj, RewardedAdEvent.REWARDEDADUNFINISHEDLOADED));
                break;
            default:
                break;
        }
    }


    /**
     * Left empty, so native events are dropped.
     */
    private static void postNativeEvent(int eventCode, Object obj) {
    }

    private static void postInterstitialEvent(int eventCode, Object obj) {
        switch (eventCode) {
            // Only failure and the unfinished-load case keep obj; other interstitial events carry
            // null.
            case InterstitialAdEvent.INTERSTITIALADUNFINISHEDLOADED:
                EventBus.getDefault().post(new InterstitialAdEvent(obj, InterstitialAdEvent.INTERSTITIALADUNFINISHEDLOADED));
                break;
            case InterstitialAdEvent.ONADFAILEDTOLOAD:
                EventBus.getDefault().post(new InterstitialAdEvent(obj, InterstitialAdEvent.ONADFAILEDTOLOAD));
                break;
            case InterstitialAdEvent.ONADCLOSED:
                EventBus.getDefault().post(new InterstitialAdEvent(null, InterstitialAdEvent.ONADCLOSED));
                break;
            case InterstitialAdEvent.ONADLOADED:
                EventBus.getDefault().post(new InterstitialAdEvent(null, InterstitialAdEvent.ONADLOADED));
                break;
            case InterstitialAdEvent.ONADCLICKED:
                EventBus.getDefault().post(new InterstitialAdEvent(null, InterstitialAdEvent.ONADCLICKED));
                break;
            case InterstitialAdEvent.ONADOPENED:
                EventBus.getDefault().post(new InterstitialAdEvent(null, InterstitialAdEvent.ONADOPENED));
                break;
            case InterstitialAdEvent.ONADLEFTAPPLICATION:
                EventBus.getDefault().post(new InterstitialAdEvent(null, InterstitialAdEvent.ONADLEFTAPPLICATION));
                break;
            default:
                break;
        }
    }

    /**
     * Has no default branch; an unknown code posts nothing, as in the others. Only load failure
     * keeps obj.
     */
    private static void postBannerEvent(int eventCode, Object obj) {
        switch (eventCode) {
            case BannerAdEvent.ONADLOADED:
                EventBus.getDefault().post(new BannerAdEvent(null, BannerAdEvent.ONADLOADED));
                break;
            case BannerAdEvent.ONADOPENED:
                EventBus.getDefault().post(new BannerAdEvent(null, BannerAdEvent.ONADOPENED));
                break;
            case BannerAdEvent.ONADCLOSED:
                EventBus.getDefault().post(new BannerAdEvent(null, BannerAdEvent.ONADCLOSED));
                break;
            case BannerAdEvent.ONADFAILEDTOLOAD:
                EventBus.getDefault().post(new BannerAdEvent(obj, BannerAdEvent.ONADFAILEDTOLOAD));
                break;
            case BannerAdEvent.ONADCLICKED:
                EventBus.getDefault().post(new BannerAdEvent(null, BannerAdEvent.ONADCLICKED));
                break;
            case BannerAdEvent.ONADLEFTAPPLICATION:
                EventBus.getDefault().post(new BannerAdEvent(null, BannerAdEvent.ONADLEFTAPPLICATION));
                break;
        }
    }


}
