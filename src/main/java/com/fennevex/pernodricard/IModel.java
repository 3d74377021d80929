package com.fennevex.pernodricard;

/**
 * Every class already inherits toString, so any object satisfies this contract.
 */
public interface IModel {
	/**
	 * Returns a string representation of this object
	 * @return a string representation of this object
	 */
	public abstract String toString();
	
}
