/*
 * Plays one audio clip at a time through a shared MediaPlayer, from either a file path or a raw
 * resource id. Each play method asks for audio focus first, and stop() gives it up again. A
 * singleton built by create() holds the player, the current path and an optional Handler. While a
 * path plays, a Runnable posts itself every 100 ms and sends message 1 to that Handler; message 0
 * marks a start in the plain path variant, and message 2 marks completion in the image variant.
 * Each play call begins with stop(), which resets the player so a new data source can be set.
 */
package com.dalvinix.core.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;

public class VoicePlayer {

    /**
     * Singleton instance that create() fills once, so only the first Context passed is used to
     * look up the AudioManager.
     */
    public static VoicePlayer mVoicePlayer;
    private AudioManager mAudioManager;
    /**
     * True only from a successful path-based start until the next stop(). Resource playback never
     * sets it, so isPlayVoice returns false during resource playback.
     */
    private boolean isPlaying = false;
    MediaPlayer mMediaPlayer;
    Handler mStateHandler;
    /**
     * Tick loop: while the player reports playing, each run sends message 1 and reposts itself 100
     * ms later. Once playback pauses or ends, isPlaying() is false and the chain ends on its own.
     */
    Runnable mTimeUpdateThread = new Runnable() {

        @Override
        public void run() {
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                mStateHandler.sendEmptyMessage(1);
                mStateHandler.postDelayed(mTimeUpdateThread, 100);
            }
        }
    };

    // 当前播放的地址
    private String mPlayPath;

    /**
     * Private, so callers obtain the shared instance through create().
     */
    private VoicePlayer(Context context) {
        mMediaPlayer = new MediaPlayer();
        mAudioManager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Releases focus that requestFocus asked for with the same null listener.
     */
    final void abandonAudioFocus() {
        if (mAudioManager != null) {
            mAudioManager.abandonAudioFocus(null);
        }
    }

    public static VoicePlayer create(Context context) {
        if (mVoicePlayer == null) {
            mVoicePlayer = new VoicePlayer(context);
        }
        return mVoicePlayer;
    }

    /**
     * Asks for lasting focus on the music stream. When focus is denied, every play method skips
     * playback without reporting an error.
     */
    private boolean requestFocus() {
        int result = mAudioManager.requestAudioFocus(null,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public MediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    /**
     * 该音频文件当前是否在播放
     */
    public boolean isPlayVoice(String fileFullPath) {
        // Example: while "/a.amr" plays, isPlayVoice("/a.amr") is true and isPlayVoice("/b.amr")
        // is false. After stop() the path is null, so both return false.
        if (mMediaPlayer == null || !isPlaying || mPlayPath == null
                || fileFullPath == null) {
            return false;
        }
        return mPlayPath.equals(fileFullPath);
    }

    /**
     * 音频暂停播放
     * 
     * @return 0 为暂停失败，3 为暂停成功
     */
    public int pause() {
        // Returns 3 whenever a player exists, whether or not it was actually playing.
        int s = 0;
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
            if (mStateHandler != null) {
                // Only the ticks stop here; isPlaying stays true, so isPlayVoice still matches a
                // paused file.
                mStateHandler.removeCallbacks(mTimeUpdateThread);
            }
            s = 3;
        }
        return s;
    }

    /**
     * Sd卡语音文件路径
     * @param img 播放动画
     */
    public int play(Context context, String path, final Handler handler,
            final ImageView img) {
        // 1 means only that the path names an existing regular file; it is still 1 when focus is
        // denied or prepare fails.
        int re = 0;
        // 停止当前正在播放的
        stop();
        mPlayPath = path;
        mStateHandler = handler;
        if (mPlayPath != null && new File(mPlayPath).isFile()) {
            re = 1;
            if (requestFocus()) {
                try {
                    // The image is selected before preparing; the catch block deselects it if any
                    // step fails.
                    img.setSelected(true);
                    mMediaPlayer.setDataSource(path);
                    mMediaPlayer.prepare();
                    mMediaPlayer.start();
                    isPlaying = true;
                    if (mStateHandler != null) {
                        mStateHandler.post(mTimeUpdateThread);
                    }
                    mMediaPlayer
                            .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                                @Override
                                public void onCompletion(MediaPlayer mediaPlayer) {
                                    // Uses the captured handler parameter, because stop() below
                                    // sets mStateHandler to null before message 2 is sent.
                                    img.setSelected(false);
                                    handler
                                            .removeCallbacks(mTimeUpdateThread);
                                    stop();
                                    handler.sendEmptyMessage(2);
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                    img.setSelected(false);
                }
            }
        }
        return re;
    }

    /**
     * 播放资源文件ID
     */
    public void play(Context context, int resdId) {
        // Resource playback runs no tick loop, so any ticks left from a path playback are removed
        // first.
        if (mStateHandler != null) {
            mStateHandler.removeCallbacks(mTimeUpdateThread);
        }
        stop();
        if (requestFocus()) {
            if (mMediaPlayer != null) {
                // The shared player is replaced; MediaPlayer.create returns an already prepared
                // player, so start() follows directly.
                mMediaPlayer.release();
            }
            mMediaPlayer = MediaPlayer.create(context, resdId);
            try {
                mMediaPlayer.start();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
            }
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Stops and resets without calling stop(), so isPlaying and mPlayPath are left
                    // as they are.
                    mMediaPlayer.stop();
                    mMediaPlayer.reset();
                    abandonAudioFocus();
                }
            });
        }
    }

    /**
     * Same steps as the image variant, but with no image and no tick loop. Message 0 is sent once
     * after start, and true means only that the file exists.
     */
    public boolean play(Context context, String path, Handler handler) {
        boolean re = false;
        stop();
        mPlayPath = path;
        mStateHandler = handler;
        if (mPlayPath != null && new File(mPlayPath).isFile()) {
            re = true;
            if (requestFocus()) {
                try {
                    mMediaPlayer.setDataSource(path);
                    mMediaPlayer.prepare();
                    mMediaPlayer.start();
                    isPlaying = true;
                    if (mStateHandler != null) {
                        mStateHandler.sendEmptyMessage(0);
                    }
                    mMediaPlayer
                            .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                                @Override
                                public void onCompletion(MediaPlayer mediaPlayer) {
                                    // stop() here sends message 1 to the handler and then clears
                                    // it.
                                    stop();
                                }
                            });
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return re;
    }

    /**
     * 音频重新播放
     * 
     * @return 0 为重新播放失败，1 为将暂停的音频重新播放
     */
    public int reStart() {
        int s = 0;
        if (mMediaPlayer != null) {
            // Resumes a paused clip and restarts the tick loop; returns 1 whenever a player
            // exists.
            mMediaPlayer.start();
            if (mStateHandler != null) {
                mStateHandler.post(mTimeUpdateThread);
            }
            s = 1;
        }
        return s;
    }

    public void setmStateHandler(Handler mStateHandler) {
        this.mStateHandler = mStateHandler;
    }

    /**
     * Resets the player; the play state is cleared only while a path-based play is active; audio
     * focus is always abandoned, even when nothing was playing.
     */
    public void stop() {
        if (mMediaPlayer != null && isPlaying) {
            isPlaying = false;
            mMediaPlayer.stop();
            mMediaPlayer.reset();
            mPlayPath = null;
            if (mStateHandler != null) {
                mStateHandler.sendEmptyMessage(1);
                mStateHandler = null;
            }
        } else if (mMediaPlayer != null) {
            // Even with no path playback active, the reset returns the player to idle so the next
            // setDataSource call can succeed.
            mMediaPlayer.reset();
        }
        abandonAudioFocus();
    }
}
