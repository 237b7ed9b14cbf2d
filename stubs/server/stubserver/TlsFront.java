package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

/**
 * The stand-in server's HTTPS door, for the one address the app reaches over https
 * (https://server.example/). It is an HTTPS proxy on 127.0.0.1 (https.proxyHost/https.proxyPort):
 * it accepts the CONNECT, speaks TLS with a certificate for server.example made at start by the
 * JDK's keytool, and hands the plain request on to the stand-in server. clientContext() trusts
 * that certificate.
 */
public class TlsFront {

    private static SSLContext serverContext;
    private static SSLContext clientContext;

    /** Starts the door on the port after the server's and returns that port. */
    public static synchronized int ensureStarted() throws Exception {
        int backend = Integer.getInteger("server.port", 18080);
        int port = backend + 1;
        if (serverContext != null) {
            return port;
        }
        File store = File.createTempFile("stub-tls", ".p12");
        store.delete();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2", "-dname", "CN=server.example",
                "-ext", "SAN=dns:server.example", "-storetype", "PKCS12", "-keystore", store.getPath(),
                "-storepass", "stubtls", "-keypass", "stubtls").redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        if (keytool.waitFor() != 0) {
            throw new IllegalStateException("keytool failed");
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, "stubtls".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "stubtls".toCharArray());
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keys);
        serverContext = SSLContext.getInstance("TLS");
        serverContext.init(kmf.getKeyManagers(), null, null);
        clientContext = SSLContext.getInstance("TLS");
        clientContext.init(null, tmf.getTrustManagers(), null);
        ServerSocket listener = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Socket client = listener.accept();
                    Thread t = new Thread(() -> tunnel(client, backend));
                    t.setDaemon(true);
                    t.start();
                } catch (Exception e) {
                    return;
                }
            }
        }, "stub-tls-front");
        accept.setDaemon(true);
        accept.start();
        return port;
    }

    /** A TLS context that trusts the door's certificate. */
    public static SSLContext clientContext() {
        return clientContext;
    }

    private static void tunnel(Socket client, int backend) {
        try (Socket plain = client; Socket server = new Socket(InetAddress.getLoopbackAddress(), backend)) {
            InputStream in = plain.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            while (!head.toString(StandardCharsets.ISO_8859_1).endsWith("\r\n\r\n")) {
                int b = in.read();
                if (b < 0) {
                    return;
                }
                head.write(b);
            }
            if (!head.toString(StandardCharsets.ISO_8859_1).startsWith("CONNECT ")) {
                return;
            }
            plain.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            SSLSocket tls = (SSLSocket) serverContext.getSocketFactory().createSocket(plain, null, plain.getPort(), false);
            tls.setUseClientMode(false);
            tls.startHandshake();
            Thread up = new Thread(() -> pipe(tls, server));
            up.setDaemon(true);
            up.start();
            pipe(server, tls);
            up.join();
        } catch (Exception e) {
            System.err.println("stub tls front: " + e);
        }
    }

    private static void pipe(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                out.flush();
            }
            to.shutdownOutput();
        } catch (Exception ignored) {
            // the other side closed
        }
    }
}
