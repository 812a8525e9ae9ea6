package com.meltalix.googleadlibrary.event;

/**
 * Adds code -1, so it never clashes with the inherited 0 to 5.
 */
public class InterstitialAdEvent extends CommonAdEvent {

    /**
     * 广告未完成加载
     */
    public static final int INTERSTITIALADUNFINISHEDLOADED = -1;

    public InterstitialAdEvent(Object obj, int eventCode) {
        super(obj, eventCode);
    }
}
