/*
 * Checks that SyncStateFilter passes a SyncState only once both up and down have finished, Failed
 * counting as finished just like Done, and holds it while either direction is Syncing or Pending.
 */
package app.push2

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import sync2.SyncState
import sync2.SyncStatus

class SyncStateFilterTest {

    @Test
    fun passesOnceBothDirectionsFinishedEvenIfFailed() {
        assertTrue(SyncStateFilter.test(SyncState(up = SyncStatus.Done, down = SyncStatus.Failed)))
        assertTrue(SyncStateFilter.test(SyncState(up = SyncStatus.Failed, down = SyncStatus.Done)))
    }

    @Test
    fun holdsWhileEitherDirectionIsUnfinished() {
        assertFalse(SyncStateFilter.test(SyncState(up = SyncStatus.Syncing, down = SyncStatus.Done)))
        assertFalse(SyncStateFilter.test(SyncState(up = SyncStatus.Done, down = SyncStatus.Pending)))
    }
}
