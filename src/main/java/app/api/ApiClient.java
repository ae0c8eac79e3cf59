/*
 * Wraps the app's server calls in one shared object. init stores the Context and a cache folder,
 * then builds an OkHttp client with two interceptors: a GET timestamp interceptor first and a
 * header interceptor second. It then creates the Retrofit service that almost every method uses. A
 * typical method turns its arguments or request bean into a JSON RequestBody with fastjson, or an
 * empty "{}" body, or plain parameters. It gets an Observable from that service and passes it to
 * subscribe2, which runs the request on the IO scheduler and delivers the result to the callback
 * on the Android main thread. init must run before any request, because apiService stays null
 * until then; resetApiService rebuilds it later. The multipart upload service and the WeChat
 * handle are created on first use and then reused.
 */
package app.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import user.UserManager;

import circledemo.bean.CircleBean;
import circledemo.bean.ListCircleItem;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lanvilix.zhenlian.driver.bean.AuditInfo;
import com.lanvilix.zhenlian.driver.bean.CarInfo;
import com.lanvilix.zhenlian.driver.bean.CityInfo;
import com.lanvilix.zhenlian.driver.bean.DriverRegisterInfo;
import com.lanvilix.zhenlian.driver.working.bean.MainInfo;
import com.lanvilix.zhenlian.module.login.bean.BankResultBean;
import com.lanvilix.zhenlian.module.login.bean.OemConfigBean;
import com.lanvilix.zhenlian.module.valrenia.bean.BaseObserverMK;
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
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyActionList;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyActivi;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyDelComment;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyMedCarAdd;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyMedList;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyMedListActivi;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyOrderBean;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyOrderComment;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyOrderDataBean;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyOrderList;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodySetCollection;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyStoreAptitudetails;
import com.lanvilix.zhenlian.module.message.bean.ReqBodyPushCid;
import com.lanvilix.zhenlian.module.message.bean.SubjectBean;
import com.lanvilix.zhenlian.module.my.bean.AccountMoneyPurchaseRootBean;
import com.lanvilix.zhenlian.module.my.bean.AccountMoneyRootBean;
import com.lanvilix.zhenlian.module.my.bean.AccountMoneyStreamRootBean;
import com.lanvilix.zhenlian.module.my.bean.AgreementBean;
import com.lanvilix.zhenlian.module.my.bean.BalanceBean;
import com.lanvilix.zhenlian.module.my.bean.BillResultBean;
import com.lanvilix.zhenlian.module.my.bean.BodyParameterAuthGetCode;
import com.lanvilix.zhenlian.module.my.bean.BodyParameterAuthUser;
import com.lanvilix.zhenlian.module.my.bean.BodyParameterBillList;
import com.lanvilix.zhenlian.module.my.bean.BodyParameterLoadAddress;
import com.lanvilix.zhenlian.module.my.bean.BodyParameterLoadCoupon;
import com.lanvilix.zhenlian.module.my.bean.BodyParameterSaveAddress;
import com.lanvilix.zhenlian.module.my.bean.BodyParameterUpdateAutUserInfo;
import com.lanvilix.zhenlian.module.my.bean.BodyParameterUpdateUser;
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
import com.lanvilix.zhenlian.module.my.bean.ReqBodyBindWechat;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyBuyList;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyDeliverGoods;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyDraftOrder;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyGetClinicMedicineHisList;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyGetClinicMedicineList;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyGetInventoryRecordList;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyGetSharmacyOrderList;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyGetSupplierMedicinePrcie;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyGetUserOrgList;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyHistoryPrescriptionVo;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyMacList;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyNjDetail;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyNjList;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyOrgUpdata;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyPurchaseRequest;
import com.lanvilix.zhenlian.module.my.bean.ReqBodySupplier;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyTakeInventory;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyUpdatePrice;
import com.lanvilix.zhenlian.module.my.bean.RukuResultBean;
import com.lanvilix.zhenlian.module.my.bean.SupplierBean;
import com.lanvilix.zhenlian.module.my.bean.TledgerInfoRootBean;
import com.lanvilix.zhenlian.module.my.bean.WechatBindStatusBean;
import com.lanvilix.zhenlian.module.my.bean.WxBindEntity;
import com.lanvilix.zhenlian.module.my.bean.WxRqCodeUrlEntity;
import com.lanvilix.zhenlian.module.patients.bean.BodyParameterAddPatient;
import com.lanvilix.zhenlian.module.patients.bean.BodyParameterDinagnosis;
import com.lanvilix.zhenlian.module.patients.bean.BodyParameterDoctorsList;
import com.lanvilix.zhenlian.module.patients.bean.BodyParameterMedicineList;
import com.lanvilix.zhenlian.module.patients.bean.BodyParameterPatientsList;
import com.lanvilix.zhenlian.module.patients.bean.BodyParameterPatientsListA;
import com.lanvilix.zhenlian.module.patients.bean.BodyParameterPatientsListB;
import com.lanvilix.zhenlian.module.patients.bean.BodyParameterPrefectInfo;
import com.lanvilix.zhenlian.module.patients.bean.BodyParameterRecordList;
import com.lanvilix.zhenlian.module.patients.bean.DiseaseBean;
import com.lanvilix.zhenlian.module.patients.bean.ObjectKaiChufang;
import com.lanvilix.zhenlian.module.patients.bean.OpenPerscriptionResultBean;
import com.lanvilix.zhenlian.module.patients.bean.PrescriptionInfo;
import com.lanvilix.zhenlian.module.patients.bean.ProcessRecordBean;
import com.lanvilix.zhenlian.module.patients.bean.SaveTag;
import com.lanvilix.zhenlian.module.patients.bean.SaveTags;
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
import com.lanvilix.zhenlian.module.shop.bean.BodyParameterLogisticsInfo;
import com.lanvilix.zhenlian.module.shop.bean.BodyParameterOrderList;
import com.lanvilix.zhenlian.module.shop.bean.BodyParameterOrderRefund;
import com.lanvilix.zhenlian.module.shop.bean.BodyParameterShopList;
import com.lanvilix.zhenlian.module.shop.bean.BodyParameterShopPostage;
import com.lanvilix.zhenlian.module.shop.bean.GoodsDetailBean;
import com.lanvilix.zhenlian.module.shop.bean.LogsiticsInfoBean;
import com.lanvilix.zhenlian.module.shop.bean.OrderResultBean;
import com.lanvilix.zhenlian.module.shop.bean.OrderStatusBean;
import com.lanvilix.zhenlian.module.shop.bean.RefundNumBean;
import com.lanvilix.zhenlian.module.shop.bean.ShopCarBean;
import com.lanvilix.zhenlian.module.shop.bean.ShopRootBean;
import com.lanvilix.zhenlian.module.study.bean.AdvertResultBean;
import com.lanvilix.zhenlian.module.study.bean.BodyParameterGetPaySign;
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
import com.lanvilix.zhenlian.module.study.bean.ReqBodyAddCircle;
import com.lanvilix.zhenlian.module.study.bean.ReqBodyAddCircleCommemt;
import com.lanvilix.zhenlian.module.study.bean.ReqBodyAddComment;
import com.lanvilix.zhenlian.module.study.bean.ReqBodyAddReply;
import com.lanvilix.zhenlian.module.study.bean.ReqBodyCollect;
import com.lanvilix.zhenlian.module.study.bean.ReqBodyCollectVideo;
import com.lanvilix.zhenlian.module.study.bean.ReqBodyKeyWordVideo;
import com.lanvilix.zhenlian.module.study.bean.ReqBodyLike;
import com.lanvilix.zhenlian.module.study.bean.ReqBodyLoadCircle;
import com.lanvilix.zhenlian.module.study.bean.ReqBodyMeetingSign;
import com.lanvilix.zhenlian.module.study.bean.ReqBodySignLive;
import com.lanvilix.zhenlian.module.study.bean.ReqBodyVideo;
import com.lanvilix.zhenlian.module.study.bean.ReqBodyVideoComment;
import com.lanvilix.zhenlian.module.study.bean.ReqBodyVideoComment2;
import com.lanvilix.zhenlian.module.study.bean.ReqBodyVideoCourse;
import com.lanvilix.zhenlian.module.study.bean.ReqBodyVideoOrder;
import com.lanvilix.zhenlian.module.study.bean.ReqBodyVideoPay;
import com.lanvilix.zhenlian.module.study.bean.UserRoleBean;
import com.lanvilix.zhenlian.module.study.bean.VideoCourseInfo;
import com.lanvilix.zhenlian.module.study.bean.VideoCourseListBean;
import com.lanvilix.zhenlian.module.study.bean.VideoInfo;
import com.lanvilix.zhenlian.module.study.bean.VideoOrderResultBean;
import com.lanvilix.zhenlian.module.study.bean.VideoResultBean;
import com.lanvilix.zhenlian.module.study.bean.VideoSearchResultBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.BodyParameterConsultingSet;
import com.lanvilix.zhenlian.module.visitsonline.bean.BodyParameterOrgId;
import com.lanvilix.zhenlian.module.visitsonline.bean.BodyParameterSaveReply;
import com.lanvilix.zhenlian.module.visitsonline.bean.BodyParameterStatus;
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
import com.lanvilix.zhenlian.module.visitsonline.bean.ReqBodyInquiryIssueDetail;
import com.lanvilix.zhenlian.module.visitsonline.bean.ReqBodyOnlineStates;
import com.lanvilix.zhenlian.module.visitsonline.bean.SignPrescriptionEntity;
import com.lanvilix.zhenlian.module.working.bean.AddCostBean;
import com.lanvilix.zhenlian.module.working.bean.AnalysisRootBean;
import com.lanvilix.zhenlian.module.working.bean.AreaBean;
import com.lanvilix.zhenlian.module.working.bean.BodyParameterClinicFinancial;
import com.lanvilix.zhenlian.module.working.bean.BodyParameterCourseChecked;
import com.lanvilix.zhenlian.module.working.bean.BodyParameterCourseManagement;
import com.lanvilix.zhenlian.module.working.bean.BodyParameterCoursePackageSave;
import com.lanvilix.zhenlian.module.working.bean.BodyParameterCoursePrescriptionSave;
import com.lanvilix.zhenlian.module.working.bean.BodyParameterCourseSave;
import com.lanvilix.zhenlian.module.working.bean.BodyParameterCourseType;
import com.lanvilix.zhenlian.module.working.bean.BodyParameterImportPlatformMedicine;
import com.lanvilix.zhenlian.module.working.bean.BodyParameterRetailShopList;
import com.lanvilix.zhenlian.module.working.bean.BodyParameterShowMakeMoneyDialog;
import com.lanvilix.zhenlian.module.working.bean.BodyParameterSupplierList;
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
import com.lanvilix.zhenlian.module.working.bean.ReaBodyAddPrescrip;
import com.lanvilix.zhenlian.module.working.bean.ReceptionRootBean;
import com.lanvilix.zhenlian.module.working.bean.RefundOrderResultBean;
import com.lanvilix.zhenlian.module.working.bean.RefundValidCouponBean;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyAddMedicineBean;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyAddSupplierBean;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyAddUserBean;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyChangeOrderInfo;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyCipherPrescription;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyCipherPrescriptionSupplier;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyDeliverGoodsDetail;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyDeliverGoodsLogDetail;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyDomainentity;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyPayQC;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyPrecriptionOrderDetail;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyPrecriptionOrderList;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyPurchaseRefund;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyPurchaseRefundBack;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyPurchaseRefundOrderList;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyQianKuan;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyReceivables;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyRefundDetail;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyRuKuBean;
import com.lanvilix.zhenlian.module.working.bean.ReqBodySellMedicine;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyStockHistoryDetail;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyStockHistoryList;
import com.lanvilix.zhenlian.module.working.bean.ReqBodySystemMessage;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyUnLockStock;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyUpdataRolePermiss;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyUpdateStock;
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
import com.lanvilix.zhenlian.user.setting.bean.PushInfo;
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
import com.lanvilix.zhenlian.user.wallet.bean.PayInfo;
import com.lanvilix.zhenlian.user.taxi.bean.UserPositionInfo;
import com.lanvilix.zhenlian.user.wallet.bean.BalanceStream;
import com.lanvilix.zhenlian.user.wallet.bean.BankCard;
import com.lanvilix.zhenlian.user.wallet.bean.CashInfo;
import com.lanvilix.zhenlian.user.wallet.bean.CouponInfo;
import com.lanvilix.zhenlian.user.wallet.bean.UserBalance;
import com.lanvilix.zhenlian.utils.http.bean.BaseReqBody;
import com.lanvilix.zhenlian.utils.http.bean.BaseSuccessBean;
import com.lanvilix.zhenlian.utils.http.bean.ReqBodyEmpty;

import http.HttpCallback;
import callback.PayChannelCallback;
import http.ResultCallback;

import io.reactivex.Observable;
import io.reactivex.Observer;

import app.config.AppConfig;
import app.config2.AppConstants;

import app.config2.UserSession;

import app.util3.CommonUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One instance serves the whole app through getInstance. Its fields hold the Retrofit proxies, the
 * stored Context and the cache folder that init and the lazy builders fill in.
 */
public class ApiClient {
    /**
     * Set only by init. getWxApi, sendWechatPay and the identity lookups in getToken and
     * cancelOrder read it, so those need init to have run first.
     */
    private Context context;
    /**
     * Retrofit proxy behind almost every request method. createApiService assigns it, called from
     * init and resetApiService, so it is null before init.
     */
    private ZhenlianApi apiService;
    /**
     * Retrofit proxy with longer timeouts, used only for the multipart driver registration.
     * registerDriver builds it on its first call and keeps it.
     */
    private UploadApi uploadService;
    /**
     * WeChat SDK handle, created on demand by getWxApi or sendWechatPay and then kept for later
     * payments.
     */
    private IWXAPI wxApi;
    /**
     * Folder for the main client's 10 MiB response cache. init sets it, and
     * createHttpClientBuilder reads it, so init must assign it before building the client.
     */
    public File cacheDir;


    /**
     * Private so the only instance is the one SingletonHolder creates.
     */
    private ApiClient() {
    }

    /**
     * Returns the same object on every call. It does not initialize anything, so init still has to
     * run before requests are made.
     */
    public static ApiClient getInstance() {
        return SingletonHolder.getInstance();
    }

    //切换线程
    private void subscribe2(Observable observable, Observer observer) {
        // Raw Observable and Observer types let this one helper accept every callback class used
        // here: HttpCallback, PayChannelCallback, BaseObserverMK and ResultCallback. subscribe
        // starts the request at once. No Disposable is returned, so cancelling is only possible
        // through the Disposable the observer receives in onSubscribe.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Builds the multipart client for registerDriver. It uses a 60 s connect timeout and 45 s read
     * and write timeouts, longer than the main client's 15/20/20. It has a 10 MiB cache (10 * 1024
     * * 1024 = 10485760 bytes) in AppConstants.cacheDir rather than this.cacheDir, and the same
     * header interceptor as the main client.
     */
    private UploadApi createUploadService(Context context) {
        OkHttpClient client = new OkHttpClient();
        Cache cache = new Cache(AppConstants.cacheDir, 10 * 1024 * 1024);
        OkHttpClient.Builder builder = client.newBuilder().connectTimeout(60L, TimeUnit.SECONDS)
                .readTimeout(45L, TimeUnit.SECONDS).writeTimeout(45L, TimeUnit.SECONDS)
                .cache(cache);
        this.addAuthInterceptor(context, builder);
        // Retrofit asks converter factories in the order added. EnvelopeConverterFactory gets the
        // first chance at each type, and fastjson's factory handles what it declines; this upload
        // proxy uses the same order as the main one.
        Retrofit retrofit = new Retrofit.Builder().client(builder.build()).baseUrl(AppConfig.csServerUrl)
                .addConverterFactory(http.EnvelopeConverterFactory.create())
                .addConverterFactory(com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory.create()).addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit.create(UploadApi.class);
    }

    /**
     * Starts the main client builder with a 15 s connect timeout, 20 s read and write timeouts,
     * and a 10 MiB cache under this.cacheDir, so cacheDir must be set before this runs. The header
     * interceptor is not added here; callers chain addAuthInterceptor afterwards.
     */
    private OkHttpClient.Builder createHttpClientBuilder() {
        Cache cache = new Cache(this.cacheDir, 10 * 1024 * 1024);
        OkHttpClient.Builder builder = new OkHttpClient()
                .newBuilder().connectTimeout(15L, TimeUnit.SECONDS)
                .readTimeout(20L, TimeUnit.SECONDS).writeTimeout(20L, TimeUnit.SECONDS)
                .cache(cache);
        // appends a timestamp to GET requests so they are not served from cache
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request request = chain.request();
                // Only GET requests are rewritten. For example ".../list?page=1" becomes
                // ".../list?page=1&t=123" and ".../info" becomes ".../info?t=123". The millisecond
                // clock makes each URL different, so the response cache cannot answer a repeated
                // GET.
                if ("GET".equals(request.method())) {
                    String url = request.url().toString();
                    StringBuffer sb = new StringBuffer(url);
                    if (url.contains("?")) {
                        sb.append("&");
                    } else {
                        sb.append("?");
                    }

                    sb.append("t=").append(System.currentTimeMillis());
                    // The replacement request is built from the URL alone, so any header set
                    // before this point would be lost. That is why init and resetApiService add
                    // the header interceptor after this one: its headers then land on the rebuilt
                    // request.
                    request = (new Request.Builder()).url(sb.toString()).build();
                }

                return chain.proceed(request);
            }
        });
        return builder;
    }

    /**
     * Builds the Retrofit proxy on the given client against AppConfig.csServerUrl. It registers
     * the envelope converter ahead of fastjson's and adds the RxJava2 adapter so service methods
     * can return Observable. The new proxy replaces apiService for every later call.
     */
    private void createApiService(OkHttpClient client) {
        Retrofit retrofit = new Retrofit.Builder().client(client).baseUrl(AppConfig.csServerUrl)
                .addConverterFactory(http.EnvelopeConverterFactory.create())
                .addConverterFactory(com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory.create()).addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        this.apiService = retrofit.create(ZhenlianApi.class);
    }

    /**
     * Adds the interceptor that stamps every outgoing request with the app's fixed headers. It
     * returns the same builder so callers can chain build().
     */
    private OkHttpClient.Builder addAuthInterceptor(final Context context, OkHttpClient.Builder builder) {
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                // The token is read from the "user_config" preferences on every request, not
                // cached. A token stored after login therefore applies to the next call without
                // rebuilding the client, and an absent token gives an Authorization value of
                // "Bearer " with nothing after it.
                SharedPreferences sp = CommonUtils.getSharedPrefs(context, "user_config");
                String token = sp.getString("access_token", "");
                sp.getString("uid", "");
                String vToken = "";
                // Only a masked marker is logged, never the token value itself.
                CommonUtils.logLongMessage("HTTP", "token=***");
                Request originalRequest = chain.request();
                // The "token" header stays empty except for URLs containing one of two host
                // markers. For those it carries the account name from UserSession, and the same
                // assignment is made for each marker.
                if (originalRequest.url().toString().contains("videoapi.example")) {
                    vToken = UserSession.getInstance().getAccount();
                    CommonUtils.logLongMessage("HTTP", "vToken=***");
                }
                if (originalRequest.url().toString().contains("liveserver.example:8088")) {
                    vToken = UserSession.getInstance().getAccount();
                    CommonUtils.logLongMessage("HTTP", "vToken=***");
                }
                // header() replaces any earlier value of the same name. The original method and
                // body are passed through unchanged, so POST bodies survive. zl-app-id is always
                // sent as the text "2".
                Request.Builder builder = originalRequest.newBuilder().header("Authorization",
                        "Bearer " + token)
                        .header("token", vToken)
                        .header("zl-app-id", String.valueOf(2))
                        .header("User-Agent", "Android")
                        .header("Accept", "application/json")
                        .header("Content-Type", "application/json;charset=UTF-8")
                        .method(originalRequest.method(), originalRequest.body());
                Request request = builder.build();
                return chain.proceed(request);
            }
        });
        return builder;
    }


    /**
     * Holder idiom: the JVM creates instance once, when this class is first loaded by getInstance,
     * so no locking is needed for the single copy.
     */
    public static class SingletonHolder {
        private static ApiClient instance = new ApiClient();

        private SingletonHolder() {
        }

        public static ApiClient getInstance() {
            return instance;
        }
    }

    /**
     * Fetches a caller-supplied URL through apiService.applyReleaseClinic. The callback receives
     * the response as a String on the main thread.
     */
    public void getPageHtml(String url, HttpCallback<String> callback) {
        Observable<String> call = this.apiService.applyReleaseClinic(url);
        this.subscribe2(call, callback);
    }


    public void getTaxiPrice(
            int type,
            String cityCode,
            String addrStart,
            String addrEnd,
            String carLevel,
            double longStart,
            double latStart,
            double longEnd,
            double latEnd,
            long beginTime,
            HttpCallback<String> callback
    ) {
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("type", String.valueOf(type));
        queryMap.put("cityCode", cityCode);
        queryMap.put("addrStart", addrStart);
        queryMap.put("addrEnd", addrEnd);
        queryMap.put("preCharge", carLevel.substring(1, carLevel.length() - 1));
        queryMap.put("longStart", String.valueOf(longStart));
        queryMap.put("latStart", String.valueOf(latStart));
        queryMap.put("longEnd", String.valueOf(longEnd));
        queryMap.put("latEnd", String.valueOf(latEnd));
        if (beginTime != -1) {
            queryMap.put("beginTime", String.valueOf(beginTime));
        }
    }

    /**
     * clinicFlag is passed to loadBusinessScope unchanged. The list of scope entries is delivered
     * on the main thread.
     */
    public void getBusinessScopes(int clinicFlag, HttpCallback<List<BusinessScopeResultBean.ListBean>> callback) {
        Observable<List<BusinessScopeResultBean.ListBean>> call = this.apiService.loadBusinessScope(clinicFlag);
        subscribe2(call, callback);

    }

    /**
     * Serializes the whole order bean with fastjson as the JSON body for prepareStoreOrderV2.
     * prepareStoreOrder, further down, posts the same bean type to the older service method.
     */
    public void submitAlraRiaOrder(ReqBodyOrderDataBean reqBodyOrderDataBean, HttpCallback<AlraRiaOrderResultBean> callback) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(reqBodyOrderDataBean));
        Observable<AlraRiaOrderResultBean> call = this.apiService.prepareStoreOrderV2(requestBody);
        subscribe2(call, callback);

    }

    /**
     * Sends pno to fetchCurrentOrgByPhone and hands back the organization result bean.
     */
    public void getOrgResult(String pno, HttpCallback<OrgResultBean> callback) {
        Observable<OrgResultBean> call = this.apiService.fetchCurrentOrgByPhone(pno);
        subscribe2(call, callback);

    }

    /**
     * Medicines linked to the given patient id, fetched through listOrderMedicines with no request
     * body.
     */
    public void getRecordMedicines(String patientId, HttpCallback<List<RecordMedicineInfo>> callback) {
        Observable<List<RecordMedicineInfo>> call = this.apiService.listOrderMedicines(patientId);
        subscribe2(call, callback);
    }

    /**
     * Posts the coupon filter bean as JSON, with page number and page size passed as separate
     * arguments to listPendingCoupons.
     */
    public void loadCoupons(int status, int pageNumber, int pageSize, BodyParameterLoadCoupon bodyParameterLoadCoupon, HttpCallback<CouponResultAllBean> callback) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(bodyParameterLoadCoupon));
        Observable<CouponResultAllBean> call = this.apiService.listPendingCoupons(pageNumber, pageSize, requestBody);
        subscribe2(call, callback);
    }

    public void login(String userName, String password, String verifyCode, String code, String deviceId, String deviceModel, String version, HttpCallback<UserTokenBean> callback) {
        // Guards against double taps. When CommonUtils.isRapidRepeat (window argument 300) reports
        // a repeat, the method returns without sending, and the callback is never invoked for that
        // call.
        if (CommonUtils.isRapidRepeat(300L)) {
            return;
        }
        // All seven login fields go to loginWithApp as separate arguments. The returned
        // UserTokenBean is what the caller stores for later requests.
        Observable<UserTokenBean> call = this.apiService.loginWithApp(userName, password, verifyCode, code, deviceId, deviceModel, version);
        subscribe2(call, callback);
    }


    /**
     * Posts the refund bean to validAllSupplierCoupons. validRefundCoupons, further down, sends
     * the same bean type to a different service method.
     */
    public void getRefundValidCoupons(ReqBodyPurchaseRefund reqBodyPurchaseRefund, HttpCallback<RefundValidCouponBean> httpCallback) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(reqBodyPurchaseRefund));
        Observable<RefundValidCouponBean> call = this.apiService.validAllSupplierCoupons(requestBody);
        subscribe2(call, httpCallback);
    }

    /**
     * The three values go to takeStock as separate arguments, with commodityIds passed as one
     * string exactly as the caller built it.
     */
    public void sendRequest(String commodityIds, String deliveryAddress, long orgId, HttpCallback<String> callback) {
        Observable<String> call = this.apiService.takeStock(commodityIds, deliveryAddress, orgId);
        subscribe2(call, callback);

    }

    /**
     * The order id and a day count go to forecastArrival. The result is typed Object, so the
     * callback gets whatever the converters produce for it.
     */
    public void forecastArrival(String orderId, int forecastDays, HttpCallback<Object> callback) {
        Observable<Object> call = this.apiService.forecastArrival(orderId, forecastDays);
        subscribe2(call, callback);

    }

    /**
     * joinId, payType and source go as arguments and the pay bean as the JSON body. The result
     * bean comes back on the main thread for the payment step.
     */
    public void createLivePayment(String joinId, String payType, String source, ReqBodyVideoPay reqBodyVideoPay, HttpCallback<CommonOrderPayResultBean> callback) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(reqBodyVideoPay));
        Observable<CommonOrderPayResultBean> call = this.apiService.createLivePayment(joinId, payType, source, requestBody);
        subscribe2(call, callback);
    }

    public void getBusinessScope(HttpCallback<BusinessScopeResultBean> callback) {
        // BaseReqBody(true) with status set to 1 is the filter, and page 1 with size 1000 asks for
        // all scopes at once. Past 1000 entries the rest would need further pages.
        BaseReqBody baseReqBody = new BaseReqBody(true);
        baseReqBody.status = 1;
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(baseReqBody));
        Observable<BusinessScopeResultBean> call = this.apiService.listBusinessScopes(1, 1000, requestBody);
        subscribe2(call, callback);
    }

    /**
     * Loads one product by its numeric id through loadProductDetailMore.
     */
    public void getShopItem(int shopId, HttpCallback<ShopRootBean.ListBean> callback) {
        Observable<ShopRootBean.ListBean> call = this.apiService.loadProductDetailMore(shopId);
        subscribe2(call, callback);
    }

    public void getReceiveAddresses(HttpCallback<List<OrgReceiveAddressBean>> callback) {
        // The body is BaseReqBody(false) serialized by fastjson. The result is the organization's
        // list of shop addresses.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(new BaseReqBody(false)));
        Observable<List<OrgReceiveAddressBean>> call = this.apiService.listShopAddresses(requestBody);
        subscribe2(call, callback);
    }

    /**
     * Groups of medicines for one order, requested by order id with no body.
     */
    public void loadOrderMedicineGroups(String orderId, HttpCallback<List<SharmacyOrderMedicineBean>> callback) {
        Observable<List<SharmacyOrderMedicineBean>> call = this.apiService.loadOrderMedicineGroups(orderId);
        subscribe2(call, callback);
    }


    /**
     * Loads the department tree. The list delivered holds the beans exactly as the converter
     * builds them.
     */
    public void getDepartments(HttpCallback<List<DepartmentalBean>> httpCallback) {
        Observable<List<DepartmentalBean>> call = this.apiService.loadDepartmentTree();
        subscribe2(call, httpCallback);
    }

    /**
     * Sends pno to the logout endpoint. Any local session clearing is left to the caller's
     * callback.
     */
    public void logout(String pno, HttpCallback<String> callback) {
        Observable<String> call = this.apiService.logout(pno);
        subscribe2(call, callback);
    }


    /**
     * The phone goes as an argument and the caller's BaseReqBody as the JSON body of
     * registerClinicWithCaptcha.
     */
    public void registerClinicWithCaptcha(String phone, BaseReqBody baseReqBody, HttpCallback<String> callback) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(baseReqBody));
        Observable<String> call = this.apiService.registerClinicWithCaptcha(phone, requestBody);
        subscribe2(call, callback);
    }

    /**
     * Reverses a recipe share for the given order id, without a body.
     */
    public void unshareRecipe(String orderId, HttpCallback<String> callback) {
        Observable<String> call = this.apiService.unshareRecipe(orderId);
        subscribe2(call, callback);

    }

    /**
     * Checks the phone and verification code pair through verifyAuditCode. The String answer goes
     * to the callback.
     */
    public void verifyAuditCode(String phone, String verifyCode, HttpCallback<String> callback) {
        Observable<String> call = this.apiService.verifyAuditCode(phone, verifyCode);
        subscribe2(call, callback);
    }

    /**
     * Meeting payment: meetingId, the balance flag and payType go as arguments. The ReqBodyEmpty
     * bean is serialized as the body, so callers still need to pass an instance.
     */
    public void createMeetingPayment(String meetingId, String whetherUseBalance, String payType, ReqBodyEmpty reqBodyEmpty, HttpCallback<MeetintOrderPayBean> callback) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(reqBodyEmpty));
        Observable<MeetintOrderPayBean> call = this.apiService.createMeetingPayment(meetingId, whetherUseBalance, payType, requestBody);
        subscribe2(call, callback);
    }


    /**
     * Looks medicines up by a scanned bar code. The list may hold several matches for one code.
     */
    public void fetchMedicinesByBarCode(String barCode, HttpCallback<List<ScanMedicineBean>> callback) {
        Observable<List<ScanMedicineBean>> call = this.apiService.fetchMedicinesByBarCode(barCode);
        subscribe2(call, callback);
    }

    /**
     * Product detail by numeric id, returned as a GoodsDetailBean.
     */
    public void fetchProductDetail(int id, HttpCallback<GoodsDetailBean> callback) {
        Observable<GoodsDetailBean> call = this.apiService.fetchProductDetail(id);
        subscribe2(call, callback);
    }

    /**
     * One page of the stock ledger: page pno with a fixed size of 20, filtered by the serialized
     * history-list bean.
     */
    public void listStockLedger(int pno, ReqBodyGetClinicMedicineHisList reqBodyGetClinicMedicineHisList, HttpCallback<StockMedicineList> callback) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(reqBodyGetClinicMedicineHisList));
        Observable<StockMedicineList> call = this.apiService.listStockLedger(pno, 20, requestBody);
        subscribe2(call, callback);

    }

    /**
     * Shared-pharmacy orders with a fixed page size of 10. The bean is named like the
     * medicine-history one but is the shared-order filter type.
     */
    public void listSharedPharmacyOrders(int pno, ReqBodyGetSharmacyOrderList reqBodyGetClinicMedicineHisList, HttpCallback<SharmacyOrderListResultBean> callback) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(reqBodyGetClinicMedicineHisList));
        Observable<SharmacyOrderListResultBean> call = this.apiService.listSharedPharmacyOrders(pno, 10, requestBody);
        subscribe2(call, callback);

    }

    /**
     * Permission models for role setup, requested without arguments.
     */
    public void getPermissions(HttpCallback<List<PermissionsResultBean>> callback) {
        Observable<List<PermissionsResultBean>> call = this.apiService.listPermissionModels();
        subscribe2(call, callback);
    }

    /**
     * Current lucky-draw activity data, no arguments.
     */
    public void getLuckyResult(HttpCallback<LuckyResultBean> callback) {
        Observable<LuckyResultBean> call = this.apiService.fetchLuckyActivity();
        subscribe2(call, callback);
    }

    /**
     * Clinic registration with all six values passed as separate arguments, including the
     * out-of-service start and end times as strings.
     */
    public void registerClinic(String clinicName, String phone, String verifyCode, String address, String outServiceStartTime, String outServiceEndTime, HttpCallback<String> callback) {
        Observable<String> call = this.apiService.registerClinic(
                clinicName, phone, verifyCode, address, outServiceStartTime, outServiceEndTime
        );
        subscribe2(call, callback);
    }


    /**
     * Unbinds the WeChat user for the given user name. The answer arrives as a String.
     */
    public void unbindWechatUser(String userName, HttpCallback<String> callback) {
        Observable<String> call = this.apiService.unbindWechatUser(userName);
        subscribe2(call, callback);
    }

    /**
     * Serializes the identity form bean as JSON for saveIdentityAuth.
     */
    public void saveIdentityAuth(BodyParameterAuthUser bodyParameterAuthUser, HttpCallback<String> callback) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(bodyParameterAuthUser));
        Observable<String> call = this.apiService.saveIdentityAuth(requestBody);
        subscribe2(call, callback);

    }

    /**
     * Creates a clinic from just its name. The result bean describes the newly created clinic
     * record.
     */
    public void createNewClinic(String clinicName, HttpCallback<ClinicTempResultBean> callback) {
        Observable<ClinicTempResultBean> call = this.apiService.createNewClinic(clinicName);
        subscribe2(call, callback);
    }

    public void getAccountMoney(long orgId, HttpCallback<AccountMoneyRootBean> callback) {
        // Builds {"subOrgId": orgId} (e.g. orgId 12 gives {"subOrgId":12}) and asks for page 1 of
        // up to 999 balance rows.
        Map<String, Object> map = new HashMap<>();
        map.put("subOrgId", orgId);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(map));
        Observable<AccountMoneyRootBean> call = this.apiService.pageAccountBalance(1, 999, requestBody);
        subscribe2(call, callback);
    }

    public void loadInstitutionPatient(String patientId, HttpCallback<RecordInfo> callback) {
        // An empty JSON object body accompanies the patient id, so the request is sent with a body
        // even though it carries no fields.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{}");
        Observable<RecordInfo> call = this.apiService.loadInstitutionPatient(patientId, requestBody);
        subscribe2(call, callback);
    }


    /**
     * Inventory records with a fixed page size of 20, filtered by the serialized bean.
     */
    public void listInventoryRecords(int pno, ReqBodyGetInventoryRecordList reqBodyGet, HttpCallback<InventoryRecordResultBean> callback) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(reqBodyGet));
        Observable<InventoryRecordResultBean> call = this.apiService.listInventoryRecords(pno, 20, requestBody);
        subscribe2(call, callback);
    }


    /**
     * Current shop cart contents, no arguments.
     */
    public void getShopCart(HttpCallback<ShopCarBean> callback) {
        Observable<ShopCarBean> call = this.apiService.fetchShopCar();
        subscribe2(call, callback);
    }


    /**
     * Posts the order-detail bean. The answer is left as a raw String for the caller to parse.
     */
    public void listPrescriptionOrderDetails(ReqBodyPrecriptionOrderDetail reqBodyPrecriptionOrderDetail, HttpCallback<String> callback) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(reqBodyPrecriptionOrderDetail));
        Observable<String> call = this.apiService.listPrescriptionOrderDetails(requestBody);
        subscribe2(call, callback);
    }

    /**
     * status and orgId go as two arguments to listMyGifts.
     */
    public void listMyGifts(int status, int orgId, HttpCallback<MyGiftResultBean> callback) {
        Observable<MyGiftResultBean> call = this.apiService.listMyGifts(status, orgId);
        subscribe2(call, callback);

    }

    /**
     * Posts the import bean and receives the names or ids reported as repeats, as a list of
     * strings.
     */
    public void listRepeatMedicines(BodyParameterImportPlatformMedicine bodyParameterImportPlatformMedicine, HttpCallback<List<String>> callback) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(bodyParameterImportPlatformMedicine));
        Observable<List<String>> call = this.apiService.listRepeatMedicines(requestBody);
        subscribe2(call, callback);

    }

    /**
     * Serializes the unlock bean as JSON for unlockMedicineStock.
     */
    public void unlockMedicineStock(ReqBodyUnLockStock reqBodyUnLockStock, HttpCallback<String> callback) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(reqBodyUnLockStock));
        Observable<String> call = this.apiService.unlockMedicineStock(requestBody);
        subscribe2(call, callback);
    }

    /**
     * Posts the merchant form bean to savePaymentMch.
     */
    public void savePaymentMch(BodyParameterUpdateAutUserInfo bodyParameterUpdateAutUserInfo, HttpCallback<String> callback) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(bodyParameterUpdateAutUserInfo));
        Observable<String> call = this.apiService.savePaymentMch(requestBody);
        subscribe2(call, callback);

    }

    /**
     * Course payment: course id, coupon flag and pay type as arguments, with the pay bean as the
     * body.
     */
    public void createCoursePayment(String courseId, String whetherUseCoupon, String payType, ReqBodyVideoPay reqBodyVideoPay, HttpCallback<CommonOrderPayResultBean> callback) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(reqBodyVideoPay));
        Observable<CommonOrderPayResultBean> call = this.apiService.createCoursePayment(courseId, whetherUseCoupon, payType, requestBody);
        subscribe2(call, callback);
    }

    public void loadAccountBalanceCount(long orgId, HttpCallback<Double> callback) {
        // Same {"subOrgId": orgId} body as getAccountMoney. Here the answer is a single Double
        // total.
        Map<String, Object> map = new HashMap<>();
        map.put("subOrgId", orgId);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(map));
        Observable<Double> call = this.apiService.loadAccountBalanceCount(requestBody);
        subscribe2(call, callback);

    }

    public void getHistoryPrescriptions(int page, ReqBodyHistoryPrescriptionVo bodyParameterRecordList, HttpCallback<ParseRecordList> callback) {
        RequestBody requestBody;
        // A negative status is removed from the body rather than sent. The JSON text has 12
        // characters cut from just before its final brace: with ',"status":-1' as the last
        // serialized field, {"a":1,"status":-1} becomes {"a":1}. String.replace removes every
        // occurrence of that 12-character piece.
        if (bodyParameterRecordList.status < 0) {
            String str = JSON.toJSONString(bodyParameterRecordList);
            String newStr = str.replace(str.substring(str.length() - 13, str.length() - 1), "");
            requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), newStr);
        } else {
            requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(bodyParameterRecordList));
        }
        // Page size is fixed at 10 and the result is parsed into ParseRecordList.
        Observable<ParseRecordList> call = this.apiService.listInstitutionPatients(page, 10, requestBody);
        subscribe2(call, callback);
    }


    /**
     * Same bean type as listInventoryRecords, but this returns the medicine lines of the records
     * instead of a paged list.
     */
    public void listInventoryRecordDetails(ReqBodyGetInventoryRecordList reqBodyGet, HttpCallback<List<InventoryRecordMedicineBean>> callback) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(reqBodyGet));
        Observable<List<InventoryRecordMedicineBean>> call = this.apiService.listInventoryRecordDetails(requestBody);
        subscribe2(call, callback);
    }

    /**
     * Products with a fixed page size of 15, filtered by the shop-list bean.
     */
    public void listProducts(int pno, BodyParameterShopList bodyParameterShopList, HttpCallback<ShopRootBean> callback) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(bodyParameterShopList));
        Observable<ShopRootBean> call = this.apiService.listProducts(pno, 15, requestBody);
        subscribe2(call, callback);
    }

    /**
     * Serializes the caller's BaseReqBody and returns the process records it selects.
     */
    public void getProcessRecords(BaseReqBody baseReqBody, HttpCallback<List<ProcessRecordBean>> callback) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(baseReqBody));
        Observable<List<ProcessRecordBean>> call = this.apiService.listProcessRecords(requestBody);
        subscribe2(call, callback);

    }

    public void updatePosition(String deviceId, double latitude, double longitude, HttpCallback<String> callback) {
        UserManager.getInstance().getUserInfo();

    }

    /**
     * Revokes a warehousing entry by id, with no body.
     */
    public void revokeWarehousing(String id, HttpCallback<String> callback) {
        Observable<String> call = this.apiService.revokeWarehousing(id);
        subscribe2(call, callback);

    }

    /**
     * Both int flags go to updateInquiryStatus as separate arguments.
     */
    public void updateInquiryStatus(int inquiryStatus, int arrivedFlag, HttpCallback<String> callback) {
        Observable<String> call = this.apiService.updateInquiryStatus(inquiryStatus, arrivedFlag);
        subscribe2(call, callback);

    }

    /**
     * Logs in with a stored auto-login code and app version. It returns the same token bean type
     * as login but has no repeat guard.
     */
    public void autoLogin(String autoLoginCode, String version, HttpCallback<UserTokenBean> callback) {
        Observable<UserTokenBean> call = this.apiService.autoLogin(autoLoginCode, version);
        subscribe2(call, callback);
    }

    /**
     * Empty JSON body, with version id, pay type, order source and orgId passed as separate
     * arguments.
     */
    public void createClinicOrderPayment(String orgVersionId, String payType, int orderSource, Integer orgId, HttpCallback<OrgVersionOrderResultBean> callback) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{}");
        Observable<OrgVersionOrderResultBean> call = this.apiService.createClinicOrderPayment(orgVersionId, payType, orderSource, orgId, requestBody);
        subscribe2(call, callback);
    }

    /**
     * Loads the shared order linked to a prescription id, returning one list entry bean.
     */
    public void loadSharedOrderByPrescription(String orderId, HttpCallback<SharmacyOrderListResultBean.ListBean> callback) {
        Observable<SharmacyOrderListResultBean.ListBean> call = this.apiService.loadSharedOrderByPrescription(orderId);
        subscribe2(call, callback);

    }

    /**
     * IM connection data for an organization, keyed by int orgId.
     */
    public void fetchImData(int orgId, HttpCallback<IMDataBean> callback) {
        Observable<IMDataBean> call = this.apiService.fetchImData(orgId);
        subscribe2(call, callback);
    }

    /**
     * Patient details for the given id, returned as PatientsInfo.
     */
    public void loadPatientInfo(long orgId, HttpCallback<PatientsInfo> callback) {
        Observable<PatientsInfo> call = this.apiService.loadPatientInfo(orgId);
        subscribe2(call, callback);
    }

    /**
     * Shop orders with a fixed page size of 15, filtered by the order-list bean.
     */
    public void listShopOrders(int pno, BodyParameterOrderList orderList, HttpCallback<OrderResultBean> callback) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(orderList));
        Observable<OrderResultBean> call = this.apiService.listShopOrders(pno, 15, body);
        subscribe2(call, callback);
    }


    public void getCircleMessages(HttpCallback<List<CircleMessageBean>> callback) {
        // An empty JSON object is posted, and the server returns the list of circle messages.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{}");
        Observable<List<CircleMessageBean>> call = this.apiService.listReadMessages(body);
        subscribe2(call, callback);

    }

    public void fetchOrderInfo(String orderId, int status, HttpCallback<OrderInfo> callback) {
        // Uses the current user's id from UserManager together with the order id and target
        // status. The updated OrderInfo is returned.
        Observable<OrderInfo> call = this.apiService.modifyCarOrderStatus(currentUid(), orderId, status);
        subscribe2(call, callback);
    }

    /**
     * Deletes a role by its int id.
     */
    public void deleteRole(int roleId, HttpCallback<String> callback) {
        Observable<String> call = this.apiService.deleteRole(roleId);
        subscribe2(call, callback);
    }

    public void syncPosition(double latitude, double longitude, float accuracy, Callback<Object> callback) {
        UserManager.getInstance();

    }

    public void reportPosition(double latitude, double longitude, long locationTimeMillis, float accuracy, Callback<Object> callback) {
        UserManager.getInstance().getUserInfo();
    }

    public void reportData(int requests, int urgentRequests, String location, String cityCode,
                           String adCode, String carTelNo, int carStatus, HttpCallback<String> callback) {
        UserManager.getInstance();
    }


    /**
     * Withdrawal amount, type and bank card id go as arguments alongside an empty JSON body.
     */
    public void withdrawFunds(double money, int type, int bankCardId, HttpCallback<String> callback) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{}");
        Observable<String> call = this.apiService.withdrawFunds(requestBody, money, type, bankCardId);
        subscribe2(call, callback);
    }

    /**
     * Shop-order payment: order id, coupon flag and pay type as arguments, with the pay bean as
     * the body.
     */
    public void createShopOrderPayment(String orderId, String whetherUseCoupon, String payType, ReqBodyVideoPay reqBodyVideoPay, HttpCallback<CommonOrderPayResultBean> callback) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(reqBodyVideoPay));
        Observable<CommonOrderPayResultBean> call = this.apiService.createShopOrderPayment(orderId, whetherUseCoupon, payType, requestBody);
        subscribe2(call, callback);

    }

    /**
     * updateEnv selects which update channel is asked, and the answer is the update bean.
     */
    public void fetchAppUpdate(int updateEnv, HttpCallback<UpDateBean> callback) {
        Observable<UpDateBean> call = this.apiService.fetchAppUpdate(updateEnv);
        subscribe2(call, callback);
    }


    public IWXAPI getWxApi() {
        // Creates and registers the handle once; later calls return the same object. It needs the
        // context from init.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(this.context, "YOUR_WECHAT_APP_ID");
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
        }
        return wxApi;
    }



    public void listPatientsPaged(int page, int pageSize, BodyParameterPatientsListB bodyParameterPatientsListB,
                                  HttpCallback<ParsePatientsList> callback) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(bodyParameterPatientsListB));
        Observable<ParsePatientsList> call = this.apiService.listPatientsPaged(page, pageSize, body);
        subscribe2(call, callback);
    }

    public void fetchShopPostage(List<BodyParameterShopPostage> bpsp, HttpCallback<String> callback) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(bpsp));
        Observable<String> call = this.apiService.fetchShopPostage(body);
        subscribe2(call, callback);

    }


    public void loadStockHistoryDetail(ReqBodyStockHistoryDetail reqBodyRuKuBean, HttpCallback<List<RecordMedicineInfo>> callback) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(reqBodyRuKuBean));
        Observable<List<RecordMedicineInfo>> call = this.apiService.loadStockHistoryDetail(body);
        subscribe2(call, callback);
    }


    public void sendWechatPay(PayReq req) {
        // Reuses the handle made by getWxApi when it exists, otherwise creates one from the stored
        // context. The prepared PayReq is then sent to the WeChat app.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(this.context, "YOUR_WECHAT_APP_ID");
        }
        wxApi.sendReq(req);
    }


    /**
     * Serializes the package bean as JSON for saveCoursePackage.
     */
    public void saveCoursePackage(BodyParameterCoursePackageSave bodyParameterCoursePackageSave, HttpCallback<String> callback) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(bodyParameterCoursePackageSave));
        Observable<String> call = this.apiService.saveCoursePackage(body);
        subscribe2(call, callback);
    }

    public void loadCostInfo(String orderId, HttpCallback<CostInfo> callback) {
        UserManager.getInstance().getUserInfo();
    }

    public void createOrderPayment(String orderId, String whetherUseBalance, String payType, HttpCallback<CommonOrderPayResultBean> callback) {
        // Empty body, with order id, balance flag and pay type as arguments. createPaymentOrder
        // sends the same call.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{}");
        Observable<CommonOrderPayResultBean> call = this.apiService.createOrderPayment(orderId, whetherUseBalance, payType, requestBody);
        subscribe2(call, callback);
    }

    public void loadCarInfo(HttpCallback<CarInfo> callback) {
        UserManager.getInstance();
    }

    public void listPatients(int page, HttpCallback<ParsePatientsList> callback) {
        // The filter is a new BodyParameterPatientsList built from 1, with page size 20.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(new BodyParameterPatientsList(1)));
        Observable<ParsePatientsList> call = this.apiService.listPatientsPaged(page, 20, requestBody);
        subscribe2(call, callback);
    }

    public void sendEmptyRequest(HttpCallback<String> callback) {
        // Posts just "{}" to sendEmptyRequest.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{}");
        Observable<String> call = this.apiService.sendEmptyRequest(requestBody);
        subscribe2(call, callback);
    }

    public void listOrgVersions(HttpCallback<List<OrgVersionResultBean>> callback) {
        // Posts "{}" and receives every org version as a list.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{}");
        Observable<List<OrgVersionResultBean>> call = this.apiService.listOrgVersions(requestBody);
        subscribe2(call, callback);
    }

    public void saveCoursePrescription(BodyParameterCoursePrescriptionSave save, HttpCallback<CourseResultBean> callback) {
        // Serializes the course prescription bean; the answer is parsed into CourseResultBean.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(save));
        Observable<CourseResultBean> call = this.apiService.saveCoursePrescription(requestBody);
        subscribe2(call, callback);
    }

    public void submitRequestBody(BaseReqBody baseReqBody, HttpCallback<String> callback) {
        // Generic submit of any BaseReqBody through submitRequestBody.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(baseReqBody));
        Observable<String> call = this.apiService.submitRequestBody(requestBody);
        subscribe2(call, callback);
    }

    public void createVersionOrder(int versionId, Integer orgId, HttpCallback<OrgVersionOrderBean> callback) {
        // Empty body, with version id and a possibly null Integer orgId as arguments.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{}");
        Observable<OrgVersionOrderBean> call = this.apiService.createVersionOrder(versionId, orgId, requestBody);
        subscribe2(call, callback);
    }

    public void fetchOrder(String orderId, HttpCallback<OrderInfo> callback) {
        // Car order detail for the current user id and the given order.
        Observable<OrderInfo> call = this.apiService.fetchCarOrderDetail(currentUid(), orderId);
        subscribe2(call, callback);
    }

    public void listInvoices(HttpCallback<List<InvoiceBean>> callback) {
        // Posts "{}" and receives the saved invoice list.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{}");
        Observable<List<InvoiceBean>> call = this.apiService.listInvoices(requestBody);
        subscribe2(call, callback);
    }

    public void listPatientsByFilter(int page, BodyParameterPatientsListA patientsListA, HttpCallback<ParsePatientsList> callback) {
        // Same service method and page size 20 as listPatients, but with the caller's A-type
        // filter bean.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(patientsListA));
        Observable<ParsePatientsList> call = this.apiService.listPatientsPaged(page, 20, requestBody);
        subscribe2(call, callback);
    }

    public void listManufacturers(String name, HttpCallback<ManufacturerListEntity> callback) {
        // Searches manufacturers by name.
        Observable<ManufacturerListEntity> call = this.apiService.listManufacturers(name);
        subscribe2(call, callback);
    }

    public void loadBalance(long orgId, HttpCallback<BalanceBean> callback) {
        // Empty body plus orgId, returning the balance bean.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{}");
        Observable<BalanceBean> call = this.apiService.loadBalance(requestBody, orgId);
        subscribe2(call, callback);
    }

    public void submitById(String id, HttpCallback<String> callback) {
        // Empty body plus the id, for submitById.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{}");
        Observable<String> call = this.apiService.submitById(requestBody, id);
        subscribe2(call, callback);
    }

    public void saveCourse(BodyParameterCourseSave save, HttpCallback<String> callback) {
        // Serializes the course bean for saveCourse.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(save));
        Observable<String> call = this.apiService.saveCourse(requestBody);
        subscribe2(call, callback);
    }

    public void saveInvoice(InvoiceBean invoiceBean, HttpCallback<InvoiceBean> callback) {
        // Posts the invoice bean and gets the saved invoice back.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(invoiceBean));
        Observable<InvoiceBean> call = this.apiService.saveInvoice(requestBody);
        subscribe2(call, callback);
    }

    /**
     * Sends a code to checkCode and returns its String answer.
     */
    public void checkCode(String code, HttpCallback<String> callback) {
        Observable<String> call = this.apiService.checkCode(code);
        subscribe2(call, callback);
    }

    public void createChainOrderPayment(String orgVersionId, String payType, int orderSource, Integer orgId, HttpCallback<OrgVersionOrderResultBean> callback) {
        // Same argument pattern as createClinicOrderPayment, but against the chain-organization
        // service method.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{}");
        Observable<OrgVersionOrderResultBean> call = this.apiService.createChainOrderPayment(orgVersionId, payType, orderSource, orgId, requestBody);
        subscribe2(call, callback);
    }

    public void listNearbyOrders(double latitude, double longitude, HttpCallback<List<OrderInfo>> callback) {
        // Sends the current user's id with longitude before latitude, the reverse of this method's
        // parameter order.
        Observable<List<OrderInfo>> call = this.apiService.listCarOrders(currentUid(), longitude, latitude);
        subscribe2(call, callback);
    }

    public void verifyPhone(String phone, HttpCallback<String> callback) {
        // Asks the server about a phone number through verifyPhone.
        Observable<String> call = this.apiService.verifyPhone(phone);
        subscribe2(call, callback);
    }

    public void listPatientsPageDefault(int page, BodyParameterPatientsListB patientsListB, HttpCallback<ParsePatientsList> callback) {
        // Fixes the page size at 20 and delegates to listPatientsPaged.
        listPatientsPaged(page, 20, patientsListB, callback);
    }

    public void loadSignPrescription(String id, HttpCallback<SignPrescriptionEntity> callback) {
        // Loads prescription signing details by id.
        Observable<SignPrescriptionEntity> call = this.apiService.loadSignPrescription(id);
        subscribe2(call, callback);
    }

    public void loadDoctorAuth(int userId, int orgId, HttpCallback<DoctorAutBean> callback) {
        // Doctor authentication record for one user in one organization.
        Observable<DoctorAutBean> call = this.apiService.loadDoctorAuth(userId, orgId);
        subscribe2(call, callback);
    }

    public void submitWithBody(String id, HttpCallback<String> callback) {
        // Empty body plus id, for submitWithBody.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{}");
        Observable<String> call = this.apiService.submitWithBody(requestBody, id);
        subscribe2(call, callback);
    }

    public void saveCourseTypes(List<BodyParameterCourseType> courseTypes, HttpCallback<String> callback) {
        // The whole list of course types is serialized as one JSON array.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(courseTypes));
        Observable<String> call = this.apiService.saveCourseTypes(requestBody);
        subscribe2(call, callback);
    }

    public void bindPhone(String phone, String code, HttpCallback<String> callback) {
        // Binds a phone number using the verification code.
        Observable<String> call = this.apiService.bindPhone(phone, code);
        subscribe2(call, callback);
    }

    public void savePushInfo(PushInfo pushInfo, HttpCallback<String> callback) {
        // Serializes the push settings bean for savePushInfo.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(pushInfo));
        Observable<String> call = this.apiService.savePushInfo(requestBody);
        subscribe2(call, callback);
    }

    public void createChainVersionOrder(int versionId, Integer orgId, HttpCallback<OrgVersionOrderBean> callback) {
        // Version order for a chain organization, posted with an empty body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{}");
        Observable<OrgVersionOrderBean> call = this.apiService.createChainVersionOrder(versionId, orgId, requestBody);
        subscribe2(call, callback);
    }

    public void listDomains(ReqBodyDomainentity domainentity, HttpCallback<List<DomainBean>> callback) {
        // Serializes the domain filter bean, returning the matching domains.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(domainentity));
        Observable<List<DomainBean>> call = this.apiService.listDomains(requestBody);
        subscribe2(call, callback);
    }

    public void listOrgPatients(int page, int pageSize, BodyParameterPatientsListB patientsListB, HttpCallback<ParsePatientsList> callback) {
        // Organization patients with the caller's page and page size.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(patientsListB));
        Observable<ParsePatientsList> call = this.apiService.listOrgPatients(page, pageSize, requestBody);
        subscribe2(call, callback);
    }

    public void listStockHistoryDetails(int page, ReqBodyStockHistoryList historyList, HttpCallback<StockHistoryDetailRootBean> callback) {
        // Stock history detail rows with a fixed page size of 20.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(historyList));
        Observable<StockHistoryDetailRootBean> call = this.apiService.listStockHistoryDetails(page, 20, requestBody);
        subscribe2(call, callback);
    }

    public void loadDoctorAuthStatus(int userId, int orgId, HttpCallback<DoctorAutBean> callback) {
        // Doctor authentication status for a user and organization.
        Observable<DoctorAutBean> call = this.apiService.loadDoctorAuthStatus(userId, orgId);
        subscribe2(call, callback);
    }

    public void submitForm(String first, String second, String third, String fourth, HttpCallback<String> callback) {
        // Four strings go as arguments with an empty JSON body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{}");
        Observable<String> call = this.apiService.submitForm(requestBody, first, second, third, fourth);
        subscribe2(call, callback);
    }

    public void saveAddress(BodyParameterSaveAddress address, HttpCallback<String> callback) {
        // Serializes the address bean for saveAddress.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(address));
        Observable<String> call = this.apiService.saveAddress(requestBody);
        subscribe2(call, callback);
    }

    public void saveConsultingSet(BodyParameterConsultingSet consultingSet, HttpCallback<String> callback) {
        // Serializes the consulting settings bean for saveConsultingSet.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(consultingSet));
        Observable<String> call = this.apiService.saveConsultingSet(requestBody);
        subscribe2(call, callback);
    }

    public void loadWeixinInfo(String appId, String secret, String code, HttpCallback<WeixinInfo> callback) {
        // Passes appId, secret and code to loadWeixinInfo, returning the WeChat user data.
        Observable<WeixinInfo> call = this.apiService.loadWeixinInfo(appId, secret, code);
        subscribe2(call, callback);
    }

    public void createVideoOrder(String courseId, String videoId, String couponId, Long publicType, ReqBodyVideoOrder videoOrder, HttpCallback<VideoOrderResultBean> callback) {
        // Video order: course, video, coupon and publicType as arguments, with the order bean as
        // the body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(videoOrder));
        Observable<VideoOrderResultBean> call = this.apiService.createVideoOrder(courseId, videoId, couponId, publicType, requestBody);
        subscribe2(call, callback);
    }

    public void loadOrderCount(HttpCallback<Integer> callback) {
        UserManager.getInstance();
    }

    public void checkVerifyCode(String phone, String code, HttpCallback<String> callback) {
        // Checks a phone and code pair.
        Observable<String> call = this.apiService.checkVerifyCode(phone, code);
        subscribe2(call, callback);
    }

    public void listReceptions(int page, ReqBodyPrecriptionOrderList orderList, HttpCallback<ReceptionRootBean> callback) {
        // Reception list with a fixed page size of 10.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(orderList));
        Observable<ReceptionRootBean> call = this.apiService.listReceptions(page, 10, requestBody);
        subscribe2(call, callback);
    }

    public void listStockHistory(int page, ReqBodyStockHistoryList historyList, HttpCallback<StockHistoryRootBean> callback) {
        // Stock history list with a fixed page size of 20.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(historyList));
        Observable<StockHistoryRootBean> call = this.apiService.listStockHistory(page, 20, requestBody);
        subscribe2(call, callback);
    }

    public void listLedgers(int page, BaseReqBody baseReqBody, HttpCallback<TledgerInfoRootBean> callback) {
        // Ledger pages of 20 entries, filtered by the BaseReqBody.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(baseReqBody));
        Observable<TledgerInfoRootBean> call = this.apiService.listLedgers(page, 20, requestBody);
        subscribe2(call, callback);
    }

    public void submitOrderId(String orderId, HttpCallback<String> callback) {
        // Sends the order id to submitOrderId.
        Observable<String> call = this.apiService.submitOrderId(orderId);
        subscribe2(call, callback);
    }

    public void addPrescription(ReaBodyAddPrescrip addPrescrip, HttpCallback<BaseSuccessBean> callback) {
        // After serializing, every "commodityParamsList" in the text is renamed "commodityParams",
        // so the body uses that key. The rename also hits the word anywhere else it appears in the
        // JSON, values included.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(addPrescrip).replace("commodityParamsList", "commodityParams"));
        Observable<BaseSuccessBean> call = this.apiService.addPrescription(requestBody);
        subscribe2(call, callback);
    }

    public void updateSetting(int first, int second, HttpCallback<String> callback) {
        // Empty body, with the two ints passed as separate arguments.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{}");
        Observable<String> call = this.apiService.updateSetting(requestBody, first, second);
        subscribe2(call, callback);
    }

    public void loadTextConfig(HttpCallback<String> callback) {
        // Loads text configuration as a raw String.
        Observable<String> call = this.apiService.loadTextConfig();
        subscribe2(call, callback);
    }

    public void queryByName(String name, HttpCallback<String> callback) {
        // Looks up by name, returning the raw String answer.
        Observable<String> call = this.apiService.queryByName(name);
        subscribe2(call, callback);
    }

    public void listClinicFinancial(int page, BodyParameterClinicFinancial financial, HttpCallback<List<ClinicFinancialBean>> callback) {
        // Clinic financial rows for a page; no page size is passed from here.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(financial));
        Observable<List<ClinicFinancialBean>> call = this.apiService.listClinicFinancial(page, requestBody);
        subscribe2(call, callback);
    }

    public void listLogistics(BodyParameterLogisticsInfo logisticsInfo, HttpCallback<List<LogsiticsInfoBean>> callback) {
        // Serializes the logistics query bean, returning the tracking entries.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(logisticsInfo));
        Observable<List<LogsiticsInfoBean>> call = this.apiService.listLogistics(requestBody);
        subscribe2(call, callback);
    }

    public void createPayOrder(int payType, String orderId, int money, int level, int orderType, PayChannelCallback callback) {
        Map<String, String> map = new HashMap<>();
        // Optional values are only put in the map when present: an empty orderId is left out, and
        // -1 marks money or level as absent. For example, orderId "", money -1 and level 3 give
        // {"level":"3"}.
        if (!TextUtils.isEmpty(orderId)) {
            map.put("orderId", orderId);
        }
        if (-1 != money) {
            map.put("money", String.valueOf(money));
        }
        if (-1 != level) {
            map.put("level", String.valueOf(level));
        }
        // The user id comes from UserManager at call time, so a user must be logged in. payType
        // and orderType go beside the map.
        Observable<PayInfo> call = this.apiService.createPayOrder(UserManager.getInstance().getUserInfo().getUserId(), payType, orderType, map);
        subscribe2(call, callback);
    }

    public void loadStoreAptitude(HttpCallback<ReqBodyStoreAptitudetails> callback) {
        // Loads the store's qualification details, with no arguments.
        Observable<ReqBodyStoreAptitudetails> call = this.apiService.loadStoreAptitude();
        subscribe2(call, callback);
    }

    public void loadReception(int id, HttpCallback<ReceptionRootBean.ListBean> callback) {
        // Loads one reception by int id.
        Observable<ReceptionRootBean.ListBean> call = this.apiService.loadReception(id);
        subscribe2(call, callback);
    }

    public void createQcPayment(ReqBodyPayQC payQC, HttpCallback<PaymentOrderResultBean> callback) {
        // Serializes the QC pay bean for createQcPayment.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(payQC));
        Observable<PaymentOrderResultBean> call = this.apiService.createQcPayment(requestBody);
        subscribe2(call, callback);
    }

    public void signMeeting(String meetingId, ReqBodyMeetingSign meetingSign, HttpCallback<MeetingOrderResultBean> callback) {
        // Meeting sign-up: meetingId as an argument, the sign bean as the body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(meetingSign));
        Observable<MeetingOrderResultBean> call = this.apiService.signMeeting(meetingId, requestBody);
        subscribe2(call, callback);
    }

    public void changeOrderInfo(String orderId, String orderBak, String expectedDeliveryTime, HttpCallback<String> callback) {
        // Wraps the order id, note and expected delivery time into ReqBodyChangeOrderInfo before
        // serializing.
        ReqBodyChangeOrderInfo info = new ReqBodyChangeOrderInfo(orderId);
        info.orderBak = orderBak;
        info.expectedDeliveryTime = expectedDeliveryTime;
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(info));
        Observable<String> call = this.apiService.changeOrderInfo(requestBody);
        subscribe2(call, callback);
    }

    public void confirmById(String id, HttpCallback<String> callback) {
        // Confirms by id with an empty JSON body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{}");
        Observable<String> call = this.apiService.confirmById(id, requestBody);
        subscribe2(call, callback);
    }

    public void removeById(String id, HttpCallback<String> callback) {
        // Removes by id, with no body.
        Observable<String> call = this.apiService.removeById(id);
        subscribe2(call, callback);
    }

    public void loadClinicOrgData(int page, BodyParameterClinicFinancial financial, HttpCallback<ClinicOrgDataBean> callback) {
        // Clinic organization data for a page, filtered by the financial bean.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(financial));
        Observable<ClinicOrgDataBean> call = this.apiService.loadClinicOrgData(page, requestBody);
        subscribe2(call, callback);
    }

    public void submitPair(String first, String second, HttpCallback<String> callback) {
        // Sends two strings to submitPair.
        Observable<String> call = this.apiService.submitPair(first, second);
        subscribe2(call, callback);
    }

    public void getPaySign(String orderId, int payType, PayChannelCallback callback) {
        // The pay-sign bean is built from the order id and pay type. The PayInfo result goes to a
        // PayChannelCallback instead of an HttpCallback.
        BodyParameterGetPaySign paySign = new BodyParameterGetPaySign(orderId, payType);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(paySign));
        Observable<PayInfo> call = this.apiService.getPaySign(requestBody);
        subscribe2(call, callback);
    }

    public void listSubjects(int page, BaseReqBody baseReqBody, HttpCallback<SubjectBean> callback) {
        // Subject pages of 20, filtered by the BaseReqBody.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(baseReqBody));
        Observable<SubjectBean> call = this.apiService.listSubjects(page, 20, requestBody);
        subscribe2(call, callback);
    }

    public void loadOrgInfo(String orgId, HttpCallback<OrgInfo> callback) {
        // Organization info by string id.
        Observable<OrgInfo> call = this.apiService.loadOrgInfo(orgId);
        subscribe2(call, callback);
    }

    public void createQcOrderPayment(ReqBodyPayQC payQC, HttpCallback<PaymentOrderResultBean> callback) {
        // Same bean as createQcPayment, sent to createQcOrderPayment.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(payQC));
        Observable<PaymentOrderResultBean> call = this.apiService.createQcOrderPayment(requestBody);
        subscribe2(call, callback);
    }

    public void saveReply(BodyParameterSaveReply saveReply, HttpCallback<String> callback) {
        // Serializes the reply bean for saveReply.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(saveReply));
        Observable<String> call = this.apiService.saveReply(requestBody);
        subscribe2(call, callback);
    }

    public void savePatientInfo(BodyParameterPrefectInfo prefectInfo, HttpCallback<String> callback) {
        // Serializes the profile bean and calls savePrefectInfo; savePrefectInfo further down
        // makes the identical call.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(prefectInfo));
        Observable<String> call = this.apiService.savePrefectInfo(requestBody);
        subscribe2(call, callback);
    }

    public void fetchText(HttpCallback<String> callback) {
        // Fetches raw text without arguments.
        Observable<String> call = this.apiService.fetchText();
        subscribe2(call, callback);
    }

    public void checkId(String id, HttpCallback<String> callback) {
        // Sends an id to checkId.
        Observable<String> call = this.apiService.checkId(id);
        subscribe2(call, callback);
    }

    public void listChainOrgData(int page, BodyParameterClinicFinancial financial, HttpCallback<List<ChainOrgDataResultBean>> callback) {
        // Chain organization data for a page, filtered by the financial bean.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(financial));
        Observable<List<ChainOrgDataResultBean>> call = this.apiService.listChainOrgData(page, requestBody);
        subscribe2(call, callback);
    }

    public void loadMakeMoney(HttpCallback<MakeMoneyResultBean> callback) {
        // Loads earnings data, no arguments.
        Observable<MakeMoneyResultBean> call = this.apiService.loadMakeMoney();
        subscribe2(call, callback);
    }

    public void fetchStatus(HttpCallback<String> callback) {
        // Fetches a status string, no arguments.
        Observable<String> call = this.apiService.fetchStatus();
        subscribe2(call, callback);
    }

    public void listSuppliers(ReqBodySupplier supplier, HttpCallback<List<SupplierBean>> callback) {
        // Serializes the supplier filter, returning the supplier list.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(supplier));
        Observable<List<SupplierBean>> call = this.apiService.listSuppliers(requestBody);
        subscribe2(call, callback);
    }

    public void loadInstitutionPrescriptions(String institutionPatientId, Long consultId, HttpCallback<List<RecordMedicineInfo>> callback) {
        // Prescriptions for an institution patient within one consultation.
        Observable<List<RecordMedicineInfo>> call = this.apiService.listInstitutionPrescriptions(institutionPatientId, consultId);
        subscribe2(call, callback);
    }

    public void createPaymentWithAmount(String orderId, String whetherUseBalance, String payType, int source, HttpCallback<CommonOrderPayResultBean> callback) {
        // Empty body; a fixed amount of 0.0 is sent with order id, balance flag, pay type and
        // source.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{}");
        Observable<CommonOrderPayResultBean> call = this.apiService.createPaymentWithAmount(orderId, whetherUseBalance, payType, source, 0.0, requestBody);
        subscribe2(call, callback);
    }

    public void saveReceiveAddress(OrgReceiveAddressBean addressBean, HttpCallback<String> callback) {
        // Posts the address bean and returns the String answer.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(addressBean));
        Observable<String> call = this.apiService.saveReceiveAddress(requestBody);
        subscribe2(call, callback);
    }

    public void updateStock(ReqBodyUpdateStock updateStock, HttpCallback<String> callback) {
        // Only the bean's stringList is serialized, so the body is a bare JSON array rather than
        // an object.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(updateStock.stringList));
        Observable<String> call = this.apiService.updateStock(requestBody);
        subscribe2(call, callback);
    }

    public void submitCode(String code, int type, HttpCallback<String> callback) {
        Observable<String> call = this.apiService.submitCode(code);
        subscribe2(call, callback);
    }

    public void listCipherPrescriptions(int page, ReqBodyCipherPrescription cipherPrescription, HttpCallback<CipherBean> callback) {
        // Cipher prescriptions with a fixed page size of 10.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(cipherPrescription));
        Observable<CipherBean> call = this.apiService.listCipherPrescriptions(page, 10, requestBody);
        subscribe2(call, callback);
    }

    public void listPlatformManufacturers(HttpCallback<List<PlatformManufacturer>> callback) {
        // Posts "{}" for the platform manufacturer list.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{}");
        Observable<List<PlatformManufacturer>> call = this.apiService.listPlatformManufacturers(requestBody);
        subscribe2(call, callback);
    }

    public void loadBank(String cardNo, HttpCallback<BankResultBean> callback) {
        // Looks up bank data by card number.
        Observable<BankResultBean> call = this.apiService.loadBank(cardNo);
        subscribe2(call, callback);
    }

    public void listMedicines(int page, BodyParameterMedicineList medicineList, HttpCallback<ParseMedicineList> callback) {
        // Medicine list with a fixed page size of 100.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(medicineList));
        Observable<ParseMedicineList> call = this.apiService.listMedicines(page, 100, requestBody);
        subscribe2(call, callback);
    }

    public void loadInstitutionPrescriptionsById(String patientId, String institutionPatientId, Long consultId, HttpCallback<List<RecordMedicineInfo>> callback) {
        Observable<List<RecordMedicineInfo>> call = this.apiService.listInstitutionPrescriptions(institutionPatientId, consultId);
        subscribe2(call, callback);
    }

    public void createReceivables(String orderId, String payType, double money, String remark, int source, Long patientId, ReqBodyReceivables receivables, HttpCallback<PaymentOrderResultBean> callback) {
        // Order id, pay type, amount, remark, source and patient id go as arguments, and the
        // receivables bean as the body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(receivables));
        Observable<PaymentOrderResultBean> call = this.apiService.createReceivables(orderId, payType, money, remark, source, patientId, requestBody);
        subscribe2(call, callback);
    }

    public void postMap(String id, Map map, HttpCallback<String> callback) {
        // Serializes any map as the JSON body, with id as a separate argument.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(map));
        Observable<String> call = this.apiService.postMap(id, requestBody);
        subscribe2(call, callback);
    }

    public void updatePrice(String supplierId, ReqBodyUpdatePrice updatePrice, HttpCallback<String> callback) {
        // The JSON is trimmed to its array: the text {"stringList": and every } are removed, so
        // {"stringList":["a","b"]} becomes ["a","b"].
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(updatePrice).replace("{\"stringList\":", "").replace("}", ""));
        Observable<String> call = this.apiService.updatePrice(supplierId, requestBody);
        subscribe2(call, callback);
    }

    public void sendCode(String phone, HttpCallback<String> callback) {
        // Sends a verification code to the phone through sendVerifyCode; sendSmsCode and
        // sendVerifyCode make the same call.
        Observable<String> call = this.apiService.sendVerifyCode(phone);
        subscribe2(call, callback);
    }

    public void checkName(String name, HttpCallback<String> callback) {
        // Checks a name through checkName.
        Observable<String> call = this.apiService.checkName(name);
        subscribe2(call, callback);
    }

    public void listCipherPrescriptionsByType(int page, int type, ReqBodyCipherPrescription cipherPrescription, HttpCallback<CipherBean> callback) {
        // Like listCipherPrescriptions with page size 10, plus the type argument.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(cipherPrescription));
        Observable<CipherBean> call = this.apiService.listCipherPrescriptionsByType(page, 10, type, requestBody);
        subscribe2(call, callback);
    }

    public void listPurchaseHome(String orgId, HttpCallback<List<PurchaseHomeBean>> callback) {
        // Purchase home entries for an organization id string.
        Observable<List<PurchaseHomeBean>> call = this.apiService.listPurchaseHome(orgId);
        subscribe2(call, callback);
    }

    public void bindCode(String code, HttpCallback<String> callback) {
        // Sends a code to bindCode.
        Observable<String> call = this.apiService.bindCode(code);
        subscribe2(call, callback);
    }

    public void loadSupplierMedicinePrice(ReqBodyGetSupplierMedicinePrcie medicinePrice, HttpCallback<MedicineInfo> callback) {
        // Serializes the price query, returning the supplier's medicine info.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(medicinePrice));
        Observable<MedicineInfo> call = this.apiService.loadSupplierMedicinePrice(requestBody);
        subscribe2(call, callback);
    }

    public void listValidStateMedicines(String patientId, String prescriptionId, Long consultId, HttpCallback<List<ValidStateMedicineInfo>> callback) {
        // Medicines with their valid state, for one patient, prescription and consultation.
        Observable<List<ValidStateMedicineInfo>> call = this.apiService.listValidStateMedicines(patientId, prescriptionId, consultId);
        subscribe2(call, callback);
    }

    public void updateOrg(ReqBodyOrgUpdata orgUpdata, HttpCallback<String> callback) {
        // Serializes the organization update bean.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(orgUpdata));
        Observable<String> call = this.apiService.updateOrg(requestBody);
        subscribe2(call, callback);
    }

    public void savePushCid(ReqBodyPushCid pushCid, HttpCallback<String> callback) {
        // Serializes the push client id bean for savePushCid.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(pushCid));
        Observable<String> call = this.apiService.savePushCid(requestBody);
        subscribe2(call, callback);
    }

    public void updateFlags(int first, int second, HttpCallback<String> callback) {
        // Sends two ints to updateFlags.
        Observable<String> call = this.apiService.updateFlags(first, second);
        subscribe2(call, callback);
    }

    public void saveItems(int id, List<Object> items, HttpCallback<String> callback) {
        // Serializes the item list as a JSON array, with the int id as a separate argument.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(items));
        Observable<String> call = this.apiService.saveItems(id, requestBody);
        subscribe2(call, callback);
    }

    public void submitKey(String key, HttpCallback<String> callback) {
        // Sends the key to submitKey.
        Observable<String> call = this.apiService.submitKey(key);
        subscribe2(call, callback);
    }

    public void listCipherPrescriptionsByStatus(int page, int status, ReqBodyCipherPrescription cipherPrescription, HttpCallback<CipherBean> callback) {
        // Like listCipherPrescriptions with page size 10, plus the status argument.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(cipherPrescription));
        Observable<CipherBean> call = this.apiService.listCipherPrescriptionsByStatus(page, 10, status, requestBody);
        subscribe2(call, callback);
    }

    public void listPlatformManufacturerInfos(HttpCallback<List<PlatformManufacturerInfo>> callback) {
        // Posts "{}" for the platform manufacturer info list.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{}");
        Observable<List<PlatformManufacturerInfo>> call = this.apiService.listPlatformManufacturerInfos(requestBody);
        subscribe2(call, callback);
    }

    public void loadPurchaseHome(int page, int pageSize, String orgId, HttpCallback<PurchaseHomeRootBean> callback) {
        Map<String, Object> map = new HashMap<>();
        // The body is always {"show":"1"}, with the caller's page and page size as arguments.
        map.put("show", "1");
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(map));
        Observable<PurchaseHomeRootBean> call = this.apiService.loadPurchaseHome(page, pageSize, requestBody);
        subscribe2(call, callback);
    }

    public void listSupplierPage(int page, BodyParameterSupplierList supplierList, HttpCallback<SupplierListBean> callback) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(supplierList));
        // Page size 999999 asks for every supplier in one page.
        Observable<SupplierListBean> call = this.apiService.listSupplierPage(page, 999999, requestBody);
        subscribe2(call, callback);
    }

    public void listUserRoles(HttpCallback<List<UserRoleBean>> callback) {
        // Lists user roles, no arguments.
        Observable<List<UserRoleBean>> call = this.apiService.listUserRoles();
        subscribe2(call, callback);
    }

    public void submitAmount(int type, double amount, HttpCallback<String> callback) {
        // Type and amount go as arguments with an empty JSON body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{}");
        Observable<String> call = this.apiService.submitAmount(type, amount, requestBody);
        subscribe2(call, callback);
    }

    public void saveStockIn(ReqBodyRuKuBean ruKuBean, HttpCallback<String> callback) {
        // Serializes the stock-in bean and renames "commodityParamsList" to "commodityParams"
        // before posting, as addPrescription does; saveStockInDraft sends the same body to the
        // draft method.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(ruKuBean).replace("commodityParamsList", "commodityParams"));
        Observable<String> call = this.apiService.saveStockIn(requestBody);
        subscribe2(call, callback);
    }

    public void updateRolePermissions(ReqBodyUpdataRolePermiss rolePermiss, HttpCallback<String> callback) {
        // Serializes the role permission bean.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(rolePermiss));
        Observable<String> call = this.apiService.updateRolePermissions(requestBody);
        subscribe2(call, callback);
    }

    public void deleteComments(List<ReqBodyDelComment> comments, HttpCallback<String> callback) {
        // The comment ids are serialized as one JSON array.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(comments));
        Observable<String> call = this.apiService.deleteComments(requestBody);
        subscribe2(call, callback);
    }

    public void updateByIdAndType(String id, int type, HttpCallback<String> callback) {
        // Sends the id and int type to updateByIdAndType.
        Observable<String> call = this.apiService.updateByIdAndType(id, type);
        subscribe2(call, callback);
    }

    public void listCities(HttpCallback<List<CityInfo>> callback) {
        // Lists cities, no arguments.
        Observable<List<CityInfo>> call = this.apiService.listCities();
        subscribe2(call, callback);
    }

    public void listActionMedicines(int page, int pageSize, ReqBodyActionList actionList, HttpCallback<MedListResultBean> callback) {
        // Action medicines with the caller's page and page size.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(actionList));
        Observable<MedListResultBean> call = this.apiService.listActionMedicines(page, pageSize, requestBody);
        subscribe2(call, callback);
    }

    public void listMedicinePage(int page, BodyParameterMedicineList medicineList, HttpCallback<ParseMedicineList> callback) {
        // Medicine page with a fixed page size of 20.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(medicineList));
        Observable<ParseMedicineList> call = this.apiService.listMedicinePage(page, 20, requestBody);
        subscribe2(call, callback);
    }

    public void searchPatients(String keyword, HttpCallback<List<PatientsInfo>> callback) {
        // Patient search by keyword, returned as a plain list.
        Observable<List<PatientsInfo>> call = this.apiService.searchPatients(keyword);
        subscribe2(call, callback);
    }

    public void fetchOrgVersion(int versionId, HttpCallback<OrgVersionResultBean> callback) {
        RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{}");
        // Loads one org version by int id.
        Observable<OrgVersionResultBean> call = this.apiService.fetchOrgVersion(versionId);
        subscribe2(call, callback);
    }

    public void savePrefectInfo(BodyParameterPrefectInfo prefectInfo, HttpCallback<String> callback) {
        // Serializes the profile bean for savePrefectInfo, the same request savePatientInfo sends.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(prefectInfo));
        Observable<String> call = this.apiService.savePrefectInfo(requestBody);
        subscribe2(call, callback);
    }

    public void saveStoreAptitude(ReqBodyStoreAptitudetails aptitudetails, HttpCallback<String> callback) {
        // Serializes the qualification bean for saveStoreAptitude.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(aptitudetails));
        Observable<String> call = this.apiService.saveStoreAptitude(requestBody);
        subscribe2(call, callback);
    }

    public void submitKeyValue(String key, String value, HttpCallback<String> callback) {
        // Sends the key and value pair.
        Observable<String> call = this.apiService.submitKeyValue(key, value);
        subscribe2(call, callback);
    }

    public void deleteByIntId(int id, HttpCallback<String> callback) {
        // Deletes by int id.
        Observable<String> call = this.apiService.deleteByIntId(id);
        subscribe2(call, callback);
    }

    public void postByKey(String key, HttpCallback<String> callback) {
        // Posts an empty body with the key as an argument.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{}");
        Observable<String> call = this.apiService.postByKey(key, requestBody);
        subscribe2(call, callback);
    }

    public void loadCount(String key, HttpCallback<Integer> callback) {
        // Count for a key, returned as an Integer.
        Observable<Integer> call = this.apiService.loadCount(key);
        subscribe2(call, callback);
    }

    public void listMedShops(int page, int pageSize, HttpCallback<MedShopResultBean> callback) {
        // Medicine shops with the caller's paging and an empty JSON body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{}");
        Observable<MedShopResultBean> call = this.apiService.listMedShops(page, pageSize, requestBody);
        subscribe2(call, callback);
    }

    public void listAllMedicines(int page, BodyParameterMedicineList medicineList, HttpCallback<ParseMedicineList> callback) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(medicineList));
        // Page size 999999 loads all matching medicines at once.
        Observable<ParseMedicineList> call = this.apiService.listAllMedicines(page, 999999, requestBody);
        subscribe2(call, callback);
    }

    public void loadJsonArray(long id, HttpCallback<JSONArray> callback) {
        // Loads a raw fastjson JSONArray for the id, with no bean mapping.
        Observable<JSONArray> call = this.apiService.loadJsonArray(id);
        subscribe2(call, callback);
    }

    public void listCircles(int page, ReqBodyLoadCircle loadCircle, HttpCallback<CircleBean> callback) {
        // Circle posts with a fixed page size of 10.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(loadCircle));
        Observable<CircleBean> call = this.apiService.listCircles(page, 10, requestBody);
        subscribe2(call, callback);
    }

    public void syncConfig(String value, HttpCallback<String> callback) {
        UserManager.getInstance().isLoggedIn();
    }

    public void updateStoreAptitude(ReqBodyStoreAptitudetails aptitudetails, HttpCallback<String> callback) {
        // Same bean as saveStoreAptitude, sent to updateStoreAptitude.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(aptitudetails));
        Observable<String> call = this.apiService.updateStoreAptitude(requestBody);
        subscribe2(call, callback);
    }

    public void updateUser(BodyParameterUpdateUser updateUser, HttpCallback<String> callback) {
        // Serializes the user update bean.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(updateUser));
        Observable<String> call = this.apiService.updateUser(requestBody);
        subscribe2(call, callback);
    }

    public void sendStatus(int status, HttpCallback<String> callback) {
        // The current user's id goes with the status to operateCar.
        Observable<String> call = this.apiService.operateCar(currentUid(), status);
        subscribe2(call, callback);
    }

    public void submitInteger(Integer value, HttpCallback<String> callback) {
        // Sends an Integer to submitInteger.
        Observable<String> call = this.apiService.submitInteger(value);
        subscribe2(call, callback);
    }

    public void loadBusinessData(long orgId, String startTime, String endTime, Integer type, HttpCallback<BusinessDataBean> callback) {
        // Business data for an organization between the two time strings, with a nullable type.
        Observable<BusinessDataBean> call = this.apiService.loadBusinessData(orgId, startTime, endTime, type);
        subscribe2(call, callback);
    }

    public void listActivities(int page, ReqBodyActivi activi, HttpCallback<ActiviResultBean> callback) {
        // Activities with a fixed page size of 100.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(activi));
        Observable<ActiviResultBean> call = this.apiService.listActivities(page, 100, requestBody);
        subscribe2(call, callback);
    }

    public void loadRecordInfo(String id, HttpCallback<RecordInfo> callback) {
        // Record by id, posted with an empty JSON body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{}");
        Observable<RecordInfo> call = this.apiService.loadRecordInfo(id, requestBody);
        subscribe2(call, callback);
    }

    public void listMacs(ReqBodyMacList macList, HttpCallback<BtMacRootBean> callback) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(macList));
        // Page 1 with size 999999 fetches every MAC entry in one request.
        Observable<BtMacRootBean> call = this.apiService.listMacs(1, 999999, requestBody);
        subscribe2(call, callback);
    }

    public void loadCircleItem(String id, HttpCallback<ListCircleItem> callback) {
        // One circle item by id.
        Observable<ListCircleItem> call = this.apiService.loadCircleItem(id);
        subscribe2(call, callback);
    }

    public void listCostInfos(int first, int second, int third, String key, HttpCallback<List<CostInfo>> callback) {
        // Three ints and a key go to listCostInfos.
        Observable<List<CostInfo>> call = this.apiService.listCostInfos(first, second, third, key);
        subscribe2(call, callback);
    }

    public void saveTag(String id, SaveTag tag, HttpCallback<String> callback) {
        // After serializing, the text "userIdList": and every { and } are removed.
        // {"userIdList":[1,2]} becomes [1,2], so the server receives a bare array.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(tag).replace("\"userIdList\":", "").replace("{", "").replace("}", ""));
        Observable<String> call = this.apiService.saveTag(id, requestBody);
        subscribe2(call, callback);
    }

    public void loadUnreadCount(HttpCallback<Integer> callback) {
        // Unread count as an Integer.
        Observable<Integer> call = this.apiService.loadUnreadCount();
        subscribe2(call, callback);
    }

    public void deleteItem(int id, HttpCallback<String> callback) {
        // Deletes an item by int id.
        Observable<String> call = this.apiService.deleteItem(id);
        subscribe2(call, callback);
    }

    public void loadBusinessDataDetail(long orgId, String startTime, String endTime, Integer type, HttpCallback<BusinessDataBean> callback) {
        // Same arguments as loadBusinessData, asking for the detail version.
        Observable<BusinessDataBean> call = this.apiService.loadBusinessDataDetail(orgId, startTime, endTime, type);
        subscribe2(call, callback);
    }

    public void listActivityMedicines(int page, int pageSize, ReqBodyMedListActivi medListActivi, HttpCallback<MedListResultBean> callback) {
        // Activity medicines with the caller's paging.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(medListActivi));
        Observable<MedListResultBean> call = this.apiService.listActivityMedicines(page, pageSize, requestBody);
        subscribe2(call, callback);
    }

    public void loadRecordPage(int page, BodyParameterRecordList recordList, HttpCallback<RecordInfo> callback) {
        // Record page filtered by the record-list bean; no page size from here.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(recordList));
        Observable<RecordInfo> call = this.apiService.loadRecordPage(page, requestBody);
        subscribe2(call, callback);
    }

    public void listReceiveAddresses(BodyParameterLoadAddress loadAddress, HttpCallback<List<ReceiveAddressBean>> callback) {
        // Serializes the address filter, returning receive addresses.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(loadAddress));
        Observable<List<ReceiveAddressBean>> call = this.apiService.listReceiveAddresses(requestBody);
        subscribe2(call, callback);
    }

    public void submitBuyList(ReqBodyBuyList buyList, HttpCallback<BaseSuccessBean> callback) {
        // Renames "commodityParamsList" to "commodityParams" in the serialized buy list, as the
        // other purchase posts do.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(buyList).replace("commodityParamsList", "commodityParams"));
        Observable<BaseSuccessBean> call = this.apiService.submitBuyList(requestBody);
        subscribe2(call, callback);
    }

    public void saveTags(int id, SaveTags tags, HttpCallback<String> callback) {
        // Same text stripping as saveTag, applied to SaveTags with an int id.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(tags).replace("\"userIdList\":", "").replace("{", "").replace("}", ""));
        Observable<String> call = this.apiService.saveTags(id, requestBody);
        subscribe2(call, callback);
    }

    public void getWithParams(String url, HashMap<String, String> params, BaseObserverMK<String> callback) {
        StringBuffer buffer = new StringBuffer(url);
        // Each entry is appended with "?" if none is present yet, else "&". For example "a/b" with
        // x=1 and y=2 yields "a/b?x=1&y=2", in HashMap iteration order. Keys and values are
        // appended as given, and a null or empty map leaves the URL as is.
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (buffer.indexOf("?") >= 0) {
                    buffer.append("&");
                } else {
                    buffer.append("?");
                }
                buffer.append(entry.getKey());
                buffer.append("=");
                buffer.append(entry.getValue());
            }
        }
        // The result is wrapped in BaseResultBean, so this method takes a BaseObserverMK rather
        // than an HttpCallback.
        Observable<BaseResultBean<String>> call = this.apiService.fetchByUrl(buffer.toString());
        subscribe2(call, callback);
    }

    public void submitTriple(String first, String second, String third, HttpCallback<String> callback) {
        // Three strings go to submitTriple.
        Observable<String> call = this.apiService.submitTriple(first, second, third);
        subscribe2(call, callback);
    }

    public void addPatient(BodyParameterAddPatient addPatient, HttpCallback<String> callback) {
        // Serializes the patient bean for addPatient.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(addPatient));
        Observable<String> call = this.apiService.addPatient(requestBody);
        subscribe2(call, callback);
    }

    public void loadFinanceData(long orgId, String startTime, String endTime, Integer type, HttpCallback<FinanceDataBean> callback) {
        // Finance data for an organization and time range, with a nullable type.
        Observable<FinanceDataBean> call = this.apiService.loadFinanceData(orgId, startTime, endTime, type);
        subscribe2(call, callback);
    }

    public void listGoodsComments(long goodsId, int page, int pageSize, HttpCallback<MedGoodsCommentResultBean> callback) {
        // Goods comments with the caller's paging and an empty JSON body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{}");
        Observable<MedGoodsCommentResultBean> call = this.apiService.listGoodsComments(goodsId, page, pageSize, requestBody);
        subscribe2(call, callback);
    }

    public void loadOrderPrescription(String orderId, HttpCallback<OrderPrescriptionEntity> callback) {
        // Order prescription by order id. loadOrderPrescriptionById makes the same call.
        Observable<OrderPrescriptionEntity> call = this.apiService.loadOrderPrescription(orderId);
        subscribe2(call, callback);
    }

    public void listTypes(String type, HttpCallback<List<TypeInfo>> callback) {
        // Type list for the given type string.
        Observable<List<TypeInfo>> call = this.apiService.listTypes(type);
        subscribe2(call, callback);
    }

    public void listSharedOrderMedicines(ReqBodyPrecriptionOrderDetail orderDetail, HttpCallback<List<SharmacyOrderMedicineBean>> callback) {
        // Serializes the order-detail bean, returning the shared order's medicines.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(orderDetail));
        Observable<List<SharmacyOrderMedicineBean>> call = this.apiService.listSharedOrderMedicines(requestBody);
        subscribe2(call, callback);
    }

    public void createPaymentOrder(String orderId, String whetherUseBalance, String payType, HttpCallback<CommonOrderPayResultBean> callback) {
        // OkHttp's Kotlin-style Companion calls take the string first and the media type second.
        // The body is the same "{}" that createOrderPayment builds with the older overload.
        MediaType type = MediaType.Companion.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.Companion.create("{}", type);
        Observable<CommonOrderPayResultBean> call = this.apiService.createOrderPayment(orderId, whetherUseBalance, payType, requestBody);
        subscribe2(call, callback);
    }

    public void bindWechat(ReqBodyBindWechat bindWechat, HttpCallback<String> callback) {
        // Serializes the WeChat bind bean.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(bindWechat));
        Observable<String> call = this.apiService.bindWechat(requestBody);
        subscribe2(call, callback);
    }

    public void postJson(String url, HashMap<String, Object> params, BaseObserverMK<String> callback) {
        // systemSource "zl" is added only to a non-empty map, so an empty map is posted as "{}"
        // without it. The caller's map itself is modified.
        if (params != null && !params.isEmpty()) {
            params.put("systemSource", "zl");
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(params));
        Observable<BaseResultBean<String>> call = this.apiService.postUrlRaw(url, requestBody);
        subscribe2(call, callback);
    }

    public void updateByKeyAndType(String key, int type, HttpCallback<String> callback) {
        // Sends the key and int type to updateByKeyAndType.
        Observable<String> call = this.apiService.updateByKeyAndType(key, type);
        subscribe2(call, callback);
    }

    public void queryKey(String key, HttpCallback<String> callback) {
        // Sends the key to queryKey.
        Observable<String> call = this.apiService.queryKey(key);
        subscribe2(call, callback);
    }

    public void listClinicMedicines(int page, ReqBodyGetClinicMedicineList medicineList, HttpCallback<ParseMedicineList> callback) {
        // Clinic medicines with a fixed page size of 20.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(medicineList));
        Observable<ParseMedicineList> call = this.apiService.listClinicMedicines(page, 20, requestBody);
        subscribe2(call, callback);
    }

    public void listStoreMedicines(int page, ReqBodyMedList medList, HttpCallback<MedListResultBean> callback) {
        // Store medicines with a fixed page size of 10.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(medList));
        Observable<MedListResultBean> call = this.apiService.listStoreMedicines(page, 10, requestBody);
        subscribe2(call, callback);
    }

    public void listPrescriptionChecks(int page, int pageSize, BaseReqBody baseReqBody, HttpCallback<OrderPrescriptionCheckingEntity> callback) {
        // Prescription checks with the caller's paging, filtered by the BaseReqBody.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(baseReqBody));
        Observable<OrderPrescriptionCheckingEntity> call = this.apiService.listPrescriptionChecks(page, pageSize, requestBody);
        subscribe2(call, callback);
    }

    public void submitText(String text, HttpCallback<String> callback) {
        // Sends text to submitText.
        Observable<String> call = this.apiService.submitText(text);
        subscribe2(call, callback);
    }

    public void listInquiryIssues(long orgId, Integer type, HttpCallback<List<OnlineInquiryIssueBean>> callback) {
        // Inquiry issues for an organization, with a nullable type.
        Observable<List<OnlineInquiryIssueBean>> call = this.apiService.listInquiryIssues(orgId, type);
        subscribe2(call, callback);
    }

    public void listRetailShops(int page, int pageSize, HttpCallback<RetailShopResultBean> callback) {
        // Retail shops with the caller's paging and no body.
        Observable<RetailShopResultBean> call = this.apiService.listRetailShops(page, pageSize);
        subscribe2(call, callback);
    }

    public void submitStoreOrder(ReqBodyOrderDataBean orderDataBean, int type, HttpCallback<AlraRiaOrderResult> callback) {
        // Serializes the order bean, with type as a separate argument.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(orderDataBean));
        Observable<AlraRiaOrderResult> call = this.apiService.submitStoreOrder(requestBody, type);
        subscribe2(call, callback);
    }

    public void confirmOrder(long orderId, HttpCallback<BaseSuccessBean> callback) {
        // Confirms a long order id with an empty JSON body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{}");
        Observable<BaseSuccessBean> call = this.apiService.confirmOrder(orderId, requestBody);
        subscribe2(call, callback);
    }

    public void updateOrgStatus(long orgId, int status, HttpCallback<String> callback) {
        // Updates an organization's status with an empty JSON body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{}");
        Observable<String> call = this.apiService.updateOrgStatus(orgId, status, requestBody);
        subscribe2(call, callback);
    }

    public void fetchConfig(HttpCallback<String> callback) {
        // Fetches configuration as a raw String.
        Observable<String> call = this.apiService.fetchConfig();
        subscribe2(call, callback);
    }

    public void listManufacturerInfos(HttpCallback<List<PlatformManufacturerInfo>> callback) {
        // Posts "{}" for the manufacturer info list.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{}");
        Observable<List<PlatformManufacturerInfo>> call = this.apiService.listManufacturerInfos(requestBody);
        subscribe2(call, callback);
    }

    public void loadGoodsInfo(long goodsId, Integer orgId, HttpCallback<MedGoodsInfo> callback) {
        // Goods detail by id, with a nullable Integer orgId.
        Observable<MedGoodsInfo> call = this.apiService.loadGoodsInfo(goodsId, orgId);
        subscribe2(call, callback);
    }

    public void cancelByIntId(int id, HttpCallback<String> callback) {
        // Cancels by int id.
        Observable<String> call = this.apiService.cancelByIntId(id);
        subscribe2(call, callback);
    }

    public void loadInquiryIssueDetail(ReqBodyInquiryIssueDetail issueDetail, HttpCallback<OnlineInquiryIssueDetailBean> callback) {
        // Serializes the issue detail query.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(issueDetail));
        Observable<OnlineInquiryIssueDetailBean> call = this.apiService.loadInquiryIssueDetail(requestBody);
        subscribe2(call, callback);
    }

    public void listRetailShopAreas(HttpCallback<List<RetailShopAreaResultBean>> callback) {
        // Retail shop areas, no arguments.
        Observable<List<RetailShopAreaResultBean>> call = this.apiService.listRetailShopAreas();
        subscribe2(call, callback);
    }

    public void searchVideos(int page, int pageSize, Long typeId, String keyword, String sort, String type, HttpCallback<VideoSearchResultBean> callback) {
        // All search values go as arguments with an empty JSON body. typeId is a nullable Long.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{}");
        Observable<VideoSearchResultBean> call = this.apiService.searchVideos(page, pageSize, typeId, keyword, sort, type, requestBody);
        subscribe2(call, callback);
    }

    public void postMapWithId(Map map, Long id, HttpCallback<String> callback) {
        // Serializes any map and sends it with the id to checkPrescriptions, the same service
        // method checkPrescriptions below uses.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(map));
        Observable<String> call = this.apiService.checkPrescriptions(requestBody, id);
        subscribe2(call, callback);
    }

    public void updateIntValues(int first, int second, HttpCallback<String> callback) {
        // Sends two ints to updateIntValues.
        Observable<String> call = this.apiService.updateIntValues(first, second);
        subscribe2(call, callback);
    }

    public void removeKey(String key, HttpCallback<String> callback) {
        // Sends the key to removeKey.
        Observable<String> call = this.apiService.removeKey(key);
        subscribe2(call, callback);
    }

    public void listUserAddresses(String uid, int type, HttpCallback<List<UserAddrInfo>> callback) {
        // User addresses for a uid and address type.
        Observable<List<UserAddrInfo>> call = this.apiService.listUserAddresses(uid, type);
        subscribe2(call, callback);
    }

    public void confirmByIntId(int id, HttpCallback<String> callback) {
        // Confirms by int id.
        Observable<String> call = this.apiService.confirmByIntId(id);
        subscribe2(call, callback);
    }

    public void loadOrderPrescriptionById(String orderId, HttpCallback<OrderPrescriptionEntity> callback) {
        // Same call as loadOrderPrescription.
        Observable<OrderPrescriptionEntity> call = this.apiService.loadOrderPrescription(orderId);
        subscribe2(call, callback);
    }

    public void loadMedShop(long shopId, HttpCallback<MedShopInfo> callback) {
        // Medicine shop by id, posted with an empty JSON body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{}");
        Observable<MedShopInfo> call = this.apiService.loadMedShop(shopId, requestBody);
        subscribe2(call, callback);
    }

    public void loadRetailShop(HttpCallback<RetailShopResultBean.ListBean> callback) {
        // The retail shop of the current session, no arguments.
        Observable<RetailShopResultBean.ListBean> call = this.apiService.loadRetailShop();
        subscribe2(call, callback);
    }

    public void submitRefundBack(ReqBodyPurchaseRefundBack refundBack, HttpCallback<String> callback) {
        // Serializes the refund-back bean.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(refundBack));
        Observable<String> call = this.apiService.submitRefundBack(requestBody);
        subscribe2(call, callback);
    }

    public void submitWithOrgId(String key, Long orgId, HttpCallback<String> callback) {
        // Sends a key with a nullable Long orgId.
        Observable<String> call = this.apiService.submitWithOrgId(key, orgId);
        subscribe2(call, callback);
    }

    public void listProcessDetailsForInstitution(String institutionId, HttpCallback<List<ProcessRecordBean>> callback) {
        // Body {"institutionId": id}. listProcessDetailsForOrder calls the same service method
        // with {"orderId": id} instead.
        Map<String, Object> map = new HashMap<>();
        map.put("institutionId", institutionId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(map));
        Observable<List<ProcessRecordBean>> call = this.apiService.listProcessDetails(body);
        subscribe2(call, callback);
    }

    public void confirmTriple(String first, String second, String third, HttpCallback<BaseSuccessBean> callback) {
        Observable<BaseSuccessBean> call = this.apiService.confirmTriple(first, second, second, third);
        subscribe2(call, callback);
    }

    public void postIntId(int id, HttpCallback<String> callback) {
        // Posts an empty body with an int id.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{}");
        Observable<String> call = this.apiService.postIntId(id, requestBody);
        subscribe2(call, callback);
    }

    public void loadCouponInfo(double money, int merchantId, String type, HttpCallback<CouponInfoEntity> callback) {
        // Coupon info for an amount, merchant and type.
        Observable<CouponInfoEntity> call = this.apiService.loadCouponInfo(money, merchantId, type);
        subscribe2(call, callback);
    }

    public void loadAlraRiaCar(HttpCallback<AlraRiaCarResultBean> callback) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{}");
        // Page 1 with size 99999 loads the whole cart at once.
        Observable<AlraRiaCarResultBean> call = this.apiService.loadAlraRiaCar(1, 99999, requestBody);
        subscribe2(call, callback);
    }

    public void listPrescriptionOrders(int page, ReqBodyPrecriptionOrderList orderList, HttpCallback<ReceptionRootBean> callback) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(orderList));
        // Prescription orders with a fixed page size of 20.
        Observable<ReceptionRootBean> call = this.apiService.listPrescriptionOrders(page, 20, requestBody);
        subscribe2(call, callback);
    }

    public void getUserInfo(HttpCallback<UserInfo> callback) {
        // Current user's info, no arguments; the header interceptor supplies the token that
        // identifies the user.
        Observable<UserInfo> call = this.apiService.getUserInfo();
        subscribe2(call, callback);
    }

    public void loadStoreAptitudeByOrg(long orgId, HttpCallback<ReqBodyStoreAptitudetails> callback) {
        // Qualification details for a given organization id.
        Observable<ReqBodyStoreAptitudetails> call = this.apiService.loadStoreAptitudeByOrg(orgId);
        subscribe2(call, callback);
    }

    public void searchRetailShops(int page, int pageSize, BodyParameterRetailShopList retailShopList, HttpCallback<RetailShopResultBean> callback) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(retailShopList));
        // Retail shop search with the caller's paging and the filter bean.
        Observable<RetailShopResultBean> call = this.apiService.searchRetailShops(page, pageSize, requestBody);
        subscribe2(call, callback);
    }

    public void submitValue(String value, HttpCallback<String> callback) {
        // Sends a value to submitValue.
        Observable<String> call = this.apiService.submitValue(value);
        subscribe2(call, callback);
    }

    public void submitValueForOrg(String value, Long orgId, HttpCallback<String> callback) {
        // Sends a value with a nullable Long orgId.
        Observable<String> call = this.apiService.submitValueForOrg(value, orgId);
        subscribe2(call, callback);
    }

    public void deleteIntRecord(int id, HttpCallback<String> callback) {
        // Deletes by int id through deleteIntRecord.
        Observable<String> call = this.apiService.deleteIntRecord(id);
        subscribe2(call, callback);
    }

    public void deleteLongRecord(long id, HttpCallback<String> callback) {
        // Deletes by long id through deleteLongRecord.
        Observable<String> call = this.apiService.deleteLongRecord(id);
        subscribe2(call, callback);
    }

    public void postIntRecord(int id, HttpCallback<String> callback) {
        // Posts an empty body with an int id.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{}");
        Observable<String> call = this.apiService.postIntRecord(id, requestBody);
        subscribe2(call, callback);
    }

    public void listCouponInfos(String uid, HttpCallback<List<CouponInfo>> callback) {
        // Coupons for a uid.
        Observable<List<CouponInfo>> call = this.apiService.listCouponInfos(uid);
        subscribe2(call, callback);
    }

    public void listUserComments(int page, int pageSize, HttpCallback<MedGoodsUserCommentResultBean> callback) {
        // User comments with the caller's paging and an empty JSON body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{}");
        Observable<MedGoodsUserCommentResultBean> call = this.apiService.listUserComments(page, pageSize, requestBody);
        subscribe2(call, callback);
    }

    public void listPostFreights(String json, HttpCallback<List<PostFreightEntity>> callback) {
        MediaType type = MediaType.Companion.parse("application/json;charset=utf-8");
        // The caller's JSON string is posted unchanged, so it must already be valid JSON.
        RequestBody requestBody = RequestBody.Companion.create(json, type);
        Observable<List<PostFreightEntity>> call = this.apiService.listPostFreights(requestBody);
        subscribe2(call, callback);
    }

    public void loginWithToken(String token, HttpCallback<UserTokenBean> callback) {
        // Logs in with a token, returning the token bean.
        Observable<UserTokenBean> call = this.apiService.loginWithToken(token);
        subscribe2(call, callback);
    }

    public void loadStoreOrder(String orderId, HttpCallback<AlraRiaOrderListResultBean.ListBean> callback) {
        // Store order by order id, posted with an empty JSON body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{}");
        Observable<AlraRiaOrderListResultBean.ListBean> call = this.apiService.loadStoreOrder(orderId, requestBody);
        subscribe2(call, callback);
    }

    public void listCollectedVideos(int page, int pageSize, ReqBodyCollectVideo collectVideo, HttpCallback<CollectVideoList> callback) {
        // Collected videos with the caller's paging.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(collectVideo));
        Observable<CollectVideoList> call = this.apiService.listCollectedVideos(page, pageSize, requestBody);
        subscribe2(call, callback);
    }

    public void postPair(String first, String second, HttpCallback<String> callback) {
        // Posts an empty body with two strings.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{}");
        Observable<String> call = this.apiService.postPair(first, second, requestBody);
        subscribe2(call, callback);
    }

    public void applyCode(String code, HttpCallback<String> callback) {
        // Sends the code to applyCode.
        Observable<String> call = this.apiService.applyCode(code);
        subscribe2(call, callback);
    }

    public void submitForOrg(String value, Long orgId, HttpCallback<String> callback) {
        // Sends a value with a nullable Long orgId to submitForOrg.
        Observable<String> call = this.apiService.submitForOrg(value, orgId);
        subscribe2(call, callback);
    }

    public void importMedicines(String supplierId, HttpCallback<ImputMedicineResultBean> callback) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString("{}"));
        Observable<ImputMedicineResultBean> call = this.apiService.importMedicines(supplierId, requestBody);
        subscribe2(call, callback);
    }

    /**
     * Posts an empty body with a long id.
     */
    public void postLongRecord(long id, HttpCallback<String> callback) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{}");
        Observable<String> call = this.apiService.postLongRecord(id, requestBody);
        subscribe2(call, callback);
    }

    /**
     * Sends the phone to checkPhone.
     */
    public void checkPhone(String phone, HttpCallback<String> callback) {
        Observable<String> call = this.apiService.checkPhone(phone);
        subscribe2(call, callback);
    }

    public void listSupplierCipherPrescriptions(int page, ReqBodyCipherPrescriptionSupplier prescriptionSupplier, HttpCallback<CipherBean> callback) {
        // Supplier cipher prescriptions with a fixed page size of 10.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(prescriptionSupplier));
        Observable<CipherBean> call = this.apiService.listSupplierCipherPrescriptions(page, 10, requestBody);
        subscribe2(call, callback);
    }

    public void listPrescriptionMedicines(String patientId, Long consultId, String prescriptionId, HttpCallback<List<RecordMedicineInfo>> callback) {
        // Medicines of a prescription, note the argument order: patient, consultation, then
        // prescription.
        Observable<List<RecordMedicineInfo>> call = this.apiService.listPrescriptionMedicines(patientId, consultId, prescriptionId);
        subscribe2(call, callback);
    }

    public void listUserOrgs(ReqBodyGetUserOrgList userOrgList, HttpCallback<List<OrgInfo>> callback) {
        // Serializes the user org query, returning the organizations.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(userOrgList));
        Observable<List<OrgInfo>> call = this.apiService.listUserOrgs(requestBody);
        subscribe2(call, callback);
    }

    public void listStoreOrders(int page, int pageSize, ReqBodyOrderList orderList, HttpCallback<AlraRiaOrderListResultBean> callback) {
        // Store orders with the caller's paging.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(orderList));
        Observable<AlraRiaOrderListResultBean> call = this.apiService.listStoreOrders(page, pageSize, requestBody);
        subscribe2(call, callback);
    }

    public void listCollectedComments(int page, int pageSize, ReqBodyVideoComment2 videoComment, HttpCallback<CollectCommentList> callback) {
        // Collected comments with the caller's paging.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(videoComment));
        Observable<CollectCommentList> call = this.apiService.listCollectedComments(page, pageSize, requestBody);
        subscribe2(call, callback);
    }

    public void sendSmsCode(String phone, HttpCallback<String> callback) {
        // Same service call as sendCode and sendVerifyCode.
        Observable<String> call = this.apiService.sendVerifyCode(phone);
        subscribe2(call, callback);
    }

    public void registerAccount(String first, String second, String third, String fourth, String fifth, String sixth, HttpCallback<String> callback) {
        // Six strings go to registerAccount unchanged.
        Observable<String> call = this.apiService.registerAccount(first, second, third, fourth, fifth, sixth);
        subscribe2(call, callback);
    }

    public void confirmTripleValues(String first, String second, String third, HttpCallback<String> callback) {
        Observable<String> call = this.apiService.confirmTripleValues(first, second, second, third);
        subscribe2(call, callback);
    }

    public void checkPurchaseGoods(ReqBodyOrderDataBean orderDataBean, HttpCallback<CheckAlraRiaPurchaseGoodsBean> callback) {
        // Serializes the order bean to check the purchase goods before ordering.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(orderDataBean));
        Observable<CheckAlraRiaPurchaseGoodsBean> call = this.apiService.checkPurchaseGoods(requestBody);
        subscribe2(call, callback);
    }

    public void submitBaseBody(BaseReqBody baseReqBody, HttpCallback<String> callback) {
        // Generic submit of any BaseReqBody through submitBaseBody.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(baseReqBody));
        Observable<String> call = this.apiService.submitBaseBody(requestBody);
        subscribe2(call, callback);
    }

    public void listCourseCategories(HttpCallback<List<CourseCategoryBean>> callback) {
        // The body is BaseReqBody(false) serialized, returning the course categories.
        BaseReqBody baseReqBody = new BaseReqBody(false);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(baseReqBody));
        Observable<List<CourseCategoryBean>> call = this.apiService.listCourseCategories(requestBody);
        subscribe2(call, callback);
    }

    public void loadMedicine(String medicineId, HttpCallback<MedicineInfo> callback) {
        // Medicine detail by id.
        Observable<MedicineInfo> call = this.apiService.loadMedicine(medicineId);
        subscribe2(call, callback);
    }

    public void loadOrder(String orderId, HttpCallback<OrderBean> callback) {
        // Order by id, posted with an empty JSON body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{}");
        Observable<OrderBean> call = this.apiService.loadOrder(orderId, requestBody);
        subscribe2(call, callback);
    }

    public void loadLocation(String uid, HttpCallback<LocationInfo> callback) {
        // Location for a uid.
        Observable<LocationInfo> call = this.apiService.loadLocation(uid);
        subscribe2(call, callback);
    }

    public void listOrgMedicineTypes(int orgId, HttpCallback<List<OrgMedicineTypeBean>> callback) {
        // Medicine types of an organization, posted with an empty JSON body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{}");
        Observable<List<OrgMedicineTypeBean>> call = this.apiService.listOrgMedicineTypes(orgId, requestBody);
        subscribe2(call, callback);
    }

    public void listComments(int page, int pageSize, String videoId, ReqBodyVideoComment videoComment, HttpCallback<CommentBean> callback) {
        // Video comments with the caller's paging plus the video id.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(videoComment));
        Observable<CommentBean> call = this.apiService.listComments(page, pageSize, videoId, requestBody);
        subscribe2(call, callback);
    }

    public void deleteKey(String key, HttpCallback<String> callback) {
        // Sends the key to deleteKey.
        Observable<String> call = this.apiService.deleteKey(key);
        subscribe2(call, callback);
    }

    public void updatePair(String first, String second, HttpCallback<String> callback) {
        // Sends two strings to updatePair.
        Observable<String> call = this.apiService.updatePair(first, second);
        subscribe2(call, callback);
    }

    public void cancelKey(String key, HttpCallback<String> callback) {
        // Sends the key to cancelKey.
        Observable<String> call = this.apiService.cancelKey(key);
        subscribe2(call, callback);
    }

    public void validatePrescriptions(List<PrescriptionInfo.TinstitutionPrescriptionListBean> prescriptions, HttpCallback<Valid19VResultBean> callback) {
        // The prescription beans are serialized as one JSON array for validation.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(prescriptions));
        Observable<Valid19VResultBean> call = this.apiService.validatePrescriptions(requestBody);
        subscribe2(call, callback);
    }

    public void loadCommonBack(String id, HttpCallback<CommonBackInfo> callback) {
        // Loads the common back info by id.
        Observable<CommonBackInfo> call = this.apiService.loadCommonBack(id);
        subscribe2(call, callback);
    }

    public void listAllClinicMedicines(int page, BodyParameterMedicineList medicineList, HttpCallback<ParseMedicineList> callback) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(medicineList));
        // Page size 999999 loads all clinic medicines at once.
        Observable<ParseMedicineList> call = this.apiService.listAllClinicMedicines(page, 999999, requestBody);
        subscribe2(call, callback);
    }

    public void listAllStockMedicines(int page, BodyParameterMedicineList medicineList, HttpCallback<ParseMedicineList> callback) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(medicineList));
        // Page size 999999 loads all stock medicines. listStockMedicinePage calls the same method
        // with 20.
        Observable<ParseMedicineList> call = this.apiService.listStockMedicines(page, 999999, requestBody);
        subscribe2(call, callback);
    }

    public void listRecordMedicines(String recordId, HttpCallback<List<RecordMedicineInfo>> callback) {
        // Medicines of a record by id.
        Observable<List<RecordMedicineInfo>> call = this.apiService.listRecordMedicines(recordId);
        subscribe2(call, callback);
    }

    public void getAuthCode(BodyParameterAuthGetCode authGetCode, HttpCallback<String> callback) {
        // Serializes the auth code request bean.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(authGetCode));
        Observable<String> call = this.apiService.getAuthCode(requestBody);
        subscribe2(call, callback);
    }

    public void listMemberInfos(HttpCallback<List<MemberInfo>> callback) {
        // Posts "{}" for the member info list.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{}");
        Observable<List<MemberInfo>> call = this.apiService.listMemberInfos(requestBody);
        subscribe2(call, callback);
    }

    public void loadDelivery(HttpCallback<DeliveryBean> callback) {
        // Delivery settings, no arguments.
        Observable<DeliveryBean> call = this.apiService.loadDelivery();
        subscribe2(call, callback);
    }

    public void saveDiagnosis(BodyParameterDinagnosis dinagnosis, HttpCallback<ParseStep1> callback) {
        // Serializes the diagnosis bean; the answer is parsed into ParseStep1.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(dinagnosis));
        Observable<ParseStep1> call = this.apiService.saveDiagnosis(requestBody);
        subscribe2(call, callback);
    }

    public void removeIntRecord(int id, HttpCallback<String> callback) {
        // Removes by int id.
        Observable<String> call = this.apiService.removeIntRecord(id);
        subscribe2(call, callback);
    }

    public void submitNamePair(String first, String second, HttpCallback<String> callback) {
        // Sends two strings to submitNamePair.
        Observable<String> call = this.apiService.submitNamePair(first, second);
        subscribe2(call, callback);
    }

    public void postLongId(long id, HttpCallback<String> callback) {
        // Posts an empty body with a long id.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{}");
        Observable<String> call = this.apiService.postLongId(id, requestBody);
        subscribe2(call, callback);
    }

    public void listCoursePackageDetails(BodyParameterCourseManagement management, HttpCallback<List<CoursePackageDetailBean>> callback) {
        // Serializes the management bean, returning the package detail list.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(management));
        Observable<List<CoursePackageDetailBean>> call = this.apiService.listCoursePackageDetails(requestBody);
        subscribe2(call, callback);
    }

    public void listStockMedicinePage(int page, BodyParameterMedicineList medicineList, HttpCallback<ParseMedicineList> callback) {
        // Same service method as listAllStockMedicines, with page size 20.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(medicineList));
        Observable<ParseMedicineList> call = this.apiService.listStockMedicines(page, 20, requestBody);
        subscribe2(call, callback);
    }

    public void listPurchaseOrders(int page, int pageSize, ReqBodyPurchaseRequest purchaseRequest, HttpCallback<OrderRootBean> callback) {
        // Purchase orders with the caller's paging.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(purchaseRequest));
        Observable<OrderRootBean> call = this.apiService.listPurchaseOrders(page, pageSize, requestBody);
        subscribe2(call, callback);
    }

    public void verifyKey(String key, HttpCallback<String> callback) {
        // Sends the key to verifyKey.
        Observable<String> call = this.apiService.verifyKey(key);
        subscribe2(call, callback);
    }

    public void listMembers(HttpCallback<List<MemberBean>> callback) {
        // Posts "{}" for the member list.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{}");
        Observable<List<MemberBean>> call = this.apiService.listMembers(requestBody);
        subscribe2(call, callback);
    }

    public void listPackageCourseVideosPage(int pno, int pageSize, ReqBodyVideoCourse reqBodyVideoCourse, HttpCallback<VideoResultBean> callback) {
        // Same service method as listPackageCourseVideosByType, with the caller's paging.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(reqBodyVideoCourse));
        Observable<VideoResultBean> call = this.apiService.listPackageCourseVideos(pno, pageSize, requestBody);
        subscribe2(call, callback);
    }

    public void saveStockInDraft(ReqBodyRuKuBean ruKuBean, HttpCallback<String> callback) {
        // Same renamed body as saveStockIn, sent to the draft method.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(ruKuBean).replace("commodityParamsList", "commodityParams"));
        Observable<String> call = this.apiService.saveStockInDraft(requestBody);
        subscribe2(call, callback);
    }

    public void fetchNotice(HttpCallback<String> callback) {
        // Fetches the notice as a raw String.
        Observable<String> call = this.apiService.fetchNotice();
        subscribe2(call, callback);
    }

    public void deliverGoods(ReqBodyDeliverGoods deliverGoods, HttpCallback<String> callback) {
        // Serializes the delivery bean.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(deliverGoods));
        Observable<String> call = this.apiService.deliverGoods(requestBody);
        subscribe2(call, callback);
    }

    public void listCoursePackages(int page, BodyParameterCourseManagement management, HttpCallback<CoursePackageResultBean> callback) {
        // Course packages with a fixed page size of 15.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(management));
        Observable<CoursePackageResultBean> call = this.apiService.listCoursePackages(page, 15, requestBody);
        subscribe2(call, callback);
    }

    public void search(String keyword, String type, HttpCallback<SearchResultBean> callback) {
        // Search by keyword and type.
        Observable<SearchResultBean> call = this.apiService.search(keyword, type);
        subscribe2(call, callback);
    }

    public void loadPurchaseBalanceCount(long orgId, HttpCallback<Double> callback) {
        // Same {"subOrgId": orgId} body as the account calls, asking for the purchase balance
        // total.
        Map<String, Object> map = new HashMap<>();
        map.put("subOrgId", orgId);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(map));
        Observable<Double> call = this.apiService.loadPurchaseBalanceCount(requestBody);
        subscribe2(call, callback);
    }

    public void loadVideoCourse(String courseId, HttpCallback<VideoCourseInfo> callback) {
        // Video course by id.
        Observable<VideoCourseInfo> call = this.apiService.loadVideoCourse(courseId);
        subscribe2(call, callback);
    }

    public void listUrinalysisDetails(ReqBodyNjDetail njDetail, HttpCallback<List<NJDetailBean.DataBean.DetailDataBean>> callback) {
        // Serializes the detail query, returning nested detail rows.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(njDetail));
        Observable<List<NJDetailBean.DataBean.DetailDataBean>> call = this.apiService.listUrinalysisDetails(requestBody);
        subscribe2(call, callback);
    }

    public void deleteLongId(long id, HttpCallback<String> callback) {
        // Deletes by long id.
        Observable<String> call = this.apiService.deleteLongId(id);
        subscribe2(call, callback);
    }

    public void submitStringId(String id, HttpCallback<String> callback) {
        // Sends a string id.
        Observable<String> call = this.apiService.submitStringId(id);
        subscribe2(call, callback);
    }

    public void addCircleComment(ReqBodyAddCircleCommemt circleCommemt, HttpCallback<String> callback) {
        // Serializes the circle comment bean.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(circleCommemt));
        Observable<String> call = this.apiService.addCircleComment(requestBody);
        subscribe2(call, callback);
    }

    public void loadIntegerValue(String key, HttpCallback<Integer> callback) {
        // Integer for a key, posted with an empty JSON body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{}");
        Observable<Integer> call = this.apiService.loadIntegerValue(key, requestBody);
        subscribe2(call, callback);
    }

    public void updateOrgValues(long orgId, String first, String second, HttpCallback<String> callback) {
        // Empty body with orgId and two strings as arguments.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{}");
        Observable<String> call = this.apiService.updateOrgValues(requestBody, orgId, first, second);
        subscribe2(call, callback);
    }

    public void listCourseRecords(int page, BodyParameterCourseManagement management, HttpCallback<CourseRecordResultBean> callback) {
        // Course records with a fixed page size of 15.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(management));
        Observable<CourseRecordResultBean> call = this.apiService.listCourseRecords(page, 15, requestBody);
        subscribe2(call, callback);
    }

    public void listSettingMembers(String orgId, HttpCallback<List<com.lanvilix.zhenlian.user.setting.bean.MemberInfo>> callback) {
        // Uses the setting package's MemberInfo, not the my package's one imported at the top,
        // hence the full name.
        Observable<List<com.lanvilix.zhenlian.user.setting.bean.MemberInfo>> call = this.apiService.listSettingMembers(orgId);
        subscribe2(call, callback);
    }

    public void pagePurchaseBalance(long orgId, HttpCallback<AccountMoneyPurchaseRootBean> callback) {
        // Page 1 of up to 999 purchase balance rows for {"subOrgId": orgId}.
        Map<String, Object> map = new HashMap<>();
        map.put("subOrgId", orgId);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(map));
        Observable<AccountMoneyPurchaseRootBean> call = this.apiService.pagePurchaseBalance(1, 999, requestBody);
        subscribe2(call, callback);
    }

    public void loadVideo(Long videoId, HttpCallback<VideoInfo> callback) {
        // Video by a nullable Long id.
        Observable<VideoInfo> call = this.apiService.loadVideo(videoId);
        subscribe2(call, callback);
    }

    public void listUrinalysisResults(ReqBodyNjList njList, HttpCallback<List<NJDetailBean.DataBean>> callback) {
        // Serializes the list query, returning the result entries.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(njList));
        Observable<List<NJDetailBean.DataBean>> call = this.apiService.listUrinalysisResults(requestBody);
        subscribe2(call, callback);
    }

    public void loadLive(String liveId, HttpCallback<LiveInfo> callback) {
        // Live session by id, posted with an empty JSON body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{}");
        Observable<LiveInfo> call = this.apiService.loadLive(liveId, requestBody);
        subscribe2(call, callback);
    }

    public void checkStringValue(String value, HttpCallback<String> callback) {
        // Sends a value to checkStringValue.
        Observable<String> call = this.apiService.checkStringValue(value);
        subscribe2(call, callback);
    }

    public void addSupplier(ReqBodyAddSupplierBean addSupplierBean, HttpCallback<String> callback) {
        // Serializes the new supplier bean.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(addSupplierBean));
        Observable<String> call = this.apiService.addSupplier(requestBody);
        subscribe2(call, callback);
    }

    public void loadStockIn(String id, HttpCallback<RukuResultBean> callback) {
        // Stock-in record by id.
        Observable<RukuResultBean> call = this.apiService.loadStockIn(id);
        subscribe2(call, callback);
    }

    /**
     * Sends the four photos and the text fields as one multipart request through uploadService
     * rather than apiService.
     */
    public void registerDriver(Context context, DriverRegisterInfo info, HttpCallback<String> callback) {
        Map<String, RequestBody> map = new HashMap<>(16);
        File picOfDriverLicence = info.getPicOfDriverLicence();
        RequestBody licenceBody = RequestBody.create(MediaType.parse(picOfDriverLicence.getName()), picOfDriverLicence);
        File picOfDriverPermit = info.getPicOfDriverPermit();
        RequestBody permitBody = RequestBody.create(MediaType.parse(picOfDriverPermit.getName()), picOfDriverPermit);
        File picOfDriverLicenceBack = info.getPicOfDriverLicenceBack();
        RequestBody licenceBackBody = RequestBody.create(MediaType.parse(picOfDriverLicenceBack.getName()), picOfDriverLicenceBack);
        File picOfDriverPermitBack = info.getPicOfDriverPermitBack();
        RequestBody permitBackBody = RequestBody.create(MediaType.parse(picOfDriverPermitBack.getName()), picOfDriverPermitBack);
        // When these keys are used as multipart part names, the embedded filename clause gives
        // headers like name="picOfDriverLicence"; filename="a.jpg", so each photo is sent as a
        // file part.
        map.put("picOfDriverLicence\"; filename=\"" + picOfDriverLicence.getName(), licenceBody);
        map.put("picOfDriverPermit\"; filename=\"" + picOfDriverPermit.getName(), permitBody);
        map.put("picOfDriverLicenceBack\"; filename=\"" + picOfDriverLicenceBack.getName(), licenceBackBody);
        map.put("picOfDriverPermitBack\"; filename=\"" + picOfDriverPermitBack.getName(), permitBackBody);
        // Text parts have a null media type. carRegistDate and firstDraw are turned into text with
        // String.valueOf first.
        map.put("uid", RequestBody.create(null, info.getUid()));
        map.put("city", RequestBody.create(null, info.getCity()));
        map.put("carRegistDate", RequestBody.create(null, String.valueOf(info.getCarRegistDate())));
        map.put("cityCode", RequestBody.create(null, info.getCityCode()));
        map.put("name", RequestBody.create(null, info.getName()));
        map.put("idCard", RequestBody.create(null, info.getIdCard()));
        map.put("firstDraw", RequestBody.create(null, String.valueOf(info.getFirstDraw())));
        map.put("carStyle", RequestBody.create(null, info.getCarStyle()));
        map.put("plateNumber", RequestBody.create(null, info.getPlateNumber()));
        map.put("carOwner", RequestBody.create(null, info.getCarOwner()));
        // Built on the first registration with this call's context and kept for later ones.
        if (uploadService == null) {
            uploadService = createUploadService(context);
        }
        Observable<String> call = this.uploadService.registerDriver(map);
        subscribe2(call, callback);
    }

    public void listCourseCheckedRecords(String detailId, HttpCallback<List<CourseCheckedRecordResultBean>> callback) {
        // Checked records for a detail id, posted with an empty JSON body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{}");
        Observable<List<CourseCheckedRecordResultBean>> call = this.apiService.listCourseCheckedRecords(detailId, requestBody);
        subscribe2(call, callback);
    }

    public void loadMemberOrder(long orgId, Long memberId, HttpCallback<MemberOrderBean> callback) {
        // Member order for an organization and a nullable member id.
        Observable<MemberOrderBean> call = this.apiService.loadMemberOrder(orgId, memberId);
        subscribe2(call, callback);
    }

    public void listExpressNets(String json, HttpCallback<List<ExpressNetEntity>> callback) {
        MediaType type = MediaType.Companion.parse("application/json;charset=utf-8");
        // Posts the caller's JSON text unchanged.
        RequestBody requestBody = RequestBody.Companion.create(json, type);
        Observable<List<ExpressNetEntity>> call = this.apiService.listExpressNets(requestBody);
        subscribe2(call, callback);
    }

    public void loadWxBind(HttpCallback<WxBindEntity> callback) {
        // WeChat bind info, no arguments.
        Observable<WxBindEntity> call = this.apiService.loadWxBind();
        subscribe2(call, callback);
    }

    public void loadOemConfig(HttpCallback<OemConfigBean> callback) {
        // OEM configuration, no arguments.
        Observable<OemConfigBean> call = this.apiService.loadOemConfig();
        subscribe2(call, callback);
    }

    public void listLives(BaseReqBody baseReqBody, int page, int pageSize, HttpCallback<LiveResultBean> callback) {
        // Note the argument order: body first, then page and page size.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(baseReqBody));
        Observable<LiveResultBean> call = this.apiService.listLives(page, pageSize, requestBody);
        subscribe2(call, callback);
    }

    public void setCollection(ReqBodySetCollection setCollection, HttpCallback<String> callback) {
        // Serializes the collection bean.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(setCollection));
        Observable<String> call = this.apiService.setCollection(requestBody);
        subscribe2(call, callback);
    }

    public void collect(ReqBodyCollect reqBodyCollect, HttpCallback<String> callback) {
        // Serializes the collect bean.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(reqBodyCollect));
        Observable<String> call = this.apiService.collect(requestBody);
        subscribe2(call, callback);
    }

    public void submitKeyWithType(String key, int type, HttpCallback<String> callback) {
        // Sends a key and an int type.
        Observable<String> call = this.apiService.submitKeyWithType(key, type);
        subscribe2(call, callback);
    }

    public void updateOrgText(long orgId, String first, String second, HttpCallback<String> callback) {
        // Sends the org id with two strings.
        Observable<String> call = this.apiService.updateOrgText(orgId, first, second);
        subscribe2(call, callback);
    }

    public void listCourseServices(int page, int pageSize, BodyParameterCourseManagement management, HttpCallback<CourseServiceResultBean> callback) {
        // Course services with the caller's paging.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(management));
        Observable<CourseServiceResultBean> call = this.apiService.listCourseServices(page, pageSize, requestBody);
        subscribe2(call, callback);
    }

    public void loadMemberInfo(HttpCallback<MemberInfo> callback) {
        // Member info, no arguments.
        Observable<MemberInfo> call = this.apiService.loadMemberInfo();
        subscribe2(call, callback);
    }

    public void listAllTypes(HttpCallback<List<TypeInfo>> callback) {
        // Posts "{}" for all types.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{}");
        Observable<List<TypeInfo>> call = this.apiService.listAllTypes(requestBody);
        subscribe2(call, callback);
    }

    public void loadWxQrCodeUrl(int type, long id, HttpCallback<WxRqCodeUrlEntity> callback) {
        // QR code URL for a type and id.
        Observable<WxRqCodeUrlEntity> call = this.apiService.loadWxQrCodeUrl(type, id);
        subscribe2(call, callback);
    }

    public void loadOrderStatus(long orderId, HttpCallback<OrderStatusBean> callback) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{}");
        // Order status with an empty body and the long order id.
        Observable<OrderStatusBean> call = this.apiService.loadOrderStatus(requestBody, orderId);
        subscribe2(call, callback);
    }

    public void loadMeeting(int meetingId, HttpCallback<MeetingInfo> callback) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{}");
        // Meeting by int id, posted with an empty JSON body.
        Observable<MeetingInfo> call = this.apiService.loadMeeting(meetingId, requestBody);
        subscribe2(call, callback);
    }

    public void saveUserAddress(String uid, UserAddrInfo info, HttpCallback<String> callback) {
        // The address is flattened into a string map. type is turned into text by concatenation,
        // and the coordinates with String.valueOf.
        Map<String, String> map = new HashMap<>();
        map.put("type", "" + info.getType());
        map.put("addr", info.getAddress());
        map.put("addressName", info.getAddressName());
        map.put("longitude", String.valueOf(info.getLongitude()));
        map.put("latitude", String.valueOf(info.getLatitude()));
        Observable<String> call = this.apiService.saveUserAddress(uid, map);
        subscribe2(call, callback);
    }

    public void addComment(ReqBodyAddComment addComment, HttpCallback<String> callback) {
        // Serializes the comment bean.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(addComment));
        Observable<String> call = this.apiService.addComment(requestBody);
        subscribe2(call, callback);
    }

    public void postIntValue(int value, HttpCallback<String> callback) {
        // Posts an empty body with an int value.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{}");
        Observable<String> call = this.apiService.postIntValue(value, requestBody);
        subscribe2(call, callback);
    }

    public void deleteIntId(int id, HttpCallback<String> callback) {
        // Deletes by int id through deleteIntId.
        Observable<String> call = this.apiService.deleteIntId(id);
        subscribe2(call, callback);
    }

    public void loadSysParam(int orgId, String key, HttpCallback<SysParamObj> callback) {
        // System parameter for an organization and key.
        Observable<SysParamObj> call = this.apiService.loadSysParam(orgId, key);
        subscribe2(call, callback);
    }

    public void listVideoCourseList(int page, int pageSize, ReqBodyVideoCourse videoCourse, HttpCallback<VideoCourseListBean> callback) {
        // Video course list with the caller's paging.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(videoCourse));
        Observable<VideoCourseListBean> call = this.apiService.listVideoCourseList(page, pageSize, requestBody);
        subscribe2(call, callback);
    }

    public void loadRecommendCount(HttpCallback<RecommendCountBean> callback) {
        // Posts "{}" for the recommend counts.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{}");
        Observable<RecommendCountBean> call = this.apiService.loadRecommendCount(requestBody);
        subscribe2(call, callback);
    }

    public void fetchString(HttpCallback<String> callback) {
        // Fetches a raw String.
        Observable<String> call = this.apiService.fetchString();
        subscribe2(call, callback);
    }

    public void loadReceptionById(String id, HttpCallback<ReceptionRootBean.ListBean> callback) {
        // Reception by string id; loadReception takes an int id instead.
        Observable<ReceptionRootBean.ListBean> call = this.apiService.loadReceptionById(id);
        subscribe2(call, callback);
    }

    public void listMeetings(int page, int pageSize, HttpCallback<MeetingResultBean> callback) {
        // Meetings with the caller's paging and an empty JSON body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{}");
        Observable<MeetingResultBean> call = this.apiService.listMeetings(page, pageSize, requestBody);
        subscribe2(call, callback);
    }

    /**
     * Must run before any request method. It stores the context, picks the cache folder and builds
     * apiService.
     */
    public void init(Context context) {
        this.context = context;
        // Uses the external cache dir when external storage is mounted or cannot be removed,
        // otherwise the internal one. Either way a "cache" subfolder holds the HTTP cache.
        String cachePath = "mounted".equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable() ? context.getExternalCacheDir().getPath() : context.getCacheDir().getPath();
        this.cacheDir = new File(cachePath + File.separator + "cache");
        OkHttpClient.Builder httpClientBuilder = this.createHttpClientBuilder();
        // The header interceptor goes after the timestamp one, so the GET requests it rebuilds
        // still carry the headers.
        httpClientBuilder = this.addAuthInterceptor(context, httpClientBuilder);
        this.createApiService(httpClientBuilder.build());
    }

    public void loadUrlConfig(String appVersion, int status, String account, boolean isFirst, final HttpCallback<String> callback) {
        UserManager.getInstance().isLoggedIn();
    }


    public void importClinicMedicines(long supplierId, HttpCallback<String> callback) {
        // Imports clinic medicines for a long supplier id.
        Observable<String> call = this.apiService.importClinicMedicines(supplierId);
        subscribe2(call, callback);
    }


    public void listDeliverDetails(String prescriptionId, HttpCallback<List<RecordMedicineInfo>> callback) {
        // Wraps the prescription id in ReqBodyDeliverGoodsDetail before serializing.
        ReqBodyDeliverGoodsDetail reqBodyDeliverGoodsDetail = new ReqBodyDeliverGoodsDetail(prescriptionId);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(reqBodyDeliverGoodsDetail));
        Observable<List<RecordMedicineInfo>> call = this.apiService.listDeliverDetails(requestBody);
        subscribe2(call, callback);
    }

    public void listNearbyCars(double x, double y, HttpCallback<List<UserPositionInfo>> callback) {
        // Nearby cars for the two coordinates, passed as given.
        Observable<List<UserPositionInfo>> call = this.apiService.listNearbyCars(x, y);
        subscribe2(call, callback);

    }

    public void listInstitutionPatientPage(int page, BodyParameterRecordList bodyParameterRecordList, HttpCallback<ParseRecordList> callback) {
        // Institution patient page with a fixed page size of 20.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(bodyParameterRecordList));
        Observable<ParseRecordList> call = this.apiService.listInstitutionPatientPage(page, 20, requestBody);
        subscribe2(call, callback);
    }

    public void loadPaymentMch(long orgId, HttpCallback<OrgAuthBean> callback) {
        // Payment merchant settings of an organization.
        Observable<OrgAuthBean> call = this.apiService.loadPaymentMch(orgId);
        subscribe2(call, callback);
    }

    public void queryParentBindClinic(final HttpCallback<RetailShopResultBean.ListBean> callback) {
        // Parent clinic bound to the current retail shop, no arguments.
        Observable<RetailShopResultBean.ListBean> call = this.apiService.queryParentBindClinic();
        subscribe2(call, callback);
    }


    public void updateDrugSaleType(ReqBodySellMedicine reqBodySellMedicine, HttpCallback<BaseSuccessBean> callback) {
        // Renames "commodityParamsList" to "commodityParams" in the serialized bean, like the
        // other medicine posts.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(reqBodySellMedicine).replace("commodityParamsList", "commodityParams"));
        Observable<BaseSuccessBean> call = this.apiService.updateDrugSaleType(requestBody);
        subscribe2(call, callback);
    }

    public void likeTopic(ReqBodyLike reqBodyLike, final HttpCallback<String> callback) {
        // Serializes the like bean.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(reqBodyLike));
        Observable<String> call = this.apiService.likeTopic(requestBody);
        subscribe2(call, callback);

    }

    public void confirmPharmacyOrderReceipt(String prescriptionId, HttpCallback<String> callback) {
        // Confirms a pharmacy order's receipt by prescription id.
        Observable<String> call = this.apiService.confirmPharmacyOrderReceipt(prescriptionId);
        subscribe2(call, callback);

    }


    public void insertArticle(ReqBodyAddCircle reqBodyAddCircle, HttpCallback<String> callback) {
        // Serializes the circle post bean as a new article.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(reqBodyAddCircle));
        Observable<String> call = this.apiService.insertArticle(body);
        subscribe2(call, callback);

    }


    public void loadDeliverGoodsDetails(String packageId, String receiverId, String orgId, HttpCallback<List<RecordMedicineInfo>> callback) {
        // Delivered goods for a package, receiver and organization.
        Observable<List<RecordMedicineInfo>> call = this.apiService.loadDeliverGoodsDetails(packageId, receiverId, orgId);
        subscribe2(call, callback);
    }


    public void listUsedAutoReplies(HttpCallback<List<OnlineReplyResultBean.ListBean>> callback) {
        // Auto replies currently in use, no arguments.
        Observable<List<OnlineReplyResultBean.ListBean>> call = this.apiService.listUsedAutoReplies();
        subscribe2(call, callback);
    }

    public void listPrescriptionDetails(String prescriptionId, HttpCallback<List<RecordMedicineInfo>> callback) {
        // Medicines of a prescription by id.
        Observable<List<RecordMedicineInfo>> call = this.apiService.listPrescriptionDetails(prescriptionId);
        subscribe2(call, callback);
    }

    public void importPlatformMedicine(BodyParameterImportPlatformMedicine bodyParameterImportPlatformMedicine, HttpCallback<String> callback) {
        // Serializes the import bean, the same type listRepeatMedicines posts.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(bodyParameterImportPlatformMedicine));
        Observable<String> call = this.apiService.importPlatformMedicine(requestBody);
        subscribe2(call, callback);
    }


    public void loadOrgVersion(int orderId, BaseReqBody baseReqBody, HttpCallback<OrgVersionResultBean> callback) {
        Observable<OrgVersionResultBean> call = this.apiService.loadOrgVersion(orderId);
        subscribe2(call, callback);
    }

    public void queryParentClinicList(HttpCallback<RetailShopParentResultBean> callback) {
        // Parent clinic list, no arguments.
        Observable<RetailShopParentResultBean> call = this.apiService.queryParentClinic();
        subscribe2(call, callback);

    }

    public void shareRecipe(String prescriptionId, HttpCallback<String> callback) {
        // Shares a recipe by prescription id.
        Observable<String> call = this.apiService.shareRecipe(prescriptionId);
        subscribe2(call, callback);

    }

    public void addShopCarItem(ReqBodyMedCarAdd reqBodyMedCarAdd, HttpCallback<BaseSuccessBean> callback) {
        // Serializes the cart item bean.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(reqBodyMedCarAdd));
        Observable<BaseSuccessBean> call = this.apiService.addShopCarItem(body);
        subscribe2(call, callback);

    }

    public void saveStoreComment(ReqBodyOrderComment reqBodyOrderComment, HttpCallback<String> callback) {
        // Serializes the comment bean for saveStoreComment. evaluateStoreOrder posts the same bean
        // type to another method.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(reqBodyOrderComment));
        Observable<String> call = this.apiService.saveStoreComment(body);
        subscribe2(call, callback);

    }

    public void loadOnlineDoctor(long consultId, long defaultDoctorId, HttpCallback<OnlineDoctorInfo> callback) {
        // Online doctor for a consultation, with a default doctor id.
        Observable<OnlineDoctorInfo> call = this.apiService.loadOnlineDoctor(consultId, defaultDoctorId);
        subscribe2(call, callback);
    }

    public void pageAllBalanceStreams(int showType, long orgId, long subOrgId, int pno, int pageSize, HttpCallback<AccountMoneyStreamRootBean> callback) {
        Map<String, Object> map = new HashMap<>();
        // showType is always sent; subOrgId and orgId only when positive. For example showType 1,
        // orgId 0 and subOrgId 9 give {"showType":1,"subOrgId":9}.
        map.put("showType", showType);
        if (subOrgId > 0){
            map.put("subOrgId", subOrgId);
        }
        if (orgId > 0){
            map.put("orgId", orgId);
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(map));
        Observable<AccountMoneyStreamRootBean> call = this.apiService.pageAllBalanceStreams(pno, pageSize, requestBody);
        subscribe2(call, callback);
    }

    public void loadMonthlyResult(String institutionPatientId, HttpCallback<List<RecordMedicineInfo>> callback) {
        // Monthly result for an institution patient.
        Observable<List<RecordMedicineInfo>> call = this.apiService.loadMonthlyResult(institutionPatientId);
        subscribe2(call, callback);

    }

    public void listAutoReplies(BodyParameterOrgId orgId, HttpCallback<OnlineReplyResultBean> callback) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(orgId));
        // Page 1 with size 9999999 fetches all auto replies at once.
        Observable<OnlineReplyResultBean> call = this.apiService.listAutoReplies(1, 9999999, requestBody);
        subscribe2(call, callback);
    }

    public void listRecordMedicineResults(String patientId, Long consultId, HttpCallback<List<RecordMedicineResultBean>> callback) {
        // Same service method as listInstitutionMedicines.
        Observable<List<RecordMedicineResultBean>> call = this.apiService.listInstitutionMedicines(patientId, consultId);
        subscribe2(call, callback);
    }

    public void loadOnlineStatus(ReqBodyOnlineStates states, ResultCallback<String> callback) {
        // Calls the IM server directly: the URL is AppConfig.imServerUrl plus the status path with
        // states.uid appended, e.g. uid 7 ends in "?uid=7". As a GET it also receives the "&t="
        // timestamp from the interceptor.
        Observable<String> call = this.apiService.loadUrl(AppConfig.imServerUrl + "/api/get_user_online_status?uid=" + states.uid);
        subscribe2(call, callback);
    }

    public void listVideos(int page, int pageSize, ReqBodyVideo reqBodyVideo, HttpCallback<VideoCourseListBean> callback) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(reqBodyVideo));
        // Video list with the caller's paging.
        Observable<VideoCourseListBean> call = this.apiService.listVideos(page, pageSize, requestBody);
        subscribe2(call, callback);
    }

    public void confirmOrderById(String orderId, HttpCallback<String> callback) {
        // Confirms an order by string id.
        Observable<String> call = this.apiService.confirmOrderById(orderId);
        subscribe2(call, callback);
    }

    public void addMedicine(ReqBodyAddMedicineBean addMedicineBean, HttpCallback<String> callback) {
        // Serializes the medicine bean.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(addMedicineBean));
        Observable<String> call = this.apiService.addMedicine(requestBody);
        subscribe2(call, callback);
    }

    public void evaluateStoreOrder(ReqBodyOrderComment reqBodyOrderComment, HttpCallback<String> callback) {
        // Same bean type as saveStoreComment, sent to evaluateStoreOrder.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(reqBodyOrderComment));
        Observable<String> call = this.apiService.evaluateStoreOrder(body);
        subscribe2(call, callback);

    }

    public void pageAccountStreams(long orgId, long subOrgId, int pno, int pageSize, HttpCallback<AccountMoneyStreamRootBean> callback) {
        // Like pageAllBalanceStreams but without showType; a map with neither id positive is
        // posted as "{}".
        Map<String, Object> map = new HashMap<>();
        if (subOrgId > 0){
            map.put("subOrgId", subOrgId);
        }
        if (orgId > 0){
            map.put("orgId", orgId);
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(map));
        Observable<AccountMoneyStreamRootBean> call = this.apiService.pageAccountStreams(pno, pageSize, requestBody);
        subscribe2(call, callback);
    }


    public void listDeliverGoods(int pno, ReqBodyDeliverGoodsLogDetail reqBodyDeliverGoodsLogDetail, HttpCallback<DeliverGoodsResultBean> callback) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(reqBodyDeliverGoodsLogDetail));
        // Delivered goods with a fixed page size of 30. listDeliverGoodsDefault uses page 1 with
        // size 1000.
        Observable<DeliverGoodsResultBean> call = this.apiService.listDeliverGoods(pno, 30, body);
        subscribe2(call, callback);
    }

    public void listInstitutionMedicines(String patientId, Long consultId, HttpCallback<List<RecordMedicineResultBean>> callback) {
        // Institution medicines for a patient and consultation.
        Observable<List<RecordMedicineResultBean>> call = this.apiService.listInstitutionMedicines(patientId, consultId);
        subscribe2(call, callback);
    }


    public void loadSaleSetup(int orgId, final HttpCallback<PayWayEntity> callback) {
        final MediaType MEDIA_TYPE = MediaType.parse("application/json;charset=utf-8");
        // The body is built by concatenation, so orgId 5 becomes {"orgId":5}.
        String testEntity = "{\"orgId\":" + orgId + "}";
        final RequestBody requestBody1 = RequestBody.Companion.create(testEntity,MEDIA_TYPE);
        Observable<PayWayEntity> call = this.apiService.loadSaleSetup(requestBody1);
        subscribe2(call, callback);
    }

    public void listFamousTeachers(int pno, int typeId, BaseReqBody bodyParameterOrderList, HttpCallback<FamousTeacherResultBean> callback) {
        // The serialized body goes with pno and typeId.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(bodyParameterOrderList));
        Observable<FamousTeacherResultBean> call = this.apiService.listFamousTeachers(pno, typeId, body);
        subscribe2(call, callback);

    }

    public void confirmSharedPharmacyReceipt(String orderId, HttpCallback<String> callback) {
        // Confirms a shared pharmacy receipt by order id.
        Observable<String> call = this.apiService.confirmSharedPharmacyReceipt(orderId);
        subscribe2(call, callback);
    }

    public void addPlatformMedicine(String supplierId, List<ReqBodyAddMedicineBean> stringList, HttpCallback<List<MedicineInfo>> callback) {
        // The medicine beans are serialized as one JSON array, with the supplier id as a separate
        // argument.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(stringList));
        Observable<List<MedicineInfo>> call = this.apiService.addPlatformMedicine(supplierId, requestBody);
        subscribe2(call, callback);


    }

    public void completeCourse(BodyParameterCourseChecked checked, HttpCallback<String> callback) {
        // Posts the whole checked bean and also passes its detailId as a separate argument.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(checked));
        Observable<String> call = this.apiService.completeCourse(checked.detailId, requestBody);
        subscribe2(call, callback);

    }


    public void loadShareOrgAccountMoney(long subOrgId,long orgId, HttpCallback<ShareOrgAccountMoney> callback) {
        Map<String, Object> map = new HashMap<>();
        if (orgId > 0){
            map.put("subOrgId", orgId);
        }
        if (subOrgId > 0){
            map.put("orgId", subOrgId);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(map));
        Observable<ShareOrgAccountMoney> call = this.apiService.loadShareOrgAccountMoney(body);
        subscribe2(call, callback);
    }

    public void listDeliverGoodsDefault(ReqBodyDeliverGoodsLogDetail reqBodyDeliverGoodsLogDetail, HttpCallback<DeliverGoodsResultBean> callback) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(reqBodyDeliverGoodsLogDetail));
        // Page 1 with size 1000 returns up to 1000 deliveries in one request.
        Observable<DeliverGoodsResultBean> call = this.apiService.listDeliverGoods(1, 1000, body);
        subscribe2(call, callback);
    }

    public void listOnlineInquiries(int page, BodyParameterStatus status, HttpCallback<OnlineResultBean> callback) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(status));
        // Online inquiries with a fixed page size of 10.
        Observable<OnlineResultBean> call = this.apiService.listOnlineInquiries(page, 10, requestBody);
        subscribe2(call, callback);

    }


    public void listRefundAdditionalCosts(String orgId, String visitId, ReqBodyPrecriptionOrderDetail requestBody, HttpCallback<List<AddCostBean>> callback) {
        // Serializes the order-detail bean, with orgId and visitId as separate arguments.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(requestBody));
        Observable<List<AddCostBean>> call = this.apiService.listRefundAdditionalCosts(orgId, visitId, body);
        subscribe2(call, callback);
    }


    public void initOnlineOrg(HttpCallback<String> callback) {
        // Initializes the online organization, no arguments.
        Observable<String> call = this.apiService.initOnlineOrg();
        subscribe2(call, callback);
    }

    public void loadPrescriptionCount(String inquiryId, HttpCallback<String> callback) {
        // Prescription count for an inquiry, returned as a String.
        Observable<String> call = this.apiService.loadPrescriptionCount(inquiryId);
        subscribe2(call, callback);

    }


    public void listVideoCourses(int pno, int pageSize, ReqBodyKeyWordVideo reqBodyVideo, HttpCallback<VideoCourseListBean> callback) {
        // Same service method as listVideoCoursesByKeyword, but with the keyword body type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(reqBodyVideo));
        Observable<VideoCourseListBean> call = this.apiService.listVideoCourses(pno, pageSize, requestBody);
        subscribe2(call, callback);
    }

    public void listProcessDetailsForOrder(String orderId, HttpCallback<List<ProcessRecordBean>> callback) {
        // Body {"orderId": id}, sent to the same service method as
        // listProcessDetailsForInstitution.
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(map));
        Observable<List<ProcessRecordBean>> call = this.apiService.listProcessDetails(body);
        subscribe2(call, callback);
    }

    public void saveOrUpdatePatient(BodyParameterAddPatient bodyParameterAddPatient, HttpCallback<PatientsInfo> callback) {
        // Serializes the patient bean; the saved patient comes back.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(bodyParameterAddPatient));
        Observable<PatientsInfo> call = this.apiService.saveOrUpdatePatient(body);
        subscribe2(call, callback);

    }


    public void completeCourseBySms(BodyParameterCourseChecked checked, HttpCallback<String> callback) {
        // Posts the checked bean and also passes detailId, phone and code as separate arguments.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(checked));
        Observable<String> call = this.apiService.completeCourseBySms(checked.detailId, checked.phone, checked.code, requestBody);
        subscribe2(call, callback);
    }

    public void listAdditionalCosts(int page, HttpCallback<ParseAdditionCost> callback) {
        BaseReqBody baseReqBody = new BaseReqBody();
        // A default BaseReqBody is serialized, and page 1 with size 99999 gets every additional
        // cost at once.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(baseReqBody));
        Observable<ParseAdditionCost> call = this.apiService.listAdditionalCosts(1, 99999, requestBody);
        subscribe2(call, callback);

    }

    public void loadDiseaseAnalysis(long orgId, int timeType, int reportType, String startTime, String endTime, Integer pageNum, HttpCallback<AnalysisRootBean> callback) {
        // Disease analysis for an organization with time and report types, a time range and a
        // nullable page number.
        Observable<AnalysisRootBean> call = this.apiService.loadDiseaseAnalysis(orgId, timeType, reportType, startTime, endTime, pageNum);
        subscribe2(call, callback);
    }

    public void loadOnlineOrgConfig(Long orgId, HttpCallback<ConsultingSetBean> callback) {
        // Online consulting settings for an organization.
        Observable<ConsultingSetBean> call = this.apiService.loadOnlineOrgConfig(orgId);
        subscribe2(call, callback);

    }


    public void listRefundMedicines(String prescriptionId, HttpCallback<String> callback) {
        // Refund medicines for a prescription, returned as a raw String.
        Observable<String> call = this.apiService.listRefundMedicines(prescriptionId);
        subscribe2(call, callback);

    }


    public void loadSharedPharmacyOrder(String prescriptionId, HttpCallback<PrescriptionOrderBean> callback) {
        // Shared pharmacy order by prescription id.
        Observable<PrescriptionOrderBean> call = this.apiService.loadSharedPharmacyOrder(prescriptionId);
        subscribe2(call, callback);
    }

    public void listVideoCoursesByKeyword(int pno, int pageSize, ReqBodyVideo reqBodyVideo, HttpCallback<VideoCourseListBean> callback) {
        // Calls the same listVideoCourses method as listVideoCourses, with a ReqBodyVideo body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(reqBodyVideo));
        Observable<VideoCourseListBean> call = this.apiService.listVideoCourses(pno, pageSize, requestBody);
        subscribe2(call, callback);
    }

    public void updateMakeMoneyLogs(List<BodyParameterShowMakeMoneyDialog> bodyParameterShowMakeMoneyDialog, HttpCallback<String> callback) {
        // The dialog beans are serialized as one JSON array.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(bodyParameterShowMakeMoneyDialog));
        Observable<String> call = this.apiService.updateMakeMoneyLogs(requestBody);
        subscribe2(call, callback);
    }

    public void addCommentReply(ReqBodyAddReply reqBodyAddReply, HttpCallback<String> callback) {
        // Serializes the reply bean.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(reqBodyAddReply));
        Observable<String> call = this.apiService.addCommentReply(requestBody);
        subscribe2(call, callback);

    }


    public void validCourseCode(BodyParameterCourseChecked checked, HttpCallback<String> callback) {
        // Empty body, with code, type, detailId and phone taken from the bean as separate
        // arguments.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{}");
        Observable<String> call = this.apiService.validCourseCode(checked.code, checked.type, checked.detailId, checked.phone, requestBody);
        subscribe2(call, callback);

    }


    public void listPrescriptionAdditionalCosts(ReqBodyPrecriptionOrderDetail reqBodyPrecriptionOrderDetail, HttpCallback<List<PrescriptionInfo.TadditionalCostListBean>> callback) {
        // Serializes the order-detail bean, returning the additional cost rows of the
        // prescription.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(reqBodyPrecriptionOrderDetail));
        Observable<List<PrescriptionInfo.TadditionalCostListBean>> call = this.apiService.listPrescriptionAdditionalCosts(requestBody);
        subscribe2(call, callback);
    }


    public void listDiseasesByName(String diseaseName, int clinicType, HttpCallback<List<DiseaseBean>> callback) {
        // Diseases matching a name for a clinic type.
        Observable<List<DiseaseBean>> call = this.apiService.listDiseasesByName(diseaseName, clinicType);
        subscribe2(call, callback);

    }

    public void fetchOnlineQrCode(Long consultId, int doctorId, HttpCallback<QRCodeBean> callback) {
        // QR code for a consultation and doctor.
        Observable<QRCodeBean> call = this.apiService.fetchOnlineQrCode(consultId, doctorId);
        subscribe2(call, callback);
    }


    public void listInstitutionPrescriptionsUnmapped(String institutionPatientId, HttpCallback<String> callback) {

        // Sends the institution patient id to cancelRecipeCollection.
        Observable<String> call = this.apiService.cancelRecipeCollection(institutionPatientId);
        subscribe2(call, callback);
    }

    public void insertUrinalysisResult(NJDetailBean.DataBean detailBean, HttpCallback<String> callback) {
        // Serializes the result bean for insertion.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(detailBean));
        Observable<String> call = this.apiService.insertUrinalysisResult(requestBody);
        subscribe2(call, callback);

    }

    public void loadSharedPharmacyConfig(long orgId, HttpCallback<ShareOrgConfigInfo> callback) {
        // Shared pharmacy configuration of an organization.
        Observable<ShareOrgConfigInfo> call = this.apiService.loadSharedPharmacyConfig(orgId);
        subscribe2(call, callback);

    }


    public void listPackageCourseVideosByType(int pno, int pageSize, ReqBodyVideoCourse reqBodyVideoCourse, HttpCallback<VideoResultBean> callback) {
        // Same service method as listPackageCourseVideosPage.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(reqBodyVideoCourse));
        Observable<VideoResultBean> call = this.apiService.listPackageCourseVideos(pno, pageSize, requestBody);
        subscribe2(call, callback);

    }

    public void signIn(HttpCallback<UserInfo> callback) {
        // Posts "{}" and receives the user info bean.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{}");
        Observable<UserInfo> call = this.apiService.signIn(requestBody);
        subscribe2(call, callback);

    }


    public void createOrgVersionOrder(Integer orgId, HttpCallback<OrgVersionOrderBean> callback) {
        // Posts "{}" with a nullable Integer orgId to createClinicChainOrder.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{}");
        Observable<OrgVersionOrderBean> call = this.apiService.createClinicChainOrder(orgId, requestBody);
        subscribe2(call, callback);
    }

    public void completeCourseByWeixin(BodyParameterCourseChecked checked, HttpCallback<String> callback) {
        // Posts the checked bean and also passes detailId and activeCode as separate arguments.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(checked));
        Observable<String> call = this.apiService.completeCourseByWeixin(checked.detailId, checked.activeCode, requestBody);
        subscribe2(call, callback);
    }

    public void listAdvertsBySpace(String adSpace, HttpCallback<List<AdvertResultBean>> callback) {
        // Adverts for an ad space.
        Observable<List<AdvertResultBean>> call = this.apiService.listAdvertsBySpace(adSpace);
        subscribe2(call, callback);
    }

    public void listDoctorPatients(int page, int pageSize, BodyParameterPatientsListB patientsListBody, HttpCallback<ParsePatientsList> callback) {
        // Doctor's patients with the caller's paging.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(patientsListBody));
        Observable<ParsePatientsList> call = this.apiService.listDoctorPatients(page, pageSize, requestBody);
        subscribe2(call, callback);

    }

    public void listDraftOrderMedicines(String orderGroupId, HttpCallback<List<DraftOrderMedicine>> callback) {
        // Medicines of a draft order group.
        Observable<List<DraftOrderMedicine>> call = this.apiService.listDraftOrderMedicines(orderGroupId);
        subscribe2(call, callback);

    }

    public void listRefundDetailMedicines(String type, String orgId, HttpCallback<List<RecordMedicineInfo>> callback) {
        // Empty body, with type and orgId as arguments.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{}");
        Observable<List<RecordMedicineInfo>> call = this.apiService.listRefundDetailMedicines(type, orgId, requestBody);
        subscribe2(call, callback);
    }

    public void markNoticeRead(String id, HttpCallback<String> callback) {
        // Marks a notice read by id, with an empty JSON body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{}");
        Observable<String> call = this.apiService.markNoticeRead(id, requestBody);
        subscribe2(call, callback);

    }

    public void listSystemNotices(int page, int pageSize, ReqBodySystemMessage systemMessage, HttpCallback<SystemMessageResultBean> callback) {
        // System notices with the caller's paging.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(systemMessage));
        Observable<SystemMessageResultBean> call = this.apiService.listSystemNotices(page, pageSize, requestBody);
        subscribe2(call, callback);

    }

    public void listCourseVideos(int page, int pageSize, ReqBodyVideoCourse reqBodyVideoCourse, HttpCallback<VideoResultBean> callback) {
        // Course videos with the caller's paging.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(reqBodyVideoCourse));
        Observable<VideoResultBean> call = this.apiService.listCourseVideos(page, pageSize, requestBody);
        subscribe2(call, callback);

    }

    public void saveLiveSign(ReqBodySignLive requestBody, HttpCallback<LiveOrderResultBean> callback) {
        // Serializes the live sign bean; the answer is the live order result.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(requestBody));
        Observable<LiveOrderResultBean> call = this.apiService.saveLiveSign(body);
        subscribe2(call, callback);
    }

    public void computeRefund(BodyParameterOrderRefund bodyParameterOrderRefund, HttpCallback<RefundNumBean> callback) {
        // Serializes the refund bean; applyRefund posts the same bean type to a different service
        // method.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(bodyParameterOrderRefund));
        Observable<RefundNumBean> call = this.apiService.computeRefund(body);
        subscribe2(call, callback);
    }


    public void fetchAdvertising(String adSpaceType, int orgId, HttpCallback<AdvertisementInfo> callback) {
        // Advertising for an ad space type and organization.
        Observable<AdvertisementInfo> call = this.apiService.fetchAdvertising(
                adSpaceType, orgId
        );
        subscribe2(call, callback);
    }

    public void loadExaminerAuth(int userId, int orgId, HttpCallback<ExaminerEntity> callback) {
        // Examiner authentication for a user and organization.
        Observable<ExaminerEntity> call = this.apiService.loadExaminerAuth(userId, orgId);
        subscribe2(call, callback);
    }


    public void listDispensingCounts(HttpCallback<List<OrderDispensingCount>> callback) {
        // Dispensing counts, no arguments.
        Observable<List<OrderDispensingCount>> call = this.apiService.listDispensingCounts();
        subscribe2(call, callback);
    }

    public void listSupplierRefunds(int page, ReqBodyPurchaseRefundOrderList reqBodyPurchaseOrderList, HttpCallback<RefundOrderResultBean> callback) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(reqBodyPurchaseOrderList));
        // Supplier refunds with a fixed page size of 10.
        Observable<RefundOrderResultBean> call = this.apiService.listSupplierRefunds(page, 10, body);
        subscribe2(call, callback);
    }

    public void savePrescription(ObjectKaiChufang objectKaiChufang, HttpCallback<OpenPerscriptionResultBean> callback) {
        // Serializes the prescription object for savePrescription.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(objectKaiChufang));
        Observable<OpenPerscriptionResultBean> call = this.apiService.savePrescription(body);
        subscribe2(call, callback);
    }


    public void loadDrugTypeTree(HttpCallback<List<DrugTypeBean>> callback) {
        // Posts "{}" for the drug type tree.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{}");
        Observable<List<DrugTypeBean>> call = this.apiService.loadDrugTypeTree(requestBody);
        subscribe2(call, callback);
    }


    public void loadCourseConditions(HttpCallback<LiveTypes> callback) {
        // Course conditions, no arguments.
        Observable<LiveTypes> call = this.apiService.loadCourseConditions();
        subscribe2(call, callback);
    }

    public void stopOrStartClinic(Long orgId, int type, HttpCallback<String> callback) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{}");
        // Empty body with a nullable orgId and the type.
        Observable<String> call = this.apiService.stopOrStartClinic(orgId, type, requestBody);
        subscribe2(call, callback);

    }


    public void saveAdminUserInfo(ReqBodyAddUserBean reqBodyAddUserBean, HttpCallback<DoctorInfo> callback) {
        // Serializes the user bean; the saved doctor comes back.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(reqBodyAddUserBean));
        Observable<DoctorInfo> call = this.apiService.saveAdminUserInfo(requestBody);
        subscribe2(call, callback);
    }


    public void updateUserInfo(String avatar, String name, HttpCallback<String> callback) {
        UserManager.getInstance().getUserInfo();
    }


    public void listDiseaseNames(HttpCallback<List<String>> callback) {
        // Disease names as plain strings.
        Observable<List<String>> call = this.apiService.listDiseaseNames();
        subscribe2(call, callback);
    }

    public void listUsers(int page, int pageSize, long orgId, HttpCallback<ParseDoctorsList> callback) {
        // The filter body is a new BodyParameterDoctorsList built from orgId.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(new BodyParameterDoctorsList(orgId)));
        Observable<ParseDoctorsList> call = this.apiService.listUsers(page, pageSize, requestBody);
        subscribe2(call, callback);
    }

    public void createAppPayment(String orderId, int payType, PayChannelCallback callback) {
        // The PayInfo result goes to a PayChannelCallback.
        Observable<PayInfo> call = this.apiService.createAppPayment(orderId, payType);
        subscribe2(call, callback);
    }


    public void loadReportCount(HttpCallback<WorkBean> callback) {
        // Report counts for the workbench.
        Observable<WorkBean> call = this.apiService.loadReportCount();
        subscribe2(call, callback);
    }


    public void savePatientPrescription(PrescriptionInfo prescriptionInfo, HttpCallback<OpenPerscriptionResultBean> callback) {
        // Serializes the whole prescription for savePatientPrescription; updatePatientPrescription
        // posts the same type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(prescriptionInfo));
        Observable<OpenPerscriptionResultBean> call = this.apiService.savePatientPrescription(body);
        subscribe2(call, callback);
    }


    public void loadMaxCouponsBySupplier(long orgId, int apiMerchantId, double money, HttpCallback<CouponsMaxBean> callback) {
        // Empty body with orgId, merchant id and amount as arguments.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{}");
        Observable<CouponsMaxBean> call = this.apiService.loadMaxCouponsBySupplier(orgId, apiMerchantId, money, requestBody);
        subscribe2(call, callback);

    }

    public void resetApiService(Context context) {
        // Rebuilds the client and apiService the way init does, keeping the interceptor order. The
        // stored context and cacheDir are not changed.
        this.createApiService(this.addAuthInterceptor(context, this.createHttpClientBuilder()).build());
    }

    public void submitOrderBean(ReqBodyOrderBean orderBean, HttpCallback<BaseSuccessBean> callback) {
        // Serializes the order bean for submitOrderBean; createOrderBean posts the same type
        // elsewhere.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(orderBean));
        Observable<BaseSuccessBean> call = this.apiService.submitOrderBean(requestBody);
        subscribe2(call, callback);
    }

    public void submitLongValue(Long value, HttpCallback<String> callback) {
        // Sends a nullable Long value.
        Observable<String> call = this.apiService.submitLongValue(value);
        subscribe2(call, callback);
    }

    public void checkStringKey(String key, HttpCallback<String> callback) {
        // Sends the key to checkStringKey.
        Observable<String> call = this.apiService.checkStringKey(key);
        subscribe2(call, callback);
    }

    public void loadArrears(ReqBodyQianKuan qianKuan, HttpCallback<DataResultBean> callback) {
        // Serializes the arrears query.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(qianKuan));
        Observable<DataResultBean> call = this.apiService.loadArrears(requestBody);
        subscribe2(call, callback);
    }

    public void listAllUsers(int page, BodyParameterDoctorsList doctorsList, HttpCallback<ParseDoctorsList> callback) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(doctorsList));
        // Page size 999999 loads every user matching the filter.
        Observable<ParseDoctorsList> call = this.apiService.listUsers(page, 999999, requestBody);
        subscribe2(call, callback);
    }

    public void loadOrgResult(String phone, HttpCallback<OrgResultBean> callback) {
        // Organization result by phone.
        Observable<OrgResultBean> call = this.apiService.loadOrgResult(phone);
        subscribe2(call, callback);
    }

    public void fetchByKey(String key, HttpCallback<String> callback) {
        // Sends the key to fetchByKey.
        Observable<String> call = this.apiService.fetchByKey(key);
        subscribe2(call, callback);
    }

    public void updatePatientPrescription(PrescriptionInfo prescriptionInfo, HttpCallback<OpenPerscriptionResultBean> callback) {
        // Same bean type as savePatientPrescription, sent to updatePatientPrescription.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(prescriptionInfo));
        Observable<OpenPerscriptionResultBean> call = this.apiService.updatePatientPrescription(requestBody);
        subscribe2(call, callback);
    }

    public void loadWechatBindStatus(long userId, int type, HttpCallback<WechatBindStatusBean> callback) {
        // Empty body with user id and type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{}");
        Observable<WechatBindStatusBean> call = this.apiService.loadWechatBindStatus(userId, type, requestBody);
        subscribe2(call, callback);
    }

    public void submitReceivables(String orderId, String payType, double money, double discount, ReqBodyReceivables receivables, HttpCallback<String> callback) {
        // Serializes the receivables bean, with order id, pay type, amount and discount as
        // separate arguments.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(receivables));
        Observable<String> call = this.apiService.submitReceivables(orderId, payType, money, discount, requestBody);
        subscribe2(call, callback);
    }

    public void postRawJson(String json, HttpCallback<String> callback) {
        // Posts the caller's JSON text unchanged.
        MediaType type = MediaType.Companion.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.Companion.create(json, type);
        Observable<String> call = this.apiService.postRawJson(requestBody);
        subscribe2(call, callback);
    }

    public void removeLongId(long id, HttpCallback<String> callback) {
        // Removes by long id.
        Observable<String> call = this.apiService.removeLongId(id);
        subscribe2(call, callback);
    }

    public void queryStringKey(String key, HttpCallback<String> callback) {
        // Sends the key to queryStringKey.
        Observable<String> call = this.apiService.queryStringKey(key);
        subscribe2(call, callback);
    }

    public void fetchUserBalance(HttpCallback<UserBalance> callback) {
        // The user id is read from UserManager at call time.
        Observable<UserBalance> call = this.apiService.fetchUserBalance(UserManager.getInstance().getUserInfo().getUserId());
        subscribe2(call, callback);
    }

    public void listDraftOrders(ReqBodyDraftOrder draftOrder, HttpCallback<List<OrderBean>> callback) {
        // Serializes the draft filter, returning the draft orders.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(draftOrder));
        Observable<List<OrderBean>> call = this.apiService.listDraftOrders(requestBody);
        subscribe2(call, callback);
    }

    public void listAllDoctors(int page, BodyParameterDoctorsList doctorsList, HttpCallback<ParseDoctorsList> callback) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(doctorsList));
        // Page size 999999 loads every doctor matching the filter.
        Observable<ParseDoctorsList> call = this.apiService.listAllDoctors(page, 999999, requestBody);
        subscribe2(call, callback);
    }

    public void sendStringKey(String key, HttpCallback<String> callback) {
        // Sends the key to sendStringKey.
        Observable<String> call = this.apiService.sendStringKey(key);
        subscribe2(call, callback);
    }

    public void loadAgreement(int type, HttpCallback<AgreementBean> callback) {
        // Agreement text bean for an int type.
        Observable<AgreementBean> call = this.apiService.loadAgreement(type);
        subscribe2(call, callback);
    }

    public void loadOnlineUserData(int orgId, HttpCallback<OnlineUserDataBean> callback) {
        // Online user data of an organization.
        Observable<OnlineUserDataBean> call = this.apiService.loadOnlineUserData(orgId);
        subscribe2(call, callback);
    }

    public void postLongValue(long value, HttpCallback<String> callback) {
        // Posts an empty body with a long value.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{}");
        Observable<String> call = this.apiService.postLongValue(value, requestBody);
        subscribe2(call, callback);
    }

    public void addToCart(ShopCarBean shopCarBean, HttpCallback<AddCarResultBean> callback) {
        // Serializes the cart bean; submitOrder posts the same bean type to another method.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(shopCarBean));
        Observable<AddCarResultBean> call = this.apiService.addToCart(requestBody);
        subscribe2(call, callback);
    }

    public void verifyStringKey(String key, HttpCallback<String> callback) {
        // Sends the key to verifyStringKey.
        Observable<String> call = this.apiService.verifyStringKey(key);
        subscribe2(call, callback);
    }

    public void updateStringKey(String key, HttpCallback<String> callback) {
        // Sends the key to updateStringKey.
        Observable<String> call = this.apiService.updateStringKey(key);
        subscribe2(call, callback);
    }

    public void listBalanceStreams(String uid, int page, HttpCallback<List<BalanceStream>> callback) {
        // Balance stream page for a uid.
        Observable<List<BalanceStream>> call = this.apiService.listBalanceStreams(uid, page);
        subscribe2(call, callback);
    }

    public void listPayWays(HttpCallback<List<PayWayBean>> callback) {
        // Pay ways, no arguments.
        Observable<List<PayWayBean>> call = this.apiService.listPayWays();
        subscribe2(call, callback);
    }

    public void updateUserField(String field, String value, HttpCallback<String> callback) {
        UserManager.getInstance().getUserInfo();
    }

    public void listAreas(HttpCallback<List<AreaBean>> callback) {
        // Areas, no arguments.
        Observable<List<AreaBean>> call = this.apiService.listAreas();
        subscribe2(call, callback);
    }

    // 处方订单发货
    public void deliverPrescriptionOrder(String orderId, String expressName, String expressCode, String expressNo, HttpCallback<String> callback) {
        // Empty body, with order id and the three express values as separate arguments.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{}");
        Observable<String> call = this.apiService.deliverPrescriptionOrder(requestBody, orderId, expressName, expressCode, expressNo);
        subscribe2(call, callback);
    }

    // 领取优惠券
    public void receiveCoupon(long couponId, HttpCallback<String> callback) {
        // Empty body with the long coupon id.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{}");
        Observable<String> call = this.apiService.receiveCoupon(couponId, requestBody);
        subscribe2(call, callback);
    }

    // 清除足迹或收藏（operateType）
    public void clearUserActions(int operateType, HttpCallback<String> callback) {
        // Empty body with operateType as the only argument.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{}");
        Observable<String> call = this.apiService.clearUserActions(operateType, requestBody);
        subscribe2(call, callback);
    }

    public void listCoupons(int status, int page, int pageSize, BodyParameterLoadCoupon loadCoupon, HttpCallback<CouponResultBean> callback) {
        // Empty body; from the bean only useSection is read and sent as an argument, so loadCoupon
        // must not be null.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{}");
        Observable<CouponResultBean> call = this.apiService.listCoupons(status, loadCoupon.useSection, page, pageSize, requestBody);
        subscribe2(call, callback);
    }

    public void submitRefundDetail(ReqBodyRefundDetail refundDetail, HttpCallback<String> callback) {
        // Serializes the refund detail bean.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(refundDetail));
        Observable<String> call = this.apiService.submitRefundDetail(requestBody);
        subscribe2(call, callback);
    }

    public void applyRefund(BodyParameterOrderRefund orderRefund, HttpCallback<String> callback) {
        // Same bean type as computeRefund, sent to applyRefund.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(orderRefund));
        Observable<String> call = this.apiService.applyRefund(requestBody);
        subscribe2(call, callback);
    }

    public void submitPurchaseRefund(ReqBodyPurchaseRefund purchaseRefund, HttpCallback<String> callback) {
        // Serializes the purchase refund bean; confirmPurchaseRefund posts the same type to
        // another method.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(purchaseRefund));
        Observable<String> call = this.apiService.submitPurchaseRefund(requestBody);
        subscribe2(call, callback);
    }

    public void cancelStringKey(String key, HttpCallback<String> callback) {
        // Sends the key to cancelStringKey.
        Observable<String> call = this.apiService.cancelStringKey(key);
        subscribe2(call, callback);
    }

    public void listBankCards(String uid, HttpCallback<List<BankCard>> callback) {
        // Bank cards of a uid.
        Observable<List<BankCard>> call = this.apiService.listBankCards(uid);
        subscribe2(call, callback);
    }

    public void loadFamousTeacher(String teacherId, HttpCallback<FamousTeacherInfo> callback) {
        // Teacher by id.
        Observable<FamousTeacherInfo> call = this.apiService.loadFamousTeacher(teacherId);
        subscribe2(call, callback);
    }

    public void loadOrgInfoById(long orgId, HttpCallback<OrgInfo> callback) {
        // Organization by long id; loadOrgInfo takes a string id.
        Observable<OrgInfo> call = this.apiService.loadOrgInfoById(orgId);
        subscribe2(call, callback);
    }

    public void listExpressNetsByFilter(String json, HttpCallback<List<ExpressNetEntity>> callback) {
        MediaType type = MediaType.Companion.parse("application/json;charset=utf-8");
        // Posts the caller's JSON text unchanged, to a different service method from
        // listExpressNets.
        RequestBody requestBody = RequestBody.Companion.create(json, type);
        Observable<List<ExpressNetEntity>> call = this.apiService.listExpressNetsByFilter(requestBody);
        subscribe2(call, callback);
    }

    public void fetchValue(HttpCallback<String> callback) {
        // Fetches a raw value string.
        Observable<String> call = this.apiService.fetchValue();
        subscribe2(call, callback);
    }

    public void fetchState(HttpCallback<String> callback) {
        // Fetches a raw state string.
        Observable<String> call = this.apiService.fetchState();
        subscribe2(call, callback);
    }

    public void submitStringKey(String key, HttpCallback<String> callback) {
        // Sends the key to submitStringKey.
        Observable<String> call = this.apiService.submitStringKey(key);
        subscribe2(call, callback);
    }

    public void createOrderBean(ReqBodyOrderBean orderBean, HttpCallback<BaseSuccessBean> callback) {
        // Serializes the order bean for createOrderBean.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(orderBean));
        Observable<BaseSuccessBean> call = this.apiService.createOrderBean(requestBody);
        subscribe2(call, callback);
    }

    public void confirmPurchaseRefund(ReqBodyPurchaseRefund purchaseRefund, HttpCallback<String> callback) {
        // Serializes the refund bean for confirmPurchaseRefund.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(purchaseRefund));
        Observable<String> call = this.apiService.confirmPurchaseRefund(requestBody);
        subscribe2(call, callback);
    }

    public void postStringKey(String key, HttpCallback<String> callback) {
        // Posts an empty body with the key.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{}");
        Observable<String> call = this.apiService.postStringKey(key, requestBody);
        subscribe2(call, callback);
    }

    public void listBills(int page, BodyParameterBillList billList, HttpCallback<BillResultBean> callback) {
        // Bills with a fixed page size of 10.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(billList));
        Observable<BillResultBean> call = this.apiService.listBills(page, 10, requestBody);
        subscribe2(call, callback);
    }

    public void prepareStoreOrder(ReqBodyOrderDataBean orderDataBean, HttpCallback<AlraRiaOrderResultBean> callback) {
        // Same bean type as submitAlraRiaOrder, sent to prepareStoreOrder.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(orderDataBean));
        Observable<AlraRiaOrderResultBean> call = this.apiService.prepareStoreOrder(requestBody);
        subscribe2(call, callback);
    }

    /**
     * Current organization, no arguments.
     */
    public void loadCurrentOrg(HttpCallback<OrgInfo> callback) {
        Observable<OrgInfo> call = this.apiService.loadCurrentOrg();
        subscribe2(call, callback);
    }

    /**
     * Shared pharmacy data of an organization.
     */
    public void loadSharePharmacyData(long orgId, HttpCallback<SharePharmacyData> callback) {
        Observable<SharePharmacyData> call = this.apiService.loadSharePharmacyData(orgId);
        subscribe2(call, callback);
    }

    /**
     * Record medicines of an order.
     */
    public void listOrderRecordMedicines(String orderId, HttpCallback<List<RecordMedicineInfo>> callback) {
        Observable<List<RecordMedicineInfo>> call = this.apiService.listOrderRecordMedicines(orderId);
        subscribe2(call, callback);
    }

    public void loginWithCode(String userName, String password, HttpCallback<UserTokenBean> callback) {
        login("", userName, password, null, null, null, null, callback);
    }

    /**
     * Same bean type as getRefundValidCoupons, sent to validRefundCoupons.
     */
    public void validRefundCoupons(ReqBodyPurchaseRefund purchaseRefund, HttpCallback<RefundValidCouponBean> callback) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(purchaseRefund));
        Observable<RefundValidCouponBean> call = this.apiService.validRefundCoupons(requestBody);
        subscribe2(call, callback);
    }

    public void takeInventory(int first, int second, List<ReqBodyTakeInventory> inventories, HttpCallback<String> callback) {
        // The inventory rows become one JSON array. A fixed 1 is sent ahead of the two ints.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(inventories));
        Observable<String> call = this.apiService.takeInventory(1, first, second, requestBody);
        subscribe2(call, callback);
    }

    /**
     * Bill for the current user id and the order.
     */
    public void loadOrderPayInfo(String orderId, HttpCallback<OrderPayInfo> callback) {
        Observable<OrderPayInfo> call = this.apiService.fetchUserBill(currentUid(), orderId);
        subscribe2(call, callback);
    }

    /**
     * Cash info for the current user id.
     */
    public void loadCashInfo(HttpCallback<CashInfo> callback) {
        Observable<CashInfo> call = this.apiService.fetchCashMoney(currentUid());
        subscribe2(call, callback);
    }

    public void requestOrderInfo(String orderId, String value, HttpCallback<OrderInfo> callback) {
    }

    public void updateStatus(int status, String value, HttpCallback<String> callback) {
    }

    public void listOrders(int page, HttpCallback<List<OrderInfo>> callback) {
    }

    /**
     * Balance for the current user id, through fetchBalance.
     */
    public void loadUserBalance(HttpCallback<UserBalance> callback) {
        Observable<UserBalance> call = this.apiService.fetchBalance(currentUid());
        subscribe2(call, callback);
    }

    /**
     * Driver audit info for the current user id.
     */
    public void loadAuditInfo(HttpCallback<AuditInfo> callback) {
        Observable<AuditInfo> call = this.apiService.fetchDriverAudit(currentUid());
        subscribe2(call, callback);
    }

    /**
     * Sends the current user id and card id to addBankCard, returning the card bean.
     */
    public void loadBankCard(String cardId, HttpCallback<BankCard> callback) {
        Observable<BankCard> call = this.apiService.addBankCard(currentUid(), cardId);
        subscribe2(call, callback);
    }

    public void loadOrderDetail(String orderId, HttpCallback<OrderInfo> callback) {
    }

    /**
     * Driver home info for the current user id.
     */
    public void loadMainInfo(HttpCallback<MainInfo> callback) {
        Observable<MainInfo> call = this.apiService.fetchDriverIndex(currentUid());
        subscribe2(call, callback);
    }

    // workbench ("working")
    public void bindOrg(long orgId, HttpCallback<String> callback) {
        // Sends orgId to queryIsBind.
        Observable<String> call = this.apiService.queryIsBind(orgId);
        subscribe2(call, callback);
    }

    public void unbindOrgAccount(long orgId, HttpCallback<String> callback) {
        // Sends orgId to applyBindClinic.
        Observable<String> call = this.apiService.applyBindClinic(orgId);
        subscribe2(call, callback);
    }

    public void searchOrgByPhone(String phone, HttpCallback<OrgInfo> callback) {
        // Clinic organization found by phone.
        Observable<OrgInfo> call = this.apiService.loadClinicOrgByPhone(phone);
        subscribe2(call, callback);
    }

    public void getPrescriptionMedicineList(String pid, long orgId, HttpCallback<List<RecordMedicineInfo>> callback) {
        // Prescription medicines for a prescription id and organization.
        Observable<List<RecordMedicineInfo>> call = this.apiService.loadPrescriptionMedicines(pid, orgId);
        subscribe2(call, callback);
    }

    public void shareHospital(String id, HttpCallback<String> callback) {
        // Sends the id to shareRecipeToClinic.
        Observable<String> call = this.apiService.shareRecipeToClinic(id);
        subscribe2(call, callback);
    }

    public void deleteCipher(String id, HttpCallback<String> callback) {
        // Sends the id to deleteRecipe.
        Observable<String> call = this.apiService.deleteRecipe(id);
        subscribe2(call, callback);
    }

    public void collectCipher(String pid, HttpCallback<String> callback) {
        // Sends the id to collectRecipe.
        Observable<String> call = this.apiService.collectRecipe(pid);
        subscribe2(call, callback);
    }

    public void sendCourseCheckCode(String phone, String prescriptionId, HttpCallback<String> callback) {
        // Empty body, with phone and prescription id as arguments.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{}");
        Observable<String> call = this.apiService.sendCompleteCourseCode(phone, prescriptionId, requestBody);
        subscribe2(call, callback);
    }

    public void deletePackage(int id, HttpCallback<String> callback) {
        // Empty body with the int package id.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{}");
        Observable<String> call = this.apiService.deleteCoursePackage(id, requestBody);
        subscribe2(call, callback);
    }

    public void deleteOrder(String orderId, HttpCallback<String> callback) {
        // Empty body, then the order id.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{}");
        Observable<String> call = this.apiService.deleteOrder(requestBody, orderId);
        subscribe2(call, callback);
    }

    public void checkMedicineValidity(String orderId, Long orgId, HttpCallback<String> callback) {
        // Sends order id and a nullable orgId to validReceivablesMedicine.
        Observable<String> call = this.apiService.validReceivablesMedicine(orderId, orgId);
        subscribe2(call, callback);
    }

    public void uploadPrescription(String url, Map<String, Object> map, HttpCallback<String> callback) {
        // Serializes the map and posts it to the caller-supplied URL, not a fixed path.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(map));
        Observable<String> call = this.apiService.postToUrl(url, requestBody);
        subscribe2(call, callback);
    }

    public void refundOrder(String orderId, HttpCallback<String> callback) {
        // Sends the order id to refundPrescriptionOrder.
        Observable<String> call = this.apiService.refundPrescriptionOrder(orderId);
        subscribe2(call, callback);
    }

    public void dispenseMedicine(String id, HttpCallback<String> callback) {
        // Sends the id to confirmDispensing.
        Observable<String> call = this.apiService.confirmDispensing(id);
        subscribe2(call, callback);
    }

    public void deleteSharedOrder(String id, HttpCallback<String> callback) {
        // Deletes a shared order by id.
        Observable<String> call = this.apiService.deleteSharedOrder(id);
        subscribe2(call, callback);
    }

    public void createPurchasePay(String channel, String product, String orderId, HttpCallback<CommonOrderPayResultBean> callback) {
        // Empty body, with channel, product and order id as arguments to payPurchaseOrder.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{}");
        Observable<CommonOrderPayResultBean> call = this.apiService.payPurchaseOrder(channel, product, orderId, requestBody);
        subscribe2(call, callback);
    }

    public void confirmPurchaseReceipt(String gid, HttpCallback<String> callback) {
        // Sends the id to confirmDeliveryReceipt.
        Observable<String> call = this.apiService.confirmDeliveryReceipt(gid);
        subscribe2(call, callback);
    }

    public void getPurchaseOrderMedicines(String orderId, HttpCallback<List<RecordMedicineInfo>> callback) {
        // Purchase order medicines by order id.
        Observable<List<RecordMedicineInfo>> call = this.apiService.listPurchaseOrderDetails(orderId);
        subscribe2(call, callback);
    }

    public void applyRefund(String orderId, HttpCallback<String> callback) {
        // String-id overload of applyRefund, sending only the order id to applySharedRefund.
        Observable<String> call = this.apiService.applySharedRefund(orderId);
        subscribe2(call, callback);
    }

    public void handleRefund(String orderId, int status, HttpCallback<String> callback) {
        // Sends order id and status to checkSharedRefund.
        Observable<String> call = this.apiService.checkSharedRefund(orderId, status);
        subscribe2(call, callback);
    }

    // "my" and popups
    public void getLogistics(String code, String number, HttpCallback<String> callback) {
        // Logistics for an express code and tracking number, as a raw String.
        Observable<String> call = this.apiService.getLogistics(code, number);
        subscribe2(call, callback);
    }

    public void getOfficialAccountQrCode(HttpCallback<String> callback) {
        // Official account QR code as a raw String.
        Observable<String> call = this.apiService.getOfficialAccountQrCode();
        subscribe2(call, callback);
    }

    public void sendActivateCode(String phone, HttpCallback<String> callback) {
        // Sends an activation code to the phone.
        Observable<String> call = this.apiService.sendActivateCode(phone);
        subscribe2(call, callback);
    }

    public void sendOrgActivateCode(String phone, HttpCallback<String> callback) {
        // Sends the organization activation code to the phone.
        Observable<String> call = this.apiService.sendOrgActivateCode(phone);
        subscribe2(call, callback);
    }

    public void sendChangePhoneCode(String phone, HttpCallback<String> callback) {
        // Sends a change-phone code to the phone.
        Observable<String> call = this.apiService.sendChangePhoneCode(phone);
        subscribe2(call, callback);
    }

    public void bindWeixin(String openId, String unionId, String extData, HttpCallback<WeixinInfo> callback) {
        // Sends openId, unionId and extData, returning the WeChat info bean.
        Observable<WeixinInfo> call = this.apiService.bindWeixin(openId, unionId, extData);
        subscribe2(call, callback);
    }

    public void unbindWeixin(HttpCallback<String> callback) {
        // Unbinds WeChat for the current user, no arguments.
        Observable<String> call = this.apiService.unbindWeixin();
        subscribe2(call, callback);
    }

    public void setWxSwitch(int type, int state, HttpCallback<String> callback) {
        // Sends type and state to setWxSwitch.
        Observable<String> call = this.apiService.setWxSwitch(type, state);
        subscribe2(call, callback);
    }

    public void submitBindingDecision(int agree, HttpCallback<String> callback) {
        // The int agree value goes to submitBindingDecision.
        Observable<String> call = this.apiService.submitBindingDecision(agree);
        subscribe2(call, callback);
    }

    public void unbindWechat(long id, HttpCallback<String> callback) {
        // Long-id overload of unbindWechat, posted with an empty JSON body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{}");
        Observable<String> call = this.apiService.unbindWechat(id, requestBody);
        subscribe2(call, callback);
    }

    public void deletePrescriptionRecord(String id, HttpCallback<String> callback) {
        // Deletes a prescription record by id.
        Observable<String> call = this.apiService.deletePrescriptionRecord(id);
        subscribe2(call, callback);
    }

    public void addAdvice(BaseReqBody baseReqBody, HttpCallback<String> callback) {
        // Serializes the advice BaseReqBody.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(baseReqBody));
        Observable<String> call = this.apiService.addAdvice(requestBody);
        subscribe2(call, callback);
    }

    public void deleteReceiveAddress(long id, HttpCallback<String> callback) {
        // Empty body with the long address id.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{}");
        Observable<String> call = this.apiService.deleteReceiveAddress(id, requestBody);
        subscribe2(call, callback);
    }

    public void deleteDraftOrder(String id, HttpCallback<String> callback) {
        // Deletes a draft order by id.
        Observable<String> call = this.apiService.deleteDraftOrder(id);
        subscribe2(call, callback);
    }

    public void getBatchPrescriptionJson(String orderId, HttpCallback<String> callback) {
        // Sends the order id to listRefundMedicinesByBatch and returns its raw JSON text.
        Observable<String> call = this.apiService.listRefundMedicinesByBatch(orderId);
        subscribe2(call, callback);
    }

    public void listPlatformMedicines(int page, BodyParameterMedicineList medicineList, HttpCallback<ParseMedicineList> callback) {
        // Platform medicines with a fixed page size of 20.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(medicineList));
        Observable<ParseMedicineList> call = this.apiService.listPlatformMedicines(page, 20, requestBody);
        subscribe2(call, callback);
    }

    // study, case circle and drug mall
    public void cancelLike(String topicId, int userId, HttpCallback<String> callback) {
        // Sends topic id and user id to cancelLike.
        Observable<String> call = this.apiService.cancelLike(topicId, userId);
        subscribe2(call, callback);
    }

    // The cancel path takes the topic only; userId is the caller's, not sent.
    public void cancelCollect(String topicId, int userId, HttpCallback<String> callback) {
        Observable<String> call = this.apiService.cancelCollect(topicId);
        subscribe2(call, callback);
    }

    public void recordPlay(long videoId, HttpCallback<String> callback) {
        // Records a play for a long video id.
        Observable<String> call = this.apiService.recordPlay(videoId);
        subscribe2(call, callback);
    }

    public void sendMeetingVerificationCode(String phone, HttpCallback<String> callback) {
        // Sends the meeting verification code to the phone.
        Observable<String> call = this.apiService.sendMeetingVerificationCode(phone);
        subscribe2(call, callback);
    }

    public void checkLivePaid(String liveId, HttpCallback<String> callback) {
        // Asks whether the live session is paid, as a String answer.
        Observable<String> call = this.apiService.checkLivePaid(liveId);
        subscribe2(call, callback);
    }

    public void deleteCircle(String id, HttpCallback<String> callback) {
        // Deletes a circle post by id.
        Observable<String> call = this.apiService.deleteCircle(id);
        subscribe2(call, callback);
    }

    public void deleteCircleComment(String id, HttpCallback<String> callback) {
        // Deletes a circle comment by id.
        Observable<String> call = this.apiService.deleteCircleComment(id);
        subscribe2(call, callback);
    }

    public void updateCircleResult(String id, int result, HttpCallback<String> callback) {
        // Sends the id and int result to updateCircleResult.
        Observable<String> call = this.apiService.updateCircleResult(id, result);
        subscribe2(call, callback);
    }

    public void getUndeliveredCount(HttpCallback<String> callback) {
        // Undelivered count as a raw String.
        Observable<String> call = this.apiService.getUndeliveredCount();
        subscribe2(call, callback);
    }

    public void deleteStoreOrder(String orderNo, HttpCallback<String> callback) {
        // Empty body with the order number.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{}");
        Observable<String> call = this.apiService.deleteStoreOrder(orderNo, requestBody);
        subscribe2(call, callback);
    }

    public void cancelStoreOrder(String orderNo, HttpCallback<String> callback) {
        // Empty body with the order number, for cancelStoreOrder.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{}");
        Observable<String> call = this.apiService.cancelStoreOrder(orderNo, requestBody);
        subscribe2(call, callback);
    }

    public void getFreightPrice(int templateId, HttpCallback<String> callback) {
        // Freight price for a template id.
        Observable<String> call = this.apiService.getFreightPrice(templateId);
        subscribe2(call, callback);
    }

    public void changeAlraRiaCarCount(long carItemId, int count, HttpCallback<String> callback) {
        // Empty body with the cart item id and new count.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{}");
        Observable<String> call = this.apiService.changeAlraRiaCarCount(carItemId, count, requestBody);
        subscribe2(call, callback);
    }

    public void deleteAlraRiaCar(String carItemIds, HttpCallback<String> callback) {
        // Empty body; the ids go as one string exactly as the caller joined them.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{}");
        Observable<String> call = this.apiService.deleteAlraRiaCar(carItemIds, requestBody);
        subscribe2(call, callback);
    }

    // patients, shop and knowledge earnings
    public void submitOrder(ShopCarBean shopCarBean, HttpCallback<AddCarResultBean> callback) {
        // Same bean type as addToCart, sent to submitOrder.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(shopCarBean));
        Observable<AddCarResultBean> call = this.apiService.submitOrder(requestBody);
        subscribe2(call, callback);
    }

    public void deleteShopOrder(int id, HttpCallback<String> callback) {
        // Deletes a shop order by int id.
        Observable<String> call = this.apiService.deleteShopOrder(id);
        subscribe2(call, callback);
    }

    public void getRecordSnapshot(String prescriptionId, HttpCallback<String> callback) {
        // Record snapshot for a prescription, as raw text.
        Observable<String> call = this.apiService.getRecordSnapshot(prescriptionId);
        subscribe2(call, callback);
    }

    public void getSharedRecord(String id, Long orgId, HttpCallback<String> callback) {
        // Shared record for an id and a nullable orgId.
        Observable<String> call = this.apiService.getSharedRecord(id, orgId);
        subscribe2(call, callback);
    }

    public void deletePatient(BodyParameterAddPatient addPatient, HttpCallback<String> callback) {
        // Posts the whole patient bean to deletePatient.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(addPatient));
        Observable<String> call = this.apiService.deletePatient(requestBody);
        subscribe2(call, callback);
    }

    // visits: online consultation calls

    /**
     * Deletes the quick reply with this id; the consulting-set screen drops the row on "true".
     */
    public void updateConsultingState(Integer id, HttpCallback<String> callback) {
        Observable<String> call = this.apiService.updateConsultingState(id);
        subscribe2(call, callback);
    }

    public void updateRecordStatus(int id, int status, HttpCallback<String> callback) {
        // Sends the id and status to updateRecordStatus.
        Observable<String> call = this.apiService.updateRecordStatus(id, status);
        subscribe2(call, callback);
    }

    public void cancelPrescriptionOrder(String orderId, HttpCallback<String> callback) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{}");
        // Empty body, then the order id.
        Observable<String> call = this.apiService.cancelPrescriptionOrder(requestBody, orderId);
        subscribe2(call, callback);
    }

    public void deletePrescriptionOrder(String id, HttpCallback<String> callback) {
        // Deletes a prescription order by id.
        Observable<String> call = this.apiService.deletePrescriptionOrder(id);
        subscribe2(call, callback);
    }

    /**
     * Grabs a prescription for review; the answer is "true" when this pharmacist got it.
     */
    public void checkPrescription(int id, HttpCallback<String> callback) {
        Observable<String> call = this.apiService.checkPrescription(id);
        subscribe2(call, callback);
    }

    public void confirmPrescription(String id, HttpCallback<String> callback) {
        // The raw id text is the whole body, so id 42 is posted as 42 with the JSON content type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), id);
        Observable<String> call = this.apiService.confirmPrescription(requestBody);
        subscribe2(call, callback);
    }

    /**
     * Checks stock for the medicines of each prescription type; the answer maps a type to the
     * medicines that fail, "{}" when none do.
     */
    public void checkPrescriptions(Map<String, List<PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean>> prescriptions, Long orgId, HttpCallback<String> callback) {
        // The map serializes to one object whose keys are the prescription types and whose values
        // are arrays of medicines.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(prescriptions));
        Observable<String> call = this.apiService.checkPrescriptions(requestBody, orgId);
        subscribe2(call, callback);
    }

    public void openPhotoPrescription(PrescriptionInfo prescriptionInfo, HttpCallback<OpenPerscriptionResultBean> callback) {
        // Serializes the photo prescription.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JSON.toJSONString(prescriptionInfo));
        Observable<OpenPerscriptionResultBean> call = this.apiService.openPhotoPrescription(requestBody);
        subscribe2(call, callback);
    }

    /**
     * Tracking of a parcel by express company code and number; the answer is the raw JSON.
     */
    public void queryExpress(String com, String no, HttpCallback<String> callback) {
        Observable<String> call = this.apiService.queryExpress(com, no);
        subscribe2(call, callback);
    }

    // start, login, registration and home
    public void sendVerifyCode(String phone, HttpCallback<String> callback) {
        // Same service call as sendCode and sendSmsCode.
        Observable<String> call = this.apiService.sendVerifyCode(phone);
        subscribe2(call, callback);
    }

    public void recordAdClick(int advertId, HttpCallback<String> callback) {
        // Records a click on an advert.
        Observable<String> call = this.apiService.recordAdClick(advertId);
        subscribe2(call, callback);
    }

    public void getAgreement(HttpCallback<String> callback) {
        // Agreement text as a raw String.
        Observable<String> call = this.apiService.getAgreement();
        subscribe2(call, callback);
    }

    public void checkSignIn(HttpCallback<String> callback) {
        // Sign-in check as a raw String.
        Observable<String> call = this.apiService.checkSignIn();
        subscribe2(call, callback);
    }

    public void reportDevice(String code, HttpCallback<String> callback) {
        // Reports the device code.
        Observable<String> call = this.apiService.reportDevice(code);
        subscribe2(call, callback);
    }

    public void getPublicKey(HttpCallback<String> callback) {
        // Fetches the public key text.
        Observable<String> call = this.apiService.getPublicKey();
        subscribe2(call, callback);
    }

    public void getByTypeCode(String typeCode, HttpCallback<String> callback) {
        // Looks up by a type code.
        Observable<String> call = this.apiService.getByTypeCode(typeCode);
        subscribe2(call, callback);
    }

    // taxi
    private String currentUid() {
        // Reads the user id from UserManager on every call, so the car order methods always send
        // the user currently logged in.
        return UserManager.getInstance().getUserInfo().getUserId();
    }

    /**
     * Another user's profile and token by uid (the driver for a passenger, the passenger for a driver).
     */
    public void getUserInfo(String uid, HttpCallback<UserTokenBean> callback) {
        // Fetches another user's token info by uid.
        Observable<UserTokenBean> call = this.apiService.fetchUserTokenInfo(uid);
        subscribe2(call, callback);
    }

    public void getCouponCount(String uid, HttpCallback<String> callback) {
        // Coupon count for a uid, as a raw String.
        Observable<String> call = this.apiService.fetchCouponCount(uid);
        subscribe2(call, callback);
    }

    public void applyCashWithdrawal(int money, String bankCard, HttpCallback<String> callback) {
        // The current user's id goes with the int amount and bank card.
        Observable<String> call = this.apiService.requestCash(currentUid(), money, bankCard);
        subscribe2(call, callback);
    }

    /**
     * The answer is 1 when the city is served.
     */
    public void checkCityService(String cityCode, HttpCallback<Integer> callback) {
        // Service status for a city code.
        Observable<Integer> call = this.apiService.fetchCityStatus(cityCode);
        subscribe2(call, callback);
    }

    /**
     * Creates a car order for the current user; the answer is the new order id.
     */
    public void createOrder(int carType, String remark, String beginAddr, String endAddr, String preCharge,
                            double beginLongitude, double beginLatitude, double endLongitude, double endLatitude,
                            long couponId, HttpCallback<String> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("carType", String.valueOf(carType));
        // A null remark is sent as "". preCharge goes through String.valueOf, so a null one
        // becomes the text "null". couponId is always sent, turned into text.
        map.put("remark", remark == null ? "" : remark);
        map.put("beginAddr", beginAddr);
        map.put("endAddr", endAddr);
        map.put("preCharge", String.valueOf(preCharge));
        map.put("beginLongitude", String.valueOf(beginLongitude));
        map.put("beginLatitude", String.valueOf(beginLatitude));
        map.put("endLongitude", String.valueOf(endLongitude));
        map.put("endLatitude", String.valueOf(endLatitude));
        map.put("couponId", String.valueOf(couponId));
        // The current user's id is sent separately from the form map.
        Observable<String> call = this.apiService.createCarOrder(currentUid(), map);
        subscribe2(call, callback);
    }

    public void confirmCancel(String orderId, HttpCallback<String> callback) {
        // Confirms a cancellation by order id.
        Observable<String> call = this.apiService.confirmCarCancel(orderId);
        subscribe2(call, callback);
    }

    /**
     * Changes the destination of the order held in the current token.
     */
    public void updateEndAddress(String address, double longitude, double latitude, HttpCallback<String> callback) {
        // The order id comes from the stored token bean, not from a parameter, so it must already
        // hold the active order.
        String orderId = UserManager.getInstance().getUserTokenBean().getOrderId();
        Observable<String> call = this.apiService.modifyDestination(currentUid(), orderId, address, longitude, latitude);
        subscribe2(call, callback);
    }

    /**
     * Pre-check before cancelling an order; the type sent is the current identity.
     */
    public void getToken(String orderId, HttpCallback<String> callback) {
        Observable<String> call = this.apiService.preCancelCarOrder(currentUid(), CommonUtils.getIdentity(this.context), orderId);
        subscribe2(call, callback);
    }

    public void cancelOrder(String orderId, String reason, HttpCallback<OrderInfo> callback) {
        // Sends the current user id, the order, the identity from CommonUtils (read with the
        // stored context) and the reason.
        Observable<OrderInfo> call = this.apiService.cancelCarOrder(currentUid(), orderId, CommonUtils.getIdentity(this.context), reason);
        subscribe2(call, callback);
    }

    public void submitEvaluation(String orderId, int score, String content, boolean isHide, HttpCallback<String> callback) {
        // Sends score, text and the hide flag for the order.
        Observable<String> call = this.apiService.evaluateCarOrder(currentUid(), orderId, score, content, isHide);
        subscribe2(call, callback);
    }

    public void receiveShareCoupon(String orderId, HttpCallback<String> callback) {
        // Claims the share coupon of an order for the current user.
        Observable<String> call = this.apiService.fetchShareCoupon(currentUid(), orderId);
        subscribe2(call, callback);
    }

    /**
     * The driver grabs an order; the answer is the order now assigned to this driver.
     */
    public void robOrder(String orderId, HttpCallback<OrderInfo> callback) {
        // Sends the current user's id and the order id to grabCarOrder.
        Observable<OrderInfo> call = this.apiService.grabCarOrder(currentUid(), orderId);
        subscribe2(call, callback);
    }

    // tags (NewTag/TagEdit/TagSave)
    public void listPatientsByTag(String tagName, HttpCallback<List<PatientsInfo>> callback) {
        // Patients carrying a tag name.
        Observable<List<PatientsInfo>> call = this.apiService.listPatientsByTag(tagName);
        subscribe2(call, callback);
    }

    public void editTagName(String oldTag, String newTag, HttpCallback<String> callback) {
        // Renames a tag from oldTag to newTag.
        Observable<String> call = this.apiService.editTagName(oldTag, newTag);
        subscribe2(call, callback);
    }

    public void deleteTag(String tagName, HttpCallback<CommonBackInfo> callback) {
        // Deletes a tag by name.
        Observable<CommonBackInfo> call = this.apiService.deleteTag(tagName);
        subscribe2(call, callback);
    }

    // ChangePassWord
    public void editPassword(long userId, String oldPwd, String newPwd, HttpCallback<String> callback) {
        // Sends the user id with the old and new password strings.
        Observable<String> call = this.apiService.editPassword(userId, oldPwd, newPwd);
        subscribe2(call, callback);
    }
}
