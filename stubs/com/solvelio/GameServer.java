// Stand-in for the game platform's server (net cash, invites, pvp, rank, surveys, CDKey, mail,
// chat, red packets, integral, game-system reports): that server is not rebuilt here. Each request
// is answered the way the game expects a refusal: the ResultEvent of its type with a failure code
// and empty data; requests with no result type are only logged.
package com.solvelio;

import android.util.Log;

import org.greenrobot.eventbus.EventBus;

public class GameServer {
    public static final int FAILED = -1;
    public static final String UNAVAILABLE = "server unavailable";

    public static void request(int resultType, String api) {
        Log.i("GameServer", api + " refused: " + UNAVAILABLE);
        Object[] data;
        switch (resultType) {
            case 5:
                data = new Object[]{FAILED, 0, UNAVAILABLE};
                break;
            case 6:
            case 26:
                data = new Object[]{"", UNAVAILABLE};
                break;
            case 7:
            case 8:
            case 12:
            case 15:
                data = new Object[]{FAILED, UNAVAILABLE, ""};
                break;
            case 13:
            case 16:
            case 22:
                data = new Object[]{"", ""};
                break;
            case 14:
                data = new Object[]{"", "", ""};
                break;
            case 17:
            case 28:
                data = new Object[]{""};
                break;
            case 23:
                data = new Object[]{"", FAILED, ""};
                break;
            case 27:
                data = new Object[]{false};
                break;
            default:
                return;
        }
        EventBus.getDefault().post(new ResultEvent(resultType, data));
    }
}
