/*
 * Fetches the SDK configuration by passing the call straight through to the API service's
 * getSDKConfig.
 */
package com.ixsafen.android.sdk.capture.config

import com.ixsafen.android.sdk.capture.network.IxsafenApiService
import com.ixsafen.api.client.data.SdkConfiguration
import io.reactivex.Single

internal open class SDKConfigRepository(
        private val ixsafenAPI: IxsafenApiService,
) {
    open fun get(): Single<SdkConfiguration> = ixsafenAPI.getSDKConfig()
}
