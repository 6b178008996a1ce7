/*
 * Bridges the game scripts to the ad managers: onCreate stores the activity in a static field,
 * keeps the content frame, builds one manager per ad kind, then starts the consent check. Every
 * static show or hide call reads that static field and posts its work with runOnUiThread, so a
 * caller on another thread, such as the GL thread, reaches the managers on the UI thread. These
 * static calls need onCreate to have run first, or they fail on the null field. Answers travel
 * back through cocosAdCallback, which hands script text to the GL thread.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.mellador.common.CommonSdk;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * The game's activity. Creates the ad managers, asks for privacy consent, and serves the static
 * calls the game scripts make; answers go back to the scripts through cocosAdCallback.
 */
public class AppActivity extends Cocos2dxActivity {
    /**
     * Set by each onCreate, so static calls reach the most recently created activity.
     */
    public static AppActivity mAppActivity;
    /** The content frame the ad views are added to and removed from. */
    public FrameLayout root;
    FullVideoActivity fullVideoActivity;
    InterstitialVideoActivity interstitialVideoActivity;
    NativeFeedAdBigImgActivity nativeFeedAdBigImgActivity;
    NativeFeedAdBigImgCenterActivity nativeFeedAdBigImgCenterActivity;
    NativeFeedAdBigImgFullScreenCenterActivity nativeFeedAdBigImgFullScreenCenterActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the managers and the consent check, so static calls made from here on find
        // this activity.
        mAppActivity = this;
        root = findViewById(android.R.id.content);
        fullVideoActivity = new FullVideoActivity(this);
        interstitialVideoActivity = new InterstitialVideoActivity(this);
        nativeFeedAdBigImgActivity = new NativeFeedAdBigImgActivity(this);
        nativeFeedAdBigImgCenterActivity = new NativeFeedAdBigImgCenterActivity(this);
        nativeFeedAdBigImgFullScreenCenterActivity = new NativeFeedAdBigImgFullScreenCenterActivity(this);
        // Comes last, after all managers exist; when consent was stored before, the callback fires
        // inside this call.
        CommonSdk.getInstance().checkPrivacy(this);
    }

    /**
     * Evaluates the given script text on the GL thread, where the Cocos2dx JavaScript bridge runs;
     * this method returns before the script has run.
     */
    public void cocosAdCallback(final String js) {
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(js);
            }
        });
    }

    public static void showFullVideo() {
        mAppActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAppActivity.fullVideoActivity.showInsert();
            }
        });
    }

    public static void showInterstitial() {
        mAppActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAppActivity.interstitialVideoActivity.showInsert();
            }
        });
    }

    public static void showBanner() {
        mAppActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAppActivity.nativeFeedAdBigImgActivity.showAd();
            }
        });
    }

    public static void hideBanner() {
        mAppActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAppActivity.nativeFeedAdBigImgActivity.hideAd();
            }
        });
    }

    /**
     * The flag goes through to the centre ad unchanged; in the tests, true gives an ad whose close
     * button has no listener and which a click on its mask removes.
     */
    public static void showCenterAd(final boolean adClickFlag) {
        mAppActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAppActivity.nativeFeedAdBigImgCenterActivity.showAd(adClickFlag);
            }
        });
    }

    public static void hideCenterAd() {
        mAppActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAppActivity.nativeFeedAdBigImgCenterActivity.hideAd();
            }
        });
    }

    public static void showFullScreenCenterAd() {
        mAppActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAppActivity.nativeFeedAdBigImgFullScreenCenterActivity.showAd();
            }
        });
    }

    public static void hideFullScreenCenterAd() {
        mAppActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAppActivity.nativeFeedAdBigImgFullScreenCenterActivity.hideAd();
            }
        });
    }
}
