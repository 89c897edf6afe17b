// Stand-in for the ad plugin's H5 video controller: keeps the play state.
package com.qq.e.comm.plugin.video;

public class VideoController {
    private boolean autoPlay;
    private boolean playing;

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void play() {
        playing = true;
    }

    public void pause() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }
}
