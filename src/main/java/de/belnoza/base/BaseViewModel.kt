/*
 * Base view model that holds UI state and one-off UI actions as LiveData. It also serves as a
 * coroutine scope on the main dispatcher, whose job is cancelled in onCleared. The post variants
 * may be called from any thread, while the MainThread variants set the value at once and must run
 * on the main thread.
 */
package de.belnoza.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

import kotlin.coroutines.CoroutineContext

abstract class BaseViewModel<UA: UiAction, US: UiState> : ViewModel(), CoroutineScope {

    /** coroutine dispatch job */
    private val job : Job by lazy { Job() }
    override val coroutineContext: CoroutineContext get() = job + Dispatchers.Main

    private val _uiAction = MediatorLiveData<UA>()
    private val _uiState = MediatorLiveData<US>()

    val uiState : LiveData<US> = _uiState
    val uiAction : LiveData<UA> = _uiAction

    fun setState(state: US) = _uiState.postValue(state)
    fun setStateMainThread(state: US) = _uiState.setValue(state)

    fun setAction(action: UA) = _uiAction.postValue(action)
    fun setActionMainThread(action: UA) = _uiAction.setValue(action)

    protected fun addStateFeed(feed : LiveData<US>) {
        // Null values from a feed are skipped, so the last state stays in place.
        _uiState.addSource(feed) { _uiState.setValue(it ?: return@addSource) }
    }

    abstract protected fun observe()

    override fun onCleared() {
        super.onCleared()
        job.cancel()
    }
}
