/*
 * Declares a contract that accepts push payloads as string maps and returns push-token-related
 * values.
 */
package app.push

import model.PushTokenPair

interface PushHandler {
    fun handlePayload(payload: Map<String, String>)
    fun observeTokenRegistration(): l50.t_2
    fun getPushTokenFeed(): x40.f_2<PushTokenPair>
}
