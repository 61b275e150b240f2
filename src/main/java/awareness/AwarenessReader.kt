package awareness

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import androidx.appcompat.widget.m_2
import app.geofence.FenceIdentity
import app.geofence.FenceValue
import app.geofence.Location2
import async.AppLogger
import async.await
import com.google.android.gms.internal.contextmanager.i_2
import com.google.android.gms.internal.contextmanager.zzbm
import qc.e_2
import api.client.n_2
import app.util6.g_2
import app.util6.h_2
import app.util6.x_2

class AwarenessReader(val context: Context) {
  val locationClient: e_2

  init {
    // Static field read kept for its class initialization side effect
    uc.a_2.a
    locationClient = e_2(context, null, e_2.k, wb.a_2.c_2.T, wb.d_2.a_2.c)
  }

  /**
   * The caller must hold location permission. A missing permission is caught below and yields
   * null.
   */
  @SuppressLint("MissingPermission")
  suspend fun getCurrentLocation(): Location2? = try {
    val lastLocationCall = n_2.a_2<Any, Location>()
    lastLocationCall.b = true
    lastLocationCall.a = qc.c_2.a
    lastLocationCall.d = 2414
    val task = locationClient.d(0, lastLocationCall.a())
    val location = task.await()
    if (location != null) Location2(location.latitude, location.longitude) else null
  } catch (e: wb.b_2) {
    val statusCode = e.a.a
    // Status 17 is logged through every logger as unsupported, not reported as an error.
    if (statusCode == 17) {
      for (logger in AppLogger.loggers) {
        logger.log(5, "could not get last location because not supported by device", null)
      }
    } else {
      AppLogger.error("get last location failed with play service ApiException $statusCode", e)
    }
    null
  } catch (e: Exception) {
    AppLogger.error("get last location failed with unexpected exception", e)
    null
  }


  suspend fun readDeployedFences(): List<Pair<FenceIdentity, FenceValue>> {
    val fenceClient = rb.a_2.a(context)
    val request = zzbm()
    val apiManager = fenceClient.h
    val queryCall = i_2(apiManager, request)
    apiManager.b.c(0, queryCall)
    val response = sb.a_2()
    val deployedFences = g_2.a(queryCall, x_2(response)).await()
    val fenceStateMap = (deployedFences.a as sb.b_2).M0()
    h_2.i(fenceStateMap)
    // Gives one pair per key from F(), in that order.
    return fenceStateMap.F()
        .map { fenceKey ->
          val fenceStates = (deployedFences.a as sb.b_2).M0()
          h_2.i(fenceStates)
          // Every key listed by F() is expected to resolve in A(). A missing entry throws here.
          val fenceValue = fenceStates.A(fenceKey)!!

          val fenceIdentity = m_2.y(fenceKey)
          val fenceValueData = m_2.x(fenceValue.a)

          fenceIdentity to fenceValueData
        }
  }
}
