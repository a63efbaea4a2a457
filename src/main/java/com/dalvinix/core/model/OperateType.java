/*
 * Message operations, each paired with a display label read through getText.
 */
package com.dalvinix.core.model;

public enum OperateType {
	COPY("复制"), DELETE("删除"), FORWARD("转发"), RESEND("重发"), HIDE("隐藏");
	private OperateType(String text) {
		this.text = text;
	}

	String text;

	public final String getText() {
		return text;
	}
}
