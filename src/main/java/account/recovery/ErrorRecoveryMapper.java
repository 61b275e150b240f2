/*
 * Serves two roles. As a feature-registry callback, it installs a crash handler and, when the
 * crash shield feature is on, uploads stored crash shield reports as one asynchronous request
 * batch. As a ThrowingFunction, it turns a Throwable into a ProcessOutcome: Cancelled for errors
 * BitmapUtils.isExpectedError accepts, and Pending, after logging, for any other. The static
 * helpers read and write an IntHolder.
 */
package account.recovery;

import analysis.ExceptionAnalysis;

import android.util.Log;

import app.functions.ThrowingFunction;

import app.outcome.ProcessOutcome;

import com.facebook.GraphRequest;
import com.google.android.gms.internal.measurement.c2_2;

import crash.CrashReportingHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import app.logging.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

import reports.InstrumentReport;
import reports.ReportFileFilter;
import reports.ReportUploadCallback;

import sdk.RequestBatch;
import sdk.RequestBatchTask;
import sdk.SdkContext;
import sdk.UserSettings;

import sdkcore.Checks;
import sdkcore.FeatureRegistry;
import sdkcore.ProcessingRules;

import shield.CrashShield;

import app.core.kotlin.m_2;

import state.IntHolder;

import threads.ThreadChecker;

import util.BitmapUtils;

public final class ErrorRecoveryMapper implements ThrowingFunction, FeatureRegistry.Callback {

    public ErrorRecoveryMapper() {}

    public static Integer readIntValue(IntHolder holder) {
        return holder.getIntValue();
    }

    public static Integer readValue(IntHolder holder) {
        return holder.getValue();
    }

    public static void writeIntValue(IntHolder holder, int value) {
        holder.setIntValue(value);
    }

    public static void writeValue(IntHolder holder, Object value) {
        // Throws ClassCastException when value is not a Number; a fractional value such as 2.9 is
        // truncated to 2 by intValue.
        holder.setValue(((Number) value).intValue());
    }

    @Override
    public void onCompleted(boolean enabled) {
        // A false result does nothing, so no handler is installed and no flag below is set.
        if (enabled) {
            // Install the crash handler once, sending pending reports first when auto logging is on
            synchronized (CrashReportingHandler.LOCK) {
                SdkContext sdkContext = SdkContext.INSTANCE;
                if (UserSettings.isAutoLogEnabled()) {
                    // Sending happens inside the lock and before the installed check, so it runs
                    // on every enabled callback, even when a handler is already in place.
                    CrashReportingHandler.Companion.sendReports();
                }
                if (CrashReportingHandler.instance != null) {
                    Log.w("X4.c", "Already enabled!");
                } else {
                    Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
                    // The previous default handler is passed to the new one, and the static
                    // instance stops a second install.
                    Thread.setDefaultUncaughtExceptionHandler(CrashReportingHandler.instance = new CrashReportingHandler(defaultUncaughtExceptionHandler));
                }
            }
            FeatureRegistry crashRegistry = FeatureRegistry.INSTANCE;
            if (FeatureRegistry.isEnabled(FeatureRegistry.Feature.CrashShield)) {
                ExceptionAnalysis.enabled = true;
                if (UserSettings.isAutoLogEnabled() && !ProcessingRules.isDataProcessingRestricted()) {
                    // Upload the stored crash shield reports as one batch
                    File reportDir = c2_2.f();
                    File[] reportFiles;
                    // A null directory or a null listFiles result (File returns null on an I/O
                    // error or for a non-directory) becomes an empty array, so no report is read.
                    if (reportDir == null) {
                        reportFiles = new File[0];
                    } else {
                        reportFiles = reportDir.listFiles(new ReportFileFilter());
                        if (reportFiles == null) {
                            reportFiles = new File[0];
                        }
                    }
                    ArrayList<GraphRequest> requests = new ArrayList<>();
                    int length = reportFiles.length;
                    int i = 0;
                    while (i < length) {
                        File reportFile = reportFiles[i];
                        i++;
                        InstrumentReport report = InstrumentReport.Companion.fromFile(reportFile);
                        // Invalid reports are skipped and never uploaded.
                        if (report.isValid()) {
                            JSONObject object = new JSONObject();
                            try {
                                object.put("crash_shield", report.toString());
                                String graphTag = GraphRequest.j;
                                // The graph path is the application id followed by /instruments,
                                // e.g. id 123 gives 123/instruments; each request carries the
                                // report text under crash_shield and a callback bound to its own
                                // report.
                                requests.add(GraphRequest.c_2.h(null,
                                        String.format("%s/instruments", Arrays.copyOf(new Object[]{SdkContext.getApplicationId()}, 1)),
                                        object, new ReportUploadCallback(report)));
                            } catch (JSONException e) {}
                        }
                    }
                    // An empty list means no batch is built or sent.
                    if (!requests.isEmpty()) {
                        RequestBatch batch = new RequestBatch(requests);
                        String graphTag = GraphRequest.j;
                        Checks.validate(batch);
                        // The batch is checked before it runs on the SDK executor, so this
                        // callback returns without waiting for the upload.
                        new RequestBatchTask(batch).executeOnExecutor(SdkContext.getExecutor(), new Void[0]);
                    }
                }
                // Set once the upload is only queued, not finished, and also when uploading was
                // not allowed.
                CrashShield.enabled = true;
            }
            FeatureRegistry threadRegistry = FeatureRegistry.INSTANCE;
            if (FeatureRegistry.isEnabled(FeatureRegistry.Feature.ThreadCheck)) {
                int threadState = ThreadChecker.state;
            }
        }
    }

    @Override
    public Object apply(Object obj) {
        Throwable it = (Throwable) obj;
        m_2.f(it, "it");
        ProcessOutcome outcome;
        // Expected errors map to Cancelled silently; any other error is logged and mapped to
        // Pending.
        if (BitmapUtils.isExpectedError(it)) {
            outcome = ProcessOutcome.Cancelled.INSTANCE;
        } else {
            Logger2.e(it, "RetrofitIdentityService Recover via email error");
            outcome = ProcessOutcome.Pending.INSTANCE;
        }
        return outcome;
    }

    public ErrorRecoveryMapper(int i) {}
}
