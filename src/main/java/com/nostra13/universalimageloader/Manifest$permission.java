/*
 * Holds two permission name strings as public constants, so other code can refer to them instead
 * of repeating literals.
 */
package com.nostra13.universalimageloader;

public final class Manifest$permission {
    
    /** 百度定位服务api */
    public static final String BAIDU_LOCATION_SERVICE = "android.permission.BAIDU_LOCATION_SERVICE";
    
    /** 小米推送接收权限处理 */
    public static final String MIPUSH_RECEIVE = "com.dalvinix.core.permission.MIPUSH_RECEIVE";
}
