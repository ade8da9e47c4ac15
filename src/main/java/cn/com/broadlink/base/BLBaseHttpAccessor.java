/*
 * Sends POST requests synchronously and hands back the reply body as a UTF-8 string. post and
 * multipartPost each get a connection from open, which applies the trust managers to https
 * addresses, sets the timeout and sets the non-null headers. Each then writes its own body and
 * passes the connection to read, which collects the reply and disconnects. Any IOException or
 * GeneralSecurityException is logged through BLCommonTools.debug and turned into null. That
 * includes an error status, since getInputStream throws for one.
 */
package cn.com.broadlink.base;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

/**
 * Synchronous HTTP POST for the SDK modules. The header map goes out as request headers, leaving
 * out those whose value is null. Both calls return the reply body, or null when the server can't
 * be reached or answers no body.
 */
public final class BLBaseHttpAccessor {

    /**
     * Encodes the multipart header lines and decodes every reply.
     */
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private BLBaseHttpAccessor() {
    }

    /**
     * @param timeout milliseconds for connecting and for reading; 0 waits without limit
     */
    public static String post(String url, Map<String, String> headers, byte[] body, int timeout, TrustManager[] trustManagers) {
        try {
            HttpURLConnection connection = open(url, headers, timeout, trustManagers);
            connection.setRequestProperty("Content-Type", "application/json");
            // A null body is sent as zero bytes, so the length set next is 0 and no null is
            // dereferenced.
            byte[] data = body == null ? new byte[0] : body;
            // Fixed-length mode sends Content-Length equal to data.length and streams without
            // buffering, so exactly that many bytes must then be written.
            connection.setFixedLengthStreamingMode(data.length);
            // Closing the stream ends the request body before read asks for the reply.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(data);
            }
            return read(connection);
        } catch (IOException | GeneralSecurityException e) {
            BLCommonTools.debug("post " + url + " failed: " + e);
            return null;
        }
    }

    /**
     * Posts multipart/form-data with one part for each file, named by its key.
     */
    public static String multipartPost(String url, Map<String, String> headers, Map<String, File> files, int timeout,
                                       TrustManager[] trustManagers) {
        // The boundary is built from the clock, so two calls in the same millisecond share it;
        // each request names its own boundary in Content-Type.
        String boundary = "----BLBoundary" + System.currentTimeMillis();
        try {
            HttpURLConnection connection = open(url, headers, timeout, trustManagers);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            // Chunk length 0 lets the platform pick the chunk size, since the total length is not
            // known before the files are read.
            connection.setChunkedStreamingMode(0);
            try (OutputStream out = connection.getOutputStream()) {
                for (Map.Entry<String, File> file : files.entrySet()) {
                    // Each part opens with the boundary line, then headers naming the part by its
                    // map key and the file by its own name, then a blank line before the bytes.
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + file.getKey() + "\"; filename=\""
                            + file.getValue().getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(UTF_8));
                    // A missing or unreadable file throws IOException here, which ends the whole
                    // request as null.
                    Files.copy(file.getValue().toPath(), out);
                    out.write("\r\n".getBytes(UTF_8));
                }
                // The closing boundary carries two trailing dashes; with an empty map it is the
                // only line sent.
                out.write(("--" + boundary + "--\r\n").getBytes(UTF_8));
            }
            return read(connection);
        } catch (IOException | GeneralSecurityException e) {
            BLCommonTools.debug("multipartPost " + url + " failed: " + e);
            return null;
        }
    }

    /**
     * Only prepares the connection; it connects when the caller asks for the output stream.
     */
    private static HttpURLConnection open(String url, Map<String, String> headers, int timeout, TrustManager[] trustManagers)
            throws IOException, GeneralSecurityException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // For https a new TLS context is built on every call from the given trust managers; a null
        // array falls back to the platform's installed ones. A plain http address skips this, so
        // the trust managers go unused.
        if (connection instanceof HttpsURLConnection) {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, trustManagers, null);
            ((HttpsURLConnection) connection).setSSLSocketFactory(context.getSocketFactory());
        }
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        // The same timeout bounds connecting and each read.
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        // Callers set Content-Type after this loop, so a Content-Type entry in the map is
        // overwritten.
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if (header.getValue() != null) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        return connection;
    }

    private static String read(HttpURLConnection connection) throws IOException {
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads up to 4096 bytes at a time until end of stream; for example, a 10000-byte
            // reply needs at least three reads.
            for (int count = in.read(buffer); count != -1; count = in.read(buffer)) {
                reply.write(buffer, 0, count);
            }
            return reply.size() == 0 ? null : new String(reply.toByteArray(), UTF_8);
        } finally {
            // disconnect runs whether the body was read or the read threw, so the connection is
            // released on both paths.
            connection.disconnect();
        }
    }
}
