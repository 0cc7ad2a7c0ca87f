/*
 * Declares one raw POST that sends a TypedString body and returns the reply as an unparsed
 * Response.
 */
package wan.app.market.utils;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.mime.TypedString;

public interface BoardRestService {
    @POST("/{path}")
    Response kboVoteList(@Path(value="path", encode=false) String path
    		, @Body TypedString body
    );
}
