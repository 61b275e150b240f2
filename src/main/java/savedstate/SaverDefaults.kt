package savedstate

import app.units.r3_2

object SaverDefaults {
    /**
     * Its lambda always returns null, whatever it is given.
     */
    val nullSaver = r3_2<Any, Any?> { null }
}
