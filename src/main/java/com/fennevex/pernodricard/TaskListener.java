/*
 * Two callbacks: a no-argument pre-execute hook and a post-execute one receiving an untyped
 * response object.
 */
package com.fennevex.pernodricard;

public interface TaskListener {
	public void onPreExecute();
	public void onPostExecute(Object response);
}
