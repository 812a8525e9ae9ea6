package com.meltalix.googleadlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.meltalix.googleadlibrary.core.AdManager;
import com.meltalix.googleadlibrary.event.CommonAdEvent;
import com.meltalix.googleadlibrary.exception.InitException;
import com.meltalix.googleadlibrary.helper.AdViewHelper;
import com.meltalix.googleadlibrary.listener.CommonAdListener;
import com.meltalix.googleadlibrary.listener.RewardedAdListener;
import com.meltalix.googleadlibrary.listener.RewardedAdLoadListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private final List<String> events = new ArrayList<>();
    private HostActivity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume.
        activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        AdManager.init(activity);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each event as "class code obj", obj by its class unless it is null or an error code.
     */
    @Subscribe
    public void onAdEvent(CommonAdEvent event) {
        Object obj = event.getObj();
        events.add(event.getClass().getSimpleName() + " " + event.getEventCode() + " "
                + (obj == null || obj instanceof Integer ? obj : obj.getClass().getSimpleName()));
    }

    @Test
    public void getInstanceThrowsUntilInit() throws Exception {
        // Clears the stored context by reflection so getInstance sees an uninited manager.
        Field context = AdManager.class.getDeclaredField("sContext");
        context.setAccessible(true);
        context.set(null, null);
        assertThrows(InitException.class, AdManager::getInstance);
        AdManager.init(activity);
        assertNotNull(AdManager.getInstance());
    }

    @Test
    public void bannerIsAddedOnceAtBottomCentreThenRemoved() {
        ActivityController<HostActivity> rotated = Robolectric.buildActivity(HostActivity.class).setup();
        ViewGroup oldParent = rotated.get().findViewById(android.R.id.content);
        AdManager.getInstance().loadBannerAd(rotated.get(), oldParent, AdViewHelper.getAdSize(activity, oldParent), "banner");
        rotated.pause().stop().destroy(); // a new activity then loads the banner again
        ViewGroup parent = activity.findViewById(android.R.id.content);
        AdManager.getInstance().loadBannerAd(activity, parent, AdViewHelper.getAdSize(activity, parent), "banner");
        AdManager.getInstance().loadBannerAd(activity, parent, AdViewHelper.getAdSize(activity, parent), "banner");

        // Two loads into one parent leave one child, and the destroyed activity's banner is not
        // among them.
        assertEquals(1, parent.getChildCount());
        View banner = parent.getChildAt(0);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        // Three loads, three ONADLOADED events with code 0 and a null payload.
        assertEquals(List.of("BannerAdEvent 0 null", "BannerAdEvent 0 null", "BannerAdEvent 0 null"), events);
        AdManager.getInstance().removeBannerAd(parent);
        assertEquals(0, parent.getChildCount());
    }

    @Test
    public void bannerFollowsOwnerResumePauseDestroy() {
        List<String> calls = new ArrayList<>();
        // Records the lifecycle calls instead of carrying them out.
        AdView adView = new AdView(activity) {
            @Override
            public void resume() {
                calls.add("resume");
            }

            @Override
            public void pause() {
                calls.add("pause");
            }

            @Override
            public void destroy() {
                calls.add("destroy");
            }
        };
        ActivityController<HostActivity> owner = Robolectric.buildActivity(HostActivity.class).create();
        AdViewHelper.bindActivityLifecycle(adView, owner.get());
        // A second banner bound to another activity must not react to the owner's events.
        AdViewHelper.bindActivityLifecycle(new AdView(activity), Robolectric.buildActivity(HostActivity.class).create().get());
        owner.start().resume().pause().stop().destroy();
        // start and stop give nothing; resume, pause and destroy map one to one.
        assertEquals(List.of("resume", "pause", "destroy"), calls);
    }

    @Test
    @Config(qualifiers = "w400dp-h800dp-xhdpi")
    public void adSizeIsRootWidthInDpOrScreenWidthBeforeLayout() {
        View root = new View(activity);
        // The qualifiers give a 400 dp screen at xhdpi, 2 px per dp; an unlaid view is 0 wide, so
        // the screen width is used.
        assertEquals(400, AdViewHelper.getAdSize(activity, root).getWidth());
        root.layout(0, 0, 300, 100);
        // 300 px at 2 px per dp is 150 dp.
        assertEquals(150, AdViewHelper.getAdSize(activity, root).getWidth());
    }

    @Test
    public void interstitialShowsOnlyOnceLoaded() {
        AdManager.getInstance().showInterstitialAd();
        AdManager.getInstance().loadInterstitialAd("interstitial");
        AdManager.getInstance().showInterstitialAd();
        // Show before load posts -1 with an Exception; after load come 0 loaded, 2 opened and 5
        // closed.
        assertEquals(List.of("InterstitialAdEvent -1 Exception", "InterstitialAdEvent 0 null",
                "InterstitialAdEvent 2 null", "InterstitialAdEvent 5 null"), events);
    }

    @Test
    public void rewardedShowsOnlyOnceLoadedAndPostsTheReward() {
        AdManager.getInstance().showRewardedAd(activity);
        AdManager.getInstance().loadRewardedAd("rewarded");
        AdManager.getInstance().showRewardedAd(activity);
        // Rewarded codes: 0 loaded, 2 opened, 4 reward with its RewardItem, then 3 closed, so the
        // reward comes before the close.
        assertEquals(List.of("RewardedAdEvent -1 Exception", "RewardedAdEvent 0 null", "RewardedAdEvent 2 null",
                "RewardedAdEvent 4 RewardItem", "RewardedAdEvent 3 null"), events);
    }

    @Test
    public void callbacksPostTypedEventsAndOnlyFailuresKeepTheirError() {
        CommonAdListener banner = new CommonAdListener(AdManager.TYPE_AD_BANNER);
        // Failures keep their error code: banner failure 3 gives BannerAdEvent 1 3.
        banner.onAdFailedToLoad(3);
        banner.onAdClicked();
        banner.onAdLeftApplication();
        new CommonAdListener(AdManager.TYPE_AD_INTERSTITIAL).onAdFailedToLoad(2);
        new CommonAdListener(AdManager.TYPE_AD_NATIVE).onAdLoaded();
        new RewardedAdLoadListener().onRewardedAdFailedToLoad(1);
        new RewardedAdListener().onRewardedAdFailedToShow(0);
        // The TYPE_AD_NATIVE load adds no entry to events.
        assertEquals(List.of("BannerAdEvent 1 3", "BannerAdEvent 3 null", "BannerAdEvent 4 null",
                "InterstitialAdEvent 1 2", "RewardedAdEvent 1 1", "RewardedAdEvent 5 0"), events);
    }
}
