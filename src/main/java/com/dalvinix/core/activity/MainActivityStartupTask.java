package com.dalvinix.core.activity;

import com.dalvinix.core.cache.ForumDBOperator;
import com.dalvinix.core.cache.MessageDBOperator;
import com.dalvinix.core.cache.UserDbOperator;
import com.dalvinix.core.media.WishCache;

final class MainActivityStartupTask implements Runnable {

    final MainActivity activity;

    MainActivityStartupTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Without network access, neither the wish cache nor the databases are initialised here.
        if (activity.networkAccess()) {
            WishCache.getInstance().initCache();
            if (activity.showGuidePages) {
                // 初始化数据库
                UserDbOperator.getInstance();
                // Each getInstance call is made only to create the singleton. Its return value is
                // unused.
                ForumDBOperator.getInstance();
                MessageDBOperator.getInstance();
                // The guide auto-scrolls only when this launch is not a version upgrade.
                if (!activity.isVersionUpgrade) {
                    activity.autoScroll();
                }
            }

        }
    }

}
