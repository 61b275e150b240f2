package de.belnoza.belnoza

import android.content.Context
import app.glide.GlideModuleBase
import app.http.HttpCall
import app.http.HttpClient
import app.inject.FactoryHelper
import app.inject.Provider2
import app.injection.AppComponent
import app.injection.ComponentRegistry
import com.bumptech.glide.Glide
import app.injection.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader

/**
 * Makes Glide fetch images through the app's shared HTTP client.
 */
class BelnozaGlideModule : GlideModuleBase() {
    lateinit var okHttpClient: Provider2<HttpClient>

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // Reads ComponentRegistry.instance, so Glide must not register components before
        // BelnozaApplication.onCreate has set it. The cast throws if that instance is not an
        // AppComponent.
        okHttpClient = FactoryHelper.lazy((ComponentRegistry.instance as AppComponent).okHttpClientProvider)
        // get() runs right away, and the client must also be an HttpCall.Factory or the cast
        // throws.
        registry.l(
                OkHttpUrlLoader.Factory(okHttpClient.get() as HttpCall.Factory))
    }
}
