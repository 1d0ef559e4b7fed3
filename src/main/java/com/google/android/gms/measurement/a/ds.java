package com.google.android.gms.measurement.a;

import android.content.Context;

import com.google.android.gms.common.internal.aa;

/**
 * Base of the measurement components, made with their parent, whose context and helpers it
 * hands out.
 */
abstract class ds
{
    private final du parent;

    ds( du parent )
    {
        // A null parent fails here, at construction, not on first use.
        this.parent = aa.a( parent );
    }

    protected abstract boolean e();

    final Context n()
    {
        return parent.context;
    }

    /**
     * Checks that the component has the context it works with.
     */
    final void k()
    {
        aa.a( parent.context );
    }

    /**
     * Checks that the caller runs on the scheduler's worker thread.
     */
    final void c()
    {
        // Before the executor has made its thread, worker is null, so every call fails until then.
        if ( Thread.currentThread() != parent.scheduler.worker )
        {
            throw new IllegalStateException( "Call expected from the worker thread" );
        }
    }

    final GzipHelper g()
    {
        return parent.gzip;
    }

    final q r()
    {
        return parent.logger;
    }

    final Scheduler q()
    {
        return parent.scheduler;
    }
}
