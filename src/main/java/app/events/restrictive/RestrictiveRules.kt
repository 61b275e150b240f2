/*
 * Holds per-event rules, parsed from the app settings JSON, that map a parameter name to a rule
 * type string. initialize has to run first to fill the rules, and getMatchedRuleType then checks
 * an event and parameter pair against them. Each entry point first asks CrashGuard whether this
 * object is blocked, and any throwable is passed back to CrashGuard instead of propagating.
 */
package app.events.restrictive

import android.util.Log
import app.misc.MapUtils
import app.misc.SettingsManager
import guard.CrashGuard
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArraySet
import org.json.JSONObject
import sdk.AppContextHolder

object RestrictiveRules {

    private val TAG = RestrictiveRules::class.java.canonicalName
    private var enabled = false

    private val rules = ArrayList<Rule>()
    private val eventsWithProcessName = CopyOnWriteArraySet<String>()

    @JvmStatic
    fun initialize() {
        // When the class is blocked, nothing is enabled and nothing is loaded.
        if (CrashGuard.isBlocked(RestrictiveRules::class.java)) {
            return
        }
        try {
            enabled = true
            loadRules()
        } catch (e: Throwable) {
            CrashGuard.handleThrowable(RestrictiveRules::class.java, e)
        }
    }

    /**
     * Returns the type mapped to paramName in the first rule whose event name equals eventName. It
     * returns null when blocked, when nothing matches, or on failure. For example, settings
     * {"buy":{"restrictive_param":{"email":"x"}}} give "x" for ("buy","email") and null for
     * ("buy","name").
     */
    fun getMatchedRuleType(
        eventName: String?,
        paramName: String?
    ): String? {
        if (CrashGuard.isBlocked(this)) {
            return null
        } else {
            try {
                try {
                    // Iterates a copy, so a reload that clears or adds to the list does not
                    // disturb this loop.
                    for (rule in ArrayList<Rule>(rules)) {
                        rule?.let {
                            if (it.eventName == eventName) {
                                // Parameter names are matched by exact equality.
                                for (restrictivePattern in it.restrictiveParams!!.keys) {
                                    if (paramName == restrictivePattern) {
                                        return it.restrictiveParams!![restrictivePattern]
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    Log.w(TAG, "getMatchedRuleType failed", e)
                }
            } catch (e: Throwable) {
                CrashGuard.handleThrowable(this, e)
            }
        }
        return null
    }

    /**
     * Expects the settings json to be an object keyed by event name. A null or empty json leaves
     * both collections as they were.
     */
    private fun loadRules() {
        if (!CrashGuard.isBlocked(this)) {
            try {
                try {
                    val json = SettingsManager.getSettings(
                        AppContextHolder.getAppContext(),
                        false
                    )?.json

                    if (json == null) return

                    if (json.isEmpty()) {
                        return
                    }

                    val rulesJSON = JSONObject(json)

                    // The collections are cleared only after the text has parsed as a JSON object,
                    // so unparsable settings keep the previous rules.
                    rules.clear()
                    eventsWithProcessName.clear()
                    val keys = rulesJSON.keys()

                    // The outer loop runs only once: after the last key, the method returns.
                    while (true) {
                        while (keys.hasNext()) {
                            val eventName = keys.next()
                            val valJSON =
                                rulesJSON.getJSONObject(eventName)
                            if (valJSON != null) {
                                val restrictiveParamJSON =
                                    valJSON.optJSONObject("restrictive_param")
                                val rule = Rule()
                                rule.eventName = eventName
                                rule.restrictiveParams = HashMap()
                                // An event without restrictive_param gets no rule, so it never
                                // matches.
                                if (restrictiveParamJSON != null) {
                                    rule.restrictiveParams = MapUtils.toMap(restrictiveParamJSON)
                                    rules.add(rule)
                                }

                                // Tracked separately from the rule, so an event can be listed here
                                // without having a rule.
                                if (valJSON.has("process_event_name")) {
                                    eventsWithProcessName.add(eventName)
                                }
                            }
                        }
                        return
                    }
                } catch (e: Exception) {
                }
            } catch (e: Throwable) {
                CrashGuard.handleThrowable(this, e)
            }
        }
    }

    /**
     * One event's name and its map from parameter name to rule type.
     */
    class Rule {
        var eventName: String? = null
        var restrictiveParams: Map<String, String>? = null
    }
}
