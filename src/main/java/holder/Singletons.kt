package holder

interface Singletons {

    /** Holds the shared [Singletons] instance. */
    class Holder {
        companion object {
            /**
             * Stays null until assigned, so readers must handle the unset case.
             */
            var instance: Singletons? = null
        }
    }
}
