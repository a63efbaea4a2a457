/*
 * Plays one voice clip at a time through a single shared MediaPlayer and mirrors each state change
 * onto every registered view. play acts on the current state: from 3 it maps the url to a cache
 * file and either starts it through message 5 or shows loading and downloads it; from 2 it
 * resumes; from 1 it pauses. Passing a different url first stops the current clip, which resets
 * the player, clears the views and returns to state 3.
 */
package com.dalvinix.core.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;

import com.dalvinix.core.utils.Config;
import com.dalvinix.core.utils.LogUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

/**
 * 1, 这是播放状态, 2, 这是暂停状态, 3, 这是初始化状态, 4, 这是加载中
 */
public final class VoicePlayer2 {

	/**
	 * Starts at 0, which play ignores; the first play always calls stop, since currentUrl is null,
	 * and stop moves the state to 3. It changes only in notifyState.
	 */
	int state;
	String localPath;
	
	private String currentUrl;
	/**
	 * Cleared by stop, so views must register again through play or addListener for the next clip.
	 */
	private Set<PlaybackProgressView> listeners;
	
	Context context;
	
	MediaPlayer mediaPlayer;
	Handler handler;
	static VoicePlayer2 instance;
	
	private VoicePlayer2(Context context) {
		this.listeners = new HashSet<PlaybackProgressView>();
		this.handler = new PlaybackHandler(this);
		this.context = context;
		mediaPlayer = new MediaPlayer();
	}
	
	/**
	 * Only the context from the first call is kept.
	 */
	public static VoicePlayer2 getInstance(Context context) {
		if(instance == null) {
			instance = new VoicePlayer2(context);
		}
		return instance;
	}

	final Runnable progressTask = new PlaybackProgressTask(this);
	
	void notifyState(int state) {
		this.state = state;
		
		for (PlaybackProgressView listener : listeners) {
			listener.updateView(this.state, this.mediaPlayer.getDuration(), this.mediaPlayer.getCurrentPosition());
		}
	}
	
    public final int play(String url, PlaybackProgressView view) {

		if (!isCurrentUrl(url)) {
			stop();
			currentUrl = url;
		}
    	// Registering pushes the current state at once, so a view that joins mid-playback shows
    	// the right position.
    	addListener(view);

        if (this.state == 3) {
        	// Maps the remote URL into the cache directory by replacing the prefix that
        	// Tool.getSpeechPath builds; a URL without that prefix stays unchanged as the local path.
        	this.localPath = url == null ? null : url.replace(LogUtils.getHostAddress() + "chatfiles/forums/", Config.VOICE_FILE_CACHE_DIR);
            if (!TextUtils.isEmpty(url)) {
                File file = new File(this.localPath);
                if (!file.exists()) {
            		notifyState(4);
            		// A url without the host prefix keeps its own text as the path, so only
            		// missing files under the cache directory are downloaded; any other missing
            		// file is reported through message 6.
            		if (isInsideCacheDir(file)) {
            			new Thread(new VoiceDownloadTask(this, url, file)).start();
            		} else {
            			handler.sendEmptyMessage(6);
            		}
                } else {
                	this.localPath = file.getAbsolutePath();
                	handler.sendEmptyMessage(5);
                }

            }
        } else if (this.state == 2) {
        	if(this.mediaPlayer != null) {
        		this.mediaPlayer.start();
        		this.handler.post(progressTask);
        		notifyState(1);
        	}
        } else if (this.state == 1) {
        	pause();
        }
        
        return this.state;
	}

    private static boolean isInsideCacheDir(File file) {
        try {
            String base = new File(Config.VOICE_FILE_CACHE_DIR).getCanonicalPath();
            // The trailing separator stops a sibling such as /cache/voice2/a.amr from matching the
            // base /cache/voice.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return file.getCanonicalPath().startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     *  判断当前传入url是否对应正在播放的项目
     */
    public final boolean isCurrentUrl(String url) {
        return url != null && url.equals(this.currentUrl);
    }

    public final void addListener(PlaybackProgressView listener) {
		this.listeners.add(listener);
		listener.updateView(this.state, this.mediaPlayer.getDuration(), this.mediaPlayer.getCurrentPosition());
	}

	public final void removeListener(PlaybackProgressView listener) {
		this.listeners.remove(listener);
	}
	
	/**
	 * A failed setDataSource or prepare is logged and reported through message 6; start is not called.
	 */
	public final void startPlayback() {
		try {
        	this.mediaPlayer.setDataSource(this.localPath);
        	this.mediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            this.handler.sendEmptyMessage(6);
            return;
        }
    	this.mediaPlayer.start();
		this.handler.post(progressTask);
		this.mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
	}
	
	public final boolean isPlaying() {
		return this.mediaPlayer.isPlaying();
	}
	
	public final void pause() {
        if (this.mediaPlayer != null) {
        	this.mediaPlayer.pause();
        	this.handler.removeCallbacks(progressTask);
        	notifyState(2);
        }
	}
	
	public final void stop() {
		// At state 3 nothing is loaded, so the call does nothing and the views stay registered.
		if(this.state != 3) {
			if (this.mediaPlayer != null) {
				this.mediaPlayer.stop();
	        	this.mediaPlayer.reset();
			}
			this.localPath = null;
			this.currentUrl = null;
			if(this.handler != null) {
				this.handler.removeCallbacks(progressTask);
			}
			notifyState(3);
			// The list is cleared after notifyState, so every view first receives state 3 and
			// resets its bar.
			listeners.clear();
		}
	}
}
