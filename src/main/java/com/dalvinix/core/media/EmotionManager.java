/*
 * Loads emotion entries once per process from two parallel string-array resources, one of display
 * names and one of drawable resource names resolved to ids at load time. The name list keeps
 * resource order, and the linked map iterates in that same order, so callers can walk either one.
 */
package com.dalvinix.core.media;

import android.content.Context;

import com.dalvinix.core.R;
import com.dalvinix.core.SysApplication;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class EmotionManager {

	private static EmotionManager instance;
	
	private Map<String, Integer> emotionDrawables = new LinkedHashMap<String, Integer>();
	private List<String> emotionNames = new ArrayList<String>();
	
	private int count = 0;
	private Context context = SysApplication.getContext();
	
	private EmotionManager() {
		loadEmotions();
	}
	
	public static EmotionManager getInstance() {
		if(instance == null) {
			instance = new EmotionManager();
		}
		return instance;
	}
	
	private void loadEmotions() {

        final String[] emotionHint = context.getResources().getStringArray(R.array.emotion_hint);
		final String[] emotionNameArray = context.getResources().getStringArray(R.array.emotion_name);
		
		count = emotionHint.length;
		
		// Both arrays are indexed by the hint array's length, so the name array must be at least
		// as long; an unknown drawable name maps to id 0, and a repeated name keeps its first map
		// position but takes the later id.
		for (int i = 0; i < emotionHint.length; i++) {
			emotionNames.add(emotionNameArray[i]);
			emotionDrawables.put(emotionNameArray[i], context.getResources().getIdentifier("" + emotionHint[i],
							"drawable", context.getPackageName()));
		}
	}

	public final Map<String, Integer> getEmotionDrawables() {
		return emotionDrawables;
	}

	public final List<String> getEmotionNames() {
		return emotionNames;
	}

	public final int getCount() {
		return count;
	}
}
