/*
 * Shows the user's historical prescription records in a paged, pull-to-refresh list where a record
 * can be searched, filtered, deleted, opened in detail, returned to the caller or printed over
 * Bluetooth. The intent's "function" extra sets the mode: 0 returns the tapped record to the
 * caller, and any other value prints it. The search keyword and filter fields are shared state
 * that loadRecords reads each time it builds a request. Printing starts three requests at once,
 * and their callbacks fill three fields that printRecord checks together. EventBus events can
 * trigger a refresh, remove the last clicked row, or apply filter values.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.my.adapter.HistroyPrescriAdapter;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyHistoryPrescriptionState;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyHistoryPrescriptionVo;
import com.lanvilix.zhenlian.module.patients.activity.MedicalRecordDetail;
import com.lanvilix.zhenlian.module.patients.bean.PrescriptionInfo;
import com.lanvilix.zhenlian.module.patients.bean.ProcessRecordBean;
import com.lanvilix.zhenlian.module.patients.info.ParseRecordList;
import com.lanvilix.zhenlian.module.patients.info.RecordInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineResultBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyPrecriptionOrderDetail;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import app.api.ApiClient;
import app.config2.AppConstants;
import app.popup2.PrescriptionFilterPopup;
import user.UserManager;
import util.BluetoothPrintManager;
import app.util3.CommonUtils;
import util.PrintUtils;
import util.ToastUtils;
import app.util3.AnalyticsHelper;

import http.HttpCallback;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class HistoricalPrescriptionActivity extends BaseActivity {

	/**
	 * Log tag for failures in the file-printing helpers below.
	 */
	private static final String TAG = "Printer";
	public static final String TEST_TEXT = "Hello World";
	/**
	 * Used by launch, so the caller can match the result; in mode 0 the result intent carries the
	 * record under "recordinfo".
	 */
	public static final int REQUEST_CODE = 9531;
	/**
	 * Set on every item-child click. The three print loaders read it when they start, and
	 * printRecord reads it when the last response arrives.
	 */
	public RecordInfo selectedRecord;
	@BindView(R.id.tool_bar)
	public AutoToolbar mToolBar;
	@BindView(R.id.tv_title)
	public TextView mTvTitle;
	@BindView(R.id.tv_shaixuan)
	public TextView tv_shaixuan;
	@BindView(R.id.et_search)
	public EditText et_search;
	@BindView(R.id.rv_live)
	public RecyclerView mRecyclerView;
	@BindView(R.id.refresh)
	public SmartRefreshLayout refresh;
	/**
	 * Mode from the intent, -1 when the extra is absent. Mode 0 returns a picked record and also
	 * hides records with identification 0 and status 0.
	 */
	public int function;
	/**
	 * When non-empty, it is sent as a one-item medicineTypeList with every list request.
	 */
	public String medicineTypes = "";
	/**
	 * The three print inputs below are null until their request succeeds. Each loader resets its
	 * own field to null first, so printRecord waits for a fresh set.
	 */
	public List<RecordMedicineResultBean> medicineResults = null;
	public List<PrescriptionInfo.TadditionalCostListBean> additionalCosts = null;
	public HashMap<String, List<ProcessRecordBean>> processRecordsByType = null;
	public HistroyPrescriAdapter adapter;
	/**
	 * Row of the last item click. Event 541 removes that row and then resets this to -1.
	 */
	public int clickedPosition=-1;
	/**
	 * Last page loaded successfully, counted from 1.
	 */
	public int pageIndex = 1;
	/**
	 * Backing list handed to the adapter. loadRecords changes it in place and then calls
	 * notifyDataSetChanged.
	 */
	public List<RecordInfo> records = new ArrayList<>();
	public String searchKeyword ="";
	public String createUserId ="";
	public String selectedKey =null;
	public String startTime ="";
	public String endTime ="";
	/**
	 * Null means no consultation filter goes into the request. clearFilterFields sets it back to
	 * null.
	 */
	public Integer consultation ;
	/**
	 * Default and reset value is -1. A status filter event replaces it.
	 */
	public int status =-1;
	public PrescriptionFilterPopup filterPopup;

	@Override
	public int getView() {
		return R.layout.activity_history_prescri;
	}

	@Override
	public Toolbar getToolbar() {
		return mToolBar;
	}

	@Override
	public void init() {
		mTvTitle.setText("历史处方");
		function = getIntent().getIntExtra("function",-1);
		medicineTypes = getIntent().getStringExtra("medicineType");
		// The Bluetooth print manager is attached only when no mode was given. onDestroy releases
		// it in every mode.
		if (function == -1) {
			BluetoothPrintManager.getInstance().attachActivity(mActivity);
		}
		adapter = new HistroyPrescriAdapter(R.layout.item_history_presci, records);
		adapter.setMode(function);
		CommonUtils.setEmptyHotelView(mContext, adapter);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
		mRecyclerView.setAdapter(adapter);
		adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				// A click within 1200 ms of the previous one is ignored, so a double tap cannot
				// open two dialogs or two detail screens.
				if (CommonUtils.isRapidRepeat(1200L))return;
				clickedPosition = position;
				selectedRecord = HistoricalPrescriptionActivity.this.adapter.getItem(position);
				Intent intent = new Intent();
				intent.putExtra("recordinfo", selectedRecord);
				switch (view.getId()) {
					case R.id.iv_del:
					case R.id.right_menu_1://删除
						CommonUtils.buildTitledDialog(mActivity, "删除", "确认删除这条历史处方嘛？", new MaterialDialog.SingleButtonCallback() {
							@Override
							public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
								if (which.equals(DialogAction.POSITIVE)) {
									deleteRecord(position);
								}
							}
						}).show();
						break;
					case R.id.ll_item_root://病历详情
					case R.id.tv_detil:
						// A record with identification 0 and status 0 opens no detail for
						// non-admins. Mode 0 already drops such records from the list.
						if (selectedRecord.getIdentification() == 0 && selectedRecord.getStatus() == 0&&!UserManager.getInstance().isAdmin()) {
							break;
						} else {
							intent.setClass(mActivity, MedicalRecordDetail.class);
							startActivityForResult(intent, 9966);
						}
						break;
					case R.id.tv_function:
						// Mode 0 hands the tapped record back as the result and closes this
						// screen.
						if (function == 0) {
							setResult(RESULT_OK, intent);
							finish();
						} else if(BluetoothPrintManager.getInstance().checkPermissionAndReady()){
							startPrint();
						}
						break;
				}

			}
		});
		adapter.notifyDataSetChanged();
		et_search.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Acts only on ACTION_UP, so a key press searches once. Returning false lets the
				// EditText still handle the key.
				if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
					search();
				}
				return false;
			}
		});
		refresh.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				loadRecords(true);
			}
		});
		refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshlayout) {
				loadRecords(false);
			}
		});
		refresh.setEnableAutoLoadMore(true);
		// First load, for page 1.
		loadRecords(true);
		CommonUtils.reportDevice("200500700", mActivity);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		BluetoothPrintManager.getInstance().releaseBluetooth();
	}

	@Subscribe
	public void onEventMainThread(EventCenter event) {
		// Event 514 refreshes the list, 541 removes the clicked row, and 515 applies filter
		// values, or resets everything when it carries no data.
		if (event == null) return;

		if (event.getEventCode() == 514) {
			refresh.autoRefresh();
		}else if(event.getEventCode() == 541){
			adapter.deleteItem(clickedPosition);
			clickedPosition =-1;
		}else if(event.getEventCode()== 515){
			// Filter values from the event replace the current filters, but the search keyword is
			// kept. search does the opposite and clears the filters.
			ReqBodyHistoryPrescriptionState reqBodyHistoryPrescriptionState = (ReqBodyHistoryPrescriptionState) event.getData();
			if (reqBodyHistoryPrescriptionState != null) {
				setFilterSelected(true);
				startTime = reqBodyHistoryPrescriptionState.startTime;
				endTime = reqBodyHistoryPrescriptionState.endTime;
				status =reqBodyHistoryPrescriptionState.status;
				createUserId = reqBodyHistoryPrescriptionState.createUserId;
				consultation = reqBodyHistoryPrescriptionState.isConsultation;
				// autoRefresh fires the refresh listener, which calls loadRecords(true) with the
				// new fields.
				refresh.autoRefresh();
			} else {
				resetSearch();
			}
		}
	}


	@Override
	public void onPause() {
		super.onPause();
		AnalyticsHelper.pageEndAndPause(mContext,"HistoricalPrescription");
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsHelper.pageStartAndResume(mContext,"HistoricalPrescription");
		CommonUtils.hideKeyboardFromWindow(mActivity);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * save a text to a file and print it
	 */
	public void printTextFile() {
		File file = null;
		// A failure to save or queue the file is only logged under TAG; the user sees nothing.
		try {
			file = PrintUtils.saveText(TEST_TEXT);
			if (file != null) PrintUtils.printTextFile(this, file);
		} catch (Exception e) {
			Log.e(TAG, "failed to save/queue text", e);
		}
	}

	/**
	 * bitmap to image directly
	 */
	public void printBitmap() {
		// create a Bitmap, and draw text and an image on it

		Bitmap bmp = Bitmap.createBitmap(240, 240, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bmp);
		canvas.drawRGB(255, 255, 255);
		Paint paint = new Paint();

		Typeface bold = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
		float fontSize = 18;
		paint.setTextSize(fontSize);
		paint.setTypeface(bold);
		paint.setAntiAlias(true);
		Rect bounds = new Rect();
		paint.getTextBounds(TEST_TEXT, 0, TEST_TEXT.length(), bounds);
		// This centres the text. For text 100 px wide on the 240 px canvas, x = (240 - 100) / 2 =
		// 70. y is passed to drawText as the baseline, so with 14 px tall text y = 113.
		int x = (canvas.getWidth() - (bounds.right - bounds.left)) / 2;
		int y = (canvas.getHeight() - (bounds.bottom - bounds.top)) / 2;
		canvas.drawText(TEST_TEXT, x, y, paint);

		Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_image);
		int mPaddingLeft = 0;
		int mPaddingTop = 0;
		// The image is drawn after the text at the top-left corner, so it covers the text wherever
		// they overlap.
		canvas.drawBitmap(mBitmap, mPaddingLeft, mPaddingTop, null);

		File file = null;
		try {
			file = PrintUtils.saveBitmap(bmp, Bitmap.CompressFormat.PNG);
			if (file != null) PrintUtils.printImageFile(this, file, Bitmap.CompressFormat.PNG);

		} catch (Exception e) {
			Log.e(TAG, "failed to save/queue bitmap", e);
		}
	}

	/**
	 * picture to image directly
	 */
	public void printPicture() {
		// create a Picture, and draw text and an image on it
		Picture pic = new Picture();
		// Draw calls are recorded into a 240x240 Picture instead of pixels. The layout matches
		// printBitmap.
		Canvas canvas = pic.beginRecording(240, 240);
		canvas.drawRGB(255, 255, 255);
		Paint paint = new Paint();

		Typeface bold = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
		float fontSize = 18;
		paint.setTextSize(fontSize);
		paint.setTypeface(bold);
		paint.setAntiAlias(true);
		Rect bounds = new Rect();
		paint.getTextBounds(TEST_TEXT, 0, TEST_TEXT.length(), bounds);
		int x = (canvas.getWidth() - (bounds.right - bounds.left)) / 2;
		int y = (canvas.getHeight() - (bounds.bottom - bounds.top)) / 2;
		canvas.drawText(TEST_TEXT, x, y, paint);

		Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_image);
		int mPaddingLeft = 0;
		int mPaddingTop = 0;
		canvas.drawBitmap(mBitmap, mPaddingLeft, mPaddingTop, null);

		// Recording must end before the picture is handed to savePicture.
		pic.endRecording();

		File file = PrintUtils.savePicture(pic);
		if (file != null) PrintUtils.printPictureFile(this, file);
	}

	/**
	 * open a web page
	 */
	public void openBaiduPage() {
		String url = "http://www.baidu.com";
		PrintUtils.openUrl(this, url);
	}

	/**
	 * share a text
	 */
	public void shareText() {
		PrintUtils.shareText(this, TEST_TEXT);
	}

	/**
	 * print an html string
	 */
	public void printHtml() {
		// Builds a page with a heading from TEST_TEXT, a paragraph and a remote image, and prints
		// it straight from the string.
		String html = "<html>";
		html += "<body>";
		html += "<h1>" + TEST_TEXT + "</h1>";
		html += "<p>" + "blah blah blah..." + "</p>";
		html += "<p><img src=\"http://www.google.com/intl/en_ALL/images/logo.gif\" /></p>";
		html += "</body>";
		html += "</html>";

		PrintUtils.printHtml(this, html);
	}

	/**
	 * save an html string to a file and print it
	 */
	public void printHtmlFile() {
		File file = null;
		try {
			// html file
			String html = "<html>";
			html += "<body>";
			html += "<h1>" + TEST_TEXT + "</h1>";
			html += "<p>" + "blah blah blah..." + "</p>";
			html += "<p><img src=\"http://www.google.com/intl/en_ALL/images/logo.gif\" /></p>";
			html += "</body>";
			html += "</html>";
			// Unlike printHtml, the markup is written to a file first and then printed from that
			// file.
			file = PrintUtils.saveHtml(html);
			if (file != null) PrintUtils.printHtmlFile(this, file);
		} catch (Exception e) {
			Log.e(TAG, "failed to save/queue html", e);
		}
	}

	public void loadMedicines(final MaterialDialog dialog) {
		medicineResults = null;
		// The shared organisation id is sent only when it is positive. A value of 0 or less
		// becomes null, so no shared org is passed.
		Long sharedOrgId = selectedRecord.getSharedOrgId() > 0 ? Long.valueOf(selectedRecord.getSharedOrgId()) : null;
		ApiClient.getInstance().listInstitutionMedicines(selectedRecord.getId(), sharedOrgId, new HttpCallback<List<RecordMedicineResultBean>>(mActivity) {
			@Override
			public void onHandleErrorHint(String result) {
				super.onHandleErrorHint(result);
				// On error the shared dialog is dismissed and medicineResults stays null, so
				// printRecord will not print this round even if the other two requests succeed.
				closeDialogFor(HistoricalPrescriptionActivity.this, dialog);
			}

			@Override
			public void onHandleSuccess(List<RecordMedicineResultBean> medicineResults) {
				// A null body becomes an empty list, so it still counts as arrived for
				// printRecord.
				if (medicineResults == null) medicineResults = new ArrayList<>();
				HistoricalPrescriptionActivity.this.medicineResults = medicineResults;
				tryPrint(HistoricalPrescriptionActivity.this, dialog);
			}


		});
	}

	public void loadAdditionalCosts(final MaterialDialog dialog) {
		additionalCosts = null;
		ReqBodyPrecriptionOrderDetail req = new ReqBodyPrecriptionOrderDetail(null);
		// The request's patientId field carries the selected record's id.
		req.patientId = selectedRecord.getId();
		ApiClient.getInstance().listPrescriptionAdditionalCosts(req, new HttpCallback<List<PrescriptionInfo.TadditionalCostListBean>>(mActivity) {
			@Override
			public void onHandleErrorHint(String result) {
				super.onHandleErrorHint(result);
				closeDialogFor(HistoricalPrescriptionActivity.this, dialog);
			}

			@Override
			public void onHandleSuccess(List<PrescriptionInfo.TadditionalCostListBean> additionalCosts) {
				// A null body is stored as an empty list for the same reason as in loadMedicines.
				HistoricalPrescriptionActivity.this.additionalCosts = additionalCosts == null ? new ArrayList<PrescriptionInfo.TadditionalCostListBean>() : additionalCosts;
				tryPrint(HistoricalPrescriptionActivity.this, dialog);
			}
		});
	}

	private void loadProcessRecords(final MaterialDialog dialog) {
		processRecordsByType = null;
		ApiClient.getInstance().listProcessDetailsForInstitution(selectedRecord.getId(), new HttpCallback<List<ProcessRecordBean>>(mActivity) {
			@Override
			public void onHandleErrorHint(String result) {
				super.onHandleErrorHint(result);
				closeDialogFor(HistoricalPrescriptionActivity.this, dialog);
			}

			@Override
			public void onHandleSuccess(List<ProcessRecordBean> processRecords) {
				// Records are grouped by type name against the first three entries of
				// chineseMedicineSubCategories, and records matching none of them are dropped.
				// Empty groups get no key, so a null or empty response still yields a non-null
				// empty map that counts as arrived.
				List<ProcessRecordBean> typeOnes = new ArrayList<>();
				List<ProcessRecordBean> typeTwos = new ArrayList<>();
				List<ProcessRecordBean> typeThrees = new ArrayList<>();
				HashMap<String, List<ProcessRecordBean>> processRecordsByType = new HashMap<>();
				if (processRecords != null && !processRecords.isEmpty()) {
					for (ProcessRecordBean record : processRecords) {
						String[] kinds = AppConstants.chineseMedicineSubCategories;
						if (kinds[0].equals(record.getTypeName())) typeOnes.add(record);
						else if (kinds[1].equals(record.getTypeName())) typeTwos.add(record);
						else if (kinds[2].equals(record.getTypeName())) typeThrees.add(record);
					}
					if (!typeOnes.isEmpty()) processRecordsByType.put(AppConstants.chineseMedicineSubCategories[0], typeOnes);
					if (!typeTwos.isEmpty()) processRecordsByType.put(AppConstants.chineseMedicineSubCategories[1], typeTwos);
					if (!typeThrees.isEmpty()) processRecordsByType.put(AppConstants.chineseMedicineSubCategories[2], typeThrees);
				}
				HistoricalPrescriptionActivity.this.processRecordsByType = processRecordsByType;
				tryPrint(HistoricalPrescriptionActivity.this, dialog);
			}
		});
	}

	/**
	 * Each success callback calls this. Only the call made after all three results are stored
	 * actually prints.
	 */
	public static void tryPrint(HistoricalPrescriptionActivity activity, MaterialDialog dialog) {
		activity.printRecord(dialog);
	}

	private void printRecord(MaterialDialog dialog) {
		// Each of the three loaders sets one field. Whichever response comes last, in any order,
		// finds all three non-null and prints.
		if (medicineResults != null && additionalCosts != null && processRecordsByType != null) {
			dismissDialog(dialog);
			BluetoothPrintManager.getInstance().printPrescription(selectedRecord, medicineResults, additionalCosts, processRecordsByType);
		}
	}

	public static void closeDialogFor(HistoricalPrescriptionActivity activity, MaterialDialog dialog) {
		activity.dismissDialog(dialog);
	}

	/**
	 * Dismisses only a dialog that is showing. An IllegalArgumentException from dismiss is
	 * swallowed.
	 */
	private void dismissDialog(MaterialDialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			try {
				dialog.dismiss();
			} catch (IllegalArgumentException e) {
				// ignore failures to dismiss
			}
		}
	}

	private void deleteRecord(final int position) {
		showLoadingDialog();
		// The id is read from the row at the position captured when the item was clicked.
		ApiClient.getInstance().deletePrescriptionRecord(adapter.getItem(position).getId(), new HttpCallback<String>(mActivity) {

			@Override
			public void onEndNetwork() {
				super.onEndNetwork();
				// The loading dialog shown above is hidden here, when the network call ends.
				dismissLoadingDialog();
			}

			@Override
			public void onHandleSuccess(String result) {
				// Only a body of exactly "true" counts as deleted and removes the row. Any other
				// body shows the failure toast and keeps the row.
				if ("true".equals(result)) {
					adapter.deleteItem(position);
					ToastUtils.showLongTextToast(getContextForSuccessToast(HistoricalPrescriptionActivity.this), "删除成功！");
				} else {
					ToastUtils.showLongTextToast(getContextForFailureToast(HistoricalPrescriptionActivity.this), "删除失败！");
				}
			}
		});
	}


	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
		switch (requestCode) {
			// The labelled block lets break skip startPrint when Bluetooth is not ready.
			case 2: {
				file:
				{
					BluetoothPrintManager manager = BluetoothPrintManager.getInstance();
					if (!manager.ensureBluetoothReady()) break file;
					startPrint();
				}
			}
		}
	}

	@OnClick({R.id.tv_shaixuan,R.id.tv_reset, R.id.tv_search,R.id.iv_shaixuan})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.iv_shaixuan:
			case R.id.tv_shaixuan:
				// The filter text and icon both mark the filter as active and open the same popup.
				setFilterSelected(true);
				showFilterPopup();
				break;
			case R.id.tv_reset:
				resetSearch();
				break;
			case R.id.tv_search:
				search();
				break;
		}
	}

	private void resetSearch(){
		// Clears the keyword box, the keyword, the filter fields and the popup's choices, then
		// reloads from page 1.
		et_search.setText("");
		searchKeyword="";
		clearFilters();
		refresh.autoRefresh();
	}


	private void setFilterSelected(boolean selected){
		tv_shaixuan.setSelected(selected);
	}

	public void search() {
		CommonUtils.hideKeyboard(mActivity);
		// The new keyword replaces any active filters, because clearFilters runs before the
		// refresh.
		searchKeyword = et_search.getText().toString();
		clearFilters();
		refresh.autoRefresh();
	}
	private void clearFilters() {
		setFilterSelected(false);
		clearFilterFields();
		if (filterPopup!=null){
			filterPopup.resetFilters();
		}

	}
	private void clearFilterFields(){
		createUserId ="";
		selectedKey =null;
		startTime="";
		endTime ="";
		status =-1;
		consultation =null;
	}
	public void loadRecords(final boolean isRefresh) {
		// The request is rebuilt from the current keyword and filter fields on every load, with
		// the organisation id taken from the signed-in user.
		ReqBodyHistoryPrescriptionVo reqBodyHistoryPrescriptionVo = new ReqBodyHistoryPrescriptionVo(createUserId, 1, searchKeyword,startTime,endTime, null ,status);
		reqBodyHistoryPrescriptionVo.orgId = UserManager.getInstance().getUserInfo().getOrgId();
		reqBodyHistoryPrescriptionVo.isConsultation = consultation;
		if (!TextUtils.isEmpty(medicineTypes)){
			List<String> strings = new ArrayList<>();
			strings.add(medicineTypes);
			reqBodyHistoryPrescriptionVo.medicineTypeList = strings;
		}
		// A refresh always asks for page 1 and leaves pageIndex alone until success; load-more
		// asks for the next page and advances pageIndex only on success, so a failed load-more
		// retries the same page.
		ApiClient.getInstance().getHistoryPrescriptions(isRefresh ? 1 : pageIndex + 1, reqBodyHistoryPrescriptionVo, new HttpCallback<ParseRecordList>(mActivity) {

			@Override
			public void onEndNetwork() {
				super.onEndNetwork();
				finishLoading();
			}

			@Override
			public void onHandleSuccess(ParseRecordList prList) {
				// A successful refresh starts over: pageIndex returns to 1, the list is emptied
				// and load-more is enabled again.
				if (isRefresh) {
					pageIndex = 1;
					records.clear();
					refresh.setNoMoreData(false);
				} else {
					pageIndex++;
				}
				if (prList != null && prList.getList() != null) {
					List<RecordInfo> filteredRecords = new ArrayList<>();
					// Mode 0 drops records with identification 0 and status 0, the same records
					// whose detail non-admins cannot open.
					if (function==0){
						for (RecordInfo record : prList.getList()) {
							if (record.getIdentification() == 0 && record.getStatus() == 0) {
								// 过滤掉
							} else {
								filteredRecords.add(record);
							}
						}
					}else{
						// 不进行过滤
						filteredRecords.addAll(prList.getList());
					}
					records.addAll(filteredRecords);
				} else {
					// A null response or a null list shows an empty-result toast and adds nothing.
					ToastUtils.showLongTextToast(getContextForEmptyToast(HistoricalPrescriptionActivity.this), "没有查询到相关信息！");
				}
				// Paging stops when nothing is shown or the shown count reaches the server total.
				// With function 0, filtered-out records make records.size() smaller than the
				// total, so load-more can keep requesting. A null prList also ends paging.
				if (records.size() == 0 || prList == null || records.size() >= prList.getTotal()) {
					adapter.loadMoreEnd();
					refresh.setNoMoreData(true);
					refresh.finishLoadMoreWithNoMoreData();
				}
				adapter.notifyDataSetChanged();
			}
		});
	}
	private void finishLoading() {
		// Closes both the refresh and the load-more indicators, whichever of them started, each
		// with a 1 ms delay.
		if (refresh==null)return;
		refresh.finishRefresh(1);
		refresh.finishLoadMore(1);
	}
	/**
	 * Static accessors that give the callbacks the activity's context or activity.
	 */
	public static Context getContextForSuccessToast(HistoricalPrescriptionActivity activity) {
		return activity.mContext;
	}

	public static Context getContextForFailureToast(HistoricalPrescriptionActivity activity) {
		return activity.mContext;
	}

	public static Context getContextForEmptyToast(HistoricalPrescriptionActivity activity) {
		return activity.mContext;
	}
	public static void startPrintFor(HistoricalPrescriptionActivity activity) {
		activity.startPrint();
	}

	private void startPrint() {
		// One loading dialog is shared by the three loaders started below. The first error closes
		// it, or printRecord closes it once all three results have arrived.
		MaterialDialog dialog = CommonUtils.buildLoadingDialogWithMessage(mContext,"请稍等", "准备打印...");
		dialog.show();
		loadMedicines(dialog);
		loadAdditionalCosts(dialog);
		loadProcessRecords(dialog);
	}

	public static void deleteRecordOf(HistoricalPrescriptionActivity activity, int position) {
		activity.deleteRecord(position);
	}

	public static Activity getActivityForDialog(HistoricalPrescriptionActivity activity) {
		return activity.mActivity;
	}

	public static Activity getActivityForIntent(HistoricalPrescriptionActivity activity) {
		return activity.mActivity;
	}

	public static void finishLoadingOf(HistoricalPrescriptionActivity activity) {
		activity.finishLoading();
	}

	private void showFilterPopup(){
		// The popup is created once with mode -1 and reused, so it keeps its selections until
		// clearFilters resets them.
		if (filterPopup == null) {
			filterPopup = new PrescriptionFilterPopup(mContext);
			filterPopup.setMode(-1);

		}
		filterPopup.showPopupWindow(tv_shaixuan);
	}
	/**
	 * Opens the list for a result with REQUEST_CODE, passing the mode and an optional medicine
	 * type.
	 */
	public static void launch(Activity activity, int function,String medicineType) {
		Intent intent = new Intent(activity,HistoricalPrescriptionActivity.class);
		intent.putExtra("function", function);
		intent.putExtra("medicineType", medicineType);
		activity.startActivityForResult(intent, REQUEST_CODE);
	}

	private void checkStoragePermission() {
		// Asks for storage permission only when it is not already held.
		if (!PrintUtils.hasStoragePermission(this)) {
			// request storage permission
			PrintUtils.requestStoragePermission(this);
		}
	}
}
