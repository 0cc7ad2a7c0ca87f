/*
 * Converts Retrofit network errors into app exceptions after reporting each one to Crashlytics.
 * Other error kinds are returned unchanged.
 */
package wan.app.market.utils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

public class RetrofitErrorHandler implements ErrorHandler {
    @Override
    public Throwable handleError(RetrofitError cause) {
        Throwable resultThrowable = cause;
        if (cause.getKind().equals(RetrofitError.Kind.NETWORK)) {
            FirebaseCrashlytics.getInstance().recordException(cause);
            String causeStr = cause.toString();
            // Detected by text in the error's toString: both markers must appear, and the user is
            // then asked to check the phone's clock.
            if(causeStr.indexOf("ExtCertPathValidatorException") > -1 && causeStr.indexOf("Could not validate certificate: current time") > -1) {
                return new AguExtCertPathValidatorException("휴대전화의 시간을 확인해주세요. ");
            } else {
                // ServerRequest's background step has a catch for UrlConnectException that turns
                // it into return code "1".
                return new UrlConnectException();
            }
        }
        return resultThrowable;
    }
}
