package app.agreement.net.params.holder;

import app.agreement.api.model.sign.params.sign.SignEvent;

/**
 * The shared holder of the last sign event.
 */
public class SignHolder {

    private static final SignHolder holder = new SignHolder();

    public SignEvent event;

    public static SignHolder getInstance() {
        return holder;
    }

    public void setEvent(SignEvent event) {
        this.event = event;
    }
}
