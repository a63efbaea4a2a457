/*
 * Carries out one wish sync for WishCache.syncWithServer. run passes the local wish version time
 * to getNewWishes and the local time version to checkResponse, and keeps both responses in fields.
 * after then writes each response into WishCache only when its code is 0 and it holds data. It
 * then stamps the last sync time in UserSession and notifies the callback. after relies on run
 * having filled wishList and timeList; a null there would throw.
 */
package com.dalvinix.core.media;

import android.os.Bundle;

import com.dalvinix.core.UserSession;
import com.dalvinix.core.api.WishApi;
import com.dalvinix.core.im.messaging.ServerTimeManager;
import com.dalvinix.core.model.WishDocument;
import com.dalvinix.core.model.common.WishList;
import com.dalvinix.core.model.common.WishTime;
import com.dalvinix.core.model.common.WishTimeList;
import com.dalvinix.core.utils.Task;

import java.util.Iterator;

import org.dom4j.Element;

final class SyncTask extends Task {

    final WishCache cache;
    final SyncCallback callback;

    WishList wishList;
    WishTimeList timeList;

    SyncTask(WishCache cache, SyncCallback callback) {
        this.cache = cache;
        this.callback = callback;
    }

    @Override
        public String run(Bundle... args) {

        wishList = (WishList) WishApi.getInstance().getNewWishes(WishCache.getWishVersionTime());

        // 读取本地意向时间数据的版本
        String versionTime;
        // The time version sits on the record whose timeId is '0', and only its versionTime is
        // used; '0' is sent when that record is absent.
        Iterator<?> iterator = WishDocument.getInstance().getWishTimeDocument().selectSingleNode("/RECORDS")
                .selectNodes("RECORD[@timeId='0']").iterator();
        if (iterator.hasNext()) {
            Element timeNode = (Element) iterator.next();
            WishTime wishTime = new WishTime();
            wishTime.setTimeId(timeNode.attributeValue("timeId"));
            wishTime.setTimeName(timeNode.attributeValue("timeName"));
            wishTime.setKind(timeNode.attributeValue("kind"));
            wishTime.setOrder(timeNode.attributeValue("order"));
            wishTime.setVersionTime(timeNode.attributeValue("versionTime"));
            versionTime = String.valueOf(wishTime.getVersionTime());
        } else {
            versionTime = "0";
        }
        timeList = (WishTimeList) WishApi.getInstance().checkResponse(versionTime);
        return wishList.getMessage();
    }

    @Override
        public void after(String result) {
        if (wishList.getCode() == 0 && wishList.getData() != null && wishList.getData().size() > 0) {
            cache.saveWishes(wishList);
            cache.saveWishVerbs(wishList);
        }
        if (timeList.getCode() == 0 && timeList.getData() != null && timeList.getData().size() > 0) {
            cache.saveWishTimes(timeList);
        }

        // The sync time is stored even when nothing was saved, so syncWithServer skips later
        // attempts until the day of month changes.
        UserSession.getInstance().setLastWishSyncTime(ServerTimeManager.getInstance().currentTimeMillis());
        callback.onFinished();
    }
}
