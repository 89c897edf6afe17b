/*
 * Declares the runtime operations: bind a BaseSlotManager, register an AppConfig close listener,
 * show an AdItem, handle clicks, close and destroy.
 */
package app.ad.view.popup.listener;

import ad.banner.view.AdItem;
import ad.banner.view.BaseSlotManager;

public interface AppRuntime {
    /**
     * 绑定{@link BaseSlotManager}
     */
    void bindSlotManager(BaseSlotManager baseSlotManager);

    /**
     * 设置关闭回调
     */
    void setCloseListener(AppConfig listener);

    /**
     * 点击回调
     */
    void onClick();

    /**
     * 销毁
     */
    void destroy();

    /**
     * Declared separately from destroy, with no stated link between them.
     */
    void close();

    void show(AdItem item);
}
