/*
 * Implements JsonUtils by passing each non-null SignEvent to the SignHolder singleton.
 */
package app.agreement.net.params.sign;

import app.agreement.api.model.sign.net.JsonUtils;
import app.agreement.api.model.sign.params.sign.SignEvent;

import com.razerdp.annotations.modules.ServiceImpl;

/**
 * Forwards incoming events to the shared holder.
 */
@ServiceImpl
public class AdCallback implements JsonUtils {

    @Override
    public void onEvent(SignEvent event) {
        // Null events are dropped, so the holder never receives null from here.
        if (event == null) {
            return;
        }
        app.agreement.net.params.holder.SignHolder.getInstance().setEvent(event);
    }
}
