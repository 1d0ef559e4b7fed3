/*
 * Gzips a byte array entirely in memory; the measurement components share one instance through
 * their parent.
 */
package com.google.android.gms.measurement.a;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

final class GzipHelper
{

    /**
     * Returns the data gzipped.
     */
    byte[] b( byte[] data )
            throws IOException
    {
        ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
        GZIPOutputStream gzipoutputstream = new GZIPOutputStream( bytearrayoutputstream );
        gzipoutputstream.write( data );
        // Closing writes the gzip trailer; reading the buffer before this would give incomplete
        // output.
        gzipoutputstream.close();
        return bytearrayoutputstream.toByteArray();
    }
}
