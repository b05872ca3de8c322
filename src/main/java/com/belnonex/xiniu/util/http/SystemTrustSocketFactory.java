/*
 * Supplies TLS sockets for Apache HttpClient whose server checks go through SystemTrustManager.
 * Both socket methods draw from the one sslContext set up by the constructor.
 */
package com.belnonex.xiniu.util.http;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * Builds TLS sockets from its own SSLContext with SystemTrustManager. On layered sockets it checks
 * the host name with the inherited verifier.
 */
class SystemTrustSocketFactory extends SSLSocketFactory {

    @Override
    public Socket createSocket()
            throws IOException {
        // Returns an unconnected socket; connecting it is left to the caller.
        return sslContext.getSocketFactory().createSocket();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
            throws IOException {
        SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        // verify runs after the TLS socket exists, so a name mismatch throws IOException and the
        // socket is not returned.
        getHostnameVerifier().verify(host, sslSocket);
        return sslSocket;
    }

    private SSLContext sslContext;

    public SystemTrustSocketFactory(KeyStore truststore)
            throws NoSuchAlgorithmException, KeyManagementException,
            KeyStoreException, UnrecoverableKeyException {
        // The socket methods above use sslContext, not any context the superclass sets up from
        // truststore.
        super(truststore);
        sslContext = null;
        try {
            sslContext = SSLContext.getInstance("TLS");
            TrustManager tm[] = {
                    new SystemTrustManager()
            };
            // Null key managers mean no client certificate is offered; the SecureRandom supplies
            // the randomness for TLS sessions.
            sslContext.init(null, tm, new SecureRandom());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
