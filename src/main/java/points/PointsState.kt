/*
 * Defines the four states that getState emits. Loading and ShowPoints carry config, account and
 * statement data, LoginRequired carries the config and a LoginError, and Unavailable carries
 * nothing.
 */
package points

import app.model.PointsAccount
import app.model.PointsAccountStatement
import app.model.PointsConfig
import sync.SyncedData

sealed class PointsState {
  data class Loading(
    val syncedStatement: SyncedData<PointsConfig>,
    val status: LoadingStatus,
    val syncedAccount: SyncedData<PointsAccount>
  ) : PointsState() {
    /**
     * Each toString here returns a fixed label instead of the generated one, so logs show the kind
     * of state but not the synced data.
     */
    override fun toString(): String {
      return "PointsState: show loading"
    }
  }

  data class ShowPoints(
    val statementResource: SyncedData<PointsConfig>,
    val syncedAccount: SyncedData<PointsAccount>?,
    val syncedStatement: PointsAccountStatement,
  ) : PointsState() {
    override fun toString(): String {
      return "PointsState: show points"
    }
  }

  data class LoginRequired(
    val syncedStatement: SyncedData<PointsConfig>,
    val loginError: LoginError,
  ) : PointsState() {
    override fun toString(): String {
      return "PointsState: show login $loginError"
    }
  }
  object Unavailable : PointsState() {
    override fun toString(): String {
      return "PointsState: not available"
    }
  }
}
