package com.xiaomi.gamecenter.sdk;

import java.util.List;

/** Stand-in for the Mi game SDK's init listener. */
public interface OnInitProcessListener {
    void finishInitProcess(List<String> log, int code);

    void onMiSplashEnd();
}
