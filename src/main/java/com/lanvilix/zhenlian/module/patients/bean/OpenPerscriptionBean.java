/*
 * Keeps, in one process-wide instance, the state of a prescription or sale being opened: the
 * medicines picked per type, their quantities, extra per-line info, processing records and title
 * lists, plus a PrescriptionInfo. getInstance creates the instance on first use, and the
 * constructor runs init, which reads the current user from UserManager. init and cleanOpenMedicine
 * reset that state between prescriptions. Medicines are stored under a type name and then a
 * medicine id, while quantities use one flat map keyed by the two strings joined. The clinic org
 * id and the processing flag are read from the login org each time they are requested.
 */
package com.lanvilix.zhenlian.module.patients.bean;

import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import user.UserManager;
import app.util3.CommonUtils;

public class OpenPerscriptionBean {
    /**
     * Inner maps are created on demand by getOpenMedicineListMap and are filled directly by
     * callers and by copyMedicineList.
     */
    private HashMap<String, HashMap<String, MedicineInfo>> openMedicineMap;// 外层key为药品类型(如中药),内层key为药品编号

    /**
     * Replaces only the medicine and quantity maps with new empty ones, leaving extras, processes,
     * title lists and PrescriptionInfo untouched; maps obtained from earlier getter calls keep
     * their old contents.
     */
    public void cleanOpenMedicine() {
        openMedicineMap = new HashMap<>();
        openMedicineNum = new HashMap<>();
    }

    /**
     * Built by init with empty cost, auxiliary and prescription lists, and with a patient bean
     * stamped with the current user's id and name.
     */
    private PrescriptionInfo mPrescriptionInfo;
    public PrescriptionInfo getPrescriptionInfo() {
        return mPrescriptionInfo;
    }
    public void setPrescriptionInfo(PrescriptionInfo prescriptionInfo) {
        mPrescriptionInfo = prescriptionInfo;
    }

    /**
     * Copies the entries into the existing map rather than keeping the argument, so later changes
     * to the caller's map have no effect here.
     */
    public void setOpenMedicineNum(HashMap<String, Double> openMedicineNum) {
        this.openMedicineNum.clear();
        this.openMedicineNum.putAll(openMedicineNum);
    }
    public HashMap<String, HashMap<String, MedicineInfo>> getOpenMedicineMap() {
        return openMedicineMap;
    }
    /**
     * Only the outer entries are copied; the inner per-type maps are the same objects the caller
     * passed, so edits made through either side are shared.
     */
    public void setOpenMedicineMap(HashMap<String, HashMap<String, MedicineInfo>> openMedicineMap) {
        this.openMedicineMap.clear();
        this.openMedicineMap.putAll(openMedicineMap);
    }
    /**
     * For type 中药 and id 101, the key is 中药101.
     */
    private HashMap<String, Double> openMedicineNum;// key为药品类型+药品id
    /**
     * Keyed by an id string; getTinstitutionPrescriptionList copies its values into a new list.
     */
    private HashMap<String, PrescriptionInfo.TinstitutionPrescriptionListBean> openMedicineExtrasInfo;
    /**
     * Processing records per type name; removeProcess edits these lists in place.
     */
    private HashMap<String, List<ProcessRecordBean>> processmMdicineMap;
    private List<TitlePrescriptionBean> titlePrescriptionList;
    private List<TitlePrescriptionBean> comfirmTitlePrescriptionList;
    /**
     * Unlike the other collections, these two lists are created once per instance and init does
     * not reset them; their setters replace the reference instead of refilling it.
     */
    private List<ProcessRecordBean> gProcessList=new ArrayList<>();
    private List<ProcessRecordBean> wProcessList=new ArrayList<>();


    private boolean selectRoomClinic = false;//是否选择了中药馆或者西药房
    private String medicineType = "";
    private String patientId;
    private int openType=2;//1处方  2开药

    public List<ProcessRecordBean> getwProcessList() {
        return wProcessList;
    }
    public void setwProcessList(List<ProcessRecordBean> wProcessList) {
        this.wProcessList = wProcessList;
    }
    public List<ProcessRecordBean> getgProcessList() {
        return gProcessList;
    }
    public void setgProcessList(List<ProcessRecordBean> gProcessList) {
        this.gProcessList = gProcessList;
    }
    public int getOpenType() {
        return openType;
    }
    public void setOpenType(int openType) {
        this.openType = openType;
    }
    public List<TitlePrescriptionBean> getComfirmTitlePrescriptionList() {
        return comfirmTitlePrescriptionList;
    }
    /**
     * Clears and refills the existing list, so a list returned earlier by the getter sees the new
     * contents.
     */
    public void setComfirmTitlePrescriptionList(List<TitlePrescriptionBean> comfirmTitlePrescriptionList) {
        this.comfirmTitlePrescriptionList.clear();
        this.comfirmTitlePrescriptionList.addAll(comfirmTitlePrescriptionList);
    }

    /**
     * The first call loads SingletonHolder, which builds the instance once and lazily under the
     * JVM's class-initialisation locking.
     */
    public static OpenPerscriptionBean getInstance() {
        return SingletonHolder.instance;
    }
    /**
     * A medicine-centre org uses its own id; any other org uses its room clinic's id when one is
     * set and falls back to its own id otherwise.
     */
    public long getSelectClinicOrgId() {
        return UserManager.getInstance().isMedicineCenter() ? UserManager.getInstance().getOrgInfo().getId()
                : UserManager.getInstance().getOrgInfo().getMedicineCenterRoomClinic() != null  ? UserManager.getInstance().getOrgInfo().getMedicineCenterRoomClinic().getId() : UserManager.getInstance().getOrgInfo().getId();
    }
    /**
     * Reads the processing flag from the login org when it is a medicine centre, and otherwise
     * from its room clinic.
     */
    public int getIsMedicinalProcess() {
        return UserManager.getInstance().isMedicineCenter() ? UserManager.getInstance().getOrgInfo().getIsMedicinalProcess()
                : UserManager.getInstance().getOrgInfo().getMedicineCenterRoomClinic().getIsMedicinalProcess();
    }

    /**
     * Its static field is assigned when the class is first initialised, which gives the lazy
     * singleton.
     */
    public static class SingletonHolder {
        private static final OpenPerscriptionBean instance =
                new OpenPerscriptionBean();

        private SingletonHolder() {}
    }

    /**
     * Private, so the holder's instance is the only one; construction needs UserManager to already
     * hold user info, because init reads it.
     */
    private OpenPerscriptionBean() {
        init();
    }

    /**
     * Resets the shared state for a new prescription and can be called again later, but leaves
     * gProcessList, wProcessList and openType as they were. Every map and list is replaced rather
     * than cleared, so references taken before the call no longer reflect the current state.
     */
    public void init() {
        mPrescriptionInfo=new PrescriptionInfo();
        mPrescriptionInfo.setTadditionalCostList(new ArrayList<>());
        mPrescriptionInfo.setTauxiliaryInformationList(new ArrayList<>());
        PrescriptionInfo.TinstitutionPatientBean tinstitutionPatientBean=new PrescriptionInfo.TinstitutionPatientBean();
        tinstitutionPatientBean.setCreateUserId(UserManager.getInstance().getUserInfo().getId());
        tinstitutionPatientBean.setCreateUserName(UserManager.getInstance().getUserInfo().getUserName());
        mPrescriptionInfo.setTinstitutionPatient(tinstitutionPatientBean);
        mPrescriptionInfo.setTinstitutionPrescriptionList(new ArrayList<>());
        openMedicineMap = new HashMap<>();
        openMedicineNum = new HashMap<>();
        openMedicineExtrasInfo = new HashMap<>();
        processmMdicineMap = new HashMap<>();
        titlePrescriptionList = new ArrayList<>();
        comfirmTitlePrescriptionList=new ArrayList<>();
        selectRoomClinic = false;
        medicineType = "";
        patientId = "";
    }

    public HashMap<String, PrescriptionInfo.TinstitutionPrescriptionListBean> getOpenMedicineExtrasInfo() {
        return openMedicineExtrasInfo;
    }
    /**
     * Returns null when nothing is stored under the id.
     */
    public PrescriptionInfo.TinstitutionPrescriptionListBean getOpenMedicineExtrasInfo(String id) {
        return openMedicineExtrasInfo.get(id);
    }
    public void setOpenMedicineExtrasInfo(HashMap<String, PrescriptionInfo.TinstitutionPrescriptionListBean> openMedicineExtrasInfo) {
        this.openMedicineExtrasInfo.clear();
        this.openMedicineExtrasInfo.putAll(openMedicineExtrasInfo);
    }
    public HashMap<String, List<ProcessRecordBean>> getProcessmMdicineMap() {
        return processmMdicineMap;
    }

    public boolean isSelectRoomClinic() {
        return selectRoomClinic;
    }
    public void setSelectRoomClinic(boolean selectRoomClinic) {
        this.selectRoomClinic = selectRoomClinic;
    }

    public String getMedicineType() {
        return medicineType;
    }

    public void setMedicineType(String medicineType) {
        this.medicineType = medicineType;
    }

    public List<TitlePrescriptionBean> getTitlePrescriptionList() {
        return titlePrescriptionList;
    }

    public void setTitlePrescriptionList(List<TitlePrescriptionBean> titlePrescriptionList) {
        this.titlePrescriptionList.clear();
        this.titlePrescriptionList.addAll(titlePrescriptionList);
    }

    /**
     * Creates and stores an empty map for an unknown type, so callers can put into the result and
     * have it kept; it never returns null.
     */
    public HashMap<String, MedicineInfo> getOpenMedicineListMap(String typeName) {
        HashMap<String, MedicineInfo> openMedicine = openMedicineMap.get(typeName);
        if (openMedicine == null) {
            openMedicine = new HashMap<>();
            openMedicineMap.put(typeName, openMedicine);
        }
        return openMedicine;
    }
    // 按添加时间倒序返回该类型已开的药品
    public List<MedicineInfo> getOpenMedicineList(String typeName) {
        // Returns a fresh list, which is empty when the type has no map, so sorting or editing it
        // never changes the stored map.
        List<MedicineInfo> openMedicineList = new ArrayList<>();
        HashMap<String, MedicineInfo> medicineMap = openMedicineMap.get(typeName);
        if (medicineMap != null) {
            openMedicineList = new ArrayList<>(medicineMap.values());
        }
        Collections.sort(openMedicineList, new Comparator<MedicineInfo>() {
            @Override
            public int compare(MedicineInfo o1, MedicineInfo o2) {
                // Subtracting o1 from o2 puts newer items first. With addtimes 1000 and 2000,
                // compare(1000-item, 2000-item) gives 1000, so the 2000 item comes first. Equal
                // times keep the HashMap's iteration order, because the sort is stable.
                return (int) (o2.getAddtime() - o1.getAddtime());
            }
        });
        return openMedicineList;
    }
    public List<PrescriptionInfo.TinstitutionPrescriptionListBean> getTinstitutionPrescriptionList() {
        // Builds a new list on each call, in HashMap order rather than the order the lines were
        // added.
        return new ArrayList<>(openMedicineExtrasInfo.values());
    }
    /**
     * Turns record lines into MedicineInfo entries in the singleton under the given medicineType,
     * keyed by serial number, so a repeated serial number overwrites the earlier entry. The
     * record's own medicinal type is only copied into typeName.
     */
    public static void copyMedicineList(boolean isSale, String medicineType, List<RecordMedicineInfo> recordMedicineInfoList) {
        for (RecordMedicineInfo recordMedicineInfo : recordMedicineInfoList) {
            MedicineInfo medicineInfo = new MedicineInfo();
            // The serial number serves as both id and medicinal id, matching the key used when the
            // entry is stored.
            medicineInfo.setId(recordMedicineInfo.getMedicineSerialNo());
            medicineInfo.setMedicinalId(recordMedicineInfo.getMedicineSerialNo());
            medicineInfo.setFullName(recordMedicineInfo.getMedicinalName());
            medicineInfo.setDdds(recordMedicineInfo.getUseDay());
            medicineInfo.setManufacturer(recordMedicineInfo.getManufacturer());
            medicineInfo.setPackUnit(recordMedicineInfo.getPackUnit());
            medicineInfo.setUnit(recordMedicineInfo.getUnit());
            medicineInfo.setMedicineUsage(recordMedicineInfo.getUsage());
            medicineInfo.setUnitNo(recordMedicineInfo.getUnitNo());
            medicineInfo.setTypeName(recordMedicineInfo.getMedicinalType());

            medicineInfo.setPurchasePrice(recordMedicineInfo.getPurchasePrice());
            medicineInfo.setPackPurchasePrice(recordMedicineInfo.getPackPurchasePrice());
            medicineInfo.setRetailPrice(recordMedicineInfo.getRetailPrice());
            medicineInfo.setPackRetailPrice(recordMedicineInfo.getPackRetailPrice());
            medicineInfo.setSellPrice(recordMedicineInfo.getPrice());
            medicineInfo.setStatus(1);
            medicineInfo.setStock(recordMedicineInfo.getStock());
            medicineInfo.setEquivalent(recordMedicineInfo.getEquivalent());
            medicineInfo.setWeightUnit(recordMedicineInfo.getWeightUnit());
            medicineInfo.setNetWeight(recordMedicineInfo.getNetWeight());
            medicineInfo.setSplitStatus(recordMedicineInfo.getSplitStatus());
            medicineInfo.setIsShowOpenUnit(recordMedicineInfo.getUnitType());
            // Entries added in one call get nearly equal times, so their order in
            // getOpenMedicineList may follow map order.
            medicineInfo.setAddtime(System.currentTimeMillis());
            // A sale takes the sold count and a prescription takes the per-use amount; zero
            // becomes 1, so a sale count of 0 opens with a quantity of 1.
            double useOnce = !isSale ? recordMedicineInfo.getUseOnce() : recordMedicineInfo.getMedicineSaleCount();
            if (useOnce == 0) {
                useOnce = 1;
            }
            // Only the bagged granule type keeps fractional amounts; for every other type, a
            // non-whole amount such as 2.5 is passed through CommonUtils.roundToInt.
            if (!"中药颗粒袋装".equals(recordMedicineInfo.getMedicinalType())) {
                if (!CommonUtils.isWholeNumber(useOnce)) {
                    useOnce = CommonUtils.roundToInt(useOnce);
                }
            }
            medicineInfo.setAppOpenNum(useOnce);
            OpenPerscriptionBean.getInstance().getOpenMedicineListMap(medicineType).put(recordMedicineInfo.getMedicineSerialNo(), medicineInfo);
        }
    }

    public void setOpenMedicineNum(String typeName, String medicineId, double num) {
        // The key joins the two strings with nothing between them, which is the same rule get and
        // remove use.
        openMedicineNum.put(typeName + medicineId, num);
    }

    public double getOpenMedicineNum(String typeName, String medicineId) {
        Double num = openMedicineNum.get(typeName + medicineId);
        // Missing keys read as 0.0, so an unopened medicine and one set to zero look the same.
        return num != null ? num : 0.0d;
    }

    public void removeOpenMedicineNum(String typeName, String medicineId) {
        openMedicineNum.remove(typeName + medicineId);
    }

    /**
     * Returns null when the type has no map or the id is absent; unlike getOpenMedicineListMap, it
     * does not create a map.
     */
    public MedicineInfo getOpenMedicine(String typeName, String medicineId) {
        HashMap<String, MedicineInfo> medicineMap = openMedicineMap.get(typeName);
        if (medicineMap == null) {
            return null;
        }
        return medicineMap.get(medicineId);
    }
    /**
     * Removes at most one record, the first whose medicine name equals the given one, from the
     * list for its type, and does nothing if that list is missing or empty. The same list object
     * is then stored back under the type.
     */
    public void removeProcess(ProcessRecordBean processRecordBean) {
        List<ProcessRecordBean> processRecordBeanList = processmMdicineMap.get(processRecordBean.getTypeName());
        if (processRecordBeanList == null || processRecordBeanList.isEmpty()) {
            return;
        }
        Iterator<ProcessRecordBean> iterator = processRecordBeanList.iterator();
        while (iterator.hasNext()) {
            ProcessRecordBean next = iterator.next();
            if (next.getMedicineName().equals(processRecordBean.getMedicineName())) {
                iterator.remove();
                break;
            }
        }
        processmMdicineMap.put(processRecordBean.getTypeName(), processRecordBeanList);
    }
    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }
}
