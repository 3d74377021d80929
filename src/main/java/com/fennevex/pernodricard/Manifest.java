/*
 * Holds the custom C2D_MESSAGE permission name as a string constant.
 */
package com.fennevex.pernodricard;

public final class Manifest {
	public final static class permission {
		public static final String C2D_MESSAGE="com.fennevex.pernodricard.permission.C2D_MESSAGE";
	
	}
}
