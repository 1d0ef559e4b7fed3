/*
 * Opens HTTP connections for upload requests and reports whether the device has a connected
 * network. a(URL) sets up each connection with caching off, fixed timeouts, no automatic redirects
 * and, when socketFactory is set, that factory for HTTPS. The public a(...) wraps one request in a
 * y runnable and hands it to q().a; y then opens the connection through a(URL) and reads the
 * answer with readBody. f() asks ConnectivityManager for the active network.
 */
package com.google.android.gms.measurement.a;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public final class u extends ds
{
    private final SSLSocketFactory socketFactory;

    public u( du parent )
    {
        super( parent );
        // Below API 19 every HTTPS connection gets a custom socket factory; from 19 on
        // socketFactory stays null and the platform default is used.
        if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT )
        {
            socketFactory = new ef();
        } else
        {
            socketFactory = null;
        }
    }

    /**
     * Reads the whole response body into memory in 1024-byte chunks until read returns -1, closing
     * the stream whether reading succeeds or throws; exceptions reach the caller. For statuses of
     * 400 and above getInputStream itself throws.
     */
    static byte[] readBody( HttpURLConnection connection )
            throws IOException
    {
        InputStream inputstream = null;
        try
        {
            ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
            inputstream = connection.getInputStream();
            byte[] buffer = new byte[1024];
            do
            {
                int read = inputstream.read( buffer );
                if ( read <= 0 )
                {
                    break;
                }
                bytearrayoutputstream.write( buffer, 0, read );
            }
            while ( true );
            return bytearrayoutputstream.toByteArray();
        }
        finally
        {
            if ( inputstream != null )
            {
                inputstream.close();
            }
        }
    }

    protected final HttpURLConnection a( URL url )
            throws IOException
    {
        URLConnection urlconnection = url.openConnection();
        // URLs whose connection isn't HTTP, such as file: or jar:, are rejected here.
        if ( !( urlconnection instanceof HttpURLConnection ) )
        {
            throw new IOException( "Failed to obtain HTTP connection" );
        }
        if ( socketFactory != null && ( urlconnection instanceof HttpsURLConnection ) )
        {
            ( ( HttpsURLConnection ) urlconnection ).setSSLSocketFactory( socketFactory );
        }
        HttpURLConnection connection = ( HttpURLConnection ) urlconnection;
        connection.setDefaultUseCaches( false );
        // Timeouts are in milliseconds: 60 s to connect and 61 s to read.
        connection.setConnectTimeout( 60000 );
        connection.setReadTimeout( 61000 );
        // Redirects are not followed, so a 3xx status reaches the caller as the response code.
        connection.setInstanceFollowRedirects( false );
        connection.setDoInput( true );
        return connection;
    }

    /**
     * Posts the body, gzipped, with the headers to the URL on the scheduler's worker thread, and
     * hands the outcome to the callback there.
     */
    public final void a( String appId, URL url, byte[] body, Map<String, String> headers, w callback )
    {
        q().a( new y( this, appId, url, body, headers, callback ) );
    }

    @Override
    protected final boolean e()
    {
        return false;
    }

    /**
     * Returns true only when there is an active network that reports isConnected; a missing
     * network or one still connecting returns false.
     */
    public final boolean f()
    {
        k();
        ConnectivityManager connectivitymanager = ( ConnectivityManager ) n().getSystemService( Context.CONNECTIVITY_SERVICE );
        NetworkInfo networkinfo = null;
        try
        {
            networkinfo = connectivitymanager.getActiveNetworkInfo();
        }
        catch ( SecurityException securityexception )
        {
            // no access to the network state counts as no network
        }
        if ( networkinfo == null || !networkinfo.isConnected() )
        {
            return false;
        } else
        {
            return true;
        }
    }

}
