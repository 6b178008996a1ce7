/*
 * Loads and shows full-screen interstitial ads through the mediation SDK for the game activity.
 * The constructor creates the ad object for the configured ad id and starts a load at once, and a
 * loaded ad is kept in mAd until it is shown. showInsert shows the kept ad, or, when none is
 * ready, sets isAutoShowAd and reloads so the load listener shows the ad as soon as it arrives.
 * After an ad closes or fails to render, a new one is loaded, so one ad is normally kept ready
 * between shows.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

public class FullVideoActivity {

    private static final String TAG = "yjr:";
    private InterstitialAd interstitialAd = null;
    private AppActivity appActivity;
    private MMAdFullScreenInterstitial mFullScreenInterstitialAd;
    private MutableLiveData<MMFullScreenInterstitialAd> mAd;
    private MMAdFullScreenInterstitial.FullScreenInterstitialAdListener mFullScreenInterstitialAdListener = new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
        @Override
        public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
            // A null ad is only logged; mAd and isAutoShowAd stay as they were, so a pending show
            // waits for a later successful load.
            if (ad == null) {
                Log.e(TAG, "FullScreen LOAD_NO_AD");
            } else {
                // MutableLiveData.setValue throws when called off the main thread, so this relies
                // on the load callback arriving there.
                mAd.setValue(ad);
                if (isAutoShowAd) {
                    showInsert();
                }
            }
        }

        @Override
        public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
            // Load errors leave isAutoShowAd set, so a show requested earlier still happens after
            // the next successful load.
            Log.e(TAG, "FullScreen AdLoadError" + mmAdError.errorCode + mmAdError.errorMessage);
        }
    };
    private boolean isAutoShowAd = false;

    public FullVideoActivity(AppActivity appActivity) {
        this.appActivity = appActivity;
        mAd = new MutableLiveData<>();
        mFullScreenInterstitialAd = new MMAdFullScreenInterstitial(this.appActivity, Constants.AD_FULLVIDEO_ID);
        CreateFullScreenVideo();
    }

    private void CreateFullScreenVideo() {
        Log.e(TAG, "CreateFullScreenVideo ");
        // Runs before every load, including the reloads after a close or a render failure.
        mFullScreenInterstitialAd.onCreate();
        requestInsertAd(true);
    }

    public void requestInsertAd(Boolean isBigImage) {
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        // Image and view are both requested at 1080 by 1920, a full portrait screen.
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        adConfig.setInsertActivity(appActivity);
        mFullScreenInterstitialAd.load(adConfig, mFullScreenInterstitialAdListener);
    }

    public void showInsert() {
        if (mAd.getValue() != null) {
            Log.e(TAG, "存在插频:");
            mAd.getValue().setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
                @Override
                public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    Log.e(TAG, "FullScreen onAdShown");
                    // Clearing mAd once shown means a later showInsert cannot show the same ad
                    // again and instead triggers a fresh load.
                    isAutoShowAd = false;
                    mAd.setValue(null);
                }

                @Override
                public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    Log.e(TAG, "FullScreen onAdVideoComplete");
                }

                @Override
                public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    Log.e(TAG, "FullScreen onAdClosed");
                    CreateFullScreenVideo();
                }

                @Override
                public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    Log.e(TAG, "FullScreen onAdVideoSkipped");
                }

                @Override
                public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int code, String msg) {
                    Log.e(TAG, "FullScreen onAdRenderFail code:" + code + " msg:" + msg);
                    CreateFullScreenVideo();
                }

                @Override
                public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {

                }
            });
            // Shows on the static AppActivity.mAppActivity rather than on the appActivity field.
            mAd.getValue().showAd(AppActivity.mAppActivity);
        } else {
            // With no ad ready, the flag makes the next successful load show the ad immediately.
            isAutoShowAd = true;
            CreateFullScreenVideo();
        }
    }
}
