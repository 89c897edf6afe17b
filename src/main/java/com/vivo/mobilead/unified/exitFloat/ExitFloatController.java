/*
 * A single process-wide instance holding an on/off flag that defaults to on; the flag is volatile
 * so a write on one thread is seen by others.
 */
package com.vivo.mobilead.unified.exitFloat;

/**
 * 退出浮层的开关：服务端可关闭
 */
public class ExitFloatController {
    private static final ExitFloatController INSTANCE = new ExitFloatController();
    private volatile boolean enabled = true;

    public static ExitFloatController getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
