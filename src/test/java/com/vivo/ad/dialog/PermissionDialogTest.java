/*
 * Exercises PermissionDialog built from an AdItem whose JSON entries form a two-level list.
 * Tapping an entry that has children swaps the list to those children. Tapping a leaf reports its
 * id to the listener once, closes the dialog and marks the item submitted. Showing again for a
 * submitted item posts a toast instead of opening a new dialog.
 */
package com.vivo.ad.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PermissionDialogTest {

    /**
     * Depth-first search that returns the first view, the root included, that is an instance of
     * type, or null if there is none. Children are searched in index order.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void subListIsOpenedAndAPickedOptionIsReportedOnce() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdItem item = new AdItem(new JSONObject("{\"adId\":\"a1\",\"entries\":[{\"id\":\"1\",\"title\":\"Not interested\"},"
                + "{\"id\":\"2\",\"title\":\"Report\",\"children\":[{\"id\":\"21\",\"title\":\"Misleading\"}]}]}"));
        List<String> picked = new ArrayList<>();
        PermissionDialog.Builder builder = new PermissionDialog.Builder(activity).setGroup(item).setReportTag("tag")
                .setListener(picked::add);
        builder.show();
        PermissionDialog dialog = (PermissionDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView list = find(dialog.getWindow().getDecorView(), ListView.class);
        // Row 0 is built with no view to reuse, and its first TextView holds the first entry's
        // title.
        assertEquals("Not interested", find(list.getAdapter().getView(0, null, list), TextView.class).getText().toString());

        // Position 1 is "Report", which has one child, so the adapter shrinks to that single
        // entry.
        list.performItemClick(null, 1, 1);
        assertEquals(1, list.getAdapter().getCount());
        // Position 0 is now "Misleading", so only its id "21" is reported and the parent id "2" is
        // not.
        list.performItemClick(null, 0, 0);
        assertEquals(List.of("21"), picked);
        assertFalse(dialog.isShowing());
        assertTrue(item.getStatus().isSubmitted());

        // The latest dialog is still the first one, so the second show made no new dialog.
        builder.show();
        assertNotNull(ShadowToast.getLatestToast());
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }
}
