package wan.app.market.utils;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.mime.TypedString;

/**
 * The app server's POST. The path comes from BaseService.getUrl2 and the body is sent as raw
 * text; the caller parses the raw Response.
 */
public interface MyRestService {
    @POST("/{path}")
    Response getVodList(@Path(value="path", encode=false) String path
            , @Body TypedString body
    ) throws UrlConnectException, AguExtCertPathValidatorException;
}
