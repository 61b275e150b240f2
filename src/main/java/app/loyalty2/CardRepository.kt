/*
 * Exposes the current session, user, settings and location, and looks up card details for a
 * HuaweiDevice.
 */
package app.loyalty2

import details.CardDetails
import app.transfer.HuaweiDevice
import model.Location
import model.Settings
import model.User
import session.Session

interface CardRepository {
    val session: Session
    val user: User
    fun getCardDetails(device: HuaweiDevice): CardDetails
    val settings: Settings
    val location: Location
}
