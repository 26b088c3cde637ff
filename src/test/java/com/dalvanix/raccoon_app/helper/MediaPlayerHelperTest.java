package com.dalvanix.raccoon_app.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

import com.blankj.utilcode.util.Utils;
import com.dalvanix.common_sdk.bus.RxBus;
import com.dalvanix.common_sdk.bus.RxBusBaseMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.disposables.Disposable;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerHelperTest {

    @Test
    public void musicPlaysUnderFocusPausesOnATransientLossAndReportsAPermanentOne() {
        Context app = RuntimeEnvironment.getApplication();
        Utils.init(RuntimeEnvironment.getApplication());
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Robolectric.buildActivity(Activity.class).setup(); // the app in the foreground
        List<Boolean> states = new ArrayList<>();
        List<Object> lost = new ArrayList<>();
        Disposable bus = RxBus.getDefault().toObservable(RxBusBaseMessage.class)
                .filter(m -> m.getCode() == 100003).subscribe(m -> lost.add(m.getObject()));
        MediaPlayerHelper music = MediaPlayerHelper.getInstance(app);
        music.setListener(states::add);

        music.play();
        music.start();
        assertTrue(music.isPlaying());
        AudioManager.OnAudioFocusChangeListener focus =
                shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getLastAudioFocusRequest().listener;
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(music.isPlaying());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(music.isPlaying());

        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertEquals(Arrays.asList(true), lost);
        music.pauseOrStart(); // asks for focus again before it plays on
        assertTrue(music.isPlaying());
        assertEquals(Arrays.asList(true, false, true, false), states);
        bus.dispose();
    }
}
