package com.alrotor.wallpapers;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alrotor.wallpapers.helper.ApiConfig;
import com.alrotor.wallpapers.helper.RealmHelper;
import com.alrotor.wallpapers.util.DialogUtils;
import com.alrotor.wallpapers.util.NetworkChecker;
import com.alrotor.wallpapers.util.PrefsManager;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.Socket;
import java.net.URL;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the app's tests: starts the API server stand-in where ApiConfig points, waits on the
 * main looper, and clears the app's static helpers after each test (Robolectric keeps statics
 * from one test to the next).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    private Process server;

    protected void startServer(String apiKey) throws Exception {
        int port = new URL(ApiConfig.baseApiUrl).getPort();
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/server/ApiServer.java", String.valueOf(port), apiKey, "stubs/server/data")
                .inheritIO().start();
        // Polls every 100 ms for up to 30 s; past that, the last connect error is thrown.
        long deadline = System.currentTimeMillis() + 30000;
        while (true) {
            // A successful connect only proves the port is open; the socket is closed right away.
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                return;
            } catch (IOException e) {
                if (System.currentTimeMillis() > deadline) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
    }

    protected void stopServer() throws InterruptedException {
        if (server != null) {
            server.destroy();
            // Waits for the exit, so the next test's server can bind the same port.
            server.waitFor();
            server = null;
        }
    }

    /** Runs the main looper, its clock too, until the condition holds; fails after 10 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // 200 rounds of 50 ms looper time give 10 s; the real sleep lets background threads post
        // their results.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("condition not met in time");
    }

    @After
    public void clearStatics() throws Exception {
        stopServer();
        // Each entry is a class and a static field name; nulling them gives the next test fresh
        // instances.
        for (Object[] field : new Object[][]{{RealmHelper.class, "instance"}, {PrefsManager.class, "instance"},
                {NetworkChecker.class, "instance"}, {NetworkChecker.class, "connectivityManager"},
                {DialogUtils.class, "progressDialog"}, {Picasso.class, "singleton"}}) {
            set(null, (Class<?>) field[0], (String) field[1], null);
        }
    }

    /** Sets a private field, of the object or, with a null object, of the class. */
    public static void set(Object object, Class<?> clazz, String name, Object value) throws Exception {
        // getDeclaredField finds only fields declared on clazz itself, not inherited ones.
        Field field = clazz.getDeclaredField(name);
        field.setAccessible(true);
        field.set(object, value);
    }

    public static Object get(Object object, String name) throws Exception {
        // Looks up the object's runtime class, so the field must be declared there, not in a
        // superclass.
        Field field = object.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(object);
    }
}
