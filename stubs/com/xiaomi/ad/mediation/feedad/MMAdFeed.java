package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Mi ad SDK's native feed loader (an ad service, not rebuilt): a load answers
 * later on the main thread with the config's adCount ads, or with a null list while a test has
 * set noAds. No network.
 */
public class MMAdFeed {
    private static boolean noAds = false;
    private final String adUnitId;

    public MMAdFeed(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void setNoAds(boolean value) {
        noAds = value;
    }

    public void onCreate() {
    }

    public void load(final MMAdConfig config, final FeedAdListener listener) {
        final List<MMFeedAd> ads = noAds ? null : new ArrayList<MMFeedAd>();
        for (int i = 0; ads != null && i < config.adCount; i++) {
            ads.add(new MMFeedAd(adUnitId));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFeedAdLoaded(ads);
            }
        });
    }

    public interface FeedAdListener {
        void onFeedAdLoaded(List<MMFeedAd> ads);

        void onFeedAdLoadError(MMAdError error);
    }
}
