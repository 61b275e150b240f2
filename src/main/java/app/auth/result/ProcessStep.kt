/*
 * Closed set of eight singleton process steps. Each is an object, so it compares by identity and
 * can be matched in a when without an is check.
 */
package app.auth.result

sealed class ProcessStep {
    object StepStartA : ProcessStep()
    object StepStartB : ProcessStep()
    object StepStartC : ProcessStep()
    object StepStartD : ProcessStep()
    object StepStartE : ProcessStep()
    object StepStartF : ProcessStep()
    object StepStartG : ProcessStep()
    object StepStartH : ProcessStep()
}
