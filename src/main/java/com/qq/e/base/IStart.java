package com.qq.e.base;

/** What a host activity that starts the game's SDKs offers: its start. */
public interface IStart {
    void init();
}
