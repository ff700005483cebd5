/*
 * Serves canned token responses from a local HTTPS MockWebServer and points the shared
 * OkHttpFactory.client at it. start enqueues the given responses and starts the server on a free
 * loopback port. It then swaps in a client whose DNS resolves every host to loopback, whose
 * interceptor rewrites each request's port to the server's, and which trusts only the server's
 * held certificate. token builds a three-part dotted string whose middle part is URL-safe,
 * unpadded Base64 of a JSON body carrying the room id. ok wraps a token in a JSON response body.
 */
package live.hms.video.diagnostics

import java.net.InetAddress
import java.util.Base64
import live.hms.video.factories.OkHttpFactory
import okhttp3.Dns
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate

/** The diagnostics token API over HTTPS on 127.0.0.1, where OkHttpFactory.client sends its host and port. */
object TokenServer {
    private val local = InetAddress.getByName("127.0.0.1")
    /**
     * The certificate names one host, so TLS hostname checks pass only for that host; start both
     * serves and trusts this same certificate.
     */
    private val cert = HeldCertificate.Builder().addSubjectAlternativeName("api.video-service.example").build()

    fun token(room: String): String =
        "e30." + Base64.getUrlEncoder().withoutPadding().encodeToString("""{"room_id":"$room","user_id":"u1"}""".toByteArray()) + ".sig"

    fun ok(token: String) = MockResponse().setBody("""{"token":"$token","room_id":"r1","user_id":"u1"}""")

    fun start(vararg responses: MockResponse): MockWebServer {
        val server = MockWebServer()
        server.useHttps(HandshakeCertificates.Builder().heldCertificate(cert).build().sslSocketFactory(), false)
        responses.forEach(server::enqueue)
        // Port 0 asks the system for a free port, which the interceptor reads back through
        // server.port each time it rewrites a request.
        server.start(local, 0)
        val trust = HandshakeCertificates.Builder().addTrustedCertificate(cert.certificate).build()
        // Replaces the process-wide client, so every later user of OkHttpFactory.client talks to
        // this server until the client is replaced again.
        OkHttpFactory.client = OkHttpClient.Builder().dns(object : Dns {
            override fun lookup(hostname: String) = listOf(local)
        })
            .addInterceptor { it.proceed(it.request().run { newBuilder().url(url.newBuilder().port(server.port).build()).build() }) }
            .sslSocketFactory(trust.sslSocketFactory(), trust.trustManager).build()
        return server
    }
}
