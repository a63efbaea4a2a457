package com.dalvinix.core.activity;

import com.dalvinix.core.view.LetterChangeListener;

/**
 * 侧栏字母选择监听: jumps to the first wish filed under the chosen letter; a letter with no wish
 * leaves the list where it is.
 */
final class SideBarTouchListener implements LetterChangeListener {
    final WishDetailFragment fragment;

    SideBarTouchListener(WishDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLetterChanged(String letter) {
        // Only the first character is used. -1 means no wish is filed under it. With one header
        // row, position 4 selects row 5.
        int position = fragment.adapter.getPositionForSection(letter.charAt(0));
        if (position != -1) {
            // The pull header is the list's first row.
            fragment.listView.setSelection(position + fragment.listView.getHeaderViewsCount());
        }
    }
}
