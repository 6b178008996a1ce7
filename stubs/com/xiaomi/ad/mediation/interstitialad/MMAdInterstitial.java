package com.xiaomi.ad.mediation.interstitialad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Mi ad SDK's interstitial loader (an ad service, not rebuilt): a load answers
 * later on the main thread with one ad of this unit, shown on the config's insert activity.
 */
public class MMAdInterstitial {
    private final String adUnitId;

    public MMAdInterstitial(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void onCreate() {
    }

    public void load(final MMAdConfig config, final InsertAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInsertAdLoaded(Collections.singletonList(
                        new MMInterstitialAd(config.getInsertActivity(), adUnitId)));
            }
        });
    }

    public interface InsertAdListener {
        void onInsertAdLoaded(List<MMInterstitialAd> ads);

        void onInsertAdLoadError(MMAdError error);
    }
}
