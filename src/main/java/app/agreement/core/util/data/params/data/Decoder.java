package app.agreement.core.util.data.params.data;

/**
 * Marks the agreement's data beans.
 */
public interface Decoder {
}
