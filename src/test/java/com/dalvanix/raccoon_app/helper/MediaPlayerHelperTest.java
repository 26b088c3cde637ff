/*
 * Drives the background-music singleton through MainActivity's lifecycle and through the
 * audio-focus listener last registered with AudioManager, checking isPlaying after each step. Each
 * test first resets the singleton by reflection and builds the screen. It then waits until the
 * main screen has shown its loaded text, so no request is still in flight when the assertions
 * start.
 */
package com.dalvanix.raccoon_app.helper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;
import android.widget.TextView;

import com.dalvanix.raccoon_app.R;

import com.dalvanix.raccoon_app.ui.main.MainActivity;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import standin.StandInServer;

/** The background music as the main screen drives it, under audio focus. */
@RunWith(RobolectricTestRunner.class)
public class MediaPlayerHelperTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> screen;
    private MediaPlayerHelper music;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        // Robolectric's player needs media info for a data source before it can prepare. Every
        // source is reported as 1000 ms long with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Field instance = MediaPlayerHelper.class.getDeclaredField("mInstance"); // one per process: a new one per test's app
        instance.setAccessible(true);
        instance.set(null, null);
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        music = MediaPlayerHelper.getInstance(app);
        TextView obTime = screen.get().findViewById(R.id.txv_ob_time);
        // At most 2000 rounds of 5 ms, about ten seconds. Each round runs whatever has been posted
        // to the main looper.
        for (int i = 0; i < 2000 && obTime.getText().length() == 0; i++) { // the index loaded: no request left open
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    @After
    public void tearDown() {
        // The screen is taken through pause and stop before destroy, so it leaves in lifecycle
        // order after every test.
        screen.pause().stop().destroy();
    }

    /**
     * Returns the listener of the newest focus request, so after a resume it is the one asked for
     * most recently. Calling it plays the part of the system changing focus.
     */
    private AudioManager.OnAudioFocusChangeListener focus() {
        return shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getLastAudioFocusRequest().listener;
    }

    @Test
    public void musicStartsAndPausesWithTheMainScreen() {
        assertTrue(music.isPlaying());
        screen.pause();
        assertFalse(music.isPlaying());
        screen.resume();
        assertTrue(music.isPlaying());

        focus().onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS); // another app takes the sound: RxBus 100003
        assertFalse(music.isPlaying());
        screen.pause().resume(); // back on the screen, focus is asked for again
        assertTrue(music.isPlaying());
    }

    @Test
    public void aTransientFocusLossPausesUntilFocusComesBack() {
        focus().onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(music.isPlaying());
        focus().onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(music.isPlaying());
    }

    @Test
    public void aDelayedFocusGrantStartsTheMusicWhenFocusComes() {
        screen.pause();
        // The next focus request is answered as delayed. Resuming must then leave the music
        // stopped until a GAIN reaches the listener.
        shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_DELAYED);
        screen.resume();
        assertFalse(music.isPlaying());
        focus().onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(music.isPlaying());
    }
}
