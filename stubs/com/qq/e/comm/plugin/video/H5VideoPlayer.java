// Stand-in for the ad plugin's H5 video player of a page (one per context).
package com.qq.e.comm.plugin.video;

import android.content.Context;

import java.util.WeakHashMap;

public class H5VideoPlayer {
    private static final WeakHashMap<Context, H5VideoPlayer> PLAYERS = new WeakHashMap<>();
    private final VideoController controller = new VideoController();

    public static synchronized H5VideoPlayer from(Context context) {
        H5VideoPlayer player = PLAYERS.get(context);
        if (player == null) {
            player = new H5VideoPlayer();
            PLAYERS.put(context, player);
        }
        return player;
    }

    public VideoController getController() {
        return controller;
    }
}
