package com.google.android.gms.measurement.a;

import java.util.List;
import java.util.Map;

/**
 * Hands the outcome of one upload to its callback; y gives it to the scheduler.
 */
final class x
        implements Runnable
{
    private final String a;
    private final w b;
    private final int c;
    private final Throwable d;
    private final byte[] e;
    private final Map<String, List<String>> f;

    x( String appId, w callback, int responseCode, Throwable error, byte[] body, Map<String, List<String>> headers )
    {
        a = appId;
        b = callback;
        c = responseCode;
        d = error;
        e = body;
        f = headers;
    }

    @Override
    public final void run()
    {
        b.a( a, c, d, e, f );
    }
}
