/*
 * Bundles small static helpers with three callback implementations: a text length counter that
 * defers to TextInputLayout, a cursor function that reports whether a query returned rows, and a
 * FeatureManager completion callback. When the feature check completes as enabled, that callback
 * installs a CrashHandler as the default uncaught exception handler. If the FensaTix feature is
 * also on, it gathers stored crash reports into one batch of graph requests and runs that batch on
 * the SDK executor. Handler setup happens under CrashHandler.LOCK, so a repeated call only logs a
 * warning instead of installing a second handler.
 */
package app.ui.animation;

import android.database.Cursor;
import android.text.Editable;
import android.util.Log;

import app.input2.AppUtils;
import app.misc.BatchGuard;
import app.misc.FeatureManager;
import com.facebook.GraphRequest;
import com.google.android.material.textfield.TextInputLayout;
import crash.CrashHandler;
import cursors.CursorHolder;
import files.ReportDirectories;
import instrumentation.AnalysisLogFilter;
import instrumentation.CrashReport;
import instrumentation.FensaTix;
import instrumentation.UploadSuccessCallback;
import json.TokenReader;
import persistence.Fetcher;
import sdk.AppContextHolder;
import sdk.BatchExecutor;
import sdk.RequestBatch;
import sdk.SdkState;
import shield.CrashShieldState;
import threading.ThreadChecker;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public final class FensaTixInitializer implements FeatureManager.Callback, Fetcher.CursorFunction, TextInputLayout.LengthCounter {
    /**
     * Adds the float's bit pattern to i, then multiplies by i1. For example, f=0.0f has bits 0, so
     * i=2 and i1=31 return 62. Large products wrap with int overflow.
     */
    public static int hashStep(float f, int i, int i1) {
        return (Float.floatToIntBits(f) + i) * i1;
    }

    public static String appendAll(StringBuilder sb, String s, String s1, String s2, String s3) {
        sb.append(s);
        sb.append(s1);
        sb.append(s2);
        sb.append(s3);
        return sb.toString();
    }

    /**
     * Consumes the array-start token and returns a new empty list without reading any elements.
     */
    public static ArrayList readEmptyList(TokenReader reader) throws IOException {
        reader.beginArray();
        return new ArrayList<>();
    }

    /**
     * Throws ClassCastException for any non-null argument and returns quietly for null.
     */
    public static void checkNull(Object obj) {
        if (obj != null) {
            throw new ClassCastException();
        }
    }

    @Override
    public int a(Editable editable) {
        return TextInputLayout.a(editable);
    }

    @Override
    public Object apply(Object obj) {
        Cursor cursor = (Cursor) obj;
        CursorHolder holder = Fetcher.DEFAULT_HOLDER;
        // Returns Boolean true when the cursor holds at least one row; an empty result gives
        // false.
        return cursor.getCount() > 0;
    }

    @Override
    public void onCompleted(boolean enabled) {
        // A false result does nothing at all.
        if (enabled) {
            synchronized (CrashHandler.LOCK) {
                AppContextHolder sdk = AppContextHolder.INSTANCE;
                // Pending crash uploads are sent only once the SDK is initialized.
                if (SdkState.isInitialized()) {
                    CrashHandler.Uploader.uploadPending();
                }
                // An existing handler means setup already ran, so only a warning is logged.
                if (CrashHandler.instance != null) {
                    Log.w("ea.c", "Already enabled!");
                } else {
                    // The current default handler is captured and handed to the new CrashHandler,
                    // which then becomes the default.
                    Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
                    Thread.setDefaultUncaughtExceptionHandler(CrashHandler.instance = new CrashHandler(defaultUncaughtExceptionHandler));
                }
            }
            FeatureManager featureManager = FeatureManager.INSTANCE;
            if (FeatureManager.isEnabled(FeatureManager.Feature.FensaTix)) {
                FensaTix.enabled = true;
                // Send stored crash shield reports in one batch.
                if (SdkState.isInitialized() && !AppUtils.isRestricted()) {
                    // A missing report directory and a failed listing both become an empty array,
                    // so the loop below runs zero times.
                    File directory = ReportDirectories.instrumentReportDir();
                    File[] files;
                    if (directory == null) {
                        files = new File[0];
                    } else {
                        files = directory.listFiles(new AnalysisLogFilter());
                        if (files == null) {
                            files = new File[0];
                        }
                    }
                    ArrayList<GraphRequest> list = new ArrayList<>();
                    int length = files.length;
                    int i = 0;
                    while (i < length) {
                        File file = files[i];
                        i++;
                        CrashReport report = CrashReport.Loader.load(file);
                        // Invalid reports are skipped. A JSONException while building the body
                        // also drops just that report.
                        if (report.isValid()) {
                            JSONObject object = new JSONObject();
                            try {
                                object.put("crash_shield", report.toString());
                                String graphConstant = GraphRequest.j;
                                // The path is the application id followed by /instruments; for
                                // example, id 123 gives 123/instruments.
                                String path = String.format("%s/instruments", Arrays.copyOf(new Object[]{AppContextHolder.applicationId()}, 1));
                                list.add(GraphRequest.c_2.j(null, path, object, new UploadSuccessCallback(report)));
                            } catch (JSONException e) {}
                        }
                    }
                    // No batch is built or executed when no report files existed or every report
                    // was skipped.
                    if (!list.isEmpty()) {
                        RequestBatch batch = new RequestBatch(list);
                        String graphConstant = GraphRequest.j;
                        BatchGuard.check(batch);
                        new BatchExecutor(batch).executeOnExecutor(AppContextHolder.executor(), new Void[0]);
                    }
                }
                // CrashShieldState is switched on whether or not any reports were sent, but only
                // when FensaTix is enabled.
                CrashShieldState.enabled = true;
            }
            FeatureManager threadCheckManager = FeatureManager.INSTANCE;
            if (FeatureManager.isEnabled(FeatureManager.Feature.ThreadCheck)) {
                int marker = ThreadChecker.marker;
            }
        }
    }
}
