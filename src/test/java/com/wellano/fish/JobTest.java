/*
 * Shared set-up for the job tests: the stand-in server of stubs/ on a free port, pointed at by
 * the standin.base setting, and a wait that runs the main looper while requests come back.
 */
package com.wellano.fish;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import com.blankj.utilcode.util.SPUtils;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
    private static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("standin.base", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** SPUtils keeps its preferences in a static cache that outlives each test's application. */
    @Before
    public void clearPreferences() {
        SPUtils.getInstance().clear();
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    /** Runs steps with standin.base on a port where nothing listens, so requests fail, then points it back. */
    public static void withServerDown(ThrowingRunnable steps) throws Throwable {
        String base = System.getProperty("standin.base");
        System.setProperty("standin.base", "http://127.0.0.1:1");
        try {
            steps.run();
        } finally {
            System.setProperty("standin.base", base);
        }
    }

    /** Runs the main looper, clock included, until done holds or ten seconds have passed. */
    public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return true;
    }
}
