/*
 * Pairs a command state with the time it was entered, as the factory does with CREATED and
 * System.currentTimeMillis(). Equality and hashCode both use state and time, so equal pairs hash
 * alike in collections. The no-argument constructor leaves the state null and the time 0 until the
 * setters fill them.
 */
package com.fm.core;

import com.fm.libcore4all.utils.JsonUtils;

import java.io.Serializable;
import java.util.Objects;

public class InterProcessCmdStateFtTime  implements Serializable{

	private static final String TAG = InterProcessCmdStateFtTime.class.getName();
	
	private InterProcessCmdState cmdState;
	
	private long stateTime;
	
	public InterProcessCmdStateFtTime (InterProcessCmdState cmdState, long stateTime){
		
		this.cmdState = cmdState;
		this.stateTime = stateTime;
	}

	public InterProcessCmdStateFtTime() {		
	}

	
	protected static JsonUtils getJsonUtils(){
		return JsonUtils.getInstance();
	}	
	public InterProcessCmdState getCmdState() {
		return cmdState;
	}

	public void setCmdState(InterProcessCmdState cmdState) {
		this.cmdState = cmdState;
	}

	public long getStateTime() {
		return stateTime;
	}

	public void setStateTime(long stateTime) {
		this.stateTime = stateTime;
	}
	
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof InterProcessCmdStateFtTime)) return false;
		InterProcessCmdStateFtTime that = (InterProcessCmdStateFtTime) o;
		// Enum constants are singletons, so == compares states correctly and also treats two null
		// states as equal.
		return getStateTime() == that.getStateTime()
				&& getCmdState() == that.getCmdState();
	}

	@Override
	public int hashCode() {
		return Objects.hash(getCmdState(), getStateTime());
	}
}
