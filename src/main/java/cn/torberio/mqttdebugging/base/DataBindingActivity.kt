package cn.torberio.mqttdebugging.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import cn.wandersnail.internal.uicommon.BaseAndroidViewModel

/**
 * An activity bound to a data binding layout and a view model. The view model follows this
 * activity's lifecycle, and the binding's LiveData expressions observe with this activity as owner.
 */
abstract class DataBindingActivity<VM : BaseAndroidViewModel, VB : ViewDataBinding> : AppCompatActivity() {
    lateinit var binding: VB
    lateinit var viewModel: VM

    abstract fun getViewModelClass(): Class<VM>

    abstract fun getViewBindingClass(): Class<VB>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(application))
            .get(getViewModelClass())
        binding = inflateBinding(getViewBindingClass(), layoutInflater)
        binding.lifecycleOwner = this
        setContentView(binding.root)
        lifecycle.addObserver(viewModel)
    }
}
