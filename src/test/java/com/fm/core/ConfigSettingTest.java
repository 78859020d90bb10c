/*
 * Checks that ConfigSetting.updateFieldByName sets a field from its server name and a text or
 * object value, converting the value to the field's type. Also checks that
 * isNewAppVersionAvailableToInstall needs an update file info built with its flag set and a
 * version newer than the running build, read from the BuildConfigHelper instance.
 */
package com.fm.core;

import com.fm.TestJson;
import com.fm.TestLogger;
import com.fm.core.enums.AndrScreenOrientation;
import org.junit.jupiter.api.Test;

import java.io.File;

import static org.junit.jupiter.api.Assertions.*;

class ConfigSettingTest {

    @Test
    void updatesKnownFieldsFromServerText() {
        ConfigSetting config = new ConfigSetting();
        TestLogger logger = new TestLogger();
        // A known name returns true, and the text is converted to the field's type: Long here,
        // then Integer, String and an enum.
        assertTrue(config.updateFieldByName(logger, TestJson.mapper(), "playback_limit_ms", "7200000", false));
        assertEquals(Long.valueOf(7200000L), config.getPlaybackLimitMs());
        assertTrue(config.updateFieldByName(logger, TestJson.mapper(), "fade_enabled", "0", false));
        assertEquals(Integer.valueOf(0), config.getFadeEnabled());
        assertTrue(config.updateFieldByName(logger, TestJson.mapper(), "external_secret_key", "abc", false));
        assertEquals("abc", config.getExternalSecretKey());
        assertTrue(config.updateFieldByName(logger, TestJson.mapper(), "andr_screen_orientation", "1", false));
        assertEquals(AndrScreenOrientation.PORTRAIT, config.getAndrScreenOrientation());
        // An orientation code with no matching constant falls back to UNDEFINED rather than
        // failing.
        assertTrue(config.updateFieldByName(logger, TestJson.mapper(), "andr_screen_orientation", "9", false));
        assertEquals(AndrScreenOrientation.UNDEFINED, config.getAndrScreenOrientation());
        // With the last argument true, onboarding_required ends up at ONBOARDING_REQUIRED_DEFAULT
        // instead of the sent 0.
        assertTrue(config.updateFieldByName(logger, TestJson.mapper(), "onboarding_required", "0", true));
        assertEquals(Integer.valueOf(ConfigSetting.ONBOARDING_REQUIRED_DEFAULT), config.getOnboardingRequired());

        AutoUpdateGroup group = AutoUpdateInfoByServOrSS.convertToAutoUpdateGroup(AutoUpdateInfoByServOrSS.createByValueOnly("0:3600"));
        // An object value is accepted too; the group is stored by reference inside the nested
        // auto-update settings.
        assertTrue(config.updateFieldByName(logger, TestJson.mapper(), AutoUpdateSettings.AUTO_UPDATE_GROUP_BY_SERV_NAME, group, false));
        assertSame(group, config.getAutoUpdateSettings().getAutoUpdateGroupByServ());

        ConfigSetting before = new ConfigSetting();
        // An unknown name returns false and leaves the object equal to a fresh one.
        assertFalse(before.updateFieldByName(logger, TestJson.mapper(), "no_such_field", "1", false));
        assertEquals(new ConfigSetting(), before);
    }

    @Test
    void newAppVersionAvailableOnlyWhenDownloadedAndNewer() throws Throwable {
        // Sets the running version to 1.4.9 in the process-wide instance, and the availability
        // check compares against it.
        BuildConfigHelper.initInstance(false, 12, "app", "1.4.9", "", "", "", "", "", false, "", "", "", "", "",
                false, true, 1, 0, 1, 0, true, false, "", "", 0, false, true, false, true, "", false, true);
        UpdateResponse.VersionObject versionObject = new UpdateResponse.VersionObject();
        versionObject.url = "http://localhost/app.msi";
        versionObject.version = "1.4.12";
        File msi = new File("app.msi");

        // The local file path is stored in absolute form, and the Windows and Android factories
        // give equal results for the same input.
        UpdateAppFileInfo info = UpdateAppFileInfo.createForWin(versionObject, msi, true);
        assertEquals(msi.getAbsolutePath(), info.getUpdateAppFileLocalFull());
        assertEquals(info, UpdateAppFileInfo.createForAndr(versionObject, msi, true));
        ConfigSetting config = new ConfigSetting();
        config.setUpdateAppFileInfo(info);
        TestLogger logger = new TestLogger();
        // 1.4.12 must count as newer than 1.4.9. A plain string comparison would put "1.4.12"
        // first, so the versions are not compared as plain text.
        assertTrue(ConfigSetting.isNewAppVersionAvailableToInstall(logger, config));

        config.setUpdateAppFileInfo(UpdateAppFileInfo.createForWin(versionObject, msi, false));
        // With the factory's last argument false, no update is offered, even for a newer version.
        assertFalse(ConfigSetting.isNewAppVersionAvailableToInstall(logger, config));
        versionObject.version = "1.4.9";
        config.setUpdateAppFileInfo(UpdateAppFileInfo.createForWin(versionObject, msi, true));
        // An equal version is not offered either.
        assertFalse(ConfigSetting.isNewAppVersionAvailableToInstall(logger, config));
    }
}
