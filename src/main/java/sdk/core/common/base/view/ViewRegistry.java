package sdk.core.common.base.view;

import sdk.core.common.base.view.widget.AdCloser;
import sdk.core.common.base.view.widget.AnimatedPage;

/** The SDK views on screen now, told when the configuration changes. */
public class ViewRegistry {
    public static AnimatedPage animatedPage;
    public static AdCloser adCloser;
}
