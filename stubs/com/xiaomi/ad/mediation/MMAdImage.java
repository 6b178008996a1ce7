package com.xiaomi.ad.mediation;

/** Stand-in for the Mi ad SDK's ad image. */
public class MMAdImage {
    private final String url;

    public MMAdImage(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
