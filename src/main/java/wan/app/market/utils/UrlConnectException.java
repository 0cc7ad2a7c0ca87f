/*
 * Marks a failed connection. Both constructors print the stack trace as soon as an instance is
 * created, so every one is logged even if the catcher stays silent.
 */
package wan.app.market.utils;

public class UrlConnectException extends Exception {

    public UrlConnectException() {
        super();
        this.printStackTrace();
    }

    public UrlConnectException(String detailMessage) {
        super(detailMessage);
        this.printStackTrace();
    }

    private static final long serialVersionUID = 1655255972177280379L;

}
