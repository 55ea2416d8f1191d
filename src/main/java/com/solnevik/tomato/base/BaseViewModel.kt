package com.solnevik.tomato.base

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solnevik.tomato.utils.SingleLiveEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

open class BaseViewModel : ViewModel(),LifecycleObserver {

    private val errorEvent by lazy { SingleLiveEvent<Exception>() }
    private val finallyEvent by lazy { SingleLiveEvent<Int>() }

    fun launchUI(block: suspend CoroutineScope.() -> Unit): Job {

        return viewModelScope.launch {
            try {
                // After 30 seconds withTimeout throws TimeoutCancellationException, an Exception,
                // so the catch below posts it as an error.
                withTimeout(30 * 1000) { block() }
            } catch (e: Exception) {
                // Assigning value directly is allowed here because viewModelScope runs on the main
                // thread. A cancelled job (not a timeout) is no error.
                if (isActive) errorEvent.value = e
            } finally {
                // Signals that the block has completed, whether it succeeded or failed
                finallyEvent.value = 200
            }
        }

    }

    fun getError(): LiveData<Exception> = errorEvent
    fun getFinally(): LiveData<Int> = finallyEvent
}
