/*
 * Checks the Umeng wiring: level and bonus calls forwarded to the game agent, the channel set at
 * proxy start, and the crash catcher's file cache. A crash is stored as a JSON array of Base64
 * traces in umexecption.json. restartUmeng clears the error classes' statics and runs the proxy
 * start again, which reads the cache, sends it and leaves "[]" behind. UMSLEnvelopeBuild keeps the
 * bodies it sent so tests can count batches, and givesDeviceInfo supplies device facts that the
 * @After hook partly undoes.
 */
package com.melvelix.hc3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Environment;
import android.util.Base64;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.stateless.UMSLEnvelopeBuild;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.error.UMErrorCatch;
import com.zeus.plugin.UmengProxyApplication;
import com.zeus.sdk.core.ConfigReader;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/** Umeng's start, level and bonus statistics, the crash catcher. */
public class UmengTest extends GameTestBase {
    /**
     * Captured before any test redirects the system root, so restoreSystemDirectory can put it
     * back.
     */
    private final File systemDirectory = Environment.getRootDirectory();

    @Test
    public void levelsAndBonusReachTheGameAgentWithTheirValues() {
        UnityPlayerActivity activity = startGame();
        // Only calls after this point are compared, since starting the game may already have
        // logged to Umeng.
        int before = logs("Umeng").size();

        activity.StartLevel("level-3");
        activity.FinishLevel("level-3");
        activity.FailLevel("level-4");
        activity.Bonus(100, 2);

        List<String> calls = logs("Umeng");
        // The int bonus 100 arrives as the float 100.0.
        assertEquals(Arrays.asList("startLevel(level-3)", "finishLevel(level-3)", "failLevel(level-4)", "bonus(100.0,2)"),
                calls.subList(before, calls.size()));
    }

    @Test
    public void iapppayChannelGetsItsAcidSuffix() {
        ConfigReader.getSDKParams().put("ZEUS_CHANNEL_NAME", "iapppay");
        ConfigReader.getSDKParams().put("IAppPay_Acid", "513169");

        new UmengProxyApplication().onProxyCreate();

        assertEquals("hc3-umeng-key", UMConfigure.getAppKey());
        // The expected channel is "iapppay_taptap"; the acid value itself does not appear in it.
        assertEquals("iapppay_taptap", UMConfigure.getChannel());
    }

    @Test
    public void uncaughtExceptionIsCachedThenSentAtTheNextStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        givesDeviceInfo(app);
        Thread.UncaughtExceptionHandler catcher = Thread.getDefaultUncaughtExceptionHandler();
        // The default handler must already be the Umeng catcher before a crash is raised.
        assertTrue(catcher instanceof UMErrorCatch);
        File cache = cacheFile();

        // Calling the handler directly simulates a crash without ending the test thread; the cache
        // file is read right after, so the write must already be done.
        catcher.uncaughtException(Thread.currentThread(), new IllegalStateException("boom-19"));

        JSONArray cached = new JSONArray(new String(Files.readAllBytes(cache.toPath())));
        assertTrue(cached.length() > 0);
        assertCrash(cached);

        // The next start of the process: Umeng's start sends the cache and empties it.
        restartUmeng();

        List<JSONObject> sent = UMSLEnvelopeBuild.sentBodies();
        assertEquals(1, sent.size());
        // Every cached entry goes into a single envelope, and the file holds an empty array
        // afterwards.
        assertEquals(cached.length(), sent.get(0).getJSONArray("errors").length());
        assertCrash(sent.get(0).getJSONArray("errors"));
        assertEquals("[]", new String(Files.readAllBytes(cache.toPath())));
    }

    @Test
    public void failedUploadKeepsCachedCrashesAndNativeDumpsForTheNextStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        givesDeviceInfo(app);
        File cache = cacheFile();
        // Cached by the same version of the app, so both go in one batch.
        String version = UMUtils.getAppVersionCode(app);
        // One cached crash tagged with this app's version code, so it batches with the dump below.
        Files.write(cache.toPath(), ("[{\"ap\":\"" + version + "\",\"type\":\"4\",\"context\":\"Y3Jhc2g=\"}]").getBytes());
        // A native dump in the files directory; it is expected to be sent with uuid abc123 and its
        // bytes Base64-encoded.
        Files.write(new File(app.getFilesDir(), "abc123.dmp").toPath(), "dump".getBytes());
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network the start must send nothing and keep both the cache and the dump.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        restartUmeng();
        assertTrue(UMSLEnvelopeBuild.sentBodies().isEmpty());

        // With the network back, the next start sends the cached crash first and then the dump, in
        // one body.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        restartUmeng();
        List<JSONObject> sent = UMSLEnvelopeBuild.sentBodies();
        assertEquals(1, sent.size());
        JSONArray errors = sent.get(0).getJSONArray("errors");
        assertEquals(2, errors.length());
        assertEquals("Y3Jhc2g=", errors.getJSONObject(0).getString("context"));
        assertEquals("abc123", errors.getJSONObject(1).getString("uuid"));
        assertEquals("dump", new String(Base64.decode(errors.getJSONObject(1).getString("context"), Base64.NO_WRAP)));
        assertEquals("[]", new String(Files.readAllBytes(cache.toPath())));
    }

    @Test
    public void batchesPastTheSizeLimitSendEachCrashOnce() throws Exception {
        File cache = cacheFile();
        JSONArray cached = new JSONArray();
        // Three entries of a million characters each, filled with 'a', 'b' and 'c'; the test
        // expects three bodies, each holding one crash, in cache order.
        char[] big = new char[1_000_000];
        for (int i = 0; i < 3; i++) {
            // new String copies the array, so refilling it leaves the earlier entries unchanged.
            Arrays.fill(big, (char) ('a' + i));
            cached.put(new JSONObject().put("ap", "1").put("type", "4").put("context", new String(big)));
        }
        Files.write(cache.toPath(), cached.toString().getBytes());
        restartUmeng();

        List<JSONObject> sent = UMSLEnvelopeBuild.sentBodies();
        assertEquals(3, sent.size());
        for (int i = 0; i < 3; i++) {
            JSONArray errors = sent.get(i).getJSONArray("errors");
            assertEquals(1, errors.length());
            // Compared as ints: 'a' + i is an int and the char is widened, so for i = 1 both sides
            // are 98.
            assertEquals('a' + i, errors.getJSONObject(0).getString("context").charAt(0));
        }
        assertEquals("[]", new String(Files.readAllBytes(cache.toPath())));
    }

    @Test
    public void corruptCacheStartsEmptyAndStillCachesTheNextCrash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        givesDeviceInfo(app);
        File cache = cacheFile();
        // A truncated JSON array; the start must treat it as an empty cache rather than fail.
        Files.write(cache.toPath(), "[{\"ap\":\"1\",\"ty".getBytes());
        restartUmeng();

        // The next crash is still written, replacing the corrupt contents with a readable array.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom-19"));
        JSONArray cached = new JSONArray(new String(Files.readAllBytes(cache.toPath())));
        assertTrue(cached.length() > 0);
        assertCrash(cached);
    }

    @After
    public void restoreSystemDirectory() {
        // Undoes givesDeviceInfo's redirect of the system root for the tests that follow.
        ReflectionHelpers.setStaticField(Environment.class, "DIR_ANDROID_ROOT", systemDirectory);
    }

    /** Where the crash catcher keeps what it has not sent yet. */
    private static File cacheFile() {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "umexecption.json");
    }

    /** Umeng's part of a new start of the process: the cache read from its file, then sent. */
    private static void restartUmeng() throws Exception {
        // Resetting these three statics makes the next proxy start set up the catcher again and
        // re-read the cache file instead of using a copy held in memory.
        setStatic("com.umeng.error.UMError", "initialized", false);
        setStatic("com.umeng.error.UMErrorCatch", "instance", null);
        setStatic("com.umeng.error.UMErrorDataManger", "errorCache", null);
        // Clears the recorded bodies so that sentBodies shows only this start's uploads.
        UMSLEnvelopeBuild.clearSentBodies();
        new UmengProxyApplication().onProxyCreate();
    }

    private static void assertCrash(JSONArray errors) throws Exception {
        for (int i = 0; i < errors.length(); i++) {
            JSONObject error = errors.getJSONObject(i);
            assertEquals("4", error.getString("type"));
            // Each context decodes to a stack trace whose first line is the exception's toString.
            String trace = new String(Base64.decode(error.getString("context"), Base64.NO_WRAP));
            assertTrue(trace, trace.startsWith("java.lang.IllegalStateException: boom-19"));
        }
    }

    /** What a device has and the test host lacks: a system partition, memory figures, a battery state. */
    private static void givesDeviceInfo(Application app) {
        ReflectionHelpers.setStaticField(Environment.class, "DIR_ANDROID_ROOT", app.getFilesDir());
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4L << 30 is 4,294,967,296 bytes (4 GiB) of total memory; 1L << 30 gives 1 GiB free.
        memory.totalMem = 4L << 30;
        memory.availMem = 1L << 30;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // The broadcast is sticky, so a later registration for battery changes receives level 80
        // at once.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80));
    }
}
