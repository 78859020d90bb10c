/*
 * Defines the three lifecycle states of an inter-process command, with ids 0 to 2, and static
 * helpers that match states by id, one testing list membership and one mapping an id back to a
 * state.
 */
package com.fm.core;

import com.fm.libcore4all.utils.CollectionUtilsFm;

import java.util.List;

public enum InterProcessCmdState {

	CREATED(0),
	
	SENT(1),
	
	ANSWER_GOT(2);


	private int id;

	private InterProcessCmdState(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
	public static boolean isPresentStateInList(List<InterProcessCmdState> states, InterProcessCmdState stateToCheck){
		boolean present = false;
		// Returns false for a null or empty list or a null state; a null element inside the list
		// would throw on getId.
		if(!CollectionUtilsFm.isEmpty(states) && stateToCheck != null){
			for(InterProcessCmdState state : states){
				if(state.getId() == stateToCheck.getId()){
					present = true;
					break;
				}
			}
		}
		return present;
	}
	/**
	 * @param id can be null
	 * @return can be null
	 */
	public static InterProcessCmdState createById(Integer id) {

		InterProcessCmdState result = null;

		if (id != null) {
			for (InterProcessCmdState elem : InterProcessCmdState.values()) {
				// The Integer is unboxed for the comparison; an unknown id such as 7 leaves the
				// result null.
				if (elem.getId() == id) {
					result = elem;
					break;
				}
			}
		}
		return result;
	}
}
