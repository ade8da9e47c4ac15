/*
 * Wraps the platform's default X509TrustManager in one lazily made shared instance and forwards
 * every check to it unchanged. getInstance is synchronized, so concurrent first calls build the
 * wrapper only once. A platform that offers no X509TrustManager makes that first call fail with
 * IllegalStateException.
 */
package cn.com.broadlink.base;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trust manager for https cloud addresses: certificates are checked by the platform's default
 * trust manager.
 */
public final class BLTrustManagerV2 implements X509TrustManager {

    /**
     * Stays null until the first successful getInstance; a failed build leaves it null, so the
     * next call tries again.
     */
    private static BLTrustManagerV2 instance = null;

    private final X509TrustManager platform;

    private BLTrustManagerV2(X509TrustManager platform) {
        this.platform = platform;
    }

    public static synchronized BLTrustManagerV2 getInstance() {
        if (instance == null) {
            instance = new BLTrustManagerV2(platformTrustManager());
        }
        return instance;
    }

    private static X509TrustManager platformTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trusted certificates.
            factory.init((KeyStore) null);
            for (TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
        } catch (GeneralSecurityException e) {
            // Setup failures are rethrown unchecked, so getInstance declares no exception.
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("no X509TrustManager on this platform");
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platform.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Any CertificateException from the platform check propagates and so fails the TLS
        // handshake.
        platform.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return platform.getAcceptedIssuers();
    }
}
