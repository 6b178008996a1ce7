/*
 * Keeps one shared instance that remembers consent in the activity's private preferences:
 * checkPrivacy reads a stored flag and either reports acceptance at once or shows a dialog that
 * cannot be cancelled. Agreeing stores the flag before reporting, so later starts skip the dialog;
 * declining finishes the activity and reports nothing. The callback has to be registered before
 * acceptance happens, since accept() drops the report while none is set and never repeats it.
 */
package com.mellador.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;

import com.mellador.common.callback.PrivacyCallback;
import com.mellador.qmsn.mi.R;

/**
 * Asks the player for privacy consent once and tells the registered callback when it is given.
 */
public class CommonSdk {
    private static final String TAG = "CommonSdk";
    /**
     * Preference file and key under which consent survives restarts; changing either makes players
     * who agreed be asked again.
     */
    private static final String PREFS = "common_sdk";
    private static final String KEY_PRIVACY_AGREED = "privacy_agreed";
    private static final CommonSdk instance = new CommonSdk();
    /**
     * Holds a single callback; a later registerCallback replaces the earlier one.
     */
    private PrivacyCallback privacyCallback;

    public static CommonSdk getInstance() {
        return instance;
    }

    public void registerCallback(PrivacyCallback callback) {
        privacyCallback = callback;
    }

    /**
     * Calls the callback at once when consent was given before; otherwise asks. Declining finishes
     * the activity.
     */
    public void checkPrivacy(final Activity activity) {
        final SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean(KEY_PRIVACY_AGREED, false)) {
            accept();
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.privacy_title)
                .setMessage(R.string.privacy_message)
                .setCancelable(false)
                .setPositiveButton(R.string.privacy_agree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // apply() writes to disk in the background but updates the in-memory
                        // preferences at once, so a check later in the same process already reads
                        // true.
                        prefs.edit().putBoolean(KEY_PRIVACY_AGREED, true).apply();
                        accept();
                    }
                })
                .setNegativeButton(R.string.privacy_disagree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.i(TAG, "privacy declined");
                        // Finishing leaves the callback uncalled, so nothing that waits on consent
                        // starts.
                        activity.finish();
                    }
                })
                .show();
    }

    private void accept() {
        Log.i(TAG, "privacy accepted");
        if (privacyCallback != null) {
            privacyCallback.onPrivacyAccept();
        }
    }
}
