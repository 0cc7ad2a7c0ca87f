package wan.app.market.utils;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.mime.TypedString;

/**
 * POSTs to the endpoint given to ApplicationController.getEtcclient, which also adds its headers.
 */
public interface EtcRestService {
    @POST("/{path}")
    Response getPost(@Path(value="path", encode=false) String path
            , @Body TypedString body
    ) throws UrlConnectException, AguExtCertPathValidatorException;

    @POST("/{path}")
    Response getPost(@Header("Content-Type") String contentType
            , @Path(value="path", encode=false) String path
            , @Body TypedString body
    ) throws UrlConnectException, AguExtCertPathValidatorException;

    @FormUrlEncoded
    @POST("/{path}")
    Response eventReg(@Path(value="path", encode=false) String path
            , @Field("items") String[] items
    ) throws UrlConnectException, AguExtCertPathValidatorException;
}
