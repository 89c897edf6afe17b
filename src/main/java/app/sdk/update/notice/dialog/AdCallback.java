/*
 * Shows a queue of configured notice popups one at a time, highest priority first. `process`
 * parses the JSON config once into `popups` and a descending `ids` queue, takes the head priority,
 * and removes that popup from both. On the UI thread it checks the popup's show rule against
 * counters in `GiftParamStore`, then shows the dialog after a delay or moves on to the next
 * candidate. The dialog's button either exits the app or calls `process` again, which continues
 * down the queue.
 */
package app.sdk.update.notice.dialog;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ex.game.vivo.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.sdk.core.host.bridge.AppRuntime;
import app.sdk.core.host.ui.ScreenConfig;
import app.account.model.data.util.AdCache;
import app.ads.config.xml.util.Logger2;
import app.pay.core.util.common.UiThread;
import app.ads.config.xml.util.GiftParamStore;
import app.sdk.core.common.stats.StatsManager;
import app.sdk.core.common.stats.report.EventReporter;
import app.lib.text.codec.strings.StringDecoder;
import app.lib.text.codec.strings.StringDecoder2;

public class AdCallback {
    /**
     * Serves both as the log tag and as the namespace for every `GiftParamStore` read and write,
     * so the show counters of all popups live under this one name.
     */
    private static String tag = StringDecoder.decode(new byte[]{}, 184);
    /**
     * Remaining priority queue, sorted from largest to smallest by `parseConfig` and shortened by
     * one head element per `process` call.
     */
    public Integer[] ids;
    /**
     * Snapshot of priorities in JSON order, taken before sorting; it is only written in
     * `parseConfig`.
     */
    public Object[] rawIds;
    /**
     * Popups keyed by a JSON field; `process` removes each entry once it has been picked, so
     * `isValid` fails after every popup is consumed.
     */
    public HashMap<String, PopupConfig> popups = new HashMap<>();
    /**
     * Popup chosen by the latest `process` call; the posted runnables read this field when they
     * run.
     */
    private PopupConfig selected;
    private Dialog dialog;
    public TextView titleView, messageView;
    /**
     * Set once parsing has been attempted, so later `process` calls reuse the existing maps and
     * queue instead of adding duplicates.
     */
    public boolean parsed;
    public List<Integer> priorities = new ArrayList<>();


    public Button actionButton;

    public static AdCallback instance;

    /**
     * Lazily creates one shared instance on first call.
     */
    public static AdCallback getInstance() {
        if (instance == null) {
            instance = new AdCallback();
        }
        return instance;
    }

    /**
     * Sends an analytics event with the given parameters if a reporter has been set; otherwise it
     * does nothing.
     */
    public static void show(Context context, HashMap<String, String> map) {
        EventReporter reporter = StatsManager.reporter;
        if (reporter != null) {
            reporter.onEvent(context, StringDecoder.decode(new byte[]{}, 66), map);
        }
    }

    public void process(String json) {
        // Closes any dialog still on screen before the next candidate is picked.
        if (dialog != null) {
            dialog.dismiss();
        }
        parseConfig(json);
        // Stops when the input is empty, lacks the expected key, or every popup has already been
        // consumed.
        if (!isValid(json)) {
            return;
        }
        if (ids.length > 0) {
            // Copies the sorted ids into a mutable list whose first element is the highest
            // priority still waiting.
            priorities = new ArrayList<>(Arrays.asList(ids));
            selected = null;
            for (Map.Entry<String, PopupConfig> entry : popups.entrySet()) {
                PopupConfig popup = entry.getValue();
                // If several popups share the head priority, the last one in HashMap iteration
                // order wins.
                if (popup.getPriority() == priorities.get(0)) {
                    selected = popup;
                }
            }
            Logger2.d(AdCallback.tag, StringDecoder2.decode(new byte[]{}, 39) + priorities);
            // Drops the head from the queue whether or not a popup matched, so each priority value
            // is tried once.
            priorities.remove(0);
            if (selected != null) {
                // Removes the picked popup so a later pass cannot choose it again.
                popups.remove(selected.getName());
            }

            // Rebuilds the array queue from the shortened list; for example, [10,5,3] becomes
            // [5,3].
            ids = AdCallback.this.toIntegers(priorities.toArray());
            Logger2.d(AdCallback.tag, StringDecoder.decode(new byte[]{}, 199) + ids);

            // With no popup matching the head value, processing ends here, and the next call
            // resumes at the following priority.
            if (selected == null) {
                return;
            }
            Logger2.d(AdCallback.tag, StringDecoder.decode(new byte[]{}, 217) + selected.getName() + StringDecoder.decode(new byte[]{}, 29) + selected.getShowType());
            // Runs the show-rule check on the UI thread, because both paths either build a dialog
            // or call `process`, which dismisses one.
            UiThread.post(new Runnable() {
                @Override
                public void run() {
                    // 1001：只弹一次，1002：每天一次，1003：限定次数
                    switch (selected.getShowType()) {
                        case 1001: {
                            // Type 1001 uses a boolean flag per popup name: the first pass sets it
                            // and shows the popup, and later passes see it set and skip the popup.
                            if (!GiftParamStore.getBoolean(AdCallback.tag, StringDecoder.decode(new byte[]{}, 42) + selected.getName(), false)) {
                                GiftParamStore.putBoolean(AdCallback.tag, StringDecoder2.decode(new byte[]{}, 14) + selected.getName(), true);
                                // Shows the dialog one second after the counter is updated, so the
                                // stored state is already written when it appears.
                                AdCache.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        showDialog(selected, json);
                                    }
                                }, 1000);
                                return;
                            }
                            // When the popup is not allowed, tries the next candidate in the queue
                            // right away.
                            AdCallback.this.process(json);
                        }
                        break;
                        case 1002: {
                            // Type 1002 stores the day of the year on which the popup was last
                            // shown; -1 means it has never been recorded.
                            int close = GiftParamStore.getInt(AdCallback.tag, StringDecoder2.decode(new byte[]{}, 6) + selected.getName(), -1);
                            int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);//一年中第多少天
                            // Shows when the stored day differs from today; for example, stored 45
                            // and today 46 shows it and writes 46, while stored 46 skips it.
                            if (close == -1 || close != today) {
                                GiftParamStore.putInt(AdCallback.tag, StringDecoder.decode(new byte[]{}, 194) + selected.getName(), today);
                                Logger2.d(AdCallback.tag, StringDecoder.decode(new byte[]{}, 250) + GiftParamStore.getInt(AdCallback.tag, StringDecoder.decode(new byte[]{}, 217), 0));
                                AdCache.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        showDialog(selected, json);
                                    }
                                }, 1000);
                                return;
                            }
                            AdCallback.this.process(json);
                        }
                        break;
                        case 1003: {
                            // Type 1003 keeps a per-name show count starting at 0.
                            int times = GiftParamStore.getInt(AdCallback.tag, StringDecoder2.decode(new byte[]{}, 27) + selected.getName(), 0);
                            // With a maximum of 3, stored counts 0, 1 and 2 allow a show and
                            // become 1, 2 and 3; at 3 the popup is skipped.
                            if (times < selected.getMaxShowCount()) {
                                GiftParamStore.putInt(AdCallback.tag, StringDecoder.decode(new byte[]{}, 28) + selected.getName(), ++times);
                                Logger2.d(AdCallback.tag, StringDecoder.decode(new byte[]{}, 11) + GiftParamStore.getInt(AdCallback.tag, StringDecoder2.decode(new byte[]{}, 45) + selected.getName(), 0));
                                AdCache.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        showDialog(selected, json);
                                    }
                                }, 1000);
                                return;
                            }
                            AdCallback.this.process(json);
                        }
                        break;
                    }
                }
            });
        }
    }

    /**
     * Casts each element to Integer into a new array of the same length; a non-Integer element
     * throws ClassCastException.
     */
    public Integer[] toIntegers(Object[] array) {
        Integer[] dest = new Integer[array.length];
        for (int i = 0; i < array.length; i++) {
            dest[i] = (Integer) array[i];
        }
        return dest;
    }

    /**
     * Ends the whole app: it finishes and removes every app task on API 21 and above, then
     * finishes the current activity and terminates the process.
     */
    private void exitApp() {
        Activity ac = AppRuntime.getInstance().getCurrentActivity();
        // The service name comes from the decoder; the result is cast to ActivityManager.
        ActivityManager manager = (ActivityManager) ac.getSystemService(StringDecoder.decode(new byte[]{}, 241));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.AppTask> list = manager.getAppTasks();
            if (list != null) {
                for (ActivityManager.AppTask appTask : list) {
                    Logger2.d(AdCallback.tag, StringDecoder2.decode(new byte[]{}, 209) + appTask.getTaskInfo());
                    appTask.finishAndRemoveTask();
                }
            }
        }
        if (ac != null && !ac.isFinishing()) {
            ac.finish();
        }
        // Ends the process even after the activities are finished, so code after this call does
        // not run.
        System.exit(0);
    }

    /**
     * Returns true only for non-empty JSON that parses, contains the expected key text, and still
     * has at least one unconsumed popup.
     */
    public boolean isValid(String json) {
        if (TextUtils.isEmpty(json)) {
            Logger2.e(AdCallback.tag, StringDecoder.decode(new byte[]{}, 217));
            return false;
        }
        try {
            final JSONObject object = new JSONObject(json);
            if (!object.toString().contains(StringDecoder2.decode(new byte[]{}, 253))) {
                return false;
            }
            return !popups.isEmpty();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 解析弹框配置，只解析一次
     */
    public final void parseConfig(String json) {
        if (parsed) {
            return;
        }
        if (TextUtils.isEmpty(json)) {
            parsed = true;
            return;
        }
        try {
            final JSONObject object = new JSONObject(json);
            // Only a config containing this key is read; otherwise nothing is added, but `parsed`
            // is still set.
            if (object.toString().contains(StringDecoder2.decode(new byte[]{69, 51, 119, 98, 99, 104, 120, 83, 80, 85, 107, 103, 81, 121, 89, 61, 10}, 127))) {
                // Reads the popup list nested under a child object of the root.
                final JSONArray items = object.optJSONObject(StringDecoder.decode(new byte[]{}, 83)).optJSONArray(StringDecoder2.decode(new byte[]{}, 239));
                Logger2.d(AdCallback.tag, StringDecoder.decode(new byte[]{}, 235) + items.length());
                for (int i = 0; i < items.length(); i++) {
                    PopupConfig item2 = new PopupConfig();
                    final JSONObject object2 = items.optJSONObject(i);
                    // Each field is read as a string with a fallback value, and numeric fields are
                    // then parsed; a non-numeric value throws NumberFormatException, which the
                    // JSONException handler does not catch, so `parsed` stays false.
                    item2.setName(object2.optString(StringDecoder.decode(new byte[]{}, 200), StringDecoder.decode(new byte[]{}, 218)));
                    item2.setTitle(object2.optString(StringDecoder2.decode(new byte[]{}, 50), ""));
                    item2.setContent(object2.optString(StringDecoder2.decode(new byte[]{}, 198), StringDecoder2.decode(new byte[]{}, 236)));
                    item2.setButtonAction(Integer.parseInt(object2.optString(StringDecoder2.decode(new byte[]{}, 245), StringDecoder2.decode(new byte[]{}, 160))));
                    int type = Integer.parseInt(object2.optString(StringDecoder.decode(new byte[]{}, 152), StringDecoder.decode(new byte[]{}, 223)));
                    item2.setShowType(type);
                    // Only type 1003 reads a maximum count here; other types leave it unset by
                    // this method.
                    if (type == 1003) {
                        item2.setMaxShowCount(Integer.parseInt(object2.optString(StringDecoder2.decode(new byte[]{}, 252), StringDecoder.decode(new byte[]{}, 74))));
                    }
                    item2.setPriority(Integer.parseInt(object2.optString(StringDecoder.decode(new byte[]{}, 144), StringDecoder2.decode(new byte[]{}, 251))));

                    // The map key is read from its own JSON field, separate from the name set on
                    // the config.
                    String name = object2.optString(StringDecoder.decode(new byte[]{}, 156), StringDecoder2.decode(new byte[]{}, 3));
                    popups.put(name, item2);
                    // Each item appends one value to the shared list, and that value becomes part
                    // of the queue.
                    priorities.add(Integer.parseInt(object2.optString(StringDecoder.decode(new byte[]{}, 199), StringDecoder2.decode(new byte[]{}, 244))));
                }
                // Keeps the JSON-order snapshot in `rawIds`, while `ids` gets its own array that
                // the sort below reorders in place.
                ids = toIntegers(rawIds = priorities.toArray());
                Logger2.d(AdCallback.tag, StringDecoder2.decode(new byte[]{}, 0) + rawIds.length + StringDecoder2.decode(new byte[]{}, 69) + ids.length);
                // 按从大到小排序
                for (int i = 0; i < ids.length; i++) {
                    for (int j = i + 1; j < ids.length; j++) {
                        // Swaps whenever a later value is larger; for example, [3,10,5] becomes
                        // [10,3,5] on the first pass and [10,5,3] on the second.
                        if (ids[i] < ids[j]) {
                            int temp = ids[i];
                            ids[i] = ids[j];
                            ids[j] = temp;
                        }
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Marks parsing done even after a JSONException, so a malformed config is never re-read by
        // this instance.
        parsed = true;
    }

    public void showDialog(PopupConfig item, String json) {
        // Without a current activity nothing is shown, and the queue stays advanced past this
        // popup.
        Activity ac = AppRuntime.getInstance().getCurrentActivity();
        if (ac == null) {
            return;
        }
        // Needs API 17 or above because `isDestroyed` does not exist before it; a finishing or
        // destroyed activity gets no dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && ac != null && !ac.isFinishing() && !ac.isDestroyed()) {

            HashMap<String, String> h = new HashMap<>();
            h.put(StringDecoder2.decode(new byte[]{}, 39), item.getName());
            h.put(StringDecoder2.decode(new byte[]{}, 234), StringDecoder2.decode(new byte[]{}, 229));
            // Reports the show event, keyed by popup name, before the dialog is built.
            show(ac, h);

            // Prepares the screen configuration before its theme mode is read on the next lines.
            ScreenConfig.getInstance().prepare(ac);

            dialog = new Dialog(ac, R.style.vy6);
            // The dialog cannot be dismissed by back or an outside touch, so the button is the
            // only way out.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            RelativeLayout layout = null;
            final int theme = ScreenConfig.getInstance().getThemeMode();
            //加载需要显示的布局
            if (theme == 0) {
                layout = (RelativeLayout) ac.getLayoutInflater().inflate(R.layout.etv, null);
            } else {
                layout = (RelativeLayout) ac.getLayoutInflater().inflate(R.layout.p_m, null);
            }
            titleView = layout.findViewById(R.id.f83);
            messageView = layout.findViewById(R.id.b28);
            actionButton = layout.findViewById(R.id.f5k);

            titleView.setText(item.getTitle());
            messageView.setText(item.getContent());
            // Lets a long title scroll inside its view.
            titleView.setMovementMethod(ScrollingMovementMethod.getInstance());

            final PopupConfig temp = item;
            // Button action 1 and 2 set different labels; any other value keeps the label from the
            // layout.
            if (item.getButtonAction() == 1) {
                actionButton.setText(R.string.y4g);

            } else if (item.getButtonAction() == 2) {
                actionButton.setText(R.string.ypr);
            }

            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Action 1 ends the app; action 2 moves to the next popup.
                    if (temp.getButtonAction() == 1) {
                        AdCallback.this.exitApp();
                    } else if (temp.getButtonAction() == 2) {
                        // `process` dismisses this dialog first and shows any next dialog only
                        // after a one-second delay, so the `cancel` below still targets this
                        // dialog.
                        AdCallback.this.process(json);
                    }
                    AdCallback.this.dialog.cancel();
                }
            });

            // Fills the dialog window so the layout can center its content container.
            dialog.setContentView(layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            LinearLayout container = layout.findViewById(R.id.ll_container);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            // Gives the container full width, wrapped height and centering after the content view
            // is set.
            container.setLayoutParams(params);

            dialog.show();
        }

    }
}
