// Stand-in for the player interface of com.jcodeing.library_exo (an ExoPlayer wrapper no registry
// serves): the members MusicPlayer calls, with its listener types under the names it uses.
package com.jcodeing.library_exo;

public interface d_2 {

    /** Prepared. */
    interface d_3 {
        void b(d_2 player);
    }

    /** Info. */
    interface e_2 {
        boolean a(d_2 player, int what, int extra);
    }

    /** Error. */
    interface c_2 {
        boolean c(d_2 player, int what, int extra);
    }

    /** Completion. */
    interface b {
        void d(d_2 player);
    }

    /** Buffering; MusicPlayer takes no buffering callbacks. */
    interface f {
    }

    /** Seek completion; MusicPlayer takes no seek callbacks. */
    interface a {
    }

    void h(d_3 listener);

    void a(e_2 listener);

    void g(c_2 listener);

    void c(b listener);

    void d(f listener);

    /** Playback speed. */
    void e(float speed);

    /** Pitch. */
    void b(float pitch);

    /** Volume gain. */
    void f(float gain);

    boolean isPlaying();

    long getCurrentPosition();

    long getDuration();

    void setDataSource(String path) throws java.io.IOException;

    void prepareAsync();

    void start();

    void pause();

    void stop();

    void reset();

    void release();

    void seekTo(long ms);

    void setVolume(float left, float right);
}
