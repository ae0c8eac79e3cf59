package app.api;

import com.lanvilix.zhenlian.utils.http.bean.BaseEntity;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

/**
 * Driver registration API.
 */
public interface DriverRegisterApi {

    /**
     * Sends the registration form as multipart parts.
     */
    @Multipart
    @POST("api/user/driverRegist.do")
    Observable<BaseEntity> registerDriver(
                    @PartMap Map<String, RequestBody> pars);

}
