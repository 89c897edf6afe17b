/*
 * Contract for any sink that receives level, tag, message and throwable.
 */
package app.ads.config.xml.log;

public interface AdCallback {
    void print(int level, String tag, String msg, Throwable tr);
}
