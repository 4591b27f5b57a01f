// Stand-in for Chartboost's video player view: only the control interface that VideoSurfaceView implements.
package com.chartboost.sdk.impl;

import android.media.MediaPlayer;
import android.net.Uri;

public class VideoPlayerView {
    public interface VideoControl {
        void start();

        void seekTo(int position);

        void setVideoSize(int width, int height);

        void setOnCompletionListener(MediaPlayer.OnCompletionListener listener);

        void setOnErrorListener(MediaPlayer.OnErrorListener listener);

        void setOnPreparedListener(MediaPlayer.OnPreparedListener listener);

        void setVideoURI(Uri uri);

        void pause();

        int getDuration();

        int getCurrentPosition();

        boolean isPlaying();
    }
}
