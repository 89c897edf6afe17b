/*
 * Base callback whose onResult throws NullPointerException unless a subclass overrides it.
 */
package app.ads.player.internal;

public class AdCallback {
    public void onResult(int result) {
        throw null;
    }
}
