package com.torbenix.unisdk.qooapp;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Plays the game's part under Robolectric: starts VendorSDK, sends the calls of a calls file (the
 * system property "calls", one `async|cast|sync TYPE JSON` a line) and exits. Run it as the README
 * says; the plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VendorSDK sdk = new VendorSDK();
        sdk.init(activity, "{}", () -> System.out.println("init succeeded"),
                (sdkName, cbID, result, extraData) -> System.out.println(cbID + " " + result));
        int cbID = 0;
        String calls = System.getProperty("calls", "src/test/java/com/torbenix/unisdk/qooapp/calls.txt");
        for (String line : Files.readAllLines(Paths.get(calls))) {
            String[] call = line.trim().split(" ", 3);
            String json = call.length > 2 ? call[2] : "{}";
            switch (call[0]) {
                case "async":
                    sdk.jsonAsyncCall(call[1], ++cbID, json, null);
                    break;
                case "cast":
                    sdk.jsonCast(call[1], json, null);
                    break;
                case "sync":
                    System.out.println("sync " + call[1] + " returned " + sdk.jsonSyncCall(call[1], json, null));
                    break;
                default:
                    break;
            }
        }
        sdk.exit();
    }
}
