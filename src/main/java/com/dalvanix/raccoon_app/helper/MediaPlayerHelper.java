/*
 * Plays a looping raw music resource and keeps it in step with Android audio focus. One shared
 * instance from getInstance holds the context, the AudioManager and the MediaPlayer. play requests
 * focus, records the result in flags written under focusLock, and builds the player only when
 * focus is granted. start then begins playback when it is allowed. afChangeListener handles later
 * focus changes: gaining focus after a delay or a transient loss resumes playback, a transient
 * loss pauses, and a permanent loss clears the flags, notifies the listener and posts an RxBus
 * event. setListener must run before playback calls, since these paths call the listener directly.
 */
package com.dalvanix.raccoon_app.helper;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.dalvanix.common_sdk.bus.RxBus;
import com.dalvanix.raccoon_app.R;

public class MediaPlayerHelper {
    /**
     * Created once; later getInstance calls ignore their context argument.
     */
    private static MediaPlayerHelper mInstance = null;

    /**
     * 音频焦点
     */
    private AudioManager audioManager;

    private MediaPlayer mediaPlayer;

    private Context context;

    public MediaPlayerHelper(Context context) {
        this.context = context;
    }

    /**
     * 对象锁
     */
    final Object focusLock = new Object();
    /**
     * 焦点请求被延迟，获得焦点后再开始播放
     */
    boolean playbackDelayed = false;
    /**
     * 当前是否有权限进行mediaPlayer
     */
    boolean playbackNowAuthorized = false;
    /**
     * 若失去焦点再次获得焦点是否播放
     */
    boolean resumeOnFocusGain = false;

    /**
     * 是否是手动关闭
     */
    private boolean isManualClose = false;

    public interface OnMediaPlayerStatusListener {
        void isPlaying(boolean isPlaying);
    }

    OnMediaPlayerStatusListener listener;

    private AudioManager.OnAudioFocusChangeListener afChangeListener =
            new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    switch (focusChange) {
                        case AudioManager.AUDIOFOCUS_GAIN:
                            LogUtils.e("-- 获得焦点 --");
                            // A gain with neither flag set does nothing, for example a gain that
                            // follows a permanent loss. If no player exists yet, as after a
                            // delayed request, play requests focus again and builds one, and start
                            // then begins playback.
                            if (playbackDelayed || resumeOnFocusGain) {
                                synchronized (focusLock) {
                                    playbackDelayed = false;
                                    resumeOnFocusGain = false;
                                    playbackNowAuthorized = true;
                                }
                                if (mediaPlayer == null) {
                                    play();
                                }
                                start();
                            }
                            break;
                        // Clears all three flags, so no later gain resumes playback and start
                        // refuses until play is granted focus again.
                        case AudioManager.AUDIOFOCUS_LOSS:
                            LogUtils.e("-- 永久性失去焦点 --");
                            synchronized (focusLock) {
                                resumeOnFocusGain = false;
                                playbackDelayed = false;
                                playbackNowAuthorized = false;
                            }
                            listener.isPlaying(false);
                            RxBus.getDefault().post(100003, true);
                            break;
                        // playbackNowAuthorized stays true here, so start can resume once focus
                        // returns.
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                            LogUtils.e("-- 暂时性失去焦点 --");
                            synchronized (focusLock) {
                                resumeOnFocusGain = true;
                                playbackDelayed = false;
                            }
                            pause();
                            break;
                    }
                }
            };

    /**
     * synchronized makes concurrent first calls create only one instance.
     */
    public static synchronized MediaPlayerHelper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new MediaPlayerHelper(context);
        }
        return mInstance;
    }


    public void play() {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int result = 0;
        AudioAttributes playbackAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build();
        // AudioFocusRequest needs API 26. setAcceptsDelayedFocusGain lets the request return
        // DELAYED instead of failing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioFocusRequest focusRequest =
                    new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                            .setAudioAttributes(playbackAttributes)
                            .setAcceptsDelayedFocusGain(true)
                            .setOnAudioFocusChangeListener(afChangeListener)
                            .build();
            result = audioManager.requestAudioFocus(focusRequest);
        } else {
            result = audioManager.requestAudioFocus(afChangeListener,
                    // Use the music stream.
                    AudioManager.STREAM_MUSIC,
                    // Request permanent focus.
                    AudioManager.AUDIOFOCUS_GAIN);
        }

        LogUtils.e("当前音频焦点状态：" + result);
        synchronized (focusLock) {
            // A result other than these three leaves the flags unchanged.
            if (result == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
                playbackNowAuthorized = false;
            } else if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                playbackNowAuthorized = true;
            } else if (result == AudioManager.AUDIOFOCUS_REQUEST_DELAYED) {
                playbackDelayed = true;
                playbackNowAuthorized = false;
            }
        }

        // When not authorized, nothing is built here; in the delayed case the focus listener calls
        // play again on gain.
        if (playbackNowAuthorized) {

            // An existing player is reused, so repeated play calls keep its position.
            if (mediaPlayer == null)
                mediaPlayer = MediaPlayer.create(context, R.raw.music);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            mediaPlayer.setOnPreparedListener(mp -> {
                LogUtils.e("------装载完毕 开始播放流媒体-------");
                // The prepared callback starts playback only while the app is in the foreground.
                if (AppUtils.isAppForeground()) {
                    mp.start();
                }

            });
            mediaPlayer.setLooping(true);
            // On a player error, play runs again, which requests focus again and sets the
            // listeners anew.
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                play();
                return false;
            });
        }

    }


    public void start() {
        // All five conditions must hold. For example, after setManualClose(true), start does
        // nothing even with focus granted.
        if (mediaPlayer != null && !mediaPlayer.isPlaying()
                && playbackNowAuthorized
                && !isManualClose
                && AppUtils.isAppForeground()) {
            mediaPlayer.start();
            listener.isPlaying(true);
        }
    }


    /**
     * 暂停播放
     */
    public void pause() {
        // The listener is told only when a playing player is actually paused.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            listener.isPlaying(false);
        }
    }

    /**
     * 重新播放
     */
    public void replay() {
        // Seeks to the start only if the player is playing. The listener is told true before play,
        // whatever the focus result turns out to be.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.seekTo(0);
        }
        listener.isPlaying(true);
        LogUtils.e("-- 重新播放 --");
        play();
    }

    /**
     * 暂停或恢复
     */
    public void pauseOrStart() {
        // Without authorization this tries to gain focus and start. Otherwise it toggles the
        // player directly, which skips the manual-close and foreground checks that start applies.
        if (!playbackNowAuthorized) {
            LogUtils.e("-- 重新播放 --");
            play();
            start();
        } else {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    LogUtils.e("-- 暂停播放 --");
                    listener.isPlaying(false);
                } else {
                    mediaPlayer.start();
                    LogUtils.e("-- 继续播放 --");
                    listener.isPlaying(true);
                }
            }

        }

    }

    /**
     * 停止播放
     */
    public void stop() {

        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            // Setting the field to null makes the next play create a fresh player.
            mediaPlayer = null;
        }
        synchronized (focusLock) {
            // With authorization cleared, the next pauseOrStart goes through play again.
            playbackNowAuthorized = false;
        }
        listener.isPlaying(false);
        LogUtils.e("-- 停止播放 --");
    }


    /**
     * 释放播放器
     */
    public void release() {
        // Only a player that is currently playing is released; a paused player is kept.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        LogUtils.e("-- 释放mediaPlayer资源 --");
    }

    /**
     * 是否正在播放
     */
    public boolean isPlaying() {
        // Returns false when no player exists.
        return !(mediaPlayer == null || !mediaPlayer.isPlaying());
    }

    /**
     * 设置手动关闭
     */
    public void setManualClose(boolean manualClose) {
        isManualClose = manualClose;
    }

    public void setListener(OnMediaPlayerStatusListener listener) {
        this.listener = listener;
    }

}
