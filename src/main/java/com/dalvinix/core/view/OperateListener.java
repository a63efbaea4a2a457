package com.dalvinix.core.view;

import com.dalvinix.core.model.OperateType;

/**
 * 操作项选择监听
 */
public interface OperateListener {

	/** 选中某个操作, data为OperatePopup.obtain传入的操作对象 **/
	void onOperate(OperateType operateType, Object data);

}
