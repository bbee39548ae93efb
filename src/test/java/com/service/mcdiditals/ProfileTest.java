/*
 * Opens the profile tab for user 101 and checks the fields filled from the server and the business
 * name saved to preferences. It also checks that the certificate button queues a DownloadManager
 * request, and that the eKYC button opens a web page. The profile helper signs in, starts the main
 * activity and asserts that the Profile fragment is shown, so both tests begin from the same
 * screen.
 */
package com.service.mcdiditals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.service.mcdiditals.Fragment.ICICIKYC;
import com.service.mcdiditals.Fragment.Profile;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

public class ProfileTest extends AppTestBase {
    private static MainActivity profile() {
        signIn("101", "1");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.nav_profile).performClick();
        assertEquals(Profile.class, shown(activity).getClass());
        return activity;
    }

    @Test
    public void showsAndKeepsTheServersProfileAndQueuesTheCertificate() {
        MainActivity activity = profile();
        TextView name = view(activity, R.id.full_name);
        waitFor(() -> name.getText().toString().equals("NAME :Ravi Kumar"));
        assertEquals("ADDRESS :12 Market Road,Kerala,Kochi,Pin 682001", ((TextView) view(activity, R.id.address)).getText().toString());
        // The business name is not read from a view here but from the "Profile Details"
        // preferences, so the reply must have been stored as well as shown.
        assertEquals("Ravi Mobile Point", context().getSharedPreferences("Profile Details", Context.MODE_PRIVATE).getString("USER_BUSINESS", ""));

        view(activity, R.id.bc_certificate).performClick();
        // Moves the main looper three seconds ahead, so work posted with a delay can queue the
        // download before the count is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        // The queued URI is the certificate endpoint with the user id and login code as query
        // parameters.
        assertEquals(Config.VIEW_BCCERTIFICATE + "?UserId=101&LoginCode=LC101",
                shadowOf(downloads.getRequest(0)).getUri().toString());

        // A second tap, followed at once by leaving for home, must still queue its download,
        // taking the count from one to two.
        view(activity, R.id.bc_certificate).performClick();
        activity.findViewById(R.id.nav_home).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("queued after leaving the screen", 2, downloads.getRequestCount());
    }

    @Test
    public void ekycButtonOpensTheServersOnboardingPage() throws Exception {
        MainActivity activity = profile();
        view(activity, R.id.update_ekyc_btn).performClick();
        assertEquals(ICICIKYC.class, shown(activity).getClass());
        WebView page = view(activity, R.id.webview);
        waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
        // Fetches the page at the loaded URL, so the assertion checks the page's content and not
        // merely that some URL was set.
        try (InputStream in = new URL(shadowOf(page).getLastLoadedUrl()).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("Ravi Kumar (9876500001), KYC status: Approved"));
        }
    }
}
