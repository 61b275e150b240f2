/*
 * Uploads every stored span over HTTP and empties SpanStorage only after the whole upload finishes
 * without an exception. scheduleSend enqueues the upload as unique work that needs a connected
 * network and a battery that is not low. performSend holds WorkLatch.LOCK, which
 * SaveTracingDataWorker also takes, so spans cannot be added while a snapshot is being sent and
 * cleared.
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
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import tracingexport.HttpSpanSender;
import tracingexport.SendException;

import java.util.List;

import workrequest.WorkRequestFactory;

public class SendTracingDataWorker extends Worker {

    // Consecutive enqueue failures; scheduling stops once it exceeds 1.
    public static int failureCount = 0;

    public SendTracingDataWorker(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    public static void scheduleSend() {
        // After two consecutive enqueue failures this method returns at once, and only a
        // successful enqueue here resets the counter.
        if (failureCount > 1) return;
        try {
            // REPLACE cancels any pending send and starts a new one, so calls that come close
            // together keep moving the upload later.
            ExistingWorkPolicy existingWorkPolicy = ExistingWorkPolicy.REPLACE;
            Constraints constraints = new Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .setRequiresBatteryNotLow(true)
                    .build();
            // The 5 here and the "5s" in the log below must be changed together.
            OneTimeWorkRequest uploadWorkRequest = WorkRequestFactory.create(5L, "SendTracingDataWorker", constraints, SendTracingDataWorker.class);

            WorkManager
                    .getInstance(TracingRegistry.getContext())
                    .beginUniqueWork("SendTracingDataWorker", existingWorkPolicy, uploadWorkRequest)
                    .enqueue();
            TraceLogger.info("[SendTracingDataWorker] sending spans in 5s");
            failureCount = 0;
        } catch (Exception e) {
            failureCount++;
            ErrorEvent errorEvent = ErrorReporter.createEvent(ErrorCategory.ENQUEUE);
            errorEvent.put(ErrorFields.TYPE, "sendDelayed");
            errorEvent.put(ErrorFields.NAME, "SendTracingDataWorker");
            errorEvent.put(ErrorFields.VALUE, failureCount);
            ErrorReporter.report(errorEvent,e);
        }
    }

    public static Result performSend() {
        synchronized (WorkLatch.LOCK) {
            TraceLogger.info("[SendTracingDataWorker] Locking latch : " + WorkLatch.LOCK);
            TraceLogger.info("[SendTracingDataWorker] do work");
            SpanStorage spanStorage = TracingRegistry.getSpanStorage();
            if (spanStorage != null) {
                List<Span> spans = spanStorage.getSpans();
                try {
                    // If any send or the flush throws, the catch below runs before clear, so
                    // nothing is removed and the whole list is sent again on the next run.
                    sendSpans(spans);
                    TraceLogger.info("[SendTracingDataWorker] " + spans.size() + " spans sent");
                    spanStorage.clear();
                    // The count still comes from the list read before clear.
                    TraceLogger.info("[SendTracingDataWorker] cleaning db : " + spans.size() + " spans removed");
                    TraceLogger.info("[SendTracingDataWorker] Unlocking latch : " + WorkLatch.LOCK);
                    return Result.success();
                } catch (Exception e) {
                    TraceLogger.info("[SendTracingDataWorker] error during do work : " + e.getMessage());
                    TraceLogger.info("[SendTracingDataWorker] Unlocking latch : " + WorkLatch.LOCK);
                    return Result.failure();
                }
            } else {
                TraceLogger.info("[SendTracingDataWorker] Unlocking latch : " + WorkLatch.LOCK);
                return Result.success();
            }
        }
    }

    /**
     * Each span goes to the sender in list order and flush is called once at the end. An empty
     * list leads to only the flush.
     */
    public static void sendSpans(List<Span> spans) throws SendException {
        HttpSpanSender httpSender = TracingRegistry.getHttpSender();
        if (httpSender == null) {
            // Throwing here makes performSend return failure and keep the stored spans.
            throw new SendException("Http sender not ready yet", 0);
        }
        for (Span span : spans) {
            httpSender.send(span);
        }
        httpSender.flush();
    }

    @Override
    public final Result doWork() {
        return performSend();
    }
}
