/*
 * Selects which pull ends a PullListView has; hasHeader and hasFooter are true for BOTH and for
 * the matching ONLY mode.
 */
package com.dalvinix.core.view;

public enum PullMode {

	NORMAL(0),
	BOTH(1),
	ONLY_HEADER(2),
	ONLY_FOOTER(3);

	private int code;

	private PullMode(int code) {
		this.code = code;
	}

	final boolean hasHeader() {
		return this == BOTH || this == ONLY_HEADER;
	}

	final boolean hasFooter() {
		return this == BOTH || this == ONLY_FOOTER;
	}
}
