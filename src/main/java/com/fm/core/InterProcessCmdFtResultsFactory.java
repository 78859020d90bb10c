/*
 * Builds InterProcessCmdFtResults commands, one builder per InterProcessCommandType, and every
 * builder follows the same sequence: construct the command, set its type, attach a type-specific
 * parameter object (or null), then stamp it with the CREATED state and the current time. One
 * instance, created eagerly, is shared through getInstance and holds no other state. The
 * prepare-next-track builder also embeds an output option string that createStreamOptions builds
 * for the loopback address and a caller-given port, in RTP or HTTP form. The four fade builders
 * catch any Throwable, log it and return whatever was built so far, which is null if the
 * constructor itself failed. The other builders let exceptions propagate to the caller.
 */
package com.fm.core;

import com.fm.core.enums.InterProcessCommandType;
import com.fm.core.enums.StreamType;
import com.fm.libcore4all.core.PointFM;
import com.fm.libcore4all.core.interfaces.IAppLogger;
import com.fm.libcore4all.utils.AnyValueCheckers;

public class InterProcessCmdFtResultsFactory {
	
	/**
	 * Used only as the tag of the error logs written by the fade builders.
	 */
	private static final String TAG = InterProcessCmdFtResultsFactory.class.getName();

	/**
	 * Every stream option string targets this loopback address, so only the port varies between
	 * streams.
	 */
	private static final String STREAM_IP = "127.0.0.1";
	
	/**
	 * Initialized with the class, so getInstance never returns null and needs no synchronization.
	 */
	private static volatile InterProcessCmdFtResultsFactory factory = new InterProcessCmdFtResultsFactory();
	
	public static InterProcessCmdFtResultsFactory getInstance() {
		return factory;
	}
	
	/**
	 * The parameter object is explicitly null, so whoever handles these command types gets no
	 * parameters to read.
	 */
	public InterProcessCmdFtResults createCommandWOParams(InterProcessCommandType cmdType) {
		InterProcessCmdFtResults newCmd = new InterProcessCmdFtResults(null);
		newCmd.setCommandType(cmdType);
		newCmd.setCmdParams(null);
		// CREATED is the first state of InterProcessCmdState, followed by SENT and ANSWER_GOT; the
		// timestamp is wall-clock milliseconds since the epoch.
		newCmd.setCmdStateFtTime(new InterProcessCmdStateFtTime(InterProcessCmdState.CREATED, System.currentTimeMillis()));
		return newCmd;
	}

	/**
	 * streamType must be non-null, because the switch in createStreamOptions dereferences it and
	 * would throw NullPointerException.
	 */
	public InterProcessCmdFtResults createPrepareNextTrackFtPauseCommand(PrepareParams prepareParams, float volumeFrom0To1, 
			boolean streamingMode, StreamType streamType, String streamPort) {
		
		InterProcessCmdFtResults newCmd = new InterProcessCmdFtResults(null);
		newCmd.setCommandType(InterProcessCommandType.PREPARE_NEXT_TRACK_FT_PAUSE);
		
		PlayNextUrlCmdParam cmdParams = new PlayNextUrlCmdParam();
		cmdParams.setPrepareParams(prepareParams);
		cmdParams.setVolumeFrom0To1(volumeFrom0To1);
		cmdParams.setStreamingMode(streamingMode);
		
		// The option string is built and stored even when streamingMode is false.
		cmdParams.setStreamOptions(createStreamOptions(streamType, streamPort));
		newCmd.setCmdParams(cmdParams);
		newCmd.setCmdStateFtTime(new InterProcessCmdStateFtTime(InterProcessCmdState.CREATED, System.currentTimeMillis()));
		return newCmd;
	}
	public InterProcessCmdFtResults createSetSoundVolumeCommand(float volumeFrom0To1) throws Throwable {
		
		// The range check runs before any object is created, so if it throws no command is built.
		AnyValueCheckers.throwIfValueNotIn0to1(volumeFrom0To1);
		
		InterProcessCmdFtResults newCmd = new InterProcessCmdFtResults(null);
		newCmd.setCommandType(InterProcessCommandType.SET_SOUND_VOLUME);
		
		SetSoundVolumeCmdParam cmdParams = new SetSoundVolumeCmdParam();
		cmdParams.setSoundVolumeFrom0to1(volumeFrom0To1);
		newCmd.setCmdParams(cmdParams);
		newCmd.setCmdStateFtTime(new InterProcessCmdStateFtTime(InterProcessCmdState.CREATED, System.currentTimeMillis()));
		return newCmd;
	}
	public InterProcessCmdFtResults createSetMuteCommand(boolean mute) {
		InterProcessCmdFtResults newCmd = new InterProcessCmdFtResults(null);
		newCmd.setCommandType(InterProcessCommandType.SET_MUTE);
		
		SetSoundMuteCmdParam cmdParams = new SetSoundMuteCmdParam();
		cmdParams.setMute(mute);
		newCmd.setCmdParams(cmdParams);
		newCmd.setCmdStateFtTime(new InterProcessCmdStateFtTime(InterProcessCmdState.CREATED, System.currentTimeMillis()));
		return newCmd;
	}	
	/**
	 * positionTo is stored unchanged as the millisecond position, with no range check.
	 */
	public InterProcessCmdFtResults createSeekMsCommand(long positionTo) {
		InterProcessCmdFtResults newCmd = new InterProcessCmdFtResults(null);
		newCmd.setCommandType(InterProcessCommandType.SEEK_MS);
		
		SeekMsCmdParam cmdParams = new SeekMsCmdParam();
		cmdParams.setPositionMs(positionTo);
		newCmd.setCmdParams(cmdParams);
		newCmd.setCmdStateFtTime(new InterProcessCmdStateFtTime(InterProcessCmdState.CREATED, System.currentTimeMillis()));
		return newCmd;
	}
	/**
	 * Carries the same parameter type as the next builder; only the command type differs, and the
	 * handler of each type decides what to apply.
	 */
	public InterProcessCmdFtResults createSetSoundCacheProviderOptsCommand(SoundOptions soundOptions) {
		InterProcessCmdFtResults newCmd = new InterProcessCmdFtResults(null);
		newCmd.setCommandType(InterProcessCommandType.SET_SOUND_CACHE_PROVIDER_OPTS);
		
		SetSoundCacheProviderOptsCmdParam cmdParams = new SetSoundCacheProviderOptsCmdParam();
		cmdParams.setSoundOptions(soundOptions);
		newCmd.setCmdParams(cmdParams);
		newCmd.setCmdStateFtTime(new InterProcessCmdStateFtTime(InterProcessCmdState.CREATED, System.currentTimeMillis()));
		return newCmd;
	}
	/**
	 * Uses the _WO_SOUND_UPDATING command type with an identical
	 * SetSoundCacheProviderOptsCmdParam.
	 */
	public InterProcessCmdFtResults createSetSoundCacheProviderOptsWoApplyCommand(SoundOptions soundOptions) {
		InterProcessCmdFtResults newCmd = new InterProcessCmdFtResults(null);
		newCmd.setCommandType(InterProcessCommandType.SET_SOUND_CACHE_PROVIDER_OPTS_WO_SOUND_UPDATING);
		
		SetSoundCacheProviderOptsCmdParam cmdParams = new SetSoundCacheProviderOptsCmdParam();
		cmdParams.setSoundOptions(soundOptions);
		newCmd.setCmdParams(cmdParams);
		newCmd.setCmdStateFtTime(new InterProcessCmdStateFtTime(InterProcessCmdState.CREATED, System.currentTimeMillis()));
		return newCmd;
	}
	/**
	 * The delay is stored as given, with no check on its sign.
	 */
	public InterProcessCmdFtResults createPlayCommand(long delayBeforePlayMs) {
		InterProcessCmdFtResults newCmd = new InterProcessCmdFtResults(null);
		newCmd.setCommandType(InterProcessCommandType.PLAY);
				
		PlayCmdParam cmdParams = new PlayCmdParam();
		cmdParams.setDelayBeforePlayMs(delayBeforePlayMs);
		newCmd.setCmdParams(cmdParams);
		newCmd.setCmdStateFtTime(new InterProcessCmdStateFtTime(InterProcessCmdState.CREATED, System.currentTimeMillis()));
		return newCmd;
	}
	/**
	 * If anything inside the try throws, the error is logged with an empty message and the method
	 * returns either null (the constructor failed) or a partly filled command, for example one
	 * without a state stamp; appLogger is only used in that catch path.
	 */
	public InterProcessCmdFtResults createFadeInCommand(IAppLogger appLogger, long systemTimeToStartFadeMs, long fadeDurationMs, float startVolumeFrom0to1inPercents) {
		
		InterProcessCmdFtResults newCmd = null;
		try {
			newCmd = new InterProcessCmdFtResults(null);
			newCmd.setCommandType(InterProcessCommandType.FADE_IN);
					
			FadeInCmdParam cmdParams = new FadeInCmdParam();
			cmdParams.setSystemTimeToFadeStartMs(systemTimeToStartFadeMs);
			cmdParams.setFadeInOutDuration(fadeDurationMs);
			cmdParams.setStartVolumeFrom0to1inPercents(startVolumeFrom0to1inPercents);
			newCmd.setCmdParams(cmdParams);
			newCmd.setCmdStateFtTime(new InterProcessCmdStateFtTime(InterProcessCmdState.CREATED, System.currentTimeMillis()));
		} catch (Throwable ex) {
			appLogger.logError(TAG, "", ex);
		}
		return newCmd;
	}
	/**
	 * Same pattern as the fade-in builder, but carries the end volume instead of a start volume.
	 */
	public InterProcessCmdFtResults createFadeOutCommand(IAppLogger appLogger, long systemTimeToStartFadeMs, long fadeDurationMs, float endVolumeFrom0to1inPercents) {

		InterProcessCmdFtResults newCmd = null;
		try {
			newCmd = new InterProcessCmdFtResults(null);
			newCmd.setCommandType(InterProcessCommandType.FADE_OUT);
					
			FadeOutCmdParam cmdParams = new FadeOutCmdParam();
			cmdParams.setSystemTimeToFadeStartMs(systemTimeToStartFadeMs);
			cmdParams.setFadeInOutDuration(fadeDurationMs);
			cmdParams.setEndVolumeFrom0to1inPercents(endVolumeFrom0to1inPercents);
			newCmd.setCmdParams(cmdParams);
			newCmd.setCmdStateFtTime(new InterProcessCmdStateFtTime(InterProcessCmdState.CREATED, System.currentTimeMillis()));
		} catch (Throwable ex) {
			appLogger.logError(TAG, "", ex);
		}
		return newCmd;
	}
	/**
	 * Returns the text between "renderer/" and ".000.m3u8", or null when either marker is missing;
	 * url must be non-null. For example, ".../renderer/abc.000.m3u8" splits into [".../",
	 * "abc.000.m3u8"], and the second split leaves "abc". If "renderer/" occurs twice, only the
	 * part up to the second occurrence is kept.
	 */
	protected String parseTrackIdentByUrl(String url) {
		final String RENDERER_STR = "renderer/";
		final String m3u8_000 = ".000.m3u8";
		String trackIdent = null;
		if (url.contains(RENDERER_STR) && url.contains(m3u8_000)) {
			trackIdent = url.split(RENDERER_STR)[1];
			trackIdent = trackIdent.split(m3u8_000)[0];
		}
		return trackIdent;
	}
	protected String createStreamOptions(StreamType streamType, String streamPort) {
		
		String result = "";
		
		// RTP gets the RTP form, and every other StreamType falls back to the HTTP form.
		switch (streamType) {
			case RTP: {
				result = getRtpStreamOptions(STREAM_IP, streamPort);
				break;
			}
			default: {
				result = getHttpStreamOptions(STREAM_IP, streamPort);
				break;
			}
		}
		return result;
	}
    private String getHttpStreamOptions(String serverAddress, String serverPort) {
        // 60 is only an initial capacity; the builder grows if the port string is longer.
        StringBuilder sb = new StringBuilder(60);
        sb.append(":sout=#duplicate{dst=gather:std{access=http,mux=ts,"); 
        sb.append("dst=");
        sb.append(serverAddress);
        sb.append(':');
        sb.append(serverPort);
        sb.append("}}");
        return sb.toString();
    }
    private String getRtpStreamOptions(String serverAddress, String serverPort) {
        StringBuilder sb = new StringBuilder(60);
        sb.append(":sout=#rtp{dst=");
        sb.append(serverAddress);
        sb.append(",port=");
        sb.append(serverPort);
        sb.append(",mux=ts}");
        return sb.toString();
    }
	
	/**
	 * Position and duration are stored as given, with no check that the position lies within the
	 * duration.
	 */
	public InterProcessCmdFtResults createUpdatePlayerPositionCommand(long positionMs, long durationMs) throws Throwable {

		InterProcessCmdFtResults newCmd = new InterProcessCmdFtResults(null);
		newCmd.setCommandType(InterProcessCommandType.UPDATE_PLAYER_POSITION);
				
		UpdatePlayerPositionCmdParam cmdParams = new UpdatePlayerPositionCmdParam();
		cmdParams.setPositionMs(positionMs);
		cmdParams.setDurationMs(durationMs);
		newCmd.setCmdParams(cmdParams);
		newCmd.setCmdStateFtTime(new InterProcessCmdStateFtTime(InterProcessCmdState.CREATED, System.currentTimeMillis()));
		return newCmd;
	}
	
	/**
	 * The player info reference is stored as passed, and null is accepted.
	 */
	public InterProcessCmdFtResults createUpdatePlayerInfoCommand(MainViewPlayerInfo mainViewPlayerInfo) throws Throwable {
		
		InterProcessCmdFtResults newCmd = new InterProcessCmdFtResults(null);
		newCmd.setCommandType(InterProcessCommandType.UPDATE_PLAYER_INFO);
				
		UpdatePlayerInfoCmdParam cmdParams = new UpdatePlayerInfoCmdParam();
		cmdParams.setPlayerInfo(mainViewPlayerInfo);
		newCmd.setCmdParams(cmdParams);
		newCmd.setCmdStateFtTime(new InterProcessCmdStateFtTime(InterProcessCmdState.CREATED, System.currentTimeMillis()));
		return newCmd;
	}	
	/**
	 * The next-track reference is stored as passed, without validation.
	 */
	public InterProcessCmdFtResults createUpdateNextTrackCommand(TotalMainQTrack nextTrack) throws Throwable {
		
		InterProcessCmdFtResults newCmd = new InterProcessCmdFtResults(null);
		newCmd.setCommandType(InterProcessCommandType.UPDATE_NEXT_TRACK);
				
		UpdateNextTrackCmdParam cmdParams = new UpdateNextTrackCmdParam();
		cmdParams.setNextTrack(nextTrack);
		newCmd.setCmdParams(cmdParams);
		newCmd.setCmdStateFtTime(new InterProcessCmdStateFtTime(InterProcessCmdState.CREATED, System.currentTimeMillis()));
		return newCmd;
	}
	public InterProcessCmdFtResults createSetIconifiedCommand(boolean iconified) throws Throwable {
		
		InterProcessCmdFtResults newCmd = new InterProcessCmdFtResults(null);
		newCmd.setCommandType(InterProcessCommandType.SET_ICONIFIED);
				
		SetIconifiedCmdParam cmdParams = new SetIconifiedCmdParam();
		cmdParams.setIconified(iconified);
		newCmd.setCmdParams(cmdParams);
		newCmd.setCmdStateFtTime(new InterProcessCmdStateFtTime(InterProcessCmdState.CREATED, System.currentTimeMillis()));
		return newCmd;
	}	
	/**
	 * Unlike createSetCoordsXYCommand, this copies X into width and Y into height instead of
	 * keeping the point; pointFM must be non-null.
	 */
	public InterProcessCmdFtResults createSetSizesCommand(PointFM pointFM) throws Throwable {
		
		InterProcessCmdFtResults newCmd = new InterProcessCmdFtResults(null);
		newCmd.setCommandType(InterProcessCommandType.SET_SIZES);
				
		SetSizesCmdParam cmdParams = new SetSizesCmdParam();
		cmdParams.setWidth(pointFM.getX());
		cmdParams.setHeight(pointFM.getY());
		
		newCmd.setCmdParams(cmdParams);
		newCmd.setCmdStateFtTime(new InterProcessCmdStateFtTime(InterProcessCmdState.CREATED, System.currentTimeMillis()));
		return newCmd;
	}
	/**
	 * Keeps the PointFM reference itself, so later changes to that object are seen through the
	 * command.
	 */
	public InterProcessCmdFtResults createSetCoordsXYCommand(PointFM pointFM) throws Throwable {
		
		InterProcessCmdFtResults newCmd = new InterProcessCmdFtResults(null);
		newCmd.setCommandType(InterProcessCommandType.SET_COORDS_XY);
				
		SetCoordsXYCmdParam cmdParams = new SetCoordsXYCmdParam();
		cmdParams.setPointFM(pointFM);
		newCmd.setCmdParams(cmdParams);
		newCmd.setCmdStateFtTime(new InterProcessCmdStateFtTime(InterProcessCmdState.CREATED, System.currentTimeMillis()));
		return newCmd;
	}
	/**
	 * Stores the millisecond position as given.
	 */
	public InterProcessCmdFtResults createSetTrackPositionforServerCommand(long positionMs) throws Throwable {

		InterProcessCmdFtResults newCmd = new InterProcessCmdFtResults(null);
		newCmd.setCommandType(InterProcessCommandType.SET_TRACK_POSITION_FOR_SERVER);
				
		SetTrackPositionForServerCmdParam cmdParams = new SetTrackPositionForServerCmdParam();
		cmdParams.setPositionMs(positionMs);
		newCmd.setCmdParams(cmdParams);
		newCmd.setCmdStateFtTime(new InterProcessCmdStateFtTime(InterProcessCmdState.CREATED, System.currentTimeMillis()));
		return newCmd;
	}
	/**
	 * Uses the same try, log and return pattern as the volume fades, carrying a start opacity
	 * instead of a volume.
	 */
	public InterProcessCmdFtResults createFadeInOpacityCommand(IAppLogger appLogger, long systemTimeToStartFadeMs, long fadeDurationMs, float startOpacityFrom0to1) {

		InterProcessCmdFtResults newCmd = null;
		try {
			newCmd = new InterProcessCmdFtResults(null);
			newCmd.setCommandType(InterProcessCommandType.FADE_IN_OPACITY);
					
			FadeInOpacityCmdParam cmdParams = new FadeInOpacityCmdParam();
			cmdParams.setSystemTimeToFadeStartMs(systemTimeToStartFadeMs);
			cmdParams.setFadeInOutDuration(fadeDurationMs);
			cmdParams.setStartOpacityFrom0to1(startOpacityFrom0to1);
			newCmd.setCmdParams(cmdParams);
			newCmd.setCmdStateFtTime(new InterProcessCmdStateFtTime(InterProcessCmdState.CREATED, System.currentTimeMillis()));
		} catch (Throwable ex) {
			appLogger.logError(TAG, "", ex);
		}
		return newCmd;
	}
	/**
	 * Mirrors the fade-in opacity builder with an end opacity and the FADE_OUT_OPACITY type.
	 */
	public InterProcessCmdFtResults createFadeOutOpacityCommand(IAppLogger appLogger, long systemTimeToStartFadeMs, long fadeDurationMs, float endOpacityFrom0to1) {
		
		InterProcessCmdFtResults newCmd = null;
		try {
			newCmd = new InterProcessCmdFtResults(null);
			newCmd.setCommandType(InterProcessCommandType.FADE_OUT_OPACITY);
					
			FadeOutOpacityCmdParam cmdParams = new FadeOutOpacityCmdParam();
			cmdParams.setSystemTimeToFadeStartMs(systemTimeToStartFadeMs);
			cmdParams.setFadeInOutDuration(fadeDurationMs);
			cmdParams.setEndOpacityFrom0to1(endOpacityFrom0to1);
			newCmd.setCmdParams(cmdParams);
			newCmd.setCmdStateFtTime(new InterProcessCmdStateFtTime(InterProcessCmdState.CREATED, System.currentTimeMillis()));
		} catch (Throwable ex) {
			appLogger.logError(TAG, "", ex);
		}
		return newCmd;
	}	
	/**
	 * Maps the flag to SET_VISIBILITY_FOR_MAIN_STAGE, the only visibility command this factory
	 * builds.
	 */
	public InterProcessCmdFtResults createSetVisibilityCommand(boolean visible) throws Throwable {
		
		InterProcessCmdFtResults newCmd = new InterProcessCmdFtResults(null);
		newCmd.setCommandType(InterProcessCommandType.SET_VISIBILITY_FOR_MAIN_STAGE);
				
		SetVisibilityCmdParam cmdParams = new SetVisibilityCmdParam();
		cmdParams.setVisible(visible);
		newCmd.setCmdParams(cmdParams);
		newCmd.setCmdStateFtTime(new InterProcessCmdStateFtTime(InterProcessCmdState.CREATED, System.currentTimeMillis()));
		return newCmd;
	}	
	
}
