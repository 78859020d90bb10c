/*
 * Checks that BuildConfigHelper.initInstance stores every build parameter in the process-wide
 * instance and that toString lists them, and that DatabaseConst derives OLD_DATABASE_NAME from the
 * brand. The first test swaps the static INSTANCE field, by reflection, for an object made through
 * the declared no-argument constructor. The second loads both classes in a loader of their own, so
 * their static state starts empty there.
 */
package com.fm.core;

import com.fm.core.enums.AudioPlayerTypeInLinux;
import com.fm.core.enums.AudioPlayerTypeInWin;
import com.fm.core.enums.VideoPlayerTypeInLinux;
import com.fm.core.enums.VideoPlayerTypeInWin;
import com.fm.libcore4all.core.enums.DesignVersion;
import org.junit.jupiter.api.Test;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;

import static org.junit.jupiter.api.Assertions.*;

class BuildConfigHelperTest {

    /**
     * initInstance writes into the process-wide instance; the test runs on a fresh one and puts
     * the previous one back, so other tests keep seeing it unchanged.
     */
    @Test
    void initInstanceRecordsTheBuild() throws Exception {
        // setAccessible on the field and the constructor lets the test read, replace and create
        // the instance whatever their access modifiers are.
        Field field = BuildConfigHelper.class.getDeclaredField("INSTANCE");
        field.setAccessible(true);
        Constructor<BuildConfigHelper> constructor = BuildConfigHelper.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        // The old instance is kept so that the finally block restores it even when an assertion
        // fails.
        Object previous = field.get(null);
        field.set(null, constructor.newInstance());
        try {
            checkInitInstance();
        } finally {
            field.set(null, previous);
        }
    }

    private void checkInitInstance() {
        // The 33 arguments are positional and unnamed. Each assertion below pins one of them, so a
        // reordered parameter list shows up as a failed assertion. The brand, "Player", sits at
        // index 6.
        BuildConfigHelper.initInstance(false, 12, "com.fm.app", "3.1.12", "12", "3.1",
                "Player", "beta", "ru", true, "api.example.org", "lk.example.org",
                "+100", "help@example.org", "@help",
                true, false, 2, 1, 0, 1, false, true, "upd-1", "3.0.20", 0,
                true, false, true, false, "+200", true, false);
        BuildConfigHelper b = BuildConfigHelper.getInstance();
        assertFalse(b.isDebug());
        assertEquals(12, b.getVersionCode());
        assertEquals("com.fm.app", b.getApplicationId());
        assertEquals("3.1.12", b.getVersionName());
        assertEquals("12", b.getVersionNameLastNumberAndroid());
        assertEquals("3.1", b.getWwwVersionName());
        assertEquals("Player", b.getBrandName());
        assertEquals("beta", b.getReleaseGroup());
        assertEquals("ru", b.getLocaleName());
        assertTrue(b.isNeedJustOneLanguage());
        assertEquals("api.example.org", b.getHost());
        assertEquals("lk.example.org", b.getCabinetHost());
        assertEquals("+100", b.getSupportPhone());
        assertEquals("help@example.org", b.getSupportEmail());
        assertEquals("@help", b.getSupportTelegram());
        assertTrue(b.isEnableCrushForDebug());
        assertFalse(b.isEnableWebSocketsByDefault());
        assertEquals(AudioPlayerTypeInWin.JFX_AUDIO_PLAYER, b.getAudioPlayerTypeInWin());
        assertEquals(VideoPlayerTypeInWin.JFX_VIDEO_PLAYER, b.getVideoPlayerTypeInWin());
        assertEquals(AudioPlayerTypeInLinux.VLC_PLAYER_SEPAR_THREADS, b.getAudioPlayerTypeInLinux());
        assertEquals(VideoPlayerTypeInLinux.JFX_VIDEO_PLAYER, b.getVideoPlayerTypeInLinux());
        assertFalse(b.isEnableUserHandleUpdate());
        assertTrue(b.isEnableSilentUpdate());
        assertEquals("upd-1", b.getUpdateObjectIdent());
        assertEquals("3.0.20", b.getVlcVersion());
        assertEquals(DesignVersion.NET_CLIENTS, b.getDesignVersion());
        assertTrue(b.isService());
        assertFalse(b.isAuthByPhoneEnabled());
        assertTrue(b.isNeedToBuildToJdk17());
        assertFalse(b.isEnableVideoContent());
        assertEquals("+200", b.getOnboardPhoneToBuyBox());
        assertTrue(b.isShowAppSettingsInSimpleDesign1());
        assertFalse(b.isNeedGui());

        // toString starts with a header line, then has one "name = value" line per parameter,
        // joined by newlines with no trailing newline. The design version is printed as both its
        // id and its name.
        String text = b.toString();
        assertTrue(text.startsWith("BuildConfigHelper: all build params:\n"), text);
        assertTrue(text.contains("debug = false\napplicationId = com.fm.app\nversionCode = 12\n"), text);
        assertTrue(text.contains("audioPlayerTypeInWin = JFX_AUDIO_PLAYER\n"), text);
        assertTrue(text.contains("designVersionId = 0, designVersion = NET_CLIENTS\n"), text);
        assertTrue(text.endsWith("needGui = false"), text);
    }

    /**
     * OLD_DATABASE_NAME is fixed when DatabaseConst is first loaded, so it is read in a class
     * loader of its own, where the brand is set before DatabaseConst loads, as the app does at start.
     */
    @Test
    void oldDatabaseNameFollowsTheBrand() throws Exception {
        // The directory or jar that holds the compiled BuildConfigHelper; the isolated loader
        // reads classes from it.
        URL classes = BuildConfigHelper.class.getProtectionDomain().getCodeSource().getLocation();
        // The parent is the system loader's parent, so application classes cannot be found by
        // delegation. This loader defines fresh copies of them, with their own statics.
        // Try-with-resources closes the loader.
        try (URLClassLoader loader = new URLClassLoader(new URL[]{classes}, ClassLoader.getSystemClassLoader().getParent())) {
            Class<?> helper = Class.forName(BuildConfigHelper.class.getName(), true, loader);
            Method init = null;
            // The method is matched by name, because its parameter types belong to the isolated
            // loader's classes; if several match, the last one found is used.
            for (Method m : helper.getMethods()) {
                if (m.getName().equals("initInstance")) {
                    init = m;
                }
            }
            Class<?>[] types = init.getParameterTypes();
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                // Each parameter gets a neutral value by its type: false for boolean, 0 for int,
                // and an empty string otherwise.
                args[i] = types[i] == boolean.class ? (Object) false : types[i] == int.class ? (Object) 0 : "";
            }
            // This is the same position that receives "Player" in the first test.
            args[6] = "MusicBox"; // brandName
            init.invoke(null, args);
            // DatabaseConst is initialised only here, after the brand is set, so its static field
            // is computed from "MusicBox". The expected name is the brand in lower case plus
            // ".db".
            Object name = Class.forName(DatabaseConst.class.getName(), true, loader).getField("OLD_DATABASE_NAME").get(null);
            assertEquals("musicbox.db", name);
        }
    }
}
