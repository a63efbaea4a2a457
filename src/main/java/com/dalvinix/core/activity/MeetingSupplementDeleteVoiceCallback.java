/*
 * Confirming the delete dialog removes the recorded file from the voice cache and clears
 * speechPath, so the submit task sends no "Filedata"; cancelling does nothing.
 */
package com.dalvinix.core.activity;

import com.dalvinix.core.utils.Config;
import com.dalvinix.core.utils.DialogHelper.DialgBack;

final class MeetingSupplementDeleteVoiceCallback implements DialgBack {

    final MeetingSupplementActivity activity;

    MeetingSupplementDeleteVoiceCallback(MeetingSupplementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void confirmBack() {
        activity.deleteVoiceFile(Config.VOICE_FILE_CACHE_DIR + activity.voiceFileName);
        activity.speechPath = null;
        activity.setVoiceVisible(false);
    }

    @Override
    public void cancelBack() {
    }
}
