/*
 * Holds a static empty-text default that any caller can read or reassign.
 */
package unnamed;

/**
 * *
 *  默认值的配置
 */
public class Defaults {

    public static String emptyText = "";

}
