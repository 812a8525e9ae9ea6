package com.meltalix.googleadlibrary;

import android.view.ViewGroup;

import com.cocos.analytics.CAAgent;
import com.cocos.analytics.event.AnalyticsEvent;
import com.cocos.analytics.storage.EventDatabase;
import com.cocos.analytics.storage.EventRecorder;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.meltalix.googleadlibrary.core.AdManager;
import com.meltalix.googleadlibrary.event.CommonAdEvent;
import com.meltalix.googleadlibrary.exception.InitException;
import com.meltalix.googleadlibrary.helper.AdViewHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The library as an app's Activity calls it, with Robolectric as the host; see the README for the command.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    /**
     * Prints each ad event; a RewardItem payload is shown as its amount and type.
     */
    @Subscribe
    public void onAdEvent(CommonAdEvent event) {
        Object obj = event.getObj();
        if (obj instanceof RewardItem) {
            obj = ((RewardItem) obj).getAmount() + " " + ((RewardItem) obj).getType();
        }
        System.out.println(event.getClass().getSimpleName() + " code=" + event.getEventCode() + " obj=" + obj);
    }

    @Test
    public void run() throws InterruptedException {
        EventBus.getDefault().register(this);
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
        HostActivity activity = controller.get();

        // getInstance throws InitException before init; it is printed to show that.
        try {
            AdManager.getInstance();
        } catch (InitException e) {
            System.out.println("before init: " + e);
        }
        AdManager.init(activity);
        AdManager ads = AdManager.getInstance();

        ViewGroup content = activity.findViewById(android.R.id.content);
        AdSize size = AdViewHelper.getAdSize(activity, content);
        System.out.println("banner: " + size.getWidth() + "x" + size.getHeight() + " dp");
        ads.loadBannerAd(activity, content, size, "banner-unit");

        // Fails with code -1, since nothing is loaded yet.
        ads.showInterstitialAd();
        ads.loadInterstitialAd("interstitial-unit");
        ads.showInterstitialAd();

        ads.loadRewardedAd("rewarded-unit");
        ads.showRewardedAd(activity);

        controller.pause().stop().destroy();
        ads.removeBannerAd(content);
        EventBus.getDefault().unregister(this);

        // The upload address comes from the analytics.url system property; when unset it is null.
        CAAgent.init(activity, System.getProperty("analytics.url"));
        EventRecorder recorder = new EventRecorder();
        recorder.addEvent(new AnalyticsEvent("level_start") {
        });
        recorder.addEvent(new AnalyticsEvent("level_end") {
        });
        // Waits up to 50 × 200 ms = 10 s for the uploads to empty the table.
        for (int tries = 0; tries < 50; tries++) {
            Thread.sleep(200);
            // getRecordCount is called only once the database is open.
            if (EventDatabase.isOpen() && EventDatabase.getRecordCount() == 0) {
                break;
            }
        }
        // destroy stores events still in memory, so the printed count includes any unsent ones.
        recorder.destroy();
        System.out.println("records left in the database: " + EventDatabase.getRecordCount());
    }
}
