package app.pay.core.core.limit;

/**
 * The payment limit for minors. It is on; nothing in the app turns it off.
 */
public class LimitSwitch {

    private static final LimitSwitch instance = new LimitSwitch();

    public static LimitSwitch getInstance() {
        return instance;
    }

    public boolean isEnabled() {
        return true;
    }
}
