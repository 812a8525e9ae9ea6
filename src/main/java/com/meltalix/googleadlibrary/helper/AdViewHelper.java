package com.meltalix.googleadlibrary.helper;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Ties a banner AdView to a lifecycle owner and computes an adaptive banner size.
 */
public class AdViewHelper {
    private static final String TAG = "AdViewHelper";

    /**
     * The last bound AdView, cleared when an owner is destroyed; each registered observer acts on
     * the AdView it was bound with.
     */
    private static AdView mAdView;

    /**
     *
     * @param adView 必须保持与AdView对象的生命周期一致
     * @param owner 通过owner的Lifecycle
     */
    public static void bindActivityLifecycle(AdView adView, LifecycleOwner owner) {
        mAdView = adView;
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_RESUME) {
                adView.resume();
                Log.e(TAG, "AdView.resume()");
            } else if (event == Lifecycle.Event.ON_PAUSE) {
                adView.pause();
                Log.e(TAG, "AdView.pause()");
            } else if (event == Lifecycle.Event.ON_DESTROY) {
                // Destroys the view this owner was bound with, and clears the field.
                adView.destroy();
                mAdView = null;
                Log.e(TAG, "AdView.destroy()");
            }
        });
    }

    /**
     * 使用父布局计算AdSize
     * @param activity Activity
     * @param rootView 根布局，一般为 findViewById(android.R.id.content)
     * @return AdSize
     */
    public static AdSize getAdSize(Activity activity, View rootView) {
        // Determine the width to use for the ad.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // Width in pixels is converted to dp below, since the banner size takes dp. Example: 1080
        // px at density 2.75 gives 392 dp.
        float adWidthPixels = rootView.getWidth();

        // If the view hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Truncates to a whole dp, so the ad never exceeds the available width.
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(activity, adWidth);
    }
}
