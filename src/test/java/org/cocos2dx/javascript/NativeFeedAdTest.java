/*
 * Drives the three native feed ads through AppActivity's static calls and checks the views they
 * put in the activity's content frame and the script calls the bridge logs. Each test launches a
 * fresh activity, records how many children the frame has, and measures every ad against that
 * count, so an ad is judged by the one container it adds. Show and hide calls only post to the
 * main looper, and the feed loader answers on it too, so a test must idle it before looking.
 */
package org.cocos2dx.javascript;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mellador.qmsn.mi.R;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NativeFeedAdTest {
    private AppActivity activity;
    private int rootChildren;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        // Counted after idling, so views added during start-up are not mistaken for an ad.
        rootChildren = activity.root.getChildCount();
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** The ad's container, the one view the ad added to root. */
    private FrameLayout added() {
        // Fails unless exactly one view was added, then returns that view, which sits after the
        // start-up children.
        assertEquals(rootChildren + 1, activity.root.getChildCount());
        return (FrameLayout) activity.root.getChildAt(rootChildren);
    }

    /**
     * Looks for the exact script text in the log kept under the bridge's tag; for example
     * onNativeAdvanceBigBannerShow must appear as
     * window.unionSdkCallback.onNativeAdvanceBigBannerShow();.
     */
    private static boolean scriptGot(String call) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge")) {
            if (item.msg.equals("window.unionSdkCallback." + call + "();")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void bottomBannerShowsAtBottomAndClosesOnCloseButton() {
        AppActivity.showBanner();
        idle();

        // The ad layout is the container's first child, and its layout params place it at bottom
        // centre.
        View banner = added().getChildAt(0);
        assertEquals(R.id.banner_big_img_root, banner.getId());
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        assertTrue(scriptGot("onNativeAdvanceBigBannerShow"));

        banner.findViewById(R.id.btn_close).performClick();
        idle();
        assertEquals(rootChildren, activity.root.getChildCount());
    }

    @Test
    public void feedAdsWithNoAdsReportMinus100() {
        // With noAds set the loader answers with a null list; the finally clears the static flag
        // so later tests in the same run get ads again.
        MMAdFeed.setNoAds(true);
        try {
            AppActivity.showBanner();
            AppActivity.showCenterAd(false);
            AppActivity.showFullScreenCenterAd();
            idle();
        } finally {
            MMAdFeed.setNoAds(false);
        }
        // Each manager keeps error code -100 for the empty answer, and none of them adds anything
        // to the frame.
        assertEquals(-100, activity.nativeFeedAdBigImgActivity.getAdError().getValue().errorCode);
        assertEquals(-100, activity.nativeFeedAdBigImgCenterActivity.getAdError().getValue().errorCode);
        assertEquals(-100, activity.nativeFeedAdBigImgFullScreenCenterActivity.getAdError().getValue().errorCode);
        assertEquals(rootChildren, activity.root.getChildCount());
    }

    @Test
    public void repeatedShowsLeaveOneOfEachAdAndHideRemovesIt() {
        // Only the first round is idled, so its three ads are on screen while rounds two and three
        // queue up; three added views afterwards show that repeated shows do not stack copies of
        // an ad.
        for (int i = 0; i < 3; i++) {
            AppActivity.showBanner();
            AppActivity.showCenterAd(false);
            AppActivity.showFullScreenCenterAd();
            if (i == 0) {
                idle();
            }
        }
        idle();
        assertEquals(rootChildren + 3, activity.root.getChildCount());

        AppActivity.hideBanner();
        AppActivity.hideCenterAd();
        AppActivity.hideFullScreenCenterAd();
        idle();
        assertEquals(rootChildren, activity.root.getChildCount());
    }

    @Test
    public void centreAdWithoutCloseIsRemovedByClick() {
        AppActivity.showCenterAd(true);
        idle();

        ViewGroup ad = (ViewGroup) added().getChildAt(0);
        // With the flag true the close button gets no listener, so the mask is the way the ad is
        // dismissed.
        assertFalse(ad.findViewById(R.id.btn_close).hasOnClickListeners());
        ad.findViewById(R.id.mask_bg).performClick();
        idle();
        assertEquals(rootChildren, activity.root.getChildCount());
    }

    @Test
    public void fullScreenCentreAdTellsScriptOfShowAndClose() {
        AppActivity.showFullScreenCenterAd();
        idle();
        assertTrue(scriptGot("onInsertBannerImgShow"));

        added().findViewById(R.id.btn_close).performClick();
        idle();
        assertEquals(rootChildren, activity.root.getChildCount());
        assertTrue(scriptGot("onInsertBannerImgClose"));
    }

    @Test
    public void fullScreenCentreAdHiddenBeforeItRendersGoesOnShow() {
        // Hide is posted before the load has answered; the show is still reported to the script,
        // yet nothing stays in the frame.
        AppActivity.showFullScreenCenterAd();
        AppActivity.hideFullScreenCenterAd();
        idle();

        assertTrue(scriptGot("onInsertBannerImgShow"));
        assertEquals(rootChildren, activity.root.getChildCount());
    }
}
