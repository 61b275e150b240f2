/*
 * Contract for watching a hint's cooldown state and recording each dismissal.
 */
package actionhint

import io.reactivex.rxjava3.core.Flowable

interface ActionHintStore {
    fun observeCooldown(): Flowable<Boolean>
    fun recordDismiss()
}
