package app.analytics.umeng;

/**
 * The start of the timed stretch that analytics durations count from: the app's start.
 */
public class ElapsedTimer {

    private static final long startTime = System.currentTimeMillis();

    public static long getStartTime() {
        return startTime;
    }
}
