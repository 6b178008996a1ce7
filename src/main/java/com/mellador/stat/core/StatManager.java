/*
 * Collects usage statistics and uploads them. init stores the app id, channel and version, points
 * the HTTP client at its hosts, and creates a TimeoutScheduler and a SessionTracker that both call
 * back into this object. When the scheduler fires, onScheduleTimeout runs uploadStats, which sends
 * every stored record and deletes exactly those records once the server accepts them. The
 * lifecycle methods cancel or restart the scheduler and pause, save or resume the session. The
 * user id, scheduler and session are static, so all instances share them and each init replaces
 * them; before init they are null and the lifecycle calls do nothing.
 */
package com.mellador.stat.core;

import android.content.Context;
import android.text.TextUtils;

import com.mellador.net.http.HttpClient;
import com.mellador.net.http.HttpConfig;
import com.mellador.net.http.NetCallback;
import com.mellador.net.http.NetError;
import com.mellador.net.http.NetResponse;
import com.mellador.stat.data.db.StatDatabase;
import com.mellador.stat.utils.Log;

import java.util.List;

public class StatManager
        implements SessionTracker.SessionListener, StatCallback {
    private Context context;
    private String appId;
    private String channel;
    private String version;
    /**
     * Static, so a user id set through one instance is seen by all of them; uploads are skipped
     * until it is non-empty.
     */
    private static String userId;

    private static TimeoutScheduler scheduler;
    private static SessionTracker session;

    public StatManager(Context ctx) {
        this.context = ctx;
    }

    @Override
    public void init(String appId, String channel, String version, int timeoutSeconds) {
        this.appId = appId;
        this.channel = channel;
        this.version = version;
        HttpConfig.getInstance().setHosts("https://api.example", "https://api.example");
        HttpClient.setDebug(true);
        StatAgent.init(context);
        scheduler = new TimeoutScheduler(this, timeoutSeconds);
        session = new SessionTracker(this);
    }

    @Override
    public void setUserId(String openId) {
        userId = openId;
    }

    @Override
    public void uploadStats() {
        // Both the app id from init and the user id from setUserId must be present, so nothing is
        // sent until both calls have run.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(userId)) return;
        List stats = StatDatabase.get(context).queryHelper().queryAll();
        if (stats == null || stats.size() <= 0) return;
        new StatsUploader(new NetCallback() {
            @Override
            public void onError(NetError e) {
            }

            @Override
            public void onSuccess(NetResponse res) {
                // uploaded records are removed from the local store
                if (stats != null && stats.size() > 0) {
                    // Deletes only the list queried before the upload, so records written while
                    // the request was in flight stay stored for the next round; on error nothing
                    // is deleted and the same records are sent again on the next timeout.
                    StatDatabase.get(context).deleteHelper().delete(stats);
                }
            }
        }, appId, channel, version, userId, stats);
    }

    @Override
    public void uploadEvents() {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(userId)) return;
        new EventUploader(new NetCallback() {
            @Override
            public void onSuccess(NetResponse res) {
            }

            @Override
            public void onError(NetError e) {
            }
        }, appId, channel, version, userId, context);
    }

    @Override
    public void pause() {
        if (scheduler != null) {
            scheduler.cancel();
        }
    }

    @Override
    public void stop() {
        if (scheduler != null) {
            scheduler.restart();
            scheduler.cancel();
        }
    }

    @Override
    public void resume() {
        if (scheduler != null) {
            scheduler.restart();
        }
    }

    @Override
    public void onPause(Context ctx) {
        // ctx is only checked for null; the session calls below use the context given to the
        // constructor.
        if(ctx == null)
            return;
        // Cancelling first stops timed uploads while paused; the session is then paused and saved,
        // in that order.
        if (scheduler != null) {
            scheduler.cancel();
        }
        if (session != null) {
            session.pause(context);
        }
        if (session != null) {
            session.save(context);
        }
    }

    @Override
    public void onResume(Context ctx) {
        if(ctx == null)
            return;

        if (session != null) {
            session.resume(this.context);
        }
        if (scheduler != null) {
            scheduler.restart();
        }
    }

    @Override
    public void destroy() {
        if (session != null) {
            session.release();
        }
        if (scheduler != null) {
            scheduler.cancel();
        }
    }

    public void onScheduleTimeout() {
        Log.e("onScheduleTimeOut");
        uploadStats();
    }
}
