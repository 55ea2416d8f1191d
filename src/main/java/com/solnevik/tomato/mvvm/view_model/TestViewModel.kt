/*
 * A view model adding nothing to BaseViewModel: no state and no methods.
 */
package com.solnevik.tomato.mvvm.view_model

import com.solnevik.tomato.base.BaseViewModel

class TestViewModel : BaseViewModel()
