// A stand-in for Square's Duktape JavaScript engine (com.squareup.duktape:duktape-android: an Android AAR whose
// engine is a native library built only for Android, which can't load on the JVM host), with the members
// the app calls (de/belnoza/belnoza/library/services/rewrites/WrappedRewriteEngine): one JavaScript context
// whose scripts run in Mozilla Rhino (org.mozilla:rhino); evaluate gives a string, number or boolean
// result as Duktape does (String, Double, Boolean), else null.
package com.squareup.duktape;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.Scriptable;

public final class Duktape {
    private final Scriptable scope;

    private Duktape(Scriptable scope) {
        this.scope = scope;
    }

    public static Duktape create() {
        Context cx = enter();
        try {
            return new Duktape(cx.initStandardObjects());
        } finally {
            Context.exit();
        }
    }

    /** Runs [script] in this context and returns the value of its last expression. */
    public synchronized Object evaluate(String script) {
        Context cx = enter();
        try {
            Object result = cx.evaluateString(scope, script, "?", 1, null);
            if (result instanceof CharSequence) return result.toString();
            if (result instanceof Number) return ((Number) result).doubleValue();
            if (result instanceof Boolean) return result;
            return null;
        } finally {
            Context.exit();
        }
    }

    private static Context enter() {
        Context cx = ContextFactory.getGlobal().enterContext();
        // interpreted, as on Android: no classes are generated for the scripts
        cx.setOptimizationLevel(-1);
        cx.setLanguageVersion(Context.VERSION_ES6);
        return cx;
    }
}
