/*
 * Maps VoicePlayer2 states onto a progress bar, a loading spinner and a play icon by changing
 * their visibility, selection and progress.
 */
package com.dalvinix.core.media;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

public final class PlaybackProgressView {
    private ProgressBar progressBar, loadingBar;
    private ImageView iconView;

    public PlaybackProgressView(ProgressBar progressBar, ProgressBar loadingBar, ImageView iconView) {
        this.progressBar = progressBar;
        this.loadingBar = loadingBar;
        this.iconView = iconView;
    }

    /**
     * total and current come from the MediaPlayer's duration and position. State 1 selects the
     * icon, hides the spinner and shows the bar; state 2 keeps the bar where it stopped with the
     * icon unselected; state 3 resets the bar to 0 and hides it; state 4 hides the icon behind the
     * spinner. Any other value, such as the player's initial 0, leaves the views unchanged.
     */
    public final void updateView(int state, int total, int current) {
    	switch (state) {
		case 1:
            this.loadingBar.setVisibility(View.GONE);
            this.iconView.setSelected(true);
            this.iconView.setVisibility(View.VISIBLE);
			this.progressBar.setVisibility(View.VISIBLE);
			this.progressBar.setMax(total);
			this.progressBar.setProgress(current);
			break;
		case 2:
            this.iconView.setSelected(false);
            this.iconView.setVisibility(View.VISIBLE);
			this.progressBar.setMax(total);
			this.progressBar.setProgress(current);
			this.progressBar.setVisibility(View.VISIBLE);
			break;
		case 3:
			this.progressBar.setProgress(0);
            this.loadingBar.setVisibility(View.GONE);
            this.iconView.setSelected(false);
            this.iconView.setVisibility(View.VISIBLE);
			this.progressBar.setVisibility(View.INVISIBLE);
			break;
		case 4:
            this.iconView.setSelected(false);
            this.iconView.setVisibility(View.GONE);
            this.loadingBar.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
    }
}
