package com.google.android.gms.measurement.a;

import android.util.Log;

/**
 * The measurement logger; each level writes its lines through android.util.Log.
 */
final class q
{
    private final Level verbose = new Level( Log.VERBOSE );
    private final Level error = new Level( Log.ERROR );

    /**
     * Wraps an app id so that a log line shows it as the id.
     */
    static Object a( final String appId )
    {
        // A null id stays null, and StringBuilder then appends "null" for it.
        if ( appId == null )
        {
            return null;
        }
        // toString gives the id back as it is, so appending the wrapper prints the id.
        return new Object()
        {
            @Override
            public String toString()
            {
                return appId;
            }
        };
    }

    Level t_()
    {
        return error;
    }

    Level x()
    {
        return verbose;
    }

    static final class Level
    {
        private final int priority;

        Level( int priority )
        {
            this.priority = priority;
        }

        void a( String message, Object... args )
        {
            StringBuilder line = new StringBuilder( message );
            for ( int i = 0; i < args.length; i++ )
            {
                // For example, message "Upload failed" with args ("app-1", 500) gives "Upload
                // failed: app-1, 500".
                line.append( i == 0 ? ": " : ", " ).append( args[i] );
            }
            // Every level writes under the tag "Measurement"; only the priority differs.
            Log.println( priority, "Measurement", line.toString() );
        }
    }
}
