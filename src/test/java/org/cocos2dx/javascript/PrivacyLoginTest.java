/*
 * Answers the consent dialog on a fresh launch and follows the login that agreeing starts, read
 * from the logs written under the SDK's tag and the game's tag. Agreeing must hand the activity to
 * the SDK and log in, retrying after each failing code until 0 arrives; declining must finish the
 * activity without any login. Queued result codes make the first two logins fail.
 */
package org.cocos2dx.javascript;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrivacyLoginTest {

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Trimmed so messages compare equal without surrounding whitespace.
            messages.add(item.msg.trim());
        }
        return messages;
    }

    private static AppActivity answerConsent(int button) {
        // The dialog is shown during setup, so it can be answered at once; the idle afterwards
        // runs the login answers posted to the main looper.
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    @Test
    public void agreeLogsInOnCocosActivityRetryingMinus102AndMinus12() {
        // -102 answers the first login and -12 the second; the third finds the queue empty and
        // gets 0.
        MiCommplatform.getInstance().queueLoginResults(-102, -12);
        AppActivity activity = answerConsent(DialogInterface.BUTTON_POSITIVE);

        List<String> sdk = logs("MiCommplatform");
        // Agreement must be logged before the first login; the size check fixes how many SDK calls
        // the two retries add.
        assertEquals("onUserAgreed " + activity, sdk.get(1));
        assertEquals("miLogin " + activity, sdk.get(2));
        assertEquals(7, sdk.size());
        List<String> results = logs("abc_log:");
        assertTrue(results.contains("finishLoginProcess code-102"));
        assertTrue(results.contains("finishLoginProcess code-12"));
        // The last result is 0, so the retries end on a success.
        assertEquals("finishLoginProcess code0", results.get(results.size() - 1));

        // A later start remembers the consent: no new prompt, and the login runs again.
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        AppActivity next = Robolectric.buildActivity(AppActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        // The same dialog object as before means the second launch showed no new prompt.
        assertSame(prompt, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(logs("MiCommplatform").contains("miLogin " + next));
    }

    @Test
    public void disagreeFinishesWithoutLogin() {
        AppActivity activity = answerConsent(DialogInterface.BUTTON_NEGATIVE);

        assertTrue(activity.isFinishing());
        assertFalse(logs("MiCommplatform").toString().contains("miLogin"));
    }
}
