/*
 * Plays a video from an asset on a SurfaceView. setVideo creates the player and starts
 * asynchronous preparation, onPrepared starts playback, and the surface callbacks attach or detach
 * the display as the surface comes and goes. Completion, an error, a skip touch and a failed setup
 * all lead to finish. The finished flag lets finish run only once; it releases the player before
 * it notifies the listener.
 */
package cn.velrorex.kom;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Plays one asset video with MediaPlayer on its surface. onVideoFinish is called once, when the
 * video completes, fails, or is skipped by a touch (only if SetCanSkip(true)).
 */
public class VideoView extends SurfaceView implements SurfaceHolder.Callback,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    public interface OnFinishListener {
        void onVideoFinish();
    }

    private MediaPlayer player;
    private OnFinishListener listener;
    private boolean canSkip;
    /**
     * Set by the first finish, after which completion, error and touch paths return at once.
     */
    private boolean finished;

    public VideoView(Context context) {
        super(context);
        // Registers for surface callbacks so the player can be given the display once the surface
        // exists.
        getHolder().addCallback(this);
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.listener = listener;
    }

    public void SetCanSkip(boolean canSkip) {
        this.canSkip = canSkip;
    }

    /**
     * Meant to be called once, after setOnFinishListener, because finish calls the listener. A
     * second call creates a new player and drops the reference to the old one.
     */
    public void setVideo(AssetFileDescriptor afd) {
        player = new MediaPlayer();
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        try {
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            player.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            // Posted, so the caller has added this view before the listener removes it.
            post(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }
    }

    private void finish() {
        if (finished) {
            return;
        }
        finished = true;
        if (player != null) {
            // Released and nulled before the listener runs, so later surface callbacks find no
            // player.
            player.release();
            player = null;
        }
        listener.onVideoFinish();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        finish();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        finish();
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (canSkip && event.getAction() == MotionEvent.ACTION_UP) {
            finish();
        }
        // Every touch is consumed so that ACTION_UP arrives. A skip takes effect when the finger
        // lifts, not on the press.
        return true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The player is null before setVideo and after finish.
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (player != null) {
            // Removes the display when the surface goes away but leaves the player running.
            player.setDisplay(null);
        }
    }
}
