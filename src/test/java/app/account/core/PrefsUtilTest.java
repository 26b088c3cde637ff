package app.account.core;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefsUtilTest {

    /** The account screens unbox what get returns: a key never saved must give the default, not null. */
    @Test
    public void getGivesTheDefaultUntilAValueIsSaved() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(true, PrefsUtil.get(context, "hiddenCyAccount", true));
        PrefsUtil.saveBoolean(context, "hiddenCyAccount", false);
        assertEquals(false, PrefsUtil.get(context, "hiddenCyAccount", true));
    }
}
