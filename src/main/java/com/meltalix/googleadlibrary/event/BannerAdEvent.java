package com.meltalix.googleadlibrary.event;

/**
 * Banner events use only the codes inherited from CommonAdEvent.
 */
public class BannerAdEvent extends CommonAdEvent {

    public BannerAdEvent(Object obj, int eventCode) {
        super(obj, eventCode);
    }
}
