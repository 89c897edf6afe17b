/*
 * Callback for a dialog's outcome, with one method for rejecting and one for accepting.
 */
package app.agreement.net.params.listener;

public interface DialogCallback {

    void onReject();

    void onAccept();
}
