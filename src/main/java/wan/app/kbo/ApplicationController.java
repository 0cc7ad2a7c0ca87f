package wan.app.kbo;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.provider.Settings;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.okhttp.OkHttpClient;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.client.Response;

import wan.app.market.url.service.BaseService;
import wan.app.market.utils.AbstractAsyncTaskUtil;
import wan.app.market.utils.BoardApiService;
import wan.app.market.utils.BoardRestClient;
import wan.app.market.utils.Constants;
import wan.app.market.utils.EtcRestService;
import wan.app.market.utils.MyRestService;
import wan.app.market.utils.RetrofitErrorHandler;

/**
 * The application: Firebase, the request identity of MainTabActivity and every HTTP client.
 */
public class ApplicationController extends Application {

    public enum TrackerName {
        APP_TRACKER
    }

    /** The board server's client, shared by every AguBoard. */
    public static BoardApiService boardClient;

    private MyRestService restService;

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);

        MainTabActivity.DEVICE = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        MainTabActivity.PKG_PATH = getPackageName();
        try {
            MainTabActivity.APP_CODE = String.valueOf(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        boardClient = BoardRestClient.createService(BoardApiService.class);
    }

    public FirebaseAnalytics getTracker(TrackerName trackerId) {
        return FirebaseAnalytics.getInstance(this);
    }

    public BoardApiService getBoardHttpClient() {
        return boardClient;
    }

    /**
     * The app server's client, on Constants.MY_STORAGE_DOMAIN. Built once.
     */
    public synchronized MyRestService getRestService() {
        if (restService == null) {
            restService = getBuilder(Constants.MY_STORAGE_DOMAIN).build().create(MyRestService.class);
        }
        return restService;
    }

    /**
     * A client for any endpoint ("": the app server, Constants.MY_STORAGE_DOMAIN); every request
     * carries the given headers.
     */
    public EtcRestService getEtcclient(String endpoint, final Map<String, String> headers) {
        RestAdapter.Builder builder = getBuilder(endpoint.isEmpty() ? Constants.MY_STORAGE_DOMAIN : endpoint);
        builder.setRequestInterceptor(new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    request.addHeader(header.getKey(), header.getValue());
                }
            }
        });
        return builder.build().create(EtcRestService.class);
    }

    private RestAdapter.Builder getBuilder(String endpoint) {
        OkHttpClient client = new OkHttpClient();
        client.setConnectTimeout(10000, TimeUnit.MILLISECONDS);
        client.setReadTimeout(10000, TimeUnit.MILLISECONDS);
        return new RestAdapter.Builder().setEndpoint(endpoint)
                .setClient(new OkClient(client))
                .setErrorHandler(new RetrofitErrorHandler());
    }

    /**
     * The body as text. BaseService reads it; its method is protected, so a subclass reaches it.
     */
    public static String getStringByResponse(Response response) {
        return new BaseService() {
            String read(Response r) {
                return getStringByResponse(r);
            }
        }.read(response);
    }

    /**
     * Runs the task on the shared pool, as AbstractAsyncTaskUtil does.
     */
    public void executeAsyncTask(AsyncTask<String, ?, ?> task, String... params) {
        new AbstractAsyncTaskUtil<String, Void, Void>(this, null) {
            @Override
            public Void execInBackground(String... p) {
                return null;
            }

            @Override
            public void execPostExecute(Void result) {
            }
        }.executeAsyncTask(task, params);
    }
}
