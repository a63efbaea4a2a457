/*
 * Switches the chat activity's audio mode from readings of the activity's sensor, and only while
 * no wired headset is plugged in. A reading equal to the sensor's maximum range sets MODE_NORMAL,
 * and any other reading sets MODE_IN_CALL, each followed by a toast.
 */
package com.dalvinix.core.activity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.media.AudioManager;

import com.dalvinix.core.utils.LogUtils;
import com.dalvinix.core.utils.ToastUtils;

final class AChatSensorListener implements SensorEventListener {
    final AChatActivity activity;

    AChatSensorListener(AChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        // While a wired headset is on, events are ignored and the audio mode stays as it was.
        if (!this.activity.audioManager.isWiredHeadsetOn()) {
            float distance = event.values[0];
            LogUtils.e("TAG", "onSensorChanged");
            // This is exact float equality. With a maximum range of 5.0, a reading of 4.9 still
            // selects in-call mode.
            if (distance == this.activity.sensor.getMaximumRange()) {
                this.activity.audioManager.setMode(AudioManager.MODE_NORMAL);
                ToastUtils.show(this.activity.context, "\u6b63\u5e38\u6a21\u5f0f");
            } else {
                this.activity.audioManager.setMode(AudioManager.MODE_IN_CALL);
                ToastUtils.show(this.activity.context, "\u542c\u7b52\u6a21\u5f0f");
            }
        }
    }
}
