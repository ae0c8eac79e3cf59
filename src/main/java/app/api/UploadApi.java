/*
 * Posts the driver registration form as multipart, one part per map entry named by its key; the
 * reply arrives as an Observable String.
 */
package app.api;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

/**
 * Upload API used by ApiClient for the driver registration form (multipart, same path as
 * DriverRegisterApi).
 */
public interface UploadApi {

    @Multipart
    @POST("api/user/driverRegist.do")
    Observable<String> registerDriver(@PartMap Map<String, RequestBody> pars);
}
