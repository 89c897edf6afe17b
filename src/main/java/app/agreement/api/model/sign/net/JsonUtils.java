/*
 * Interface through which a sign event is handed on by calling onEvent.
 */
package app.agreement.api.model.sign.net;

import app.agreement.api.model.sign.params.sign.SignEvent;

/**
 * The sign-event service.
 */
public interface JsonUtils {

    void onEvent(SignEvent event);
}
