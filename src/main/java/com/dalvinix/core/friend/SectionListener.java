/*
 * Moves the friend list to the first friend under the letter picked on the side bar.
 */
package com.dalvinix.core.friend;

import com.dalvinix.core.view.LetterChangeListener;

final class SectionListener implements LetterChangeListener {

        final ContactFragment fragment;

        SectionListener(ContactFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onLetterChanged(String letter) {
            int position = fragment.friendAdapter.getPositionForSection(letter.charAt(0));
            // -1 means no section for that letter, so the list stays put; otherwise the selection
            // goes one row past the adapter's position.
            if (position != -1) {
                fragment.userListView.setSelection(position + 1);
            }
        }
    }
