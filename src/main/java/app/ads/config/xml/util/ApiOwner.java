/*
 * Keeps a clock corrected against network time servers. report() queries the hosts in ntpHosts on
 * a background executor and, on the first answer, records a matching pair of elapsed-realtime and
 * server time. now() then extrapolates from that pair using only the monotonic elapsed clock, so
 * later changes to the device wall clock do not shift it; before any sync it falls back to device
 * time.
 */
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

    /**
     * Zero means no sync has happened yet, and now() uses that as its switch to the device clock.
     */
    public long syncElapsedRealtime;
    public long syncServerTime;
    public String[] ntpHosts = {};
    public boolean reported = false;

    public static ApiOwner instance;

    public static ApiOwner getInstance() {
        if (instance == null) instance = new ApiOwner();
        return instance;
    }

    public Date now() {
        long currentElapsedRealtime = SystemClock.elapsedRealtime();
        // Example: synced at elapsed 10,000 with server time 1,000,000; at elapsed 15,000 the
        // second branch returns 1,005,000.
        if (syncElapsedRealtime == 0)
            return new Date(System.currentTimeMillis() - SystemClock.elapsedRealtime() + currentElapsedRealtime);
        return new Date(currentElapsedRealtime - syncElapsedRealtime + syncServerTime);
    }

    public void report() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                AdInfo client = new AdInfo();
                String[] hosts = ApiOwner.getNtpHosts(ApiOwner.this);
                int length = hosts.length;
                int i = 0;
                // Query each server in turn until one answers
                while (i < length) {
                    // A failing host is skipped; with the default empty ntpHosts the loop never
                    // runs and nothing is recorded.
                    if (!client.query(hosts[i], 30000)) {
                        i++;
                        continue;
                    }
                    // Computed only for the log line below.
                    long seconds = (client.getNtpTime()
                            + SystemClock.elapsedRealtime()
                            - client.getNtpTimeReference()) / 1000L;
                    Logger2.log(ApiOwner.TAG, StringDecoder.decode(new byte[]{}, 164) + seconds);
                    ApiOwner.setSyncElapsedRealtime(ApiOwner.this, SystemClock.elapsedRealtime());
                    // Device time plus the client's offset at this moment, paired with the elapsed
                    // value just stored.
                    ApiOwner.setSyncServerTime(ApiOwner.this, System.currentTimeMillis() + client.getClockOffset());
                    ApiOwner.this.reported = true;
                    break;
                }
            }
        });
    }

    public long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public static String[] getNtpHosts(ApiOwner instance) {
        return instance.ntpHosts;
    }

    public static long setSyncElapsedRealtime(ApiOwner instance, long syncElapsedRealtime) {
        instance.syncElapsedRealtime = syncElapsedRealtime;
        return syncElapsedRealtime;
    }

    public static long setSyncServerTime(ApiOwner instance, long syncServerTime) {
        instance.syncServerTime = syncServerTime;
        return syncServerTime;
    }
}
