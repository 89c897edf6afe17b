/*
 * Declares a single-method listener that is told when an ad closes.
 */
package ad.mediation.base.manager;

public class CloseController {

    public interface OnCloseListener {
        void onClose();
    }
}
