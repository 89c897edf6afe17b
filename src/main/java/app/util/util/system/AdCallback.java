/*
 * Reads integer switches from an AppConfig. When AppRuntime holds no config, it falls back to
 * parsing one from text stored under an XML tag in a file in the app's files directory.
 * getConfigInt drives the lookups, isConfigEnabled turns its result into a boolean, and
 * checkFeatureEnabled and logExitFlag each query one fixed key and log the answer. exitApplication
 * tears down the app's tasks and other processes, then ends the current one, so code after the
 * call in the caller does not run.
 */
package app.util.util.system;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import sdk.base.common.common.system.AppConfig;
import sdk.base.common.common.util.AppRuntime;
import sdk.base.common.util.log.Logger2;
import sdk.common.common.util.util.StringDecoder2;
import sdk.common.common.util.util.TextDecoder;

public class AdCallback {

    // Returns the text of the first element with the given tag in the XML file kept in the app's files directory
    public static String readXmlTextByTag(String tag) {
        Context context = AppRuntime.getInstance().getContext();
        String configPath =
                context.getFilesDir().getAbsolutePath() + File.separator + StringDecoder2.decode(new byte[]{}, 51);
        File configFile = new File(configPath);

        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Refuse DTDs so the file cannot pull in external entities
        try {
            // setFeature can throw on parsers that lack this feature; the failure is swallowed, so
            // parsing still goes ahead without the DTD refusal.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (Exception ignored) {
        }
        String param = null;
        try {
            // A missing file, a parse error or any other failure lands in the empty catch and
            // leaves param null.
            FileInputStream fis = new FileInputStream(configFile);
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse(fis);
            Element root = doc.getDocumentElement();
            NodeList bNode = root.getElementsByTagName(tag);
            // item(0) returns null when no element has the tag, which the null check below
            // handles; only the first match is read and any duplicates are ignored.
            Element element = (Element) bNode.item(0);
            if (element != null) {
                param = element.getTextContent();
            }
        }catch (Exception ignored) {
        }
        return param;
    }

    public static int getConfigInt(String code) {
        AppConfig config = AppRuntime.getInstance().getConfig();
        // The fallback config goes into a local only, so the file is re-read and re-parsed on
        // every call while AppRuntime has no config.
        if (config == null) {
            String jsonString = readXmlTextByTag(StringDecoder2.decode(new byte[]{}, 71));
            if (jsonString != null && jsonString.length() > 0)
                config = AppConfig.parseConfig(jsonString);
        }
        if (config != null) {
            // A missing key comes back as the empty string, which the isEmpty check turns into -1.
            String value = config.getString(code, "");
            Logger2.log(TextDecoder.decode(new byte[]{}, 178), StringDecoder2.decode(new byte[]{}, 71) + code + TextDecoder.decode(new byte[]{}, 53) + value);
            try {
                if (TextUtils.isEmpty(value))
                    return -1;
                // Non-numeric text makes parseInt throw; the exception is dropped and execution
                // falls through to return -1, so -1 stands for a missing, empty or unparsable
                // value alike.
                return Integer.parseInt(value);
            } catch (Exception exception) {
            }
        }
        return -1;
    }

    public static boolean checkFeatureEnabled() {
        boolean result = isConfigEnabled(StringDecoder2.decode(new byte[]{}, 45));
        Logger2.log(TextDecoder.decode(new byte[]{}, 42), TextDecoder.decode(new byte[]{}, 143) + result);
        return result;
    }

    public static boolean logExitFlag() {
        boolean result = isConfigEnabled(TextDecoder.decode(new byte[]{}, 135));
        Logger2.log(StringDecoder2.decode(new byte[]{}, 216), TextDecoder.decode(new byte[]{}, 210) + result);
        return result;
    }
    public static boolean isConfigEnabled(String code) {
        int value = getConfigInt(code);
        // Any nonzero value counts as enabled, including the -1 sentinel, so a missing or
        // unreadable key reads as true; only an explicit 0 disables it.
        return (value != 0);
    }
    public static void sleepQuietly(int timeMs) {
        try {
            // An interrupt cuts the sleep short; the stack trace is printed and the thread's
            // interrupt flag stays cleared.
            Thread.sleep(timeMs);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


    // Finishes all app tasks, kills the app's other processes, then its own
    public static void exitApplication(Activity activity) {
        ActivityManager am = (ActivityManager)activity.getSystemService(TextDecoder.decode(new byte[]{}, 46));
        // getAppTasks exists only from API 21 (LOLLIPOP), so older devices skip straight to
        // killing processes.
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP)
        {
            List<ActivityManager.AppTask> appTasks = am.getAppTasks();
            if (appTasks !=null){
                for (ActivityManager.AppTask appTask: appTasks){
                    Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 76), TextDecoder.decode(new byte[]{}, 47) + appTask.getTaskInfo());
                    appTask.finishAndRemoveTask();
                }
            }
        }
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfos =       //获取运行的进程列表。
                am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcessInfos)
        {
            Logger2.log(StringDecoder2.decode(new byte[]{}, 120),
                    StringDecoder2.decode(new byte[]{}, 247) + runningAppProcessInfo.processName);
            // The current process is skipped here so it survives long enough to finish the
            // activity below; it is killed last.
            if (runningAppProcessInfo.pid != android.os.Process.myPid())  {
                Logger2.log(TextDecoder.decode(new byte[]{}, 72),
                        StringDecoder2.decode(new byte[]{}, 162) + runningAppProcessInfo.processName);
                android.os.Process.killProcess(runningAppProcessInfo.pid);
            }
        }
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
        int myPid = android.os.Process.myPid();
        // Killing its own pid ends the process; System.exit is a second route in case execution
        // continues past it.
        android.os.Process.killProcess(myPid);
        System.exit(0);
    }

}
