package com.google.android.gms.measurement.a;

import java.util.List;
import java.util.Map;

/**
 * Hears how an upload ended: the response code (0 when none was read), the error or the body,
 * and the response headers.
 */
public interface w
{
    /**
     * When the connect fails, code is 0, error is set and body is null.
     */
    void a( String appId, int responseCode, Throwable error, byte[] body, Map<String, List<String>> headers );
}
