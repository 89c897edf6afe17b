/*
 * Checks that the LifecycleService taken from ServiceRegistry initialises the plugins listed in
 * the runtime config and re-initialises them when attachBaseContext runs. The config holds a JSON
 * array of entries naming plugin classes, which PluginManager.loadConfig reads. init calls each
 * plugin's init in list order. attachBaseContext puts the application into ContextHolder and calls
 * reInit on each loaded plugin. Both plugin classes append to one shared list, so the expected
 * lists show the order of the calls.
 */
package app.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.miverex.ServiceRegistry;

import app.core.base.common.service.lifecycle.LifecycleService;
import app.plugin.core.BaseLifeCycle;
import app.plugin.core.PluginManager;
import app.plugin.lib.internal.context.ContextHolder;
import app.support.strings.codec.impl.StringDecoder;
import app.support.strings.codec.impl.StringDecoder2;
import sdk.base.common.common.system.AppConfig;
import sdk.base.common.common.util.AppRuntime;

@RunWith(RobolectricTestRunner.class)
public class LifecycleServiceTest {

    /**
     * Static so that plugin instances, which the config names only by class, can write to it.
     */
    static final List<String> calls = new ArrayList<>();

    /**
     * Public and static with a no-argument constructor, so code given only the class name can
     * create it.
     */
    public static class FirstPlugin extends BaseLifeCycle {
        @Override
        public void init(Application application) {
            calls.add("init first");
        }

        @Override
        public void reInit(Application application) {
            calls.add("reInit first");
        }
    }

    /**
     * Extends FirstPlugin but overrides both methods, so the recorded lines show that each class
     * ran its own code.
     */
    public static class SecondPlugin extends FirstPlugin {
        @Override
        public void init(Application application) {
            calls.add("init second");
        }

        @Override
        public void reInit(Application application) {
            calls.add("reInit second");
        }
    }

    /**
     * Builds one config entry as a JSON string, with an empty value under one key and the plugin
     * class name under the other. Entries go into the array as strings, not as objects.
     */
    private static String entry(Class<?> plugin) throws Exception {
        return new JSONObject().put(StringDecoder.decode(new byte[]{}, 58), "")
                .put(StringDecoder2.decode(new byte[]{}, 96), plugin.getName()).toString();
    }

    @Test
    public void registeredServiceLoadsTheConfiguredPluginsAndReInitsEachLoadedOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JSONArray plugins = new JSONArray().put(entry(FirstPlugin.class)).put(entry(SecondPlugin.class));
        AppRuntime.getInstance().config = AppConfig.parseConfig(new JSONObject()
                .put(StringDecoder.decode(new byte[]{}, 140), plugins.toString()).toString());
        LifecycleService service = (LifecycleService) new ServiceRegistry().getRegistry()
                .get(LifecycleService.class).get(0);

        // Loading the config first gives the service the two plugins it initialises in the next
        // call.
        PluginManager.getInstance().loadConfig(app);
        service.init(app);
        assertEquals(List.of("init first", "init second"), calls);

        // Both arguments are the same application. Afterwards ContextHolder returns it, and reInit
        // has run for both plugins in list order after their inits.
        service.attachBaseContext(app, app);
        assertSame(app, ContextHolder.getHolder().getApplication());
        assertEquals(List.of("init first", "init second", "reInit first", "reInit second"), calls);
    }
}
