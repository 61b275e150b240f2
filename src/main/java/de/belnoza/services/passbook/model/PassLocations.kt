/*
 * An ArrayList of PassLocation whose remove override only delegates to ArrayList.
 */
package de.belnoza.services.passbook.model

import java.util.ArrayList

class PassLocations : ArrayList<PassLocation>() {

    override fun remove(element: PassLocation): Boolean {
        return super.remove(element)
    }

}
