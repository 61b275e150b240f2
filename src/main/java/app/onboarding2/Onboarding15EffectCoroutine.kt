package app.onboarding2

import app.util2.j4_2

// Launched effect of the Onboarding15 screen.
internal suspend fun onboarding15Effect(state: j4_2) {
    // Suspends the effect's coroutine until state.c() returns.
    state.c()
}
