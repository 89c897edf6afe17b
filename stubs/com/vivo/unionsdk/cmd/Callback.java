package com.vivo.unionsdk.cmd;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

// Stand-in: a command that the platform client app sends to the game, by its number.
public abstract class Callback {
    private final int commandKey;
    private final Map<String, String> params = new HashMap<>();

    public Callback(int commandKey) {
        this.commandKey = commandKey;
    }

    public int getCommandKey() {
        return commandKey;
    }

    public String getParam(String key) {
        return params.get(key);
    }

    public void setParams(Map<String, String> values) {
        params.clear();
        params.putAll(values);
    }

    public abstract void doExec(Context context, boolean sync);
}
