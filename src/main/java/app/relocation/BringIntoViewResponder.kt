/*
 * Handles a bring-into-view request at the given coordinates and reads the target rectangle lazily
 * from rectProvider.
 */
package app.relocation

import c2.v_2
import o1.d_2

public interface BringIntoViewResponder {
    public abstract suspend fun onBringIntoView(coordinates: v_2, rectProvider: Function0<d_2?>)
}
