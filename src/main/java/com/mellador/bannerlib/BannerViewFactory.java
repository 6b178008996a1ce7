package com.mellador.bannerlib;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.mellador.qmsn.mi.R;

/**
 * Inflates the native ad banner layouts: style 5 is the bottom banner, style 7 the centre ad.
 */
public class BannerViewFactory {

    /**
     * Only styles 5 and 7 have a layout; any other style throws IllegalArgumentException instead
     * of returning a view.
     */
    public static View create(Context context, int style) {
        int layout;
        switch (style) {
            case 5:
                layout = R.layout.banner_big_img;
                break;
            case 7:
                layout = R.layout.banner_large_pic_full_screen_center;
                break;
            default:
                throw new IllegalArgumentException("unknown banner style " + style);
        }
        // The view is inflated with no parent, so its root layout attributes are dropped and the
        // caller must give layout params when adding it.
        return LayoutInflater.from(context).inflate(layout, null);
    }
}
