package com.dalvinix.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Input field that shows emote codes as images as soon as they are typed, pasted or inserted
 * (EmoteInputView); the text itself keeps the codes.
 */
public class EmoticonsEditText extends EditText {

	public EmoticonsEditText(Context context) {
		super(context);
	}

	public EmoticonsEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		// Spans change no text, so this does not call itself again.
		if (lengthAfter > 0 || lengthBefore > 0) {
			// The whole text is spanned again. Emotes are drawn at 1.3 times the text size, so 20
			// px text gives 26 px images.
			EmoticonsTextView.setEmoteSpans(getContext(), getText(), (int) (getTextSize() * 1.3f));
		}
	}
}
