package common

import app.hint.HintStyle

/** A hint's name. */
data class HintName(val value: String)

/** A named hint in one of the hint style variants. */
data class HintSpec(val name: HintName, val variant: HintStyle.Variant)
