/*
 * Worker that CbpWorkerFactory hands out for unknown class names; doWork fails immediately and
 * skips CbpWorker's readiness check, delay and latch.
 */
package com.cysafen.cbp.boot.context.work.manager;

import android.content.Context;

import androidx.work.WorkerParameters;

public class EmptyFailingWorker extends CbpWorker {

    public EmptyFailingWorker(final Context context, final WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Result doWork() {
        return Result.failure();
    }

    @Override
    public void performWork() {
        // nothing to do
    }
}
