/*
 * Moves the wish list to the section of the letter picked on the index bar.
 */
package com.dalvinix.core.activity;

import com.dalvinix.core.view.LetterChangeListener;

/**
 * 由字母位置设定选择显示跳至相应心愿
 */
final class IndexScrollListener implements LetterChangeListener {
    final WishDetailFragment fragment;

    IndexScrollListener(WishDetailFragment wishDetailFragment) {
        this.fragment = wishDetailFragment;
    }

    @Override
    public final void onLetterChanged(String letter) {
        // Only the first character is used, so letter must be non-empty; -1 means no section, and
        // the list stays where it is.
        int position = fragment.adapter.getPositionForSection(letter.charAt(0));
        if (position != -1)
            fragment.listView.setSelection(position + 1);
    }
}
