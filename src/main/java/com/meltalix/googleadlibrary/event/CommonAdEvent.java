package com.meltalix.googleadlibrary.event;

/**
 * Event posted on EventBus: eventCode says what happened, obj holds detail such as an error, or
 * null.
 */
public class CommonAdEvent {
    /**
     * 广告加载完成
     */
    public static final int ONADLOADED = 0;

    /**
     * 广告加载失败
     */
    public static final int ONADFAILEDTOLOAD = 1;

    /**
     * 广告展示
     */
    public static final int ONADOPENED = 2;

    /**
     * 广告点击
     */
    public static final int ONADCLICKED = 3;

    /**
     * 广告离开应用
     */
    public static final int ONADLEFTAPPLICATION = 4;

    /**
     * 广告关闭
     */
    public static final int ONADCLOSED = 5;

    /**
     * Codes 0 to 5 are shared by banner and interstitial events.
     */
    public CommonAdEvent(Object obj, int eventCode) {
        this.obj = obj;
        this.eventCode = eventCode;
    }

    private Object obj;

    private int eventCode;

    public Object getObj() {
        return obj;
    }

    public int getEventCode() {
        return eventCode;
    }
}
