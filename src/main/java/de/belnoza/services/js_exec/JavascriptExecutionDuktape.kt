/*
 * Evaluates JavaScript in one Duktape context created with the instance and kept for its lifetime,
 * so globals set by one script stay visible to later ones. The script must end in a string value,
 * which is parsed as JSON. Duktape errors and JSON errors are caught and wrapped with bbc.b
 * instead of reaching the caller.
 */
package de.belnoza.services.js_exec

import com.squareup.duktape.Duktape
import com.squareup.duktape.DuktapeException
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener
import unnamed.bbc
import unnamed.cgk

class JavascriptExecutionDuktape : JavascriptExecution {

    private val duktape: Duktape

    companion object {
        private const val LOG_TAG = "JsExecDuktape"
    }

    init {
        duktape = Duktape.create()
        cgk.b("$LOG_TAG: initialized")
    }

    override fun execute(code: String): bbc<Any?> {
        return bbc.b(code).a {
            try {
                cgk.b("$LOG_TAG: called")
                val evalRes = duktape.evaluate(it)

                val resto: bbc<Any?>
                // only a string (or null) result is accepted
                if (evalRes == null || evalRes is String) {
                    cgk.b("$LOG_TAG: done")
                    resto = bbc.b(parseeResult(evalRes as String?))
                } else {
                    // A script ending in 1 + 1 lands here, since Duktape hands back a number, not
                    // a String.
                    resto = bbc.b(Error("Evaluated JS was not of type String but ${evalRes.javaClass.simpleName}"))
                }
                resto
            } catch (e: DuktapeException) {
                cgk.e("$LOG_TAG: error evaluating js: ${e.message}")
                bbc.b(e)
            } catch (e: JSONException) {
                cgk.e("$LOG_TAG: error parsing result: ${e.message}")
                bbc.b<Any?>(e)
            }
        }
    }

    // parses the JSON result, mapping JSON null to null
    @Throws(JSONException::class)
    private fun parseeResult(raw: String?): Any? {
        if (raw == null) return null

        // Only the first JSON value is read, so "[1,2]" gives a JSONArray and "42" a number.
        val parsed = JSONTokener(raw).nextValue()
        // The JSON text null becomes Kotlin null, so callers see one kind of absent result.
        if (JSONObject.NULL == parsed) return null

        return parsed
    }
}
