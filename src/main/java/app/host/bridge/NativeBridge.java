package app.host.bridge;

/**
 * The types that the host and the bridge hand each other through the bridge contract.
 */
public class NativeBridge {

    public interface Callback {
    }

    public interface Banner {
    }

    public interface Host {
    }
}
