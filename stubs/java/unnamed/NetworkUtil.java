/*
 * Stand-in for the maker's base library network utility (not available here): the network types.
 */
package unnamed;

public class NetworkUtil {
    public enum NetType { WIFI, CMNET, CMWAP, NONE }
}
