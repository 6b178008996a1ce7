/*
 * Shows one large-image feed ad from the Xiaomi mediation SDK as an overlay on appActivity.root.
 * showAd leads through CreateAd and CreateFeedAd, which build a fresh layout (BannerViewFactory
 * style 7) and call initAdFeed, which creates a new MMAdFeed and requests one ad. When it loads,
 * the ad is stored in mAd and renderAd registers the views, loads the image with Glide, wires the
 * close button and swaps the new container onto root. Show events go to the game through
 * cocosAdCallback. destroyAd and hideAd remove whichever container is current when the posted task
 * runs.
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
import java.util.Iterator;
import java.util.List;

public class NativeFeedAdBigImgCenterActivity implements LifecycleOwner {

    private static final String TAG = "abc_NativeAdCenter";
    /**
     * Holds the most recent loaded ad; renderAd reads the ad through this field rather than its
     * parameter, which is the same object because onAdLoaded is passed mAd.getValue() right after
     * setValue.
     */
    private MutableLiveData<MMFeedAd> mAd = new MutableLiveData<>();
    private MutableLiveData<MMAdError> mAdError = new MutableLiveData<>();
    private MMAdFeed mmAdFeed;
    private View mAdContent;
    private ViewGroup mAdViewContainer;
    private static Boolean isShowBanner = false;
    private static FrameLayout _BannerContainer = null;
    private AppActivity appActivity;
    private NativeFeedAdBigImgCenterActivity self;

    private TextView mCTAView;
    private View mView;
    /**
     * When true, renderAd leaves the close button without a listener, so the player cannot dismiss
     * the ad with it.
     */
    private boolean adClickFlag = false;
    /**
     * Current overlay on root; replaced by every render and read by destroyAd when its posted task
     * runs.
     */
    private FrameLayout container = null;

    public NativeFeedAdBigImgCenterActivity(AppActivity appActivity) {
        this.appActivity = appActivity;
        Log.e(TAG, "NativeFeedAdBigImgCenterActivity");
        self = this;
    }

    /**
     * Each show rebuilds the view and a new MMAdFeed; the fresh container replaces the earlier one.
     */
    private void CreateAd() {
        adClickFlag = false;
        CreateFeedAd();
    }

    /**
     * Entry for showAd(boolean): the flag is set before the load starts, so the later renderAd
     * sees it.
     */
    private void CreateAd(boolean adClickFlag) {
        this.adClickFlag = adClickFlag;
        CreateFeedAd();
    }
    private void CreateFeedAd() {
        Log.e(TAG, "CreateAd");
        // mView, mAdContent and mAdViewContainer are overwritten on every show, so a load that
        // finishes late renders into the newest layout, not the one built for its own request.
        mView = BannerViewFactory.create(appActivity, 7);
        mAdContent = mView.findViewById(R.id.mask_bg);
        // The Center and FullScreenCenter classes inflate the same layout (BannerViewFactory style
        // 7) and look up the same view ids.
        mAdViewContainer = mView.findViewById(R.id.banner_large_pic_full_screen_center_root);
        initAdFeed(3);
    }

    public void initAdFeed(int templet) {
        Log.e(TAG, "initAdFeed mView");
        // A new feed object is made per show; earlier ones are not released here.
        mmAdFeed = new MMAdFeed(appActivity, Constants.AD_FEED_1000x500_ID);
        mmAdFeed.onCreate();
        if (mmAdFeed != null) {
            requestAd();
        }
    }

    private void onAdLoaded(MMFeedAd feedAd) {
        Log.e(TAG, "onAdLoaded");
        renderAd(feedAd);
    }

    private String getImageUrl(MMFeedAd feedAd) {
        StringBuilder _imageUrl = new StringBuilder();
        Iterator<MMAdImage> _iter = feedAd.getImageList().iterator();
        while (_iter.hasNext()) {
            MMAdImage _image = _iter.next();
            _imageUrl.append(_image.getUrl() + "\n");
        }
        return _imageUrl.toString();
    }

    private void renderAd(MMFeedAd feedAd) {
        Log.e(TAG, "renderAd");
        List<View> callToActionViews = new ArrayList<>();
        callToActionViews.add(mAdContent);

        List<View> clickViews = new ArrayList<>();

        // A zero-by-zero size is passed to registerView for the feed image; the visible picture is
        // loaded separately with Glide below.
        FrameLayout.LayoutParams feedImageLayoutParams = new FrameLayout.LayoutParams(0, 0);
        //注册view的类型
        getAd().getValue().registerView(appActivity, mAdViewContainer, mAdContent, callToActionViews, clickViews,
                feedImageLayoutParams, new MMFeedAd.FeedAdInteractionListener() {
                    @Override
                    public void onAdShown(MMFeedAd ad) {
                        Log.e(TAG, "registerView - onAdShown");
                        // Reports the show to the game as a script string; this class sends no
                        // close event to the game.
                        appActivity.cocosAdCallback("window.unionSdkCallback.onNativeAdvanceBigBannerShow();");
                    }

                    @Override
                    public void onAdClicked(MMFeedAd ad) {
                        Log.e(TAG, "registerView - onAdClicked");
                        // A click removes the overlay through the same path as the close button.
                        destroyAd();
                    }

                    @Override
                    public void onAdError(MMFeedAd ad, MMAdError error) {
                        Log.e(TAG, "registerView - onAdError:" + error.errorMessage);
                    }
                }, null);

        //load image
        ImageView pic = mView.findViewById(R.id.banner);

        Log.e(TAG, "getPatternType " + feedAd.getPatternType());
        // The picture is set only for pattern type 1 with a non-empty image list; any other ad
        // keeps the layout's default image view state.
        if (feedAd.getPatternType() == 1) {
            Log.e(TAG, "getImageList" + feedAd.getImageList().size());
            if (feedAd.getImageList().size() > 0) {
                Glide.with(appActivity).load(feedAd.getImageList().get(0).getUrl()).into(pic);
                pic.setVisibility(View.VISIBLE);
            }
        }

        // Checked at render time, so the value set by the latest CreateAd applies.
        if(!adClickFlag) {
            View _closeBtn = mView.findViewById(R.id.btn_close);
            _closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.v(TAG, "关闭按钮交互行为");
                    destroyAd();
                }
            });
        }

        // The container of an earlier show is replaced by this one, which takes the view from it
        // when two shows came before a load.
        final FrameLayout _oldContainer = container;
        final FrameLayout _container = container = new FrameLayout(appActivity);
        if (_oldContainer != null) {
            // A View can have only one parent and mView may still sit in the old container, so it
            // must be detached before addView below.
            _oldContainer.removeView(mView);
        }
        container.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Places mView at the bottom center of its own container; the container itself is added to
        // root with root's default layout params.
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        container.addView(mView, params);
        // Removal of the old container and addition of the new one run in the same posted task, so
        // root never shows both.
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
        MMAdConfig config = new MMAdConfig();
        config.imageWidth = 240;
        config.imageHeight = 240;
        // Only one ad is requested at 240 by 240; only the first item of the result is used.
        config.adCount = 1;
        mmAdFeed.load(config, new MMAdFeed.FeedAdListener() {
            @Override
            public void onFeedAdLoaded(List<MMFeedAd> ads) {
                Log.e(TAG, "onFeedAdLoaded list.size：" + (ads == null ? 0 : ads.size()));

                // A null or empty result is turned into an MMAdError with code -100 on mAdError,
                // and nothing is rendered.
                if (null == ads || ads.size() == 0) {
                    mAdError.setValue(new MMAdError(-100));
                } else {
                    // MutableLiveData.setValue must run on the main thread, so this listener is
                    // expected to be called there.
                    mAd.setValue(ads.get(0));
                    onAdLoaded(mAd.getValue());
                }
            }

            @Override
            public void onFeedAdLoadError(MMAdError error) {
                mAdError.setValue(error);
                Log.e(TAG, "onFeedAdLoadError code:" + error.errorCode + " msg:" + error.errorMessage);
            }
        });
    }

    public MutableLiveData<MMFeedAd> getAd() {
        return mAd;
    }

    public MutableLiveData<MMAdError> getAdError() {
        return mAdError;
    }

    public void showAd() {
        Log.e(TAG, "showAd");
        CreateAd();
    }

    /**
     * allowCloseAd is stored as adClickFlag; true leaves the close button without a listener.
     */
    public void showAd(boolean allowCloseAd) {
        Log.e(TAG, "showAd");
        CreateAd(allowCloseAd);
    }

    public void hideAd() {
        // Runs destroyAd on the UI thread, which then posts the actual removal once more to root.
        appActivity.runOnUiThread(new Runnable() {
            public void run() {
                destroyAd();
            }
        });
    }

    public void destroyAd() {
        try {
            Log.e(TAG, "destroyAd");
            appActivity.root.post(new Runnable() {
                @Override
                public void run() {
                    // container is read when the task runs, not when it was posted, so if a newer
                    // render has replaced it, the newer overlay is the one removed.
                    if (container != null){
                        container.setVisibility(View.GONE);
                        appActivity.root.removeView(container);
                    }
                }
            });
        }catch (Exception e){
            Log.e(TAG, "destroyAd Error:"+e);
        }
    }

    private String getInteractType(int type) {
        String s = "unknown";
        // Maps 0 to 4 to a label; any other value keeps "unknown".
        switch (type) {
            case 0: {
                s = "unknown";
                break;
            }
            case 1: {
                s = "download";
                break;
            }
            case 2: {
                s = "webpage";
                break;
            }
            case 3: {
                s = "deeplink";
                break;
            }
            case 4: {
                s = "makecall";
                break;
            }
            default:
                break;
        }
        return s;
    }

    @Override
    public Lifecycle getLifecycle() {
        return null;
    }
}
