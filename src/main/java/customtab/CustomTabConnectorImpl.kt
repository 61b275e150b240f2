/*
 * Binds to a browser's custom tabs service for one short use. It picks a package, binds, runs a
 * transform on the connected client, unbinds, and resumes the suspended caller with the
 * transform's result. connect hands the client back unchanged, while warmUp asks the browser to
 * warm up and discards the answer. One AtomicBoolean per bind is shared by the connected callback
 * and the cancellation handler, so only the first of them actually unbinds. Null comes back when
 * no package offers the service or the bind fails.
 */
package customtab

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.RemoteException
import android.util.Log
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsService
import androidx.browser.customtabs.CustomTabsServiceConnection
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import app.logging.Logger2

class CustomTabConnectorImpl(private val context: Context) : CustomTabConnector {

	override suspend fun connect(): CustomTabsClient? =
		bindCustomTabService(context, ClientPassthrough)

	/**
	 * The Boolean from WarmUpCallback is dropped, so callers cannot tell whether warm-up was
	 * accepted.
	 */
	override suspend fun warmUp() {
		bindCustomTabService(context, WarmUpCallback)
	}

	/**
	 * Adapts two lambdas to service connection callbacks; it passes itself to onConnected so the
	 * caller can unbind exactly this connection.
	 */
	private class CustomTabServiceConnection(
		private val onConnected: (CustomTabsClient, CustomTabServiceConnection) -> Unit, // client and this
		onDisconnected: () -> Unit
	) : CustomTabsServiceConnection() {

		/**
		 * The connected callback is held strongly; the disconnected callback is only weakly
		 * referenced, and once collected its event is dropped by the ?.invoke call below.
		 */
		private val onDisconnectedRef = WeakReference(onDisconnected)

		override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {
			onConnected.invoke(client, this)
		}

		/**
		 * Delegates to the base class handling, then only logs.
		 */
		override fun onNullBinding(name: ComponentName) {
			super.onNullBinding(name)
			Logger2.info("CustomTabBrowserService::onNullBinding")
		}

		override fun onServiceDisconnected(name: ComponentName) {
			onDisconnectedRef.get()?.invoke()
		}
	}

	companion object {

		/**
		 * Fallback service packages, tried after the default VIEW handler when one resolves.
		 */
		private val chromePackages = listOf("com.android.chrome")

		/**
		 * Binds to a custom tab service, hands the connected client to [transform] and unbinds again
		 *
		 * Note: this returns null if no package offers a custom tabs service or binding fails
		 */
		@Suppress("SameParameterValue")
		private suspend fun <T> bindCustomTabService(
			context: Context,
			transform: (CustomTabsClient) -> T
		): T? = suspendCancellableCoroutine {
			val packageManager = context.packageManager

			var packagesSupportingCustomTabs: MutableList<String> =
				if (chromePackages == null) ArrayList() else chromePackages.toMutableList()

			// Get default VIEW intent handler.
			val activityIntent = Intent(Intent.ACTION_VIEW, Uri.parse("http://"))
			// Flags 0 asks for the activity that would handle a plain web link, which is used as
			// the preferred browser.
			val defaultViewHandlerInfo = packageManager.resolveActivity(activityIntent, 0)
			if (defaultViewHandlerInfo != null) {
				val defaultViewHandlerPackageName =
					defaultViewHandlerInfo.activityInfo.packageName

				// The default handler comes first, followed by chromePackages
				packagesSupportingCustomTabs = ArrayList(packagesSupportingCustomTabs.size + 1)
				packagesSupportingCustomTabs.add(defaultViewHandlerPackageName)
				packagesSupportingCustomTabs.addAll(chromePackages)
			}

			// Pick the first package that offers a custom tabs service.
			val serviceIntent = Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION)
			// The same intent is re-targeted to each candidate in turn; a non-null resolveService
			// means that package declares the custom tabs service.
			val serviceBrowserPackage = packagesSupportingCustomTabs.firstOrNull { packageName ->
				serviceIntent.setPackage(packageName)
				packageManager.resolveService(serviceIntent, 0) != null
			}

			// From Android 11, package visibility rules can hide these services unless the
			// manifest declares queries, hence the extra hint on those versions.
			if (serviceBrowserPackage == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
				Log.w(
					"CustomTabsClient", "Unable to find any Custom Tabs packages, you may need to" +
							" add a <queries> element to your manifest. See the docs for" +
							" CustomTabsClient#getPackageName."
				)
			}

			if (serviceBrowserPackage == null) {
				it.resume(null)
				return@suspendCancellableCoroutine
			}

			val atomicBoolean = AtomicBoolean(false) // true if the service was unbound from

			// Only the first call flips the flag and unbinds; later calls just log, so the
			// connected path and cancellation cannot unbind twice.
			val unbindServiceSafe: (CustomTabServiceConnection) -> Unit = { connection ->
				if (atomicBoolean.compareAndSet(false, true)) {
					Logger2.info("CustomTabBrowserService::unbindServiceSafe -> unbinding")
					context.unbindService(connection)
				} else {
					Logger2.warn("CustomTabBrowserService::unbindServiceSafe -> unbinding aborted (double unbind prevented)")
				}
			}

			// The transform runs while still bound, then the connection is unbound before
			// resuming. A client returned by connect therefore reaches the caller after its
			// connection is already released.
			val onConnected = { client: CustomTabsClient, connection: CustomTabServiceConnection ->
				val result = transform(client)

				Logger2.info("CustomTabBrowserService::onConnected")
				unbindServiceSafe(connection)
				it.resume(result)

				Unit
			}

			// Disconnection is only logged and never resumes or unbinds.
			val onDisconnected: () -> Unit = DisconnectCallback

			val connection = CustomTabServiceConnection(
				onConnected = onConnected,
				onDisconnected = onDisconnected
			)

			val bindResult = CustomTabsClient.bindCustomTabsService(
				context, serviceBrowserPackage, connection
			)

			Logger2.info("CustomTabBrowserService::connectedToCustomTabService bindCustomTabService done $bindResult")

			// A failed bind resumes with null at once and registers no cancellation handler, since
			// nothing is bound.
			if (!bindResult) {
				Logger2.info("CustomTabBrowserService::connectedToCustomTabService -> resumed because not bound")
				it.resume(null)
			} else {
				// Cancelling before the connection arrives unbinds here; cancelling later finds
				// the flag already set and only logs.
				it.invokeOnCancellation {
					Logger2.info("CustomTabBrowserService::invokeOnCancellation -> unbindService")
					unbindServiceSafe(connection)
				}
			}
		}
	}

	private object DisconnectCallback : () -> Unit {
		override fun invoke() {
			Logger2.info("CustomTabBrowserService::onServiceDisconnected")
		}
	}

	private object ClientPassthrough : (CustomTabsClient) -> CustomTabsClient {
		override fun invoke(client: CustomTabsClient): CustomTabsClient =
			client
	}

	/**
	 * Reports whether the browser accepted warmup with flags 0, treating a RemoteException as
	 * false.
	 */
	private object WarmUpCallback : (CustomTabsClient) -> Boolean {
		override fun invoke(client: CustomTabsClient): Boolean =
			try {
				client.warmup(0L)
			} catch (cause: RemoteException) {
				false
			}
	}
}
