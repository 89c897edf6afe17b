/*
 * An immutable progress event; each of the four public constructors fills some of the fields and
 * passes defaults for the rest to the private one.
 */
package com.NorreLia.ActivityHolder.core.download;

/** A download's progress, posted on EventBus: state 0 started, 1 progress, 2 done (message is the file), 3 failed (message is the error). */
public class AppRuntime {
    public final long id;
    public final int state;
    public final int progress;
    public final long position;
    public final String message;

    public AppRuntime(long id, int state, int progress, String message) {
        this(id, state, progress, 0, message);
    }

    /**
     * The fourth argument becomes progress, the third is not stored, and position is 0.
     */
    public AppRuntime(long id, int state, int progress, int percent) {
        this(id, state, percent, 0, null);
    }

    public AppRuntime(long id, int state, int progress, long position) {
        this(id, state, progress, position, null);
    }

    /**
     * Progress is fixed at 100 and position at 0.
     */
    public AppRuntime(long id, int state, String message) {
        this(id, state, 100, 0, message);
    }

    private AppRuntime(long id, int state, int progress, long position, String message) {
        this.id = id;
        this.state = state;
        this.progress = progress;
        this.position = position;
        this.message = message;
    }
}
