/*
 * Moves spans gathered by SpanCollector into persistent SpanStorage, capped at 250 entries, and
 * schedules that move as unique WorkManager work named "SaveTracingDataWorker". saveSpans does the
 * merge while holding WorkLatch.LOCK, the lock SendTracingDataWorker also holds while it uploads
 * and clears the same storage, so a save and a send never interleave. scheduleSave and
 * rescheduleSave share one failureCount: a successful enqueue resets it and a thrown exception
 * raises it and reports an ENQUEUE error event.
 */
package com.cysafen.tracing.worker;

import tracingcore.ErrorCategory;
import tracingcore.ErrorEvent;
import tracingcore.ErrorFields;
import tracingcore.ErrorReporter;
import tracingcore.Span;
import tracingcore.SpanStorage;
import tracingcore.TraceLogger;
import tracingcore.TracingRegistry;
import tracingcore.WorkLatch;

import android.content.Context;

import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import tracingexport.SpanCollector;

import java.util.LinkedList;
import java.util.List;

import workrequest.WorkRequestFactory;

public class SaveTracingDataWorker extends Worker {

    // Consecutive enqueue failures; scheduling stops once it exceeds 1.
    public static int failureCount = 0;

    public SaveTracingDataWorker(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    public static Result saveSpans() {
        // Holding this lock for the whole read-merge-write stops a concurrent send from clearing
        // storage between getSpans and setSpans.
        synchronized (WorkLatch.LOCK) {
            TraceLogger.info("[SaveTracingDataWorker] Locking latch : " + WorkLatch.LOCK);
            try {
                SpanStorage spanStorage = TracingRegistry.getSpanStorage();
                // Without storage nothing is collected, and the work still reports success.
                if (spanStorage != null) {
                    List<Span> newSpans = SpanCollector.getInstance().collectSpans();
                    List<Span> storedSpans = spanStorage.getSpans();
                    storedSpans.addAll(newSpans);
                    // Keep at most 250 spans, dropping the oldest ones.
                    if (storedSpans.size() > 250) {
                        // The copy makes the sublist a view of the copy rather than of
                        // storedSpans, so removing from storedSpans does not change the list being
                        // checked against. Example: 260 stored spans give subList(0, 10), so 10
                        // are removed and 250 remain.
                        List<Span> spansToRemove = new LinkedList<>(storedSpans);
                        spansToRemove = spansToRemove.subList(0, storedSpans.size() - 250);
                        TraceLogger.info("[SaveTracingDataWorker] too much spans in db. Loosing " + spansToRemove.size() + " spans");

                        storedSpans.removeAll(spansToRemove);
                    }
                    // The merged and trimmed list is written back in one call.
                    spanStorage.setSpans(storedSpans);
                    TraceLogger.info("[SaveTracingDataWorker] " + newSpans.size() +  " new spans saved");
                    TraceLogger.info("[SaveTracingDataWorker] currently " + storedSpans.size() + " spans in db");
                }
                TraceLogger.info("[SaveTracingDataWorker] Unlocking latch : " + WorkLatch.LOCK);
                return Result.success();
            } catch (Exception e) {
                TraceLogger.error("[SaveTracingDataWorker] error during do work : " + e.getMessage());
                TraceLogger.info("[SaveTracingDataWorker] Unlocking latch : " + WorkLatch.LOCK);
                // Any exception during collection or storage ends the run as a failure after
                // logging its message.
                return Result.failure();
            }
        }
    }

    public static void scheduleSave(long seconds) {
        // Within this class only a successful enqueue resets the counter, and this guard stops
        // that from happening, so two failures in a row stop all further scheduling from either
        // method.
        if (failureCount > 1) return;
        try {
            // KEEP leaves any pending save under the same unique name in place and drops this
            // request, so repeated calls do not push the save later.
            ExistingWorkPolicy existingWorkPolicy = ExistingWorkPolicy.KEEP;
            Constraints constraints = new Constraints.Builder()
                    .setRequiresStorageNotLow(true)
                    .build();
            // seconds is handed to WorkRequestFactory together with the unique name and worker
            // class.
            OneTimeWorkRequest uploadWorkRequest = WorkRequestFactory.create(seconds, "SaveTracingDataWorker", constraints, SaveTracingDataWorker.class);

            WorkManager
                    .getInstance(TracingRegistry.getContext())
                    .beginUniqueWork("SaveTracingDataWorker", existingWorkPolicy, uploadWorkRequest)
                    .enqueue();
            failureCount = 0;
        } catch (Exception e) {
            failureCount++;
            ErrorEvent errorEvent = ErrorReporter.createEvent(ErrorCategory.ENQUEUE);
            errorEvent.put(ErrorFields.TYPE,"set");
            errorEvent.put(ErrorFields.NAME, "SaveTracingDataWorker");
            // Records the failure number at this point, which is 1 or 2, since the guard blocks a
            // third attempt.
            errorEvent.put(ErrorFields.VALUE, failureCount);
            ErrorReporter.report(errorEvent,e);
        }
    }

    public static void rescheduleSave(long seconds) {
        if (failureCount > 1) return;
        try {
            // REPLACE cancels a pending save under the same name and enqueues this one, so the new
            // seconds value takes effect.
            ExistingWorkPolicy existingWorkPolicy = ExistingWorkPolicy.REPLACE;
            Constraints constraints = new Constraints.Builder()
                    .setRequiresStorageNotLow(true)
                    .build();
            OneTimeWorkRequest uploadWorkRequest = WorkRequestFactory.create(seconds, "SaveTracingDataWorker", constraints, SaveTracingDataWorker.class);

            WorkManager
                    .getInstance(TracingRegistry.getContext())
                    .beginUniqueWork("SaveTracingDataWorker", existingWorkPolicy, uploadWorkRequest)
                    .enqueue();
            failureCount = 0;
        } catch (Exception e) {
            failureCount++;
            ErrorEvent errorEvent = ErrorReporter.createEvent(ErrorCategory.ENQUEUE);
            errorEvent.put(ErrorFields.TYPE,"saveDelayed");
            errorEvent.put(ErrorFields.NAME, "SaveTracingDataWorker");
            errorEvent.put(ErrorFields.VALUE, failureCount);
            ErrorReporter.report(errorEvent,e);
        }
    }

    @Override
    public final Result doWork() {
        // Delegates to the static method so a save can also be run directly, outside WorkManager.
        return SaveTracingDataWorker.saveSpans();
    }
}
