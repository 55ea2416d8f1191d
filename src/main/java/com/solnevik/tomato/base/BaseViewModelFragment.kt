package com.solnevik.tomato.base

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider

/**
 * A fragment with its own view model, of the class providerVMClass() gives.
 */
abstract class BaseViewModelFragment<VM : BaseViewModel> : BaseFragment() {

    var viewModel: VM? = null

    /**
     * Holds the concrete subclass's simple name, not this base class's.
     */
    @JvmField
    val TAG: String = javaClass.simpleName

    abstract fun providerVMClass(): Class<VM>?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Unlike the activity, the view model is made after super.onCreate; viewModel is null
        // until then.
        providerVMClass()?.let { viewModel = ViewModelProvider(this).get(it) }
    }
}
