package com.dalnodor.statussaver.helpers;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

/**
 * Base of the image worker's background tasks; android.os.AsyncTask does the work.
 */
public abstract class BackgroundTask extends AsyncTask<Object, Object, Object> {

    /**
     * Bitmap loads run on the shared pool, side by side.
     */
    public static final Executor EXECUTOR = AsyncTask.THREAD_POOL_EXECUTOR;

    /**
     * Cancels the task and interrupts a running doInBackground.
     */
    public final void cancel() {
        cancel(true);
    }
}
