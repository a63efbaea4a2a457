/*
 * Its view is the WeChat bind layout, and its only wiring is the bind text's click listener,
 * WeixinBindClickListener. Task tracking and the cached context come from BaseFragment.
 */
package com.dalvinix.core.friend;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvinix.core.R;

public final class WeixinBindFragment extends BaseFragment {
	private TextView bindWeixinText;

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.find_friend_weixin_layout,
				container, false);
		bindWeixinText = (TextView) view.findViewById(R.id.bindweixin_tv);
		bindWeixinText.setOnClickListener(new WeixinBindClickListener(this));
		return view;
	}
}
