/*
 * Robolectric tests of small helpers, each checked on its own. They cover how
 * HttpHelper.isResultOk reads a response's result code, how SizeFormatter.convertSize scales bytes
 * by a unit number, SplashConfig's stored ad source, and the version and channel that AppInfo and
 * ChannelUtil read from the built manifest.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class BuildBasicsTest {

    @Test
    public void resultOkAcceptsEitherCaseOfTheCodeAndNothingElse() {
        // Only an "RC" or "rc" key with value 1 passes. The value 0, a missing key, non-JSON text,
        // an empty string and null all give false.
        assertTrue(HttpHelper.isResultOk("{\"RC\":1,\"data\":[]}"));
        assertTrue(HttpHelper.isResultOk("{\"rc\":1}"));
        assertFalse(HttpHelper.isResultOk("{\"RC\":0}"));
        assertFalse(HttpHelper.isResultOk("{\"data\":[]}"));
        assertFalse(HttpHelper.isResultOk("<html>"));
        assertFalse(HttpHelper.isResultOk(""));
        assertFalse(HttpHelper.isResultOk(null));
    }

    @Test
    public void convertSizeScalesByTheChosenUnit() {
        // Unit 1 returns the bytes unchanged. Unit 2 divides by 1024, so 1536 gives 1.5. Unit 3
        // divides by 1024², so 2359296 gives 2.25. Unit 4 divides by 1024³. An unknown unit such
        // as 7 gives 0.
        assertEquals(1536.0, SizeFormatter.convertSize(1536, 1), 0);
        assertEquals(1.5, SizeFormatter.convertSize(1536, 2), 0);
        assertEquals(2.25, SizeFormatter.convertSize(2359296, 3), 0);
        assertEquals(1.0, SizeFormatter.convertSize(1L << 30, 4), 0);
        assertEquals(0.0, SizeFormatter.convertSize(1536, 7), 0);
        Locale locale = Locale.getDefault();
        // A locale that writes decimals with a comma must not change the numeric result. The
        // finally block restores the default so later tests are not affected.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals(1.5, SizeFormatter.convertSize(1536, 2), 0);
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void splashAdSourceDefaultsToOneAndKeepsWhatIsStored() {
        // With nothing stored, the getter returns 1. The setter writes to ConfigPrefs under the
        // key SPLASH_AD_SOURCE, which the last line reads back directly.
        assertEquals(1, SplashConfig.getAdSource());
        SplashConfig.setAdSource(0);
        assertEquals(0, SplashConfig.getAdSource());
        assertEquals(0, ConfigPrefs.getInstance().getInt("SPLASH_AD_SOURCE", 1));
    }

    @Test
    public void appInfoAndChannelReadTheManifest() {
        assertEquals("1.1.0", AppInfo.getVersionName());
        assertEquals("reader_official", AppInfo.getChannel());
        assertEquals("reader_official", ChannelUtil.getChannel());
    }
}
