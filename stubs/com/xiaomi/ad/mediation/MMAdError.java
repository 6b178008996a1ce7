package com.xiaomi.ad.mediation;

/** Stand-in for the Mi ad SDK's error report. */
public class MMAdError {
    public int errorCode;
    public String errorMessage;

    public MMAdError(int errorCode) {
        this.errorCode = errorCode;
        this.errorMessage = "error " + errorCode;
    }
}
