/*
 * Plain JUnit tests for the AdCallback slot descriptor and for ApiOwner's focus forwarding. The
 * descriptor accepts its kind either as an AdKind value or as an int and derives a label and a
 * flag from its arguments. Its toString produces JSON holding the name and the label. ApiOwner
 * passes each window focus change to the registered callback in order.
 */
package app.host.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

import app.host.ads.model.AdKind;
import app.util.text.codec.impl.SecondaryStringDecoder;
import app.util.text.codec.impl.StringDecoder;

public class HostBridgeTest {

    @Test
    public void slotDescriptorHoldsItsParamsAndLabel() throws Exception {
        // With AdKind.INTERSTITIAL and a final true the flag is 0. The second descriptor, with
        // kind 1 and false, gets flag 1 and a different label.
        AdCallback slot = new AdCallback("reward", 7, "main", "p1", "Title", "plain", 0, 2,
                AdKind.INTERSTITIAL, "x", true);
        assertEquals(0, slot.getFlag());
        assertEquals(SecondaryStringDecoder.decode(new byte[]{}, 83), slot.label);
        // toString returns a JSON string, so it is parsed back to compare single fields.
        JSONObject json = new JSONObject(slot.toString());
        assertEquals("reward", json.getString(StringDecoder.decode(new byte[]{}, 63)));
        assertEquals(slot.label, json.getString(StringDecoder.decode(new byte[]{}, 184)));

        AdCallback other = new AdCallback("reward", 7, "main", "p1", "Title", "plain", 0, 2, 1, "x", false);
        assertEquals(StringDecoder.decode(new byte[]{}, 205), other.label);
        assertEquals(1, other.getFlag());
    }

    @Test
    public void focusChangesReachTheCallback() {
        List<Boolean> focus = new ArrayList<>();
        // The callback is a method reference that appends each boolean, so the list records the
        // calls in order.
        ApiOwner.getInstance().setCallback(focus::add);
        ApiOwner.getInstance().onWindowFocusChanged(true);
        ApiOwner.getInstance().onWindowFocusChanged(false);
        assertEquals(List.of(true, false), focus);
    }
}
