package com.xiaomi.ad.mediation.interstitialad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Stand-in for a loaded Mi interstitial ad: shown as a plain dialog naming its unit, dismissed by
 * the dialog's button.
 */
public class MMInterstitialAd {
    private final Activity activity;
    private final String adUnitId;

    MMInterstitialAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void show(final AdInsertActionListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage(adUnitId)
                .setCancelable(false)
                .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onAdDismissed();
                    }
                })
                .show();
        listener.onAdShow();
    }

    public interface AdInsertActionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int code, String message);
    }
}
