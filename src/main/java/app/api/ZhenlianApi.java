/*
 * Declares, for Retrofit, the HTTP calls of the whole client: each abstract method becomes one
 * request whose verb and path come from its annotation, whose query, form, header, path and body
 * parts come from its parameter annotations, and whose answer arrives as an RxJava Observable of
 * the declared type. The interface holds no state, so every id, token, filter body and paging
 * value is supplied per call. Most list calls share one shape: pageNum and pageSize in the query
 * plus a RequestBody carrying the filter. Several flows are split in two, a create_order call that
 * answers an order bean and a create_order_pay call that takes an order id or number. Paths
 * without a leading slash resolve under the base URL's path, while paths starting with "/" replace
 * it, so adding or removing that slash changes which server path a method reaches.
 */
package app.api;

import com.lanvilix.zhenlian.user.wallet.bean.PayInfo;
import circledemo.bean.CircleBean;
import circledemo.bean.ListCircleItem;
import com.alibaba.fastjson.JSONArray;
import com.lanvilix.zhenlian.driver.bean.CityInfo;
import com.lanvilix.zhenlian.module.alraria.bean.ActiviResultBean;
import com.lanvilix.zhenlian.module.valrenia.bean.BaseResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.AlraRiaCarResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.AlraRiaOrderListResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.AlraRiaOrderResult;
import com.lanvilix.zhenlian.module.alraria.bean.AlraRiaOrderResultBean;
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
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyStoreAptitudetails;
import com.lanvilix.zhenlian.module.login.bean.BankResultBean;
import com.lanvilix.zhenlian.module.login.bean.OemConfigBean;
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
import com.lanvilix.zhenlian.user.wallet.bean.UserBalance;
import com.lanvilix.zhenlian.user.wallet.bean.CashInfo;
import com.lanvilix.zhenlian.user.setting.bean.UserAddrInfo;
import com.lanvilix.zhenlian.user.setting.bean.UserInfo;
import com.lanvilix.zhenlian.user.setting.bean.UserTokenBean;
import com.lanvilix.zhenlian.user.setting.bean.WeixinInfo;
import com.lanvilix.zhenlian.user.taxi.bean.AdvertisementInfo;
import com.lanvilix.zhenlian.user.taxi.bean.CostInfo;
import com.lanvilix.zhenlian.user.taxi.bean.LocationInfo;
import com.lanvilix.zhenlian.user.taxi.bean.UserPositionInfo;
import com.lanvilix.zhenlian.user.wallet.bean.BalanceStream;
import com.lanvilix.zhenlian.user.wallet.bean.BankCard;
import com.lanvilix.zhenlian.user.wallet.bean.CouponInfo;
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
 * Retrofit interface behind ApiClient; each method answers the bean that ApiClient subscribes to.
 * Verb, path and parameter kinds are those of the api.ApiService entry (or of another method here)
 * with the same role and answer type. The tree gives no path for the methods named below, so theirs is
 * the method name ("/" + name): POST when a JSON body (@Body) or a form map (@FieldMap) is sent, else
 * GET for names that start with get/load/fetch/list/query/find/search/count/check/page/verify/valid
 * and POST for the rest; plain values go as @Query named after ApiClient's argument (pageNum/pageSize
 * for paging): registerClinic, submitRequestBody, submitById, saveCourse, checkCode, verifyPhone,
 * submitWithBody, createChainVersionOrder, listOrgPatients, loadDoctorAuthStatus, submitForm,
 * loadWeixinInfo, listLedgers, submitOrderId, loadTextConfig, queryByName, confirmById, removeById,
 * submitPair, getPaySign, fetchText, checkId, fetchStatus, createPaymentWithAmount, submitCode,
 * postMap, checkName, listPurchaseHome, bindCode, updateFlags, submitKey, updateByIdAndType,
 * listMedicinePage, searchPatients, submitKeyValue, deleteByIntId, postByKey, loadCount,
 * listAllMedicines, submitInteger, loadBusinessData, deleteItem, loadBusinessDataDetail, submitTriple,
 * addPatient, updateByKeyAndType, queryKey, submitText, fetchConfig, cancelByIntId, updateIntValues,
 * removeKey, confirmByIntId, submitWithOrgId, postIntId, submitValue, submitValueForOrg,
 * deleteLongRecord, postIntRecord, loginWithToken, postPair, applyCode, submitForOrg, importMedicines,
 * postLongRecord, checkPhone, registerAccount, deleteKey, updatePair, cancelKey, loadCommonBack,
 * listAllClinicMedicines, removeIntRecord, submitNamePair, postLongId, verifyKey, fetchNotice,
 * deleteLongId, submitStringId, updateOrgValues, checkStringValue, submitKeyWithType, updateOrgText,
 * loadWxQrCodeUrl, postIntValue, deleteIntId, fetchString, loadMonthlyResult, submitLongValue,
 * checkStringKey, fetchByKey, updatePatientPrescription, postRawJson, removeLongId, queryStringKey,
 * sendStringKey, postLongValue, verifyStringKey, updateStringKey, listBalanceStreams, cancelStringKey,
 * fetchValue, fetchState, submitStringKey, postStringKey, listOrderRecordMedicines, deleteStoreOrder,
 * sendChangePhoneCode, getRecordSnapshot, getAgreement.
 */
public interface ZhenlianApi {

    /**
     * Sends the release reason as the removeBindReason query parameter of a POST with no body;
     * when reason is null, Retrofit leaves the parameter out entirely rather than sending it
     * empty.
     */
    @POST("api/base/t_clinic_chain_api/applyReleaseClinic")
    Observable<String> applyReleaseClinic(@Query("removeBindReason") String reason);

    /**
     * Answers the bare list of scope entries, not the paged BusinessScopeResultBean that
     * listBusinessScopes returns; the int goes as enterpriseType, so passing 2 adds
     * enterpriseType=2 to the query.
     */
    @GET("api/shop/t_mc_store_business_scope_api/load_business_scope")
    Observable<List<BusinessScopeResultBean.ListBean>> loadBusinessScope(@Query("enterpriseType") int type);

    /**
     * Same body and answer type as prepareStoreOrder, but posts to get_generate_order_data2; the
     * two differ only in path, so the method a caller picks decides which server endpoint builds
     * the order data.
     */
    @POST("api/shop/t_mc_store_goods_order_api/get_generate_order_data2")
    Observable<AlraRiaOrderResultBean> prepareStoreOrderV2(@Body RequestBody body);

    /**
     * Reaches current_org relative to the base URL and sends its argument as phone; loadCurrentOrg
     * reaches current_org through a leading-slash path with no arguments and answers OrgInfo
     * instead of OrgResultBean.
     */
    @POST("api/base/t_org_api/current_org")
    Observable<OrgResultBean> fetchCurrentOrgByPhone(@Query("phone") String id);

    /**
     * Reads get_by_order_id on the shared pharmacy order detail API and answers one entry per
     * medicine; loadOrderMedicineGroups reads get_group_by_order_id on the same API with the same
     * orderId and answers grouped beans.
     */
    @GET("api/order/t_shared_pharmacy_order_detail_api/get_by_order_id?")
    Observable<List<RecordMedicineInfo>> listOrderMedicines(@Query("orderId") String orderId);

    /**
     * Paged list: pageNum and pageSize travel in the query while the body carries the filter, so
     * page 1 of 10 becomes pageNum=1&pageSize=10 next to the JSON body.
     */
    @POST("api/base/t_coupon_api/get_pending_list")
    Observable<CouponResultAllBean> listPendingCoupons(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody body);

    @POST("api/base/t_user_coupon_api/receive_coupon")
    Observable<String> receiveCoupon(@Query("couponId") long couponId, @Body RequestBody body);

    /**
     * Carries the express company name, code and tracking number as separate query values beside
     * the body; any of the four strings passed as null is dropped from the URL instead of being
     * sent empty.
     */
    @POST("api/order/t_prescription_order_api/deliver_goods")
    Observable<String> deliverPrescriptionOrder(@Body RequestBody body, @Query("orderId") String orderId, @Query("expressName") String expressName, @Query("expressCode") String expressCode, @Query("expressNo") String expressNo);

    /**
     * operateType selects which stored user actions the server clears; saveItems sends an int
     * under the same operateType name to cancel_collection on this API.
     */
    @POST("api/shop/t_mc_store_user_actions_api/clear_by_operate")
    Observable<String> clearUserActions(@Query("operateType") int operateType, @Body RequestBody body);

    /**
     * Form-encoded login: all seven values go as fields in the request body, not in the URL, while
     * from=app stays fixed in the path's query string; null fields are left out of the form.
     */
    @FormUrlEncoded
    @POST("api/base/app_login/f/login?from=app")
    Observable<UserTokenBean> loginWithApp(@Field("appId") String appId, @Field("username") String username, @Field("password") String password, @Field("openid") String openid, @Field("unionid") String unionid, @Field("extData") String extData, @Field("type") String type);

    /**
     * Pairs with validRefundCoupons, which posts to valid_coupon on the same supplier refund API;
     * both take only a body and answer RefundValidCouponBean, so they differ in path alone.
     */
    @POST("api/order/t_supplier_refund_order_api/valid_coupon_all")
    Observable<RefundValidCouponBean> validAllSupplierCoupons(@Body RequestBody body);

    /**
     * Wire names come from the annotations, not the Java names: the first argument is sent as
     * medicineId, the second as retailPrice and the long as stock, so callers must keep that
     * order.
     */
    @POST("api/medicine/medicine_clinic_api/take_stock")
    Observable<String> takeStock(@Query("medicineId") String number, @Query("retailPrice") String data, @Query("stock") long id);

    /**
     * Form post of the order id and an int duration; the answer type is Object, so callers get
     * whatever the response converter yields and cannot rely on a bean shape.
     */
    @FormUrlEncoded
    @POST("api/car/arriveBeginAddrForecast.do")
    Observable<Object> forecastArrival(@Field("orderId") String orderId, @Field("duration") int duration);

    /**
     * publicType=1 is fixed in the path and Retrofit appends channel, product and orderId after
     * it; the values are taken by position, so joinId goes as channel, payType as product and
     * source as orderId.
     */
    @POST("api/learning/t_live_sign_api/f/create_order_pay?publicType=1")
    Observable<CommonOrderPayResultBean> createLivePayment(@Query("channel") String joinId, @Query("product") String payType, @Query("orderId") String source, @Body RequestBody requestBody);

    /**
     * Paged counterpart of loadBusinessScope: paging in the query, filter in the body, answered as
     * a page bean instead of a bare list.
     */
    @POST("api/shop/t_mc_store_business_scope_api/load_by_entity")
    Observable<BusinessScopeResultBean> listBusinessScopes(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody requestBody);

    /**
     * Answers a single ShopRootBean.ListBean, the same element type that listProducts returns
     * inside its page, looked up by the int sent as id.
     */
    @POST("api/shop/t_product_api/load_by_id_more")
    Observable<ShopRootBean.ListBean> loadProductDetailMore(@Query("id") int shopId);

    @POST("api/shop/t_shop_user_addr_api/load_all_by_entity")
    Observable<List<OrgReceiveAddressBean>> listShopAddresses(@Body RequestBody requestBody);

    @GET("api/order/t_shared_pharmacy_order_detail_api/get_group_by_order_id?")
    Observable<List<SharmacyOrderMedicineBean>> loadOrderMedicineGroups(@Query("orderId") String orderId);

    /**
     * Takes no arguments at all, so nothing in the request itself selects whose department tree
     * comes back.
     */
    @POST("api/base/t_departmental_positions_api/load_tree")
    Observable<List<DepartmentalBean>> loadDepartmentTree();

    /**
     * The single argument is sent as the token query parameter; if it is null Retrofit drops it
     * and a bare logout POST goes out.
     */
    @POST("api/base/app_login_api/f/logout")
    Observable<String> logout(@Query("token") String path);

    /**
     * Sends the captcha in the query and the clinic details in the body; registerClinic instead
     * posts its clinic data purely as query values to /registerClinic.
     */
    @POST("api/base/t_org_api/f/register_clinic?")
    Observable<String> registerClinicWithCaptcha(@Query("captcha") String code, @Body RequestBody body);

    /**
     * Counterpart of shareRecipe and shareRecipeToClinic; all three post only the recipe id as the
     * id query parameter, with no body.
     */
    @POST("api/medicine/t_medicinal_recipe_api/unShare")
    Observable<String> unshareRecipe(@Query("id") String id);

    /**
     * Posts phone and code as query values under the f/ segment of user_api; checkVerifyCode sends
     * the same pair, with the code as captcha, to verify_code instead.
     */
    @POST("api/base/user_api/f/audit_code")
    Observable<String> verifyAuditCode(@Query("phone") String phone, @Query("captcha") String verifyCode);

    /**
     * Values are matched to query names by position, not by Java name: meetingId is sent as
     * channel, whetherUseBalance as product and payType as orderId, beside the body.
     */
    @POST("api/learning/t_meeting_sign_api/f/create_order_pay")
    Observable<MeetintOrderPayBean> createMeetingPayment(@Query("channel") String meetingId, @Query("product") String whetherUseBalance, @Query("orderId") String payType, @Body RequestBody requestBody);

    /**
     * Looks up by bar code and answers a list, which callers must be ready to find empty.
     */
    @GET("api/medicine/medicine_clinic_api/getByBarCode")
    Observable<List<ScanMedicineBean>> fetchMedicinesByBarCode(@Query("barCode") String barCode);

    @POST("api/shop/t_product_api/get_by_product_id")
    Observable<GoodsDetailBean> fetchProductDetail(@Query("productId") int id);

    @POST("api/medicine/t_ledger_info_api/load_by_entity")
    Observable<StockMedicineList> listStockLedger(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody body);

    @POST("api/order/t_shared_pharmacy_order_api/load_by_entity")
    Observable<SharmacyOrderListResultBean> listSharedPharmacyOrders(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody queries);

    @POST("api/base/t_role_model_api/load_all_model")
    Observable<List<PermissionsResultBean>> listPermissionModels();

    /**
     * activityTypeCode=app_circle_lucky is fixed in the path, so this GET can only ever fetch that
     * one activity type.
     */
    @GET("api/base/t_lucky_activity_api/luckyActivityAndPrizeFront?activityTypeCode=app_circle_lucky")
    Observable<LuckyResultBean> fetchLuckyActivity();

    /**
     * Six query values and no body; the leading slash resolves the path against the host root,
     * discarding any path segment of the base URL, unlike the relative api/ paths around it.
     */
    @POST("/registerClinic")
    Observable<String> registerClinic(@Query("clinicName") String clinicName, @Query("phone") String phone, @Query("verifyCode") String verifyCode, @Query("address") String address, @Query("outServiceStartTime") String outServiceStartTime, @Query("outServiceEndTime") String outServiceEndTime);

    /**
     * The argument named openid is sent as the appid query parameter, the only value in this POST.
     */
    @POST("api/base/t_user_wxbind_api/unbind_by_userid")
    Observable<String> unbindWechatUser(@Query("appid") String openid);

    @POST("api/base/t_identity_auth_api/save")
    Observable<String> saveIdentityAuth(@Body RequestBody items);

    /**
     * Sends the name as the username query parameter and answers ClinicTempResultBean rather than
     * a plain String.
     */
    @POST("api/base/t_clinic_chain_api/createNewClinic")
    Observable<ClinicTempResultBean> createNewClinic(@Query("username") String name);

    /**
     * Paged balance list; loadAccountBalanceCount posts a filter body to page_count on the same
     * account balance API and answers a Double.
     */
    @POST("api/base/t_account_balance_api/page")
    Observable<AccountMoneyRootBean> pageAccountBalance(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody queries);

    /**
     * Needs both an id in the query and a body; a null body makes Retrofit throw before the
     * request is sent.
     */
    @POST("api/medicine/t_institution_patient_api/load_by_id")
    Observable<RecordInfo> loadInstitutionPatient(@Query("id") String id, @Body RequestBody queries);

    @POST("api/medicine/t_inventory_record_api/load_by_entity")
    Observable<InventoryRecordResultBean> listInventoryRecords(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody requestBody);

    @POST("api/shop/t_shop_order_api/get_shop_car")
    Observable<ShopCarBean> fetchShopCar();

    /**
     * Answers the raw String rather than a bean, so the caller parses the detail rows itself.
     */
    @POST("api/order/t_prescription_order_details_api/load_all_by_entity")
    Observable<String> listPrescriptionOrderDetails(@Body RequestBody body);

    /**
     * GET paged with no body: page 2 of 20 is requested as pageNum=2&pageSize=20.
     */
    @GET("api/base/t_lucky_activity_api/luckyCurrPersonPageList")
    Observable<MyGiftResultBean> listMyGifts(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    @POST("api/medicine/medicine_clinic_api/repeat_medicine")
    Observable<List<String>> listRepeatMedicines(@Body RequestBody queries);

    /**
     * Posts only a body to base_order_api/unlock_medicine_stock; with no id argument, the body
     * alone identifies what to unlock.
     */
    @POST("api/order/base_order_api/unlock_medicine_stock")
    Observable<String> unlockMedicineStock(@Body RequestBody body);

    /**
     * The argument named id is the whole request body, not an id parameter.
     */
    @POST("api/base/t_payment_mch_api/save")
    Observable<String> savePaymentMch(@Body RequestBody id);

    /**
     * Follows the create_order_pay shape: channel, product and orderId go in the query and the
     * body is sent alongside.
     */
    @POST("api/learning/t_course_api/create_order_pay")
    Observable<CommonOrderPayResultBean> createCoursePayment(@Query("channel") String channel, @Query("product") String product, @Query("orderId") String orderId, @Body RequestBody body);

    @POST("api/base/t_account_balance_api/page_count")
    Observable<Double> loadAccountBalanceCount(@Body RequestBody queries);

    /**
     * Same endpoint, paging and answer type as listInstitutionPatientPage; a change to this path
     * has to be made in both.
     */
    @POST("api/medicine/t_institution_patient_api/get_patient_list")
    Observable<ParseRecordList> listInstitutionPatients(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody queries);

    @POST("api/medicine/t_inventory_record_detail_api/load_all_by_entity")
    Observable<List<InventoryRecordMedicineBean>> listInventoryRecordDetails(@Body RequestBody body);

    @POST("api/shop/t_product_api/load_by_entity")
    Observable<ShopRootBean> listProducts(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody requestBody);

    /**
     * The argument named pid is the whole filter body; listProcessDetails answers the same bean
     * type from t_process_medicine_detail_api.
     */
    @POST("api/medicine/t_process_medicine_api/load_all_by_entity")
    Observable<List<ProcessRecordBean>> listProcessRecords(@Body RequestBody pid);

    @POST("api/order/t_stock_history_api/revoke_warehousing")
    Observable<String> revokeWarehousing(@Query("id") String id);

    /**
     * Both id and status are primitive ints, always sent, so id 42 with status 2 gives
     * id=42&status=2; updateRecordStatus sends the same pair to update_reception_status.
     */
    @POST("api/base/t_online_inquiry_api/update_status")
    Observable<String> updateInquiryStatus(@Query("id") int id, @Query("status") int status);

    /**
     * The token and uid travel as HTTP headers named access_token and uid, not in the body or
     * query; a null header value is left out of the request.
     */
    @POST("api/user/autoLogin.do")
    Observable<UserTokenBean> autoLogin(@Header("access_token") String accessToken, @Header("uid") String uid);

    /**
     * userCouponId is a boxed Integer so it may be null, in which case Retrofit omits it and no
     * coupon is sent; orderId is a primitive int and always present.
     */
    @POST("api/order/t_clinic_chain_order_api/create_order_pay")
    Observable<OrgVersionOrderResultBean> createClinicOrderPayment(@Query("channel") String channel, @Query("product") String product, @Query("orderId") int orderId, @Query("userCouponId") Integer userCouponId, @Body RequestBody body);

    /**
     * Answers one ListBean of the shared pharmacy order list, looked up by the prescription order
     * id sent as orderId.
     */
    @GET("api/order/t_shared_pharmacy_order_api/get_by_prescription_order_id")
    Observable<SharmacyOrderListResultBean.ListBean> loadSharedOrderByPrescription(@Query("orderId") String orderId);

    /**
     * Sits under the f/ segment of t_online_user_api and takes the online user id as an int.
     */
    @POST("api/base/t_online_user_api/f/get_im_data")
    Observable<IMDataBean> fetchImData(@Query("onlineUserId") int id);

    /**
     * userId is a long here, while several other user ids in this interface are ints; an int
     * argument widens automatically.
     */
    @POST("api/base/user_api/get_patient_info")
    Observable<PatientsInfo> loadPatientInfo(@Query("userId") long userId);

    @POST("api/shop/t_shop_order_api/load_by_entity")
    Observable<OrderResultBean> listShopOrders(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody body);

    @POST("api/circle/t_read_api/load_all_by_entity")
    Observable<List<CircleMessageBean>> listReadMessages(@Body RequestBody body);

    /**
     * Deletes a role by int id in the query; submitBaseBody posts to t_user_role_api/delete_role
     * with a body instead.
     */
    @POST("api/base/t_role_api/delete?")
    Observable<String> deleteRole(@Query("id") int id);

    /**
     * money is a double turned into text by Retrofit's string conversion, which by default uses
     * Double.toString: 12.5 is sent as 12.5 but 10000000.0 as 1.0E7. The argument named orgId
     * travels as mchOrgId.
     */
    @POST("api/base/t_user_withdrawal_api/withdraw")
    Observable<String> withdrawFunds(@Body RequestBody body, @Query("money") double money, @Query("type") int type, @Query("mchOrgId") int orgId);

    /**
     * The order is identified by orderNo here, and the Java argument carrying it is named id.
     */
    @POST("api/shop/t_shop_order_api/create_order_pay")
    Observable<CommonOrderPayResultBean> createShopOrderPayment(@Query("channel") String channel, @Query("product") String product, @Query("orderNo") String id, @Body RequestBody body);

    /**
     * The argument named lock is sent as the version query parameter; getByVersion answers
     * UpDateBean for that version number.
     */
    @POST("api/base/app_publish_api/getByVersion")
    Observable<UpDateBean> fetchAppUpdate(@Query("version") int lock);

    @POST("api/base/user_api/get_patient_list")
    Observable<ParsePatientsList> listPatientsPaged(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody body);

    /**
     * Answers the postage as a raw String that the caller must parse; the order contents go in the
     * body.
     */
    @POST("api/shop/t_shop_order_api/get_shop_postage")
    Observable<String> fetchShopPostage(@Body RequestBody body);

    /**
     * Loads all stock detail rows matching the body with no paging; listStockHistoryDetails pages
     * through t_stock_detail_api/pages with the same answer rows wrapped in a page bean.
     */
    @POST("api/order/t_stock_detail_api/load_all_by_entity")
    Observable<List<RecordMedicineInfo>> loadStockHistoryDetail(@Body RequestBody body);

    /**
     * The body named operate is the whole save_or_update payload; deleteCoursePackage removes a
     * package on the same API by int id.
     */
    @POST("api/base/t_course_package_api/save_or_update")
    Observable<String> saveCoursePackage(@Body RequestBody operate);

    @POST("api/shop/t_mc_store_goods_order_api/create_order_pay")
    Observable<CommonOrderPayResultBean> createOrderPayment(@Query("channel") String channel, @Query("product") String product, @Query("orderNo") String orderNo, @Body RequestBody requestBody);

    /**
     * Posts the given body to t_read_api/delete on the circle API; no id is passed, so the body
     * alone decides what is deleted.
     */
    @POST("api/circle/t_read_api/delete")
    Observable<String> sendEmptyRequest(@Body RequestBody requestBody);

    @POST("api/base/t_org_version_api/load_all_version")
    Observable<List<OrgVersionResultBean>> listOrgVersions(@Body RequestBody body);

    @POST("api/medicine/t_institution_patient_api/save_course_prescription")
    Observable<CourseResultBean> saveCoursePrescription(@Body RequestBody queries);

    @POST("/submitRequestBody")
    Observable<String> submitRequestBody(@Body RequestBody requestBody);

    /**
     * Values map by position: versionId is sent as priceId and the boxed orgId as seatCount, which
     * is omitted when null; createChainOrderPayment posts create_order_pay on the same
     * t_org_version_order_api.
     */
    @POST("api/order/t_org_version_order_api/create_order")
    Observable<OrgVersionOrderBean> createVersionOrder(@Query("priceId") int versionId, @Query("seatCount") Integer orgId, @Body RequestBody requestBody);

    @POST("api/shop/t_mc_store_invoice_api/load_all_by_entity")
    Observable<List<InvoiceBean>> listInvoices(@Body RequestBody body);

    /**
     * The one String argument is sent as orgIds.
     */
    @GET("api/medicine/commodity_api/get_manufacturer")
    Observable<ManufacturerListEntity> listManufacturers(@Query("orgIds") String id);

    /**
     * Sends the long orgId as the id parameter of load_or_create_by_id, together with a body.
     */
    @POST("api/base/t_user_wallet_api/load_or_create_by_id")
    Observable<BalanceBean> loadBalance(@Body RequestBody requestBody, @Query("id") long orgId);

    @POST("/submitById")
    Observable<String> submitById(@Body RequestBody requestBody, @Query("id") String id);

    @POST("/saveCourse")
    Observable<String> saveCourse(@Body RequestBody requestBody);

    /**
     * Unlike most save_or_update calls here, which answer a String, this one answers an
     * InvoiceBean.
     */
    @POST("api/shop/t_mc_store_invoice_api/save_or_update")
    Observable<InvoiceBean> saveInvoice(@Body RequestBody body);

    @GET("/checkCode")
    Observable<String> checkCode(@Query("code") String code);

    /**
     * Values go by position: orgVersionId as channel, payType as product, the int orderSource as
     * orderId and the boxed orgId as userCouponId; a null last value drops userCouponId from the
     * URL.
     */
    @POST("api/order/t_org_version_order_api/create_order_pay")
    Observable<OrgVersionOrderResultBean> createChainOrderPayment(@Query("channel") String orgVersionId, @Query("product") String payType, @Query("orderId") int orderSource, @Query("userCouponId") Integer orgId, @Body RequestBody requestBody);

    @GET("/verifyPhone")
    Observable<String> verifyPhone(@Query("phone") String phone);

    /**
     * This and loadOrderPrescription both read t_review_prescription_api by institutionId; this
     * one calls getReviewPrescription and answers SignPrescriptionEntity, the other calls getLast
     * and answers OrderPrescriptionEntity.
     */
    @GET("api/medicine/t_review_prescription_api/getReviewPrescription")
    Observable<SignPrescriptionEntity> loadSignPrescription(@Query("institutionId") String id);

    /**
     * The argument named orgId is sent as authType; loadExaminerAuth queries
     * load_by_auth_type_user with the same pair of ints.
     */
    @GET("api/base/t_identity_auth_api/load_by_auth_type")
    Observable<DoctorAutBean> loadDoctorAuth(@Query("userId") int userId, @Query("authType") int orgId);

    @POST("/submitWithBody")
    Observable<String> submitWithBody(@Body RequestBody requestBody, @Query("id") String id);

    @POST("api/base/t_course_category_api/batch_save")
    Observable<String> saveCourseTypes(@Body RequestBody requestBody);

    /**
     * Sends the phone as newPhone and the code as captcha, both in the query with no body.
     */
    @POST("api/base/user_api/update_new_phone")
    Observable<String> bindPhone(@Query("newPhone") String phone, @Query("captcha") String code);

    /**
     * Saves push user info on the open platform; savePushCid posts to push_api/bind_user_device
     * with its own body.
     */
    @POST("api/openplatform/t_push_user_info_api/save_or_update")
    Observable<String> savePushInfo(@Body RequestBody requestBody);

    @POST("/createChainVersionOrder")
    Observable<OrgVersionOrderBean> createChainVersionOrder(@Query("versionId") int versionId, @Query("orgId") Integer orgId, @Body RequestBody requestBody);

    @POST("api/base/t_corss_domain_interface_api/load_all_by_entity")
    Observable<List<DomainBean>> listDomains(@Body RequestBody requestBody);

    @POST("/listOrgPatients")
    Observable<ParsePatientsList> listOrgPatients(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody requestBody);

    @POST("api/order/t_stock_detail_api/pages")
    Observable<StockHistoryDetailRootBean> listStockHistoryDetails(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody requestBody);

    @GET("/loadDoctorAuthStatus")
    Observable<DoctorAutBean> loadDoctorAuthStatus(@Query("userId") int userId, @Query("orgId") int orgId);

    @POST("/submitForm")
    Observable<String> submitForm(@Body RequestBody requestBody, @Query("first") String first, @Query("second") String second, @Query("third") String third, @Query("fourth") String fourth);

    /**
     * Saves a shop address through t_shop_user_addr_api, which listShopAddresses reads;
     * saveReceiveAddress and listReceiveAddresses use t_receive_address_api instead.
     */
    @POST("api/shop/t_shop_user_addr_api/save_or_update")
    Observable<String> saveAddress(@Body RequestBody requestBody);

    /**
     * Writes the consulting settings that loadOnlineOrgConfig reads back by orgId, both on
     * t_online_org_api.
     */
    @POST("api/base/t_online_org_api/save_or_update")
    Observable<String> saveConsultingSet(@Body RequestBody requestBody);

    @GET("/loadWeixinInfo")
    Observable<WeixinInfo> loadWeixinInfo(@Query("appId") String appId, @Query("secret") String secret, @Query("code") String code);

    /**
     * publicType is a boxed Long and couponId a String, so either may be null and is then omitted;
     * courseId and videoId are sent as given.
     */
    @POST("api/learning/t_course_api/video_pay_order")
    Observable<VideoOrderResultBean> createVideoOrder(@Query("courseId") String courseId, @Query("videoId") String videoId, @Query("couponId") String couponId, @Query("publicType") Long publicType, @Body RequestBody requestBody);

    @POST("api/base/user_api/verify_code")
    Observable<String> checkVerifyCode(@Query("phone") String phone, @Query("captcha") String code);

    /**
     * Same endpoint, paging and answer type as listPrescriptionOrders; both post to
     * get_prescription_order_list, so the body alone decides which orders are listed.
     */
    @POST("api/order/t_prescription_order_api/get_prescription_order_list")
    Observable<ReceptionRootBean> listReceptions(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody requestBody);

    @POST("api/order/t_stock_history_api/get_stock_history_list")
    Observable<StockHistoryRootBean> listStockHistory(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody body);

    @POST("/listLedgers")
    Observable<TledgerInfoRootBean> listLedgers(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody requestBody);

    @POST("/submitOrderId")
    Observable<String> submitOrderId(@Query("orderId") String orderId);

    /**
     * Answers a BaseSuccessBean rather than a raw String.
     */
    @POST("api/medicine/t_medicinal_recipe_api/save_or_update")
    Observable<BaseSuccessBean> addPrescription(@Body RequestBody requestBody);

    /**
     * first goes as userId and second as onlineStatus, so 7 and 1 give userId=7&onlineStatus=1,
     * alongside the body.
     */
    @POST("api/base/t_online_user_api/update_online_status")
    Observable<String> updateSetting(@Body RequestBody requestBody, @Query("userId") int first, @Query("onlineStatus") int second);

    @GET("/loadTextConfig")
    Observable<String> loadTextConfig();

    @GET("/queryByName")
    Observable<String> queryByName(@Query("name") String name);

    /**
     * The int named page is sent as type; loadClinicOrgData and listChainOrgData use the same
     * type-plus-body shape on clinic_report_api.
     */
    @POST("api/analysis/clinic_report_api/get_chain_clinic_management_report")
    Observable<List<ClinicFinancialBean>> listClinicFinancial(@Query("type") int page, @Body RequestBody requestBody);

    @POST("api/shop/t_deliver_api/load_all_by_entity")
    Observable<List<LogsiticsInfoBean>> listLogistics(@Body RequestBody body);

    /**
     * Mixes fixed form fields with a FieldMap: uid, payPlatType and type are written first, then
     * every map entry becomes one more field. Retrofit throws on a null map or a null key or value
     * inside it, while null plain fields are just skipped.
     */
    @FormUrlEncoded
    @POST("api/payment/getPaySign.do")
    Observable<PayInfo> createPayOrder(@Field("uid") String userId, @Field("payPlatType") int payType, @Field("type") int orderType, @FieldMap Map<String, String> map);

    /**
     * GET with no parameters; loadStoreAptitudeByOrg answers the same type for an explicit orgId
     * from load_shop_by_id.
     */
    @GET("api/shop/t_mc_store_aptitude_api/load_by_id_all")
    Observable<ReqBodyStoreAptitudetails> loadStoreAptitude();

    /**
     * Looks up one prescription order by inquiry id as an int, while loadReceptionById uses a
     * String id on load_by_id; both answer ReceptionRootBean.ListBean.
     */
    @POST("api/order/t_prescription_order_api/load_by_inquiry_id")
    Observable<ReceptionRootBean.ListBean> loadReception(@Query("inquiryId") int id);

    /**
     * Posts to base_order_api/payment; createQcOrderPayment posts to make_payment on the same API
     * and answers the same PaymentOrderResultBean.
     */
    @POST("api/order/base_order_api/payment")
    Observable<PaymentOrderResultBean> createQcPayment(@Body RequestBody requestBody);

    /**
     * The argument named meetingId is sent as the captcha query parameter, beside the body.
     */
    @POST("api/learning/t_meeting_sign_api/f/save_meeting_sign")
    Observable<MeetingOrderResultBean> signMeeting(@Query("captcha") String meetingId, @Body RequestBody requestBody);

    @POST("api/order/t_shared_pharmacy_order_api/save_or_update")
    Observable<String> changeOrderInfo(@Body RequestBody requestBody);

    @POST("/confirmById")
    Observable<String> confirmById(@Query("id") String id, @Body RequestBody requestBody);

    @POST("/removeById")
    Observable<String> removeById(@Query("id") String id);

    @POST("api/analysis/clinic_report_api/chain_org_data")
    Observable<ClinicOrgDataBean> loadClinicOrgData(@Query("type") int page, @Body RequestBody requestBody);

    @POST("/submitPair")
    Observable<String> submitPair(@Query("first") String first, @Query("second") String second);

    @POST("/getPaySign")
    Observable<PayInfo> getPaySign(@Body RequestBody requestBody);

    @POST("api/circle/t_subject_api/load_by_entity")
    Observable<SubjectBean> listSubjects(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody body);

    /**
     * The leading slash sends this to /api/... at the host root; loadOrgInfoById hits the same
     * path with a long id, and both put the id in the query.
     */
    @POST("/api/base/t_org_api/load_by_id?")
    Observable<OrgInfo> loadOrgInfo(@Query("id") String orgId);

    @POST("api/order/base_order_api/make_payment")
    Observable<PaymentOrderResultBean> createQcOrderPayment(@Body RequestBody requestBody);

    @POST("api/base/t_online_auto_reply_api/save_or_update")
    Observable<String> saveReply(@Body RequestBody requestBody);

    @GET("/fetchText")
    Observable<String> fetchText();

    @GET("/checkId")
    Observable<String> checkId(@Query("id") String id);

    @POST("api/analysis/clinic_report_api/chain_org_data_rank")
    Observable<List<ChainOrgDataResultBean>> listChainOrgData(@Query("type") int page, @Body RequestBody requestBody);

    /**
     * No arguments; updateMakeMoneyLogs writes to the related make-money user log API.
     */
    @POST("api/shop/t_make_money_user_api/clinic/get_make_money_data")
    Observable<MakeMoneyResultBean> loadMakeMoney();

    @GET("/fetchStatus")
    Observable<String> fetchStatus();

    /**
     * Root-relative path like loadOrgInfo; answers a supplier list for the filter body, while
     * listSupplierPage pages get_supplier_org_list.
     */
    @POST("/api/base/t_clinic_supplier_sale_rel_api/getSupplierList")
    Observable<List<SupplierBean>> listSuppliers(@Body RequestBody body);

    /**
     * orgId is a boxed Long taken from medicineOrgId; passing null drops it and sends only
     * institutionId. listInstitutionMedicines sends the same kind of value under the name
     * medicineOrgId.
     */
    @GET("api/medicine/t_institution_prescription_api/get_list_by_institution_id")
    Observable<List<RecordMedicineInfo>> listInstitutionPrescriptions(@Query("institutionId") String id, @Query("orgId") Long medicineOrgId);

    @POST("/createPaymentWithAmount")
    Observable<CommonOrderPayResultBean> createPaymentWithAmount(@Query("orderId") String orderId, @Query("whetherUseBalance") String whetherUseBalance, @Query("payType") String payType, @Query("source") int source, @Query("amount") double amount, @Body RequestBody requestBody);

    @POST("api/base/t_receive_address_api/save_or_update")
    Observable<String> saveReceiveAddress(@Body RequestBody body);

    /**
     * Posts the whole body to batch_update_medicine with no query values.
     */
    @POST("api/medicine/medicine_clinic_api/batch_update_medicine")
    Observable<String> updateStock(@Body RequestBody requestBody);

    @POST("/submitCode")
    Observable<String> submitCode(@Query("code") String code);

    /**
     * Three list calls answer CipherBean from t_medicinal_recipe_api: this one reads
     * load_collection_prescription_list, listCipherPrescriptionsByType adds type to
     * get_medicinal_recipe_list_by_group, and listCipherPrescriptionsByStatus sends its status int
     * as type to get_medicinal_recipe_list.
     */
    @POST("api/medicine/t_medicinal_recipe_api/load_collection_prescription_list")
    Observable<CipherBean> listCipherPrescriptions(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody requestBody);

    @POST("api/medicine/medicine_api/get_manufacturer")
    Observable<List<PlatformManufacturer>> listPlatformManufacturers(@Body RequestBody requestBody);

    @POST("api/base/t_payment_bank_api/load_by_name")
    Observable<BankResultBean> loadBank(@Query("bankName") String bankName);

    @POST("api/medicine/medicine_api/get_list")
    Observable<ParseMedicineList> listMedicines(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody queries);

    /**
     * derateMoney is a primitive double and always sent, so a zero reduction goes as 0.0;
     * userCouponId is a boxed Long and is dropped when null.
     */
    @POST("api/order/t_prescription_order_api/payment")
    Observable<PaymentOrderResultBean> createReceivables(@Query("orderId") String orderId, @Query("barCode") String barCode, @Query("derateMoney") double derateMoney, @Query("orderType") String orderType, @Query("payType") int payType, @Query("userCouponId") Long userCouponId, @Body RequestBody requestBody);

    @POST("/postMap")
    Observable<String> postMap(@Query("id") String id, @Body RequestBody requestBody);

    /**
     * The argument named supplierId is sent as the scale query parameter, next to the body.
     */
    @POST("api/medicine/medicine_clinic_api/update_price")
    Observable<String> updatePrice(@Query("scale") String supplierId, @Body RequestBody requestBody);

    @GET("/checkName")
    Observable<String> checkName(@Query("name") String name);

    @POST("api/medicine/t_medicinal_recipe_api/get_medicinal_recipe_list_by_group")
    Observable<CipherBean> listCipherPrescriptionsByType(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("type") int type, @Body RequestBody requestBody);

    @GET("/listPurchaseHome")
    Observable<List<PurchaseHomeBean>> listPurchaseHome(@Query("orgId") String orgId);

    @POST("/bindCode")
    Observable<String> bindCode(@Query("code") String code);

    @POST("api/medicine/commodity_price_api/one")
    Observable<MedicineInfo> loadSupplierMedicinePrice(@Body RequestBody requestBody);

    /**
     * Values map by position: patientId travels as typeName, prescriptionId as pid and the boxed
     * consultId as orgId, which is omitted when null.
     */
    @POST("api/medicine/t_medicinal_recipe_api/load_prescription_not_org_medicine_id_list")
    Observable<List<ValidStateMedicineInfo>> listValidStateMedicines(@Query("typeName") String patientId, @Query("pid") String prescriptionId, @Query("orgId") Long consultId);

    @POST("api/base/t_org_api/update_setting")
    Observable<String> updateOrg(@Body RequestBody requestBody);

    @POST("api/openplatform/push_api/bind_user_device")
    Observable<String> savePushCid(@Body RequestBody requestBody);

    @POST("/updateFlags")
    Observable<String> updateFlags(@Query("first") int first, @Query("second") int second);

    /**
     * Posts the int named id as operateType to cancel_collection; setCollection posts to
     * collection on the same user actions API with only a body.
     */
    @POST("api/shop/t_mc_store_user_actions_api/cancel_collection")
    Observable<String> saveItems(@Query("operateType") int id, @Body RequestBody requestBody);

    @POST("/submitKey")
    Observable<String> submitKey(@Query("key") String key);

    @POST("api/medicine/t_medicinal_recipe_api/get_medicinal_recipe_list")
    Observable<CipherBean> listCipherPrescriptionsByStatus(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("type") int status, @Body RequestBody requestBody);

    @POST("api/medicine/t_medicinal_recipe_api/get_clinic_supplier_org")
    Observable<List<PlatformManufacturerInfo>> listPlatformManufacturerInfos(@Body RequestBody requestBody);

    /**
     * Paged OEM manufacturer list answering PurchaseHomeRootBean; listPurchaseHome is a separate
     * GET answering a plain list by orgId.
     */
    @POST("api/base/t_oem_manufacturer_set_api/getList")
    Observable<PurchaseHomeRootBean> loadPurchaseHome(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody requestBody);

    @POST("api/base/t_clinic_supplier_sale_rel_api/get_supplier_org_list")
    Observable<SupplierListBean> listSupplierPage(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody requestBody);

    /**
     * Paging is fixed in the path at pageNum=1 and pageSize=200, so this call always asks for the
     * first 200 roles even though the answer is a plain list.
     */
    @POST("api/base/t_role_api/load_by_user?pageNum=1&pageSize=200")
    Observable<List<UserRoleBean>> listUserRoles();

    /**
     * The int named type is sent as id and amount as payMoney; both are primitives, so neither can
     * be left out.
     */
    @POST("api/order/t_org_version_order_api/payment")
    Observable<String> submitAmount(@Query("id") int type, @Query("payMoney") double amount, @Body RequestBody requestBody);

    /**
     * Posts a body to warehousing; saveStockInDraft posts to save_stock_order on the same API, and
     * revokeWarehousing lives on t_stock_history_api.
     */
    @POST("api/medicine/medicine_clinic_api/warehousing")
    Observable<String> saveStockIn(@Body RequestBody requestBody);

    @POST("api/base/t_role_api/save_or_update")
    Observable<String> updateRolePermissions(@Body RequestBody requestBody);

    @POST("api/shop/t_mc_store_comment_api/del_comment")
    Observable<String> deleteComments(@Body RequestBody requestBody);

    @POST("/updateByIdAndType")
    Observable<String> updateByIdAndType(@Query("id") String id, @Query("type") int type);

    /**
     * POST with no parameters to the sys city list; answers CityInfo entries.
     */
    @POST("api/sys/getCityList.do")
    Observable<List<CityInfo>> listCities();

    /**
     * Paged list from the user actions API; listMedShops reads load_shop_by_entity on the same
     * API.
     */
    @POST("api/shop/t_mc_store_user_actions_api/load_by_entity")
    Observable<MedListResultBean> listActionMedicines(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody requestBody);

    @POST("/listMedicinePage")
    Observable<ParseMedicineList> listMedicinePage(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody requestBody);

    @GET("/searchPatients")
    Observable<List<PatientsInfo>> searchPatients(@Query("keyword") String keyword);

    /**
     * Identical request to loadOrgVersion: both GET load_by_version with the int as version and
     * answer OrgVersionResultBean.
     */
    @GET("api/base/t_org_version_api/load_by_version")
    Observable<OrgVersionResultBean> fetchOrgVersion(@Query("version") int versionId);

    @POST("api/base/t_org_api/f/perfect_clinic_info")
    Observable<String> savePrefectInfo(@Body RequestBody requestBody);

    /**
     * Writes the store aptitude that loadStoreAptitude reads; updateStoreAptitude posts to a
     * different API, t_mc_store_shop_auth_item_api.
     */
    @POST("api/shop/t_mc_store_aptitude_api/save_or_update")
    Observable<String> saveStoreAptitude(@Body RequestBody body);

    @POST("/submitKeyValue")
    Observable<String> submitKeyValue(@Query("key") String key, @Query("value") String value);

    @POST("/deleteByIntId")
    Observable<String> deleteByIntId(@Query("id") int id);

    @POST("/postByKey")
    Observable<String> postByKey(@Query("key") String key, @Body RequestBody requestBody);

    @GET("/loadCount")
    Observable<Integer> loadCount(@Query("key") String key);

    @POST("api/shop/t_mc_store_user_actions_api/load_shop_by_entity")
    Observable<MedShopResultBean> listMedShops(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody requestBody);

    @POST("/listAllMedicines")
    Observable<ParseMedicineList> listAllMedicines(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody requestBody);

    /**
     * Answers a JSONArray rather than a bean, so callers read entries by index; the long id is
     * sent as orgId.
     */
    @POST("api/base/t_tags_api/load_tag_name_list_by_org_id")
    Observable<JSONArray> loadJsonArray(@Query("orgId") long id);

    @POST("api/circle/t_article_api/load_by_entity")
    Observable<CircleBean> listCircles(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody requestBody);

    @POST("api/shop/t_mc_store_shop_auth_item_api/save_or_update_by_aptitude")
    Observable<String> updateStoreAptitude(@Body RequestBody requestBody);

    /**
     * update_selective takes the user fields in the body; saveAdminUserInfo writes through
     * admin_save_or_update_user_info and answers DoctorInfo.
     */
    @POST("api/base/user_api/update_selective")
    Observable<String> updateUser(@Body RequestBody requestBody);

    @POST("/submitInteger")
    Observable<String> submitInteger(@Query("value") Integer value);

    @GET("/loadBusinessData")
    Observable<BusinessDataBean> loadBusinessData(@Query("orgId") long orgId, @Query("startTime") String startTime, @Query("endTime") String endTime, @Query("type") Integer type);

    @POST("api/shop/t_mc_store_activity_api/load_by_entity")
    Observable<ActiviResultBean> listActivities(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody requestBody);

    /**
     * Same answer type as loadInstitutionPatient, but looked up by inquiryId instead of id.
     */
    @POST("api/medicine/t_institution_patient_api/load_by_inquiry_id")
    Observable<RecordInfo> loadRecordInfo(@Query("inquiryId") String id, @Body RequestBody requestBody);

    @POST("api/shop/t_tequipmentDetail_detail_api/load_by_entity")
    Observable<BtMacRootBean> listMacs(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody requestBody);

    @POST("api/circle/t_article_api/load_by_id")
    Observable<ListCircleItem> loadCircleItem(@Query("id") String id);

    /**
     * Form fields map by position: first is distance, second duration, third carType and key
     * cityCode; the three ints are always present in the form.
     */
    @FormUrlEncoded
    @POST("api/car/preCharge.do")
    Observable<List<CostInfo>> listCostInfos(@Field("distance") int first, @Field("duration") int second, @Field("carType") int third, @Field("cityCode") String key);

    /**
     * The argument named id is sent as tagName; saveTags instead sends a userId and lets the body
     * carry the tags.
     */
    @POST("api/base/t_tags_api/set_user_list_by_tags")
    Observable<String> saveTag(@Query("tagName") String id, @Body RequestBody requestBody);

    /**
     * Reads an Integer from t_lucky_activity_api/userSignInContinuousCountForShow with no
     * parameters.
     */
    @GET("api/base/t_lucky_activity_api/userSignInContinuousCountForShow")
    Observable<Integer> loadUnreadCount();

    @POST("/deleteItem")
    Observable<String> deleteItem(@Query("id") int id);

    @GET("/loadBusinessDataDetail")
    Observable<BusinessDataBean> loadBusinessDataDetail(@Query("orgId") long orgId, @Query("startTime") String startTime, @Query("endTime") String endTime, @Query("type") Integer type);

    @POST("api/shop/t_mc_store_goods_activity_api/load_by_entity")
    Observable<MedListResultBean> listActivityMedicines(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody requestBody);

    /**
     * The int named page is sent as patientUserId; the answer is a single RecordInfo, not a page.
     */
    @POST("api/medicine/t_institution_patient_api/get_prescription_by_patient")
    Observable<RecordInfo> loadRecordPage(@Query("patientUserId") int page, @Body RequestBody requestBody);

    @POST("api/base/t_receive_address_api/load_by_use_list")
    Observable<List<ReceiveAddressBean>> listReceiveAddresses(@Body RequestBody requestBody);

    /**
     * Root-relative path to t_purchase_order_api/purchase_order; loadOrder, listDraftOrders and
     * deleteDraftOrder also reach that API with a leading slash, while listPurchaseOrders and
     * getLogistics reach it relative to the base URL.
     */
    @POST("/api/order/t_purchase_order_api/purchase_order")
    Observable<BaseSuccessBean> submitBuyList(@Body RequestBody requestBody);

    @POST("api/base/t_tags_api/set_user_tags")
    Observable<String> saveTags(@Query("userId") int id, @Body RequestBody requestBody);

    /**
     * GET whose whole address is the url argument: a relative url resolves against the base URL,
     * an absolute one replaces it, and a null url makes Retrofit throw.
     */
    @GET
    Observable<BaseResultBean<String>> fetchByUrl(@Url String url);

    @POST("/submitTriple")
    Observable<String> submitTriple(@Query("first") String first, @Query("second") String second, @Query("third") String third);

    @POST("/addPatient")
    Observable<String> addPatient(@Body RequestBody requestBody);

    /**
     * The boxed Integer named type is sent as userId and left out when null; orgId and the two
     * time strings are always sent.
     */
    @POST("api/base/statistics_api/clinic_finance_data")
    Observable<FinanceDataBean> loadFinanceData(@Query("orgId") long orgId, @Query("startTime") String startTime, @Query("endTime") String endTime, @Query("userId") Integer type);

    /**
     * goodsId comes before the paging values here, unlike the other paged calls, so call sites
     * must follow this signature's order.
     */
    @POST("api/shop/t_mc_store_comment_api/load_by_goods_id")
    Observable<MedGoodsCommentResultBean> listGoodsComments(@Query("goodsId") long id, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody body);

    @GET("api/medicine/t_review_prescription_api/getLast")
    Observable<OrderPrescriptionEntity> loadOrderPrescription(@Query("institutionId") String id);

    /**
     * Same GET and query as getByTypeCode; this one answers parsed TypeInfo entries, the other the
     * raw String.
     */
    @GET("api/base/t_dict_option_api/load_by_type_code")
    Observable<List<TypeInfo>> listTypes(@Query("typeCode") String type);

    @POST("api/order/t_prescription_order_details_api/load_group_by_entity")
    Observable<List<SharmacyOrderMedicineBean>> listSharedOrderMedicines(@Body RequestBody requestBody);

    /**
     * Posts to t_user_bank_api/save_or_update; loadWechatBindStatus reads and unbindWechat deletes
     * on the same API.
     */
    @POST("api/base/t_user_bank_api/save_or_update")
    Observable<String> bindWechat(@Body RequestBody requestBody);

    /**
     * Posts the body to a caller-supplied address; postUrlRaw does the same but answers
     * BaseResultBean of String.
     */
    @POST
    Observable<String> postToUrl(@Url String url, @Body RequestBody requestBody);

    @POST
    Observable<BaseResultBean<String>> postUrlRaw(@Url String url, @Body RequestBody requestBody);

    @POST("/updateByKeyAndType")
    Observable<String> updateByKeyAndType(@Query("key") String key, @Query("type") int type);

    @GET("/queryKey")
    Observable<String> queryKey(@Query("key") String key);

    @POST("api/medicine/medicine_clinic_api/page")
    Observable<ParseMedicineList> listClinicMedicines(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody body);

    @POST("api/shop/t_mc_store_goods_api/load_by_entity")
    Observable<MedListResultBean> listStoreMedicines(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody requestBody);

    @POST("api/medicine/t_review_prescription_api/load_by_entity")
    Observable<OrderPrescriptionCheckingEntity> listPrescriptionChecks(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody requestBody);

    @POST("/submitText")
    Observable<String> submitText(@Query("text") String text);

    /**
     * The boxed Integer named type is sent as issueId and omitted when null; orgId is always sent.
     */
    @POST("api/circle/t_online_issue_org_api/f/load_issue_org")
    Observable<List<OnlineInquiryIssueBean>> listInquiryIssues(@Query("orgId") long orgId, @Query("issueId") Integer type);

    /**
     * GET with paging only and no filter body; searchRetailShops posts to queryChildPageList with
     * a body for a filtered search.
     */
    @GET("api/base/t_clinic_chain_api/queryApplyReleasePageList")
    Observable<RetailShopResultBean> listRetailShops(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * The int named type is sent as isSave to save_zero_purchase_order, answering
     * AlraRiaOrderResult; createOrderBean posts to submit_zero_purchase_order instead.
     */
    @POST("api/shop/t_mc_store_goods_order_api/save_zero_purchase_order")
    Observable<AlraRiaOrderResult> submitStoreOrder(@Body RequestBody requestBody, @Query("isSave") int type);

    /**
     * The long named orderId is sent as goodsId to valid_purchase_goods.
     */
    @POST("api/shop/t_mc_store_goods_api/valid_purchase_goods")
    Observable<BaseSuccessBean> confirmOrder(@Query("goodsId") long orderId, @Body RequestBody requestBody);

    /**
     * Same endpoint and query names as stopOrStartClinic; this one takes a primitive long orgId,
     * always sent, while stopOrStartClinic's boxed Long is dropped when null.
     */
    @POST("api/base/t_clinic_chain_api/stopOrStartClinic")
    Observable<String> updateOrgStatus(@Query("orgId") long orgId, @Query("type") int status, @Body RequestBody requestBody);

    @GET("/fetchConfig")
    Observable<String> fetchConfig();

    @POST("api/base/t_org_api/get_manufacturer_list")
    Observable<List<PlatformManufacturerInfo>> listManufacturerInfos(@Body RequestBody requestBody);

    /**
     * The boxed Integer named orgId is sent as excludZeroActivity and dropped when null; id is the
     * long goods id.
     */
    @POST("api/shop/t_mc_store_goods_api/get_by_id")
    Observable<MedGoodsInfo> loadGoodsInfo(@Query("id") long goodsId, @Query("excludZeroActivity") Integer orgId);

    @POST("/cancelByIntId")
    Observable<String> cancelByIntId(@Query("id") int id);

    @POST("api/circle/t_online_issue_user_api/f/load_issue_patient")
    Observable<OnlineInquiryIssueDetailBean> loadInquiryIssueDetail(@Body RequestBody requestBody);

    @GET("api/base/t_clinic_chain_api/queryChildAreaList")
    Observable<List<RetailShopAreaResultBean>> listRetailShopAreas();

    /**
     * Seven values in a fixed order: typeId goes as userId, sort as type and type as showEntrance;
     * the boxed Long typeId is omitted when null, as are null strings.
     */
    @POST("api/learning/t_course_api/f/search")
    Observable<VideoSearchResultBean> searchVideos(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("userId") Long typeId, @Query("keyword") String keyword, @Query("type") String sort, @Query("showEntrance") String type, @Body RequestBody requestBody);

    @POST("/updateIntValues")
    Observable<String> updateIntValues(@Query("first") int first, @Query("second") int second);

    @POST("/removeKey")
    Observable<String> removeKey(@Query("key") String key);

    /**
     * Form post of uid and an int type; saveUserAddress writes to setCommonAddr.do with the uid
     * plus a field map.
     */
    @FormUrlEncoded
    @POST("api/user/getCommonAddr.do")
    Observable<List<UserAddrInfo>> listUserAddresses(@Field("uid") String uid, @Field("type") int type);

    @POST("/confirmByIntId")
    Observable<String> confirmByIntId(@Query("id") int id);

    @POST("api/shop/t_mc_store_shop_api/load_by_id")
    Observable<MedShopInfo> loadMedShop(@Query("id") long shopId, @Body RequestBody requestBody);

    /**
     * No arguments; queryParentBindClinic and queryParentClinic read the parent side of the same
     * clinic chain API.
     */
    @GET("api/base/t_clinic_chain_api/queryChildByOrgId")
    Observable<RetailShopResultBean.ListBean> loadRetailShop();

    @POST("api/order/t_supplier_refund_order_api/send_back")
    Observable<String> submitRefundBack(@Body RequestBody requestBody);

    @POST("/submitWithOrgId")
    Observable<String> submitWithOrgId(@Query("key") String key, @Query("orgId") Long orgId);

    @POST("api/order/t_process_medicine_detail_api/load_all_by_entity")
    Observable<List<ProcessRecordBean>> listProcessDetails(@Body RequestBody body);

    /**
     * Form-encoded: first is phone, second password, second2 confirm and third captcha, all in the
     * body; confirmTripleValues sends phone, password, confirm and code as query values to
     * activateBindClinic.
     */
    @FormUrlEncoded
    @POST("api/base/user_api/f/forget_password")
    Observable<BaseSuccessBean> confirmTriple(@Field("phone") String first, @Field("password") String second, @Field("confirm") String second2, @Field("captcha") String third);

    @POST("/postIntId")
    Observable<String> postIntId(@Query("id") int id, @Body RequestBody requestBody);

    /**
     * Shares get_maximum_user_coupons with loadMaxCouponsBySupplier; this one sends no body, takes
     * supplierOrgId as a String and answers CouponInfoEntity, the other posts a body with a long
     * supplier id and answers CouponsMaxBean.
     */
    @POST("api/base/t_user_coupon_api/get_maximum_user_coupons")
    Observable<CouponInfoEntity> loadCouponInfo(@Query("orderAmount") double price, @Query("orderType") int orderType, @Query("supplierOrgId") String supplierOrgId);

    /**
     * Paged cart list; changeAlraRiaCarCount and deleteAlraRiaCar change items of the same cart
     * API, and addShopCarItem adds them.
     */
    @POST("api/shop/t_mc_store_goods_car_item_api/get_my_car")
    Observable<AlraRiaCarResultBean> loadAlraRiaCar(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody requestBody);

    @POST("api/order/t_prescription_order_api/get_prescription_order_list")
    Observable<ReceptionRootBean> listPrescriptionOrders(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody requestBody);

    /**
     * Plain GET with no arguments; signIn posts a body to sign_in and answers the same UserInfo
     * type.
     */
    @GET("api/base/user_api/info")
    Observable<UserInfo> getUserInfo();

    @GET("api/shop/t_mc_store_shop_api/load_shop_by_id")
    Observable<ReqBodyStoreAptitudetails> loadStoreAptitudeByOrg(@Query("orgId") long orgId);

    @POST("api/base/t_clinic_chain_api/queryChildPageList")
    Observable<RetailShopResultBean> searchRetailShops(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody requestBody);

    @POST("/submitValue")
    Observable<String> submitValue(@Query("value") String value);

    @POST("/submitValueForOrg")
    Observable<String> submitValueForOrg(@Query("value") String value, @Query("orgId") Long orgId);

    /**
     * Posts the int id to t_online_inquiry_api/end_inquiry.
     */
    @POST("api/base/t_online_inquiry_api/end_inquiry")
    Observable<String> deleteIntRecord(@Query("id") int id);

    @POST("/deleteLongRecord")
    Observable<String> deleteLongRecord(@Query("id") long id);

    @POST("/postIntRecord")
    Observable<String> postIntRecord(@Query("id") int id, @Body RequestBody requestBody);

    @FormUrlEncoded
    @POST("api/user/getCouponList.do")
    Observable<List<CouponInfo>> listCouponInfos(@Field("uid") String uid);

    @POST("api/shop/t_mc_store_comment_api/load_user_comment")
    Observable<MedGoodsUserCommentResultBean> listUserComments(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody body);

    @POST("api/order/t_postage_api/load_all_by_entity")
    Observable<List<PostFreightEntity>> listPostFreights(@Body RequestBody requestBody);

    @POST("/loginWithToken")
    Observable<UserTokenBean> loginWithToken(@Query("token") String token);

    /**
     * Looks up one order by number, answering the element type of listStoreOrders' page; the
     * argument is named orderId but travels as orderNo.
     */
    @POST("api/shop/t_mc_store_goods_order_api/load_by_order_no")
    Observable<AlraRiaOrderListResultBean.ListBean> loadStoreOrder(@Query("orderNo") String orderId, @Body RequestBody requestBody);

    @POST("api/learning/collect_api/list?")
    Observable<CollectVideoList> listCollectedVideos(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody body);

    @POST("/postPair")
    Observable<String> postPair(@Query("first") String first, @Query("second") String second, @Body RequestBody requestBody);

    @POST("/applyCode")
    Observable<String> applyCode(@Query("code") String code);

    @POST("/submitForOrg")
    Observable<String> submitForOrg(@Query("value") String value, @Query("orgId") Long orgId);

    @POST("/importMedicines")
    Observable<ImputMedicineResultBean> importMedicines(@Query("supplierId") String supplierId, @Body RequestBody requestBody);

    @POST("/postLongRecord")
    Observable<String> postLongRecord(@Query("id") long id, @Body RequestBody requestBody);

    @GET("/checkPhone")
    Observable<String> checkPhone(@Query("phone") String phone);

    /**
     * A fourth CipherBean list on the recipe API, reading get_list with paging and body only.
     */
    @POST("api/medicine/t_medicinal_recipe_api/get_list")
    Observable<CipherBean> listSupplierCipherPrescriptions(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody requestBody);

    /**
     * Values map by position: patientId goes as prescriptionId, the boxed consultId as
     * supplierOrgId and prescriptionId as priceSystemId; a null consultId drops supplierOrgId.
     */
    @POST("api/medicine/commodity_price_api/get_purchase_commodity")
    Observable<List<RecordMedicineInfo>> listPrescriptionMedicines(@Query("prescriptionId") String patientId, @Query("supplierOrgId") Long consultId, @Query("priceSystemId") String prescriptionId);

    @POST("api/base/t_org_api/get_user_org_list?")
    Observable<List<OrgInfo>> listUserOrgs(@Body RequestBody body);

    @POST("api/shop/t_mc_store_goods_order_api/load_by_entity")
    Observable<AlraRiaOrderListResultBean> listStoreOrders(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody body);

    /**
     * Same comment_api/list path as listComments; listComments adds topicId and answers
     * CommentBean, this one answers CollectCommentList.
     */
    @POST("api/learning/comment_api/list?")
    Observable<CollectCommentList> listCollectedComments(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody body);

    @POST("/registerAccount")
    Observable<String> registerAccount(@Query("first") String first, @Query("second") String second, @Query("third") String third, @Query("fourth") String fourth, @Query("fifth") String fifth, @Query("sixth") String sixth);

    @POST("api/base/t_clinic_chain_api/activateBindClinic")
    Observable<String> confirmTripleValues(@Query("phone") String first, @Query("password") String second, @Query("confirm") String second2, @Query("code") String third);

    @POST("api/shop/t_mc_store_goods_order_api/check_goods")
    Observable<CheckAlraRiaPurchaseGoodsBean> checkPurchaseGoods(@Body RequestBody body);

    /**
     * Posts the body to t_user_role_api/delete_role.
     */
    @POST("api/base/t_user_role_api/delete_role")
    Observable<String> submitBaseBody(@Body RequestBody requestBody);

    @POST("api/base/t_course_category_api/load_all_by_entity")
    Observable<List<CourseCategoryBean>> listCourseCategories(@Body RequestBody body);

    @POST("api/medicine/medicine_clinic_api/get_by_medicine_id")
    Observable<MedicineInfo> loadMedicine(@Query("medicineId") String medicineId);

    /**
     * Root-relative load_by_id on the purchase order API; the id goes in the query and a body is
     * also required.
     */
    @POST("/api/order/t_purchase_order_api/load_by_id")
    Observable<OrderBean> loadOrder(@Query("id") String orderId, @Body RequestBody requestBody);

    @FormUrlEncoded
    @POST("api/user/getUserPosition.do")
    Observable<LocationInfo> loadLocation(@Field("uid") String uid);

    /**
     * The int named orgId is sent as useType.
     */
    @POST("api/base/t_clinic_medicine_type_rel_api/load_medicine_type")
    Observable<List<OrgMedicineTypeBean>> listOrgMedicineTypes(@Query("useType") int orgId, @Body RequestBody requestBody);

    @POST("api/learning/comment_api/list?")
    Observable<CommentBean> listComments(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("topicId") String topicId, @Body RequestBody body);

    @POST("/deleteKey")
    Observable<String> deleteKey(@Query("key") String key);

    @POST("/updatePair")
    Observable<String> updatePair(@Query("first") String first, @Query("second") String second);

    @POST("/cancelKey")
    Observable<String> cancelKey(@Query("key") String key);

    @POST("api/medicine/t_medicine_taboo_rel_api/check_medicine_taboo")
    Observable<Valid19VResultBean> validatePrescriptions(@Body RequestBody requestBody);

    @GET("/loadCommonBack")
    Observable<CommonBackInfo> loadCommonBack(@Query("id") String id);

    @POST("/listAllClinicMedicines")
    Observable<ParseMedicineList> listAllClinicMedicines(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody requestBody);

    @POST("api/medicine/commodity_api/get_list_and_clinic_stock")
    Observable<ParseMedicineList> listStockMedicines(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody requestBody);

    /**
     * The String named recordId is sent as pid, the only parameter.
     */
    @POST("api/medicine/t_institution_prescription_detail_api/get_prescription_detail_list")
    Observable<List<RecordMedicineInfo>> listRecordMedicines(@Query("pid") String recordId);

    @POST("api/base/t_payment_account_api/get_validate_code")
    Observable<String> getAuthCode(@Body RequestBody requestBody);

    @POST("api/base/t_member_grade_api/load_all_by_entity")
    Observable<List<MemberInfo>> listMemberInfos(@Body RequestBody requestBody);

    @GET("api/base/t_lucky_activity_api/queryDeliveryInfo")
    Observable<DeliveryBean> loadDelivery();

    /**
     * Answers ParseStep1, while savePrescription and savePatientPrescription on the same API
     * answer OpenPerscriptionResultBean.
     */
    @POST("api/medicine/t_institution_patient_api/diagnosis")
    Observable<ParseStep1> saveDiagnosis(@Body RequestBody requestBody);

    @POST("/removeIntRecord")
    Observable<String> removeIntRecord(@Query("id") int id);

    @POST("/submitNamePair")
    Observable<String> submitNamePair(@Query("first") String first, @Query("second") String second);

    @POST("/postLongId")
    Observable<String> postLongId(@Query("id") long id, @Body RequestBody requestBody);

    @POST("api/base/t_course_package_detail_api/load_all_by_entity")
    Observable<List<CoursePackageDetailBean>> listCoursePackageDetails(@Body RequestBody body);

    @POST("api/order/t_purchase_order_api/get_purchase_order_list")
    Observable<OrderRootBean> listPurchaseOrders(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody body);

    @GET("/verifyKey")
    Observable<String> verifyKey(@Query("key") String key);

    /**
     * Reads t_member_price_api; listMemberInfos reads t_member_grade_api with the same body-only
     * shape.
     */
    @POST("api/order/t_member_price_api/load_all_by_entity")
    Observable<List<MemberBean>> listMembers(@Body RequestBody requestBody);

    /**
     * Identical to listCourseVideos: same get_package path, paging and VideoResultBean answer.
     */
    @POST("api/learning/t_course_api/get_package")
    Observable<VideoResultBean> listPackageCourseVideos(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody body);

    @POST("api/medicine/medicine_clinic_api/save_stock_order")
    Observable<String> saveStockInDraft(@Body RequestBody requestBody);

    @GET("/fetchNotice")
    Observable<String> fetchNotice();

    /**
     * Delivery of a shared pharmacy order takes only a body, while deliverPrescriptionOrder passes
     * the express details as query values.
     */
    @POST("api/order/t_shared_pharmacy_order_api/deliver_goods")
    Observable<String> deliverGoods(@Body RequestBody requestBody);

    @POST("api/base/t_course_package_api/load_by_entity")
    Observable<CoursePackageResultBean> listCoursePackages(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody body);

    /**
     * keyword is sent as keyWord, with a capital W, and type as typeName; a null type is left out.
     */
    @GET("api/medicine/medicine_clinic_api/get_medicine_list_by_name")
    Observable<SearchResultBean> search(@Query("keyWord") String keyword, @Query("typeName") String type);

    /**
     * Answers a Double from purchase_page_count, the count call beside pagePurchaseBalance.
     */
    @POST("api/base/t_account_balance_api/purchase_page_count")
    Observable<Double> loadPurchaseBalanceCount(@Body RequestBody requestBody);

    /**
     * The course id fills the {id} path segment and is URL-encoded by Retrofit; a null id makes
     * Retrofit throw, since path values must not be null.
     */
    @GET("api/learning/t_course_api/{id}")
    Observable<VideoCourseInfo> loadVideoCourse(@Path("id") String courseId);

    /**
     * Answers the nested DetailDataBean level of NJDetailBean, while listUrinalysisResults answers
     * its DataBean level; insertUrinalysisResult writes results.
     */
    @POST("api/base/t_urinalysis_detail_api/load_all_by_entity")
    Observable<List<NJDetailBean.DataBean.DetailDataBean>> listUrinalysisDetails(@Body RequestBody body);

    @POST("/deleteLongId")
    Observable<String> deleteLongId(@Query("id") long id);

    @POST("/submitStringId")
    Observable<String> submitStringId(@Query("id") String id);

    @POST("api/circle/t_comment_api/comment")
    Observable<String> addCircleComment(@Body RequestBody body);

    /**
     * Sends key as orderNo to check_spike_status and answers an Integer.
     */
    @POST("api/shop/t_mc_store_goods_order_api/check_spike_status")
    Observable<Integer> loadIntegerValue(@Query("orderNo") String key, @Body RequestBody requestBody);

    @POST("/updateOrgValues")
    Observable<String> updateOrgValues(@Body RequestBody requestBody, @Query("orgId") long orgId, @Query("first") String first, @Query("second") String second);

    @POST("api/medicine/t_institution_prescription_detail_api/get_course_prescription_detail_list")
    Observable<CourseRecordResultBean> listCourseRecords(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody requestBody);

    /**
     * The fully qualified return type keeps this MemberInfo apart from the module.my MemberInfo
     * imported above; the String named orgId is sent as the uid form field.
     */
    @FormUrlEncoded
    @POST("api/user/myMemberList.do")
    Observable<List<com.lanvilix.zhenlian.user.setting.bean.MemberInfo>> listSettingMembers(@Field("uid") String orgId);

    @POST("api/base/t_account_balance_api/purchase_page")
    Observable<AccountMoneyPurchaseRootBean> pagePurchaseBalance(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody requestBody);

    /**
     * videoId is a boxed Long; a null value drops id from the query.
     */
    @POST("api/learning/video_list_api/load_by_id")
    Observable<VideoInfo> loadVideo(@Query("id") Long videoId);

    @POST("api/base/t_urinalysis_result_api/load_all_by_entity")
    Observable<List<NJDetailBean.DataBean>> listUrinalysisResults(@Body RequestBody body);

    @POST("api/learning/t_live_api/load_by_id_more")
    Observable<LiveInfo> loadLive(@Query("id") String liveId, @Body RequestBody requestBody);

    @GET("/checkStringValue")
    Observable<String> checkStringValue(@Query("value") String value);

    @POST("api/base/t_org_api/addClinicSupplier")
    Observable<String> addSupplier(@Body RequestBody requestBody);

    @POST("api/order/t_stock_history_api/load_by_id?")
    Observable<RukuResultBean> loadStockIn(@Query("id") String id);

    /**
     * The argument named detailId is sent as prescriptionId, beside the body.
     */
    @POST("api/medicine/t_course_record_api/load_all_by_prescription_id")
    Observable<List<CourseCheckedRecordResultBean>> listCourseCheckedRecords(@Query("prescriptionId") String detailId, @Body RequestBody requestBody);

    /**
     * The long named orgId is sent as memberPriceId and the boxed memberId as userCouponId,
     * dropped when null.
     */
    @GET("api/order/t_member_order_api/get_member_order")
    Observable<MemberOrderBean> loadMemberOrder(@Query("memberPriceId") long orgId, @Query("userCouponId") Long memberId);

    /**
     * Reads get_purchase_express_list; listExpressNetsByFilter reads get_express_list on the same
     * freight template API with the same answer type.
     */
    @POST("api/order/t_freight_template_api/get_purchase_express_list")
    Observable<List<ExpressNetEntity>> listExpressNets(@Body RequestBody requestBody);

    /**
     * Reads the enable-auth status that setWxSwitch changes through change_enable_auth on the same
     * wxbind API.
     */
    @POST("api/base/t_user_wxbind_api/get_enable_auth_status")
    Observable<WxBindEntity> loadWxBind();

    /**
     * Root-relative, under the f/ segment, with no arguments.
     */
    @POST("/api/base/t_oem_config_clinic_api/f/load_config")
    Observable<OemConfigBean> loadOemConfig();

    @POST("api/learning/t_live_api/load_by_show_entity")
    Observable<LiveResultBean> listLives(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody requestBody);

    @POST("api/shop/t_mc_store_user_actions_api/collection")
    Observable<String> setCollection(@Body RequestBody requestBody);

    /**
     * Adds through collect_api/add with a body; cancelCollect removes by a topicId path segment.
     */
    @POST("api/learning/collect_api/add")
    Observable<String> collect(@Body RequestBody requestBody);

    @POST("/submitKeyWithType")
    Observable<String> submitKeyWithType(@Query("key") String key, @Query("type") int type);

    @POST("/updateOrgText")
    Observable<String> updateOrgText(@Query("orgId") long orgId, @Query("first") String first, @Query("second") String second);

    @POST("api/base/t_course_price_api/load_by_entity")
    Observable<CourseServiceResultBean> listCourseServices(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody body);

    @GET("api/base/t_member_api/load_by_user_id")
    Observable<MemberInfo> loadMemberInfo();

    @POST("api/base/t_medicinal_recipe_group_api/load_all_by_entity")
    Observable<List<TypeInfo>> listAllTypes(@Body RequestBody requestBody);

    @GET("/loadWxQrCodeUrl")
    Observable<WxRqCodeUrlEntity> loadWxQrCodeUrl(@Query("type") int type, @Query("id") long id);

    /**
     * The long named orderId is sent as orderDetailId; load_by_order_detail_id_newest answers
     * OrderStatusBean.
     */
    @POST("api/shop/t_refund_api/load_by_order_detail_id_newest")
    Observable<OrderStatusBean> loadOrderStatus(@Body RequestBody requestBody, @Query("orderDetailId") long orderId);

    @POST("api/learning/t_meeting_api/f/load_by_id")
    Observable<MeetingInfo> loadMeeting(@Query("id") int meetingId, @Body RequestBody requestBody);

    /**
     * uid is written first, then each map entry becomes a form field; a null map, key or value
     * makes Retrofit throw before sending.
     */
    @FormUrlEncoded
    @POST("api/user/setCommonAddr.do")
    Observable<String> saveUserAddress(@Field("uid") String uid, @FieldMap Map<String, String> map);

    /**
     * addCommentReply posts to add_reply on the same comment API.
     */
    @POST("api/learning/comment_api/add")
    Observable<String> addComment(@Body RequestBody body);

    @POST("/postIntValue")
    Observable<String> postIntValue(@Query("value") int value, @Body RequestBody requestBody);

    @POST("/deleteIntId")
    Observable<String> deleteIntId(@Query("id") int id);

    /**
     * The int named orgId is sent as the paramType form field and key as paramKey.
     */
    @FormUrlEncoded
    @POST("api/sys/getParamList.do")
    Observable<SysParamObj> loadSysParam(@Field("paramType") int orgId, @Field("paramKey") String key);

    @POST("api/learning/t_course_api/get_my_course_page")
    Observable<VideoCourseListBean> listVideoCourseList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody requestBody);

    @POST("api/base/t_user_recommend_api/get_recommend_count")
    Observable<RecommendCountBean> loadRecommendCount(@Body RequestBody requestBody);

    @GET("/fetchString")
    Observable<String> fetchString();

    @POST("api/order/t_prescription_order_api/load_by_id")
    Observable<ReceptionRootBean.ListBean> loadReceptionById(@Query("id") String id);

    @POST("api/learning/t_meeting_api/load_by_show_entity")
    Observable<MeetingResultBean> listMeetings(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody body);

    /**
     * Posts only supplierOrgId, a primitive long, with no body.
     */
    @POST("api/medicine/medicine_clinic_api/clinic_import")
    Observable<String> importClinicMedicines(@Query("supplierOrgId") long supplierOrgId);

    /**
     * The argument named pid is the whole filter body; loadDeliverGoodsDetails queries the same
     * detail API by order id and express data instead.
     */
    @POST("api/order/t_deliver_goods_details_api/load_all_by_entity")
    Observable<List<RecordMedicineInfo>> listDeliverDetails(@Body RequestBody pid);

    /**
     * Both coordinates are primitive doubles and always present in the form.
     */
    @FormUrlEncoded
    @POST("api/car/getNearbyCarList.do")
    Observable<List<UserPositionInfo>> listNearbyCars(@Field("longitude") double longitude, @Field("latitude") double latitude);

    @POST("api/medicine/t_institution_patient_api/get_patient_list")
    Observable<ParseRecordList> listInstitutionPatientPage(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody requestBody);

    /**
     * GETs load_by_id on t_payment_mch_api with the long as orgId; savePaymentMch posts to save on
     * the same API.
     */
    @GET("api/base/t_payment_mch_api/load_by_id")
    Observable<OrgAuthBean> loadPaymentMch(@Query("orgId") long id);

    @GET("api/base/t_clinic_chain_api/queryParentBind")
    Observable<RetailShopResultBean.ListBean> queryParentBindClinic();

    @POST("api/order/t_prescription_order_api/drug_sale_type")
    Observable<BaseSuccessBean> updateDrugSaleType(@Body RequestBody body);

    /**
     * Likes through like_api/like with a body; cancelLike removes with topicId and userId as path
     * segments.
     */
    @POST("api/learning/like_api/like")
    Observable<String> likeTopic(@Body RequestBody requestBody);

    /**
     * Identical request to confirmSharedPharmacyReceipt: same path and orderId query.
     */
    @POST("api/order/t_shared_pharmacy_order_api/confirm_receipt")
    Observable<String> confirmPharmacyOrderReceipt(@Query("orderId") String id);

    @POST("api/circle/t_article_api/insert")
    Observable<String> insertArticle(@Body RequestBody body);

    @POST("api/order/t_deliver_goods_details_api/load_deliver_goods_details")
    Observable<List<RecordMedicineInfo>> loadDeliverGoodsDetails(@Query("orderId") String id, @Query("expressNumber") String number, @Query("expressName") String expressName);

    @POST("api/base/t_online_auto_reply_api/get_use_auto_reply")
    Observable<List<OnlineReplyResultBean.ListBean>> listUsedAutoReplies();

    /**
     * GET with prescriptionId as the only parameter; loadPrescriptionMedicines posts to
     * load_all_by_prescription_id with pid and an optional orgId.
     */
    @GET("api/medicine/t_medicinal_recipe_detail_api/load_all_by_entity")
    Observable<List<RecordMedicineInfo>> listPrescriptionDetails(@Query("prescriptionId") String prescriptionId);

    @POST("api/medicine/medicine_clinic_api/import_platform_medicine")
    Observable<String> importPlatformMedicine(@Body RequestBody body);

    @GET("api/base/t_org_version_api/load_by_version")
    Observable<OrgVersionResultBean> loadOrgVersion(@Query("version") int version);

    @GET("api/base/t_clinic_chain_api/queryParentByOrgId")
    Observable<RetailShopParentResultBean> queryParentClinic();

    @POST("api/medicine/t_medicinal_recipe_api/share")
    Observable<String> shareRecipe(@Query("id") String id);

    @POST("api/shop/t_mc_store_goods_car_item_api/add_car")
    Observable<BaseSuccessBean> addShopCarItem(@Body RequestBody body);

    @POST("api/shop/t_mc_store_comment_api/save_or_update")
    Observable<String> saveStoreComment(@Body RequestBody body);

    /**
     * The long named orgId is sent as onlinePatientId.
     */
    @POST("api/base/t_online_user_api/f/public_load_by_id")
    Observable<OnlineDoctorInfo> loadOnlineDoctor(@Query("userId") long userId, @Query("onlinePatientId") long orgId);

    @POST("api/base/t_account_balance_stream_api/page_stream_all")
    Observable<AccountMoneyStreamRootBean> pageAllBalanceStreams(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody requestBody);

    @GET("/loadMonthlyResult")
    Observable<List<RecordMedicineInfo>> loadMonthlyResult(@Query("institutionPatientId") String institutionPatientId);

    @POST("api/base/t_online_auto_reply_api/load_by_entity")
    Observable<OnlineReplyResultBean> listAutoReplies(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody requestBody);

    /**
     * POST with no body to a caller-supplied address; relative addresses resolve against the base
     * URL and absolute ones replace it.
     */
    @POST
    Observable<String> loadUrl(@Url String path);

    @POST("api/learning/t_course_api/get_platform_video_list")
    Observable<VideoCourseListBean> listVideos(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody requestBody);

    /**
     * The argument named orderId is sent as orderNo to t_deliver_api/confirm_receipt.
     */
    @POST("api/shop/t_deliver_api/confirm_receipt")
    Observable<String> confirmOrderById(@Query("orderNo") String orderId);

    @POST("api/medicine/medicine_clinic_api/add")
    Observable<String> addMedicine(@Body RequestBody requestBody);

    @POST("api/shop/t_mc_store_goods_order_api/evaluate")
    Observable<String> evaluateStoreOrder(@Body RequestBody body);

    /**
     * Paged stream list; pageAllBalanceStreams reads page_stream_all on the same API.
     */
    @POST("api/base/t_account_balance_stream_api/page")
    Observable<AccountMoneyStreamRootBean> pageAccountStreams(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody queries);

    @POST("api/order/t_deliver_goods_log_api/get_deliver_goods_list")
    Observable<DeliverGoodsResultBean> listDeliverGoods(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody queries);

    @GET("api/medicine/t_institution_prescription_api/get_institution_medicine_list")
    Observable<List<RecordMedicineResultBean>> listInstitutionMedicines(@Query("institutionId") String id, @Query("medicineOrgId") Long medicineOrgId);

    @POST("api/base/t_sale_set_api/load_init")
    Observable<PayWayEntity> loadSaleSetup(@Body RequestBody body);

    /**
     * pno goes as pageNum and typeId as pageSize, so the second int is the page size.
     */
    @POST("api/learning/expert_api/page_list")
    Observable<FamousTeacherResultBean> listFamousTeachers(@Query("pageNum") int pno, @Query("pageSize") int typeId, @Body RequestBody body);

    @POST("api/order/t_shared_pharmacy_order_api/confirm_receipt")
    Observable<String> confirmSharedPharmacyReceipt(@Query("orderId") String orderId);

    /**
     * The argument named supplierId is sent as typeName; the answer lists MedicineInfo entries.
     */
    @POST("api/medicine/medicine_clinic_api/add_platform_medicine")
    Observable<List<MedicineInfo>> addPlatformMedicine(@Query("typeName") String supplierId, @Body RequestBody requestBody);

    /**
     * One of three completion calls on t_course_record_api: this one sends only detailId,
     * completeCourseBySms adds phone and code, and completeCourseByWeixin adds activeCode.
     */
    @POST("api/medicine/t_course_record_api/complete_course")
    Observable<String> completeCourse(@Query("detailId") String detailId, @Body RequestBody body);

    @POST("api/base/t_account_balance_api/get_account_money")
    Observable<ShareOrgAccountMoney> loadShareOrgAccountMoney(@Body RequestBody body);

    @POST("api/base/t_online_inquiry_api/load_by_entity")
    Observable<OnlineResultBean> listOnlineInquiries(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody body);

    @POST("api/order/t_prescription_order_details_api/get_refund_additional_cost_list")
    Observable<List<AddCostBean>> listRefundAdditionalCosts(@Query("orderId") String orderId, @Query("patientId") String patientId, @Body RequestBody body);

    /**
     * POST with neither parameters nor body to init_online_org.
     */
    @POST("api/base/t_online_org_api/init_online_org")
    Observable<String> initOnlineOrg();

    @POST("api/medicine/t_medicinal_recipe_api/load_prescription_count")
    Observable<String> loadPrescriptionCount(@Query("id") String id);

    @POST("api/learning/t_course_api/list?")
    Observable<VideoCourseListBean> listVideoCourses(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody body);

    @POST("api/base/user_api/save_or_update_patient")
    Observable<PatientsInfo> saveOrUpdatePatient(@Body RequestBody body);

    /**
     * Values map by position: queries goes as detailId, phone as phone and id as code;
     * sendCompleteCourseCode posts the phone to send_complete_course_code.
     */
    @POST("api/medicine/t_course_record_api/sms_complete_course")
    Observable<String> completeCourseBySms(@Query("detailId") String queries, @Query("phone") String phone, @Query("code") String id, @Body RequestBody body);

    @POST("api/base/t_org_additional_cost_api/load_by_entity")
    Observable<ParseAdditionCost> listAdditionalCosts(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody body);

    /**
     * Paging travels with orgId and the time range, all as query values and with no body; a null
     * userId is left out.
     */
    @POST("api/base/statistics_api/disease_analysis")
    Observable<AnalysisRootBean> loadDiseaseAnalysis(@Query("orgId") long orgId, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("startTime") String startTime, @Query("endTime") String endTime, @Query("userId") Integer userId);

    @POST("api/base/t_online_org_api/load_by_id")
    Observable<ConsultingSetBean> loadOnlineOrgConfig(@Query("orgId") Long orgId);

    /**
     * Answers a raw String; listRefundMedicinesByBatch reads
     * get_refund_medicine_list_by_open_batch with the same orderId.
     */
    @POST("api/order/t_prescription_order_details_api/get_refund_medicine_list")
    Observable<String> listRefundMedicines(@Query("orderId") String id);

    @POST("api/order/t_shared_pharmacy_order_api/load_by_id")
    Observable<PrescriptionOrderBean> loadSharedPharmacyOrder(@Query("id") String id);

    @POST("api/shop/t_make_money_user_log_api/update_list")
    Observable<String> updateMakeMoneyLogs(@Body RequestBody body);

    @POST("api/learning/comment_api/add_reply")
    Observable<String> addCommentReply(@Body RequestBody body);

    /**
     * Values map by position: phone goes as code, type as type, id as detailId and phone1 as
     * phone.
     */
    @POST("api/medicine/t_course_record_api/valid_code")
    Observable<String> validCourseCode(@Query("code") String phone, @Query("type") String type, @Query("detailId") String id, @Query("phone") String phone1, @Body RequestBody body);

    @POST("api/base/t_additional_cost_api/load_all_by_entity")
    Observable<List<PrescriptionInfo.TadditionalCostListBean>> listPrescriptionAdditionalCosts(@Body RequestBody body);

    /**
     * dType is a primitive int, always sent beside name.
     */
    @GET("api/medicine/t_disease_info_api/get_list_by_name")
    Observable<List<DiseaseBean>> listDiseasesByName(@Query("name") String name, @Query("dType") int dType);

    /**
     * orgId is a boxed Long and dropped when null; userId is always sent.
     */
    @GET("api/openplatform/qr_code_api/online_qr_code")
    Observable<QRCodeBean> fetchOnlineQrCode(@Query("orgId") Long orgId, @Query("userId") int userId);

    /**
     * The id is sent as cpid, while collectRecipe sends its id as pid.
     */
    @POST("api/medicine/t_medicinal_recipe_api/cancel_collection")
    Observable<String> cancelRecipeCollection(@Query("cpid") String id);

    @POST("api/base/t_urinalysis_result_api/insert")
    Observable<String> insertUrinalysisResult(@Body RequestBody body);

    @POST("api/base/t_shared_pharmacy_config_api/load_by_org_id")
    Observable<ShareOrgConfigInfo> loadSharedPharmacyConfig(@Query("orgId") long orgId);

    @POST("api/base/user_api/sign_in")
    Observable<UserInfo> signIn(@Body RequestBody body);

    /**
     * seatCount is a boxed Integer and omitted when null; createClinicOrderPayment posts
     * create_order_pay on the same clinic chain order API.
     */
    @POST("api/order/t_clinic_chain_order_api/create_order")
    Observable<OrgVersionOrderBean> createClinicChainOrder(@Query("seatCount") Integer seatCount, @Body RequestBody body);

    /**
     * queries is sent as detailId and phone as activeCode.
     */
    @POST("api/medicine/t_course_record_api/weixin_complete_course")
    Observable<String> completeCourseByWeixin(@Query("detailId") String queries, @Query("activeCode") String phone, @Body RequestBody body);

    /**
     * The argument named id is sent as space.
     */
    @POST("api/openplatform/t_advert_space_api/load_by_space?")
    Observable<List<AdvertResultBean>> listAdvertsBySpace(@Query("space") String id);

    @POST("api/base/t_patient_user_api/load_doctor_patient")
    Observable<ParsePatientsList> listDoctorPatients(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody body);

    /**
     * Root-relative on the purchase order details API; listPurchaseOrderDetails posts to the same
     * get_purchase_order_detail_list without the leading slash and answers RecordMedicineInfo
     * instead of DraftOrderMedicine.
     */
    @POST("/api/order/t_purchase_order_details_api/get_purchase_order_detail_list?")
    Observable<List<DraftOrderMedicine>> listDraftOrderMedicines(@Query("orderId") String id);

    @POST("api/order/t_supplier_refund_order_api/getByRefundId")
    Observable<List<RecordMedicineInfo>> listRefundDetailMedicines(@Query("refundOrderId") String id, @Query("orderId") String orderId, @Body RequestBody body);

    @POST("api/base/t_notices_api/already_read")
    Observable<String> markNoticeRead(@Query("id") String id, @Body RequestBody body);

    @POST("api/base/t_notices_api/load_by_entity")
    Observable<SystemMessageResultBean> listSystemNotices(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody requestBody);

    @POST("api/learning/t_course_api/get_package")
    Observable<VideoResultBean> listCourseVideos(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody body);

    @POST("api/learning/t_live_sign_api/f/save_live_sign")
    Observable<LiveOrderResultBean> saveLiveSign(@Body RequestBody body);

    /**
     * compute_refund and applyRefund's submit_refund share t_refund_api and both take only a body.
     */
    @POST("api/shop/t_refund_api/compute_refund")
    Observable<RefundNumBean> computeRefund(@Body RequestBody body);

    @FormUrlEncoded
    @POST("api/sys/getAdvertising.do")
    Observable<AdvertisementInfo> fetchAdvertising(@Field("cityCode") String cityCode, @Field("advPosition") int position);

    @GET("api/base/t_identity_auth_api/load_by_auth_type_user")
    Observable<ExaminerEntity> loadExaminerAuth(@Query("userId") int id, @Query("authType") int type);

    @GET("api/order/t_prescription_order_api/order_dispensing_count")
    Observable<List<OrderDispensingCount>> listDispensingCounts();

    @POST("api/order/t_supplier_refund_order_api/load_by_entity")
    Observable<RefundOrderResultBean> listSupplierRefunds(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody body);

    @POST("api/medicine/t_institution_patient_api/save_prescription")
    Observable<OpenPerscriptionResultBean> savePrescription(@Body RequestBody queries);

    @POST("api/shop/t_mc_store_goods_type_api/load_tree")
    Observable<List<DrugTypeBean>> loadDrugTypeTree(@Body RequestBody body);

    @POST("api/learning/t_course_api/query_condition")
    Observable<LiveTypes> loadCourseConditions();

    @POST("api/base/t_clinic_chain_api/stopOrStartClinic")
    Observable<String> stopOrStartClinic(@Query("orgId") Long id, @Query("type") int type, @Body RequestBody body);

    @POST("api/base/user_api/admin_save_or_update_user_info")
    Observable<DoctorInfo> saveAdminUserInfo(@Body RequestBody requestBody);

    @POST("api/medicine/t_disease_info_api/get_all_disease_name")
    Observable<List<String>> listDiseaseNames();

    /**
     * Org user list answering ParseDoctorsList; listAllDoctors reads user_api/getList with the
     * same shape.
     */
    @POST("api/base/user_api/get_org_user")
    Observable<ParseDoctorsList> listUsers(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody requestBody);

    /**
     * Takes an orderNo and payType with no body and answers PayInfo; createPayOrder reaches
     * getPaySign.do by form post.
     */
    @POST("api/shop/t_payment_api/app_payment")
    Observable<PayInfo> createAppPayment(@Query("orderNo") String orderId, @Query("payType") int payType);

    @GET("api/base/statistics_api/report_count")
    Observable<WorkBean> loadReportCount();

    @POST("api/medicine/t_institution_patient_api/save_patient_prescription")
    Observable<OpenPerscriptionResultBean> savePatientPrescription(@Body RequestBody queries);

    @POST("api/base/t_user_coupon_api/get_maximum_user_coupons")
    Observable<CouponsMaxBean> loadMaxCouponsBySupplier(@Query("supplierOrgId") long coId, @Query("orderType") int orderType, @Query("orderAmount") double price, @Body RequestBody body);

    @POST("api/shop/t_mc_store_goods_order_api/submit_order")
    Observable<BaseSuccessBean> submitOrderBean(@Body RequestBody requestBody);

    @POST("/submitLongValue")
    Observable<String> submitLongValue(@Query("value") Long value);

    @GET("/checkStringKey")
    Observable<String> checkStringKey(@Query("key") String key);

    @POST("api/order/t_prescription_order_api/arrears_order_price")
    Observable<DataResultBean> loadArrears(@Body RequestBody requestBody);

    /**
     * Under the f/ segment, looks up by phone and answers OrgResultBean, the same type as
     * fetchCurrentOrgByPhone.
     */
    @POST("api/base/t_org_api/f/load_by_phone")
    Observable<OrgResultBean> loadOrgResult(@Query("phone") String phone);

    @GET("/fetchByKey")
    Observable<String> fetchByKey(@Query("key") String key);

    @POST("/updatePatientPrescription")
    Observable<OpenPerscriptionResultBean> updatePatientPrescription(@Body RequestBody requestBody);

    /**
     * userId and type are primitives and always sent, together with a body.
     */
    @POST("api/base/t_user_bank_api/load_by_user_id")
    Observable<WechatBindStatusBean> loadWechatBindStatus(@Query("userId") long userId, @Query("type") int type, @Body RequestBody body);

    /**
     * payType is sent as payment, money as payMoney and discount as derateMoney; both doubles are
     * always present, so no discount goes as 0.0.
     */
    @POST("api/order/t_prescription_order_api/receivables")
    Observable<String> submitReceivables(@Query("orderId") String orderId, @Query("payment") String payType, @Query("payMoney") double money, @Query("derateMoney") double discount, @Body RequestBody requestBody);

    @POST("/postRawJson")
    Observable<String> postRawJson(@Body RequestBody requestBody);

    @POST("/removeLongId")
    Observable<String> removeLongId(@Query("id") long id);

    @GET("/queryStringKey")
    Observable<String> queryStringKey(@Query("key") String key);

    @POST("/api/order/t_purchase_order_api/load_all_by_entity")
    Observable<List<OrderBean>> listDraftOrders(@Body RequestBody requestBody);

    @POST("api/base/user_api/getList")
    Observable<ParseDoctorsList> listAllDoctors(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody requestBody);

    @POST("/sendStringKey")
    Observable<String> sendStringKey(@Query("key") String key);

    @POST("/api/base/t_agreement_api/f/load_by_id")
    Observable<AgreementBean> loadAgreement(@Query("id") int id);

    /**
     * The int named orgId is sent as onlineUserId.
     */
    @POST("api/base/t_online_inquiry_api/load_user_count")
    Observable<OnlineUserDataBean> loadOnlineUserData(@Query("onlineUserId") int orgId);

    @POST("/postLongValue")
    Observable<String> postLongValue(@Query("value") long value, @Body RequestBody requestBody);

    /**
     * Same endpoint, body and answer as submitOrder; both post to t_shop_order_api/submit_order.
     */
    @POST("api/shop/t_shop_order_api/submit_order")
    Observable<AddCarResultBean> addToCart(@Body RequestBody requestBody);

    @GET("/verifyStringKey")
    Observable<String> verifyStringKey(@Query("key") String key);

    @POST("/updateStringKey")
    Observable<String> updateStringKey(@Query("key") String key);

    @GET("/listBalanceStreams")
    Observable<List<BalanceStream>> listBalanceStreams(@Query("uid") String uid, @Query("page") int page);

    @POST("api/base/t_org_gathering_api/load_org_gathering_all")
    Observable<List<PayWayBean>> listPayWays();

    /**
     * Same path as getPublicKey; this one answers parsed AreaBean entries, getPublicKey the raw
     * String.
     */
    @POST("api/base/sys_area_info_api/load_all_area")
    Observable<List<AreaBean>> listAreas();

    /**
     * status and useSection come before the paging values; all four ints are always sent, so
     * status 0, useSection 1, page 1 of 20 gives four query values.
     */
    @POST("api/base/t_user_coupon_api/load_by_status")
    Observable<CouponResultBean> listCoupons(@Query("status") int status, @Query("useSection") int useSection, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody requestBody);

    @POST("api/order/t_clinic_refund_api/refund")
    Observable<String> submitRefundDetail(@Body RequestBody requestBody);

    @POST("api/shop/t_refund_api/submit_refund")
    Observable<String> applyRefund(@Body RequestBody requestBody);

    /**
     * Posts to apply_refund_all, while confirmPurchaseRefund posts to apply_refund on the same
     * supplier refund API.
     */
    @POST("api/order/t_supplier_refund_order_api/apply_refund_all")
    Observable<String> submitPurchaseRefund(@Body RequestBody requestBody);

    @POST("/cancelStringKey")
    Observable<String> cancelStringKey(@Query("key") String key);

    @FormUrlEncoded
    @POST("api/user/myBankCards.do")
    Observable<List<BankCard>> listBankCards(@Field("uid") String uid);

    /**
     * The teacher id fills the {id} segment; a null id makes Retrofit throw before sending.
     */
    @GET("api/learning/expert_api/{id}")
    Observable<FamousTeacherInfo> loadFamousTeacher(@Path("id") String teacherId);

    @POST("/api/base/t_org_api/load_by_id?")
    Observable<OrgInfo> loadOrgInfoById(@Query("id") long orgId);

    @POST("api/order/t_freight_template_api/get_express_list")
    Observable<List<ExpressNetEntity>> listExpressNetsByFilter(@Body RequestBody requestBody);

    @GET("/fetchValue")
    Observable<String> fetchValue();

    @GET("/fetchState")
    Observable<String> fetchState();

    @POST("/submitStringKey")
    Observable<String> submitStringKey(@Query("key") String key);

    @POST("api/shop/t_mc_store_goods_order_api/submit_zero_purchase_order")
    Observable<BaseSuccessBean> createOrderBean(@Body RequestBody requestBody);

    @POST("api/order/t_supplier_refund_order_api/apply_refund")
    Observable<String> confirmPurchaseRefund(@Body RequestBody requestBody);

    @POST("/postStringKey")
    Observable<String> postStringKey(@Query("key") String key, @Body RequestBody requestBody);

    @POST("api/base/t_user_wallet_log_api/load_by_entity")
    Observable<BillResultBean> listBills(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody requestBody);

    @POST("api/shop/t_mc_store_goods_order_api/get_generate_order_data")
    Observable<AlraRiaOrderResultBean> prepareStoreOrder(@Body RequestBody body);

    /**
     * Root-relative and without arguments; fetchCurrentOrgByPhone reaches current_org relative to
     * the base URL with a phone.
     */
    @POST("/api/base/t_org_api/current_org")
    Observable<OrgInfo> loadCurrentOrg();

    @POST("api/analysis/order_api/get_shared_order_info")
    Observable<SharePharmacyData> loadSharePharmacyData(@Query("orgId") long orgId);

    @GET("/listOrderRecordMedicines")
    Observable<List<RecordMedicineInfo>> listOrderRecordMedicines(@Query("orderId") String orderId);

    @POST("api/order/t_supplier_refund_order_api/valid_coupon")
    Observable<RefundValidCouponBean> validRefundCoupons(@Body RequestBody requestBody);

    /**
     * value is sent as inventoryType, first as batchManage and second as calculation, all
     * primitive ints alongside the body.
     */
    @POST("api/medicine/t_batch_medicine_clinic_api/take_inventory")
    Observable<String> takeInventory(@Query("inventoryType") int value, @Query("batchManage") int first, @Query("calculation") int second, @Body RequestBody requestBody);

    // workbench ("working")
    @GET("api/base/t_clinic_chain_api/queryIsBind?")
    Observable<String> queryIsBind(@Query("orgId") long orgId);

    /**
     * Sends the long as orgId; queryIsBind GETs the binding state for the same kind of id.
     */
    @POST("api/base/t_clinic_chain_api/applyBindClinic")
    Observable<String> applyBindClinic(@Query("orgId") long id);

    @GET("api/base/t_org_api/loadByPhoneForClinic")
    Observable<OrgInfo> loadClinicOrgByPhone(@Query("phone") String phone);

    @POST("api/medicine/t_medicinal_recipe_detail_api/load_all_by_prescription_id")
    Observable<List<RecordMedicineInfo>> loadPrescriptionMedicines(@Query("pid") String id, @Query("orgId") Long orgId);

    @POST("api/medicine/t_medicinal_recipe_api/share_clinic")
    Observable<String> shareRecipeToClinic(@Query("id") String id);

    @POST("api/medicine/t_medicinal_recipe_api/delete")
    Observable<String> deleteRecipe(@Query("id") String id);

    @POST("api/medicine/t_medicinal_recipe_api/collection")
    Observable<String> collectRecipe(@Query("pid") String id);

    /**
     * Sends phone and prescriptionId in the query along with a body.
     */
    @POST("api/base/sms_api/send_complete_course_code")
    Observable<String> sendCompleteCourseCode(@Query("phone") String phone, @Query("prescriptionId") String id, @Body RequestBody body);

    @POST("api/base/t_course_package_api/delete")
    Observable<String> deleteCoursePackage(@Query("id") int id, @Body RequestBody body);

    /**
     * The body comes first and the id second, sent as id; cancelPrescriptionOrder uses the same
     * argument order on cancel_order.
     */
    @POST("api/order/t_prescription_order_api/delete_order")
    Observable<String> deleteOrder(@Body RequestBody body, @Query("id") String orderId);

    /**
     * orgId is a boxed Long and dropped when null.
     */
    @POST("api/medicine/t_institution_patient_api/valid_receivables_medicine")
    Observable<String> validReceivablesMedicine(@Query("orderId") String orderId, @Query("orgId") Long orgId);

    @POST("api/order/t_prescription_order_api/refund")
    Observable<String> refundPrescriptionOrder(@Query("orderId") String orderId);

    /**
     * A GET rather than a POST, with the id as the only parameter.
     */
    @GET("api/order/t_prescription_order_api/confirm_dispensing")
    Observable<String> confirmDispensing(@Query("id") String id);

    @POST("api/order/t_shared_pharmacy_order_api/delete")
    Observable<String> deleteSharedOrder(@Query("id") String id);

    @POST("api/order/base_order_api/purchase_order_payment")
    Observable<CommonOrderPayResultBean> payPurchaseOrder(@Query("channel") String channel, @Query("product") String product, @Query("orderId") String orderId, @Body RequestBody body);

    /**
     * The argument named id is sent as gid.
     */
    @POST("api/order/t_deliver_goods_log_api/confirm_receipt")
    Observable<String> confirmDeliveryReceipt(@Query("gid") String id);

    @POST("api/order/t_purchase_order_details_api/get_purchase_order_detail_list")
    Observable<List<RecordMedicineInfo>> listPurchaseOrderDetails(@Query("orderId") String orderId);

    /**
     * checkSharedRefund posts checker_apply_refund on the same API for the same orderId with an
     * int status.
     */
    @POST("api/order/t_shared_pharmacy_order_api/apply_refund")
    Observable<String> applySharedRefund(@Query("orderId") String orderId);

    @POST("api/order/t_shared_pharmacy_order_api/checker_apply_refund")
    Observable<String> checkSharedRefund(@Query("orderId") String orderId, @Query("status") int status);

    /**
     * Same search_by_trackingNumber2 name and query names as queryExpress, but on
     * t_purchase_order_api instead of the open platform logistics API.
     */
    @POST("api/order/t_purchase_order_api/search_by_trackingNumber2")
    Observable<String> getLogistics(@Query("phoneticTranscription") String code, @Query("expressNum") String number);

    @POST("/api/order/t_purchase_order_api/delete?")
    Observable<String> deleteDraftOrder(@Query("id") String id);

    @POST("api/order/t_prescription_order_details_api/get_refund_medicine_list_by_open_batch")
    Observable<String> listRefundMedicinesByBatch(@Query("orderId") String orderId);

    @POST("api/medicine/medicine_clinic_api/get_platform_medicine")
    Observable<ParseMedicineList> listPlatformMedicines(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody body);

    // study, case circle and drug mall
    @POST("api/learning/like_api/cancel/{topicId}/{userId}")
    Observable<String> cancelLike(@Path("topicId") String topicId, @Path("userId") int userId);

    /**
     * The topicId fills the path segment, so it is URL-encoded and must not be null.
     */
    @POST("api/learning/collect_api/cancel/{topicId}")
    Observable<String> cancelCollect(@Path("topicId") String topicId);

    /**
     * A GET whose long id is written into the path, so 15 gives video_list_api/play/15.
     */
    @GET("api/learning/video_list_api/play/{id}")
    Observable<String> recordPlay(@Path("id") long id);

    @POST("api/learning/t_meeting_sign_api/f/send_meeting_verification_code")
    Observable<String> sendMeetingVerificationCode(@Query("phone") String phone);

    @GET("api/learning/t_live_api/isWhiteListForLive")
    Observable<String> checkLivePaid(@Query("liveId") String liveId);

    @POST("api/circle/t_article_api/delete")
    Observable<String> deleteCircle(@Query("id") String id);

    @POST("api/circle/t_comment_api/delete")
    Observable<String> deleteCircleComment(@Query("id") String id);

    /**
     * Sends the article id and an int result, both as query values.
     */
    @POST("api/circle/t_article_api/change_article_result")
    Observable<String> updateCircleResult(@Query("id") String id, @Query("result") int result);

    /**
     * Answers the raw String from get_zero_purchase_count with no parameters.
     */
    @POST("api/shop/t_mc_store_activity_api/get_zero_purchase_count")
    Observable<String> getUndeliveredCount();

    @POST("/deleteStoreOrder")
    Observable<String> deleteStoreOrder(@Query("orderNo") String orderNo, @Body RequestBody requestBody);

    /**
     * Cancels by orderNo with a body; deleteStoreOrder takes the same pair.
     */
    @POST("api/shop/t_mc_store_goods_order_api/cancel_order")
    Observable<String> cancelStoreOrder(@Query("orderNo") String orderNo, @Body RequestBody requestBody);

    /**
     * expressType=1, commodityCount=1 and commodityPrice=0 stay fixed in the path's query and
     * Retrofit adds id after them, so only the template id varies per call.
     */
    @POST("api/order/t_freight_template_api/get_postage?&expressType=1&commodityCount=1&commodityPrice=0")
    Observable<String> getFreightPrice(@Query("id") int templateId);

    @POST("api/base/t_feedback_api/save_or_update")
    Observable<String> addAdvice(@Body RequestBody requestBody);

    /**
     * Both the long id and the int count are primitives and always sent, beside the body.
     */
    @POST("api/shop/t_mc_store_goods_car_item_api/change_count")
    Observable<String> changeAlraRiaCarCount(@Query("id") long id, @Query("count") int count, @Body RequestBody requestBody);

    /**
     * Several items go in the one String sent as ids, which the caller builds.
     */
    @POST("api/shop/t_mc_store_goods_car_item_api/del_car")
    Observable<String> deleteAlraRiaCar(@Query("ids") String ids, @Body RequestBody requestBody);

    // "my" and popups
    @GET("api/openplatform/qr_code_api/bing_org_user?type=1")
    Observable<String> getOfficialAccountQrCode();

    @GET("api/base/sms_api/f/bindActiveSendCode")
    Observable<String> sendActivateCode(@Query("phone") String phone);

    @GET("api/base/user_api/f/activate_org_code")
    Observable<String> sendOrgActivateCode(@Query("phone") String phone);

    @POST("/sendChangePhoneCode")
    Observable<String> sendChangePhoneCode(@Query("phone") String phone);

    /**
     * Null unionId or extData are left out of the query; openId is sent as openid.
     */
    @POST("api/base/t_user_wxbind_api/bind_by_userid")
    Observable<WeixinInfo> bindWeixin(@Query("openid") String openId, @Query("unionid") String unionId, @Query("extData") String extData);

    @POST("api/base/t_user_wxbind_api/cancel_auth")
    Observable<String> unbindWeixin();

    /**
     * The int named state is sent as status.
     */
    @POST("api/base/t_user_wxbind_api/change_enable_auth")
    Observable<String> setWxSwitch(@Query("type") int type, @Query("status") int state);

    /**
     * The int named agree is sent as type.
     */
    @POST("api/base/t_clinic_chain_api/acceptOrRefuseBindClinic")
    Observable<String> submitBindingDecision(@Query("type") int agree);

    // patients, shop and knowledge earnings
    @POST("api/base/t_user_bank_api/delete")
    Observable<String> unbindWechat(@Query("id") long id, @Body RequestBody requestBody);

    /**
     * Posts the id to t_institution_patient_api/delete.
     */
    @POST("api/medicine/t_institution_patient_api/delete")
    Observable<String> deletePrescriptionRecord(@Query("id") String id);

    @POST("api/base/t_receive_address_api/delete")
    Observable<String> deleteReceiveAddress(@Query("id") long id, @Body RequestBody requestBody);

    @POST("api/shop/t_shop_order_api/submit_order")
    Observable<AddCarResultBean> submitOrder(@Body RequestBody body);

    /**
     * Posts the int id to t_shop_order_api/cancel_order.
     */
    @POST("api/shop/t_shop_order_api/cancel_order")
    Observable<String> deleteShopOrder(@Query("id") int id);

    @GET("/getRecordSnapshot")
    Observable<String> getRecordSnapshot(@Query("prescriptionId") String prescriptionId);

    /**
     * Posts pid and an optional orgId to valid_prescription_medicine; a null orgId is left out.
     */
    @POST("api/medicine/t_institution_patient_api/valid_prescription_medicine")
    Observable<String> getSharedRecord(@Query("pid") String pid, @Query("orgId") Long orgId);

    @POST("api/base/t_patient_user_api/delete")
    Observable<String> deletePatient(@Body RequestBody body);

    // visits: online consultation calls
    @POST("api/base/t_online_auto_reply_api/delete")
    Observable<String> updateConsultingState(@Query("id") Integer id);

    @POST("api/base/t_online_inquiry_api/update_reception_status")
    Observable<String> updateRecordStatus(@Query("id") int id, @Query("status") int status);

    @POST("api/order/t_prescription_order_api/cancel_order")
    Observable<String> cancelPrescriptionOrder(@Body RequestBody body, @Query("id") String orderId);

    @POST("api/order/t_prescription_order_api/delete")
    Observable<String> deletePrescriptionOrder(@Query("id") String id);

    /**
     * Posts the int id to graspPrescription; confirmPrescription posts its body to
     * editReviewPrescription on the same API.
     */
    @POST("api/medicine/t_review_prescription_api/graspPrescription")
    Observable<String> checkPrescription(@Query("id") int id);

    @POST("api/medicine/t_review_prescription_api/editReviewPrescription")
    Observable<String> confirmPrescription(@Body RequestBody body);

    /**
     * orgId comes after the body and is dropped when null.
     */
    @POST("api/medicine/t_institution_patient_api/valid_prescription_info")
    Observable<String> checkPrescriptions(@Body RequestBody body, @Query("orgId") Long orgId);

    @POST("api/medicine/t_institution_patient_api/save_pic_prescription")
    Observable<OpenPerscriptionResultBean> openPhotoPrescription(@Body RequestBody body);

    @POST("api/openplatform/express_logistics_api/search_by_trackingNumber2")
    Observable<String> queryExpress(@Query("phoneticTranscription") String com, @Query("expressNum") String no);

    // start, login, registration and home
    @GET("api/base/sms_api/f/registe_clinic")
    Observable<String> sendVerifyCode(@Query("phone") String phone);

    /**
     * Sends the int as advertId to add_pv.
     */
    @POST("api/openplatform/t_advert_api/add_pv?")
    Observable<String> recordAdClick(@Query("advertId") int advertId);

    @GET("/getAgreement")
    Observable<String> getAgreement();

    @GET("api/base/t_lucky_activity_api/checkSignIn")
    Observable<String> checkSignIn();

    /**
     * Sends one code string to the buried_point log.
     */
    @POST("api/base/t_system_burying_log_api/buried_point")
    Observable<String> reportDevice(@Query("code") String code);

    @POST("api/base/sys_area_info_api/load_all_area")
    Observable<String> getPublicKey();

    @GET("api/base/t_dict_option_api/load_by_type_code")
    Observable<String> getByTypeCode(@Query("typeCode") String typeCode);

    // taxi
    @FormUrlEncoded
    @POST("api/user/getUserInfo.do")
    Observable<UserTokenBean> fetchUserTokenInfo(@Field("uid") String uid);

    /**
     * Answers the count as a raw String.
     */
    @FormUrlEncoded
    @POST("api/user/getCouponNum.do")
    Observable<String> fetchCouponCount(@Field("uid") String uid);

    /**
     * Form post of uid to getUserBalanceDetail.do; fetchBalance posts the same field to
     * getBalance.do and also answers UserBalance.
     */
    @FormUrlEncoded
    @POST("api/user/getUserBalanceDetail.do")
    Observable<UserBalance> fetchUserBalance(@Field("uid") String uid);

    @FormUrlEncoded
    @POST("api/user/getCashMoney.do")
    Observable<CashInfo> fetchCashMoney(@Field("uid") String uid);

    @FormUrlEncoded
    @POST("api/user/getBalance.do")
    Observable<UserBalance> fetchBalance(@Field("uid") String uid);

    /**
     * The argument named number is sent as the cardid form field.
     */
    @FormUrlEncoded
    @POST("api/user/addBankCard.do")
    Observable<BankCard> addBankCard(@Field("uid") String uid, @Field("cardid") String number);

    @FormUrlEncoded
    @POST("api/user/getUserDriverRemarks.do")
    Observable<com.lanvilix.zhenlian.driver.bean.AuditInfo> fetchDriverAudit(@Field("uid") String uid);

    /**
     * sum is a primitive int, so amounts reach the server as whole numbers: 150 goes as sum=150.
     */
    @FormUrlEncoded
    @POST("api/user/cash.do")
    Observable<String> requestCash(@Field("uid") String uid, @Field("sum") int sum, @Field("bankCard") String card);

    @FormUrlEncoded
    @POST("api/car/getCityStatus.do")
    Observable<Integer> fetchCityStatus(@Field("cityCode") String cityCode);

    /**
     * uid is written first and every map entry becomes another form field; the map must hold no
     * null keys or values.
     */
    @FormUrlEncoded
    @POST("api/car/createCarOrder.do")
    Observable<String> createCarOrder(@Field("uid") String uid, @FieldMap Map<String, String> queries);

    @FormUrlEncoded
    @POST("api/car/getCarOrderDetail.do")
    Observable<com.lanvilix.zhenlian.user.taxi.bean.OrderInfo> fetchCarOrderDetail(@Field("uid") String uid, @Field("orderId") String orderId);

    @FormUrlEncoded
    @POST("api/car/billForUser.do")
    Observable<com.lanvilix.zhenlian.user.taxi.bean.OrderPayInfo> fetchUserBill(@Field("uid") String uid, @Field("orderId") String orderId);

    /**
     * The cancel calls preCancelCarOrder, cancelCarOrder and this one are each keyed by orderId.
     */
    @FormUrlEncoded
    @POST("api/car/confirmCancel.do")
    Observable<String> confirmCarCancel(@Field("orderId") String orderId);

    /**
     * The new address text and its coordinates travel together as form fields.
     */
    @FormUrlEncoded
    @POST("api/car/modifyDestination.do")
    Observable<String> modifyDestination(@Field("uid") String uid, @Field("orderId") String orderId, @Field("newAddr") String newAddr,
                                         @Field("longitude") double longitude, @Field("latitude") double latitude);

    @FormUrlEncoded
    @POST("api/car/preCancelCarOrder.do")
    Observable<String> preCancelCarOrder(@Field("uid") String uid, @Field("type") int type, @Field("orderId") String orderId);

    /**
     * Answers the updated OrderInfo; a null reason is left out of the form.
     */
    @FormUrlEncoded
    @POST("api/car/cancelCarOrder.do")
    Observable<com.lanvilix.zhenlian.user.taxi.bean.OrderInfo> cancelCarOrder(@Field("uid") String uid, @Field("orderId") String orderId,
                                                                             @Field("type") int type, @Field("reason") String reason);

    /**
     * isHide is a boolean field, which default string conversion writes as true or false.
     */
    @FormUrlEncoded
    @POST("api/car/evaluateCarOrder.do")
    Observable<String> evaluateCarOrder(@Field("uid") String uid, @Field("orderId") String orderId, @Field("evalScore") int score,
                                        @Field("evalContent") String content, @Field("isHide") boolean isHide);

    @FormUrlEncoded
    @POST("api/car/getShareCoupon.do")
    Observable<String> fetchShareCoupon(@Field("uid") String uid, @Field("orderId") String orderId);

    @FormUrlEncoded
    @POST("api/car/driverIndex.do")
    Observable<com.lanvilix.zhenlian.driver.working.bean.MainInfo> fetchDriverIndex(@Field("uid") String uid);

    /**
     * The int named operate is sent as status.
     */
    @FormUrlEncoded
    @POST("api/car/carOperation.do")
    Observable<String> operateCar(@Field("uid") String uid, @Field("status") int operate);

    @FormUrlEncoded
    @POST("api/car/getCarOrderList.do")
    Observable<List<com.lanvilix.zhenlian.user.taxi.bean.OrderInfo>> listCarOrders(@Field("uid") String uid, @Field("longitude") double longitude,
                                                                                  @Field("latitude") double latitude);

    /**
     * Answers the OrderInfo after the change; status is a primitive int and always sent.
     */
    @FormUrlEncoded
    @POST("api/car/modifyOrderStatus.do")
    Observable<com.lanvilix.zhenlian.user.taxi.bean.OrderInfo> modifyCarOrderStatus(@Field("uid") String uid, @Field("orderId") String orderId,
                                                                                   @Field("status") int status);

    @FormUrlEncoded
    @POST("api/car/grabCarOrder.do")
    Observable<com.lanvilix.zhenlian.user.taxi.bean.OrderInfo> grabCarOrder(@Field("uid") String uid, @Field("orderId") String orderId);

    // tags (NewTag/TagEdit/TagSave)
    @POST("api/base/user_api/get_patient_list_by_tag_name")
    Observable<List<PatientsInfo>> listPatientsByTag(@Query("tagName") String tag);

    /**
     * Renames by old and new tag name in the query, with no body.
     */
    @POST("api/base/t_tags_api/edit_tag_name")
    Observable<String> editTagName(@Query("oldTagName") String oldTag, @Query("newTagName") String newTag);

    /**
     * Answers CommonBackInfo rather than a String.
     */
    @POST("api/base/t_tags_api/delete")
    Observable<CommonBackInfo> deleteTag(@Query("tagName") String name);

    // ChangePassWord
    @FormUrlEncoded
    @POST("api/base/user_api/edit_password")
    Observable<String> editPassword(@Query("userId") long id, @Field("oldPwd") String oldPwd, @Field("newPwd") String newPwd);
}
