/*
 * Drives the emoticon views in a Robolectric activity. EmoticonsTextView keeps its text as given
 * and lays an ImageSpan over each known bracketed code. EmoteInputView types codes at its
 * EmoticonsEditText's cursor and deletes a whole code with one key. Backspacing only a code's
 * closing bracket leaves the rest as plain text with no image.
 */
package com.dalvinix.core.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.dalvinix.core.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EmoticonsViewsTest {

    private Activity activity;

    @Before
    public void setUp() {
        // setup takes the activity through create, start and resume, so the views get a fully
        // built context.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The text must be Spanned; any other CharSequence throws ClassCastException here.
     */
    private static ImageSpan[] images(CharSequence text) {
        return ((Spanned) text).getSpans(0, text.length(), ImageSpan.class);
    }

    @Test
    public void knownCodesShowAsImages() {
        EmoticonsTextView view = new EmoticonsTextView(activity);
        view.setText("你好[微笑][不存在]再见[擦汗]");

        CharSequence text = view.getText();
        assertEquals("你好[微笑][不存在]再见[擦汗]", text.toString());
        ImageSpan[] spans = images(text);
        // [微笑] and [擦汗] are known; [不存在] gets no span and stays plain text.
        assertEquals(2, spans.length);
        assertEquals(2, ((Spanned) text).getSpanStart(spans[0]));
        // 你好 fills indexes 0 and 1, so the four characters of [微笑] run from 2 up to 6.
        assertEquals(6, ((Spanned) text).getSpanEnd(spans[0]));
    }

    @Test
    public void emotePanelTypesCodesAndDeletesThemWhole() {
        EmoteInputView panel = new EmoteInputView(activity);
        EmoticonsEditText editText = new EmoticonsEditText(activity);
        // The panel writes into this field, so it must be set before any click.
        panel.setEditText(editText);
        editText.setText("ab");
        // Cursor at the end, so the code is appended after ab.
        editText.setSelection(2);
        ViewPager pager = (ViewPager) panel.findViewById(R.id.emote_pager);
        // Builds page 0 of the panel's pager; the FrameLayout only serves as the container
        // argument.
        GridView firstPage = (GridView) pager.getAdapter().instantiateItem(new FrameLayout(activity), 0);

        firstPage.performItemClick(null, 0, 0);
        assertEquals("ab[微笑]", editText.getText().toString());
        assertEquals(1, images(editText.getText()).length);

        // Position 20 is the delete key: the first press removes all of [微笑], the next only the b.
        firstPage.performItemClick(null, 20, 20);
        assertEquals("ab", editText.getText().toString());
        firstPage.performItemClick(null, 20, 20);
        assertEquals("a", editText.getText().toString());
    }

    @Test
    public void backspacingTheClosingBracketLeavesTheCodeAsText() {
        EmoticonsEditText editText = new EmoticonsEditText(activity);
        editText.setText("ab[微笑]");
        // Index 6 sits right after the closing bracket.
        editText.setSelection(6);

        // Deletes the single character before the cursor, the closing bracket.
        editText.onCreateInputConnection(new EditorInfo()).deleteSurroundingText(1, 0);
        assertEquals("ab[微笑", editText.getText().toString());
        assertEquals(0, images(editText.getText()).length);
    }
}
