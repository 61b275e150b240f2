package de.belnoza.belnoza.feature.dev.ui

import android.os.Bundle
import app.base.BaseActivity
import di.factory.FactoryHelper
import di.provider.DependencyProvider
import di.provider.SharedHolder

class DevDesignActivity : BaseActivity() {

    override fun inject() {
        val provider = SharedHolder.instance as DependencyProvider
        lockService = FactoryHelper.lazy(provider.provider)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Finishes straight after creation, so this screen never stays visible.
        finish()
    }
}
