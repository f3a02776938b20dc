/*
 * Robolectric tests of the settings screen: the version and player size rows, and the size dialog
 * that stores a percentage in the preferences and in MetricTools. They also cover the visit and
 * contact links, the share dialog, which uses an installed app or falls back to a web address, and
 * the connectivity check. The helpers open a row's dialog, press a share button and return the
 * intent it started, and read the size label.
 */
package com.velnovel.apps.futsal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velnovel.apps.coach.model.preferences.VelnovelPreferences;
import com.velnovel.apps.coach.util.MetricTools;
import com.velnovel.apps.futsal.ui.activity.SettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private SettingsActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Both are reached through getInstance, so their values can outlive a test. Removing the
        // key and setting the scale back to 100 makes each test start at the default size.
        VelnovelPreferences.getInstance().removeIntegerConfigValue("jugador_size");
        MetricTools.setScaleJugadorSize(100);
    }

    private AlertDialog open(int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * The share dialog is opened anew for each press, since a press closes it.
     */
    private Intent press(int which) {
        AlertDialog d = open(R.id.settingsShare);
        d.getButton(which).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(activity).getNextStartedActivity();
    }

    private String size() {
        return ((TextView) activity.findViewById(R.id.settingsSize)).getText().toString();
    }

    @Test
    public void showsVersionAndSizeAndOkStoresNewSize() {
        assertEquals("1.0", ((TextView) activity.findViewById(R.id.settingsVersion)).getText().toString());
        assertEquals("100 %", size());
        // This is the element size at width 600 for a normal player at the default 100 %.
        int before = MetricTools.getInstance().getElementSize(600, MetricTools.SIZE_JUGADOR_NORMAL);
        AlertDialog d = open(R.id.settingsJugadorSize);
        SeekBar bar = (SeekBar) d.findViewById(R.id.seekbar_cambio_velocidad);
        // The percentage is the progress plus 75. The bar runs from 0 to 75, which covers 75 % to
        // 150 %, so 100 % shows as 25 and progress 75 gives 150 %.
        assertEquals(75, bar.getMax());
        assertEquals(25, bar.getProgress());
        bar.setProgress(75);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // OK updates the label, stores 150 in the preferences and in the scale, and scales the
        // element size by 1.5, which is compared in integer arithmetic as before * 3 / 2.
        assertEquals("150 %", size());
        assertEquals(150, VelnovelPreferences.getInstance().getIntegerConfigValue("jugador_size"));
        assertEquals(150, MetricTools.getInstance().getScaleJugadorSize());
        assertEquals(before * 3 / 2, MetricTools.getInstance().getElementSize(600, MetricTools.SIZE_JUGADOR_NORMAL));
    }

    @Test
    public void sizeDialogBoundsAndCancelChangesNothing() {
        AlertDialog d = open(R.id.settingsJugadorSize);
        SeekBar bar = (SeekBar) d.findViewById(R.id.seekbar_cambio_velocidad);
        bar.setProgress(0);
        // Progress 0 is the lower bound, shown as 75 %.
        assertEquals("75 %", ((TextView) d.findViewById(R.id.tv_cambio_velocidad)).getText().toString());
        // Cancel keeps the label and the scale at 100 and leaves the preference unset, which reads
        // as -1.
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("100 %", size());
        assertEquals(-1, VelnovelPreferences.getInstance().getIntegerConfigValue("jugador_size"));
        assertEquals(100, MetricTools.getInstance().getScaleJugadorSize());
        // Reopening starts from the stored 100 %, not the cancelled 75 %, so OK without moving the
        // bar changes nothing.
        d = open(R.id.settingsJugadorSize);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("100 %", size());
    }

    @Test
    public void visitAndContactStartTheirIntents() {
        activity.findViewById(R.id.settingsVisitanos).performClick();
        Intent visit = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, visit.getAction());
        assertEquals(activity.getString(R.string.velnovel_web), visit.getDataString());
        // Contact starts a chooser. The mail intent sits in its EXTRA_INTENT as a SENDTO to a mail
        // address.
        activity.findViewById(R.id.settingsContacto).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("contact@mail.example", mail.getData().getSchemeSpecificPart());
    }

    @Test
    public void shareChoicesStartAppOrWebFallback() {
        String web = activity.getString(R.string.velnovel_web);
        String text = activity.getString(R.string.share_text) + " " + web;
        // With neither app installed, the positive button opens a web share address with the link
        // unencoded. The neutral button opens a web status address with the share text
        // URL-encoded.
        assertEquals("http://m.facebook.com/sharer.php?u=" + web, press(DialogInterface.BUTTON_POSITIVE).getDataString());
        assertEquals("http://twitter.com/?status=" + android.net.Uri.encode(text),
                press(DialogInterface.BUTTON_NEUTRAL).getDataString());
        // Once both packages are installed, the same buttons target those apps' share activities
        // through EXTRA_TEXT: the bare link for the first and the full share text for the second.
        for (String pkg : new String[] { "com.facebook.katana", "com.twitter.android" }) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            shadowOf(activity.getPackageManager()).installPackage(info);
        }
        Intent fb = press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("com.facebook.katana.ShareLinkActivity", fb.getComponent().getClassName());
        assertEquals(web, fb.getStringExtra(Intent.EXTRA_TEXT));
        Intent tw = press(DialogInterface.BUTTON_NEUTRAL);
        assertEquals("com.twitter.android.PostActivity", tw.getComponent().getClassName());
        assertEquals(text, tw.getStringExtra(Intent.EXTRA_TEXT));
        // The negative button offers mail through a chooser, carrying the full share text.
        Intent mail = press(DialogInterface.BUTTON_NEGATIVE).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(text, mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void isConnectedToInternetReadsMobileAndWifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Each row gives the mobile and the wifi state. A connected mobile network or a connecting
        // wifi is enough, so only the row where both are disconnected gives false.
        NetworkInfo.State[][] cases = {
                { NetworkInfo.State.DISCONNECTED, NetworkInfo.State.DISCONNECTED },
                { NetworkInfo.State.CONNECTED, NetworkInfo.State.DISCONNECTED },
                { NetworkInfo.State.DISCONNECTED, NetworkInfo.State.CONNECTING } };
        boolean[] expected = { false, true, true };
        for (int i = 0; i < cases.length; i++) {
            shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(null,
                    ConnectivityManager.TYPE_MOBILE, 0, true, cases[i][0]));
            shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(null,
                    ConnectivityManager.TYPE_WIFI, 0, true, cases[i][1]));
            assertEquals(expected[i], activity.isConnectedToInternet());
        }
        // Wifi is still connecting from the last row, so a missing mobile network keeps the answer
        // true. With both missing, the answer is false.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        assertTrue(activity.isConnectedToInternet());
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        assertFalse(activity.isConnectedToInternet());
    }
}
