package com.dalvinix.core.view;

import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;

import com.dalvinix.core.media.EmotionManager;

import java.util.List;

/**
 * 点击表情: cell 20 is the delete key, which takes off a whole emote code or one character before
 * the cursor; any other cell puts its emote code in place of the selection.
 */
final class EmoteItemClickListener implements AdapterView.OnItemClickListener {

	final EmoteInputView owner;

	EmoteItemClickListener(EmoteInputView owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (owner.editText == null) {
			return;
		}
		Editable text = owner.editText.getText();
		int start = owner.editText.getSelectionStart();
		int end = owner.editText.getSelectionEnd();

		// Cell 20 is the 21st cell, after a page's 20 emotes.
		if (position == 20) {
			if (start <= 0) {
				return;
			}
			int from = start - 1;
			// Only a known code that ends at the cursor goes whole; "[abc]" loses just "]".
			if (text.charAt(from) == ']') {
				int open = text.toString().lastIndexOf('[', from);
				if (open >= 0 && EmotionManager.getInstance().getEmotionDrawables()
						.containsKey(text.subSequence(open, start).toString())) {
					from = open;
				}
			}
			text.delete(from, start);
			return;
		}

		// Page 1, cell 5 is emote 25, the order EmoteGridAdapter shows them in; blank cells do
		// nothing.
		int index = owner.currentPage * 20 + position;
		List<String> names = EmotionManager.getInstance().getEmotionNames();
		// Cells past the two pages or past the known names insert nothing.
		if (index < EmoteInputView.PAGE_COUNT * 20 && index < names.size()) {
			// The selection ends can come in either order, so min and max are taken.
			text.replace(Math.min(start, end), Math.max(start, end), names.get(index));
		}
	}
}
