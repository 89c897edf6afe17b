package app.agreement.api.model.sign.params.sign;

/**
 * A sign event handed to the sign-event service.
 */
public class SignEvent {
}
