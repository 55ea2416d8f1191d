package com.solnevik.tomato.base

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider

/**
 * A screen with its own view model, of the class providerVMClass() gives.
 */
abstract class BaseViewModelActivity<VM : BaseViewModel> : BaseActivity() {

    var viewModel: VM? = null

    abstract fun providerVMClass(): Class<VM>?

    override fun onCreate(savedInstanceState: Bundle?) {
        // Made before super.onCreate, so the base class's setup can already use viewModel.
        providerVMClass()?.let { viewModel = ViewModelProvider(this).get(it) }
        super.onCreate(savedInstanceState)
    }
}
