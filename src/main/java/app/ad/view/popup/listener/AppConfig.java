/*
 * Single-method callback; AppRuntime.setCloseListener accepts it for close notifications.
 */
package app.ad.view.popup.listener;

public interface AppConfig {
    /**
     * 关闭回调
     */
    void onClose();
}
