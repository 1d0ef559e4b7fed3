/*
 * Runnable that carries out one upload request: it opens the connection through u.a(URL), adds the
 * given headers, and when a body is present passes it through uploader.g().b and sends the result
 * as a fixed-length gzip-encoded POST, then reads the status, the headers and the body with
 * u.readBody. Its outcome is packed into an x together with the app id and callback and handed to
 * uploader.q().a. The connection is disconnected on every path, and an output stream left open by
 * a failure is closed first.
 */
package com.google.android.gms.measurement.a;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

final class y
        implements Runnable
{

    private final u uploader;
    private final URL url;
    private final byte body[];
    private final w callback;
    private final String appId;
    private final Map<String, String> headers;

    /**
     * appId, url and callback are passed to aa.a before being stored; body and headers may be
     * null, which run treats as no body and no extra headers.
     */
    public y( u uploader, String appId, URL url, byte body[], Map headers, w callback )
    {
        this.uploader = uploader;
        com.google.android.gms.common.internal.aa.a( appId );
        com.google.android.gms.common.internal.aa.a( url );
        com.google.android.gms.common.internal.aa.a( callback );
        this.url = url;
        this.body = body;
        this.callback = callback;
        this.appId = appId;
        this.headers = headers;
    }

    @Override
    public final void run()
    {
        uploader.c();
        OutputStream outputstream = null;
        HttpURLConnection httpurlconnection = null;
        Map<String, List<String>> responseHeaders = null;
        // Stays 0, and responseHeaders stays null, when the failure comes before getResponseCode,
        // so a 0 in the result means no status was received.
        int responseCode = 0;
        byte responseBody[];
        try
        {
            httpurlconnection = uploader.a( url );
            if ( headers != null )
            {
                for ( Map.Entry<String, String> entry : headers.entrySet() )
                {
                    httpurlconnection.addRequestProperty( entry.getKey(), entry.getValue() );
                }
            }
            // Without a body nothing is written, and getResponseCode below opens the connection
            // implicitly.
            if ( body != null )
            {
                byte compressed[] = uploader.g().b( body );
                uploader.r().x().a( "Uploading data. size", Integer.valueOf( compressed.length ) );
                httpurlconnection.setDoOutput( true );
                httpurlconnection.addRequestProperty( "Content-Encoding", "gzip" );
                // Fixed-length streaming sends exactly compressed.length bytes without the
                // connection buffering the whole body; writing a different count makes the request
                // fail.
                httpurlconnection.setFixedLengthStreamingMode( compressed.length );
                httpurlconnection.connect();
                outputstream = httpurlconnection.getOutputStream();
                outputstream.write( compressed );
                outputstream.close();
                // already closed, the error paths below must not close it again
                outputstream = null;
            }
            // A status of 400 or above makes readBody throw, so such responses reach the
            // IOException branch with responseCode and headers already set but no body.
            responseCode = httpurlconnection.getResponseCode();
            responseHeaders = httpurlconnection.getHeaderFields();
            responseBody = u.readBody( httpurlconnection );
        }
        catch ( IOException ioexception )
        {
            if ( outputstream != null )
            {
                try
                {
                    outputstream.close();
                }
                catch ( IOException closeexception )
                {
                    uploader.r().t_().a( "Error closing HTTP compressed POST connection output stream. appId", q.a( appId ), closeexception );
                }
            }
            if ( httpurlconnection != null )
            {
                httpurlconnection.disconnect();
            }
            // Every path reports back through uploader.q(), so the callback never runs on this worker
            // thread directly; failures carry the exception and no body.
            uploader.q().a( new x( appId, callback, responseCode, ioexception, null, responseHeaders ) );
            return;
        }
        catch ( Throwable throwable )
        {
            if ( outputstream != null )
            {
                try
                {
                    outputstream.close();
                }
                catch ( IOException closeexception )
                {
                    uploader.r().t_().a( "Error closing HTTP compressed POST connection output stream. appId", q.a( appId ), closeexception );
                }
            }
            if ( httpurlconnection != null )
            {
                httpurlconnection.disconnect();
            }
            uploader.q().a( new x( appId, callback, responseCode, null, null, responseHeaders ) );
            throw throwable;
        }
        if ( httpurlconnection != null )
        {
            httpurlconnection.disconnect();
        }
        // On success the result carries the response body and no exception.
        uploader.q().a( new x( appId, callback, responseCode, null, responseBody, responseHeaders ) );
    }
}
