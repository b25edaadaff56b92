package cn.torberio.mqttdebugging.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import cn.wandersnail.internal.uicommon.BaseAndroidViewModel

/**
 * A fragment bound to a data binding layout and a view model; both are ready before
 * onViewCreated. The view model follows the fragment's lifecycle.
 */
abstract class DataBindingFragment<VM : BaseAndroidViewModel, VB : ViewDataBinding> : Fragment() {
    lateinit var binding: VB
    lateinit var viewModel: VM

    abstract fun getViewModelClass(): Class<VM>

    abstract fun getViewBindingClass(): Class<VB>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application))
            .get(getViewModelClass())
        @Suppress("UNCHECKED_CAST")
        binding = getViewBindingClass().getMethod(
            "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
        ).invoke(null, inflater, container, false) as VB
        binding.lifecycleOwner = viewLifecycleOwner
        lifecycle.addObserver(viewModel)
        return binding.root
    }
}
