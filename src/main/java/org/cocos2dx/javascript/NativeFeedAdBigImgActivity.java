/*
 * Shows a native feed ad as a big-image banner pinned to the bottom centre of the game's root
 * view. showAd builds a banner view from BannerViewFactory, creates a feed ad object and loads one
 * ad. When the ad arrives, renderAd registers the view with it, loads the first image with Glide,
 * wires the close button and puts the banner into a new FrameLayout that replaces the previous one
 * on the root view. hideAd and the close button remove the current container. Each show builds a
 * new view and a new ad object and reloads, so no ad is cached between shows.
 */
package org.cocos2dx.javascript;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.bumptech.glide.Glide;
import com.mellador.bannerlib.BannerViewFactory;
import com.mellador.qmsn.mi.R;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;
import java.util.List;

public class NativeFeedAdBigImgActivity implements LifecycleOwner {
    private AppActivity appActivity;
    private NativeFeedAdBigImgActivity self;
    /**
     * Banner view from the latest CreateAd; renderAd adds it to a container and looks up its image
     * and close button in it.
     */
    private View mView;
    private static Boolean isShowBanner = false;
    private static FrameLayout _BannerContainer = null;
    private static final String TAG = "yjr-NativeFeedAdBigImg:";

    /**
     * Passed to registerView as the ad content and is the only entry in the click view list.
     */
    private View mAdContent;
    private ViewGroup mAdViewContainer;
    private TextView mCTAView;
    /**
     * Holds the latest loaded ad; renderAd reads it from here rather than from its parameter,
     * which is the same object when called from the load listener.
     */
    private MutableLiveData<MMFeedAd> mAd = new MutableLiveData<>();
    /**
     * Set on load errors and on an empty result, and exposed through getAdError.
     */
    private MutableLiveData<MMAdError> mAdError = new MutableLiveData<>();
    private MMAdFeed mmAdFeed;

    public NativeFeedAdBigImgActivity(AppActivity appActivity) {
        this.appActivity = appActivity;
        Log.e(TAG, "NativeFeedAdBigImgActivity");
        self = this;
    }

    /**
     * Container currently on the root view; destroyAd removes whichever container this holds when
     * its posted task runs.
     */
    private FrameLayout container=null;
    private void CreateAd() {
        Log.e(TAG, "CreateAd");
        // Every call builds a fresh banner view and replaces mView, mAdContent and
        // mAdViewContainer.
        mView = BannerViewFactory.create(appActivity, 5);
        mAdContent = mView.findViewById(R.id.iv_bg);
        mAdViewContainer = mView.findViewById(R.id.banner_big_img_root);
        initAdFeed(3);
    }

    public void initAdFeed(int style) {
        Log.e(TAG, "initAdFeed mView");
        // A new feed ad object is created on each call, so each show starts its own load.
        mmAdFeed = new MMAdFeed(appActivity, Constants.AD_FEED_1000x500_ID);
        mmAdFeed.onCreate();
        if (mmAdFeed != null)
        {
            requestAd();
        }
    }

    private void onAdLoaded(MMFeedAd feedAd) {
        Log.e(TAG, "onAdLoaded");

        renderAd(feedAd);
    }

    private String getImageUrl(MMFeedAd feedAd) {
        StringBuilder builder = new StringBuilder();

        // Appends each image URL followed by a newline, so n images give n lines.
        for (MMAdImage img : feedAd.getImageList()) {
            builder.append(img.getUrl() + "\n");
        }

        return builder.toString();
    }

    private void renderAd(MMFeedAd feedAd) {
        Log.e(TAG, "renderAd");

        List<View> clickViews = new ArrayList<>();
        clickViews.add(mAdContent);

        List<View> creativeViews = new ArrayList<>();
        // Zero-sized layout parameters for the ad logo.
        FrameLayout.LayoutParams adLogoParams = new FrameLayout.LayoutParams(0, 0);

        getAd().getValue().registerView(appActivity, mAdViewContainer, mAdContent, clickViews, creativeViews, adLogoParams, new MMFeedAd.FeedAdInteractionListener() {
            @Override
            public void onAdShown(MMFeedAd mmFeedAd) {
                Log.e(TAG, "registerView - onAdShown");
                // Tells the game script the banner was shown by passing it a callback string
                // through the activity.
                appActivity.cocosAdCallback("window.unionSdkCallback.onNativeAdvanceBigBannerShow();");
            }

            @Override
            public void onAdClicked(MMFeedAd mmFeedAd) {
                Log.e(TAG, "registerView - onAdClicked");
            }

            @Override
            public void onAdError(MMFeedAd mmFeedAd, MMAdError mmAdError) {
                Log.e(TAG, "registerView - onAdError:" + mmAdError.errorMessage);
            }
        }, null);

        ImageView imageView = mView.findViewById(R.id.banner);
        Log.e(TAG, "getPatternType " + feedAd.getPatternType());
        // Only pattern type 1 has its first image loaded into the banner ImageView and made
        // visible; for other types or an empty image list the ImageView's visibility is not
        // changed here.
        if (feedAd.getPatternType() == 1) {
            Log.e(TAG, "getImageList" + feedAd.getImageList().size());
            if (feedAd.getImageList().size() > 0) {
                Glide.with(appActivity)
                        .load(feedAd.getImageList().get(0).getUrl())
                        .into(imageView);
                imageView.setVisibility(View.VISIBLE);
            }
        }

        View btn_close = mView.findViewById(R.id.btn_close);

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.v(TAG,"关闭按钮交互行为");
                // Closing removes the container but keeps mAd; the next showAd loads a new ad
                // anyway.
                destroyAd();
            }
        });

        // A new container is created on every render and replaces the earlier one, taking the view
        // from it when two shows came before a load.
        final FrameLayout _oldContainer = container;
        final FrameLayout _container = container = new FrameLayout(appActivity);
        if (_oldContainer != null) {
            _oldContainer.removeView(mView);
        }
        container.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        container.addView(mView, params);
        // The swap runs from the root view's message queue, so removing the old container and
        // adding the new one happen together on the UI thread.
        appActivity.root.post(new Runnable() {
            @Override
            public void run() {
                appActivity.root.removeView(_oldContainer);
                appActivity.root.addView(_container);
            }
        });
    }

    public void requestAd() {
        Log.e(TAG, "requestAd");
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageWidth = 240;
        adConfig.imageHeight = 240;
        // Asks for one ad; only the first entry of the result is used.
        adConfig.adCount = 1;

        mmAdFeed.load(adConfig, new MMAdFeed.FeedAdListener() {
            @Override
            public void onFeedAdLoaded(List<MMFeedAd> list) {
                Log.e(TAG, "onFeedAdLoaded list.size："+(list == null ? 0 : list.size()));
                if (list == null || list.size() == 0) {
                    // A null or empty result is recorded as an error built here with code -100,
                    // and nothing is rendered.
                    mAdError.setValue(new MMAdError(-100));
                } else {
                    mAd.setValue(list.get(0));
                    // Rendering starts straight from the load callback, so the banner appears once
                    // loading finishes, not when showAd returns.
                    onAdLoaded(mAd.getValue());
                }
            }

            @Override
            public void onFeedAdLoadError(MMAdError mmAdError) {
                mAdError.setValue(mmAdError);
                Log.e(TAG, "onFeedAdLoadError code:" + mmAdError.errorCode + " msg:" + mmAdError.errorMessage);
            }
        });

    }

    public MutableLiveData<MMFeedAd> getAd() {
        return mAd;
    }

    public MutableLiveData<MMAdError> getAdError() {
        return mAdError;
    }

    public void showAd()
    {
        Log.e(TAG, "showAd");
        CreateAd();
    }

    public void hideAd()
    {
        // Runs on the UI thread, and destroyAd then posts the removal to the root view as well.
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                destroyAd();
            }
        });
    }

    public void destroyAd()
    {
        // The catch covers only scheduling the task; an exception inside the posted task is raised
        // later and is not caught here.
        try {
            Log.e(TAG, "destroyAd");

            appActivity.root.post(new Runnable() {
                @Override
                public void run() {
                    if(container != null) {
                        container.setVisibility(View.GONE);
                        appActivity.root.removeView(container);
                    }
                }
            });
        }
        catch (Exception e) {
            Log.e(TAG, "destroyAd Error:" + e);
        }
    }


    private String getInteractType(int actionType) {
        String strActionType = "unknown";
        // Maps action type 1 to download, 2 to webpage, 3 to deeplink and 4 to makecall; any other
        // value gives "unknown".
        switch (actionType) {
            case 2:
                strActionType = "webpage";
                break;
            case 1:
                strActionType = "download";
                break;
            case 3:
                strActionType = "deeplink";
                break;
            case 4:
                strActionType = "makecall";
                break;
        }
        return strActionType;
    }

    @Override
    public Lifecycle getLifecycle() {
        return null;
    }
}
