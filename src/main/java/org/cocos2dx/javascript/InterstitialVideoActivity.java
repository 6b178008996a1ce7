/*
 * Loads and shows interstitial ads through the mediation SDK, following the same cycle as
 * FullVideoActivity. The constructor starts a load, and the first loaded ad is kept in mAd.
 * showInsert either shows that ad or sets isAutoShowAd and reloads, so the ad appears once it has
 * loaded. After the ad is dismissed or fails to render, a new one is loaded.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.interstitialad.MMAdInterstitial;
import com.xiaomi.ad.mediation.interstitialad.MMInterstitialAd;

import java.util.List;

public class InterstitialVideoActivity {

    private static final String TAG = "yjr:";
    private InterstitialAd interstitialAd = null;
    private AppActivity appActivity;
    private MMAdInterstitial mmAdInterstitial;
    private MutableLiveData<MMInterstitialAd> mAd;
    private MMAdInterstitial.InsertAdListener mInsertAdListener = new MMAdInterstitial.InsertAdListener() {
        @Override
        public void onInsertAdLoaded(List<MMInterstitialAd> list) {
            // A null or empty list is only logged, and any pending automatic show waits for a
            // later load.
            if (list == null || list.isEmpty()) {
                Log.e(TAG, "FullScreen LOAD_NO_AD");
            } else {
                // Only the first ad of the list is kept; the rest are dropped.
                mAd.setValue(list.get(0));
                if (isAutoShowAd) {
                    showInsert();
                }
            }
        }

        @Override
        public void onInsertAdLoadError(MMAdError mmAdError) {
            Log.e(TAG, "FullScreen AdLoadError" + mmAdError.errorCode + mmAdError.errorMessage);
        }
    };
    private boolean isAutoShowAd = false;

    public InterstitialVideoActivity(AppActivity appActivity) {
        this.appActivity = appActivity;
        mAd = new MutableLiveData<>();
        mmAdInterstitial = new MMAdInterstitial(this.appActivity, Constants.AD_INTERSTITIAL_ID);
        CreateFullScreenVideo();
    }

    private void CreateFullScreenVideo() {
        Log.e(TAG, "CreateFullScreenVideo ");
        mmAdInterstitial.onCreate();
        requestInsertAd(true);
    }

    public void requestInsertAd(Boolean isBigImage) {
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        // Unlike the full-screen ad, the view is requested at 450 by 300 while the image stays
        // 1080 by 1920.
        adConfig.viewWidth = 450;
        adConfig.viewHeight = 300;
        adConfig.setInsertActivity(appActivity);
        mmAdInterstitial.load(adConfig, mInsertAdListener);
    }

    public void showInsert() {
        if (mAd.getValue() != null) {
            Log.e(TAG, "存在插频:");
            // show takes the action listener directly and no activity, since the activity was
            // given through setInsertActivity at load time.
            mAd.getValue().show(new MMInterstitialAd.AdInsertActionListener() {
                @Override
                public void onAdShow() {
                    Log.e(TAG, "FullScreen onAdShown");
                    isAutoShowAd = false;
                    // Clearing mAd after the show stops the same ad from being shown twice; the
                    // next showInsert reloads.
                    mAd.setValue(null);
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdDismissed() {
                    Log.e(TAG, "FullScreen onAdVideoSkipped");
                    // Dismissal starts the next load, so an ad is ready for the following
                    // showInsert.
                    CreateFullScreenVideo();
                }

                @Override
                public void onAdRenderFail(int code, String msg) {
                    Log.e(TAG, "FullScreen onAdRenderFail code:" + code + " msg:" + msg);
                    CreateFullScreenVideo();
                }
            });
        } else {
            isAutoShowAd = true;
            CreateFullScreenVideo();
        }
    }
}
