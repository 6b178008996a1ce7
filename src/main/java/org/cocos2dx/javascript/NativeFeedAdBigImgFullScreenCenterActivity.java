/*
 * Shows a large-image feed ad from the Xiaomi mediation SDK as a bottom overlay on
 * appActivity.root and reports show and close to the game through cocosAdCallback. showAd leads to
 * CreateAd, which builds a fresh layout (BannerViewFactory style 7) and calls initAdFeed to create
 * a new MMAdFeed and request one ad. When the ad loads, renderAd registers the views, loads the
 * picture and swaps the new container onto root. hideFlag links hideAd to a load that is still in
 * flight: a hide that comes before the show callback removes the ad as soon as it appears.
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

public class NativeFeedAdBigImgFullScreenCenterActivity implements LifecycleOwner {

    private static final String TAG = "abc-NFeedAdBigImgFull:";
    private MutableLiveData<MMFeedAd> mAd = new MutableLiveData<>();
    private MutableLiveData<MMAdError> mAdError = new MutableLiveData<>();
    private MMAdFeed mmAdFeed;
    private View mAdContent;
    private ViewGroup mAdViewContainer;
    private static Boolean isShowBanner = false;
    private static FrameLayout _BannerContainer = null;
    private AppActivity appActivity;
    private NativeFeedAdBigImgFullScreenCenterActivity self;

    private TextView mCTAView;
    private View mView;
    /**
     * Set true on the show callback and false on a render error, a load error or destroyAd.
     */
    private boolean isShowAd = false;
    private FrameLayout container = null;
    /**
     * Set by hideAd and cleared only by CreateAd, so it covers every load started before the next
     * show.
     */
    private boolean hideFlag = false;

    public NativeFeedAdBigImgFullScreenCenterActivity(AppActivity appActivity) {
        this.appActivity = appActivity;
        Log.e(TAG, "NativeFeedAdBigImgActivity");
        self = this;
    }

    private void CreateAd() {
        Log.e(TAG, "CreateAd");
        // Clearing here lets a new show display even after an earlier hide.
        hideFlag = false;
        mView = BannerViewFactory.create(appActivity, 7);
        mAdContent = mView.findViewById(R.id.mask_bg);
        mAdViewContainer = mView.findViewById(R.id.banner_large_pic_full_screen_center_root);
        initAdFeed(3);
    }

    public void initAdFeed(int templet) {
        Log.e(TAG, "initAdFeed mView");
        // A new feed object is created for each show; earlier ones are not released here.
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

        // The feed image gets a zero-by-zero size in registerView; the visible picture is loaded
        // with Glide below.
        FrameLayout.LayoutParams feedImageLayoutParams = new FrameLayout.LayoutParams(0, 0);
        //注册view的类型
        getAd().getValue().registerView(appActivity, mAdViewContainer, mAdContent, callToActionViews, clickViews,
                feedImageLayoutParams, new MMFeedAd.FeedAdInteractionListener() {
                    @Override
                    public void onAdShown(MMFeedAd ad) {
                        Log.e(TAG, "registerView - onAdShown");
                        isShowAd = true;
                        appActivity.cocosAdCallback("window.unionSdkCallback.onInsertBannerImgShow();");
                        // The ad loads asynchronously, so a hideAd that arrived before this
                        // callback would have found no container to remove; this removes the ad
                        // once it is shown.
                        if(hideFlag) {
                            hideAd();
                        }
                    }

                    @Override
                    public void onAdClicked(MMFeedAd ad) {
                        Log.e(TAG, "registerView - onAdClicked");
                        // A click sends the same close event as the close button but leaves the
                        // overlay in place.
                        appActivity.cocosAdCallback("window.unionSdkCallback.onInsertBannerImgClose();");
                    }

                    @Override
                    public void onAdError(MMFeedAd ad, MMAdError error) {
                        isShowAd = false;
                        Log.e(TAG, "registerView - onAdError:" + error.errorMessage);
                    }
                }, null);

        //load image
        ImageView pic = mView.findViewById(R.id.banner);

        Log.e(TAG, "getPatternType " + feedAd.getPatternType());
        // The picture is set only for pattern type 1 with at least one image, using the first URL.
        if (feedAd.getPatternType() == 1) {
            Log.e(TAG, "getImageList" + feedAd.getImageList().size());
            if (feedAd.getImageList().size() > 0) {
                Glide.with(appActivity).load(feedAd.getImageList().get(0).getUrl()).into(pic);
                pic.setVisibility(View.VISIBLE);
            }
        }

        // Unlike the centered variant, the close button is always wired, and closing both removes
        // the overlay and tells the game.
        View _closeBtn = mView.findViewById(R.id.btn_close);
        _closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.v(TAG, "关闭按钮交互行为");
                destroyAd();
                appActivity.cocosAdCallback("window.unionSdkCallback.onInsertBannerImgClose();");
            }
        });

        // The container of an earlier show is replaced by this one, which takes the view from it
        // when two shows came before a load.
        final FrameLayout _oldContainer = container;
        final FrameLayout _container = container = new FrameLayout(appActivity);
        if (_oldContainer != null) {
            // mView is shared across overlapping shows and a View can have only one parent, so it
            // is detached from the old container before being added to the new one.
            _oldContainer.removeView(mView);
        }
        container.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // With no horizontal gravity, FrameLayout places mView at the start edge of the
        // container's bottom.
        params.gravity = Gravity.BOTTOM;
        container.addView(mView, params);
        // Old and new containers are swapped in one posted task so root never holds both.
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
        config.adCount = 1;
        mmAdFeed.load(config, new MMAdFeed.FeedAdListener() {
            @Override
            public void onFeedAdLoaded(List<MMFeedAd> ads) {
                Log.e(TAG, "onFeedAdLoaded list.size：" + (ads == null ? 0 : ads.size()));

                // A null or empty list is reported as an MMAdError with code -100 on mAdError;
                // nothing is rendered and isShowAd is not changed on this path.
                if (null == ads || ads.size() == 0) {
                    mAdError.setValue(new MMAdError(-100));
                } else {
                    mAd.setValue(ads.get(0));
                    onAdLoaded(mAd.getValue());
                }
            }

            @Override
            public void onFeedAdLoadError(MMAdError error) {
                // A failed load clears the shown state but leaves hideFlag as it was.
                isShowAd = false;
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

    public void hideAd() {
        // The flag is set before the removal is queued, so a show callback that arrives in between
        // still sees it.
        hideFlag = true;
        appActivity.runOnUiThread(new Runnable() {
            public void run() {
                destroyAd();
            }
        });
    }

    public void destroyAd() {
        try {
            Log.e(TAG, "destroyAd");
            // container is read when the task runs, so the overlay current at that moment is
            // removed.
            appActivity.root.post(new Runnable() {
                @Override
                public void run() {
                    if (container != null) {
                        container.setVisibility(View.GONE);
                        appActivity.root.removeView(container);
                    }
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "destroyAd Error:" + e);
        }
        // hideFlag stays set until the next show, so an ad that shows after a hide is removed.
        isShowAd = false;
    }

    private String getInteractType(int type) {
        String s = "unknown";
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
