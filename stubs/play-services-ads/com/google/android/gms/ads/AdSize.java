/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): no network, every
 * load fills at once.
 */
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Width and height in dp.
 */
public class AdSize {
    private static final int BANNER_HEIGHT = 50;

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getCurrentOrientationBannerAdSizeWithWidth(Context context, int width) {
        // Height always 50; the SDK's varies.
        return new AdSize(width, BANNER_HEIGHT);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
