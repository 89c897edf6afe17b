/*
 * Immutable pair of raw screen coordinates for the touch that picked a dialog item.
 */
package com.vivo.mobilead.unified.base.view.dialog.item;

/**
 * 弹窗中被点的一项及点击位置
 */
public class ViewItem {
    private final int x;
    private final int y;

    public ViewItem(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
