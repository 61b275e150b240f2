/*
 * Holds optional offer, offer-group and action-URL targets, all defaulting to null; conditional
 * display needs an offer or group id.
 */
package de.belnoza.services.fcm.dtos

import unnamed.alc

data class TargetSpec(

        @alc(a = "offer_id") val offer_id: String? = null,
        @alc(a = "offer_group_id") val offer_group_id: String? = null,
        @alc(a = "action_url") val action_url: String? = null)
