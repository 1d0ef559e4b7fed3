package com.google.android.gms.common.internal;

public final class aa
{

    /**
     * Returns the reference; a null one throws NullPointerException.
     */
    public static <T> T a( T reference )
    {
        // Returns what it checked, so a field can be assigned straight from it.
        if ( reference == null )
        {
            throw new NullPointerException( "null reference" );
        }
        return reference;
    }
}
