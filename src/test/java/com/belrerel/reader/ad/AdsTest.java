/*
 * Robolectric tests of ads against StubServer. One test sets switch configs and watches a slot's
 * view model. The other follows a web ad to its page, and a download ad to its install prompt,
 * notification and package-added report. AppTestRule.waitFor polls because these results arrive
 * later, and restoreConfigs clears the configs set here after each test.
 */
package com.belrerel.reader.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.belrerel.appadvplatclient.ad.AdInfo;
import com.belrerel.reader.web.WebAdDetailActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.util.List;

import unnamed.AdApi;
import unnamed.AdDisplayer;
import unnamed.AdPosition;
import unnamed.AdReporter;
import unnamed.ApkDownloadUtil;
import unnamed.AppTestRule;
import unnamed.NetworkSwitchManager;
import unnamed.SplashConfig;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    @After
    public void restoreConfigs() {
        StubServer.setAdConfigs(null);
    }

    /** The ads a slot's view model holds once a switch check with these configs is done. */
    private static List<AdInfo> adsAfterCheck(String configs, boolean on) throws Exception {
        // The ad source is set to -1 first, so the wait below passes only after this check writes
        // 1 or 0. The model is created and given its slot before the check runs.
        StubServer.setAdConfigs(configs);
        SplashConfig.setAdSource(-1);
        final CommonAdViewModel model = new CommonAdViewModel();
        model.setRequestParams(AdPosition.BOOK_GOOD_2);
        NetworkSwitchManager.getInstance().checkSwitch();
        AppTestRule.waitFor(() -> SplashConfig.getAdSource() == (on ? 1 : 0));
        // Waits until the model holds a list whose emptiness matches the switch: empty when off,
        // non-empty when on.
        AppTestRule.waitFor(() -> model.getAds().getValue() != null && model.getAds().getValue().isEmpty() != on);
        return model.getAds().getValue();
    }

    @Test
    public void theSwitchDecidesWhetherASlotGetsItsAds() throws Exception {
        // Cases: this channel's SWITCH 0 gives no ads; another channel's SWITCH 1 doesn't count;
        // SWITCH 1 gives ads led by a known title; version 99 with SWITCH 0 still gives two ads.
        assertTrue(adsAfterCheck("[{\"channel\":\"reader_official\",\"version\":0,\"properties\":{\"SWITCH\":\"0\"}}]", false).isEmpty());
        setUpAgain();
        assertTrue(adsAfterCheck("[{\"channel\":\"other\",\"version\":0,\"properties\":{\"SWITCH\":\"1\"}},"
                + "{\"channel\":\"reader_official\",\"version\":0,\"properties\":{\"SWITCH\":\"0\"}}]", false).isEmpty());
        setUpAgain();
        List<AdInfo> on = adsAfterCheck("[{\"channel\":\"reader_official\",\"version\":0,\"properties\":{\"SWITCH\":\"1\"}}]", true);
        assertEquals("新书上架，先睹为快", on.get(0).getTitle());
        setUpAgain();
        assertEquals(2, adsAfterCheck("[{\"channel\":\"reader_official\",\"version\":99,\"properties\":{\"SWITCH\":\"0\"}}]", true).size());
    }

    /** An "on" lasts until the manager is reset. */
    private void setUpAgain() {
        NetworkSwitchManager.getInstance().reset();
    }

    @Test
    public void aWebAdOpensItsPageAndADownloadAdEndsInItsInstallAndOneReport() throws Exception {
        // A plain host activity; the activities it starts are read from its shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<AdInfo> detailAds = AdApi.getInstance().fetchAds(AdPosition.BOOK_DETAIL_1.getCode(), "reader_official", 10).getData();
        AdDisplayer.show(host, detailAds.get(0), AdPosition.BOOK_DETAIL_1);
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(WebAdDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://ads.example/page/ad15.html", page.getStringExtra("url"));
        WebAdDetailActivity web = Robolectric.buildActivity(WebAdDetailActivity.class, page).setup().get();
        // A null ad title shows as an empty text.
        assertEquals(detailAds.get(0).getTitle() == null ? "" : detailAds.get(0).getTitle(),
                ((TextView) web.findViewById(com.belrerel.reader.R.id.tv_title)).getText().toString());

        AdInfo download = AdApi.getInstance().fetchAds(AdPosition.BOOK_DETAIL_2.getCode(), "reader_official", 10).getData().get(0);
        int before = AdReporter.getPackageAddedCount();
        AdDisplayer.show(host, download, AdPosition.BOOK_DETAIL_2);
        final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // The install intent is started on the application, not the host, and appears only after
        // the download finishes. The test polls for it, then checks that no second prompt follows.
        AppTestRule.waitFor(() -> app.peekNextStartedActivity() != null);
        Intent install = app.getNextStartedActivity();
        assertNull("one install prompt", app.peekNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The installer opens the file whose path ApkDownloadUtil derives from the ad's target
        // URL.
        assertEquals(Uri.fromFile(new File(ApkDownloadUtil.getApkPath(download.getTargetUrl()))), install.getData());
        List<Notification> shown = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        assertTrue(shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString().startsWith("下载完成"));
        // the installed package is the one the stand-in's download holds
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.readerplus"));
        RuntimeEnvironment.getApplication().sendBroadcast(added);
        shadowOf(Looper.getMainLooper()).idle();
        // The same package-added broadcast is sent twice, yet the count must rise by exactly one,
        // so a repeated broadcast is not reported again.
        RuntimeEnvironment.getApplication().sendBroadcast(added);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, AdReporter.getPackageAddedCount());
    }
}
