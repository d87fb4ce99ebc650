// Stand-in for UC's game SDK (closed outside code): only the members hc3 calls; see README.
package cn.uc.gamesdk.param;

import java.util.HashMap;

/**
 * Named parameters of an SDK call; a plain map, so fastjson writes it as a JSON object.
 */
public class SDKParams extends HashMap<String, Object> {
}
