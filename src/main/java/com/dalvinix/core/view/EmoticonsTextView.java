package com.dalvinix.core.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dalvinix.core.media.EmotionManager;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text view that shows the emote codes of EmotionManager, such as "[微笑]", as their images.
 */
public class EmoticonsTextView extends TextView {

	/** 表情代码: 方括号括起的名字 **/
	private static final Pattern EMOTE_CODE = Pattern.compile("\\[[^\\[\\]]+\\]");

	public EmoticonsTextView(Context context) {
		super(context);
	}

	public EmoticonsTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		// Empty text is passed through unchanged, with no spannable built.
		if (TextUtils.isEmpty(text)) {
			super.setText(text, type);
			return;
		}
		SpannableString spannable = new SpannableString(text);
		setEmoteSpans(getContext(), spannable, (int) (getTextSize() * 1.3f));
		// SPANNABLE keeps the image spans in the text the view stores.
		super.setText(spannable, BufferType.SPANNABLE);
	}

	/**
	 * Puts an image span of size x size pixels over each known emote code in text, after taking
	 * off the image spans it had; unknown bracketed words stay text.
	 */
	static void setEmoteSpans(Context context, Spannable text, int size) {
		// Old spans are cleared first, so an edited code does not keep a stale image.
		for (ImageSpan old : text.getSpans(0, text.length(), ImageSpan.class)) {
			text.removeSpan(old);
		}
		Map<String, Integer> drawables = EmotionManager.getInstance().getEmotionDrawables();
		Matcher matcher = EMOTE_CODE.matcher(text);
		while (matcher.find()) {
			Integer resId = drawables.get(matcher.group());
			// Codes mapped to nothing or to 0 stay as text.
			if (resId != null && resId != 0) {
				Drawable drawable = context.getResources().getDrawable(resId);
				drawable.setBounds(0, 0, size, size);
				// EXCLUSIVE_EXCLUSIVE: text typed at either edge of a code is not drawn inside its
				// image.
				text.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), matcher.start(), matcher.end(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
	}
}
