/*
 * Tests the payment limit for minors. setUp runs ApiOwner's activityOnCreate and initialises an
 * AppConfig for "pay". The user's age is stored as a string in the default shared preferences, and
 * pay events add to a running total. checkLimit returns true when a payment must be refused and
 * then shows a notice dialog on the main looper. Other tests cover ConfigData's extras and error
 * descriptions and an XML config read from the app's files.
 */
package app.pay.order.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.ex.cqtgd.vivo.R;

import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.core.core.util.util.StringCipher;
import app.core.pay.order.ApiOwner;
import app.pay.order.StringDecoder2;
import app.pay.order.config.ConfigData;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class PayLimitTest {

    private Activity activity;
    private AppConfig limit;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        new ApiOwner().activityOnCreate(activity);
        limit = new AppConfig();
        limit.init("pay");
    }

    private void setAge(String age) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString(StringCipher.decode(new byte[]{}, 234), age).commit();
    }

    @Test
    public void minorIsRefusedPastTheMonthlyLimit() {
        setAge("12");
        // The event with 0 as its first argument is counted and the one with 1 is not, so the
        // total is 15000, not 24000.
        limit.onEvent(new PayEvent(0, 15000));
        limit.onEvent(new PayEvent(1, 9000));
        assertEquals(15000, limit.getTotal());

        // With 15000 spent, a 4000 payment (19000 in total) is allowed and a 6000 payment (21000)
        // is refused, so the limit for age 12 lies between those totals.
        assertFalse(limit.checkLimit(4000));
        assertTrue(limit.checkLimit(6000));
        // The notice is posted to the main looper, so the looper is run before the dialog is
        // looked up.
        ShadowLooper.idleMainLooper();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertTrue(((TextView) notice.findViewById(R.id.tv_content)).getText().length() > 0);
    }

    @Test
    public void limitsFollowTheAgeBand() {
        setAge("7");
        // At age 7 even a payment of 100 is refused.
        assertTrue(limit.checkLimit(100));
        setAge("16");
        // cachedConfig is reset to -1 after each age change so the next check uses the new age and
        // not the earlier result.
        limit.cachedConfig = -1;
        // At 16 with nothing spent, 10001 is refused and 10000 allowed. At 18 not even 1000000 is
        // refused.
        assertTrue(limit.checkLimit(10001));
        assertFalse(limit.checkLimit(10000));
        setAge("18");
        limit.cachedConfig = -1;
        assertFalse(limit.checkLimit(1000000));
    }

    @Test
    public void resultBeanKeepsUnknownKeysAndDescribesKnownErrors() {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderNo", "42");
        ConfigData result = new ConfigData(map);
        // A key the bean has no field for is kept in its extras map.
        assertEquals("42", result.getExtras().get("orderNo"));
        result.setErrorCode(-2);
        String described = result.getDescription();
        assertTrue(described.length() > 0);
        // Code 7 is stored, but the description stays the one given for -2.
        result.setErrorCode(7);
        assertEquals(7, result.getErrorCode());
        assertEquals(described, result.getDescription());
    }

    @Test
    public void xmlItemConfigReadsTheAppsFile() throws Exception {
        // The file is written to the app's private files directory, where parse finds it by name.
        // Each child element becomes an entry in values, and getCount stays 0 for this input.
        try (FileOutputStream out = activity.openFileOutput("items.xml", 0)) {
            out.write("<config><version>3</version><name>shop</name></config>".getBytes());
        }
        StringDecoder2 config = new StringDecoder2();
        config.parse(activity, "items.xml");
        assertEquals("3", config.values.get("version"));
        assertEquals("shop", config.values.get("name"));
        assertEquals(0, config.getCount());
    }
}
