/*
 * Runs measurement tasks in submission order on one daemon thread, which is recorded in worker so
 * that ds.c can check a call comes from it.
 */
package com.google.android.gms.measurement.a;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs measurement work one task after another on its own worker thread.
 */
final class Scheduler
{
    volatile Thread worker;

    private final ExecutorService executor = Executors.newSingleThreadExecutor( new ThreadFactory()
    {
        @Override
        public Thread newThread( Runnable runnable )
        {
            worker = new Thread( runnable, "Measurement Worker" );
            // A daemon thread does not keep the process from exiting.
            worker.setDaemon( true );
            return worker;
        }
    } );

    void a( Runnable work )
    {
        executor.execute( work );
    }
}
