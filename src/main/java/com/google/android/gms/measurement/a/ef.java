/*
 * Passes each call it overrides to the default SSLSocketFactory taken from HttpsURLConnection when
 * this object is built. It adds nothing of its own: the cipher-suite lists and every socket come
 * straight from that factory.
 */
package com.google.android.gms.measurement.a;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * The socket factory that u gives HTTPS connections below API 19: the platform's default one.
 */
final class ef
        extends SSLSocketFactory
{
    /**
     * Read once, when this factory is built, so a default set on HttpsURLConnection afterwards
     * does not reach it.
     */
    private final SSLSocketFactory defaultFactory = HttpsURLConnection.getDefaultSSLSocketFactory();

    @Override
    public String[] getDefaultCipherSuites()
    {
        return defaultFactory.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites()
    {
        return defaultFactory.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket( Socket socket, String host, int port, boolean autoClose )
            throws IOException
    {
        // Layers TLS over a socket that is already connected; autoClose says whether closing the
        // TLS socket also closes the underlying one.
        return defaultFactory.createSocket( socket, host, port, autoClose );
    }

    @Override
    public Socket createSocket( String host, int port )
            throws IOException
    {
        return defaultFactory.createSocket( host, port );
    }

    @Override
    public Socket createSocket( String host, int port, InetAddress localHost, int localPort )
            throws IOException
    {
        // localHost and localPort bind the client end before the connection is made.
        return defaultFactory.createSocket( host, port, localHost, localPort );
    }

    @Override
    public Socket createSocket( InetAddress host, int port )
            throws IOException
    {
        return defaultFactory.createSocket( host, port );
    }

    @Override
    public Socket createSocket( InetAddress address, int port, InetAddress localAddress, int localPort )
            throws IOException
    {
        return defaultFactory.createSocket( address, port, localAddress, localPort );
    }
}
