// Stand-in for the support library's gridlayout-v7 (served only as an AAR of the 28.0.0 line, which clashes with support-v4 r7): the framework's GridLayout under the v7 name.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Reads the framework's android: attributes, while the support GridLayout reads its own app: ones.
 */
public class GridLayout extends android.widget.GridLayout {

	public GridLayout(Context context) {
		super(context);
	}

	public GridLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GridLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
