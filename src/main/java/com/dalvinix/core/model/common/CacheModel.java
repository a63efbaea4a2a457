/*
 * Abstract base that gives models one fullInfo flag, false until setFullInfo sets it.
 */
package com.dalvinix.core.model.common;

public abstract class CacheModel {

    private boolean isFullInfo;

    public boolean isFullInfo() {
        return isFullInfo;
    }

    public void setFullInfo(boolean isFullInfo) {
        this.isFullInfo = isFullInfo;
    }

}
