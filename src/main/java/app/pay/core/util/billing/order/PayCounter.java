package app.pay.core.util.billing.order;

/**
 * The total paid through one pay type, in cents.
 */
public class PayCounter {

    private int total;

    public int getTotal() {
        return total;
    }

    public void add(int amount) {
        total += amount;
    }
}
