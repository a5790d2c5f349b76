/*
 * Answers the wifi query with false every time.
 */
package com.BralaRex.MatchLighter;

public class DesktopActivtyRequest implements IActivityRequestHandler {

	@Override
	public boolean isWifiEnabled() {
		return false;
	}
	
}
