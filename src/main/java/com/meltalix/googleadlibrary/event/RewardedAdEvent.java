package com.meltalix.googleadlibrary.event;

/**
 * Uses its own codes; 0 to 5 reuse the inherited numbers with other meanings, so compare against
 * this class's constants.
 */
public class RewardedAdEvent extends CommonAdEvent {

    /**
     * 激励广告加载完成
     */
    public static final int ONREWARDEDADLOADED = 0;

    /**
     * 激励广告加载失败
     */
    public static final int ONREWARDEDADFAILEDTOLOAD = 1;

    /**
     * 激励广告展示
     */
    public static final int ONREWARDEDADOPENED = 2;

    /**
     * 广告关闭
     */
    public static final int ONREWARDEDADCLOSED = 3;

    /**
     * 获取奖励
     */
    public static final int ONUSEREARNEDREWARD = 4;

    /**
     * 激励广告未完成加载
     */
    public static final int REWARDEDADUNFINISHEDLOADED = -1;

    /**
     * 展示激励广告失败
     */
    public static final int ONREWARDEDADFAILEDTOSHOW = 5;

    public RewardedAdEvent(Object obj, int eventCode) {
        super(obj, eventCode);
    }
}
