/*
 * Saves a LoginParams through ConfigLoader and loads it back on the same activity, then compares
 * the two ids and the app key.
 */
package app.account.core;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import app.login.LoginParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigLoaderTest {

    /** The saved config comes back with the cmbi id and the channel id each in its own place. */
    @Test
    public void savedConfigLoadsBackUnchanged() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each string field holds a distinct value, so a swap of the cmbi and channel ids would
        // fail both assertions.
        LoginParams saved = new LoginParams(activity, "key", "secret", "cmbi-7", "channel-9",
                true, 1, false, false, false, false);
        ConfigLoader.saveConfig(activity, saved);
        LoginParams loaded = ConfigLoader.load(activity);
        assertEquals("cmbi-7", loaded.getCmbiId());
        assertEquals("channel-9", loaded.getChannelId());
        assertEquals("key", loaded.getAppKey());
    }
}
