package kr.vellebex.data.utils

import android.content.Context
import android.util.Log
import java.io.IOException
import java.security.KeyStore
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * TLS material for the camera's HTTPS API with a client certificate (mTLS).
 *
 * The client key and certificate are read from the app's assets as a PKCS#12 file,
 * CLIENT_KEYSTORE (empty password); the camera's CA certificate, if present, from CA_CERTIFICATE,
 * otherwise the system's trusted CAs verify the camera. Without the client keystore nothing is
 * built: sslSocketFactory and trustManager stay null and callers keep their default TLS setup.
 */
object HttpsSSLContext {
    private const val CLIENT_KEYSTORE = "mtls/client.p12"
    private const val CA_CERTIFICATE = "mtls/ca.crt"

    var sslSocketFactory: SSLSocketFactory? = null
        private set
    var trustManager: X509TrustManager? = null
        private set
    private var clientCertificate: X509Certificate? = null

    fun makeMTLSClient(context: Context) {
        val keyStore = try {
            context.assets.open(CLIENT_KEYSTORE).use { input ->
                KeyStore.getInstance("PKCS12").apply { load(input, CharArray(0)) }
            }
        } catch (e: IOException) {
            Log.d("HttpsSSLContext", "makeMTLSClient: no client certificate (${e.message})")
            return
        }

        val keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
        keyManagerFactory.init(keyStore, CharArray(0))

        val trustStore = try {
            context.assets.open(CA_CERTIFICATE).use { input ->
                KeyStore.getInstance(KeyStore.getDefaultType()).apply {
                    load(null, null)
                    setCertificateEntry("ca", CertificateFactory.getInstance("X.509").generateCertificate(input))
                }
            }
        } catch (e: IOException) {
            null
        }
        val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        trustManagerFactory.init(trustStore)
        val x509TrustManager = trustManagerFactory.trustManagers.filterIsInstance<X509TrustManager>().first()

        val sslContext = SSLContext.getInstance("TLS")
        sslContext.init(keyManagerFactory.keyManagers, arrayOf(x509TrustManager), null)

        clientCertificate = keyStore.aliases().toList()
            .firstNotNullOfOrNull { keyStore.getCertificate(it) as? X509Certificate }
        trustManager = x509TrustManager
        sslSocketFactory = sslContext.socketFactory
    }

    /**
     * A description of the client certificate in use, or null before makeMTLSClient has loaded one.
     */
    fun getClientCertInfo(): String? {
        val certificate = clientCertificate ?: return null
        return "Subject: ${certificate.subjectX500Principal.name}\n" +
            "Issuer: ${certificate.issuerX500Principal.name}\n" +
            "Serial: ${certificate.serialNumber.toString(16)}\n" +
            "Valid: ${certificate.notBefore} ~ ${certificate.notAfter}"
    }
}
