/*
 * Two-outcome callback; requestAgreement calls onAgreed directly when agreement is already stored.
 */
package app.agreement.ui;

public interface AgreementListener {

    void onAgreed();

    void onRefused();

}
