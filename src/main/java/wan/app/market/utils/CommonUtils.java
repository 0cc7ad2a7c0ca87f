/*
 * Declares an empty utility class with no fields or methods.
 */
package wan.app.market.utils;

public class CommonUtils {

}
