package com.elvalia.croppylib.util.delegate

import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

/**
 * Inflates the fragment's data-binding layout on first use, with the fragment's own inflater.
 */
fun <T : ViewDataBinding> Fragment.inflate(@LayoutRes layoutRes: Int): Lazy<T> = lazy {
    DataBindingUtil.inflate<T>(layoutInflater, layoutRes, null, false, DataBindingUtil.getDefaultComponent())
}
