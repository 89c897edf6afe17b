package sdk.core.social;

import java.util.HashMap;

/** A social agent's answer: it fills the caller's map with its values, or reports an error. */
public interface CallbackResult {
    void onResult(HashMap<String, String> params);

    void onError();
}
