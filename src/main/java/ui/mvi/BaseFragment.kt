/*
 * Makes the fragment a CoroutineScope on Dispatchers.Default, whose Job is cancelled in onDestroy
 * so that coroutines launched from the fragment stop with it.
 */
package ui.mvi

import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

abstract class BaseFragment : Fragment(), CoroutineScope {
    private val scope = Job()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + scope

    override fun onCreate(savedInstanceState: Bundle?) {
        initViews()
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // A cancelled Job stays cancelled, so anything launched after this is cancelled at once.
        scope.cancel()
        super.onDestroy()
    }

    abstract fun initViews()
}
