package com.belvevan.belvevan;

import com.belvevan.belvevan.stubserver.StubServer;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Start command (mvn -q test-compile exec:java): starts the server stand-in on a free localhost port, then runs
 * the app's launcher activity under Robolectric through AppLauncher.
 */
public class StartApp {
    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.out.println("Server stand-in: " + StubServer.start());
        Result result = JUnitCore.runClasses(AppLauncher.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
