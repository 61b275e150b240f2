package app.text.spans

/** Replaces zero with the smallest positive float; other values are returned unchanged. */
fun Float.avoidZero(): Float = if (this == 0f) Float.MIN_VALUE else this
