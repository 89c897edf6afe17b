package com.vivo.unionsdk.cmd;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

// Stand-in: a command sent to the platform client app (sign-in and billing), keyed by its
// class name, its arguments as JSON.
public abstract class BaseCommand {
    protected final Map<String, Object> args = new HashMap<>();

    public String getCommandKey() {
        return getClass().getSimpleName();
    }

    public String getJsonArg() {
        return new JSONObject(args).toString();
    }

    public void setParams(Map params) {
        if (params != null) {
            args.putAll(params);
        }
    }

    public Map<String, Object> getArgs() {
        return args;
    }
}
