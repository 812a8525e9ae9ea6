/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): no network, every
 * load fills at once.
 */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
