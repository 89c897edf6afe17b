package ads.sdk.internal.internal.runtime;

import java.io.Serializable;

// The page handed to the web page activity
public class WebPageInfo implements Serializable {
    public String url;
    public String title;
}
