package com.service.mcdiditals;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Runs each test against a fresh stand-in server on one local port, which Config's setting
 * "mcdiditals.server" points the app at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    static {
        if (System.getProperty("mcdiditals.server") == null) {
            try (ServerSocket socket = new ServerSocket(0)) {
                System.setProperty("mcdiditals.server", "http://127.0.0.1:" + socket.getLocalPort());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    protected StubServer server;

    @Before
    public void startServer() throws IOException {
        String address = System.getProperty("mcdiditals.server");
        server = new StubServer(Integer.parseInt(address.substring(address.lastIndexOf(':') + 1)),
                Paths.get(System.getProperty("mcdiditals.seed", "stubs/server/seed.txt")));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Stores the session that Login stores, with the seed's login code. */
    protected static void signIn(String userId, String uplineRecharge) {
        context().getSharedPreferences("Register Details", 0).edit()
                .putString("USER_ID", userId).putString("LOGIN_CODE", "LC" + userId)
                .putString("USER_NAME", "user" + userId).putString("Upline Reharge", uplineRecharge).commit();
    }

    /** Runs the main looper until the condition holds: replies arrive on other threads. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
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
}
