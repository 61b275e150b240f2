/*
 * Lists when a push notification is shown; @SerializedName maps each lowercase JSON string to its
 * constant.
 */
package de.belnoza.belnoza.library.services.push.legacy.dtos

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
enum class DisplayCondition {

    @SerializedName("if_unread")
    IF_UNREAD,
    @SerializedName("if_visible")
    IF_VISIBLE,
    @SerializedName("always")
    ALWAYS,
    @SerializedName("never")
    NEVER
}
