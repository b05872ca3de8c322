/*
 * Checks certificate chains by passing each call unchanged to the first X509TrustManager that the
 * platform's default TrustManagerFactory produces. SystemTrustSocketFactory builds its TLS context
 * with one instance.
 */
package com.belnonex.xiniu.util.http;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class SystemTrustManager
        implements X509TrustManager {

    // Platform trust manager that performs the actual certificate validation.
    private final X509TrustManager defaultManager;

    @Override
    public void checkClientTrusted(X509Certificate chain[], String authType) throws CertificateException {
        defaultManager.checkClientTrusted(chain, authType);
    }

    /**
     * Throws CertificateException when the platform rejects the chain, for example one that does
     * not lead to an installed CA. The exception then fails the TLS handshake.
     */
    @Override
    public void checkServerTrusted(X509Certificate chain[], String authType) throws CertificateException {
        defaultManager.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return defaultManager.getAcceptedIssuers();
    }

    SystemTrustManager() throws GeneralSecurityException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory load the system's installed trust anchors.
        factory.init((KeyStore) null);
        X509TrustManager found = null;
        // The factory can return several managers; only the first X509 one is kept.
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                found = (X509TrustManager) manager;
                break;
            }
        }
        // This exception is caught in SystemTrustSocketFactory's constructor, which leaves its
        // sslContext null.
        if (found == null) {
            throw new KeyStoreException("No default X509TrustManager");
        }
        defaultManager = found;
    }
}
