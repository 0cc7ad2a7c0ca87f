/*
 * Checked exception for certificate path errors that prints its own stack trace as soon as it is
 * constructed.
 */
package wan.app.market.utils;

/**
 * 확장된 인증서 에러 Exception 클래스
 *
 */
public class AguExtCertPathValidatorException extends Exception {

	private static final long serialVersionUID = 1655255972177280379L;

	public AguExtCertPathValidatorException() {
		printStackTrace();
	}

	public AguExtCertPathValidatorException(String message) {
		super(message);
		printStackTrace();
	}
}
