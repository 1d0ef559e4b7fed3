/*
 * Holds one upload's outcome in final fields so that it can be queued as a task. run passes each
 * value unchanged to the callback.
 */
package com.google.android.gms.measurement.a;

import java.util.List;
import java.util.Map;

/**
 * Hands the outcome of one upload to its callback; y gives it to the scheduler.
 */
final class x
        implements Runnable
{
    private final String appId;
    private final w callback;
    private final int responseCode;
    private final Throwable error;
    private final byte[] body;
    private final Map<String, List<String>> headers;

    /**
     * No argument is checked, and the body and headers are kept as the same references. A null
     * callback shows up only as a NullPointerException when run is called.
     */
    x( String appId, w callback, int responseCode, Throwable error, byte[] body, Map<String, List<String>> headers )
    {
        this.appId = appId;
        this.callback = callback;
        this.responseCode = responseCode;
        this.error = error;
        this.body = body;
        this.headers = headers;
    }

    @Override
    public final void run()
    {
        callback.a( appId, responseCode, error, body, headers );
    }
}
