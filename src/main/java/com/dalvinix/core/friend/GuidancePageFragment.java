/*
 * Shows one of four full-page guide images, chosen by a position passed in through the fragment
 * arguments. newInstance stores the position in a Bundle and onCreate reads it back. onCreateView
 * inflates the layout and finds the image view, and onActivityCreated then picks the drawable, so
 * the image view exists by the time it is used. The image is set only when the host activity is a
 * MainActivity; in any other host the view keeps what the layout gives it.
 */
package com.dalvinix.core.friend;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalvinix.core.R;
import com.dalvinix.core.activity.MainActivity;

/**
 * 引导页
 */
public final class GuidancePageFragment extends BaseFragment {

	private View rootView = null;
	private ImageView guidancePicture;

	/**
	 * Holds the most recently created fragment; each newInstance call overwrites it.
	 */
	private static GuidancePageFragment instance = null;

	private int position = 0;

	/**
	 * The position goes into the arguments Bundle, which Android keeps when it recreates the
	 * fragment, and not into a constructor parameter.
	 */
	public static GuidancePageFragment newInstance(int position) {
		instance = new GuidancePageFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("position", position);
		instance.setArguments(bundle);
		return instance;
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		if (MainActivity.class.isInstance(getActivity())) {
			// Wraps the position into 0 to 3, so position 5 shows the second image (5 % 4 = 1). A
			// negative position stays negative after %, matches no case and sets no image.
			position %= 4;
			switch (position) {
			case 0:
				guidancePicture.setImageResource(R.drawable.guidance_page_one_bg);
				break;

			case 1:
				guidancePicture.setImageResource(R.drawable.guidance_page_two_bg);
				break;

			case 2:
				guidancePicture.setImageResource(R.drawable.guidance_page_three_bg);
				break;

			case 3:
				guidancePicture.setImageResource(R.drawable.guidance_page_four_bg);
				break;
			}
		}

	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		position = getArguments().getInt("position");
		context = getActivity();

	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.main_page_layout, container, false);
		guidancePicture = (ImageView) rootView.findViewById(R.id.guidance_picture);
		return rootView;
	}

	@Override
	public final void onPause() {
		super.onPause();
	}

	@Override
	public final void onResume() {
		super.onResume();
	}

}
