package com.meltalix.googleadlibrary.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.meltalix.googleadlibrary.event.InterstitialAdEvent;
import com.meltalix.googleadlibrary.event.RewardedAdEvent;
import com.meltalix.googleadlibrary.exception.InitException;
import com.meltalix.googleadlibrary.helper.AdViewHelper;
import com.meltalix.googleadlibrary.helper.PostEventHelper;
import com.meltalix.googleadlibrary.listener.CommonAdListener;
import com.meltalix.googleadlibrary.listener.RewardedAdListener;
import com.meltalix.googleadlibrary.listener.RewardedAdLoadListener;

/**
 * Singleton over the Google Mobile Ads SDK holding one banner, one interstitial and one rewarded
 * ad; getInstance fails until init has run.
 */
public class AdManager {
    private static final String TAG = "AdManager";

    /**
     * Ad type codes passed to PostEventHelper.postEvent to pick the event class that is posted.
     */
    public static final int TYPE_AD_BANNER = 0;
    public static final int TYPE_AD_INTERSTITIAL = 1;
    public static final int TYPE_AD_NATIVE = 2;
    public static final int TYPE_AD_REWARDED = 3;

    @SuppressLint("StaticFieldLeak")
    private static Context sContext;

    private volatile AdView mAdView;
    private volatile InterstitialAd mInterstitialAd;
    private RewardedAd mRewardedAd;

    private static class AdManagerHolder {
        @SuppressLint("StaticFieldLeak")
        private static final AdManager INSTANCE = new AdManager();
    }

    private AdManager() {
    }

    /**
     * Throws InitException instead of handing out an instance with no context.
     */
    public static AdManager getInstance() {
        if (sContext == null) {
            throw new InitException("AdManager::Init::Invoke init(context) first!");
        }
        return AdManagerHolder.INSTANCE;
    }

    public static void init(Context context) {

        // Keeps the application context, not the passed one, so an Activity is not held by the
        // static field.
        sContext = context.getApplicationContext();

        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
    }

    /**
     * Double-checked creation: the volatile field and class lock make only one AdView get built.
     * Size and unit id are fixed at first creation; later calls with other values are ignored
     * until removeBannerAd or the owner's destroy clears it.
     */
    private void initAdView(LifecycleOwner owner, AdSize adSize, String adUnitId) {
        if (mAdView == null) {
            synchronized (AdManager.class) {
                if (mAdView == null) {
                    mAdView = new AdView(sContext);
                    mAdView.setAdSize(adSize);
                    mAdView.setAdUnitId(adUnitId);
                    mAdView.setAdListener(new CommonAdListener(TYPE_AD_BANNER));
                    AdViewHelper.bindActivityLifecycle(mAdView, owner);
                    final AdView adView = mAdView;
                    owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                        if (event == Lifecycle.Event.ON_DESTROY && mAdView == adView) {
                            mAdView = null;
                        }
                    });
                }
            }
        }
    }

    private void initInterstitialAd(String adUnitId) {
        if (mInterstitialAd == null) {
            synchronized (AdManager.class) {
                if (mInterstitialAd == null) {
                    mInterstitialAd = new InterstitialAd(sContext);
                    mInterstitialAd.setAdUnitId(adUnitId);
                    mInterstitialAd.setAdListener(new CommonAdListener(TYPE_AD_INTERSTITIAL));
                }
            }
        }
    }

    public void loadBannerAd(LifecycleOwner owner, ViewGroup parent, AdSize adSize, String adUnitId) {
        initAdView(owner, adSize, adUnitId);
        // Removing first means a repeat load does not add the same view twice to the same parent.
        parent.removeView(mAdView);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        parent.addView(mAdView, params);
        mAdView.loadAd(new AdRequest.Builder().build());
    }

    public void removeBannerAd(ViewGroup parent) {
        if (mAdView != null) {
            parent.removeView(mAdView);
            mAdView.destroy();
            mAdView = null;
        }
    }

    public void loadInterstitialAd(String adUnitId) {
        initInterstitialAd(adUnitId);
        // A new request is sent only when no load is in flight and no ad is waiting to be shown.
        if (mInterstitialAd != null && !mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    public void showInterstitialAd() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            // Not loaded yet is reported as an event carrying an exception rather than thrown.
            PostEventHelper.postEvent(TYPE_AD_INTERSTITIAL, InterstitialAdEvent.INTERSTITIALADUNFINISHEDLOADED, new Exception("插页式广告未完成加载"));
        }
    }

    public void loadRewardedAd(String adUnitId) {
        // A loaded ad is kept; otherwise a new RewardedAd replaces the old one, even one still
        // loading.
        if (mRewardedAd == null || !mRewardedAd.isLoaded()) {
            mRewardedAd = new RewardedAd(sContext, adUnitId);
            mRewardedAd.loadAd(new AdRequest.Builder().build(), new RewardedAdLoadListener());
        }
    }

    public void showRewardedAd(Activity activity) {
        if (mRewardedAd != null && mRewardedAd.isLoaded()) {
            mRewardedAd.show(activity, new RewardedAdListener());
        } else {
            PostEventHelper.postEvent(TYPE_AD_REWARDED, RewardedAdEvent.REWARDEDADUNFINISHEDLOADED, new Exception("激励广告未完成加载"));
        }
    }

}
