package pelrevex

/**
 * Every check suspends, so implementations may read state from storage.
 */
interface PelreVexState
{
	suspend fun isEnabled(): Boolean
	suspend fun isCompleted(): Boolean
	suspend fun isDismissed(): Boolean
	suspend fun isShown(): Boolean

	suspend fun clear()
}
