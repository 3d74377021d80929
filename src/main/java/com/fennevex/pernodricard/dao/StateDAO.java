package com.fennevex.pernodricard.dao;

/**
 * One state, for the state spinners. Every field is null until its setter runs.
 */
public class StateDAO {

	private String stateId;
	private String stateName;

	public String getStateId() {
		return stateId;
	}

	public void setStateId(String stateId) {
		this.stateId = stateId;
	}

	public String getStateName() {
		return stateName;
	}

	public void setStateName(String stateName) {
		this.stateName = stateName;
	}
}
