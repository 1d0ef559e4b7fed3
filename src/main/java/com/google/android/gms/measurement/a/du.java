package com.google.android.gms.measurement.a;

import android.content.Context;

import com.google.android.gms.common.internal.aa;

/**
 * Parent of the measurement components: the application context and the helpers they share.
 */
public class du
{
    final Context context;
    final q logger = new q();
    final GzipHelper gzip = new GzipHelper();
    final Scheduler scheduler = new Scheduler();

    public du( Context context )
    {
        // Null fails before getApplicationContext is called; components hold the application
        // context, never the one passed in.
        this.context = aa.a( context ).getApplicationContext();
    }
}
