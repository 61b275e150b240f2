/*
 * Runs a fixed series of JavaScript snippets through a single JavascriptExecutionWebView and logs
 * "ok" or "wrong" for each result it gets back. Each snippet checks how a JavaScript value maps to
 * a Java object: numbers to Integer or Double, strings, booleans, arrays to JSONArray, objects to
 * JSONObject, and undefined or null to Java null. Every check is only written to the log through
 * Lg.d; nothing is returned or thrown to the caller. The first script defines a function that a
 * later script calls, so the snippets share state inside the one WebView.
 */
package de.belnoza.services.js_exec;

import android.content.Context;

import de.belnoza.services.js_exec.JavascriptExecution.JsCallBack;
import de.belnoza.services.rewrites.RewriteEngineManagerFile;
import de.belnoza.util.Lg;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsShimTester {

    public static String LOG_TAG = "shim tester";

    /**
     * Returns as soon as the scripts are handed to execute; the checks run later, when each
     * JsCallBack's done or err is called.
     */
    public static void runTests(final Context c) {
        long time = System.currentTimeMillis();
        final JavascriptExecutionWebView w = new JavascriptExecutionWebView(c);
        Lg.d("created: " + (System.currentTimeMillis() - time));
        // A final copy of the start time lets the anonymous callbacks compute elapsed time, which
        // includes creating the WebView.
        final long t = time;
        // Defines a global test function that the next script calls, so that script depends on
        // this one having run in the same WebView.
        w.execute("function test(val) {return val;};", new JsCallBack() {

            @Override
            public void done(Object result) {
                Lg.d("setup done (" + result + ")");
                Lg.d("setup: " + (System.currentTimeMillis() - t));
            }

            @Override
            public void err(int err_code) {
                Lg.d("wrong");
            }

        });

        w.execute("test('test value bla bla blub')", new JsCallBack() {

            @Override
            public void done(Object result) {
                Lg.d("func call done (" + result + ")");
                Lg.d("executed: " + (System.currentTimeMillis() - t));
                Lg.d(result.equals("test value bla bla blub") ? "ok" : "wrong");
            }

            @Override
            public void err(int err_code) {
                Lg.d("wrong");
            }

        });

        w.execute("1+1;", new JsCallBack() {

            @Override
            public void done(Object result) {
                // Boxes to Integer, and Integer.equals is false for a Double, so this passes only
                // if a whole-number result comes back as Integer.
                Lg.d(result.equals(2) ? "ok" : "wrong");
            }

            @Override
            public void err(int err_code) {
                Lg.d("wrong");
            }

        });

        w.execute("1+'test';", new JsCallBack() {

            @Override
            public void done(Object result) {
                Lg.d(result.equals("1test") ? "ok" : "wrong");
            }

            @Override
            public void err(int err_code) {
                Lg.d("wrong");
            }

        });

        w.execute("1+1.5;", new JsCallBack() {

            @Override
            public void done(Object result) {
                // The expected value is a Double, so for example a result of 2.5 passes only if it
                // arrives as Double, not as Float.
                Lg.d(result.equals(2.5d) ? "ok" : "wrong");
            }

            @Override
            public void err(int err_code) {
                Lg.d("wrong");
            }

        });

        w.execute("true;", new JsCallBack() {

            @Override
            public void done(Object result) {
                Lg.d(result.equals(true) ? "ok" : "wrong");
            }

            @Override
            public void err(int err_code) {
                Lg.d("wrong");
            }

        });

        w.execute("false;", new JsCallBack() {

            @Override
            public void done(Object result) {
                Lg.d(result.equals(false) ? "ok" : "wrong");
            }

            @Override
            public void err(int err_code) {
                Lg.d("wrong");
            }

        });

        w.execute("[false,true,'test'];", new JsCallBack() {

            @Override
            public void done(Object result) {
                // The cast below runs whatever this check logs, and any failure reading an element
                // is caught and logged as "bad bad ".
                Lg.d((result instanceof JSONArray) ? "ok" : "wrong");
                JSONArray arr = (JSONArray) result;

                try {
                    Lg.d((arr.get(0) instanceof Boolean) ? "ok" : "wrong");
                    Lg.d((arr.get(1) instanceof Boolean) ? "ok" : "wrong");
                    Lg.d((arr.get(2) instanceof String) ? "ok" : "wrong");
                } catch (Exception e) {
                    Lg.d("bad bad ");
                }

            }

            @Override
            public void err(int err_code) {
                Lg.d("wrong");
            }

        });

        // The object literal is returned from an immediately called function, so the result is the
        // object and not a block statement.
        w.execute("(function(){ return {'test':1, 'bla':'test'}; })()", new JsCallBack() {

            @Override
            public void done(Object result) {
                Lg.d((result instanceof JSONObject) ? "ok" : "wrong");
                JSONObject arr = (JSONObject) result;

                try {
                    // Expects the whole number 1 inside a JSON object to come back as Integer.
                    Lg.d((arr.get("test") instanceof Integer) ? "ok" : "wrong");
                    Lg.d((arr.get("bla") instanceof String) ? "ok" : "wrong");
                } catch (Exception e) {
                    Lg.d("bad bad ");
                }

            }

            @Override
            public void err(int err_code) {
                Lg.d("wrong");
            }

        });

        // Both undefined here and null in the next script are expected to arrive in Java as null.
        w.execute("undefined;", new JsCallBack() {

            @Override
            public void done(Object result) {
                Lg.d((result == null) ? "ok" : "wrong");
            }

            @Override
            public void err(int err_code) {
                Lg.d("wrong");
            }

        });

        w.execute("null;", new JsCallBack() {

            @Override
            public void done(Object result) {
                Lg.d((result == null) ? "ok" : "wrong");
            }

            @Override
            public void err(int err_code) {
                Lg.d("wrong");
            }

        });

        w.execute("/* this is a test comment */ 'test';", new JsCallBack() {

            @Override
            public void done(Object result) {
                Lg.d((result.equals("test")) ? "ok" : "wrong");
            }

            @Override
            public void err(int err_code) {
                Lg.d("wrong");
            }

        });

        // Checks that a trailing line comment does not stop the value before it from being
        // returned.
        w.execute("'test'; // comment", new JsCallBack() {

            @Override
            public void done(Object result) {
                Lg.d((result.equals("test")) ? "ok" : "wrong");
            }

            @Override
            public void err(int err_code) {
                Lg.d("wrong");
            }

        });

        Lg.d("executign: 'test\\nbla';");
        // The Java literal holds a backslash followed by n, so the JavaScript source has an escape
        // sequence, and the resulting string must contain a real newline to equal "test\nbla".
        w.execute("'test\\nbla';", new JsCallBack() {

            @Override
            public void done(Object result) {
                Lg.d(result.equals("test\nbla") ? "ok" : "wrong");
            }

            @Override
            public void err(int err_code) {
                Lg.d("err - wrong" + err_code);
            }
        });

        // The value of a sequence of assignments is the last one assigned, so 3 is expected; this
        // also reassigns the global test that held the function from the first script.
        w.execute("a = 2; test = 3;", new JsCallBack() {

            @Override
            public void done(Object result) {
                Lg.d(result.equals(3) ? "ok" : "wrong");
            }

            @Override
            public void err(int err_code) {
                Lg.d("err - wrong" + err_code);
            }
        });

        // Loads the rewrite engine as bytes and runs it as a script, decoding them with the
        // platform default charset; any done call logs "ok" without checking the result.
        w.execute(new String(new RewriteEngineManagerFile(c).getRewriteEngine()), new JsCallBack() {

            @Override
            public void err(int err_code) {
                Lg.d("wrong: " + err_code);
            }

            @Override
            public void done(Object result) {
                Lg.d("ok");
            }
        });
    }

}
