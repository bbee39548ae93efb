package com.service.mcdiditals;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.slider.library.SliderLayout;
import com.service.mcdiditals.Fragment.DashBoard;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Runs each test against a fresh stand-in server on one local port, which Config's setting
 * "mcdiditals.server" points the app at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    static {
        // Set once per JVM, before any test can load Config. An address given on the command line
        // is kept.
        if (System.getProperty("mcdiditals.server") == null) {
            // Port 0 lets the OS pick a free port. The socket closes at once so each test's
            // StubServer can bind that same port.
            try (ServerSocket socket = new ServerSocket(0)) {
                System.setProperty("mcdiditals.server", "http://127.0.0.1:" + socket.getLocalPort());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    protected StubServer server;

    /**
     * A new server per test, so wallets and reports start from the seed every time. The seed path
     * can be overridden with mcdiditals.seed.
     */
    @Before
    public void startServer() throws IOException {
        String address = System.getProperty("mcdiditals.server");
        server = new StubServer(Integer.parseInt(address.substring(address.lastIndexOf(':') + 1)),
                Paths.get(System.getProperty("mcdiditals.seed", "stubs/server/seed.txt")));
    }

    @After
    public void stopServer() {
        // Frees the port for the next test's server.
        server.stop();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Stores the session that Login stores, with the seed's login code. */
    protected static void signIn(String userId, String uplineRecharge) {
        // Keys are spelled as the app reads them, including "Upline Reharge". The login code is
        // "LC" plus the id: "101" gives "LC101".
        context().getSharedPreferences("Register Details", Context.MODE_PRIVATE).edit()
                .putString("USER_ID", userId).putString("LOGIN_CODE", "LC" + userId)
                .putString("USER_NAME", "user" + userId).putString("Upline Reharge", uplineRecharge).commit();
    }

    /** Runs the main looper until the condition holds: replies arrive on other threads. */
    protected static void waitFor(BooleanSupplier condition) {
        // Ten-second limit. fail throws, which ends the loop.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // idleFor advances the paused looper 20 ms and runs tasks that are due. The sleep
            // gives network threads real time to reply.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Runs the main looper for half a second, for replies that must not come or must have failed. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 500;
        // The condition ignores the app, so this only pumps the looper for 500 ms.
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** The banner shown, or null while the slider is empty: an empty SliderLayout divides by zero when asked. */
    protected static BaseSliderView currentBanner(SliderLayout banners) {
        try {
            return banners.getCurrentSlider();
        } catch (ArithmeticException empty) {
            return null;
        }
    }

    /** Posts a form to the stand-in server as the app does, and returns the reply. */
    protected static String post(String url, String form) throws IOException {
        // setDoOutput with no method set makes HttpURLConnection send a POST. No content type is
        // set.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws for an error status, so a failing reply fails the test.
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Taps the item at position of a laid-out RecyclerView, as a finger would. */
    protected static void tap(RecyclerView recyclerView, int position) {
        waitFor(() -> recyclerView.getLayoutManager().findViewByPosition(position) != null);
        View child = recyclerView.getLayoutManager().findViewByPosition(position);
        // getLeft and getTop are relative to the RecyclerView, so this is the child's centre in
        // the coordinates it dispatches.
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down and up 50 ms apart is well under the long-press timeout, so the GestureDetector
        // reports a single tap.
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the fragment transaction the tap commits.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen shown in the main screen's contentPanel. */
    protected static Fragment shown(FragmentActivity activity) {
        // Idles first so a pending commit has already replaced the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.contentPanel);
    }

    /** Leaves the shown screen for the dashboard at once, with no exit animation to keep it attached. */
    protected static void leave(MainActivity activity) {
        // commitNow runs synchronously with no transition, so the old screen is gone on return.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.contentPanel, new DashBoard()).commitNow();
    }

    /** A view of the screen shown in contentPanel; the screen it replaced may still be leaving. */
    @SuppressWarnings("unchecked")
    protected static <T extends View> T view(FragmentActivity activity, int id) {
        // requireView throws if the shown screen has no view yet.
        return (T) shown(activity).requireView().findViewById(id);
    }
}
