/*
 * Slot manager subtype that redeclares getActivity without adding members.
 */
package ad.banner.view;

import android.app.Activity;

public interface OverlayCallback extends BaseSlotManager {
    @Override
    Activity getActivity();
}
