package app.pay.order.app;

/**
 * A finished payment: its result code (0 paid) and amount in cents.
 */
public class PayEvent {

    private final int code;
    private final int amount;

    public PayEvent(int code, int amount) {
        this.code = code;
        this.amount = amount;
    }

    public int getCode() {
        return code;
    }

    public int getAmount() {
        return amount;
    }
}
