package org.cocos2dx.javascript;

/**
 * Ids the Mi game and ad SDKs are started with; replace the placeholders with the ids Xiaomi issues.
 */
public class Constants {
    /**
     * AppActivityTest expects MyApplication's app info to carry this exact id.
     */
    public final static String APPID = "YOUR_MI_APP_ID";
    public final static String AD_FULLVIDEO_ID = "YOUR_MI_FULLVIDEO_AD_ID";
    public final static String AD_INTERSTITIAL_ID = "YOUR_MI_INTERSTITIAL_AD_ID";
    /**
     * The feed ad classes load with this unit id.
     */
    public final static String AD_FEED_1000x500_ID = "YOUR_MI_FEED_1000x500_AD_ID";
}
