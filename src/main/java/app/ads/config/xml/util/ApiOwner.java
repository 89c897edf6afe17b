package app.ads.config.xml.util;

import android.os.SystemClock;

import java.util.Date;

import app.ads.config.xml.thread.TaskExecutor;
import app.core.common.util.crypt.StringDecoder;

/**
 * Utility class to provide server confirmed time.
 */
public class ApiOwner {
    public static String TAG = "DNTimeUtils";

    public long context;
    public long ads;
    public String[] rewarded = {};
    public boolean reported = false;

    public static ApiOwner instance;

    public static ApiOwner getInstance() {
        if (instance == null) instance = new ApiOwner();
        return instance;
    }

    public Date now() {
        long currentElapsedRealtime = SystemClock.elapsedRealtime();
        if (context == 0)
            return new Date(System.currentTimeMillis() - SystemClock.elapsedRealtime() + currentElapsedRealtime);
        return new Date(currentElapsedRealtime - context + ads);
    }

    public void report() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                AdInfo client = new AdInfo();
                String[] hosts = ApiOwner.getRewarded(ApiOwner.this);
                int length = hosts.length;
                int i = 0;
                // Query each server in turn until one answers
                while (i < length) {
                    if (!client.query(hosts[i], 30000)) {
                        i++;
                        continue;
                    }
                    long seconds = (client.getConfigName()
                            + SystemClock.elapsedRealtime()
                            - client.getCachedConfig()) / 1000L;
                    Logger2.log(ApiOwner.TAG, StringDecoder.decode(new byte[]{}, 164) + seconds);
                    ApiOwner.setContext(ApiOwner.this, SystemClock.elapsedRealtime());
                    ApiOwner.setAds(ApiOwner.this, System.currentTimeMillis() + client.getContext());
                    ApiOwner.this.reported = true;
                    break;
                }
            }
        });
    }

    public long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public static String[] getRewarded(ApiOwner instance) {
        return instance.rewarded;
    }

    public static long setContext(ApiOwner instance, long context) {
        instance.context = context;
        return context;
    }

    public static long setAds(ApiOwner instance, long ads) {
        instance.ads = ads;
        return ads;
    }
}
