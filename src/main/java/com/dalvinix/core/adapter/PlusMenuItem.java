/*
 * One plus menu entry: an icon drawable id and a display label, plus a fixed reference to the
 * adapter that created it.
 */
package com.dalvinix.core.adapter;

public final class PlusMenuItem {
	private int iconRes;
	private String label;
	
	final PlusMenuAdapter adapter;
	
	public PlusMenuItem(PlusMenuAdapter adapter) {
		this.adapter = adapter;
	}
	
	public int getIconRes() {
		return iconRes;
	}

	public void setIconRes(int iconRes) {
		this.iconRes = iconRes;
	}
	
	public void setLabel(String label) {
		this.label = label;
	}
	
	public String getLabel() {
		return label;
	}
}
