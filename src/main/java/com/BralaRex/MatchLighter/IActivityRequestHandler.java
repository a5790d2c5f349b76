/*
 * The wifi query that CustomGestureListener makes through MyGdxGame.requestHandler.
 */
package com.BralaRex.MatchLighter;

public interface IActivityRequestHandler {
	boolean isWifiEnabled();
}
