/*
 * Display rules for a notification, read from the lowercase JSON names in SerializedName;
 * PushMessage.isValid checks them.
 */
package de.belnoza.services.push.legacy.dtos

import com.google.gson.annotations.SerializedName

enum class DisplayCondition {
    @SerializedName(value = "if_unread")
    IF_UNREAD,

    @SerializedName(value = "if_visible")
    IF_VISIBLE,

    @SerializedName(value = "always")
    ALWAYS,

    @SerializedName(value = "never")
    NEVER;
}
