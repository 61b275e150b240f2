/*
 * Pull modes a push message can request, each mapped by Gson from its lowercase JSON name.
 */
package de.belnoza.belnoza.library.services.push.legacy.dtos

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
enum class Mode {

    @SerializedName("none")
    NONE,
    @SerializedName("full_sync")
    FULL_SYNC,
    @SerializedName("urls_only")
    URLS_ONLY
}
