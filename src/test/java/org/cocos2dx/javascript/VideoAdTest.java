/*
 * Checks the full-screen video and interstitial managers through AppActivity's static calls; the
 * ads here appear as dialogs whose message is the ad unit id. For each kind the helper shows a
 * loaded ad, closes it, and shows again to get a new one. It then closes and shows without idling,
 * expecting the show to wait and appear once the next load arrives.
 */
package org.cocos2dx.javascript;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class VideoAdTest {

    private static AlertDialog shownAd(String adUnitId) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The message is the unit id, so this tells which manager showed the ad.
        assertEquals(adUnitId, shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    private static void close(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    /** A loaded ad shows; its close loads the next; a show with none loaded shows on arrival. */
    private static void showLoadedThenNext(Runnable show, String adUnitId) {
        Robolectric.buildActivity(AppActivity.class).setup();
        // Idling lets the first loads answer, so the first show finds an ad ready.
        shadowOf(getMainLooper()).idle();

        show.run();
        AlertDialog first = shownAd(adUnitId);
        close(first);
        show.run();
        AlertDialog second = shownAd(adUnitId);
        // A different dialog means closing the first ad loaded a fresh one.
        assertTrue(second != first);

        // No idle between close and show, so the next ad has not arrived yet; the show must wait
        // and display it once idling delivers the load.
        second.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        show.run();
        shadowOf(getMainLooper()).idle();
        assertTrue(shownAd(adUnitId) != second);
    }

    @Test
    public void fullScreenVideo() {
        showLoadedThenNext(new Runnable() {
            @Override
            public void run() {
                AppActivity.showFullVideo();
            }
        }, Constants.AD_FULLVIDEO_ID);
    }

    @Test
    public void interstitial() {
        showLoadedThenNext(new Runnable() {
            @Override
            public void run() {
                AppActivity.showInterstitial();
            }
        }, Constants.AD_INTERSTITIAL_ID);
    }
}
