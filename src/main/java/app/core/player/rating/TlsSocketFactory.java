/*
 * Wraps a socket factory taken from a TLS context with default settings. The cipher-suite queries
 * pass straight through, and each of the five createSocket overloads delegates to it, then passes
 * the new socket to enableTls before returning it.
 */
package app.core.player.rating;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * SSL socket factory for the video-list request on SDK 19 and lower, where TLS 1.1 and 1.2 exist
 * but are not enabled by default: every socket it makes has both enabled.
 */
public class TlsSocketFactory extends SSLSocketFactory {
    private final SSLSocketFactory factory;

    public TlsSocketFactory() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers, trust managers and random source make the context use the
            // platform defaults, so server certificates are checked against the system trust
            // store.
            context.init(null, null, null);
            factory = context.getSocketFactory();
        } catch (GeneralSecurityException e) {
            // Wrapped in an unchecked exception, so a missing TLS provider makes the constructor
            // throw.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return factory.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return factory.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        return enableTls(factory.createSocket(socket, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableTls(factory.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableTls(factory.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTls(factory.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableTls(factory.createSocket(address, port, localAddress, localPort));
    }

    /**
     * setEnabledProtocols replaces the whole list, so TLS 1.0 and older stay off on these sockets,
     * and a handshake with a server that offers only those fails. A socket that is not an
     * SSLSocket is returned unchanged.
     */
    private Socket enableTls(Socket socket) {
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(new String[]{"TLSv1.1", "TLSv1.2"});
        }
        return socket;
    }
}
