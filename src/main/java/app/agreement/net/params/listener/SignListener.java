/*
 * Listener contract with two no-argument notifications, onOpen and onClose.
 */
package app.agreement.net.params.listener;

public interface SignListener {


    void onOpen();

    void onClose();
}
