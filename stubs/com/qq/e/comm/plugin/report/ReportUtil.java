// Stand-in for the ad plugin's event reporter: each event goes out as one GET through the
// plugin's own HTTP path (HttpUtil) to the report server set by the system property
// "gdt.report.url" (default on this machine), with the event as JSON in the "data" parameter.
package com.qq.e.comm.plugin.report;

import android.net.Uri;

import com.qq.ads.comm.plugin.util.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportUtil {

    public static void report(int id, ReportParams params) {
        send(id, params, null, null, null, null);
    }

    public static void report(int id, ReportParams params, int code) {
        send(id, params, code, null, null, null);
    }

    public static void report(int id, ReportParams params, int code, ReportParams2 params2) {
        send(id, params, code, params2, null, null);
    }

    public static void report(int id, ReportParams params, Object sub, Integer code, ReportExtras extras) {
        send(id, params, code, null, extras, sub);
    }

    public static void report(ReportEvent event) {
        JSONObject ids = new JSONObject();
        try {
            ids.put("aid", event.aid).put("pid", event.pid);
        } catch (JSONException ignored) {
        }
        send(event.id, event.params, null, event.extraParams, new ReportExtras(ids), null);
    }

    public static void reportWithCode(int id, ReportParams params, int code) {
        send(id, params, code, null, null, null);
    }

    public static void reportWithCode(int id, ReportParams params, int code, ReportExtras extras) {
        send(id, params, code, null, extras, null);
    }

    public static void reportImmediately(int id, ReportParams params, int code, ReportParams2 params2) {
        send(id, params, code, params2, null, null);
    }

    public static void reportEvent(int id, ReportParams params) {
        send(id, params, null, null, null, null);
    }

    public static void reportEvent(int id, ReportParams params, int code) {
        send(id, params, code, null, null, null);
    }

    public static void reportEvent(int id, ReportParams params, int code, ReportParams2 params2) {
        send(id, params, code, params2, null, null);
    }

    public static void reportEventStatus(int id, ReportParams params, int status) {
        send(id, params, status, null, null, null);
    }

    public static void reportEventWithParams(int id, ReportParams params, int code, ReportParams2 params2) {
        send(id, params, code, params2, null, null);
    }

    private static void send(int id, ReportParams params, Integer code, ReportParams2 params2, ReportExtras extras, Object sub) {
        JSONObject event = new JSONObject();
        try {
            event.put("id", id);
            event.putOpt("code", code);
            event.putOpt("sub", sub);
            event.putOpt("params", params == null ? null : params.toJson());
            event.putOpt("params2", params2 == null ? null : params2.toJson());
            event.putOpt("extras", extras == null ? null : extras.toJson());
        } catch (JSONException ignored) {
        }
        String url = System.getProperty("gdt.report.url", "http://127.0.0.1:8090/gdt/report");
        HttpUtil.get(Uri.parse(url).buildUpon().appendQueryParameter("id", String.valueOf(id))
                .appendQueryParameter("data", event.toString()).build().toString());
    }
}
