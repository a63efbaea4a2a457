/*
 * Implements the a_2 logging interface by sending both a overloads, with and without a Throwable,
 * to LogUtils.d under the activity's class name.
 */
package com.dalvinix.core.activity;

import com.dalvinix.core.utils.LogUtils;

/**注册小米推送用到的日志*/
final class PushLogger implements com.xiaomi.a.a.b.a_2 {
    final AppInterfaceActivity activity;

    PushLogger(AppInterfaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String content) {
        LogUtils.d(activity.className, content);
    }

    @Override
    public void a(String content, Throwable t) {
        LogUtils.d(activity.className, content, t);
    }
}
