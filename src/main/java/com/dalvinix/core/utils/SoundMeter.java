/*
 * Records microphone audio to an AMR file with one MediaRecorder at a time: start() creates and
 * starts it, and stop() tears it down and reports the elapsed time. The recorder field doubles as
 * the is-recording flag, so start() while recording and stop() while idle do nothing.
 */
package com.dalvinix.core.utils;

import android.content.Context;
import android.media.MediaRecorder;

import java.io.File;

/**
 * 录音: 用 MediaRecorder 从麦克风录成 amr 文件。
 * getRecorder() is null while nothing records.
 */
public class SoundMeter {

	private static final String TAG = "SoundMeter";

	private final Context context;
	private MediaRecorder recorder;
	private long startTime;

	public SoundMeter(Context context) {
		this.context = context;
	}

	/** 开始录音到 path; 正在录音时不做任何事 */
	public void start(String path) {
		if (recorder != null) {
			return;
		}
		File parent = new File(path).getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		recorder = new MediaRecorder();
		// MediaRecorder needs source, format, encoder and output file set in this order before
		// prepare() and start().
		try {
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(path);
			recorder.prepare();
			recorder.start();
			startTime = System.currentTimeMillis();
		} catch (Exception e) {
			// On any failure the half-set recorder is released and cleared, so a later start() can
			// try again.
			LogUtils.e(TAG, e);
			recorder.release();
			recorder = null;
		}
	}

	/** 停止录音, 返回录音时长(毫秒); 没有在录音时返回0 */
	public long stop() {
		if (recorder == null) {
			return 0;
		}
		// Taken from the wall clock before stopping.
		long duration = System.currentTimeMillis() - startTime;
		try {
			recorder.stop();
		} catch (RuntimeException e) {
			// stop() right after start() throws when nothing was recorded yet.
			LogUtils.e(TAG, e);
		}
		// Release and clearing run even when stop() threw, so the next start() is not blocked.
		recorder.release();
		recorder = null;
		return duration;
	}

	public MediaRecorder getRecorder() {
		return recorder;
	}
}
