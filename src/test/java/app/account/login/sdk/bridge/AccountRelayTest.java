package app.account.login.sdk.bridge;

import static org.junit.Assert.assertEquals;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.account.model.data.callback.sdk.callback.ResultListener;
import app.plugin.lib.internal.context.ContextHolder;

@RunWith(RobolectricTestRunner.class)
public class AccountRelayTest {

    @Before
    public void setUp() {
        ContextHolder.getHolder().setApplication(RuntimeEnvironment.getApplication());
        AdCallback.instance = null;
    }

    @Test
    public void waitersGetTheValueAfterTheDelay() {
        List<String> results = new ArrayList<>();
        ResultListener waiter = results::add;
        AdCallback.getInstance().setTimer("value");
        AdCallback.getInstance().request(waiter);
        assertEquals(0, results.size());

        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);

        assertEquals(List.of("value"), results);
        AdCallback.getInstance().deliver("again");
        assertEquals(1, results.size());
    }
}
