/*
 * Holds three parallel arrays of resource ids for five moods (icon, description string and
 * background), so index i in each array refers to the same mood. The getters return the arrays
 * themselves rather than copies, from a lazily created singleton whose accessor is synchronized.
 */
package com.dalvinix.core.media;

import com.dalvinix.core.R;

public final class EmotionResources {
	
	private static EmotionResources instance;
	
	private int[] moodDrawables = new int[]{ 
			R.drawable.ic_mood_anger,
			R.drawable.ic_mood_sad,
			R.drawable.ic_mood_happy,
			R.drawable.ic_mood_excitement,
			R.drawable.ic_mood_bored
	};
	
	private int[] moodDescriptions = new int[]{ 
			R.string.anger_describe,
			R.string.sad_describe,
			R.string.happy_describe,
			R.string.excitement_describe,
			R.string.bored_describe
	};
	
	private int[] moodBackgrounds = new int[]{ 
			R.drawable.img_feel_anger_bg,
			R.drawable.img_feel_sad_bg,
			R.drawable.img_feel_happy_bg,
			R.drawable.img_feel_excitement_bg,
			R.drawable.img_feel_bored_bg
	};
	
	private EmotionResources() { }
	
	public synchronized static EmotionResources getInstance() {
		if(instance == null) {
			instance = new EmotionResources();
		}
		return instance;
	}
	
	public final int[] getMoodDrawables() {
		return moodDrawables;
	}
	
	public final int[] getMoodDescriptions() {
		return moodDescriptions;
	}
	
	public final int[] getMoodBackgrounds() {
		return moodBackgrounds;
	}
}
