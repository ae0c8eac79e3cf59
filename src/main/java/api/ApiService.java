/*
 * Declares the app's backend HTTP endpoints as a Retrofit service interface. Each method maps to
 * one request, and Retrofit turns its annotations into the HTTP method, relative path, query
 * string, form fields, headers and body. Every method returns an RxJava 2 Observable that runs the
 * request when subscribed and emits the decoded response wrapper. Three request shapes appear:
 * form-encoded .do endpoints keyed by a uid field; endpoints that take filters as a caller-built
 * OkHttp RequestBody, with paging in pageNum and pageSize query values; and @Url methods that post
 * to or get an arbitrary address. Results come back wrapped in BaseEntity, except the raw-URL
 * methods, which use BaseResultBean or BaseEntityIM. The interface holds no state, so any ordering
 * between calls is left to its callers.
 */
package api;

import circledemo.bean.CircleBean;
import circledemo.bean.ListCircleItem;

import com.alibaba.fastjson.JSONArray;
import com.lanvilix.zhenlian.driver.bean.AuditInfo;
import com.lanvilix.zhenlian.driver.bean.CarInfo;
import com.lanvilix.zhenlian.driver.bean.CityInfo;
import com.lanvilix.zhenlian.driver.working.bean.MainInfo;
import com.lanvilix.zhenlian.module.login.bean.BankResultBean;
import com.lanvilix.zhenlian.module.login.bean.OemConfigBean;
import com.lanvilix.zhenlian.module.valrenia.bean.BaseResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.ActiviResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.BusinessScopeResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.CheckAlraRiaPurchaseGoodsBean;
import com.lanvilix.zhenlian.module.alraria.bean.DrugTypeBean;
import com.lanvilix.zhenlian.module.alraria.bean.InvoiceBean;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsCommentResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsInfo;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsUserCommentResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.MedListResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.MedShopInfo;
import com.lanvilix.zhenlian.module.alraria.bean.MedShopResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.AlraRiaCarResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.AlraRiaOrderListResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.AlraRiaOrderResult;
import com.lanvilix.zhenlian.module.alraria.bean.AlraRiaOrderResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyStoreAptitudetails;
import com.lanvilix.zhenlian.module.message.bean.SubjectBean;
import com.lanvilix.zhenlian.module.my.bean.AccountMoneyPurchaseRootBean;
import com.lanvilix.zhenlian.module.my.bean.AccountMoneyRootBean;
import com.lanvilix.zhenlian.module.my.bean.AccountMoneyStreamRootBean;
import com.lanvilix.zhenlian.module.my.bean.AgreementBean;
import com.lanvilix.zhenlian.module.my.bean.BalanceBean;
import com.lanvilix.zhenlian.module.my.bean.BillResultBean;
import com.lanvilix.zhenlian.module.my.bean.BtMacRootBean;
import com.lanvilix.zhenlian.module.my.bean.CommonOrderPayResultBean;
import com.lanvilix.zhenlian.module.my.bean.CouponInfoEntity;
import com.lanvilix.zhenlian.module.my.bean.CouponResultAllBean;
import com.lanvilix.zhenlian.module.my.bean.CouponResultBean;
import com.lanvilix.zhenlian.module.my.bean.CouponsMaxBean;
import com.lanvilix.zhenlian.module.my.bean.DeliveryBean;
import com.lanvilix.zhenlian.module.my.bean.DraftOrderMedicine;
import com.lanvilix.zhenlian.module.my.bean.ExpressNetEntity;
import com.lanvilix.zhenlian.module.my.bean.InventoryRecordMedicineBean;
import com.lanvilix.zhenlian.module.my.bean.InventoryRecordResultBean;
import com.lanvilix.zhenlian.module.my.bean.MemberBean;
import com.lanvilix.zhenlian.module.my.bean.MemberInfo;
import com.lanvilix.zhenlian.module.my.bean.MemberOrderBean;
import com.lanvilix.zhenlian.module.my.bean.MyGiftResultBean;
import com.lanvilix.zhenlian.module.my.bean.NJDetailBean;
import com.lanvilix.zhenlian.module.my.bean.OrderBean;
import com.lanvilix.zhenlian.module.my.bean.OrgInfo;
import com.lanvilix.zhenlian.module.my.bean.OrgReceiveAddressBean;
import com.lanvilix.zhenlian.module.my.bean.OrgVersionOrderBean;
import com.lanvilix.zhenlian.module.my.bean.OrgVersionOrderResultBean;
import com.lanvilix.zhenlian.module.my.bean.OrgVersionResultBean;
import com.lanvilix.zhenlian.module.my.bean.ReceiveAddressBean;
import com.lanvilix.zhenlian.module.my.bean.RecommendCountBean;
import com.lanvilix.zhenlian.module.my.bean.RukuResultBean;
import com.lanvilix.zhenlian.module.my.bean.SupplierBean;
import com.lanvilix.zhenlian.module.my.bean.TledgerInfoRootBean;
import com.lanvilix.zhenlian.module.my.bean.WechatBindStatusBean;
import com.lanvilix.zhenlian.module.my.bean.WxBindEntity;
import com.lanvilix.zhenlian.module.my.bean.WxRqCodeUrlEntity;
import com.lanvilix.zhenlian.module.patients.bean.BodyParameterPatientsList;
import com.lanvilix.zhenlian.module.patients.bean.DiseaseBean;
import com.lanvilix.zhenlian.module.patients.bean.OpenPerscriptionResultBean;
import com.lanvilix.zhenlian.module.patients.bean.PrescriptionInfo;
import com.lanvilix.zhenlian.module.patients.bean.ProcessRecordBean;
import com.lanvilix.zhenlian.module.patients.bean.UpDateBean;
import com.lanvilix.zhenlian.module.patients.info.CommonBackInfo;
import com.lanvilix.zhenlian.module.patients.info.DoctorInfo;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.ParseAdditionCost;
import com.lanvilix.zhenlian.module.patients.info.ParseDoctorsList;
import com.lanvilix.zhenlian.module.patients.info.ParseMedicineList;
import com.lanvilix.zhenlian.module.patients.info.ParsePatientsList;
import com.lanvilix.zhenlian.module.patients.info.ParseRecordList;
import com.lanvilix.zhenlian.module.patients.info.ParseStep1;
import com.lanvilix.zhenlian.module.patients.info.PatientsInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineResultBean;
import com.lanvilix.zhenlian.module.patients.info.SearchResultBean;
import com.lanvilix.zhenlian.module.patients.info.SharmacyOrderMedicineBean;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.patients.info.Valid19VResultBean;
import com.lanvilix.zhenlian.module.patients.info.ValidStateMedicineInfo;
import com.lanvilix.zhenlian.module.shop.bean.AddCarResultBean;
import com.lanvilix.zhenlian.module.shop.bean.GoodsDetailBean;
import com.lanvilix.zhenlian.module.shop.bean.LogsiticsInfoBean;
import com.lanvilix.zhenlian.module.shop.bean.OrderResultBean;
import com.lanvilix.zhenlian.module.shop.bean.OrderStatusBean;
import com.lanvilix.zhenlian.module.shop.bean.RefundNumBean;
import com.lanvilix.zhenlian.module.shop.bean.ShopCarBean;
import com.lanvilix.zhenlian.module.shop.bean.ShopRootBean;
import com.lanvilix.zhenlian.module.study.bean.AdvertResultBean;
import com.lanvilix.zhenlian.module.study.bean.CircleMessageBean;
import com.lanvilix.zhenlian.module.study.bean.CollectCommentList;
import com.lanvilix.zhenlian.module.study.bean.CollectVideoList;
import com.lanvilix.zhenlian.module.study.bean.CommentBean;
import com.lanvilix.zhenlian.module.study.bean.FamousTeacherInfo;
import com.lanvilix.zhenlian.module.study.bean.FamousTeacherResultBean;
import com.lanvilix.zhenlian.module.study.bean.LiveInfo;
import com.lanvilix.zhenlian.module.study.bean.LiveOrderResultBean;
import com.lanvilix.zhenlian.module.study.bean.LiveResultBean;
import com.lanvilix.zhenlian.module.study.bean.LiveTypes;
import com.lanvilix.zhenlian.module.study.bean.MeetingInfo;
import com.lanvilix.zhenlian.module.study.bean.MeetingOrderResultBean;
import com.lanvilix.zhenlian.module.study.bean.MeetingResultBean;
import com.lanvilix.zhenlian.module.study.bean.MeetintOrderPayBean;
import com.lanvilix.zhenlian.module.study.bean.UserRoleBean;
import com.lanvilix.zhenlian.module.study.bean.VideoCourseInfo;
import com.lanvilix.zhenlian.module.study.bean.VideoCourseListBean;
import com.lanvilix.zhenlian.module.study.bean.VideoInfo;
import com.lanvilix.zhenlian.module.study.bean.VideoOrderResultBean;
import com.lanvilix.zhenlian.module.study.bean.VideoResultBean;
import com.lanvilix.zhenlian.module.study.bean.VideoSearchResultBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.ConsultingSetBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.CourseResultBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.DoctorAutBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.ExaminerEntity;
import com.lanvilix.zhenlian.module.visitsonline.bean.IMDataBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineDoctorInfo;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineInquiryIssueBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineInquiryIssueDetailBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineReplyResultBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineResultBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineUserDataBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.OrderPrescriptionCheckingEntity;
import com.lanvilix.zhenlian.module.visitsonline.bean.OrderPrescriptionEntity;
import com.lanvilix.zhenlian.module.visitsonline.bean.OrgMedicineTypeBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.PostFreightEntity;
import com.lanvilix.zhenlian.module.visitsonline.bean.QRCodeBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.SignPrescriptionEntity;
import com.lanvilix.zhenlian.module.working.bean.AddCostBean;
import com.lanvilix.zhenlian.module.working.bean.AnalysisRootBean;
import com.lanvilix.zhenlian.module.working.bean.AreaBean;
import com.lanvilix.zhenlian.module.working.bean.BusinessDataBean;
import com.lanvilix.zhenlian.module.working.bean.ChainOrgDataResultBean;
import com.lanvilix.zhenlian.module.working.bean.CipherBean;
import com.lanvilix.zhenlian.module.working.bean.ClinicFinancialBean;
import com.lanvilix.zhenlian.module.working.bean.ClinicOrgDataBean;
import com.lanvilix.zhenlian.module.working.bean.ClinicTempResultBean;
import com.lanvilix.zhenlian.module.working.bean.CourseCategoryBean;
import com.lanvilix.zhenlian.module.working.bean.CourseCheckedRecordResultBean;
import com.lanvilix.zhenlian.module.working.bean.CoursePackageDetailBean;
import com.lanvilix.zhenlian.module.working.bean.CoursePackageResultBean;
import com.lanvilix.zhenlian.module.working.bean.CourseRecordResultBean;
import com.lanvilix.zhenlian.module.working.bean.CourseServiceResultBean;
import com.lanvilix.zhenlian.module.working.bean.DataResultBean;
import com.lanvilix.zhenlian.module.working.bean.DeliverGoodsResultBean;
import com.lanvilix.zhenlian.module.working.bean.DepartmentalBean;
import com.lanvilix.zhenlian.module.working.bean.DomainBean;
import com.lanvilix.zhenlian.module.working.bean.FinanceDataBean;
import com.lanvilix.zhenlian.module.working.bean.ImputMedicineResultBean;
import com.lanvilix.zhenlian.module.working.bean.LuckyResultBean;
import com.lanvilix.zhenlian.module.working.bean.MakeMoneyResultBean;
import com.lanvilix.zhenlian.module.working.bean.ManufacturerListEntity;
import com.lanvilix.zhenlian.module.working.bean.OrderDispensingCount;
import com.lanvilix.zhenlian.module.working.bean.OrderRootBean;
import com.lanvilix.zhenlian.module.working.bean.PayWayBean;
import com.lanvilix.zhenlian.module.working.bean.PayWayEntity;
import com.lanvilix.zhenlian.module.working.bean.PaymentOrderResultBean;
import com.lanvilix.zhenlian.module.working.bean.PermissionsResultBean;
import com.lanvilix.zhenlian.module.working.bean.PlatformManufacturer;
import com.lanvilix.zhenlian.module.working.bean.PlatformManufacturerInfo;
import com.lanvilix.zhenlian.module.working.bean.PrescriptionOrderBean;
import com.lanvilix.zhenlian.module.working.bean.PurchaseHomeBean;
import com.lanvilix.zhenlian.module.working.bean.PurchaseHomeRootBean;
import com.lanvilix.zhenlian.module.working.bean.ReceptionRootBean;
import com.lanvilix.zhenlian.module.working.bean.RefundOrderResultBean;
import com.lanvilix.zhenlian.module.working.bean.RefundValidCouponBean;
import com.lanvilix.zhenlian.module.working.bean.RetailShopAreaResultBean;
import com.lanvilix.zhenlian.module.working.bean.RetailShopParentResultBean;
import com.lanvilix.zhenlian.module.working.bean.RetailShopResultBean;
import com.lanvilix.zhenlian.module.working.bean.ScanMedicineBean;
import com.lanvilix.zhenlian.module.working.bean.ShareOrgAccountMoney;
import com.lanvilix.zhenlian.module.working.bean.ShareOrgConfigInfo;
import com.lanvilix.zhenlian.module.working.bean.SharePharmacyData;
import com.lanvilix.zhenlian.module.working.bean.SharmacyOrderListResultBean;
import com.lanvilix.zhenlian.module.working.bean.StockHistoryDetailRootBean;
import com.lanvilix.zhenlian.module.working.bean.StockHistoryRootBean;
import com.lanvilix.zhenlian.module.working.bean.StockMedicineList;
import com.lanvilix.zhenlian.module.working.bean.SupplierListBean;
import com.lanvilix.zhenlian.module.working.bean.SystemMessageResultBean;
import com.lanvilix.zhenlian.module.working.bean.WorkBean;
import com.lanvilix.zhenlian.user.setting.bean.OrgAuthBean;
import com.lanvilix.zhenlian.user.setting.bean.OrgResultBean;
import com.lanvilix.zhenlian.user.setting.bean.SysParamObj;
import com.lanvilix.zhenlian.user.setting.bean.UserAddrInfo;
import com.lanvilix.zhenlian.user.setting.bean.UserInfo;
import com.lanvilix.zhenlian.user.setting.bean.UserTokenBean;
import com.lanvilix.zhenlian.user.setting.bean.WeixinInfo;
import com.lanvilix.zhenlian.user.taxi.bean.AdvertisementInfo;
import com.lanvilix.zhenlian.user.taxi.bean.CostInfo;
import com.lanvilix.zhenlian.user.taxi.bean.LocationInfo;
import com.lanvilix.zhenlian.user.taxi.bean.OrderInfo;
import com.lanvilix.zhenlian.user.taxi.bean.OrderPayInfo;
import com.lanvilix.zhenlian.user.taxi.bean.UserPositionInfo;
import com.lanvilix.zhenlian.user.wallet.bean.BalanceStream;
import com.lanvilix.zhenlian.user.wallet.bean.BankCard;
import com.lanvilix.zhenlian.user.wallet.bean.CashInfo;
import com.lanvilix.zhenlian.user.wallet.bean.CouponInfo;
import com.lanvilix.zhenlian.user.wallet.bean.PayInfo;
import com.lanvilix.zhenlian.user.wallet.bean.UserBalance;
import com.lanvilix.zhenlian.utils.http.bean.BaseEntity;
import com.lanvilix.zhenlian.utils.http.bean.BaseEntityIM;
import com.lanvilix.zhenlian.utils.http.bean.BaseSuccessBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Api service
 */
public interface ApiService {

    /**
     * Form-encoded POST carrying only the phone field. The String payload is handed to the caller
     * as is, and nothing in this interface keeps it.
     */
    @FormUrlEncoded
    @POST("api/user/getVerifCode.do")
    Observable<BaseEntity<String>> requestVerifyCode(@Field("phone") String phone);

    /**
     * 用户微信登录
     */
    @FormUrlEncoded
    @POST("api/base/app_login/f/login?from=app")
    Observable<BaseEntity<UserTokenBean>> loginWithApp(
            @Field("appId") String appId,
            @Field("username") String username,
            @Field("password") String password,
            @Field("openid") String openid,
            @Field("unionid") String unionid,
            @Field("extData") String extData,
            @Field("type") String type
    );

    /**
     * Form-encoded POST keyed only by uid. It decodes into the same UserTokenBean as loginWithApp,
     * so a caller holding a uid can reload that bean without sending credentials again.
     */
    @FormUrlEncoded
    @POST("api/user/getUserInfo.do")
    Observable<BaseEntity<UserTokenBean>> fetchUserTokenInfo(@Field("uid") String uid);

    @POST("api/user/autoLogin.do")
    Observable<BaseEntity<UserTokenBean>> autoLogin(@Header("access_token") String accessToken,
                                                      @Header("uid") String uid);


    /**
     * Form POST of the uid. The .do endpoints from here to fetchCouponCount identify the user by
     * this form field rather than by a header.
     */
    @FormUrlEncoded
    @POST("api/user/getBalance.do")
    Observable<BaseEntity<UserBalance>> fetchBalance(@Field("uid") String uid);

    /**
     * The int type is written into the form as its decimal text, so 2 becomes type=2. The server
     * decides what each value selects.
     */
    @FormUrlEncoded
    @POST("api/user/getBalanceDetail.do")
    Observable<BaseEntity<List<BalanceStream>>> listBalanceDetails(@Field("uid") String uid, @Field("type") int type);

    /**
     * Same uid-only form shape as fetchBalance, decoded into CashInfo.
     */
    @FormUrlEncoded
    @POST("api/user/getCashMoney.do")
    Observable<BaseEntity<CashInfo>> fetchCashMoney(@Field("uid") String uid);

    /**
     * sum is an int, so only whole amounts can be sent. The Java parameter card goes out under the
     * form name bankCard, because only the annotation names reach the server.
     */
    @FormUrlEncoded
    @POST("api/user/cash.do")
    Observable<BaseEntity<String>> requestCash(@Field("uid") String uid,
                                                 @Field("sum") int sum,
                                                 @Field("bankCard") String card);

    /**
     * Form POST of uid and type that returns a list of UserAddrInfo.
     */
    @FormUrlEncoded
    @POST("api/user/getCommonAddr.do")
    Observable<BaseEntity<List<UserAddrInfo>>> listCommonAddresses(@Field("uid") String uid, @Field("type") int type);

    @FormUrlEncoded
    @POST("api/user/setCommonAddr.do")
    Observable<BaseEntity<String>> saveCommonAddress(@Field("uid") String uid, @FieldMap Map<String, String> fields);

    /**
     * Longitude and latitude are doubles converted with Retrofit's default toString conversion, so
     * 116.4 is sent as 116.4 with no fixed number of decimals. The payload is decoded as Object,
     * so no structured result is expected.
     */
    @FormUrlEncoded
    @POST("api/user/updataUserPosition.do")
    Observable<BaseEntity<Object>> updateUserPosition(@Field("uid") String uid, @Field("type") int type,
                                                        @Field("longitude") double longitude, @Field("latitude") double latitude);

    /**
     * Form POST of the uid, returning a single LocationInfo.
     */
    @FormUrlEncoded
    @POST("api/user/getUserPosition.do")
    Observable<BaseEntity<LocationInfo>> fetchUserPosition(@Field("uid") String uid);

    /**
     * Returns the full CouponInfo list for the uid. fetchCouponCount calls a separate endpoint and
     * gets only a String back.
     */
    @FormUrlEncoded
    @POST("api/user/getCouponList.do")
    Observable<BaseEntity<List<CouponInfo>>> listUserCoupons(@Field("uid") String uid);

    /**
     * The payload is a bare Integer status code, and the caller interprets it.
     */
    @FormUrlEncoded
    @POST("api/user/getCertificationStatus.do")
    Observable<BaseEntity<Integer>> fetchCertificationStatus(@Field("uid") String uid);

    /**
     * The Java parameter cardNo is sent as idCard. userName keeps its own name, and all three
     * values travel as form fields.
     */
    @FormUrlEncoded
    @POST("api/user/certifRealName.do")
    Observable<BaseEntity<String>> certifyRealName(@Field("uid") String uid, @Field("userName") String userName,
                                                     @Field("idCard") String cardNo);

    /**
     * Form POST of uid returning the list of BankCard entries.
     */
    @FormUrlEncoded
    @POST("api/user/myBankCards.do")
    Observable<BaseEntity<List<BankCard>>> listBankCards(@Field("uid") String uid);

    /**
     * The card number goes in the lower-case field cardid. The response is decoded into a
     * BankCard, not a status string.
     */
    @FormUrlEncoded
    @POST("api/user/addBankCard.do")
    Observable<BaseEntity<BankCard>> addBankCard(@Field("uid") String uid, @Field("cardid") String number);

    /**
     * MemberInfo is written with its full package because the imported MemberInfo from the my.bean
     * package is a different class, used by listMemberGrades and loadMemberInfo. Keep the two
     * apart when editing either signature.
     */
    @FormUrlEncoded
    @POST("api/user/myMemberList.do")
    Observable<BaseEntity<List<com.lanvilix.zhenlian.user.setting.bean.MemberInfo>>> listMyMembers(@Field("uid") String uid);

    /**
     * Form POST of uid, decoded into a single CarInfo.
     */
    @FormUrlEncoded
    @POST("api/user/myCarInfo.do")
    Observable<BaseEntity<CarInfo>> fetchMyCarInfo(@Field("uid") String uid);

    /**
     * Returns the AuditInfo for the uid from the getUserDriverRemarks endpoint.
     */
    @FormUrlEncoded
    @POST("api/user/getUserDriverRemarks.do")
    Observable<BaseEntity<AuditInfo>> fetchDriverAudit(@Field("uid") String uid);

    /**
     * Calls a different endpoint from fetchBalance but decodes into the same UserBalance type, so
     * both results can be handled by the same code.
     */
    @FormUrlEncoded
    @POST("api/user/getUserBalanceDetail.do")
    Observable<BaseEntity<UserBalance>> fetchUserBalance(@Field("uid") String uid);

    /**
     * The count arrives as a String payload, so callers must parse it before doing arithmetic with
     * it.
     */
    @FormUrlEncoded
    @POST("api/user/getCouponNum.do")
    Observable<BaseEntity<String>> fetchCouponCount(@Field("uid") String uid);

    /************ 代驾、出租车功能 ***********/
    // 查询城市状态
    @FormUrlEncoded
    @POST("api/car/getCityStatus.do")
    Observable<BaseEntity<Integer>> fetchCityStatus(@Field("cityCode") String cityCode);

    // 查询司机状态
    @FormUrlEncoded
    @POST("api/car/driverIndex.do")
    Observable<BaseEntity<MainInfo>> fetchDriverIndex(@Field("uid") String uid);

    //司机操作
    @FormUrlEncoded
    @POST("api/car/carOperation.do")
    Observable<BaseEntity<String>> operateCar(@Field("uid") String uid, @Field("status") int operate);

    /**
     * 订单预估费用
     *
     * @param distance 　距离
     * @param duration 　时长
     * @param carType  　代驾类型
     */
    @FormUrlEncoded
    @POST("api/car/preCharge.do")
    Observable<BaseEntity<List<CostInfo>>> calculatePreCharge(@Field("distance") int distance,
                                                                @Field("duration") int duration,
                                                                @Field("carType") int carType,
                                                                @Field("cityCode") String cityCode);


    /**
     * 用户线上创建代驾订单
     */
    @FormUrlEncoded
    @POST("api/car/createCarOrder.do")
    Observable<BaseEntity<String>> createCarOrder(@Field("uid") String uid, @FieldMap Map<String, String> queries);

    // 获取正在进行的订单列表
    @FormUrlEncoded
    @POST("api/car/marchList.do")
    Observable<BaseEntity<List<OrderInfo>>> listMarchOrders(@Field("uid") String uid, @Field("type") int type);

    /**
     * 司机根据经纬度获取订单列表
     */
    @FormUrlEncoded
    @POST("api/car/getCarOrderList.do")
    Observable<BaseEntity<List<OrderInfo>>> listCarOrders(@Field("uid") String uid, @Field("longitude") double longitude,
                                                            @Field("latitude") double latitude);

    // 司机抢单
    @FormUrlEncoded
    @POST("api/car/grabCarOrder.do")
    Observable<BaseEntity<OrderInfo>> grabCarOrder(@Field("uid") String uid, @Field("orderId") String orderId);


    // 获取订单详情
    @FormUrlEncoded
    @POST("api/car/getCarOrderDetail.do")
    Observable<BaseEntity<OrderInfo>> fetchCarOrderDetail(@Field("uid") String uid, @Field("orderId") String orderId);

    // 确认取消订单
    @FormUrlEncoded
    @POST("api/car/confirmCancel.do")
    Observable<BaseEntity<String>> confirmCarCancel(@Field("orderId") String orderId);

    /***
     * 订单更新
     */
    @FormUrlEncoded
    @POST("api/car/modifyOrderStatus.do")
    Observable<BaseEntity<OrderInfo>> modifyCarOrderStatus(@Field("uid") String uid, @Field("orderId") String orderId, @Field("status") int status);

    // 修改目的地
    @FormUrlEncoded
    @POST("api/car/modifyDestination.do")
    Observable<BaseEntity<String>> modifyDestination(@Field("uid") String uid, @Field("orderId") String orderId,
                                                       @Field("newAddr") String newAddr, @Field("longitude") double longitude,
                                                       @Field("latitude") double latitude);

    // 取消订单前的预检查
    @FormUrlEncoded
    @POST("api/car/preCancelCarOrder.do")
    Observable<BaseEntity<String>> preCancelCarOrder(@Field("uid") String uid, @Field("type") int type,
                                                       @Field("orderId") String orderId);

    /**
     * 乘客发起取消操作
     *
     * @param reason 取消原因
     */
    @FormUrlEncoded
    @POST("api/car/cancelCarOrder.do")
    Observable<BaseEntity<OrderInfo>> cancelCarOrder(@Field("uid") String uid, @Field("orderId") String orderId, @Field("type") int type,
                                                       @Field("reason") String reason);

    //订单到达上车点预估时间
    @FormUrlEncoded
    @POST("api/car/arriveBeginAddrForecast.do")
    Observable<BaseEntity<Object>> forecastArrival(@Field("orderId") String orderId, @Field("duration") int duration);

    // 司机位置定时上报
    @FormUrlEncoded
    @POST("api/car/positionReport.do")
    Observable<BaseEntity<Object>> reportCarPosition(@Field("uid") String uid, @Field("orderId") String orderId,
                                                       @Field("type") int operation, @Field("longitude") double longitude,
                                                       @Field("latitude") double latitude, @Field("distance") long distance);

    // 订单费用汇总
    @FormUrlEncoded
    @POST("api/car/billForUser.do")
    Observable<BaseEntity<OrderPayInfo>> fetchUserBill(@Field("uid") String uid, @Field("orderId") String orderId);

    // 订单费用汇总（司机端）
    @FormUrlEncoded
    @POST("api/car/billForDriver.do")
    Observable<BaseEntity<CostInfo>> fetchDriverBill(@Field("uid") String uid, @Field("orderId") String orderId);

    /**
     * 司机确认账单
     *
     * @param tollPrice 路桥费
     */
    @FormUrlEncoded
    @POST("api/car/confirmBill.do")
    Observable<BaseEntity<String>> confirmBill(@Field("uid") String uid, @Field("orderId") String orderId, @Field("tollPrice") String tollPrice);

    // 用户订单评价
    @FormUrlEncoded
    @POST("api/car/evaluateCarOrder.do")
    Observable<BaseEntity<String>> evaluateCarOrder(@Field("uid") String uid, @Field("type") int orderType, @Field("orderId") String orderId,
                                                      @Field("evalScore") int score, @Field("evalContent") String content, @Field("isHide") boolean isHide);

    // 获取分享优惠券
    @FormUrlEncoded
    @POST("api/car/getShareCoupon.do")
    Observable<BaseEntity<String>> fetchShareCoupon(@Field("uid") String uid, @Field("orderId") String orderId);


    /**
     * 乘客获取周围可用司机列表
     *
     * @param longitude 当前位置经度
     * @param latitude  当前位置的纬度
     */
    @FormUrlEncoded
    @POST("api/car/getNearbyCarList.do")
    Observable<BaseEntity<List<UserPositionInfo>>> listNearbyCars(@Field("longitude") double longitude, @Field("latitude") double latitude);

    // 查询广告配置信息
    @FormUrlEncoded
    @POST("api/sys/getAdvertising.do")
    Observable<BaseEntity<AdvertisementInfo>> fetchAdvertising(@Field("cityCode") String cityCode,
                                                                 @Field("advPosition") int position);

    /**
     * paramType is an int and paramKey a String. Both are form fields, and the result is a single
     * SysParamObj.
     */
    @FormUrlEncoded
    @POST("api/sys/getParamList.do")
    Observable<BaseEntity<SysParamObj>> loadSysParams(@Field("paramType") int type, @Field("paramKey") String key);

    /**
     * Takes no parameters at all, so the POST is not form-encoded and goes out with an empty body.
     */
    @POST("api/sys/getCityList.do")
    Observable<BaseEntity<List<CityInfo>>> listCities();

    // 创建酒店订单
    @FormUrlEncoded
    @POST("api/hotel/createHotelOrder.do")
    Observable<BaseEntity<String>> createHotelOrder(@Field("uid") String uid, @Field("hotelId") int hotelId,
                                                      @Field("roomsId") int roomsId, @Field("beginDate") String beginDate,
                                                      @Field("endDate") String endDate, @Field("linkmanName") String linkmanName,
                                                      @Field("linkmanPhone") String linkmanPhone, @Field("roomsNum") int roomsNum);

    /****************** 在线诊疗接口   ***************************/

    /**
     * 获取IM注册和登录的数据
     */
    @POST("api/base/t_online_user_api/f/get_im_data")
    Observable<BaseEntity<IMDataBean>> fetchImData(@Query("onlineUserId") int id);


    /**
     * The Java parameter named orgId is sent as the onlinePatientId query value, while userId
     * keeps its name. Both are primitive longs and so are always present, 0 included.
     */
    @POST("api/base/t_online_user_api/f/public_load_by_id")
    Observable<BaseEntity<OnlineDoctorInfo>> loadOnlineDoctor(@Query("userId") long userId, @Query("onlinePatientId") long orgId);

    /**
     * 获取微信二维码地址
     */
    @GET("api/openplatform/qr_code_api/bing_org_user")
    Observable<BaseEntity<WxRqCodeUrlEntity>> fetchBindQrCodeUrl(@Query("type") int type, @Query("t") long time);

    /**
     * Fixes type=1 in the path and sends no t value, unlike fetchBindQrCodeUrl. It also decodes
     * the payload as a raw String instead of a WxRqCodeUrlEntity.
     */
    @GET("api/openplatform/qr_code_api/bing_org_user?type=1")
    Observable<BaseEntity<String>> fetchBindQrCode();

    /**
     * 获取线上会诊的设置
     */
    @POST("api/base/t_online_org_api/load_by_id")
    Observable<BaseEntity<ConsultingSetBean>> loadOnlineOrgConfig(@Query("orgId") long orgId);

    /**
     * POST with no query values and no body. Only the String reply comes back.
     */
    @POST("api/base/t_online_org_api/init_online_org")
    Observable<BaseEntity<String>> initOnlineOrg();

    /**
     * 是否接诊
     */
    @POST("api/base/t_online_user_api/update_online_status")
    Observable<BaseEntity<String>> updateOnlineStatus(@Body RequestBody body, @Query("userId") int onlineId, @Query("onlineStatus") int status);

    /**
     * 获取会诊列表
     */
    @POST("api/base/t_online_inquiry_api/load_by_entity")
    Observable<BaseEntity<OnlineResultBean>> listOnlineInquiries(@Query("pageNum") int pageNum,
                                                                   @Query("pageSize") int pageSize,
                                                                   @Body RequestBody body);

    /**
     * 获取接诊数量
     */
    @POST("api/base/t_online_inquiry_api/load_user_count")
    Observable<BaseEntity<OnlineUserDataBean>> loadOnlineUserCount(@Query("onlineUserId") int id);

    /**
     * 开始接诊
     */
    @POST("api/base/t_online_inquiry_api/update_reception_status")
    Observable<BaseEntity<String>> updateReceptionStatus(@Query("id") int id, @Query("status") int status);

    /**
     * 结束接诊
     */
    @POST("api/base/t_online_inquiry_api/end_inquiry")
    Observable<BaseEntity<String>> endInquiry(@Query("id") int id);

    /**
     * 更新会诊状态
     */
    @POST("api/base/t_online_inquiry_api/update_status")
    Observable<BaseEntity<String>> updateInquiryStatus(@Query("id") int id, @Query("status") int status);

    /**
     * 获取自动回复内容列表
     */
    @POST("api/base/t_online_auto_reply_api/load_by_entity")
    Observable<BaseEntity<OnlineReplyResultBean>> pageAutoReplies(@Query("pageNum") int pageNum,
                                                                    @Query("pageSize") int pageSize,
                                                                    @Body RequestBody body);

    /**
     * 获取当前使用的自动回复
     */
    @POST("api/base/t_online_auto_reply_api/get_use_auto_reply")
    Observable<BaseEntity<List<OnlineReplyResultBean.ListBean>>> listUsedAutoReplies();

    /**
     * 保存自动回复
     */
    @POST("api/base/t_online_auto_reply_api/save_or_update")
    Observable<BaseEntity<String>> saveAutoReply(@Body RequestBody body);

    /**
     * 删除自动回复
     */
    @POST("api/base/t_online_auto_reply_api/delete")
    Observable<BaseEntity<String>> deleteAutoReply(@Query("id") Integer id);

    @GET("api/medicine/t_institution_prescription_api/get_institution_medicine_list")
    Observable<BaseEntity<List<RecordMedicineResultBean>>> listInstitutionMedicines(@Query("institutionId") String id,
                                                                                      @Query("medicineOrgId") Long medicineOrgId);

    /**
     * Same parameter shape as listInstitutionMedicines, but the Long named medicineOrgId is sent
     * under the query name orgId. A null value again drops it.
     */
    @GET("api/medicine/t_institution_prescription_api/get_list_by_institution_id")
    Observable<BaseEntity<List<RecordMedicineResultBean>>> listInstitutionPrescriptions(@Query("institutionId") String id,
                                                                                          @Query("orgId") Long medicineOrgId);

    /**
     * The prescription id travels as the pid query value, and no body is sent.
     */
    @POST("api/medicine/t_institution_prescription_detail_api/get_prescription_detail_list")
    Observable<BaseEntity<List<RecordMedicineInfo>>> listInstitutionPrescriptionDetails(@Query("pid") String pid);

    /**
     * Paged: pageNum and pageSize are appended in parameter order, so page 2 of 20 adds
     * ?pageNum=2&pageSize=20. The filters ride in the caller-built body.
     */
    @POST("api/medicine/t_institution_prescription_detail_api/get_course_prescription_detail_list")
    Observable<BaseEntity<CourseRecordResultBean>> pageCoursePrescriptionDetails(@Query("pageNum") int pageNum,
                                                                                   @Query("pageSize") int pageSize,
                                                                                   @Body RequestBody body);

    /**
     * Takes the whole prescription as a caller-built body. savePatientPrescription and
     * savePicPrescription post to sibling paths and decode into the same
     * OpenPerscriptionResultBean, so result handling can be shared.
     */
    @POST("api/medicine/t_institution_patient_api/save_prescription")
    Observable<BaseEntity<OpenPerscriptionResultBean>> savePrescription(@Body RequestBody queries);

    /**
     * Same body and result shape as savePrescription, posted to save_patient_prescription.
     */
    @POST("api/medicine/t_institution_patient_api/save_patient_prescription")
    Observable<BaseEntity<OpenPerscriptionResultBean>> savePatientPrescription(@Body RequestBody queries);


    /**
     * Same body and result shape again, posted to save_pic_prescription.
     */
    @POST("api/medicine/t_institution_patient_api/save_pic_prescription")
    Observable<BaseEntity<OpenPerscriptionResultBean>> savePicPrescription(@Body RequestBody queries);

    /**
     * 课程处方
     */
    @POST("api/medicine/t_institution_patient_api/save_course_prescription")
    Observable<BaseEntity<CourseResultBean>> saveCoursePrescription(@Body RequestBody queries);

    /**
     * Posts the diagnosis body and decodes the answer into ParseStep1.
     */
    @POST("api/medicine/t_institution_patient_api/diagnosis")
    Observable<BaseEntity<ParseStep1>> submitDiagnosis(@Body RequestBody queries);

    /**
     * 搜索关联疾病
     */
    @GET("api/medicine/t_disease_info_api/get_list_by_name")
    Observable<BaseEntity<List<DiseaseBean>>> listDiseasesByName(@Query("name") String name, @Query("dType") int dType);

    /**
     * POST without body or query values. The payload is a plain list of name strings.
     */
    @POST("api/medicine/t_disease_info_api/get_all_disease_name")
    Observable<BaseEntity<List<String>>> listDiseaseNames();

    /**
     * 搜索处方
     */
    @POST("api/medicine/t_medicinal_recipe_api/get_list")
    Observable<BaseEntity<CipherBean>> listRecipesPage(@Query("pageNum") int pageNum,
                                                         @Query("pageSize") int pageSize,
                                                         @Body RequestBody queries);

    /**
     * 处方
     */
    @POST("api/medicine/t_medicinal_recipe_api/get_medicinal_recipe_list")
    Observable<BaseEntity<CipherBean>> listRecipes(@Query("pageNum") int pageNum,
                                                     @Query("pageSize") int pageSize,
                                                     @Query("type") int type, @Body RequestBody queries);

    /**
     * 处方类型
     */
    @POST("api/medicine/t_medicinal_recipe_api/get_medicinal_recipe_list_by_group")
    Observable<BaseEntity<CipherBean>> listRecipesByGroup(@Query("pageNum") int pageNum,
                                                            @Query("pageSize") int pageSize,
                                                            @Query("type") int type,
                                                            @Body RequestBody queries);

    /**
     * Posts the medicines in the body and gets back a list of strings.
     */
    @POST("api/medicine/medicine_clinic_api/repeat_medicine")
    Observable<BaseEntity<List<String>>> listRepeatMedicines(@Body RequestBody queries);

    /**
     * Paged like the other list endpoints, with pageNum and pageSize in the query and the filter
     * in the body. It decodes into ParseMedicineList, the type shared by pageCommodities and the
     * clinic medicine lists.
     */
    @POST("api/medicine/commodity_api/get_list_and_clinic_stock")
    Observable<BaseEntity<ParseMedicineList>> listMedicinesWithStock(@Query("pageNum") int pageNum,
                                                                       @Query("pageSize") int pageSize,
                                                                       @Body RequestBody queries);

    /**
     * Same paging shape and result type as listMedicinesWithStock, sent to commodity_api/page.
     */
    @POST("api/medicine/commodity_api/page")
    Observable<BaseEntity<ParseMedicineList>> pageCommodities(@Query("pageNum") int pageNum,
                                                                @Query("pageSize") int pageSize,
                                                                @Body RequestBody body);

    /**
     * A single lookup driven entirely by the body, returning one MedicineInfo.
     */
    @POST("api/medicine/commodity_price_api/one")
    Observable<BaseEntity<MedicineInfo>> loadCommodityPrice(@Body RequestBody body);

    /**
     * 搜索库存药品
     */
    @POST("api/medicine/medicine_clinic_api/page")
    Observable<BaseEntity<ParseMedicineList>> pageClinicMedicines(@Query("pageNum") int pageNum,
                                                                    @Query("pageSize") int pageSize,
                                                                    @Body RequestBody queries);

    /**
     * Maps exactly the same path, parameters and result type as pageClinicMedicines just above.
     * Only the Java method name differs, so both issue identical requests.
     */
    @POST("api/medicine/medicine_clinic_api/page")
    Observable<BaseEntity<ParseMedicineList>> listClinicMedicines(@Query("pageNum") int pageNum,
                                                                    @Query("pageSize") int pageSize,
                                                                    @Body RequestBody body);

    /**
     * GET with keyWord and typeName as query values. Retrofit percent-encodes them, so spaces and
     * non-ASCII characters are not sent raw.
     */
    @GET("api/medicine/medicine_clinic_api/get_medicine_list_by_name")
    Observable<BaseEntity<SearchResultBean>> searchMedicinesByName(@Query("keyWord") String keyWord,
                                                                     @Query("typeName") String typeName);

    /**
     * Sends the batch in the body. The String payload is the server's reply.
     */
    @POST("api/medicine/medicine_clinic_api/batch_update_medicine")
    Observable<BaseEntity<String>> batchUpdateMedicines(@Body RequestBody body);

    /**
     * Posts the stock order the caller built in the body.
     */
    @POST("api/medicine/medicine_clinic_api/save_stock_order")
    Observable<BaseEntity<String>> saveStockOrder(@Body RequestBody body);

    /**
     * Sends no body; the only input is supplierOrgId as a primitive long query value, so it is
     * always sent, 0 included.
     */
    @POST("api/medicine/medicine_clinic_api/clinic_import")
    Observable<BaseEntity<String>> importClinicMedicines(@Query("supplierOrgId") long supplierOrgId);

    /**
     * typeName goes in the query and the medicines in the body. The reply is decoded as a list of
     * MedicineInfo.
     */
    @POST("api/medicine/medicine_clinic_api/add_platform_medicine")
    Observable<BaseEntity<List<MedicineInfo>>> addPlatformMedicines(@Query("typeName") String typeName, @Body RequestBody body);

    /**
     * Paged search on medicine_api/get_list rather than the medicine_clinic_api paths above. The
     * result type is again ParseMedicineList.
     */
    @POST("api/medicine/medicine_api/get_list")
    Observable<BaseEntity<ParseMedicineList>> listMedicines(@Query("pageNum") int pageNum,
                                                              @Query("pageSize") int pageSize,
                                                              @Body RequestBody queries);


    /**
     * medicineId is a String query value. A null id is omitted, so the request then carries no id
     * at all.
     */
    @POST("api/medicine/medicine_clinic_api/get_by_medicine_id")
    Observable<BaseEntity<MedicineInfo>> fetchMedicineById(@Query("medicineId") String medicineId);

    /**
     * 订单配药数量
     */
    @GET("api/order/t_prescription_order_api/order_dispensing_count")
    Observable<BaseEntity<List<OrderDispensingCount>>> listDispensingCounts();

    /**
     * Uses GET with the id as a query value. The String payload is the reply.
     */
    @GET("api/order/t_prescription_order_api/confirm_dispensing")
    Observable<BaseEntity<String>> confirmDispensing(@Query("id") String id);

    /**
     * GET keyed by institutionId, returning one OrderPrescriptionEntity.
     */
    @GET("api/medicine/t_review_prescription_api/getLast")
    Observable<BaseEntity<OrderPrescriptionEntity>> fetchLastPrescription(@Query("institutionId") String id);

    /**
     * Same key as fetchLastPrescription but a different endpoint, returning a
     * SignPrescriptionEntity.
     */
    @GET("api/medicine/t_review_prescription_api/getReviewPrescription")
    Observable<BaseEntity<SignPrescriptionEntity>> fetchSignPrescription(@Query("institutionId") String id);

    /**
     * The int id is a query value on a POST with no body.
     */
    @POST("api/medicine/t_review_prescription_api/graspPrescription")
    Observable<BaseEntity<String>> graspPrescription(@Query("id") int id);

    /**
     * The edited review goes entirely in the body.
     */
    @POST("api/medicine/t_review_prescription_api/editReviewPrescription")
    Observable<BaseEntity<String>> editReviewPrescription(@Body RequestBody queries);

    /**
     * 审方记录
     */
    @POST("api/medicine/t_review_prescription_api/load_by_entity")
    Observable<BaseEntity<OrderPrescriptionCheckingEntity>> listReviewPrescriptions(@Query("pageNum") int pageNum,
                                                                                      @Query("pageSize") int pageSize, @Body RequestBody queries);

    /**
     * pid is a String and orgId a boxed Long, which is left out of the URL when null.
     */
    @POST("api/medicine/t_institution_patient_api/valid_prescription_medicine")
    Observable<BaseEntity<String>> validPrescriptionMedicine(@Query("pid") String pid, @Query("orgId") Long orgId);

    /**
     * Same shape as validPrescriptionMedicine but keyed by orderId.
     */
    @POST("api/medicine/t_institution_patient_api/valid_receivables_medicine")
    Observable<BaseEntity<String>> validReceivablesMedicine(@Query("orderId") String orderId, @Query("orgId") Long orgId);


    /**
     * 验证19v
     */
    @POST("api/medicine/t_medicine_taboo_rel_api/check_medicine_taboo")
    Observable<BaseEntity<Valid19VResultBean>> checkMedicineTaboo(@Body RequestBody body);

    /**
     * The prescription is in the body, and orgId is an optional query value dropped when null.
     */
    @POST("api/medicine/t_institution_patient_api/valid_prescription_info")
    Observable<BaseEntity<String>> validPrescriptionInfo(@Body RequestBody body, @Query("orgId") Long orgId);

    /**
     * Inserts the result given in the body.
     */
    @POST("api/base/t_urinalysis_result_api/insert")
    Observable<BaseEntity<String>> insertUrinalysisResult(@Body RequestBody body);

    /**
     * type and status are both ints sent as query values. The server defines what their codes
     * mean.
     */
    @POST("api/base/t_user_wxbind_api/change_enable_auth")
    Observable<BaseEntity<String>> changeWechatAuthStatus(@Query("type") int type, @Query("status") int status);

    /**
     * 更新会诊设置
     */
    @POST("api/base/t_online_org_api/save_or_update")
    Observable<BaseEntity<String>> saveOnlineOrg(@Body RequestBody body);

    /**
     * Same path as fetchDictOption below. This variant decodes the payload into a list of
     * TypeInfo.
     */
    @GET("api/base/t_dict_option_api/load_by_type_code")
    Observable<BaseEntity<List<TypeInfo>>> listDictOptions(@Query("typeCode") String code);

    /**
     * Same request as listDictOptions, but keeps the payload as a String for callers that parse it
     * themselves.
     */
    @GET("api/base/t_dict_option_api/load_by_type_code")
    Observable<BaseEntity<String>> fetchDictOption(@Query("typeCode") String code);

    /**
     * The int id is sent as productId. The result is a single GoodsDetailBean.
     */
    @POST("api/shop/t_product_api/get_by_product_id")
    Observable<BaseEntity<GoodsDetailBean>> fetchProductDetail(@Query("productId") int id);

    /**
     * Paged product list decoded into ShopRootBean. Its nested ListBean type is what loadProduct
     * returns for a single item.
     */
    @POST("api/shop/t_product_api/load_by_entity")
    Observable<BaseEntity<ShopRootBean>> pageProducts(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                        @Body RequestBody body);

    /**
     * Returns a single ShopRootBean.ListBean, the type nested in the pageProducts result.
     */
    @POST("api/shop/t_product_api/load_by_id_more")
    Observable<BaseEntity<ShopRootBean.ListBean>> loadProduct(@Query("id") int id);

    /**
     * 获取租户的业务员列表
     *
     * @param pageNum  　从１开始
     */
    @POST("api/base/user_api/get_org_user")
    Observable<BaseEntity<ParseDoctorsList>> listOrgUsers(@Query("pageNum") int pageNum,
                                                            @Query("pageSize") int pageSize,
                                                            @Body RequestBody body);

    /**
     * Same paging shape and ParseDoctorsList result as listOrgUsers, sent to user_api/getList.
     */
    @POST("api/base/user_api/getList")
    Observable<BaseEntity<ParseDoctorsList>> pageUsers(@Query("pageNum") int pageNum,
                                                         @Query("pageSize") int pageSize,
                                                         @Body RequestBody body);

    /**
     * 获取患者列表
     */
    @POST("api/base/user_api/get_patient_list")
    Observable<BaseEntity<ParsePatientsList>> listPatientsByBody(@Query("pageNum") int pageNum,
                                                                   @Query("pageSize") int pageSize,
                                                                   @Body BodyParameterPatientsList body);

    /**
     * 获取患者列表
     */
    @POST("api/base/user_api/get_patient_list")
    Observable<BaseEntity<ParsePatientsList>> listPatients(@Query("pageNum") int pageNum,
                                                             @Query("pageSize") int pageSize,
                                                             @Body RequestBody body);

    /**
     * userId is a primitive long query value, and there is no body.
     */
    @POST("api/base/user_api/get_patient_info")
    Observable<BaseEntity<PatientsInfo>> loadPatientInfo(@Query("userId") long userId);

    /**
     * The patient goes in the body, and the reply is decoded back into a PatientsInfo.
     */
    @POST("api/base/user_api/save_or_update_patient")
    Observable<BaseEntity<PatientsInfo>> savePatient(@Body RequestBody body);

    /**
     * The users to delete are identified inside the body, not in the URL.
     */
    @POST("api/base/t_patient_user_api/delete")
    Observable<BaseEntity<String>> deletePatientUsers(@Body RequestBody body);

    /**
     * Paged list that decodes into the same ParsePatientsList type as listPatients.
     */
    @POST("api/base/t_patient_user_api/load_doctor_patient")
    Observable<BaseEntity<ParsePatientsList>> listDoctorPatients(@Query("pageNum") int pageNum,
                                                                   @Query("pageSize") int pageSize,
                                                                   @Body RequestBody body);

    /**
     * Same shape as listDoctorPatients, sent to get_patrol_patient_list.
     */
    @POST("api/base/t_patient_user_api/get_patrol_patient_list")
    Observable<BaseEntity<ParsePatientsList>> listPatrolPatients(@Query("pageNum") int pageNum,
                                                                   @Query("pageSize") int pageSize,
                                                                   @Body RequestBody body);

    /**
     * 获取标签列表
     */
    @POST("api/base/t_tags_api/load_tag_name_list_by_org_id")
    Observable<BaseEntity<JSONArray>> loadTagNames(@Query("orgId") long orgId);

    /**
     * 获取指定标签的患者列表
     */
    @POST("api/base/user_api/get_patient_list_by_tag_name")
    Observable<BaseEntity<List<PatientsInfo>>> listPatientsByTag(@Query("tagName") String tag);

    /**
     * 添加标签
     */
    @POST("api/base/t_tags_api/set_user_tags")
    Observable<BaseEntity<String>> setUserTags(@Query("userId") int userId, @Body RequestBody body);

    /**
     * The tag name goes in the query and the user list in the body. This is the reverse of
     * setUserTags, which takes one user id in the query and puts the tags in the body.
     */
    @POST("api/base/t_tags_api/set_user_list_by_tags")
    Observable<BaseEntity<String>> setTagUsers(@Query("tagName") String tagName, @Body RequestBody body);

    /**
     * 编辑标签
     */
    @POST("api/base/t_tags_api/edit_tag_name")
    Observable<BaseEntity<String>> editTagName(@Query("oldTagName") String oldTag, @Query("newTagName") String newTag);

    /**
     * 删除标签
     */
    @POST("api/base/t_tags_api/delete")
    Observable<BaseEntity<CommonBackInfo>> deleteTag(@Query("tagName") String name);

    /**
     * 批量保存课程分类
     */
    @POST("api/base/t_course_category_api/batch_save")
    Observable<BaseEntity<String>> batchSaveCourseCategories(@Body RequestBody queries);

    /**
     * 资料修改
     */
    @POST("api/base/user_api/save_or_update")
    Observable<BaseEntity<String>> saveUserInfo(@Body RequestBody queries);

    /**
     * Posts the user data in the body and decodes the reply into DoctorInfo rather than a status
     * string.
     */
    @POST("api/base/user_api/admin_save_or_update_user_info")
    Observable<BaseEntity<DoctorInfo>> adminSaveUserInfo(@Body RequestBody body);

    /**
     * GET with no parameters that returns a UserInfo.
     */
    @GET("api/base/user_api/info")
    Observable<BaseEntity<UserInfo>> getUserInfo();

    /**
     * The sign-in data is in the body, and the reply is decoded into a UserInfo.
     */
    @POST("api/base/user_api/sign_in")
    Observable<BaseEntity<UserInfo>> signIn(@Body RequestBody body);

    /**
     * Same body-only shape as signIn, but returns just a String.
     */
    @POST("api/base/user_api/check_sign_in")
    Observable<BaseEntity<String>> checkUserSignIn(@Body RequestBody body);

    /**
     * 查询当前用户的菜单
     */
    @POST("api/base/t_role_api/load_user_menu_role")
    Observable<BaseEntity<String>> loadUserMenuRoles();

    /**
     * 分享处方改为已分享
     */
    @POST("api/medicine/t_medicinal_recipe_api/share")
    Observable<BaseEntity<String>> shareRecipe(@Query("id") String id);

    /**
     * 分享处方到诊所
     */
    @POST("api/medicine/t_medicinal_recipe_api/share_clinic")
    Observable<BaseEntity<String>> shareRecipeToClinic(@Query("id") String id);

    /**
     * 取消分享处方
     */
    @POST("api/medicine/t_medicinal_recipe_api/unShare")
    Observable<BaseEntity<String>> unshareRecipe(@Query("id") String id);

    /**
     * 删除处方
     */
    @POST("api/medicine/t_medicinal_recipe_api/delete")
    Observable<BaseEntity<String>> deleteRecipe(@Query("id") String id);

    /**
     * 处方使用记录
     */
    @POST("api/medicine/t_medicinal_recipe_api/load_prescription_count")
    Observable<BaseEntity<String>> loadPrescriptionCount(@Query("id") String id);

    /**
     * 加载处方不存在的药品
     */
    @POST("api/medicine/t_medicinal_recipe_api/load_prescription_not_org_medicine_id_list")
    Observable<BaseEntity<List<ValidStateMedicineInfo>>> listUnstockedMedicines(@Query("typeName") String type, @Query("pid") String id,
                                                                                  @Query("orgId") Long orgId);

    /**
     * 删除病例
     */
    @POST("api/medicine/t_institution_patient_api/delete")
    Observable<BaseEntity<String>> deleteCourseRecord(@Query("id") String id);

    /**
     * id goes in the query, and the caller must still supply a body. Retrofit throws
     * IllegalArgumentException if that body is null.
     */
    @POST("api/medicine/t_institution_patient_api/load_by_id")
    Observable<BaseEntity<RecordInfo>> loadInstitutionPatient(@Query("id") String id, @Body RequestBody queries);

    /**
     * Like loadInstitutionPatient, but keyed by the inquiryId query value.
     */
    @POST("api/medicine/t_institution_patient_api/load_by_inquiry_id")
    Observable<BaseEntity<RecordInfo>> loadRecordByInquiry(@Query("inquiryId") String id, @Body RequestBody queries);

    /**
     * 处方记录
     */
    @POST("api/medicine/t_institution_patient_api/get_prescription_by_patient")
    Observable<BaseEntity<RecordInfo>> loadPrescriptionByPatient(@Query("patientUserId") int patientId, @Body RequestBody queries);

    /**
     * 处方记录
     */
    @POST("api/medicine/t_institution_patient_api/get_patient_list")
    Observable<BaseEntity<ParseRecordList>> listInstitutionPatients(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                                      @Body RequestBody queries);

    /**
     * Same path and types as listInstitutionPatients just above. The two differ only in method
     * name and body parameter name.
     */
    @POST("api/medicine/t_institution_patient_api/get_patient_list")
    Observable<BaseEntity<ParseRecordList>> listInstitutionPatientRecords(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                                            @Body RequestBody body);

    /**
     * Although the parameter is named pid, it is the whole request body, so any id must be part of
     * the body the caller builds.
     */
    @POST("api/medicine/t_process_medicine_api/load_all_by_entity")
    Observable<BaseEntity<List<ProcessRecordBean>>> listProcessRecords(@Body RequestBody pid);

    /**
     * 处方明细
     */
    @POST("api/medicine/t_medicinal_recipe_detail_api/load_all_by_prescription_id")
    Observable<BaseEntity<List<RecordMedicineInfo>>> loadPrescriptionMedicines(@Query("pid") String id, @Query("orgId") Long orgId);

    /**
     * 处方明细
     */
    @GET("api/medicine/t_medicinal_recipe_detail_api/load_all_by_entity")
    Observable<BaseEntity<List<RecordMedicineInfo>>> listRecipeDetails(@Query("prescriptionId") String id);

    /**
     * typeName and pid are String query values, and orgId is an optional Long dropped when null.
     */
    @POST("api/medicine/t_medicinal_recipe_detail_api/load_by_pid")
    Observable<BaseEntity<List<RecordMedicineInfo>>> listRecipeDetailsByPid(@Query("typeName") String type, @Query("pid") String id,
                                                                              @Query("orgId") Long orgId);


    /**
     * Body-only lookup. As in listProcessRecords, the parameter named pid is the whole body.
     */
    @POST("api/order/t_stock_detail_api/load_all_by_entity")
    Observable<BaseEntity<List<RecordMedicineInfo>>> listStockDetails(@Body RequestBody pid);

    /**
     * Paged stock details, decoded into StockHistoryDetailRootBean.
     */
    @POST("api/order/t_stock_detail_api/pages")
    Observable<BaseEntity<StockHistoryDetailRootBean>> pageStockDetails(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                                          @Body RequestBody body);

    /**
     * Body-only lookup decoded into RecordMedicineInfo entries, the same item type as the stock
     * and purchase detail lists.
     */
    @POST("api/order/t_deliver_goods_details_api/load_all_by_entity")
    Observable<BaseEntity<List<RecordMedicineInfo>>> listDeliverDetails(@Body RequestBody pid);

    /**
     * 医院配送
     */
    @POST("api/order/t_deliver_goods_log_api/get_deliver_goods_list")
    Observable<BaseEntity<DeliverGoodsResultBean>> listDeliverGoods(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                                      @Body RequestBody queries);


    /**
     * 医院配送单对应明细药品
     */
    @POST("api/order/t_deliver_goods_details_api/load_deliver_goods_details")
    Observable<BaseEntity<List<RecordMedicineInfo>>> loadDeliverGoodsDetails(@Query("orderId") String id,
                                                                               @Query("expressNumber") String number,
                                                                               @Query("expressName") String expressName);

    /**
     * orgId is a primitive long query value and is always sent.
     */
    @POST("api/analysis/order_api/get_shared_order_info")
    Observable<BaseEntity<SharePharmacyData>> loadSharedOrderInfo(@Query("orgId") long orgId);

    /**
     * 分享订单确定收货
     */
    @POST("api/order/t_shared_pharmacy_order_api/confirm_receipt")
    Observable<BaseEntity<String>> confirmSharedPharmacyReceipt(@Query("orderId") String orderId);

    /**
     * 分享订单申请退款
     */
    @POST("api/order/t_shared_pharmacy_order_api/apply_refund")
    Observable<BaseEntity<String>> applySharedRefund(@Query("orderId") String orderId);

    /**
     * orderId plus an int status in the query, with no body.
     */
    @POST("api/order/t_shared_pharmacy_order_api/checker_apply_refund")
    Observable<BaseEntity<String>> checkSharedRefund(@Query("orderId") String orderId, @Query("status") int status);

    /**
     * Loads one shared pharmacy order, decoded as a PrescriptionOrderBean.
     */
    @POST("api/order/t_shared_pharmacy_order_api/load_by_id")
    Observable<BaseEntity<PrescriptionOrderBean>> loadSharedPharmacyOrder(@Query("id") String id);

    /**
     * 分享订单明细药品
     */
    @GET("api/order/t_shared_pharmacy_order_detail_api/get_by_order_id?")
    Observable<BaseEntity<List<RecordMedicineInfo>>> listOrderMedicines(@Query("orderId") String orderId);

    /**
     * 分享订单明细
     */
    @GET("api/order/t_shared_pharmacy_order_api/get_by_prescription_order_id")
    Observable<BaseEntity<SharmacyOrderListResultBean.ListBean>> loadSharedOrderByPrescription(@Query("orderId") String orderId);

    /**
     * 分享订单明细
     */
    @GET("api/order/t_shared_pharmacy_order_detail_api/get_group_by_order_id?")
    Observable<BaseEntity<List<SharmacyOrderMedicineBean>>> loadOrderMedicineGroups(@Query("orderId") String orderId);


    /**
     * 分组对应明细药品
     */
    @POST("api/order/t_prescription_order_details_api/load_group_by_entity")
    Observable<BaseEntity<List<SharmacyOrderMedicineBean>>> listGroupedOrderMedicines(@Body RequestBody queries);

    /**
     * Paged shared pharmacy orders. The nested ListBean of this result is what
     * loadSharedOrderByPrescription returns.
     */
    @POST("api/order/t_shared_pharmacy_order_api/load_by_entity")
    Observable<BaseEntity<SharmacyOrderListResultBean>> listSharedPharmacyOrders(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                                                   @Body RequestBody queries);

    /**
     * Posts to the same path, with the same query name, as confirmSharedPharmacyReceipt above, so
     * both send identical requests.
     */
    @POST("api/order/t_shared_pharmacy_order_api/confirm_receipt")
    Observable<BaseEntity<String>> confirmPharmacyOrderReceipt(@Query("orderId") String id);

    /**
     * The order id is sent as the id query value.
     */
    @POST("api/order/t_shared_pharmacy_order_api/delete")
    Observable<BaseEntity<String>> deleteSharedOrder(@Query("id") String id);

    /**
     * 生成分享订单
     */
    @POST("api/order/t_shared_pharmacy_order_api/save_or_update")
    Observable<BaseEntity<String>> saveSharedPharmacyOrder(@Body RequestBody queries);

    /**
     * prescriptionId and priceSystemId are Strings and supplierOrgId an optional Long. Any null
     * value is dropped from the query.
     */
    @POST("api/medicine/commodity_price_api/get_purchase_commodity")
    Observable<BaseEntity<List<RecordMedicineInfo>>> fetchPurchaseCommodities(@Query("prescriptionId") String id,
                                                                                @Query("supplierOrgId") Long orgId,
                                                                                @Query("priceSystemId") String priceId);

    /**
     * The body parameter is named orgId but carries the full request body.
     */
    @POST("api/medicine/t_medicinal_recipe_api/get_clinic_supplier_org")
    Observable<BaseEntity<List<PlatformManufacturerInfo>>> listClinicSupplierOrgs(@Body RequestBody orgId);

    /**
     * 查询厂商信息
     */
    @GET("api/medicine/commodity_api/get_manufacturer")
    Observable<BaseEntity<List<PurchaseHomeBean>>> listManufacturers(@Query("orgIds") String id);


    /**
     * 创建新订单
     */
    @POST("api/shop/t_shop_order_api/submit_order")
    Observable<BaseEntity<AddCarResultBean>> submitShopCarOrder(@Body RequestBody body);

    /**
     * 用版本号创建订单
     */
    @POST("api/order/t_org_version_order_api/create_order")
    Observable<BaseEntity<OrgVersionOrderBean>> createOrgVersionOrderByVersion(@Query("version") int version,@Query("seatCount")Integer seatCount,@Body RequestBody id);

    /**
     * Creates an order on the clinic chain path and takes no version or price. A null seatCount is
     * left out of the query.
     */
    @POST("api/order/t_clinic_chain_order_api/create_order")
    Observable<BaseEntity<OrgVersionOrderBean>> createClinicChainOrder(@Query("seatCount") Integer seatCount, @Body RequestBody body);

    /**
     * 用priceId创建订单
     */
    @POST("api/order/t_org_version_order_api/create_order")
    Observable<BaseEntity<OrgVersionOrderBean>> createOrgVersionOrderByPrice(@Query("priceId") int priceId,@Query("seatCount")Integer seatCount,@Body RequestBody body);

    /**
     * payMoney is a double turned into text with Double.toString under Retrofit's default
     * conversion. So 99.5 is sent as 99.5, 100 as 100.0, and 12345678.0 as 1.2345678E7.
     */
    @POST("api/order/t_org_version_order_api/payment")
    Observable<BaseEntity<String>> payOrgVersionOrder(@Query("id") int id, @Query("payMoney") double payMoney,
                                                        @Body RequestBody body);

    /**
     * channel and product are passed through unchanged. userCouponId is a boxed Integer, so null
     * adds no userCouponId parameter at all, while 12 adds userCouponId=12.
     */
    @POST("api/order/t_org_version_order_api/create_order_pay")
    Observable<BaseEntity<OrgVersionOrderResultBean>> payOrgVersionOrderPayment(@Query("channel") String channel, @Query("product") String product,
                                                                                  @Query("orderId") int orderId,
                                                                                  @Query("userCouponId") Integer userCouponId, @Body RequestBody body);

    /**
     * Same parameters as payOrgVersionOrderPayment, sent to the clinic chain path. Both decode
     * into OrgVersionOrderResultBean.
     */
    @POST("api/order/t_clinic_chain_order_api/create_order_pay")
    Observable<BaseEntity<OrgVersionOrderResultBean>> createClinicOrderPayment(@Query("channel") String channel, @Query("product") String product,
                                                                                 @Query("orderId") int orderId,
                                                                                 @Query("userCouponId") Integer userCouponId, @Body RequestBody body);


    /**
     * 采购订单支付
     */
    @POST("api/order/base_order_api/purchase_order_payment")
    Observable<BaseEntity<CommonOrderPayResultBean>> payPurchaseOrder(@Query("channel") String channel, @Query("product") String product,
                                                                        @Query("orderId") String orderId, @Body RequestBody body);

    /**
     * The Java parameter id is sent as orderNo. The result is the same CommonOrderPayResultBean
     * used by the shop and purchase payment endpoints.
     */
    @POST("api/shop/t_mc_store_goods_order_api/create_order_pay")
    Observable<BaseEntity<CommonOrderPayResultBean>> createStoreOrderPayment(@Query("channel") String channel, @Query("product") String product,
                                                                               @Query("orderNo") String id, @Body RequestBody body);

    /**
     * 商城订单支付
     */
    @POST("api/shop/t_shop_order_api/create_order_pay")
    Observable<BaseEntity<CommonOrderPayResultBean>> createShopOrderPayment(@Query("channel") String channel, @Query("product") String product,
                                                                              @Query("orderNo") String id, @Body RequestBody body);

    /**
     * The Java parameter id is sent as the gid query value.
     */
    @POST("api/order/t_deliver_goods_log_api/confirm_receipt")
    Observable<BaseEntity<String>> confirmDeliveryReceipt(@Query("gid") String id);

    /**
     * 查询采购单
     */
    @POST("api/order/t_purchase_order_api/get_purchase_order_list")
    Observable<BaseEntity<OrderRootBean>> listPurchaseOrders(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                               @Body RequestBody body);

    /**
     * 查询采购单详情
     */
    @POST("api/order/t_purchase_order_details_api/get_purchase_order_detail_list")
    Observable<BaseEntity<List<RecordMedicineInfo>>> listPurchaseOrderDetails(@Query("orderId") String orderId);

    /**
     * 删除采购单
     */
    @POST("/api/order/t_purchase_order_api/delete?")
    Observable<BaseEntity<String>> deletePurchaseOrder(@Query("id") String orderId);

    /**
     * 加载支付方式
     */
    @POST("api/base/t_org_gathering_api/load_org_gathering_all")
    Observable<BaseEntity<List<PayWayBean>>> listPayWays();

    /**
     * The postage comes back as a String, so callers parse the amount themselves.
     */
    @POST("api/shop/t_shop_order_api/get_shop_postage")
    Observable<BaseEntity<String>> fetchShopPostage(@Body RequestBody body);

    /**
     * orderId goes in the query, and the payload is left as a String for the caller to parse.
     */
    @POST("api/order/t_prescription_order_details_api/get_refund_medicine_list_by_open_batch")
    Observable<BaseEntity<String>> listRefundMedicinesByBatch(@Query("orderId") String orderId);

    /**
     * 采购订单物流查询
     */
    @POST("api/order/t_purchase_order_api/search_by_trackingNumber2")
    Observable<BaseEntity<String>> searchExpressByTracking(@Query("phoneticTranscription") String expName, @Query("expressNum") String expressNum);

    /**
     * 扫描条形码
     */
    @GET("api/medicine/medicine_clinic_api/getByBarCode")
    Observable<BaseEntity<List<ScanMedicineBean>>> fetchMedicinesByBarCode(@Query("barCode") String barCode);

    /**
     * 获取库存流水记录
     */
    @POST("api/order/t_stock_history_api/get_stock_history_list")
    Observable<BaseEntity<StockHistoryRootBean>> listStockHistory(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                                    @Body RequestBody body);

    /**
     * 获取库存流水记录详情
     */
    @POST("api/order/t_stock_history_api/load_by_id?")
    Observable<BaseEntity<RukuResultBean>> loadStockHistory(@Query("id") String id);


    /**
     * Same path as pageLedgerInfo below. This variant decodes the page into StockMedicineList.
     */
    @POST("api/medicine/t_ledger_info_api/load_by_entity")
    Observable<BaseEntity<StockMedicineList>> listStockLedger(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                                @Body RequestBody body);

    /**
     * Same request as listStockLedger, decoded into TledgerInfoRootBean instead.
     */
    @POST("api/medicine/t_ledger_info_api/load_by_entity")
    Observable<BaseEntity<TledgerInfoRootBean>> pageLedgerInfo(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                                 @Body RequestBody body);

    /**
     * Paged inventory records, with filters in the body.
     */
    @POST("api/medicine/t_inventory_record_api/load_by_entity")
    Observable<BaseEntity<InventoryRecordResultBean>> pageInventoryRecords(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                                             @Body RequestBody body);

    /**
     * Body-only fetch decoded into a list of InventoryRecordMedicineBean.
     */
    @POST("api/medicine/t_inventory_record_detail_api/load_all_by_entity")
    Observable<BaseEntity<List<InventoryRecordMedicineBean>>> listInventoryRecordDetails(@Body RequestBody body);

    /**
     * id goes in the query alongside a caller-supplied body. The reply is an
     * ImputMedicineResultBean.
     */
    @POST("api/medicine/t_import_medicine_task_api/load_by_id")
    Observable<BaseEntity<ImputMedicineResultBean>> loadImportMedicineTask(@Query("id") String id, @Body RequestBody body);

    /**
     * The whole payment request is in the body. The reply is a PaymentOrderResultBean, the same
     * type as makePayment and payPrescriptionWithCoupon.
     */
    @POST("api/order/base_order_api/make_payment")
    Observable<BaseEntity<PaymentOrderResultBean>> makeOrderPayment(@Body RequestBody body);

    /**
     * Body-only call whose String payload is the server's reply.
     */
    @POST("api/order/base_order_api/unlock_medicine_stock")
    Observable<BaseEntity<String>> unlockMedicineStock(@Body RequestBody body);

    /**
     * 确认收款
     */
    @POST("api/order/t_prescription_order_api/receivables")
    Observable<BaseEntity<String>> confirmReceivables(@Query("orderId") String orderId,@Query("payment") String payment,
                                                        @Query("payMoney") double money,@Query("derateMoney") double derateMoney,
                                                        @Body RequestBody body);

    /**
     * 快递公司列表
     */
    @POST("api/order/t_freight_template_api/get_express_list")
    Observable<BaseEntity<List<ExpressNetEntity>>> listExpressCompanies(@Body RequestBody body);

    /**
     * 运费
     */
    @POST("api/order/t_freight_template_api/get_postage?&expressType=1&commodityCount=1&commodityPrice=0")
    Observable<BaseEntity<String>> fetchPostage(@Query("id") int templateId);

    /**
     * 运费模板列表
     */
    @POST("api/order/t_postage_api/load_all_by_entity")
    Observable<BaseEntity<List<PostFreightEntity>>> listPostageTemplates(@Body RequestBody body);

    /**
     * 采购快递公司列表
     */
    @POST("api/order/t_freight_template_api/get_purchase_express_list")
    Observable<BaseEntity<List<ExpressNetEntity>>> listPurchaseExpress(@Body RequestBody body);

    /**
     * 加载手机号对应的机构和信息
     */
    @POST("api/base/t_org_api/f/load_by_phone")
    Observable<BaseEntity<OrgResultBean>> loadOrgByPhone(@Query("phone") String phone);

    /**
     * GET on a different path from loadOrgByPhone, decoding into OrgInfo instead of OrgResultBean.
     */
    @GET("api/base/t_org_api/loadByPhoneForClinic")
    Observable<BaseEntity<OrgInfo>> loadClinicOrgByPhone(@Query("phone") String phone);

    /**
     * GET carrying only the phone query value.
     */
    @GET("api/base/sms_api/f/registe_clinic")
    Observable<BaseEntity<String>> sendRegisterClinicCode(@Query("phone") String phone);

    /**
     * Same phone-only shape as sendRegisterClinicCode, on the fast path.
     */
    @GET("api/base/sms_api/f/fast/send_register_clinic_captcha")
    Observable<BaseEntity<String>> sendFastRegisterCaptcha(@Query("phone") String phone);

    /**
     * Sends the phone and the captcha together as query values.
     */
    @GET("api/base/sms_api/f/fast/click_register_clinic_captcha")
    Observable<BaseEntity<String>> verifyRegisterClinicCaptcha(@Query("phone") String phone, @Query("captcha") String captcha);

    /**
     * GET carrying only the phone query value.
     */
    @GET("api/base/sms_api/f/fast/binding_we_chat")
    Observable<BaseEntity<String>> sendBindingWeChatCode(@Query("phone") String phone);

    /**
     * All six values are query values. Any that is null is omitted rather than sent empty.
     */
    @GET("api/base/sms_api/f/fast/verify_binding_we_chat")
    Observable<BaseEntity<String>> verifyBindingWeChat(@Query("appId") String appId, @Query("phone") String phone,
                                                         @Query("captcha") String captcha, @Query("openid") String openid,
                                                         @Query("unionid") String unionid, @Query("extData") String extData);

    /**
     * GET carrying only the phone query value.
     */
    @GET("api/base/sms_api/f/bindActiveSendCode")
    Observable<BaseEntity<String>> sendBindActiveCode(@Query("phone") String phone);


    /**
     * 获取图片验证码
     */
    @GET("api/base/user_api/f/valid_save_org_pic_code")
    Observable<BaseEntity<String>> validSaveOrgPicCode(@Query("phone") String phone);

    /**
     * 注册诊所
     */
    @POST("api/base/t_org_api/f/register_clinic?")
    Observable<BaseEntity<String>> registerClinicWithCaptcha(@Query("captcha") String code, @Body RequestBody body);

    @FormUrlEncoded
    @POST("api/base/t_org_api/f/fast/register_clinic?")
    Observable<BaseEntity<String>> fastRegisterClinic(@Query("phone") String phone, @Query("userName") String userName,
                                                        @Field("password") String password, @Query("openid") String openid,
                                                        @Query("unionid") String unionid, @Query("extData") String extData);

    /**
     * Body-only update.
     */
    @POST("api/base/t_org_api/f/perfect_clinic_info")
    Observable<BaseEntity<String>> perfectClinicInfo(@Body RequestBody body);

    /**
     * 更新机构信息
     */
    @POST("api/base/t_org_api/save_or_update")
    Observable<BaseEntity<String>> saveOrg(@Body RequestBody body);

    /**
     * Body-only call whose String payload is the reply.
     */
    @POST("api/base/t_org_api/addClinicSupplier")
    Observable<BaseEntity<String>> addClinicSupplier(@Body RequestBody body);

    /**
     * 获取短信验证码
     */
    @GET("api/base/user_api/f/activate_org_code")
    Observable<BaseEntity<String>> fetchActivateOrgCode(@Query("phone") String phone);

    /**
     * Same path and result type as loadOrgVersion below, so the same int produces identical
     * requests.
     */
    @GET("api/base/t_org_version_api/load_by_version")
    Observable<BaseEntity<OrgVersionResultBean>> loadOrgVersionDetail(@Query("version") int versionId);

    /**
     * Identical request to loadOrgVersionDetail.
     */
    @GET("api/base/t_org_version_api/load_by_version")
    Observable<BaseEntity<OrgVersionResultBean>> loadOrgVersion(@Query("version") int version);

    /**
     * The body comes first in the parameter list. The long named orgId is sent as the id query
     * value and is always present.
     */
    @POST("api/base/t_user_wallet_api/load_or_create_by_id")
    Observable<BaseEntity<BalanceBean>> loadOrCreateWallet(@Body RequestBody body, @Query("id") long orgId);

    /**
     * 申请提现
     */
    @POST("api/base/t_user_withdrawal_api/withdraw")
    Observable<BaseEntity<String>> withdrawFunds(@Body RequestBody body,@Query("money")double money,
                                                   @Query("type")int type, @Query("mchOrgId")int orgId);

    /**
     * The body parameter is named sellUserId but carries the full request body.
     */
    @POST("api/base/t_user_recommend_api/get_recommend_count")
    Observable<BaseEntity<RecommendCountBean>> fetchRecommendCount(@Body RequestBody sellUserId);

    /**
     * 获取机构设置信息
     */
    @POST("api/base/t_shared_pharmacy_config_api/load_by_org_id")
    Observable<BaseEntity<ShareOrgConfigInfo>> loadSharedPharmacyConfig(@Query("orgId") long orgId);

    /**
     * 获取机构余额
     */
    @POST("api/base/t_account_balance_api/get_account_money")
    Observable<BaseEntity<ShareOrgAccountMoney>> loadShareOrgAccountMoney(@Body RequestBody body);

    /**
     * Paged account balance rows, with filters in the body.
     */
    @POST("api/base/t_account_balance_api/page")
    Observable<BaseEntity<AccountMoneyRootBean>> pageAccountBalance(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                                      @Body RequestBody queries);

    /**
     * Returns a single Double rather than a page, computed by the server for the filter in the
     * body.
     */
    @POST("api/base/t_account_balance_api/page_count")
    Observable<BaseEntity<Double>> loadAccountBalanceCount(@Body RequestBody queries);


    /**
     * Returns a Double total from purchase_page_count, the counterpart of pageAccountPurchases.
     */
    @POST("api/base/t_account_balance_api/purchase_page_count")
    Observable<BaseEntity<Double>> loadPurchasePageCount(@Body RequestBody queries);

    /**
     * Paged purchase rows, with filters in the body.
     */
    @POST("api/base/t_account_balance_api/purchase_page")
    Observable<BaseEntity<AccountMoneyPurchaseRootBean>> pageAccountPurchases(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                                                @Body RequestBody queries);

    /**
     * 查询收支流水记录
     */
    @POST("api/base/t_account_balance_stream_api/page")
    Observable<BaseEntity<AccountMoneyStreamRootBean>> pageAccountStreams(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                                            @Body RequestBody queries);

    /**
     * Same paging shape and result type as pageAccountStreams, sent to page_stream_all.
     */
    @POST("api/base/t_account_balance_stream_api/page_stream_all")
    Observable<BaseEntity<AccountMoneyStreamRootBean>> pageAllAccountStreams(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                                               @Body RequestBody body);

    /**
     * The path starts with a slash, so Retrofit resolves it from the host root and drops any path
     * part of the base URL, unlike the relative paths used elsewhere.
     */
    @POST("/api/order/t_purchase_order_api/load_all_by_entity")
    Observable<BaseEntity<List<OrderBean>>> listPurchaseOrderList(@Body RequestBody queries);

    /**
     * 查询订单详情
     */
    @POST("/api/order/t_purchase_order_api/load_by_id")
    Observable<BaseEntity<OrderBean>> loadPurchaseOrder(@Query("id") String orderId, @Body RequestBody queries);

    /**
     * Starts with a slash, as above. The long orgId is sent as the id query value.
     */
    @POST("/api/base/t_org_api/load_by_id?")
    Observable<BaseEntity<OrgInfo>> loadOrgById(@Query("id") long orgId);


    /**
     * 查询厂商信息
     */
    @POST("api/base/t_org_api/get_manufacturer_list")
    Observable<BaseEntity<List<PlatformManufacturerInfo>>> listOrgManufacturers(@Body RequestBody body);

    /**
     * 钱包日志
     */
    @POST("api/base/t_user_wallet_log_api/load_by_entity")
    Observable<BaseEntity<BillResultBean>> listWalletLogs(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                            @Body RequestBody queries);

    /**
     * 优惠券列表
     */
    @POST("api/base/t_user_coupon_api/load_by_status")
    Observable<BaseEntity<CouponResultBean>> listCouponsByStatus(@Query("status") int status, @Query("useSection") Integer type,
                                                                   @Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                                   @Body RequestBody body);

    /**
     * 优惠券列表
     */
    @POST("api/base/t_coupon_api/get_pending_list")
    Observable<BaseEntity<CouponResultAllBean>> listPendingCoupons(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                                     @Body RequestBody body);

    /**
     * 领取优惠券
     */
    @POST("api/base/t_user_coupon_api/receive_coupon")
    Observable<BaseEntity<String>> receiveCoupon(@Query("couponId") long id, @Body RequestBody body);

    /**
     * 查询最大优惠卷
     */
    @POST("api/base/t_user_coupon_api/get_maximum_user_coupons")
    Observable<BaseEntity<CouponInfoEntity>> loadMaximumUserCoupons(@Query("orderAmount") double price, @Query("orderType") int orderType,
                                                                      @Query("supplierOrgId") String supplierOrgId);

    /**
     * 最大优惠卷
     */
    @POST("api/base/t_user_coupon_api/get_maximum_user_coupons")
    Observable<BaseEntity<CouponsMaxBean>> loadMaxCouponsBySupplier(@Query("supplierOrgId") long coId, @Query("orderType") int orderType,
                                                                      @Query("orderAmount") double price, @Body RequestBody body);

    /**
     * 我的礼物列表
     */
    @GET("api/base/t_lucky_activity_api/luckyCurrPersonPageList")
    Observable<BaseEntity<MyGiftResultBean>> listMyGifts(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST("api/base/user_api/edit_password")
    Observable<BaseEntity<String>> editPassword(@Query("userId") long id, @Field("oldPwd") String oldPwd, @Field("newPwd") String newPwd);

    /**
     * 获取抽奖活动数据
     */
    @GET("api/base/t_lucky_activity_api/luckyActivityAndPrizeFront?activityTypeCode=app_circle_lucky")
    Observable<BaseEntity<LuckyResultBean>> fetchLuckyActivity();

    /**
     * Parameterless GET whose Integer payload is the count.
     */
    @GET("api/base/t_lucky_activity_api/userSignInContinuousCountForShow")
    Observable<BaseEntity<Integer>> fetchSignInContinuousCount();

    /**
     * Parameterless GET returning a String.
     */
    @GET("api/base/t_lucky_activity_api/checkSignIn")
    Observable<BaseEntity<String>> checkSignIn();


    /**
     * Parameterless GET returning a DeliveryBean.
     */
    @GET("api/base/t_lucky_activity_api/queryDeliveryInfo")
    Observable<BaseEntity<DeliveryBean>> fetchDeliveryInfo();


    /**
     * 获取购物车
     */
    @POST("api/shop/t_shop_order_api/get_shop_car")
    Observable<BaseEntity<ShopCarBean>> fetchShopCar();

    /**
     * 计算退款
     */
    @POST("api/shop/t_refund_api/compute_refund")
    Observable<BaseEntity<RefundNumBean>> computeRefund(@Body RequestBody body);


    /**
     * Body-only POST whose String payload is the reply.
     */
    @POST("api/openplatform/push_api/bind_user_device")
    Observable<BaseEntity<String>> bindPushDevice(@Body RequestBody body);

    /**
     * Body-only save.
     */
    @POST("api/openplatform/t_push_user_info_api/save_or_update")
    Observable<BaseEntity<String>> savePushUserInfo(@Body RequestBody body);


    /**
     * The leading slash resolves from the host root. fetchCurrentOrgByPhone uses the same path
     * without the slash, adds a phone query and decodes into a different type.
     */
    @POST("/api/base/t_org_api/current_org")
    Observable<BaseEntity<OrgInfo>> fetchCurrentOrg();

    /**
     * Leading-slash path with no parameters, returning an OemConfigBean.
     */
    @POST("/api/base/t_oem_config_clinic_api/f/load_config")
    Observable<BaseEntity<OemConfigBean>> loadOemConfig();

    /**
     * Leading-slash path taking an int id query value.
     */
    @POST("/api/base/t_agreement_api/f/load_by_id")
    Observable<BaseEntity<AgreementBean>> loadAgreement(@Query("id") int id);


    /**
     * Body-only lookup returning a list of LogsiticsInfoBean.
     */
    @POST("api/shop/t_deliver_api/load_all_by_entity")
    Observable<BaseEntity<List<LogsiticsInfoBean>>> listLogistics(@Body RequestBody body);

    /**
     * 查询收货人信息
     */
    @POST("api/base/t_receive_address_api/load_by_use_list")
    Observable<BaseEntity<List<ReceiveAddressBean>>> listReceiveAddressesInUse(@Body RequestBody body);

    /**
     * The address is carried in the body.
     */
    @POST("api/base/t_receive_address_api/save_or_update")
    Observable<BaseEntity<String>> saveReceiveAddress(@Body RequestBody body);

    /**
     * Takes the long id in the query and still requires a non-null body.
     */
    @POST("api/base/t_receive_address_api/delete")
    Observable<BaseEntity<String>> deleteReceiveAddress(@Query("id") long id, @Body RequestBody body);

    /**
     * Body-only list of OrgReceiveAddressBean from the shop address path.
     */
    @POST("api/shop/t_shop_user_addr_api/load_all_by_entity")
    Observable<BaseEntity<List<OrgReceiveAddressBean>>> listShopUserAddresses(@Body RequestBody body);

    /**
     * Body-only save on the shop address path.
     */
    @POST("api/shop/t_shop_user_addr_api/save_or_update")
    Observable<BaseEntity<String>> saveShopUserAddress(@Body RequestBody body);

    /**
     * int id query value and no body.
     */
    @POST("api/shop/t_shop_user_addr_api/delete")
    Observable<BaseEntity<String>> deleteShopUserAddress(@Query("id") int id);

    /**
     * The body comes first, then orderDetailId as a long query value.
     */
    @POST("api/shop/t_refund_api/load_by_order_detail_id_newest")
    Observable<BaseEntity<OrderStatusBean>> loadRefundStatus(@Body RequestBody body, @Query("orderDetailId") long id);

    /**
     * trefundId is a long that is always sent. company and expressNumber are Strings, and a null
     * one is left out of the query.
     */
    @POST("api/shop/t_refund_api/deliver_refund")
    Observable<BaseEntity<String>> deliverRefund(@Body RequestBody body,
                                                   @Query("trefundId") long refundId,
                                                   @Query("expressCompany") String company,
                                                   @Query("expressNumber") String expressNumber);

    /**
     * Body-only. It decodes into the same ProcessRecordBean list as listProcessRecords, but from
     * the order service path.
     */
    @POST("api/order/t_process_medicine_detail_api/load_all_by_entity")
    Observable<BaseEntity<List<ProcessRecordBean>>> listProcessDetails(@Body RequestBody body);

    /**
     * The refund request is carried entirely in the body.
     */
    @POST("api/shop/t_refund_api/submit_refund")
    Observable<BaseEntity<String>> submitRefund(@Body RequestBody body);

    /**
     * 请求指定地址
     *
     * @param url
     */
    @POST
    Observable<BaseEntity<String>> postUrlString(@Url String url, @Body RequestBody body);

    /**
     * int id query value and no body.
     */
    @POST("api/shop/t_shop_order_api/cancel_order")
    Observable<BaseEntity<String>> cancelShopOrder(@Query("id") int id);

    /**
     * Paged shop orders, decoded into OrderResultBean.
     */
    @POST("api/shop/t_shop_order_api/load_by_entity")
    Observable<BaseEntity<OrderResultBean>> listShopOrders(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                             @Body RequestBody body);

    /**
     * 获取处方订单
     */
    @POST("api/order/t_prescription_order_api/load_by_id")
    Observable<BaseEntity<String>> loadPrescriptionOrder(@Query("id") String id);

    /**
     * Body-only, returning a DataResultBean.
     */
    @POST("api/order/t_prescription_order_api/arrears_order_price")
    Observable<BaseEntity<DataResultBean>> fetchArrearsPrice(@Body RequestBody body);

    /**
     * 处方订单列表
     */
    @POST("api/order/t_prescription_order_api/get_prescription_order_list")
    Observable<BaseEntity<ReceptionRootBean>> listReceptionOrders(@Query("pageNum") int pageNUm, @Query("pageSize") int pageSize,
                                                                    @Body RequestBody body);

    /**
     * 获取单个处方订单
     */
    @POST("api/order/t_prescription_order_api/load_by_id")
    Observable<BaseEntity<ReceptionRootBean.ListBean>> loadReceptionOrder(@Query("id") String id);

    /**
     * 巡诊订单
     */
    @POST("api/order/t_prescription_order_api/get_patrol_prescription_order_list")
    Observable<BaseEntity<ReceptionRootBean>> listPatrolOrders(@Query("pageNum") int pageNUm, @Query("pageSize") int pageSize,
                                                                 @Body RequestBody body);

    /**
     * inquiryId is an int query value. The result is the same ReceptionRootBean.ListBean item type
     * that loadReceptionOrder returns.
     */
    @POST("api/order/t_prescription_order_api/load_by_inquiry_id")
    Observable<BaseEntity<ReceptionRootBean.ListBean>> loadReceptionByInquiry(@Query("inquiryId") int id);

    /**
     * 完成开方订单
     */
    @POST("api/order/t_prescription_order_api/payment")
    Observable<BaseEntity<CommonOrderPayResultBean>> payPrescriptionOrder(@Query("orderId") String orderId, @Query("barCode") String barCode,
                                                                            @Query("orderType") String orderType,
                                                                            @Query("payType") int payType, @Query("derateMoney") double derateMoney,
                                                                            @Body RequestBody body);

    /**
     * 完成开方订单
     */
    @POST("api/order/t_prescription_order_api/payment")
    Observable<BaseEntity<PaymentOrderResultBean>> payPrescriptionWithCoupon(@Query("orderId") String orderId,
                                                                               @Query("barCode") String barCode,
                                                                               @Query("derateMoney") double money,
                                                                               @Query("orderType") String orderType,
                                                                               @Query("payType") int payType,
                                                                               @Query("userCouponId") Long couponId,
                                                                               @Body RequestBody body);

    /**
     * 退款
     */
    @POST("api/order/t_prescription_order_api/refund")
    Observable<BaseEntity<String>> refundPrescriptionOrder(@Query("orderId") String orderId);

    /**
     * Body-only refund on the clinic refund path, separate from refundPrescriptionOrder.
     */
    @POST("api/order/t_clinic_refund_api/refund")
    Observable<BaseEntity<String>> refundClinicOrder(@Body RequestBody body);

    /**
     * 取消开方订单
     */
    @POST("api/order/t_prescription_order_api/cancel_order")
    Observable<BaseEntity<String>> cancelPrescriptionOrder(@Body RequestBody queries, @Query("id") String orderId);

    /**
     * orderNo query value plus a required body.
     */
    @POST("api/shop/t_mc_store_goods_order_api/cancel_order")
    Observable<BaseEntity<String>> cancelStoreOrder(@Query("orderNo") String orderId, @Body RequestBody body);


    /**
     * 删除开方订单
     */
    @POST("api/order/t_prescription_order_api/delete")
    Observable<BaseEntity<String>> deletePrescriptionOrder(@Query("id") String id);

    /**
     * Differs from deletePrescriptionOrder in its path (delete_order) and in also sending a body.
     */
    @POST("api/order/t_prescription_order_api/delete_order")
    Observable<BaseEntity<String>> removePrescriptionOrder(@Body RequestBody body, @Query("id") String orderId);

    /**
     * Body-only, with the payload left as a String.
     */
    @POST("api/order/t_prescription_order_details_api/load_all_by_entity")
    Observable<BaseEntity<String>> listPrescriptionOrderDetails(@Body RequestBody body);

    /**
     * Body-only, returning a BaseSuccessBean.
     */
    @POST("api/order/t_prescription_order_api/drug_sale_type")
    Observable<BaseEntity<BaseSuccessBean>> updateDrugSaleType(@Body RequestBody body);

    /**
     * The body comes first, then the order id and three express values as query strings. Null ones
     * are dropped.
     */
    @POST("api/order/t_prescription_order_api/deliver_goods")
    Observable<BaseEntity<String>> deliverPrescriptionOrder(@Body RequestBody body, @Query("orderId") String id,
                                                              @Query("expressName") String expressName,
                                                              @Query("expressCode") String expressCode,
                                                              @Query("expressNo") String expressNo);

    /**
     * Body-only, decoding into a list of PrescriptionInfo.TadditionalCostListBean.
     */
    @POST("api/base/t_additional_cost_api/load_all_by_entity")
    Observable<BaseEntity<List<PrescriptionInfo.TadditionalCostListBean>>> listPrescriptionAdditionalCosts(@Body RequestBody body);

    /**
     * 获取退款附加费用
     */
    @POST("api/order/t_prescription_order_details_api/get_refund_additional_cost_list")
    Observable<BaseEntity<List<AddCostBean>>> listRefundAdditionalCosts(@Query("orderId") String orderId, @Query("patientId") String patientId,
                                                                          @Body RequestBody body);

    /**
     * 保存商品到购物车
     */
    @POST("api/shop/t_mc_store_goods_car_item_api/add_car")
    Observable<BaseEntity<BaseSuccessBean>> addShopCarItem(@Body RequestBody body);


    /**
     * Body-only. The reply is an AlraRiaOrderResultBean, the same type that prepareStoreOrderV2
     * returns.
     */
    @POST("api/shop/t_mc_store_goods_order_api/get_generate_order_data")
    Observable<BaseEntity<AlraRiaOrderResultBean>> prepareStoreOrder(@Body RequestBody body);

    /**
     * Same body and result shape as prepareStoreOrder, sent to get_generate_order_data2.
     */
    @POST("api/shop/t_mc_store_goods_order_api/get_generate_order_data2")
    Observable<BaseEntity<AlraRiaOrderResultBean>> prepareStoreOrderV2(@Body RequestBody body);

    /**
     * 商品评论
     */
    @POST("api/shop/t_mc_store_goods_order_api/evaluate")
    Observable<BaseEntity<String>> evaluateStoreOrder(@Body RequestBody body);

    /**
     * 收藏
     */
    @POST("api/shop/t_mc_store_user_actions_api/collection")
    Observable<BaseEntity<String>> addStoreCollection(@Body RequestBody body);

    /**
     * 取消收藏
     */
    @POST("api/shop/t_mc_store_user_actions_api/cancel_collection")
    Observable<BaseEntity<String>> cancelStoreCollection(@Query("operateType") int type,@Body RequestBody body);

    /**
     * Body-only request with a String payload.
     */
    @POST("api/base/t_payment_account_api/get_validate_code")
    Observable<BaseEntity<String>> requestPaymentAccountCode(@Body RequestBody body);

    /**
     * Sends only the phone query value, with no body.
     */
    @POST("api/base/t_payment_account_api/confirm_personal_accounts")
    Observable<BaseEntity<String>> confirmPersonalAccounts(@Query("phone") String phone);

    /**
     * 清除足迹和收藏
     */
    @POST("api/shop/t_mc_store_user_actions_api/clear_by_operate")
    Observable<BaseEntity<String>> clearUserActions(@Query("operateType") int type,@Body RequestBody body);

    /**
     * Paged user actions decoded into MedListResultBean, the same type as the goods list
     * endpoints.
     */
    @POST("api/shop/t_mc_store_user_actions_api/load_by_entity")
    Observable<BaseEntity<MedListResultBean>> listUserActions(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                                @Body RequestBody body);


    /**
     * Same paging shape as listUserActions, decoded into MedShopResultBean.
     */
    @POST("api/shop/t_mc_store_user_actions_api/load_shop_by_entity")
    Observable<BaseEntity<MedShopResultBean>> listShopActions(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                                @Body RequestBody body);

    /**
     * 购物车列表
     */
    @POST("api/shop/t_mc_store_goods_car_item_api/get_my_car")
    Observable<BaseEntity<AlraRiaCarResultBean>> listMyCarItems(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                                   @Body RequestBody body);

    /**
     * 修改购物车商品数量
     */
    @POST("api/shop/t_mc_store_goods_car_item_api/change_count")
    Observable<BaseEntity<String>> changeCartItemCount(@Query("id") long id, @Query("count") int count,
                                                         @Body RequestBody body);

    /**
     * Sends goodsId as a long, then the paging values, all as query values, plus a body.
     */
    @POST("api/shop/t_mc_store_comment_api/load_by_goods_id")
    Observable<BaseEntity<MedGoodsCommentResultBean>> listGoodsComments(@Query("goodsId") long id, @Query("pageNum") int pageNum,
                                                                          @Query("pageSize") int pageSize, @Body RequestBody body);

    /**
     * Paged comments, with filters in the body.
     */
    @POST("api/shop/t_mc_store_comment_api/load_user_comment")
    Observable<BaseEntity<MedGoodsUserCommentResultBean>> listUserComments(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                                             @Body RequestBody body);

    /**
     * Body-only delete.
     */
    @POST("api/shop/t_mc_store_comment_api/del_comment")
    Observable<BaseEntity<String>> deleteStoreComment(@Body RequestBody body);

    /**
     * Body-only, returning a CheckAlraRiaPurchaseGoodsBean.
     */
    @POST("api/shop/t_mc_store_goods_order_api/check_goods")
    Observable<BaseEntity<CheckAlraRiaPurchaseGoodsBean>> checkPurchaseGoods(@Body RequestBody body);


    /**
     * goodsId as a long query value plus a body. Returns a BaseSuccessBean.
     */
    @POST("api/shop/t_mc_store_goods_api/valid_purchase_goods")
    Observable<BaseEntity<BaseSuccessBean>> validPurchaseGoods(@Query("goodsId") long id, @Body RequestBody body);

    /**
     * The Java parameter id is sent as orderNo, alongside a body.
     */
    @POST("api/shop/t_mc_store_goods_order_api/deliver")
    Observable<BaseEntity<String>> deliverStoreOrder(@Query("orderNo") String id,
                                                       @Body RequestBody body);

    /**
     * Body-only, returning a BaseSuccessBean.
     */
    @POST("api/shop/t_mc_store_goods_order_api/submit_order")
    Observable<BaseEntity<BaseSuccessBean>> submitShopOrder(@Body RequestBody body);

    /**
     * The body comes first. isSave is a primitive int query value, so it is always sent.
     */
    @POST("api/shop/t_mc_store_goods_order_api/save_zero_purchase_order")
    Observable<BaseEntity<AlraRiaOrderResult>> saveZeroPurchaseOrder(@Body RequestBody body,@Query("isSave")int isSave);

    /**
     * Body-only, returning a BaseSuccessBean.
     */
    @POST("api/shop/t_mc_store_goods_order_api/submit_zero_purchase_order")
    Observable<BaseEntity<BaseSuccessBean>> submitZeroPurchaseOrder(@Body RequestBody body);

    /**
     * No parameters; the count comes back as a String.
     */
    @POST("api/shop/t_mc_store_activity_api/get_zero_purchase_count")
    Observable<BaseEntity<String>> fetchZeroPurchaseCount();

    /**
     * Paged activities, with filters in the body.
     */
    @POST("api/shop/t_mc_store_activity_api/load_by_entity")
    Observable<BaseEntity<ActiviResultBean>> pageStoreActivities(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                                   @Body RequestBody body);

    /**
     * orderNo plus a body. Returns one AlraRiaOrderListResultBean.ListBean, the item type nested
     * in the listStoreOrders result.
     */
    @POST("api/shop/t_mc_store_goods_order_api/load_by_order_no")
    Observable<BaseEntity<AlraRiaOrderListResultBean.ListBean>> loadStoreOrderByNo(@Query("orderNo") String id,
                                                                                      @Body RequestBody body);

    /**
     * Paged store orders, decoded into AlraRiaOrderListResultBean.
     */
    @POST("api/shop/t_mc_store_goods_order_api/load_by_entity")
    Observable<BaseEntity<AlraRiaOrderListResultBean>> listStoreOrders(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                                          @Body RequestBody body);

    /**
     * The Java parameter id is sent as orderNo on a POST with no body, on the shop deliver path
     * rather than the order path used by confirmDeliveryReceipt.
     */
    @POST("api/shop/t_deliver_api/confirm_receipt")
    Observable<BaseEntity<String>> confirmDelivery(@Query("orderNo") String id);

    /**
     * 删除购物车商品
     */
    @POST("api/shop/t_mc_store_goods_car_item_api/del_car")
    Observable<BaseEntity<String>> deleteCartItems(@Query("ids") String ids, @Body RequestBody body);

    /**
     * orderNo plus a body. The status comes back as an Integer.
     */
    @POST("api/shop/t_mc_store_goods_order_api/check_spike_status")
    Observable<BaseEntity<Integer>> checkSpikeStatus(@Query("orderNo") String orderNo, @Body RequestBody body);

    /**
     * excludZeroActivity is a boxed Integer, so passing null leaves it out of the query.
     */
    @POST("api/shop/t_mc_store_goods_api/get_by_id")
    Observable<BaseEntity<MedGoodsInfo>> fetchStoreGoods(@Query("id") long id,@Query("excludZeroActivity")Integer excludZeroActivity);

    /**
     * GET in which memberPriceId is always sent and the optional Long userCouponId is omitted when
     * null.
     */
    @GET("api/order/t_member_order_api/get_member_order")
    Observable<BaseEntity<MemberOrderBean>> fetchMemberOrder(@Query("memberPriceId") long memberPriceId, @Query("userCouponId") Long userCouponId);

    /**
     * Body-only list of the my.bean MemberInfo, not the setting.bean MemberInfo used by
     * listMyMembers.
     */
    @POST("api/base/t_member_grade_api/load_all_by_entity")
    Observable<BaseEntity<List<MemberInfo>>> listMemberGrades(@Body RequestBody body);

    /**
     * Body-only list of MemberBean.
     */
    @POST("api/order/t_member_price_api/load_all_by_entity")
    Observable<BaseEntity<List<MemberBean>>> listMemberPrices(@Body RequestBody body);

    /**
     * Parameterless GET, decoded into the my.bean MemberInfo.
     */
    @GET("api/base/t_member_api/load_by_user_id")
    Observable<BaseEntity<MemberInfo>> loadMemberInfo();

    /**
     * GET by int enterpriseType. Returns a list of BusinessScopeResultBean.ListBean, the item type
     * nested in the pageBusinessScopes result.
     */
    @GET("api/shop/t_mc_store_business_scope_api/load_business_scope")
    Observable<BaseEntity<List<BusinessScopeResultBean.ListBean>>> loadBusinessScope(@Query("enterpriseType") int type);

    /**
     * Paged business scopes, with filters in the body.
     */
    @POST("api/shop/t_mc_store_business_scope_api/load_by_entity")
    Observable<BaseEntity<BusinessScopeResultBean>> pageBusinessScopes(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                                         @Body RequestBody body);

    /**
     * Body-only call that returns the tree as a list of DrugTypeBean.
     */
    @POST("api/shop/t_mc_store_goods_type_api/load_tree")
    Observable<BaseEntity<List<DrugTypeBean>>> loadDrugTypeTree(@Body RequestBody body);

    /**
     * Body-only save.
     */
    @POST("api/shop/t_mc_store_aptitude_api/save_or_update")
    Observable<BaseEntity<String>> saveStoreAptitude(@Body RequestBody body);

    /**
     * GET by long orgId, decoded into ReqBodyStoreAptitudetails, the same type loadAllAptitudes
     * returns.
     */
    @GET("api/shop/t_mc_store_shop_api/load_shop_by_id")
    Observable<BaseEntity<ReqBodyStoreAptitudetails>> loadStoreAptitude(@Query("orgId") long id);

    /**
     * Parameterless GET returning a ReqBodyStoreAptitudetails.
     */
    @GET("api/shop/t_mc_store_aptitude_api/load_by_id_all")
    Observable<BaseEntity<ReqBodyStoreAptitudetails>> loadAllAptitudes();

    /**
     * Body-only save.
     */
    @POST("api/shop/t_mc_store_shop_auth_item_api/save_or_update_by_aptitude")
    Observable<BaseEntity<String>> saveAuthItemsByAptitude(@Body RequestBody body);

    /**
     * long id query value plus a required body.
     */
    @POST("api/shop/t_mc_store_shop_api/load_by_id?")
    Observable<BaseEntity<MedShopInfo>> loadStoreInfo(@Query("id") long id, @Body RequestBody body);

    /**
     * 保存发票信息
     */
    @POST("api/shop/t_mc_store_invoice_api/save_or_update")
    Observable<BaseEntity<InvoiceBean>> saveInvoice(@Body RequestBody body);

    /**
     * 发票列表
     */
    @POST("api/shop/t_mc_store_invoice_api/load_all_by_entity")
    Observable<BaseEntity<List<InvoiceBean>>> listInvoices(@Body RequestBody body);

    /**
     * 商品评论
     */
    @POST("api/shop/t_mc_store_comment_api/save_or_update")
    Observable<BaseEntity<String>> saveStoreComment(@Body RequestBody body);

    /**
     * Paged equipment details, with filters in the body.
     */
    @POST("api/shop/t_tequipmentDetail_detail_api/load_by_entity?")
    Observable<BaseEntity<BtMacRootBean>> pageEquipmentDetails(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                                 @Body RequestBody body);


    /**
     * 收藏处方
     */
    @POST("api/medicine/t_medicinal_recipe_api/collection")
    Observable<BaseEntity<String>> collectRecipe(@Query("pid") String id);

    /**
     * 采购下单
     */
    @POST("/api/order/t_purchase_order_api/purchase_order")
    Observable<BaseEntity<BaseSuccessBean>> createPurchaseOrder(@Body RequestBody body);

    /**
     * 取消收藏处方
     */
    @POST("api/medicine/t_medicinal_recipe_api/cancel_collection")
    Observable<BaseEntity<String>> cancelRecipeCollection(@Query("cpid") String id);

    /**
     * 收藏的处方列表
     */
    @POST("api/medicine/t_medicinal_recipe_api/load_collection_prescription_list")
    Observable<BaseEntity<CipherBean>> listCollectedPrescriptions(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                                    @Body RequestBody body);

    /**
     * gid is sent as a String query value, and the reply is a list of RecordMedicineInfo.
     */
    @POST("api/order/t_deliver_goods_details_api/load_all_history_price")
    Observable<BaseEntity<List<RecordMedicineInfo>>> loadHistoryPrices(@Query("gid") String gid);


    /**
     * 保存and修改
     */
    @POST("api/medicine/t_medicinal_recipe_api/save_or_update")
    Observable<BaseEntity<BaseSuccessBean>> saveOrupdateRecipe(@Body RequestBody items);


    /**
     * 保存医师资格证和执业证
     */
    @POST("api/base/t_identity_auth_api/save")
    Observable<BaseEntity<String>> saveIdentityAuth(@Body RequestBody items);

    /**
     * userId and authType are int query values. The result is a DoctorAutBean.
     */
    @GET("api/base/t_identity_auth_api/load_by_auth_type")
    Observable<BaseEntity<DoctorAutBean>> loadIdentityAuth(@Query("userId") int id, @Query("authType") int type);

    /**
     * Same path as loadUserIdentityAuth below, decoded into ExaminerEntity.
     */
    @GET("api/base/t_identity_auth_api/load_by_auth_type_user")
    Observable<BaseEntity<ExaminerEntity>> loadExaminerAuth(@Query("userId") int id, @Query("authType") int type);

    /**
     * Same request as loadExaminerAuth, decoded into DoctorAutBean instead.
     */
    @GET("api/base/t_identity_auth_api/load_by_auth_type_user")
    Observable<BaseEntity<DoctorAutBean>> loadUserIdentityAuth(@Query("userId") int id, @Query("authType") int type);


    /**
     * Same path as fetchCurrentOrg but without the leading slash, so it resolves under the base
     * URL's path. It adds a phone query value and decodes into OrgResultBean.
     */
    @POST("api/base/t_org_api/current_org")
    Observable<BaseEntity<OrgResultBean>> fetchCurrentOrgByPhone(@Query("phone") String phone);

    /**
     * int advertId query value and no body.
     */
    @POST("api/openplatform/t_advert_api/add_pv?")
    Observable<BaseEntity<String>> addAdvertPageView(@Query("advertId") int id);

    /**
     * Parameterless POST whose payload is left as a String.
     */
    @POST("api/base/t_payment_bank_api/load_by_entity")
    Observable<BaseEntity<String>> loadPaymentBanks();

    /**
     * bankName is a query value, percent-encoded by Retrofit.
     */
    @POST("api/base/t_payment_bank_api/load_by_name")
    Observable<BaseEntity<BankResultBean>> loadBankByName(@Query("bankName") String bankName);

    /**
     * Paged subjects, with filters in the body.
     */
    @POST("api/circle/t_subject_api/load_by_entity")
    Observable<BaseEntity<SubjectBean>> listSubjects(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                       @Body RequestBody body);

    /**
     * prescriptionId query value plus a body.
     */
    @POST("api/medicine/t_course_record_api/load_all_by_prescription_id")
    Observable<BaseEntity<List<CourseCheckedRecordResultBean>>> listCheckedCourseRecords(@Query("prescriptionId") String id,
                                                                                            @Body RequestBody body);


    /**
     * 查询医院用药方式
     */
    @POST("api/base/t_clinic_medicine_type_rel_api/load_medicine_type")
    Observable<BaseEntity<List<OrgMedicineTypeBean>>> loadClinicMedicineTypes(@Query("useType") int type, @Body RequestBody body);

    /**
     * Body-only list of CircleMessageBean.
     */
    @POST("api/circle/t_read_api/load_all_by_entity")
    Observable<BaseEntity<List<CircleMessageBean>>> listReadMessages(@Body RequestBody body);

    /**
     * Parameterless POST with no body.
     */
    @POST("api/circle/t_read_api/delete")
    Observable<BaseEntity<String>> deleteReadMessage();


    /**
     * Body-only, decoded into an OnlineInquiryIssueDetailBean.
     */
    @POST("api/circle/t_online_issue_user_api/f/load_issue_patient")
    Observable<BaseEntity<OnlineInquiryIssueDetailBean>> loadIssuePatient(@Body RequestBody body);


    /**
     * orgId is a long that is always sent. issueId is a boxed Integer dropped when null.
     */
    @POST("api/circle/t_online_issue_org_api/f/load_issue_org")
    Observable<BaseEntity<List<OnlineInquiryIssueBean>>> listOnlineIssueOrgs(@Query("orgId") long id, @Query("issueId") Integer issueId);

    /**
     * Body-only; the comment data is in the body.
     */
    @POST("api/circle/t_comment_api/comment")
    Observable<BaseEntity<String>> addCircleComment(@Body RequestBody body);

    /**
     * String id query value and no body.
     */
    @POST("api/circle/t_comment_api/delete")
    Observable<BaseEntity<String>> deleteCircleComment(@Query("id") String id);

    /**
     * Body-only insert.
     */
    @POST("api/circle/t_article_api/insert")
    Observable<BaseEntity<String>> insertArticle(@Body RequestBody body);

    /**
     * Paged articles, decoded into CircleBean.
     */
    @POST("api/circle/t_article_api/load_by_entity")
    Observable<BaseEntity<CircleBean>> pageArticles(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                      @Body RequestBody body);

    /**
     * Loads one article by its String id into a ListCircleItem.
     */
    @POST("api/circle/t_article_api/load_by_id")
    Observable<BaseEntity<ListCircleItem>> loadArticle(@Query("id") String id);

    /**
     * id and an int result code as query values.
     */
    @POST("api/circle/t_article_api/change_article_result")
    Observable<BaseEntity<String>> changeArticleResult(@Query("id") String id, @Query("result") int result);

    /**
     * String id query value and no body.
     */
    @POST("api/circle/t_article_api/delete")
    Observable<BaseEntity<String>> deleteArticle(@Query("id") String id);

    /**
     * Parameterless GET returning a single RetailShopResultBean.ListBean.
     */
    @GET("api/base/t_clinic_chain_api/queryChildByOrgId")
    Observable<BaseEntity<RetailShopResultBean.ListBean>> queryChildClinic();

    /**
     * Paged child clinics, decoded into the same RetailShopResultBean that listReleaseApplications
     * returns.
     */
    @POST("api/base/t_clinic_chain_api/queryChildPageList")
    Observable<BaseEntity<RetailShopResultBean>> pageChildClinics(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                                    @Body RequestBody body);

    /**
     * Parameterless GET returning a RetailShopParentResultBean.
     */
    @GET("api/base/t_clinic_chain_api/queryParentByOrgId")
    Observable<BaseEntity<RetailShopParentResultBean>> queryParentClinic();

    /**
     * Parameterless GET returning a list of RetailShopAreaResultBean.
     */
    @GET("api/base/t_clinic_chain_api/queryChildAreaList")
    Observable<BaseEntity<List<RetailShopAreaResultBean>>> listChildAreas();


    /**
     * orgId is a boxed Long dropped when null, type is a required int, and a body must be
     * supplied.
     */
    @POST("api/base/t_clinic_chain_api/stopOrStartClinic")
    Observable<BaseEntity<String>> stopOrStartClinic(@Query("orgId") Long id,@Query("type")int type, @Body RequestBody body);


    /**
     * Parameterless GET returning one RetailShopResultBean.ListBean.
     */
    @GET("api/base/t_clinic_chain_api/queryParentBind")
    Observable<BaseEntity<RetailShopResultBean.ListBean>> queryParentBindClinic();

    /**
     * The long orgId is always sent.
     */
    @GET("api/base/t_clinic_chain_api/queryIsBind?")
    Observable<BaseEntity<String>> queryIsBind(@Query("orgId") long orgId);

    /**
     * The Java parameter reason is sent as removeBindReason and percent-encoded by Retrofit.
     */
    @POST("api/base/t_clinic_chain_api/applyReleaseClinic")
    Observable<BaseEntity<String>> applyReleaseClinic(@Query("removeBindReason") String reason);

    /**
     * phone, password, confirm and code all go as query values on a POST without a body.
     */
    @POST("api/base/t_clinic_chain_api/activateBindClinic")
    Observable<BaseEntity<String>> activateBindClinic(@Query("phone") String phone, @Query("password") String password,
                                                        @Query("confirm") String confirm, @Query("code") String code);

    /**
     * reason is sent as refuseBindReason, and orgId is an optional Long dropped when null.
     */
    @POST("api/base/t_clinic_chain_api/acceptOrRefuseReleaseClinic")
    Observable<BaseEntity<String>> acceptOrRefuseRelease(@Query("refuseBindReason") String reason, @Query("orgId") Long orgId);

    /**
     * The long id is sent as orgId.
     */
    @POST("api/base/t_clinic_chain_api/applyBindClinic")
    Observable<BaseEntity<String>> applyBindClinic(@Query("orgId") long id);

    /**
     * A single int type query value and no body.
     */
    @POST("api/base/t_clinic_chain_api/acceptOrRefuseBindClinic")
    Observable<BaseEntity<String>> acceptOrRefuseBind(@Query("type") int type);

    /**
     * GET paged through query values only, with no body, unlike the POST list endpoints.
     */
    @GET("api/base/t_clinic_chain_api/queryApplyReleasePageList")
    Observable<BaseEntity<RetailShopResultBean>> listReleaseApplications(@Query("pageNum") int pageNum,
                                                                           @Query("pageSize") int pageSize);

    /**
     * The Java parameter name is sent as username. Returns a ClinicTempResultBean.
     */
    @POST("api/base/t_clinic_chain_api/createNewClinic")
    Observable<BaseEntity<ClinicTempResultBean>> createNewClinic(@Query("username") String name);

    /**
     * Same path as loadAreaNames below. This variant decodes the payload into a list of AreaBean.
     */
    @POST("api/base/sys_area_info_api/load_all_area")
    Observable<BaseEntity<List<AreaBean>>> listAreas();

    /**
     * Same request as listAreas, with the payload kept as a String.
     */
    @POST("api/base/sys_area_info_api/load_all_area")
    Observable<BaseEntity<String>> loadAreaNames();

    /**
     * Parameterless POST that returns the tree as a list of DepartmentalBean.
     */
    @POST("api/base/t_departmental_positions_api/load_tree")
    Observable<BaseEntity<List<DepartmentalBean>>> loadDepartmentTree();

    /**
     * Parameterless POST returning a WxBindEntity.
     */
    @POST("api/base/t_user_wxbind_api/get_enable_auth_status")
    Observable<BaseEntity<WxBindEntity>> fetchWechatAuthStatus();

    /**
     * 解绑微信用户
     */
    @POST("api/base/t_user_wxbind_api/unbind_by_userid")
    Observable<BaseEntity<String>> unbindWechatUser(@Query("appid") String appId);

    /**
     * 解除微信公众号授权
     */
    @POST("api/base/t_user_wxbind_api/cancel_auth")
    Observable<BaseEntity<String>> cancelWechatAuth();

    /**
     * Three String query values, with null ones dropped. Returns a WeixinInfo.
     */
    @POST("api/base/t_user_wxbind_api/bind_by_userid")
    Observable<BaseEntity<WeixinInfo>> bindWechatUser(@Query("openid") String openid, @Query("unionid") String unionid,
                                                        @Query("extData") String extData);


    /**
     * GET carrying only the phone query value.
     */
    @GET("api/base/user_api/f/valid_pic_code")
    Observable<BaseEntity<String>> validPicCode(@Query("phone") String phone);

    /**
     * phone and captcha as query values.
     */
    @POST("api/base/user_api/f/audit_code")
    Observable<BaseEntity<String>> auditCode(@Query("phone") String phone, @Query("captcha") String captcha);


    /**
     * Body-only list of OrgVersionResultBean, the same type loadOrgVersion returns for a single
     * version.
     */
    @POST("api/base/t_org_version_api/load_all_version")
    Observable<BaseEntity<List<OrgVersionResultBean>>> listOrgVersions(@Body RequestBody body);


    /**
     * The Java parameters pass, con and code are sent as password, confirm and captcha. Returns a
     * BaseSuccessBean.
     */
    @POST("api/base/user_api/f/forget_password")
    Observable<BaseEntity<BaseSuccessBean>> forgetPassword(@Query("phone") String phone, @Query("password") String pass,
                                                             @Query("confirm") String con, @Query("captcha") String code);

    /**
     * The Java parameter code is sent as captcha.
     */
    @POST("api/base/user_api/verify_code")
    Observable<BaseEntity<String>> verifyCode(@Query("phone") String phone, @Query("captcha") String code);

    /**
     * phone is sent as newPhone and code as captcha.
     */
    @POST("api/base/user_api/update_new_phone")
    Observable<BaseEntity<String>> updateNewPhone(@Query("newPhone") String phone, @Query("captcha") String code);


    /**
     * The long id is sent as orgId.
     */
    @POST("api/base/user_api/change_user_org")
    Observable<BaseEntity<String>> changeUserOrg(@Query("orgId") long id);

    /**
     * The Java parameter path is sent as the token query value.
     */
    @POST("api/base/app_login_api/f/logout")
    Observable<BaseEntity<String>> logout(@Query("token") String path);


    /**
     * The body parameter is named id but carries the full request body.
     */
    @POST("api/order/t_supplier_refund_order_api/apply_refund")
    Observable<BaseEntity<String>> applySupplierRefund(@Body RequestBody id);


    /**
     * Same body-only shape as applySupplierRefund, sent to apply_refund_all.
     */
    @POST("api/order/t_supplier_refund_order_api/apply_refund_all")
    Observable<BaseEntity<String>> applyAllSupplierRefund(@Body RequestBody id);

    /**
     * Two String query values plus a required body.
     */
    @POST("api/order/t_supplier_refund_order_api/getByRefundId")
    Observable<BaseEntity<List<RecordMedicineInfo>>> listRefundDetailMedicines(@Query("refundOrderId") String id, @Query("orderId") String orderId,
                                                                                 @Body RequestBody body);

    /**
     * 查询分页列表
     */
    @POST("api/order/t_supplier_refund_order_api/load_by_entity")
    Observable<BaseEntity<RefundOrderResultBean>> listSupplierRefunds(@Query("pageNum") int pageNum,
                                                                        @Query("pageSize") int pageSize, @Body RequestBody body);

    /**
     * Body-only, returning a RefundValidCouponBean.
     */
    @POST("api/order/t_supplier_refund_order_api/valid_coupon")
    Observable<BaseEntity<RefundValidCouponBean>> validSupplierRefundCoupon(@Body RequestBody body);


    /**
     * Same body-only shape and result type as validSupplierRefundCoupon, sent to valid_coupon_all.
     */
    @POST("api/order/t_supplier_refund_order_api/valid_coupon_all")
    Observable<BaseEntity<RefundValidCouponBean>> validAllSupplierCoupons(@Body RequestBody body);

    /**
     * Body-only call whose String payload is the reply.
     */
    @POST("api/order/t_supplier_refund_order_api/send_back")
    Observable<BaseEntity<String>> sendBackSupplierRefund(@Body RequestBody body);


    /**
     * GET in which the Java parameter id is sent as orgId.
     */
    @GET("api/base/t_payment_mch_api/load_by_id")
    Observable<BaseEntity<OrgAuthBean>> loadPaymentMch(@Query("orgId") long id);

    /**
     * The body parameter is named id but carries the full request body.
     */
    @POST("api/base/t_payment_mch_api/save")
    Observable<BaseEntity<String>> savePaymentMch(@Body RequestBody id);

    /**
     * userId is a long and type an int, both always sent, plus a body.
     */
    @POST("api/base/t_user_bank_api/load_by_user_id")
    Observable<BaseEntity<WechatBindStatusBean>> loadWechatBindStatus(@Query("userId") long userId,
                                                                        @Query("type") int type,
                                                                        @Body RequestBody body);

    /**
     * long id query value plus a required body.
     */
    @POST("api/base/t_user_bank_api/delete")
    Observable<BaseEntity<String>> deleteUserBank(@Query("id") long id, @Body RequestBody body);


    /**
     * Body-only save.
     */
    @POST("api/base/t_user_bank_api/save_or_update")
    Observable<BaseEntity<String>> saveUserBank(@Body RequestBody body);

    /**
     * Paged course prices, decoded into CourseServiceResultBean.
     */
    @POST("api/base/t_course_price_api/load_by_entity")
    Observable<BaseEntity<CourseServiceResultBean>> listCourseServices(@Query("pageNum") int pageNum,
                                                                         @Query("pageSize") int pageSize,
                                                                         @Body RequestBody body);

    /**
     * int id query value plus a required body.
     */
    @POST("api/base/t_course_price_api/shift_delete")
    Observable<BaseEntity<String>> deleteShiftPrice(@Query("id") int id, @Body RequestBody body);

    /**
     * The body parameter named operate carries the full request body.
     */
    @POST("api/base/t_course_price_api/save_or_update")
    Observable<BaseEntity<String>> saveCoursePrice(@Body RequestBody operate);

    /**
     * Same path as listCourseServices, decoded into ParseMedicineList instead.
     */
    @POST("api/base/t_course_price_api/load_by_entity")
    Observable<BaseEntity<ParseMedicineList>> loadCoursePrices(@Query("pageNum") int pageNum,
                                                                 @Query("pageSize") int pageSize,
                                                                 @Body RequestBody body);

    /**
     * Body-only save, with the body parameter named operate.
     */
    @POST("api/base/t_course_package_api/save_or_update")
    Observable<BaseEntity<String>> saveCoursePackage(@Body RequestBody operate);

    /**
     * Body-only list of CoursePackageDetailBean.
     */
    @POST("api/base/t_course_package_detail_api/load_all_by_entity")
    Observable<BaseEntity<List<CoursePackageDetailBean>>> listCoursePackageDetails(@Body RequestBody body);

    /**
     * int id query value plus a required body.
     */
    @POST("api/base/t_course_package_api/delete")
    Observable<BaseEntity<String>> deleteCoursePackage(@Query("id") int id, @Body RequestBody body);

    /**
     * Paged course packages, decoded into CoursePackageResultBean.
     */
    @POST("api/base/t_course_package_api/load_by_entity")
    Observable<BaseEntity<CoursePackageResultBean>> listCoursePackages(@Query("pageNum") int pageNum,
                                                                         @Query("pageSize") int pageSize,
                                                                         @Body RequestBody body);

    /**
     * Body-only list of NJDetailBean.DataBean.
     */
    @POST("api/base/t_urinalysis_result_api/load_all_by_entity")
    Observable<BaseEntity<List<NJDetailBean.DataBean>>> listUrinalysisResults(@Body RequestBody body);

    /**
     * Body-only list of the further nested NJDetailBean.DataBean.DetailDataBean.
     */
    @POST("api/base/t_urinalysis_detail_api/load_all_by_entity")
    Observable<BaseEntity<List<NJDetailBean.DataBean.DetailDataBean>>> listUrinalysisDetails(@Body RequestBody body);

    /**
     * Body-only list of CourseCategoryBean.
     */
    @POST("api/base/t_course_category_api/load_all_by_entity")
    Observable<BaseEntity<List<CourseCategoryBean>>> listCourseCategories(@Body RequestBody body);

    /**
     * int type query value plus a body. Returns a list of ClinicFinancialBean.
     */
    @POST("api/analysis/clinic_report_api/get_chain_clinic_management_report")
    Observable<BaseEntity<List<ClinicFinancialBean>>> loadChainManagementReport(@Query("type") int type, @Body RequestBody body);

    /**
     * Parameterless POST returning a MakeMoneyResultBean.
     */
    @POST("api/shop/t_make_money_user_api/clinic/get_make_money_data")
    Observable<BaseEntity<MakeMoneyResultBean>> fetchClinicMakeMoney();

    /**
     * Body-only update.
     */
    @POST("api/shop/t_make_money_user_log_api/update_list")
    Observable<BaseEntity<String>> updateMakeMoneyLogs(@Body RequestBody body);


    /**
     * GET with a long orgId and an int userId, both always sent.
     */
    @GET("api/openplatform/qr_code_api/online_qr_code")
    Observable<BaseEntity<QRCodeBean>> fetchOnlineQrCode(@Query("orgId") long orgId, @Query("userId") int userId);

    /**
     * startTime and endTime are Strings sent exactly as given, so the caller fixes their format.
     * userId is an optional Integer dropped when null.
     */
    @POST("api/base/statistics_api/clinic_finance_data")
    Observable<BaseEntity<FinanceDataBean>> loadClinicFinance(@Query("orgId") long orgId,
                                                                @Query("startTime") String startTime,
                                                                @Query("endTime") String endTime, @Query("userId") Integer userId);

    /**
     * 疾病分析
     */
    @POST("api/base/statistics_api/disease_analysis")
    Observable<BaseEntity<AnalysisRootBean>> loadDiseaseAnalysis(@Query("orgId") long orgId, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                                   @Query("startTime") String startTime, @Query("endTime") String endTime,
                                                                   @Query("userId") Integer userId);

    /**
     * Parameterless GET returning a WorkBean.
     */
    @GET("api/base/statistics_api/report_count")
    Observable<BaseEntity<WorkBean>> loadReportCount();

    /**
     * int type query value plus a body, returning a ClinicOrgDataBean.
     */
    @POST("api/analysis/clinic_report_api/chain_org_data")
    Observable<BaseEntity<ClinicOrgDataBean>> loadChainOrgData(@Query("type") int type, @Body RequestBody body);

    /**
     * Same inputs as loadChainOrgData, returning a list of ChainOrgDataResultBean.
     */
    @POST("api/analysis/clinic_report_api/chain_org_data_rank")
    Observable<BaseEntity<List<ChainOrgDataResultBean>>> loadChainOrgRank(@Query("type") int type, @Body RequestBody body);

    /**
     * Takes the same query values as loadClinicFinance, sent by GET on the analysis path and
     * decoded into BusinessDataBean.
     */
    @GET("api/analysis/clinic_report_api/clinic_business_data")
    Observable<BaseEntity<BusinessDataBean>> loadClinicBusinessData(@Query("orgId") long orgId,
                                                                      @Query("startTime") String startTime,
                                                                      @Query("endTime") String endTime, @Query("userId") Integer userId);

    /**
     * Same parameters and result type as loadClinicBusinessData, but on the statistics_api path.
     */
    @GET("api/base/statistics_api/clinic_business_data")
    Observable<BaseEntity<BusinessDataBean>> loadClinicBusinessStatistics(@Query("orgId") long orgId,
                                                                            @Query("startTime") String startTime,
                                                                            @Query("endTime") String endTime, @Query("userId") Integer userId);


    /**
     * phone and prescriptionId query values plus a body.
     */
    @POST("api/base/sms_api/send_complete_course_code")
    Observable<BaseEntity<String>> sendCompleteCourseCode(@Query("phone") String phone, @Query("prescriptionId") String id,
                                                            @Body RequestBody body);

    /**
     * detailId query value plus a body.
     */
    @POST("api/medicine/t_course_record_api/complete_course")
    Observable<BaseEntity<String>> completeCourse(@Query("detailId") String detailId, @Body RequestBody body);

    /**
     * detailId, phone and code as query values, plus a body.
     */
    @POST("api/medicine/t_course_record_api/sms_complete_course")
    Observable<BaseEntity<String>> completeCourseBySms(@Query("detailId") String detailId, @Query("phone") String phone,
                                                         @Query("code") String code, @Body RequestBody body);

    /**
     * detailId and activeCode as query values, plus a body.
     */
    @POST("api/medicine/t_course_record_api/weixin_complete_course")
    Observable<BaseEntity<String>> completeCourseByWeixin(@Query("detailId") String detailId, @Query("activeCode") String activeCode,
                                                            @Body RequestBody body);

    /**
     * Uses the same query names as searchExpressByTracking, but on the openplatform path.
     */
    @POST("api/openplatform/express_logistics_api/search_by_trackingNumber2")    //物流信息查询
    Observable<BaseEntity<String>> searchExpress(@Query("phoneticTranscription") String expName,
                                                   @Query("expressNum") String expressNum);

    /**
     * Body-only list of OrgInfo.
     */
    @POST("api/base/t_org_api/get_user_org_list?")
    Observable<BaseEntity<List<OrgInfo>>> listUserOrgs(@Body RequestBody body);

    /**
     * Leading-slash path that returns a body-only list of SupplierBean.
     */
    @POST("/api/base/t_clinic_supplier_sale_rel_api/getSupplierList")
    Observable<BaseEntity<List<SupplierBean>>> listSuppliers(@Body RequestBody body);

    /**
     * 保存新增药品
     */
    @POST("api/medicine/medicine_clinic_api/add")
    Observable<BaseEntity<String>> addClinicMedicine(@Body RequestBody body);

    /**
     * scale is a String query value, and the items travel in the body.
     */
    @POST("api/medicine/medicine_clinic_api/update_price")
    Observable<BaseEntity<String>> updateMedicinePrice(@Query("scale") String scale, @Body RequestBody items);

    /**
     * Body-only import.
     */
    @POST("api/medicine/medicine_clinic_api/import_platform_medicine")
    Observable<BaseEntity<String>> importPlatformMedicine(@Body RequestBody body);

    /**
     * 查询平台药品
     */
    @POST("api/medicine/medicine_clinic_api/get_platform_medicine")
    Observable<BaseEntity<ParseMedicineList>> listPlatformMedicines(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                                      @Body RequestBody body);

    /**
     * 药品入库
     */
    @POST("api/medicine/medicine_clinic_api/warehousing")
    Observable<BaseEntity<String>> warehouseMedicines(@Body RequestBody body);

    /**
     * Paged additional costs, decoded into ParseAdditionCost.
     */
    @POST("api/base/t_org_additional_cost_api/load_by_entity")
    Observable<BaseEntity<ParseAdditionCost>> listAdditionalCosts(@Query("pageNum") int pageNum,
                                                                    @Query("pageSize") int pageSize,
                                                                    @Body RequestBody body);

    /**
     * Leading-slash form of the listPurchaseOrderDetails path, decoded into DraftOrderMedicine
     * entries instead.
     */
    @POST("/api/order/t_purchase_order_details_api/get_purchase_order_detail_list?")
    Observable<BaseEntity<List<DraftOrderMedicine>>> listDraftOrderMedicines(@Query("orderId") String id);

    /**
     * The body parameter named operate carries the full request body.
     */
    @POST("api/order/base_order_api/payment")
    Observable<BaseEntity<PaymentOrderResultBean>> makePayment(@Body RequestBody operate);

    @FormUrlEncoded
    @POST("api/payment/getPaySign.do")
    Observable<BaseEntity<PayInfo>> fetchPaySign(@Field("uid") String uid, @Field("payPlatType") int payPlatType,
                                                   @Field("type") int type, @FieldMap Map<String, String> items);

    /**
     * String orderId query value, with the payload left as a String.
     */
    @POST("api/order/t_prescription_order_details_api/get_refund_medicine_list")
    Observable<BaseEntity<String>> listRefundMedicines(@Query("orderId") String id);

    @POST
    Observable<BaseResultBean<String>> postUrlRaw(@Url String url, @Body RequestBody body);

    /**
     * Body-only list of TypeInfo, the same item type listDictOptions returns.
     */
    @POST("api/base/t_medicinal_recipe_group_api/load_all_by_entity")
    Observable<BaseEntity<List<TypeInfo>>> listCourseTypes(@Body RequestBody body);

    /**
     * 商城订单支付
     */
    @POST("api/shop/t_payment_api/app_payment")
    Observable<BaseEntity<PayInfo>> appPayment(@Query("orderNo") String orderNo, @Query("payType") int payType);

    /**
     * 查询订单收款方式
     */
    @POST("api/base/t_sale_set_api/load_init")
    Observable<BaseEntity<PayWayEntity>> loadSaleSetup(@Body RequestBody body);

    /**
     * Body-only list of DomainBean.
     */
    @POST("api/base/t_corss_domain_interface_api/load_all_by_entity")
    Observable<BaseEntity<List<DomainBean>>> listCrossDomainInterfaces(@Body RequestBody body);

    /**
     * Paged notices, decoded into SystemMessageResultBean.
     */
    @POST("api/base/t_notices_api/load_by_entity")
    Observable<BaseEntity<SystemMessageResultBean>> pageNotices(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                                  @Body RequestBody body);

    /**
     * String id query value plus a required body.
     */
    @POST("api/base/t_notices_api/already_read")
    Observable<BaseEntity<String>> markNoticeRead(@Query("id") String id, @Body RequestBody body);

    /**
     * Body-only save.
     */
    @POST("api/base/t_feedback_api/save_or_update")
    Observable<BaseEntity<String>> saveFeedback(@Body RequestBody body);

    /**
     * Sends only the code query value, with no body.
     */
    @POST("api/base/t_system_burying_log_api/buried_point")
    Observable<BaseEntity<String>> reportBuriedPoint(@Query("code") String code);

    /**
     * Paged list decoded into PurchaseHomeRootBean.
     */
    @POST("api/base/t_oem_manufacturer_set_api/getList")
    Observable<BaseEntity<PurchaseHomeRootBean>> pageOemManufacturers(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                                        @Body RequestBody body);

    /**
     * 观看视频
     */
    @GET("api/learning/video_list_api/play/{id}")
    Observable<BaseEntity<String>> fetchVideoPlayUrl(@Path("id") Long id);

    /**
     * 购买视频
     */
    @POST("api/learning/t_course_api/video_pay_order")
    Observable<BaseEntity<VideoOrderResultBean>> createVideoPayOrder(@Query("courseId") String courseId, @Query
            ("videoId") String videoId,
                                                                       @Query("couponId") String couponId,@Query("publicType") Long publicType,
                                                                       @Body RequestBody body);

    /**
     * 购买视频
     */
    @POST("api/learning/t_course_api/video_appPayment")
    Observable<BaseEntity<PayInfo>> createVideoPayment(@Body RequestBody body);

    /**
     * Same path and types as listPackageCourseVideos below, so both issue identical requests.
     */
    @POST("api/learning/t_course_api/get_package")
    Observable<BaseEntity<VideoResultBean>> listCourseVideos(@Query("pageNum") int pageNum,
                                                               @Query("pageSize") int pageSize,
                                                               @Body RequestBody body);

    /**
     * Paged videos, decoded into VideoCourseListBean.
     */
    @POST("api/learning/t_course_api/get_platform_video_list")
    Observable<BaseEntity<VideoCourseListBean>> listPlatformVideos(@Query("pageNum") int pageNum,
                                                                     @Query("pageSize") int pageSize,
                                                                     @Body RequestBody body);

    /**
     * Same paging shape and result type as listPlatformVideos, sent to get_my_course_page.
     */
    @POST("api/learning/t_course_api/get_my_course_page")
    Observable<BaseEntity<VideoCourseListBean>> listMyCourses(@Query("pageNum") int pageNum,
                                                                @Query("pageSize") int pageSize,
                                                                @Body RequestBody body);

    /**
     * Same paging shape and result type again, sent to t_course_api/list.
     */
    @POST("api/learning/t_course_api/list?")
    Observable<BaseEntity<VideoCourseListBean>> listVideoCourses(@Query("pageNum") int pageNum,
                                                                   @Query("pageSize") int pageSize,
                                                                   @Body RequestBody body);

    /**
     * Combines paging, a Long userId and three String filters in the query with a body. Any null
     * among the boxed or String values is dropped.
     */
    @POST("api/learning/t_course_api/f/search")
    Observable<BaseEntity<VideoSearchResultBean>> searchCourses(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                                  @Query("userId") Long userId, @Query("keyword") String keyword,
                                                                  @Query("type") String type, @Query("showEntrance") String showEntrance,
                                                                  @Body RequestBody body);

    /**
     * Parameterless POST returning a LiveTypes.
     */
    @POST("api/learning/t_course_api/query_condition")
    Observable<BaseEntity<LiveTypes>> loadCourseConditions();

    /**
     * 视频课程详情
     */
    @GET("api/learning/t_course_api/{id}")
    Observable<BaseEntity<VideoCourseInfo>> loadCourseById(@Path("id") String id);

    /**
     * channel, product and orderId are passed through as query values, plus a body.
     */
    @POST("api/learning/t_course_api/create_order_pay")
    Observable<BaseEntity<CommonOrderPayResultBean>> createCoursePayment(@Query("channel") String channel, @Query("product") String product,
                                                                           @Query("orderId") String orderId,
                                                                           @Body RequestBody body);

    /**
     * 获取专家列表
     */
    @POST("api/learning/expert_api/page_list")
    Observable<BaseEntity<FamousTeacherResultBean>> pageExperts(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                                  @Body RequestBody body);

    /**
     * id fills the {id} path segment, so "15" yields api/learning/expert_api/15. Retrofit throws
     * IllegalArgumentException if it is null.
     */
    @GET("api/learning/expert_api/{id}")
    Observable<BaseEntity<FamousTeacherInfo>> loadExpert(@Path("id") String id);

    /**
     * Body-only call that adds a comment.
     */
    @POST("api/learning/comment_api/add")
    Observable<BaseEntity<String>> addComment(@Body RequestBody body);

    /**
     * Body-only call that adds a reply.
     */
    @POST("api/learning/comment_api/add_reply")
    Observable<BaseEntity<String>> addCommentReply(@Body RequestBody body);

    /**
     * Paging plus a topicId query value, which is dropped when null.
     */
    @POST("api/learning/comment_api/list?")
    Observable<BaseEntity<CommentBean>> listComments(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                       @Query("topicId") String topicId, @Body RequestBody body);

    /**
     * Same path as listComments but without topicId, decoded into CollectCommentList.
     */
    @POST("api/learning/comment_api/list?")
    Observable<BaseEntity<CollectCommentList>> listCollectedComments(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                                       @Body RequestBody body);

    /**
     * Body-only call that adds a collect entry.
     */
    @POST("api/learning/collect_api/add")
    Observable<BaseEntity<String>> addCollect(@Body RequestBody body);

    /**
     * topicId fills the path segment and must not be null, or Retrofit throws.
     */
    @POST("api/learning/collect_api/cancel/{topicId}")
    Observable<BaseEntity<String>> cancelCollect(@Path("topicId") String topicId);

    /**
     * Paged list decoded into CollectVideoList.
     */
    @POST("api/learning/collect_api/list?")
    Observable<BaseEntity<CollectVideoList>> listCollectedVideos(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                                   @Body RequestBody body);

    /**
     * Both path segments are filled in order, so topicId "abc" and userId 7 give
     * like_api/cancel/abc/7. A null topicId makes Retrofit throw.
     */
    @POST("api/learning/like_api/cancel/{topicId}/{userId}")
    Observable<BaseEntity<String>> cancelLike(@Path("topicId") String topicId, @Path("userId") int userId);

    /**
     * Paged meetings, decoded into MeetingResultBean.
     */
    @POST("api/learning/t_meeting_api/load_by_show_entity")
    Observable<BaseEntity<MeetingResultBean>> listMeetings(@Query("pageNum") int pageNum,
                                                             @Query("pageSize") int pageSize,
                                                             @Body RequestBody body);

    /**
     * Sends only the space query value and returns a list of AdvertResultBean.
     */
    @POST("api/openplatform/t_advert_space_api/load_by_space?")
    Observable<BaseEntity<List<AdvertResultBean>>> listAdvertsBySpace(@Query("space") String space);

    /**
     * String id query value plus a required body.
     */
    @POST("api/learning/t_live_api/load_by_id_more")
    Observable<BaseEntity<LiveInfo>> loadLiveInfo(@Query("id") String id, @Body RequestBody body);

    /**
     * int id query value plus a required body.
     */
    @POST("api/learning/t_meeting_api/f/load_by_id")
    Observable<BaseEntity<MeetingInfo>> loadMeetingInfo(@Query("id") int id,
                                                          @Body RequestBody body);

    /**
     * 是否在直播白名单
     */
    @GET("api/learning/t_live_api/isWhiteListForLive")
    Observable<BaseEntity<String>> checkLiveWhiteList(@Query("liveId") String liveId);

    /**
     * 会议订单支付
     */
    @POST("api/learning/t_meeting_sign_api/f/create_order_pay")
    Observable<BaseEntity<MeetintOrderPayBean>> createMeetingPayOrder(@Query("channel") String channel,
                                                                        @Query("product") String product,
                                                                        @Query("orderId") String orderId,
                                                                        @Body RequestBody body);

    /**
     * 发送会议验证码
     *
     * @param phone
     */
    @POST("api/learning/t_meeting_sign_api/f/send_meeting_verification_code")
    Observable<BaseEntity<String>> sendMeetingVerificationCode(@Query("phone") String phone);

    /**
     * 保存会议报名
     */
    @POST("api/learning/t_meeting_sign_api/f/save_meeting_sign")
    Observable<BaseEntity<MeetingOrderResultBean>> saveMeetingSign(@Query("captcha") String captcha, @Body RequestBody body);

    /**
     * Identical request to listCourseVideos.
     */
    @POST("api/learning/t_course_api/get_package")
    Observable<BaseEntity<VideoResultBean>> listPackageCourseVideos(@Query("pageNum") int pageNum,
                                                                      @Query("pageSize") int pageSize,
                                                                      @Body RequestBody body);

    /**
     * code, type, detailId and phone as String query values plus a body. Null ones are dropped.
     */
    @POST("api/medicine/t_course_record_api/valid_code")
    Observable<BaseEntity<String>> validCourseCode(@Query("code") String code, @Query("type") String type,
                                                     @Query("detailId") String id, @Query("phone") String phone, @Body RequestBody body);

    /**
     * Paged lives, decoded into LiveResultBean.
     */
    @POST("api/learning/t_live_api/load_by_show_entity")
    Observable<BaseEntity<LiveResultBean>> loadLiveByShowEntity(@Query("pageNum") int pageNum,
                                                                  @Query("pageSize") int pageSize,
                                                                  @Body RequestBody body);

    /**
     * The three int flags are always sent as query values, and the body carries the items.
     */
    @POST("api/medicine/t_batch_medicine_clinic_api/take_inventory")
    Observable<BaseEntity<String>> takeBatchInventory(@Query("inventoryType") int inventoryType, @Query("batchManage") int batchManage,
                                                        @Query("calculation") int calculation,
                                                        @Body RequestBody body);

    /**
     * stock is a long that is always sent. retailPrice is a String, so the caller controls its
     * decimal format. There is no body.
     */
    @POST("api/medicine/medicine_clinic_api/take_stock")
    Observable<BaseEntity<String>> takeStock(@Query("medicineId") String medicineId, @Query("retailPrice") String retailPrice,
                                               @Query("stock") long stock);

    /**
     * 直播订单支付
     */
    @POST("api/learning/t_live_sign_api/f/create_order_pay?publicType=1")
    Observable<BaseEntity<CommonOrderPayResultBean>> createLivePayOrder(@Query("channel") String channel,
                                                                          @Query("product") String product,
                                                                          @Query("orderId") String orderId,
                                                                          @Body RequestBody body);

    /**
     * The int version is sent as a query value.
     */
    @POST("api/base/app_publish_api/getByVersion")
    Observable<BaseEntity<UpDateBean>> fetchAppUpdate(@Query("version") int version);

    /**
     * 权限处理
     */
    @POST("api/base/t_role_model_api/load_all_model")
    Observable<BaseEntity<List<PermissionsResultBean>>> listPermissionModels();

    /**
     * 权限处理
     */
    @POST("api/base/t_role_api/load_by_user?pageNum=1&pageSize=200")
    Observable<BaseEntity<List<UserRoleBean>>> loadUserRoles();

    /**
     * int id query value and no body.
     */
    @POST("api/base/t_role_api/delete?")
    Observable<BaseEntity<String>> deleteRole(@Query("id") int id);

    /**
     * 删除角色权限
     */
    @POST("api/base/t_user_role_api/delete_role")
    Observable<BaseEntity<String>> deleteUserRole(@Body RequestBody render);

    /**
     * 修改角色权限
     */
    @POST("api/base/t_role_api/save_or_update")
    Observable<BaseEntity<String>> saveRole(@Body RequestBody render);

    /**
     * Body-only update; the body parameter is named render.
     */
    @POST("api/base/t_org_api/update_setting")
    Observable<BaseEntity<String>> updateOrgSetting(@Body RequestBody render);

    /**
     * Body-only update; the body parameter is named render.
     */
    @POST("api/base/user_api/update_selective")
    Observable<BaseEntity<String>> updateSelective(@Body RequestBody render);

    /**
     * 云仓发货
     */
    @POST("api/order/t_shared_pharmacy_order_api/deliver_goods")
    Observable<BaseEntity<String>> shardPharmacy(@Body RequestBody render);

    /**
     * 查询厂商信息
     */
    @POST("api/medicine/medicine_api/get_manufacturer")
    Observable<BaseEntity<List<PlatformManufacturer>>> listMedicineManufacturers(@Body RequestBody body);

    /**
     * Paging values plus a body parameter named id that carries the full request body.
     */
    @POST("api/base/t_clinic_supplier_sale_rel_api/get_supplier_org_list")
    Observable<BaseEntity<SupplierListBean>> listSupplierOrgs(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                                @Body RequestBody id);

    /**
     * The Java parameter id is sent as supplierOrgId.
     */
    @POST("api/base/t_clinic_supplier_sale_rel_api/get_manufacturerList")
    Observable<BaseEntity<ManufacturerListEntity>> fetchManufacturerList(@Query("supplierOrgId") String id);

    @POST
    Observable<BaseEntityIM<String>> loadUrl(@Url String path);

    @GET
    Observable<BaseResultBean<String>> fetchUrl(@Url String path);

    /**
     * String id query value and no body.
     */
    @POST("api/order/t_stock_history_api/revoke_warehousing")
    Observable<BaseEntity<String>> revokeWarehousing(@Query("id") String id);

    /**
     * 商品检索列表
     *
     * @param formBody
     */
    @POST("api/shop/t_mc_store_goods_api/load_by_entity")
    Observable<BaseEntity<MedListResultBean>> loadConditionListByPage(@Query("pageNum") int currentPage,
                                                                        @Query("pageSize") int pageSize,
                                                                        @Body RequestBody formBody);

    /**
     * Same paging shape and MedListResultBean result as loadConditionListByPage, sent to the
     * activity goods path.
     */
    @POST("api/shop/t_mc_store_goods_activity_api/load_by_entity")
    Observable<BaseEntity<MedListResultBean>> pageActivityGoods(@Query("pageNum") int pageNum,
                                                                  @Query("pageSize") int pageSize,
                                                                  @Body RequestBody body);

    /**
     * 视频播放
     */
    @POST("api/learning/video_list_api/load_by_id")
    Observable<BaseEntity<VideoInfo>> loadVideoInfo(@Query("id") Long id);

    /**
     * Body-only call whose String payload is the reply.
     */
    @POST("api/learning/like_api/like")
    Observable<BaseEntity<String>> likeComment(@Body RequestBody formBody);

    /**
     * Body-only, returning a LiveOrderResultBean.
     */
    @POST("api/learning/t_live_sign_api/f/save_live_sign")
    Observable<BaseEntity<LiveOrderResultBean>> sendLiveOrderInfo(@Body RequestBody formBody);

}
