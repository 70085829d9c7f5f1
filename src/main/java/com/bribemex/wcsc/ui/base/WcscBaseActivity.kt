package com.bribemex.wcsc.ui.base

import android.os.Bundle
import cn.syvonia.component.common.base.BaseActivity
import com.bribemex.wcsc.BaseAppApplication
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * app 的 activity 父类：登记到应用的 activity 列表，有 [Subscribe] 方法的注册到 EventBus。
 *
 * The view cache that the subclasses override (`_$_findCachedViewById`, `_$_clearFindViewByIdCache`)
 * is generated into this class by the Kotlin Android Extensions plugin, as for every Kotlin activity.
 */
abstract class WcscBaseActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BaseAppApplication.getInstance().addActivity(this)
        // EventBus throws on register for a class without @Subscribe methods, so only those that
        // have one are registered.
        if (hasSubscriberMethod()) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        BaseAppApplication.getInstance().removeActivity(this)
        super.onDestroy()
    }

    private fun hasSubscriberMethod(): Boolean =
            generateSequence<Class<*>>(javaClass) { it.superclass }
                    .takeWhile { it != WcscBaseActivity::class.java }
                    .any { clazz -> clazz.declaredMethods.any { it.isAnnotationPresent(Subscribe::class.java) } }
}
