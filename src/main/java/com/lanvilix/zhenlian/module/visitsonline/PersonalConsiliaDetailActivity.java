/*
 * Shows one online consultation record for a patient. It reads an order id from the launching
 * intent, fetches the consultation, fills in patient details, condition photos and fees, then
 * fetches the patient's prescriptions in a second request. initData sets up the prescription-type
 * beans and both list adapters before any request is sent, because the response handlers compare
 * against those beans and call notifyDataSetChanged on those adapters. Condition photos appear in
 * a five-column grid that opens a full-screen ImageWatcher, and back presses go to that viewer
 * first. Pack, bottle and drink prescriptions are written as text into fixed cards, while pill
 * prescriptions feed a RecyclerView.
 */
package com.lanvilix.zhenlian.module.visitsonline;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;

import image.ImageLoader;

import ch.ielse.view.imagewatcher.ImageWatcher;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.bean.TitlePrescriptionBean;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineResultBean;
import com.lanvilix.zhenlian.module.working.bean.ReceptionRootBean;

import http.HttpCallback;

import glide.ext.WatcherBitmapTarget;

import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;
import app.util3.DimenUtils;
import app.util3.MoneyFormatter;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XActivity;

public class PersonalConsiliaDetailActivity extends XActivity implements View.OnClickListener {

	public TextView titleText;
	public LinearLayout backView;
	public ImageView avatarView;
	public TextView nameText;
	public TextView phoneText;
	public TextView addressText;
	public TextView chuzhenText;
	public TextView describeText;
	public TextView diagnosisText;
	public TextView feeTotalText;
	public TextView zhenjinText;
	private TextView postageText;
	public TextView totalText;

	public ConstraintLayout zykldzCard;
	public TextView zykldzWayText;
	public TextView zykldzMedText;
	public ConstraintLayout zyklpzCard;
	public TextView zyklpzWayText;
	public TextView zyklpzMedText;
	public ConstraintLayout zyypCard;
	public TextView zyypWayText;
	public TextView zyypMedText;
	public ConstraintLayout cyCard;
	public RecyclerView cyRecycler;

	public ImageWatcher imageWatcher;

	public RecyclerView picRecycler;

	/**
	 * Backing lists owned by the two adapters; they are cleared and refilled in place rather than
	 * reassigned, so each adapter keeps seeing the same list instance.
	 */
	public List<String> picUrls = new ArrayList<>();
	public List<RecordMedicineInfo> medicines = new ArrayList<>();

	public BaseAdapter pictureAdapter;
	public BaseAdapter medicineAdapter;

	/**
	 * Consultation delivered by loadConsultDetail; showFees reads it, so it must be set before
	 * showFees runs.
	 */
	public ReceptionRootBean.ListBean consultInfo;
	/**
	 * Holds only the pack, bottle, drink and pill beans; fillMedicineDetails matches item types
	 * against those four fields directly rather than through this list.
	 */
	public List<TitlePrescriptionBean> prescriptionTypes = new ArrayList<>();
	public TitlePrescriptionBean packPrescription;
	public TitlePrescriptionBean bottlePrescription;
	public TitlePrescriptionBean drinkPrescription;
	public TitlePrescriptionBean pillPrescription;
	public TitlePrescriptionBean plasterPrescription;
	public TitlePrescriptionBean therapyPrescription;
	public TitlePrescriptionBean infusionPrescription;


	@Override
	public void bindUI(View rootView) {
		super.bindUI(rootView);
		backView = (LinearLayout) findViewById(R.id.back);
		titleText = (TextView) findViewById(R.id.tv_title);
		avatarView = (ImageView) findViewById(R.id.iv_avatar);
		nameText = (TextView) findViewById(R.id.tv_name);
		phoneText = (TextView) findViewById(R.id.tv_phone);
		addressText = (TextView) findViewById(R.id.tv_address);
		chuzhenText = (TextView) findViewById(R.id.tv_chuzhen);
		describeText = (TextView) findViewById(R.id.tv_describe);
		picRecycler = (RecyclerView) findViewById(R.id.rv_pic);
		diagnosisText = (TextView) findViewById(R.id.tv_diagnosis);
		zykldzCard = (ConstraintLayout) findViewById(R.id.cl_zykldz);
		zykldzWayText = (TextView) findViewById(R.id.tv_zykldz_way);
		zykldzMedText = (TextView) findViewById(R.id.tv_zykldz_med);
		zyklpzCard = (ConstraintLayout) findViewById(R.id.cl_zyklpz);
		zyklpzWayText = (TextView) findViewById(R.id.tv_zyklpz_way);
		zyklpzMedText = (TextView) findViewById(R.id.tv_zyklpz_med);
		zyypCard = (ConstraintLayout) findViewById(R.id.cl_zyyp);
		zyypWayText = (TextView) findViewById(R.id.tv_zyyp_way);
		zyypMedText = (TextView) findViewById(R.id.tv_zyyp_med);
		cyCard = (ConstraintLayout) findViewById(R.id.cl_zxcy);
		cyRecycler = (RecyclerView) findViewById(R.id.rv_zxcy);
		feeTotalText = (TextView) findViewById(R.id.tv_chufangfeiyong);
		zhenjinText = (TextView) findViewById(R.id.tv_zhenjin);
		postageText = (TextView) findViewById(R.id.tv_yufei_money);
		totalText = (TextView) findViewById(R.id.tv_zongji);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// Order matters: the type beans, image viewer and both adapters must exist before
		// loadConsultDetail, whose callbacks use all of them.
		initPrescriptionTypes();
		initImageWatcher();
		initPictureList();
		initMedicineList();
		loadConsultDetail();
	}


	@Override
	public void bindEvent() {
		super.bindEvent();
		backView.setOnClickListener(this);
	}

	@Override
	public Object createPresenter() {
		return null;
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_visits_online_personal_detail;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void initPrescriptionTypes() {
		packPrescription = new TitlePrescriptionBean("袋装", "袋装",
				getResources().getString(R.string.string76));
		bottlePrescription = new TitlePrescriptionBean("瓶装", "瓶装",
				getResources().getString(R.string.string93));
		drinkPrescription = new TitlePrescriptionBean("饮片", "饮片",
				getResources().getString(R.string.string92));
		pillPrescription = new TitlePrescriptionBean("成药", "成药",
				getResources().getString(R.string.string77));
		infusionPrescription = new TitlePrescriptionBean("输液", "输液",
				"输液");
		therapyPrescription = new TitlePrescriptionBean("疗程", "疗程",
				"疗程");
		plasterPrescription = new TitlePrescriptionBean("敷贴", "敷贴处方",
				"中药敷贴");

		prescriptionTypes.add(packPrescription);
		prescriptionTypes.add(bottlePrescription);
		prescriptionTypes.add(drinkPrescription);
		prescriptionTypes.add(pillPrescription);

	}

	private void initImageWatcher() {
		imageWatcher = (ImageWatcher) findViewById(R.id.image_watcher);
		// The status-bar height is passed so the full-screen viewer lays out around a translucent
		// status bar.
		imageWatcher.setTranslucentStatus(DimenUtils.getStatusBarHeight(context));
		imageWatcher.setErrorImageRes(R.mipmap.error_picture);
		imageWatcher.setOnPictureLongPressListener(new ImageWatcher.OnPictureLongPressListener() {
			@Override
			public void onPictureLongPress(ImageView pictureView, String url, int index) {

			}
		});

		imageWatcher.setLoader(new ImageWatcher.Loader() {
			@Override
			public void load(Context context, String url, final ImageWatcher.LoadCallback callback) {
				// Glide decodes each URL to a bitmap, and WatcherBitmapTarget forwards the result
				// to the watcher's load callback.
				Glide.with(context).asBitmap().load(url).into(new WatcherBitmapTarget(callback));
			}
		});
	}

	private void initPictureList() {
		// Five columns; nested scrolling is turned off so the grid does not run its own nested
		// scroll and moves with the surrounding page.
		GridLayoutManager layoutManager = new GridLayoutManager(context, 5, GridLayoutManager.VERTICAL, false);
		picRecycler.setLayoutManager(layoutManager);
		picRecycler.setNestedScrollingEnabled(false);
		(pictureAdapter = new BaseAdapter<String, BaseViewHolder>(R.layout.item_image_view, picUrls) {
			@Override
			public void convert(BaseViewHolder helper, String item) {
				RequestOptions options = new RequestOptions()
						.centerCrop()
						.placeholder(R.color.color_f6)
						.diskCacheStrategy(DiskCacheStrategy.ALL);
				Glide.with(mContext).load(item).apply(options).into((ImageView) helper.getView(R.id.iv_picture));
				// Registers the picture view as a child-click target so that taps reach the
				// OnItemChildClickListener attached below.
				helper.addOnClickListener(R.id.iv_picture);
			}
		}).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

				// Each tap builds a fresh ImageView per URL through ImageLoader, because
				// ImageWatcher.show takes a view list parallel to picUrls. The adapter position
				// picks the tapped view as the starting image: with three photos and a tap on the
				// second, position is 1 and the viewer opens on the second URL.
				ArrayList<ImageView> imageViews = new ArrayList<>();
				for (String temp : picUrls) {
					ImageView child = new ImageView(context);
					ImageLoader.load(child, temp);
					imageViews.add(child);
				}
				if (imageWatcher != null) {
					imageWatcher.show(imageViews.get(position), imageViews, picUrls);
				}
			}
		});
		picRecycler.setAdapter(pictureAdapter);
	}

	private void initMedicineList() {
		medicineAdapter = new BaseAdapter<RecordMedicineInfo, BaseViewHolder>(R.layout.item_chengyao_medicine_online, medicines) {

			@Override
			public void convert(BaseViewHolder helper, RecordMedicineInfo item) {
				// An empty spec falls back to a fixed placeholder label, and an empty usage does
				// the same two lines below.
				helper.setText(R.id.tv_guige, TextUtils.isEmpty(item.getSpec()) ? "规格未知" : item.getSpec());
				helper.setText(R.id.tv_name, item.getMedicinalName());
				// The quantity and sale unit are joined by string concatenation with no separator,
				// e.g. a total of 2 and a unit "box" give "2box".
				helper.setText(R.id.tv_use_way, item.getMedicineTotalSale() + item.getSaleUnit());
				helper.setText(R.id.tv_use_day, TextUtils.isEmpty(item.getUsage()) ? "未知" : item.getUsage());
				helper.setText(R.id.tv_use_one, "");
				// Per-dose line: a fixed prefix, then the equivalent amount formatted by
				// MoneyFormatter, then the dose unit.
				helper.setText(R.id.tv_he, "一次" + MoneyFormatter.format(item.getEquivalent()) + item.getUnit());
				helper.setText(R.id.tv_type, item.getManufacturer());
			}
		};

		LinearLayoutManager manager = new LinearLayoutManager(activity);
		cyRecycler.setLayoutManager(manager);
		cyRecycler.setNestedScrollingEnabled(false);
		cyRecycler.setAdapter(medicineAdapter);
	}

	public void loadConsultDetail() {

		// The request is keyed by the "orderId" extra. showConsultDetail runs only from
		// onHandleSuccess, so nothing in this class fills the page when the request does not
		// succeed.
		String orderId = getIntent().getStringExtra("orderId");
		ApiClient.getInstance().loadReceptionById(orderId, new HttpCallback<ReceptionRootBean.ListBean>(activity) {
			@Override
			public void onHandleSuccess(ReceptionRootBean.ListBean data) {
				showConsultDetail(data);
			}
		});
	}

	public void showConsultDetail(ReceptionRootBean.ListBean data) {

		// Stored first because showFees, called at the end of this method, reads consultInfo.
		consultInfo = data;
		describeText.setText(data.getConditionDesc());
		nameText.setText(data.getUserName());
		phoneText.setVisibility(View.GONE);
		// Shows the age derived from the birthday, three spaces, then the sex text.
		addressText.setText(CommonUtils.formatAgeYears(data.getBirthday()) + "   " + data.getSex());
		chuzhenText.setText(data.getCreateTime());
		describeText.setText(data.getConditionDesc());
		diagnosisText.setText(data.getIllnessResult());

		// Only the exact value "男" selects the male avatar; any other value, including null, gets
		// the female one.
		if ("男".equals(data.getSex())) {
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.headmale);
			avatarView.setImageBitmap(bitmap);
		} else {
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.headfemale);
			avatarView.setImageBitmap(bitmap);
		}

		// Photos arrive as one comma-separated URL string, e.g. "a.jpg,b.jpg" yields two grid
		// cells. An empty or null value skips this block and leaves the current list untouched.
		if (!TextUtils.isEmpty(data.getConditionPic())) {
			picUrls.clear();
			String[] pics = data.getConditionPic().split(",");
			for (int i = 0; i < pics.length; i++) {
				picUrls.add(pics[i]);
			}
			pictureAdapter.notifyDataSetChanged();
		}

		// Prescriptions come from a separate request keyed by patient id and shared org id.
		loadPrescriptions(data.getPatientId(),data.getSharedOrgId());
		showFees();

	}

	public void loadPrescriptions(String patientId,int orgId) {

		// An org id of 0 is passed as null rather than 0L; e.g. orgId 12 is sent as 12L.
		Long oid = orgId == 0 ? null : Long.valueOf(orgId);
		ApiClient.getInstance().listRecordMedicineResults(patientId, oid,
				new HttpCallback<List<RecordMedicineResultBean>>(activity) {
					@Override
					public void onHandleSuccess(List<RecordMedicineResultBean> data) {
						// A null list is ignored, leaving the prescription cards as they were.
						if (data != null) {
							fillMedicineDetails(data);
						}
					}
				});
	}

	private void fillMedicineDetails(List<RecordMedicineResultBean> data) {

		// Each result is routed to one card by its medicine type, and types matching none of the
		// four beans are skipped. A later result of the same type overwrites that card's text.
		// Cards are only ever made visible here, never hidden again.
		for (RecordMedicineResultBean item : data) {

			if (packPrescription.getPrescription().equals(item.getMedicineType())) {

				zykldzCard.setVisibility(View.VISIBLE);
				// Each medicine becomes its name, its formatted quantity, a space and its unit,
				// defaulting to "袋" in this branch, followed by three spaces before the next
				// medicine.
				StringBuffer zykldzMedStr = new StringBuffer();
				List<RecordMedicineInfo> drinks = item.getDetailList();
				for (RecordMedicineInfo subItem : drinks) {
					zykldzMedStr.append(subItem.getMedicinalName());
					zykldzMedStr.append(MoneyFormatter.format(subItem.getMedicineTotalSale()) + " " +
							(TextUtils.isEmpty(subItem.getUnit()) ? "袋" : subItem.getUnit()));
					zykldzMedStr.append("   ");
				}
				// When a processing ingredient is present, a blank line and a processed-form label
				// are appended. processType 1 picks the first label and any other value picks the
				// second, followed by the ingredient, " x " and its count.
				if (!TextUtils.isEmpty(item.getProcessMedicine())) {
					zykldzMedStr.append("\n\n");
					zykldzMedStr.append(item.getProcessType() == 1 ? "膏方 | 辅料: " : "丸剂 | 辅料: ");
					zykldzMedStr.append(item.getProcessMedicine());
					zykldzMedStr.append(" x ");
					zykldzMedStr.append(item.getProcessMedicineCount());
					zykldzMedStr.append(" ");
				}
				zykldzMedText.setText(zykldzMedStr);
				String useWay = item.getUseDay();
				// The usage line is the dose count, the "剂" suffix and the usage text, which
				// defaults when empty; e.g. saleTotal 7 with an empty useDay gives "7剂  一日一次".
				String zykldzWayStr = item.getSaleTotal() + "剂  " + (TextUtils.isEmpty(useWay) ? "一日一次" : useWay);
				zykldzWayText.setText(zykldzWayStr);

			} else if (bottlePrescription.getPrescription().equals(item.getMedicineType())) {

				zyklpzCard.setVisibility(View.VISIBLE);
				// Same layout as the pack branch, except that the unit defaults to "g".
				StringBuffer zyklpzMedStr = new StringBuffer();
				List<RecordMedicineInfo> drinks = item.getDetailList();
				for (RecordMedicineInfo subItem : drinks) {
					zyklpzMedStr.append(subItem.getMedicinalName());
					zyklpzMedStr.append(MoneyFormatter.format(subItem.getMedicineTotalSale()) + " "
							+ (TextUtils.isEmpty(subItem.getUnit()) ? "g" : subItem.getUnit()));
					zyklpzMedStr.append("   ");
				}

				if (!TextUtils.isEmpty(item.getProcessMedicine())) {
					zyklpzMedStr.append("\n\n");
					zyklpzMedStr.append(item.getProcessType() == 1 ? "膏方 | 辅料: " : "丸剂 | 辅料: ");
					zyklpzMedStr.append(item.getProcessMedicine());
					zyklpzMedStr.append(" x ");
					zyklpzMedStr.append(item.getProcessMedicineCount());
					zyklpzMedStr.append(" ");
				}
				zyklpzMedText.setText(zyklpzMedStr);
				String useWay = item.getUseDay();
				String zyklpzWayStr = item.getSaleTotal() + "剂  " + (TextUtils.isEmpty(useWay) ? "一日一次" : useWay);
				zyklpzWayText.setText(zyklpzWayStr);

			} else if (drinkPrescription.getPrescription().equals(item.getMedicineType())) {

				zyypCard.setVisibility(View.VISIBLE);
				// Same layout again, written into the drink card, also with the unit defaulting to
				// "g".
				StringBuffer zyypMedStr = new StringBuffer();
				List<RecordMedicineInfo> drinks = item.getDetailList();
				for (RecordMedicineInfo subItem : drinks) {
					zyypMedStr.append(subItem.getMedicinalName());
					zyypMedStr.append(MoneyFormatter.format(subItem.getMedicineTotalSale()) + " "
							+ (TextUtils.isEmpty(subItem.getUnit()) ? "g" : subItem.getUnit()));
					zyypMedStr.append("   ");
				}

				if (!TextUtils.isEmpty(item.getProcessMedicine())) {
					zyypMedStr.append("\n\n");
					zyypMedStr.append(item.getProcessType() == 1 ? "膏方 | 辅料: " : "丸剂 | 辅料: ");
					zyypMedStr.append(item.getProcessMedicine());
					zyypMedStr.append(" x ");
					zyypMedStr.append(item.getProcessMedicineCount());
					zyypMedStr.append(" ");
				}
				zyypMedText.setText(zyypMedStr);
				String useWay = item.getUseDay();
				String zyypWayStr = item.getSaleTotal() + "剂  " + (TextUtils.isEmpty(useWay) ? "一日一次" : useWay);
				zyypWayText.setText(zyypWayStr);

			} else if (pillPrescription.getPrescription().equals(item.getMedicineType())) {

				cyCard.setVisibility(View.VISIBLE);
				// Pill medicines go to the RecyclerView instead of a text card. The shared list is
				// replaced in place so that medicineAdapter sees the change.
				medicines.clear();
				medicines.addAll(item.getDetailList());
				medicineAdapter.notifyDataSetChanged();
			}
		}
	}

	private void showFees() {
		// Each amount is rounded half-up to two decimals. The grand total adds the raw values
		// before rounding, e.g. 30.5, 20 and 8 sum to 58.5.
		feeTotalText.setText("￥" + CommonUtils.roundHalfUp(consultInfo.getTotalMoney(), 2));
		zhenjinText.setText("￥" + CommonUtils.roundHalfUp(consultInfo.getConsultation(), 2));
		postageText.setText("￥" + CommonUtils.roundHalfUp(consultInfo.getPostage(), 2));
		totalText.setText("￥" + CommonUtils.roundHalfUp(consultInfo.getTotalMoney() + consultInfo.getConsultation() + consultInfo.getPostage(), 2));


	}

	/**
	 * Static entry points that let other code reach this activity's context and feed it a
	 * prescription list. fillPrescriptions needs initData to have run first, since
	 * fillMedicineDetails reads the type beans and the adapters.
	 */
	public static Context contextOf(PersonalConsiliaDetailActivity activity) {

		return activity.context;
	}

	public static void fillPrescriptions(PersonalConsiliaDetailActivity activity, List list) {

		activity.fillMedicineDetails(list);
	}


	@Override
	public void onClick(View v) {
		Tracker.onClick(v);
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// The image viewer gets the back press first, so an open viewer closes instead of the
		// activity finishing.
		if (imageWatcher.handleBackPressed()) {
			return;
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pause ends and resume starts the analytics page timing under this class's name.
		AnalyticsHelper.pageEndAndPause(context, "PersonalConsiliaDetailActivity");
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsHelper.pageStartAndResume(context, "PersonalConsiliaDetailActivity");
	}
}
