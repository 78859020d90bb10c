/*
 * Process-wide holder of build settings. One instance is created at class load with built-in
 * defaults, and initInstance overwrites them with build-time values, turning int ids into player
 * and design enums through createById. Apart from the public allParams list and debug field,
 * values change only through initInstance, because the getters only read. Getters called before
 * initInstance return the defaults. Each value set by initInstance is also recorded as a text line
 * in allParams, which toString joins for a readable dump of the whole configuration.
 */
package com.fm.core;

import com.fm.core.enums.AudioPlayerTypeInLinux;
import com.fm.core.enums.AudioPlayerTypeInWin;
import com.fm.core.enums.VideoPlayerTypeInLinux;
import com.fm.core.enums.VideoPlayerTypeInWin;
import com.fm.libcore4all.core.enums.DesignVersion;
import com.fm.libcore4all.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class BuildConfigHelper {

    /**
     * Public and mutable: holds one "name = value" line per parameter recorded by initInstance, in
     * the order they were added, and is only ever appended to.
     */
    public List<String> allParams;
    /**
     * Public, so code outside initInstance can change it directly. isDebug returns whatever was
     * last written here.
     */
    public boolean debug;

    private int versionCode;
    private String applicationId;
    private String versionName;
    private String versionNameLastNumberAndroid;
    private String wwwVersionName;
    private String brandName;
    private String brandTag;
    private String releaseGroup;
    private String localeName;
    private boolean needJustOneLanguage;
    private String host;
    private String cabinetHost;
    private String supportPhone;
    private String supportEmail;
    private String supportTelegram;
    private boolean enableCrushForDebug;
    private boolean enableWebSocketsByDefault;
    private AudioPlayerTypeInWin audioPlayerTypeInWin;
    private VideoPlayerTypeInWin videoPlayerTypeInWin;
    private AudioPlayerTypeInLinux audioPlayerTypeInLinux;
    private VideoPlayerTypeInLinux videoPlayerTypeInLinux;
    private boolean enableUserHandleUpdate;
    private boolean enableSilentUpdate;
    private String updateObjectIdent;
    private String vlcVersion;


    private DesignVersion designVersion;
    private boolean service;
    private boolean authByPhoneEnabled;
    private boolean needToBuildToJdk17;
    private boolean enableVideoContent;
    private String onboardPhoneToBuyBox;
    private boolean showAppSettingsInSimpleDesign1;

    private boolean needGui;

    /**
     * The private constructor keeps INSTANCE as the only object. Each Boolean.parseBoolean of a
     * literal gives exactly the value written ("true" gives true, "false" gives false), and text
     * settings start as empty strings rather than null.
     */
    private BuildConfigHelper() {
        allParams = new ArrayList<>();
        // Until initInstance runs, the defaults report a debug build.
        debug = Boolean.parseBoolean("true");
        versionCode = 0;
        applicationId = "";
        versionName = "";
        versionNameLastNumberAndroid = "";
        wwwVersionName = "";
        brandName = "";
        brandTag = "";
        releaseGroup = "";
        localeName = "";
        needJustOneLanguage = Boolean.parseBoolean("false");
        host = "";
        cabinetHost = "";
        supportPhone = "";
        supportEmail = "";
        supportTelegram = "";
        enableCrushForDebug = Boolean.parseBoolean("false");
        enableWebSocketsByDefault = Boolean.parseBoolean("true");
        // Both Windows and Linux default to the VLC fadeless audio player and the VLC
        // separate-threads video player.
        audioPlayerTypeInWin = AudioPlayerTypeInWin.VLC_FADELESS_AUDIO_PLAYER;
        videoPlayerTypeInWin = VideoPlayerTypeInWin.VLC_VIDEO_PLAYER_SEPAR_THREADS;
        audioPlayerTypeInLinux = AudioPlayerTypeInLinux.VLC_FADELESS_AUDIO_PLAYER;
        videoPlayerTypeInLinux = VideoPlayerTypeInLinux.VLC_VIDEO_PLAYER_SEPAR_THREADS;
        enableUserHandleUpdate = Boolean.parseBoolean("true");
        enableSilentUpdate = Boolean.parseBoolean("false");
        updateObjectIdent = "";
        vlcVersion = "";

        // NET_CLIENTS is the design in effect until initInstance resolves designVersionId.
        designVersion = DesignVersion.NET_CLIENTS;
        service = Boolean.parseBoolean("false");
        authByPhoneEnabled = Boolean.parseBoolean("true");
        needToBuildToJdk17 = Boolean.parseBoolean("false");
        enableVideoContent = true;
        onboardPhoneToBuyBox = "";

        showAppSettingsInSimpleDesign1 = false;
        needGui = true;
    }

    /**
     * Created eagerly during class initialization, so getInstance never returns null. The field is
     * never reassigned in this class; initInstance mutates this same object.
     */
    private static BuildConfigHelper INSTANCE = new BuildConfigHelper();

    /**
     * Every call returns the same object, so a reference taken before initInstance still sees the
     * values written by it afterwards.
     */
    public static BuildConfigHelper getInstance() {
        return INSTANCE;
    }

    public String getSupportPhone() {
        return supportPhone;
    }

    public String getSupportEmail() {
        return supportEmail;
    }

    public String getSupportTelegram() {
        return supportTelegram;
    }

    public String getCabinetHost() {
        return cabinetHost;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getBrandTag() {
        return brandTag;
    }

    public String getLocaleName() {
        return localeName;
    }

    public boolean isNeedJustOneLanguage() {
        return needJustOneLanguage;
    }

    public String getHost() {
        return host;
    }

    public boolean isDebug() {
        return debug;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getVersionNameLastNumberAndroid() {
        return versionNameLastNumberAndroid;
    }

    public String getWwwVersionName() {
        return wwwVersionName;
    }

    public boolean isEnableCrushForDebug() {
        return enableCrushForDebug;
    }

    public boolean isEnableWebSocketsByDefault() {
        return enableWebSocketsByDefault;
    }

    public AudioPlayerTypeInWin getAudioPlayerTypeInWin() {
        return audioPlayerTypeInWin;
    }

    public AudioPlayerTypeInLinux getAudioPlayerTypeInLinux() {
        return audioPlayerTypeInLinux;
    }

    public boolean isEnableUserHandleUpdate() {
        return enableUserHandleUpdate;
    }

    public boolean isEnableSilentUpdate() {
        return enableSilentUpdate;
    }

    public String getUpdateObjectIdent() {
        return updateObjectIdent;
    }

    public String getVlcVersion() {
        return vlcVersion;
    }

    public DesignVersion getDesignVersion() {
        return designVersion;
    }

    public boolean isService() {
        return service;
    }

    public boolean isAuthByPhoneEnabled() {
        return authByPhoneEnabled;
    }

    public boolean isNeedToBuildToJdk17() {
        return needToBuildToJdk17;
    }

    public String getReleaseGroup() {
        return releaseGroup;
    }

    public VideoPlayerTypeInWin getVideoPlayerTypeInWin() {
        return videoPlayerTypeInWin;
    }

    public VideoPlayerTypeInLinux getVideoPlayerTypeInLinux() {
        return videoPlayerTypeInLinux;
    }

    public boolean isEnableVideoContent() {
        return enableVideoContent;
    }

    public String getOnboardPhoneToBuyBox() {
        return onboardPhoneToBuyBox;
    }

    public boolean isShowAppSettingsInSimpleDesign1() {
        return showAppSettingsInSimpleDesign1;
    }

    public boolean isNeedGui() {
        return needGui;
    }

    @Override
    public String toString() {
        // Output starts with the header "BuildConfigHelper: all build params:" and each allParams
        // line follows after a newline. For example, entries "debug = true" and "versionCode = 5"
        // give the header, then "debug = true" and "versionCode = 5" on separate lines.
        StringBuilder sb = new StringBuilder();
        sb.append("BuildConfigHelper").append(":").append(" ")
                .append("all").append(" ").append("build params").append(":");

        // If initInstance has not been called, allParams is empty and only the header and a
        // trailing newline remain.
        String allParamsAsStr = StringUtils.join(allParams, "\n", false);
        sb
                .append("\n")
                .append(allParamsAsStr);
        return sb.toString();
    }

    /**
     * Overwrites every field of the shared instance but brandTag, which has no parameter and keeps
     * its default "", and appends one "name = value" line per parameter. allParams is never
     * cleared, so a second call leaves both sets of lines in toString output. Support contacts and
     * hosts are included in that text.
     */
    public static void initInstance(boolean debug,
                                    int versionCode,
                                    String applicationId,
                                    String versionName,
                                    String versionNameLastNumberAndroid,
                                    String wwwVersionName,

                                    String brandName,
                                    String releaseGroup,
                                    String localeName,
                                    boolean needJustOneLanguage,
                                    String host,
                                    String cabinetHost,

                                    String supportPhone,
                                    String supportEmail,
                                    String supportTelegram,

                                    boolean enableCrushForDebug,
                                    boolean enableWebSocketsByDefault,
                                    int audioPlayerTypeInWinId,
                                    int videoPlayerTypeInWinId,
                                    int audioPlayerTypeInLinuxId,
                                    int videoPlayerTypeInLinuxId,
                                    boolean enableUserHandleUpdate,
                                    boolean enableSilentUpdate,
                                    String updateObjectIdent,
                                    String vlcVersion,
                                    int designVersionId,
                                    boolean service,
                                    boolean authByPhoneEnabled,
                                    boolean needToBuildToJdk17,
                                    boolean enableVideoContent,
                                    String onboardPhoneToBuyBox,

                                    boolean showAppSettingsInSimpleDesign1,
                                    boolean needGui) {
        // Fields are written one by one and no lock is taken, so readers on other threads during
        // this call may see a mix of old defaults and new values.
        INSTANCE.debug = debug;
        INSTANCE.allParams.add("debug" + " = " + debug);

        // The allParams lines follow the order of these statements, not the parameter order:
        // applicationId is recorded before versionCode.
        INSTANCE.applicationId = applicationId;
        INSTANCE.allParams.add("applicationId" + " = " + applicationId);

        // The int is turned into text, so versionCode 5 is recorded as "versionCode = 5".
        INSTANCE.versionCode = versionCode;
        INSTANCE.allParams.add("versionCode" + " = " + versionCode);

        INSTANCE.versionName = versionName;
        INSTANCE.allParams.add("versionName" + " = " + versionName);

        INSTANCE.versionNameLastNumberAndroid = versionNameLastNumberAndroid;
        INSTANCE.allParams.add("versionNameLastNumberAndroid" + " = " + versionNameLastNumberAndroid);

        INSTANCE.wwwVersionName = wwwVersionName;
        INSTANCE.allParams.add("wwwVersionName" + " = " + wwwVersionName);

        INSTANCE.brandName = brandName;
        INSTANCE.allParams.add("brandName" + " = " + brandName);

        INSTANCE.releaseGroup = releaseGroup;
        INSTANCE.allParams.add("releaseGroup" + " = " + releaseGroup);

        INSTANCE.localeName = localeName;
        INSTANCE.allParams.add("localeName" + " = " + localeName);

        INSTANCE.needJustOneLanguage = needJustOneLanguage;
        INSTANCE.allParams.add("needJustOneLanguage" + " = " + needJustOneLanguage);

        INSTANCE.host = host;
        INSTANCE.allParams.add("host" + " = " + host);

        INSTANCE.cabinetHost = cabinetHost;
        INSTANCE.allParams.add("cabinetHost" + " = " + cabinetHost);

        INSTANCE.supportPhone = supportPhone;
        INSTANCE.allParams.add("supportPhone" + " = " + supportPhone);

        INSTANCE.supportEmail = supportEmail;
        INSTANCE.allParams.add("supportEmail" + " = " + supportEmail);

        INSTANCE.supportTelegram = supportTelegram;
        INSTANCE.allParams.add("supportTelegram" + " = " + supportTelegram);

        INSTANCE.enableCrushForDebug = enableCrushForDebug;
        INSTANCE.allParams.add("enableCrushForDebug" + " = " + enableCrushForDebug);

        INSTANCE.enableWebSocketsByDefault = enableWebSocketsByDefault;
        INSTANCE.allParams.add("enableWebSocketsByDefault" + " = " + enableWebSocketsByDefault);

        // The line records the enum that createById returned, printed with its toString, not the
        // raw id, so the log shows the resolved player type.
        INSTANCE.audioPlayerTypeInWin = AudioPlayerTypeInWin.createById(audioPlayerTypeInWinId);
        INSTANCE.allParams.add("audioPlayerTypeInWin" + " = " + INSTANCE.audioPlayerTypeInWin);

        // The id is resolved here, so the getter returns the createById result for
        // videoPlayerTypeInWinId.
        INSTANCE.videoPlayerTypeInWin = VideoPlayerTypeInWin.createById(videoPlayerTypeInWinId);
        INSTANCE.allParams.add("videoPlayerTypeInWin" + " = " + INSTANCE.videoPlayerTypeInWin);

        // Linux players are resolved by the same steps as the Windows ones, each from its own id.
        INSTANCE.audioPlayerTypeInLinux = AudioPlayerTypeInLinux.createById(audioPlayerTypeInLinuxId);
        INSTANCE.allParams.add("audioPlayerTypeInLinux" + " = " + INSTANCE.audioPlayerTypeInLinux);

        INSTANCE.videoPlayerTypeInLinux = VideoPlayerTypeInLinux.createById(videoPlayerTypeInLinuxId);
        INSTANCE.allParams.add("videoPlayerTypeInLinux" + " = " + INSTANCE.videoPlayerTypeInLinux);

        // Both update flags are copied as given. Nothing here stops enableUserHandleUpdate and
        // enableSilentUpdate from being true at the same time.
        INSTANCE.enableUserHandleUpdate = enableUserHandleUpdate;
        INSTANCE.allParams.add("enableUserHandleUpdate" + " = " + enableUserHandleUpdate);

        INSTANCE.enableSilentUpdate = enableSilentUpdate;
        INSTANCE.allParams.add("enableSilentUpdate" + " = " + enableSilentUpdate);

        INSTANCE.updateObjectIdent = updateObjectIdent;
        INSTANCE.allParams.add("updateObjectIdent" + " = " + updateObjectIdent);

        INSTANCE.vlcVersion = vlcVersion;
        INSTANCE.allParams.add("vlcVersion" + " = " + vlcVersion);


        // This is the only entry that records both the raw id and the resolved value. For id 2 the
        // line reads "designVersionId = 2, designVersion = " followed by the enum's text.
        INSTANCE.designVersion = DesignVersion.createById(designVersionId);
        INSTANCE.allParams.add(String.format("designVersionId = %s, designVersion = %s", designVersionId, INSTANCE.designVersion));

        INSTANCE.service = service;
        INSTANCE.allParams.add("service" + " = " + service);

        INSTANCE.authByPhoneEnabled = authByPhoneEnabled;
        INSTANCE.allParams.add("authByPhoneEnabled" + " = " + authByPhoneEnabled);

        INSTANCE.needToBuildToJdk17 = needToBuildToJdk17;
        INSTANCE.allParams.add("needToBuildToJdk17" + " = " + needToBuildToJdk17);

        // This value overwrites the constructor's literal true.
        INSTANCE.enableVideoContent = enableVideoContent;
        INSTANCE.allParams.add("enableVideoContent" + " = " + enableVideoContent);

        INSTANCE.onboardPhoneToBuyBox = onboardPhoneToBuyBox;
        INSTANCE.allParams.add("onboardPhoneToBuyBox" + " = " + onboardPhoneToBuyBox);

        INSTANCE.showAppSettingsInSimpleDesign1 = showAppSettingsInSimpleDesign1;
        INSTANCE.allParams.add("showAppSettingsInSimpleDesign1" + " = " + showAppSettingsInSimpleDesign1);

        // needGui is the last value written. From here on, every field except brandTag holds the
        // value passed in.
        INSTANCE.needGui = needGui;
        INSTANCE.allParams.add("needGui" + " = " + needGui);
    }
}
