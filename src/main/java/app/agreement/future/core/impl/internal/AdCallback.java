/*
 * A Future that also accepts listeners to run on a given executor.
 */
package app.agreement.future.core.impl.internal;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface AdCallback<V> extends Future<V> {
    void addListener(Runnable listener, Executor executor);
}
