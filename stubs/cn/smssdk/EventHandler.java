/*
 * Stand-in for Mob's SMSSDK (cn.smssdk, not served): the receiver of the SDK's results.
 */
package cn.smssdk;

public abstract class EventHandler {
	public void afterEvent(int event, int result, Object data) {
	}
}
