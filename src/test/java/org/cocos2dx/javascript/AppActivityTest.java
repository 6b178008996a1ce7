/*
 * Launches the activity under Robolectric and checks that start-up filled the app info with the
 * project's id and key, reached the splash end, stored the activity in the static field and left
 * the consent dialog showing, as a fresh test store holds no earlier consent.
 */
package org.cocos2dx.javascript;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void launchInitsSdkAndAsksForConsent() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Runs the main-thread work posted during start-up so answers that arrive later are in
        // before the asserts.
        shadowOf(getMainLooper()).idle();

        assertEquals(Constants.APPID, MyApplication.appInfo.getAppId());
        assertEquals(MyApplication.AppKey, MyApplication.appInfo.getAppKey());
        assertTrue(MyApplication.miSplashEnd);
        assertSame(activity, AppActivity.mAppActivity);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
