/*
 * Runs a JavaScript snippet in a web view shim and reports exactly one outcome per call: a parsed
 * result, error 1 on timeout, or error 2 when the result cannot be parsed. A timer and the
 * evaluation callback race each other, and a shared flag lets only the first of them reach the
 * callback.
 */
package de.belnoza.services.js_exec;

import android.content.Context;
import android.webkit.ValueCallback;

import de.belnoza.dagger.ObjectGraph;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JavascriptExecutionWebView implements JavascriptExecution {

    private JsWebViewShim env;
    /**
     * Milliseconds before execute gives up. It is 2000 unless the second constructor sets it.
     */
    private long timeoutMs;


    public JavascriptExecutionWebView(Context context) {
        ObjectGraph.inject(context, this);
        this.env = new JsWebViewShim(context);
        this.timeoutMs = 2000;
    }


    public JavascriptExecutionWebView(Context context, long timeoutMs) {
        ObjectGraph.inject(context, this);
        this.env = new JsWebViewShim(context);
        this.timeoutMs = timeoutMs;
    }


    @Override
    public void execute(String code, final JsCallBack callback) {

        // Set by whichever of the timer and the evaluation callback finishes first. getAndSet
        // checks and sets in one atomic step, which matters because the two can run on different
        // threads.
        final AtomicBoolean alreadyCalledBack = new AtomicBoolean(false);

        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The task runs only once, so cancelling here lets the timer's thread end.
                timer.cancel();
                if (!alreadyCalledBack.getAndSet(true)) {
                    // timed out
                    callback.err(1);
                }
            }
        }, timeoutMs);

        env.evaluateJavascript(code, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String resultStr) {
                // Stops the pending timeout and releases the timer thread once a result has
                // arrived.
                timer.cancel();
                if (!alreadyCalledBack.getAndSet(true)) {
                    handleResult(resultStr, callback);
                }
            }
        });
    }

    /**
     * converts the resultstring to an object
     */
    final void handleResult(String resultStr, JsCallBack callback) {
        // Reads the text as one JSON value: "42" gives an Integer, a quoted string gives a String,
        // and "null" gives JSONObject.NULL, which is passed on as Java null.
        JSONTokener tok = new JSONTokener(resultStr);

        try {
            Object result = tok.nextValue();

            if (JSONObject.NULL.equals(result)) {
                callback.done(null);
            } else {
                callback.done(result);
            }

        } catch (JSONException e) {
            // result could not be parsed
            callback.err(2);

        }
    }
}
