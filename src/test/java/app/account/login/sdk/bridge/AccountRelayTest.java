/*
 * Checks how AdCallback relays vivo account events and delayed results. A login reported by the
 * union SDK reaches both the registered listener and extraCallback in identical form. A waiter
 * sees the stored result only after the main looper has run for two seconds, and only once.
 */
package app.account.login.sdk.bridge;

import static org.junit.Assert.assertEquals;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import android.app.Activity;

import com.vivo.unionsdk.UnionSdkTestSupport;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.account.model.data.callback.sdk.callback.ResultListener;
import app.ads.config.xml.sdk.api.callback.AppConfig;
import app.plugin.lib.internal.context.ContextHolder;

@RunWith(RobolectricTestRunner.class)
public class AccountRelayTest {

    @Before
    public void setUp() {
        ContextHolder.getHolder().setApplication(RuntimeEnvironment.getApplication());
        // AdCallback keeps a shared instance, and clearing it gives each test a fresh one so
        // listeners and results do not carry over.
        AdCallback.instance = null;
    }

    /**
     * Builds an AppConfig that writes each callback into the list as one line, so the order and
     * arguments of relayed calls can be compared.
     */
    private static AppConfig recorder(List<String> calls) {
        return new AppConfig() {
            @Override
            public void onVivoAccountLogin(String openId, String authToken, String userName) {
                calls.add(openId + "|" + authToken + "|" + userName);
            }

            @Override
            public void onVivoAccountLogout(int retCode) {
                calls.add("logout " + retCode);
            }

            @Override
            public void onVivoAccountLoginCancel() {
                calls.add("cancel");
            }
        };
    }

    @Test
    public void loginIsRelayedAsTheSdkSendsItToTheListenerAndTheExtraCallback() throws Exception {
        UnionSdkTestSupport.reset();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VivoUnionSDK.initSdk(activity, "app-1", false, new VivoConfigInfo());
        UnionSdkTestSupport.idle();
        List<String> listener = new ArrayList<>();
        List<String> extra = new ArrayList<>();
        AdCallback.getInstance().extraCallback = recorder(extra);
        // The account is set on the SDK's command client before login, and these three values are
        // what both recorders expect.
        CommandClient.getInstance().signIn("open-1", "token-1", "Ann");

        AdCallback.getInstance().register(activity, recorder(listener));
        VivoUnionSDK.login(activity);
        UnionSdkTestSupport.idle();

        assertEquals("open-1|token-1|Ann", listener.get(0));
        assertEquals(listener, extra);
    }

    @Test
    public void waitersGetTheValueAfterTheDelay() {
        List<String> results = new ArrayList<>();
        ResultListener waiter = results::add;
        AdCallback.getInstance().setLastResult("value");
        AdCallback.getInstance().request(waiter);
        // request does not answer at once, even though a result is already set.
        assertEquals(0, results.size());

        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);

        assertEquals(List.of("value"), results);
        AdCallback.getInstance().deliver("again");
        // A later deliver does not reach the same waiter again, so a waiter is answered once.
        assertEquals(1, results.size());
    }
}
