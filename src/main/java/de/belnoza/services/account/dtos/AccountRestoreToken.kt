package de.belnoza.services.account.dtos

import unnamed.alc

data class AccountRestoreToken(
        @alc(a = "restore_token") private val restoreToken: String
) {

    override fun toString(): String {
        return restoreToken
    }

    /**
     * For token abc this gives "BelnozaRestoreToken abc", with no encoding applied.
     */
    fun toBasicAuth(): String {
        return "BelnozaRestoreToken $restoreToken"
    }

}
