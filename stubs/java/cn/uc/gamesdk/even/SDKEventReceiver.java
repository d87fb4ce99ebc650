// Stand-in for UC's game SDK (closed outside code): only the members hc3 calls; see README.
package cn.uc.gamesdk.even;

/**
 * Base of the SDK's event receivers. Events reach the subclass's methods marked with
 * {@link Subscribe}.
 */
public abstract class SDKEventReceiver {
}
