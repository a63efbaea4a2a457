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
        // Without an SD card, neither the wish cache nor the databases are initialised here.
        if (MainActivity.checkSdCard(activity)) {
            WishCache.getInstance().initCache();
            if (activity.autoLogin) {
                // 初始化数据库
                UserDbOperator.getInstance();
                // Each getInstance call is made only to create the singleton. Its return value is
                // unused.
                ForumDBOperator.getInstance();
                MessageDBOperator.getInstance();
                // The auto-login starts at once only when this launch is not a version upgrade;
                // otherwise it waits for the guide pages' last button.
                if (!activity.isVersionUpgrade) {
                    MainActivity.scheduleSplashRunnable(activity);
                }
            }

        }
    }

}
