/*
 * Pull modes Gson reads from a push's "mode" field; the JSON names differ from the constant names.
 */
package de.belnoza.services.push.legacy.dtos

import com.google.gson.annotations.SerializedName

enum class Mode {
    @SerializedName(value = "none")
    NONE,

    @SerializedName(value = "full_sync")
    FULL_SYNC,

    @SerializedName(value = "urls_only")
    URLS_ONLY;
}
