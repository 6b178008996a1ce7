package com.miui.zeus.mimo.sdk;

/** Stand-in for the Mi ad SDK's interstitial ad type; the project only declares fields of it. */
public class InterstitialAd {
}
