package com.dalnodor.statussaver;

import android.media.MediaPlayer;

final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoPlayActivity activity;

    VideoPreparedListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        // The buffering dialog goes once the player is ready; playback starts right after.
        this.activity.bufferingDialog.dismiss();
        this.activity.videoView.start();
    }
}
