/*
 * Robolectric test of AdWidgetItemView built for position 2: it binds an AdItem parsed from JSON,
 * checks the texts of the second and third children, and records what the view passes to its
 * InitCallback listener. The recorded list shows that a tap on the whole item and a tap on its
 * button child arrive with different click flags and ClickInfo values.
 */
package com.vivo.mobilead.unified.base.view.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.click.ClickInfo;
import com.vivo.mobilead.unified.base.callback.InitCallback;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdWidgetItemViewTest {

    @Test
    public void showsTheItemAndReportsTapsWithItsPosition() throws Exception {
        // The position given here is the one every tap reports.
        AdWidgetItemView item = new AdWidgetItemView(RuntimeEnvironment.getApplication(), 2);
        final List<String> taps = new ArrayList<>();
        item.setOnADWidgetItemClickListener(new InitCallback() {
            @Override
            public void onItemClick(View view, int position, int rawX, int rawY, int x, int y, boolean isRealClick, ClickInfo clickInfo) {
                // Each tap is stored as position, real-click flag and the ClickInfo's string form,
                // so the list order is the tap order.
                taps.add(position + " " + isRealClick + " " + clickInfo);
            }
        });
        // The JSON has both a title and appInfo.appName; the assert below shows the second child
        // shows appName, not the title.
        item.bindData(new AdItem(new JSONObject("{\"title\":\"Puzzle Town\",\"appInfo\":{\"appName\":\"Puzzle Town HD\",\"packageName\":\"com.example.puzzle\"}}")));
        assertEquals("Puzzle Town HD", ((TextView) item.getChildAt(1)).getText().toString());
        assertEquals("Install", ((TextView) item.getChildAt(2)).getText().toString());

        item.performClick();
        item.getChildAt(2).performClick();
        // A tap on the item reports isRealClick false with ITEM_CLICK, a tap on the button child
        // true with DEFAULT, and both carry position 2.
        assertEquals("[2 false ITEM_CLICK, 2 true DEFAULT]", taps.toString());
    }
}
