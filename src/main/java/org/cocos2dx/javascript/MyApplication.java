/*
 * Subclass of BaseApplication that sets up the Mi game center SDK with a fixed app id and key at
 * process start. It logs the player in only after CommonSdk reports that the privacy terms were
 * accepted. Login runs against the current Cocos activity, found by reflection, and one shared
 * listener retries login for two result codes. appInfo and miSplashEnd are public statics written
 * during startup.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.util.Log;

import com.mellador.common.BaseApplication;
import com.mellador.common.CommonSdk;
import com.mellador.common.callback.PrivacyCallback;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.lang.reflect.Field;
import java.util.List;

public class MyApplication extends BaseApplication {
    private static final String TAG = "abc_log:";
    public final static String AppId = Constants.APPID;
    public final static String AppKey = "YOUR_MI_APP_KEY";
    public static MiAppInfo appInfo = null;
    /**
     * Set to true by the splash-end callback; nothing in this class resets it.
     */
    public static boolean miSplashEnd = false;

    @Override
    public void onCreate() {
        super.onCreate();
        //Init MiCommplatform
        appInfo = new MiAppInfo();
        appInfo.setAppId(AppId);
        appInfo.setAppKey(AppKey);
        // Init is called before the privacy callback is registered, so MiLogin can never be
        // requested before Init has been called.
        MiCommplatform.Init(this, appInfo, new OnInitProcessListener() {
            @Override
            public void finishInitProcess(List<String> log, int code) {
                Log.i(TAG, "MiCommplatform Init finishInitProcess");
            }

            @Override
            public void onMiSplashEnd() {
                miSplashEnd = true;
                Log.i(TAG, "MiCommplatform Init onMiSplashEnd");
            }
        });

        // Login waits for this callback; if it never fires, this class starts no login.
        CommonSdk.getInstance().registerCallback(new PrivacyCallback() {
            @Override
            public void onPrivacyAccept() {
                MiLogin();
            }
        });
    }

    private OnLoginProcessListener loginProcessListener = new OnLoginProcessListener() {
        @Override
        public void finishLoginProcess(int code, MiAccountInfo miAccountInfo) {
            Log.v(TAG," finishLoginProcess code" + code + " ");
            // Retry login for these result codes
            switch (code) {
                case -102:
                    MiLogin();
                    break;
                case -12:
                    MiLogin();
                    break;
            }
        }
    };

    private void MiLogin() {
        // Both calls get the activity from getActivity, which returns null when the reflection
        // lookup fails.
        MiCommplatform.getInstance().onUserAgreed(getActivity());

        MiCommplatform.getInstance().miLogin(getActivity(), loginProcessListener);
    }

    private static Activity getActivity() {
        try {
            Class<?> cocosActivityClass = Class.forName("org.cocos2dx.lib.Cocos2dxActivity");
            Field activityField = cocosActivityClass.getDeclaredField("sContext");
            activityField.setAccessible(true);
            // sContext is static, so the argument passed to Field.get is ignored. A
            // ClassCastException from the cast is not among the caught exceptions.
            return (Activity) activityField.get(cocosActivityClass);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

}
