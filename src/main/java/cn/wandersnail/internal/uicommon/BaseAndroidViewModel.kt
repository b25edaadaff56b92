package cn.wandersnail.internal.uicommon

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.DefaultLifecycleObserver

/**
 * 页面的ViewModel基类。页面把它加为自己生命周期的观察者（lifecycle.addObserver），子类重写
 * onCreate/onResume/onPause/onDestroy(owner) 跟随页面的状态
 */
open class BaseAndroidViewModel(application: Application) : AndroidViewModel(application), DefaultLifecycleObserver
