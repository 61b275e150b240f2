package app.settings3

import android.content.Context
import debug.testdata.BenchmarkAppConfig

/**
 * Provides the bindings of the core component that are not built from a constructor.
 */
class CoreModule {

    fun provideContext(context: Context): Context = context.applicationContext ?: context

    fun provideBenchmarkAppConfig(benchmarkAppConfig: BenchmarkAppConfig): BenchmarkAppConfig =
        benchmarkAppConfig
}
