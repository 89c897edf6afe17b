/*
 * Wraps a parsed X509Certificate and answers every certificate query from it, except the encoding,
 * which is the byte array given at construction. Certificate's equals and hashCode compare
 * encodings, so two wrappers compare by their stored bytes. Checks such as validity and signature
 * verification run on the wrapped certificate.
 */
package com.vivo.mobilead.antifraud.apksignature;

import java.math.BigInteger;
import java.security.Principal;
import java.security.PublicKey;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Set;

// A signer's certificate that keeps the exact bytes it was read from as its encoding.
final class SignerCertificate extends X509Certificate {
    /**
     * Source of all parsed fields; it must not be null, since every delegating method calls it.
     */
    private final X509Certificate certificate;
    /**
     * Returned as is by getEncoded, with no copy, so a caller that changes the array also changes
     * this certificate's encoding.
     */
    private final byte[] encoded;

    SignerCertificate(X509Certificate certificate, byte[] encoded) {
        this.certificate = certificate;
        this.encoded = encoded;
    }

    /**
     * Never throws, despite the declared exception; a digest of this result is a digest of the
     * original bytes.
     */
    @Override public byte[] getEncoded() throws CertificateEncodingException { return encoded; }
    /**
     * Validity is checked against the wrapped certificate's dates.
     */
    @Override public void checkValidity() throws java.security.cert.CertificateExpiredException, java.security.cert.CertificateNotYetValidException { certificate.checkValidity(); }
    @Override public void checkValidity(Date date) throws java.security.cert.CertificateExpiredException, java.security.cert.CertificateNotYetValidException { certificate.checkValidity(date); }
    @Override public int getVersion() { return certificate.getVersion(); }
    @Override public BigInteger getSerialNumber() { return certificate.getSerialNumber(); }
    @Override public Principal getIssuerDN() { return certificate.getIssuerDN(); }
    @Override public Principal getSubjectDN() { return certificate.getSubjectDN(); }
    @Override public Date getNotBefore() { return certificate.getNotBefore(); }
    @Override public Date getNotAfter() { return certificate.getNotAfter(); }
    /**
     * The to-be-signed part comes from the wrapped certificate, not cut from the stored encoding.
     */
    @Override public byte[] getTBSCertificate() throws java.security.cert.CertificateEncodingException { return certificate.getTBSCertificate(); }
    @Override public byte[] getSignature() { return certificate.getSignature(); }
    @Override public String getSigAlgName() { return certificate.getSigAlgName(); }
    @Override public String getSigAlgOID() { return certificate.getSigAlgOID(); }
    @Override public byte[] getSigAlgParams() { return certificate.getSigAlgParams(); }
    @Override public boolean[] getIssuerUniqueID() { return certificate.getIssuerUniqueID(); }
    @Override public boolean[] getSubjectUniqueID() { return certificate.getSubjectUniqueID(); }
    @Override public boolean[] getKeyUsage() { return certificate.getKeyUsage(); }
    @Override public int getBasicConstraints() { return certificate.getBasicConstraints(); }
    /**
     * Verification runs on the wrapped certificate, checking its signature with the given key.
     */
    @Override public void verify(PublicKey key) throws java.security.cert.CertificateException, java.security.NoSuchAlgorithmException, java.security.InvalidKeyException, java.security.NoSuchProviderException, java.security.SignatureException { certificate.verify(key); }
    @Override public void verify(PublicKey key, String sigProvider) throws java.security.cert.CertificateException, java.security.NoSuchAlgorithmException, java.security.InvalidKeyException, java.security.NoSuchProviderException, java.security.SignatureException { certificate.verify(key, sigProvider); }
    /**
     * Text form is the wrapped certificate's.
     */
    @Override public String toString() { return certificate.toString(); }
    @Override public PublicKey getPublicKey() { return certificate.getPublicKey(); }
    @Override public boolean hasUnsupportedCriticalExtension() { return certificate.hasUnsupportedCriticalExtension(); }
    @Override public Set<String> getCriticalExtensionOIDs() { return certificate.getCriticalExtensionOIDs(); }
    @Override public Set<String> getNonCriticalExtensionOIDs() { return certificate.getNonCriticalExtensionOIDs(); }
    @Override public byte[] getExtensionValue(String oid) { return certificate.getExtensionValue(oid); }
}
