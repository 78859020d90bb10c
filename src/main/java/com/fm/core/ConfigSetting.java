/*
 * Holds settings sent by the server as nullable fields, plus two nested objects for auto-update
 * data. updateFieldByName is the way changes come in: it matches a wire-level field name, then
 * parses the incoming string or casts the incoming object. It stores either that value or the
 * matching default when needSetToDefault is set. equals and hashCode cover the same fifteen
 * properties, and the online-playing flag is taken in its boolean form. The static
 * isNewAppVersionAvailableToInstall reads the nested UpdateAppFileInfo to decide whether a
 * downloaded package is newer than the running build.
 */
package com.fm.core;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fm.core.enums.AndrScreenOrientation;
import com.fm.core.enums.PlaybackLimitSource;
import com.fm.libcore4all.core.interfaces.IAppLogger;
import com.fm.libcore4all.utils.ConvertUtils;
import com.fm.libcore4all.utils.ObjectUtils;
import com.fm.libcore4all.utils.StringUtils;

import java.io.Serializable;
import java.util.Objects;

/*
Класс для хранения настроек, получаемых с сервера.
 */
public class ConfigSetting implements Serializable {
    /**
     * These defaults are not applied at construction: the boxed fields start as null. In this
     * class a default reaches a field only when updateFieldByName is called with needSetToDefault
     * true.
     */
    public static final int CAN_AUDIO_ORDER_BREAK_DEFAULT = 0;
    /**
     * Evaluates to 540000000; this is the value playback_limit_ms is reset to.
     */
    public static final long PLAYBACK_LIMIT_MS_DEFAULT = 5400L * 100000L;
    /**
     * Holds the same id that the playback_limit_source branch of updateFieldByName resets to,
     * though that branch reads PlaybackLimitSource.DEFAULT directly rather than this constant.
     */
    public static final int PLAYBACK_LIMIT_SOURCE = PlaybackLimitSource.DEFAULT.getId();
    public static final long PLAYBACK_WARNING_LIMIT_MS_DEFAULT = 3600L * 100000L;
    //Можно ли использовать веб сокеты.
    public static final int ARE_WEB_SOCKETS_ALLOWED_DEFAULT = 0;
    public static final String EXTERNAL_SECRET_KEY_DEFAULT = "";
    public static final int USE_ONLINE_PLAYING_FOR_ORDERS_DEFAULT = 0;
    public static final int FADE_ENABLED_DEFAULT = 1;
    //признак того, что надо сбросить кэш основного расписания (int<->bool)
    public static final int CLEAR_CACHE_MAIN_BACK_SCHEDULE_WAS_CHANGED_DEFAULT = 0;
    //признак того, что надо сбросить кэш расписания анонсов (int<->bool)
    public static final int CLEAR_CACHE_ANNOUNCES_SCHEDULE_WAS_CHANGED_DEFAULT = 0;
    public static final int ONBOARDING_REQUIRED_DEFAULT = 1;
    //ориентация экрана устройства, по умолчанию не установлена
    public static final AndrScreenOrientation ANDR_SCREEN_ORIENTATION_DEFAULT = AndrScreenOrientation.UNDEFINED;
    public static final long CACHE_VERSION_DEFAULT = 0;
    /**
     * Key for the UpdateAppFileInfo branch of updateFieldByName; the other keys are inline
     * literals, so this is the only one callers can refer to by constant.
     */
    public static final String UPDATE_APP_FILE_INFO_FIELD = "UpdateAppFileInfo";

    private Integer id;
    private Integer canAudioOrderBreak;
    private Long playbackLimitMs;
    private Integer playbackLimitSource; //PlaybackLimitSource.ID
    private Integer areWebSocketsAllowed; //Можно ли использовать веб сокеты.
    private String externalSecretKey;
    private Integer useOnlinePlayingForOrders; //Использовать ли онлайн проигрывание для заказов (Да - Нет).
    private Integer fadeEnabled; //признак включенности эффекта fade...
    //признак того, что надо сбросить кэш основного расписания (int<->bool)
    private Integer clearCacheMainBackScheduleWasChanged;
    //признак того, что надо сбросить кэш расписания анонсов (int<->bool)
    private Integer clearCacheAnnouncesScheduleWasChanged;
    private Integer onboardingRequired;
    private AndrScreenOrientation andrScreenOrientation; //ориентация экрана устройства
    /**
     * Kept as a full long: updateFieldByName stores it without the int narrowing applied to most
     * numeric settings.
     */
    private Long cacheVersion;

    //Авто обновление - настроечные данные...
    private AutoUpdateSettings autoUpdateSettings = new AutoUpdateSettings();
    /**
     * isNewAppVersionAvailableToInstall dereferences this without a null check, so it must stay
     * non-null.
     */
    private UpdateAppFileInfo updateAppFileInfo = new UpdateAppFileInfo(); //Инфо о доступном для установки или скачанном пакете приложения




    public Integer getId() {  return id;  }
    public void setId(Integer id) {  this.id = id;  }

    public Integer getCanAudioOrderBreak() {  return canAudioOrderBreak;  }
    public void setCanAudioOrderBreak(Integer canAudioOrderBreak) {  this.canAudioOrderBreak = canAudioOrderBreak;  }

    public Long getPlaybackLimitMs() {  return playbackLimitMs;  }
    public void setPlaybackLimitMs(Long playbackLimitMs) {  this.playbackLimitMs = playbackLimitMs;  }

    public Integer getPlaybackLimitSource() {  return playbackLimitSource;  }
    public void setPlaybackLimitSource(Integer playbackLimitSource) {  this.playbackLimitSource = playbackLimitSource;  }

    public Integer getAreWebSocketsAllowed() {  return areWebSocketsAllowed;  }
    public void setAreWebSocketsAllowed(Integer areWebSocketsAllowed) {  this.areWebSocketsAllowed = areWebSocketsAllowed;  }



    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ConfigSetting)) return false;
        ConfigSetting that = (ConfigSetting) o;
        // The boolean isUseOnlinePlayingForOrders is compared, not the raw Integer, so two
        // settings whose Integers convert to the same boolean are equal even if the stored numbers
        // differ. hashCode uses the same boolean, so the two stay consistent.
        return Objects.equals(getId(), that.getId()) && Objects.equals(getCanAudioOrderBreak(), that.getCanAudioOrderBreak()) &&
                Objects.equals(getPlaybackLimitMs(), that.getPlaybackLimitMs()) && Objects.equals(getPlaybackLimitSource(), that.getPlaybackLimitSource()) &&
                Objects.equals(getAreWebSocketsAllowed(), that.getAreWebSocketsAllowed()) && Objects.equals(getExternalSecretKey(), that.getExternalSecretKey()) &&
                Objects.equals(isUseOnlinePlayingForOrders(), that.isUseOnlinePlayingForOrders()) && Objects.equals(getFadeEnabled(), that.getFadeEnabled()) &&
                Objects.equals(getClearCacheMainBackScheduleWasChanged(), that.getClearCacheMainBackScheduleWasChanged()) && Objects.equals(getClearCacheAnnouncesScheduleWasChanged(), that.getClearCacheAnnouncesScheduleWasChanged()) &&
                Objects.equals(getOnboardingRequired(), that.getOnboardingRequired()) && getAndrScreenOrientation() == that.getAndrScreenOrientation() && Objects.equals(getCacheVersion(), that.getCacheVersion()) &&
                Objects.equals(getAutoUpdateSettings(), that.getAutoUpdateSettings()) && Objects.equals(getUpdateAppFileInfo(), that.getUpdateAppFileInfo());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getId(), getCanAudioOrderBreak(), getPlaybackLimitMs(), getPlaybackLimitSource(), getAreWebSocketsAllowed(), getExternalSecretKey(),
                isUseOnlinePlayingForOrders(), getFadeEnabled(), getClearCacheMainBackScheduleWasChanged(), getClearCacheAnnouncesScheduleWasChanged(), getOnboardingRequired(),
                getAndrScreenOrientation(), getCacheVersion(), getAutoUpdateSettings(), getUpdateAppFileInfo());
    }


    public UpdateAppFileInfo getUpdateAppFileInfo() {  return updateAppFileInfo;  }
    public void setUpdateAppFileInfo(UpdateAppFileInfo updateAppFileInfo) {  this.updateAppFileInfo = updateAppFileInfo;  }

    public AndrScreenOrientation getAndrScreenOrientation() {  return andrScreenOrientation;  }
    public void setAndrScreenOrientation(AndrScreenOrientation andrScreenOrientation) {  this.andrScreenOrientation = andrScreenOrientation;  }

    public String getExternalSecretKey() {  return externalSecretKey;  }
    public void setExternalSecretKey(String externalSecretKey) {  this.externalSecretKey = externalSecretKey;  }


    /**
     * Subclasses can override this to supply a different ConvertUtils; isUseOnlinePlayingForOrders
     * reaches the converter only through it.
     */
    protected ConvertUtils getConvertUtils(){
        return ConvertUtils.getInstance();
    }


    /**
     * The boolean is derived on every call from the stored Integer, so only the Integer is ever
     * stored.
     */
    public boolean isUseOnlinePlayingForOrders() {
        return getConvertUtils().convertIntegerToBoolean(getUseOnlinePlayingForOrders());
    }

    public Integer getUseOnlinePlayingForOrders() {  return useOnlinePlayingForOrders;  }
    public void setUseOnlinePlayingForOrders(Integer useOnlinePlayingForOrders) {  this.useOnlinePlayingForOrders = useOnlinePlayingForOrders;  }

    public Integer getFadeEnabled() {  return fadeEnabled;  }
    public void setFadeEnabled(Integer fadeEnabled) {  this.fadeEnabled = fadeEnabled;  }

    public Integer getClearCacheMainBackScheduleWasChanged() {  return clearCacheMainBackScheduleWasChanged;  }
    public void setClearCacheMainBackScheduleWasChanged(Integer clearCacheMainBackScheduleWasChanged) {  this.clearCacheMainBackScheduleWasChanged = clearCacheMainBackScheduleWasChanged;  }

    public Integer getClearCacheAnnouncesScheduleWasChanged() {  return clearCacheAnnouncesScheduleWasChanged;  }
    public void setClearCacheAnnouncesScheduleWasChanged(Integer clearCacheAnnouncesScheduleWasChanged) {  this.clearCacheAnnouncesScheduleWasChanged = clearCacheAnnouncesScheduleWasChanged;  }

    public Integer getOnboardingRequired() {  return onboardingRequired;  }
    public void setOnboardingRequired(Integer onboardingRequired) {  this.onboardingRequired = onboardingRequired;  }

    public AutoUpdateSettings getAutoUpdateSettings() {  return autoUpdateSettings;  }
    public void setAutoUpdateSettings(AutoUpdateSettings autoUpdateSettings) {  this.autoUpdateSettings = autoUpdateSettings;  }

    public Long getCacheVersion() {  return cacheVersion;  }
    public void setCacheVersion(Long cacheVersion) {  this.cacheVersion = cacheVersion;  }


    /**
     * Проверка доступности новой версии
     */
    public static boolean isNewAppVersionAvailableToInstall(IAppLogger appLogger, ConfigSetting configSetting) {
        // All three conditions must hold for true: the file is marked downloaded, the version
        // stored with it is newer than the installed one, and its local full path is non-empty. A
        // null configSetting gives false.
        boolean newVerAvailable = false;
        if( configSetting != null ) {
            // Dereferenced without a null check, which relies on the updateAppFileInfo field never
            // being set to null.
            UpdateAppFileInfo updateAppFileInfo = configSetting.getUpdateAppFileInfo();
            if( updateAppFileInfo.isUpdateAppFileDownloaded() ) {
                // The installed version comes from BuildConfigHelper's version name and the
                // candidate from the stored display version; both are parsed into Version objects
                // for the comparison.
                Version installedVersion = new Version(BuildConfigHelper.getInstance().getVersionName());
                Version versionFromDb = new Version(updateAppFileInfo.getDisplayVersion());

                //версия из Бд больше версии установленного приложения
                boolean versionFromDbBiggerThanInstalled = Version.versionChangedByBothVersions(appLogger, versionFromDb, installedVersion);
                if( versionFromDbBiggerThanInstalled ) {
                    String updateFileFull = updateAppFileInfo.getUpdateAppFileLocalFull();
                    // Even a newer recorded version is rejected when no local file path is stored,
                    // so a record without a path never reports an update.
                    if( !StringUtils.isEmpty(updateFileFull) ){
                        newVerAvailable = true;
                    }
                }
            }
        }
        return newVerAvailable;
    }




    /**
     * Returns true when fieldName matched a branch and a value was stored, and false for unknown
     * names, which leave the object unchanged. Numeric settings arrive as decimal strings. A
     * non-String newVal throws ClassCastException, a null or non-numeric string throws
     * NumberFormatException from Long.parseLong, and nothing is caught here. When needSetToDefault
     * is true, the scalar branches do not read newVal.
     */
    public boolean updateFieldByName(IAppLogger appLogger, ObjectMapper objectMapper, String fieldName, Object newVal, boolean needSetToDefault){
        boolean successUpdating = false;
        //TODO надо б оформить через дженерики/..
        if( ObjectUtils.nullSafeEquals(fieldName, "can_audio_order_break") ){
            // The value is parsed as a long and then narrowed with an int cast, which keeps only
            // the low 32 bits: "4294967297" parses to 4294967297 and is stored as 1. The same
            // narrowing applies to the other int-valued settings below.
            long valAsLong = CAN_AUDIO_ORDER_BREAK_DEFAULT;
            if( !needSetToDefault ) {
                valAsLong = Long.parseLong((String) newVal);
            }
            setCanAudioOrderBreak( (int) valAsLong );
            successUpdating = true;
        } else if( ObjectUtils.nullSafeEquals(fieldName, "playback_limit_ms")){
            // Stored as a full long with no narrowing, so values beyond the int range survive.
            long valAsLong = PLAYBACK_LIMIT_MS_DEFAULT;
            if( !needSetToDefault ) {
                valAsLong = Long.parseLong((String) newVal);
            }
            setPlaybackLimitMs( valAsLong );
            successUpdating = true;
        } else if( ObjectUtils.nullSafeEquals(fieldName, "playback_limit_source") ) {
            long valAsLong = PlaybackLimitSource.DEFAULT.getId();
            if( !needSetToDefault ) {
                valAsLong = Long.parseLong((String) newVal);
            }
            setPlaybackLimitSource( (int) valAsLong );
            successUpdating = true;
        } else if( ObjectUtils.nullSafeEquals(fieldName, "enable_websocket") ){
            // The wire name enable_websocket maps to areWebSocketsAllowed.
            long valAsLong = ARE_WEB_SOCKETS_ALLOWED_DEFAULT;
            if( !needSetToDefault ) {
                valAsLong = Long.parseLong((String) newVal);
            }
            setAreWebSocketsAllowed( (int) valAsLong );
            successUpdating = true;
        } else if( ObjectUtils.nullSafeEquals(fieldName, "external_secret_key") ){
            // The key is stored as the cast String with no parsing: a null newVal stores null, and
            // a non-String throws ClassCastException.
            String valAsStr = EXTERNAL_SECRET_KEY_DEFAULT;
            if( !needSetToDefault ) {
                valAsStr = (String) newVal;
            }
            setExternalSecretKey( valAsStr );
            successUpdating = true;
        } else if( ObjectUtils.nullSafeEquals(fieldName, "use_online_playing_for_orders") ){
            // Stored as the raw Integer; isUseOnlinePlayingForOrders turns it into a boolean when
            // read.
            long valAsLong = USE_ONLINE_PLAYING_FOR_ORDERS_DEFAULT;
            if( !needSetToDefault ) {
                valAsLong = Long.parseLong( (String)newVal );
            }
            setUseOnlinePlayingForOrders( (int)valAsLong );
            successUpdating = true;
        } else if( ObjectUtils.nullSafeEquals(fieldName, "fade_enabled") ) {
            long valAsLong = FADE_ENABLED_DEFAULT;
            if( !needSetToDefault ) {
                valAsLong = Long.parseLong( (String)newVal );
            }
            setFadeEnabled( (int)valAsLong );
            successUpdating = true;
        } else if( ObjectUtils.nullSafeEquals(fieldName, "clear_cache_main_back_schedule_was_changed") ) {
            long valAsLong = CLEAR_CACHE_MAIN_BACK_SCHEDULE_WAS_CHANGED_DEFAULT;
            if( !needSetToDefault ) {
                valAsLong = Long.parseLong( (String)newVal );
            }
            setClearCacheMainBackScheduleWasChanged((int)valAsLong);
            successUpdating = true;
        } else if( ObjectUtils.nullSafeEquals(fieldName, "clear_cache_announces_schedule_was_changed") ) {
            long valAsLong = CLEAR_CACHE_ANNOUNCES_SCHEDULE_WAS_CHANGED_DEFAULT;
            if( !needSetToDefault ) {
                valAsLong = Long.parseLong( (String)newVal );
            }
            setClearCacheAnnouncesScheduleWasChanged((int)valAsLong);
            successUpdating = true;
        } else if( ObjectUtils.nullSafeEquals(fieldName, "onboarding_required") ) {
            long valAsLong = ONBOARDING_REQUIRED_DEFAULT; //  true int (int=1 = true)
            if( !needSetToDefault ) {
                valAsLong = Long.parseLong( (String)newVal );
            }
            setOnboardingRequired( (int) valAsLong );
            successUpdating = true;
        } else if( ObjectUtils.nullSafeEquals(fieldName, "andr_screen_orientation") ) {
            //неизвестное значение заменяется значением по умолчанию
            AndrScreenOrientation valAsEnum = ANDR_SCREEN_ORIENTATION_DEFAULT;
            if( !needSetToDefault ) {
                // The string is parsed before the enum lookup, so a non-numeric string throws
                // instead of falling back to the default. Only a numeric id that findById does not
                // recognise is replaced.
                long readedVal = Long.parseLong( (String)newVal );
                valAsEnum = AndrScreenOrientation.findById( (int)readedVal );
                if( valAsEnum==null ) {
                    valAsEnum = ANDR_SCREEN_ORIENTATION_DEFAULT;
                }
            }
            setAndrScreenOrientation( valAsEnum );
            successUpdating = true;
        } else if( ObjectUtils.nullSafeEquals(fieldName, "cache_version") ) {
            // Like playback_limit_ms, kept as a full long rather than narrowed to int.
            long valAsLong = CACHE_VERSION_DEFAULT;
            if( !needSetToDefault ) {
                valAsLong = Long.parseLong( (String)newVal );
            }
            setCacheVersion( valAsLong );
            successUpdating = true;
        } else if( ObjectUtils.nullSafeEquals(fieldName, "AUTO_UPDATE_GROUP_BY_SERV") ) {
            // In the object-valued branches a null newVal returns false and changes nothing, even
            // when needSetToDefault is true, so a reset needs some non-null newVal as a
            // placeholder. When not resetting, newVal must be an AutoUpdateGroup or the cast
            // throws.
            if( newVal != null ) {
                AutoUpdateGroup autoUpdateGroup = AutoUpdateGroup.createDefault();
                if( !needSetToDefault ) {
                    autoUpdateGroup = (AutoUpdateGroup) newVal;
                }
                // Writes into the existing autoUpdateSettings object rather than replacing it, so
                // anyone holding that AutoUpdateSettings sees the change.
                autoUpdateSettings.setAutoUpdateGroupByServ(autoUpdateGroup);
                successUpdating = true;
            }
        } else if( ObjectUtils.nullSafeEquals(fieldName, "AUTO_UPDATE_GROUP_BY_SS") ) {
            if( newVal != null ) {
                // Handled the same way as the server group, but stored in the BySS slot of the
                // same settings object.
                AutoUpdateGroup autoUpdateGroup = AutoUpdateGroup.createDefault();
                if( !needSetToDefault ) {
                    autoUpdateGroup = (AutoUpdateGroup) newVal;
                }
                autoUpdateSettings.setAutoUpdateGroupBySS(autoUpdateGroup);
                successUpdating = true;
            }
        } else if( ObjectUtils.nullSafeEquals(fieldName, ConfigSetting.UPDATE_APP_FILE_INFO_FIELD) ){
            // Unlike the auto-update branches, this replaces the whole UpdateAppFileInfo object
            // through its setter, so holders of the old instance keep the old data.
            if( newVal !=null ){
                UpdateAppFileInfo updateAppFileInfoLoc = UpdateAppFileInfo.createDefault();
                if( !needSetToDefault ) {
                    updateAppFileInfoLoc = (UpdateAppFileInfo)newVal;
                }
                setUpdateAppFileInfo(updateAppFileInfoLoc);
                successUpdating = true;
            }
        }
        // false here means either an unrecognised name or a null newVal on an object-valued
        // branch; parse and cast failures throw instead of returning false.
        return successUpdating;
    }


}
