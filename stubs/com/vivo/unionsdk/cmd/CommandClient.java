package com.vivo.unionsdk.cmd;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.sdkplugin.core.ExtraParams;
import com.vivo.unionsdk.launch.PayStateBase;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.pay2.VivoUnionManager;
import com.vivo.unionsdk.ui.UiComponentFactory;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import stringguard.text.internal.codec.impl.AdCallback;
import stringguard.text.internal.codec.impl.StringDecoder2;

// Stand-in for the platform: its client app (the command channel the SDK talks to) and its
// sign-in and billing servers. It answers each request by its kind: it signs nobody in, unless a
// test calls signIn (the account stays signed in until reset); it leaves every pay, recharge and
// sign pay unpaid (cancelled), unless a test calls setPaid, and keeps the orders it answered paid
// as missed orders until their trans numbers come back as delivered; an app authenticity
// (licence) verification it always refuses, and then asks the game for the purchase-to-unlock
// prompt. Its answers go back through the SDK's result entry points (VivoUnionManager), the
// registered client commands (Callback) and UI factory, as the client app's would.
public class CommandClient {
    public static final int VERIFY_REFUSED = 1;
    public static final String RESULT_CANCELLED = "-1";
    public static final long VERIFY_DELAY_MS = 500;

    private static CommandClient instance;
    private final Map<Integer, Callback> callbacks = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private final Map<String, String> missedOrders = new LinkedHashMap<>();
    private UiComponentFactory uiFactory;
    private ExtraParams account;
    private boolean paid;
    private int orderCount;

    public static synchronized CommandClient getInstance() {
        if (instance == null) {
            instance = new CommandClient();
        }
        return instance;
    }

    // test's call: an account signed in on the client app
    public void signIn(String openId, String token, String userName) {
        account = new ExtraParams();
        account.setExtUid(openId);
        account.setToken(token);
        account.setNickName(userName);
        account.setTarget(openId);
    }

    // test's call: the orders that follow are paid
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void reset() {
        account = null;
        paid = false;
        missedOrders.clear();
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void onInvokerChanged(PayStateBase invoker) {
    }

    public void registerCallback(Callback callback) {
        callbacks.put(callback.getCommandKey(), callback);
    }

    public void registerUiFactory(UiComponentFactory factory) {
        uiFactory = factory;
    }

    // the client app has every ability the SDK asks about
    public boolean checkApkAbility(String ability) {
        return true;
    }

    // the service connection is up: the client app reports the SDK's init result
    public void onServiceConnected() {
        VivoUnionManager.getInstance().onInitResult(0);
    }

    // a page of the client app was opened (the SDK opens it when it finds no client app to send
    // its login or pay to; the page doesn't say which): it hands the SDK the account signed in on
    // the client, if any, and closes, so the flow that opened it ends cancelled
    public void onClientPage() {
        handler.post(() -> {
            if (account != null) {
                VivoUnionManager.getInstance().loginWithAccount(account);
            }
            VivoUnionManager.getInstance().onAuthResult(-1, true, null);
        });
    }

    public void sendCommandToServer(String callerPackage, BaseCommand command) {
        if (command == null) {
            return;
        }
        // the verification server takes its time; the client app answers at once
        handler.postDelayed(() -> answer(command), "AuthBean".equals(command.getCommandKey()) ? VERIFY_DELAY_MS : 0);
    }

    private void answer(BaseCommand command) {
        VivoUnionManager manager = VivoUnionManager.getInstance();
        String key = command.getCommandKey();
        if (command instanceof JumpCommand) {
            Map<String, Object> args = command.getArgs();
            String cpOrder = (String) args.get("cpOrderNumber");
            String transNo = (String) args.get("transNo");
            OrderResultInfo result = new OrderResultInfo.Builder().cpOrderNumber(cpOrder).transNo(transNo)
                    .productPrice((String) args.get("orderAmount")).build();
            boolean byCpOrder = !TextUtils.isEmpty(cpOrder);
            switch (((JumpCommand) command).getJumpType()) {
                case 2:
                    if (account != null) {
                        manager.loginWithAccount(account);
                    } else {
                        manager.onLoginCancel(RESULT_CANCELLED);
                    }
                    break;
                case 3: case 13: case 27: case 39: case 40: case 45:
                    if (paid) {
                        // the billing server numbers the paid order; it stays missed until delivered
                        result = new OrderResultInfo.Builder().cpOrderNumber(cpOrder).productPrice((String) args.get("orderAmount"))
                                .transNo(TextUtils.isEmpty(transNo) ? "trans-" + (++orderCount) : transNo).build();
                        missedOrders.put(result.getTransNo(), cpOrder);
                        manager.onOrderResult(result, byCpOrder);
                    } else {
                        manager.onPayResult(result, RESULT_CANCELLED, byCpOrder);
                    }
                    break;
                case 49:
                    manager.onSignPayResult(paid ? "0" : RESULT_CANCELLED, null, (String) args.get("cpAgreementNo"));
                    break;
                case 53:
                    manager.onRealNameResult(RESULT_CANCELLED, String.valueOf(false));
                    break;
                default:
                    break;
            }
        } else if ("AuthBean".equals(key)) {
            // the verdict under the keys the client command reads (same hidden-string calls)
            Callback verdict = callbacks.get(50202);
            if (verdict != null) {
                Map<String, String> params = new HashMap<>();
                params.put(AdCallback.decode(new byte[]{}, 26), String.valueOf(VERIFY_REFUSED));
                verdict.setParams(params);
                verdict.doExec(context, true);
            }
            Activity activity = manager.getCurrentActivity();
            if (uiFactory != null && activity != null) {
                Map<String, String> prompt = new HashMap<>();
                prompt.put(obfstring.decoder.runtime.text.impl.AdCallback.decode(new byte[0], 87),
                        obfstring.decoder.runtime.text.impl.StringDecoder2.decode(new byte[0], 225));
                uiFactory.open(activity, "PayExitDialog", prompt);
            }
        } else if ("PayRequest".equals(key)) {
            // the unlock order to pay
            Callback payInfo = callbacks.get(50203);
            if (payInfo != null) {
                Map<String, String> params = new HashMap<>();
                params.put(AdCallback.decode(new byte[]{}, 239), StringDecoder2.decode(new byte[]{}, 109));
                params.put(StringDecoder2.decode(new byte[]{}, 98), "unlock-" + System.nanoTime());
                params.put(AdCallback.decode(new byte[]{}, 57), "unlock");
                params.put(AdCallback.decode(new byte[]{}, 137), "600");
                payInfo.setParams(params);
                payInfo.doExec(context, true);
            }
        } else if ("GetRealNameInfoCommand".equals(key)) {
            manager.notifyRealNameInfo(false, -1);
        } else if ("QueryOrderCommand".equals(key)) {
            // the missed orders under the keys the SDK's reader takes (same hidden-string calls)
            JSONArray orders = new JSONArray();
            try {
                for (Map.Entry<String, String> order : missedOrders.entrySet()) {
                    orders.put(new JSONObject()
                            .put(protection.strings.runtime.codec.impl.AdCallback.decode(new byte[]{}, 17), order.getValue())
                            .put(protection.strings.runtime.codec.impl.AdCallback.decode(new byte[]{}, 131), order.getKey())
                            .put(protection.strings.runtime.codec.impl.StringDecoder2.decode(new byte[]{}, 28), "paid"));
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            manager.notifyMissOrder(orders.toString());
        } else if (command instanceof SendCompleteOrderCommand) {
            String separator = protection.strings.runtime.codec.impl.AdCallback.decode(new byte[]{}, 172);
            for (String transNo : String.valueOf(command.getArgs().get("transNos")).split(Pattern.quote(separator))) {
                missedOrders.remove(transNo);
            }
        }
    }
}
