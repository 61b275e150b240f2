/*
 * Builds the API client for the SDK, picking a demo client when the token is a demo token.
 * Otherwise it builds one service from the token provider, base URL and certificate pins, and
 * shares it among the authorized, upload, media, service and lambda APIs that make up the real
 * client.
 */
package com.ixsafen.android.sdk.capture.utils

import com.google.gson.Gson
import com.ixsafen.android.sdk.capture.IxsafenConfig
import com.ixsafen.api.client.AuthorizedApi
import com.ixsafen.api.client.AuthorizedRequestFactory
import com.ixsafen.api.client.LambdaBase
import com.ixsafen.api.client.MediaApi
import com.ixsafen.api.client.MediaRequestFactory
import com.ixsafen.api.client.IxsafenAPI
import com.ixsafen.api.client.IxsafenApiImpl
import com.ixsafen.api.client.IxsafenServiceBuilder
import com.ixsafen.api.client.ServiceApi
import com.ixsafen.api.client.UploadApi
import com.ixsafen.api.client.UploadRequestFactory
import com.ixsafen.api.client.token.TokenProvider

import demo.DemoOnfidoAPI

import md0.v_2

import n0.d_2

object IxsafenApiUtil {
    @JvmStatic
    fun createIxsafenApiClient(tokenProvider: TokenProvider, ixsafenConfig: IxsafenConfig): IxsafenAPI {
        val url = ixsafenConfig.baseUrl
        val pins = ixsafenConfig.apiCertificatePinningPKHashes
        // The token is read once here, only to choose between demo and real and to supply a
        // fallback base URL; the API objects below receive the provider itself.
        val token = tokenProvider.provideToken()
        return when (token.isDemo) {
            true -> DemoOnfidoAPI()
            false -> {
                val httpClient = AuthorizedRequestFactory(v_2.a_2())
                // A configured baseUrl takes priority over the token's; for example, a null config
                // URL makes the service use token.baseUrl.
                val service = IxsafenServiceBuilder(
                    tokenProvider,
                    url ?: token.baseUrl,
                    pins
                )
                    .build()
                val gsonConverterFactory = d_2(Gson())
                val authorizedApi = AuthorizedApi(tokenProvider, service, httpClient)
                val uploadApi = UploadApi(service, UploadRequestFactory(v_2.a_2()))
                val mediaApi = MediaApi(service, MediaRequestFactory(v_2.a_2()))
                val serviceApi = ServiceApi(service)
                v_2.a_2()
                val lambdaBase = LambdaBase(service)
                IxsafenApiImpl(
                    authorizedApi,
                    uploadApi,
                    mediaApi,
                    serviceApi,
                    lambdaBase,
                    gsonConverterFactory
                )
            }
        }
    }
}
