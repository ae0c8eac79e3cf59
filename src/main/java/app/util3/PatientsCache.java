/*
 * Keeps the app's in-memory patient list in one static list and searches patient lists by keyword.
 * setPatients replaces that list's contents in place, and getPatients returns the same live list.
 * clearSelection, removeFromCache and updatePatient post their work to the application's Handler,
 * so the list changes only when that Handler runs the task. searchPatients does not modify the
 * list it is given and returns a new, ranked list.
 */
package app.util3;

import android.text.TextUtils;

import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.module.patients.info.PatientsInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 患者缓存器
 *
 */
public class PatientsCache {

    /**
     * This list object is created once and never reassigned, so a reference obtained from
     * getPatients keeps seeing later setPatients contents.
     */
    private static List<PatientsInfo> patients = new ArrayList<>();

    public static void clearSelection() {
        // The reset runs later on the application's Handler rather than in the caller, so
        // selection flags are still set right after this call returns.
        SampleApplication.getIntance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                List<PatientsInfo> patients = getPatients();
                if (patients != null && patients.size() > 0) {
                    for(PatientsInfo info : patients) {
                        info.setIsSelected(0);
                    }
                }
            }
        });
    }

    public static void removeFromCache(PatientsInfo patient) {
        if (patient == null) {
            return;
        }
        SampleApplication.getIntance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                List<PatientsInfo> patientsInfos = getPatients();
                if (patientsInfos != null && patientsInfos.size() > 0) {
                    for(int i = 0; i < patientsInfos.size(); i++) {
                        PatientsInfo specialInfo = patientsInfos.get(i);
                        // Only the first entry with a matching id is removed. The break also stops
                        // the loop before the shifted indices could skip an element.
                        if (specialInfo.getId() == patient.getId()) {
                            getPatients().remove(i);
                            break;
                        }
                    }
                }
            }
        });
    }

    public static List<PatientsInfo> getPatients() {
        return patients;
    }

    /**
     * Each patient lands in at most one bucket, checked in order: short name, then user name, then
     * phone. For example, with keyword "138", a patient whose phone is 13812345678 is ranked in
     * the phone group. If that patient's user name also contained "138", they would appear only in
     * the earlier name group.
     */
    public static List<PatientsInfo> searchPatients(String keyWords, List<PatientsInfo> allPatients) {
        List<PatientsInfo> results = new ArrayList<>();
        if (TextUtils.isEmpty(keyWords) || allPatients == null || allPatients.isEmpty()) {
            return results;  // 关键词为空或患者列表为空，返回空结果集
        }

        List<PatientsInfo> MatchingByPinyin = new ArrayList<>(); // 按拼音首字母匹配的结果集
        List<PatientsInfo> MatchingReserved = new ArrayList<>(); // 预留结果集，当前不会填充
        List<PatientsInfo> MatchingByRealName = new ArrayList<>(); // 按名称部分匹配的结果集
        List<PatientsInfo> MatchingByPhone = new ArrayList<>(); // 按手机号部分匹配的结果集

        for (PatientsInfo patient : allPatients) {

            // The short-name test upper-cases both sides, so "zs" matches "ZS". The user-name and
            // phone tests below are case-sensitive.
            if (!TextUtils.isEmpty(patient.getShortName()) && patient.getShortName().toUpperCase().contains(keyWords.toUpperCase())) {
                MatchingByPinyin.add(patient);
                continue;
            }

            if (!TextUtils.isEmpty(patient.getUserName()) && patient.getUserName().contains(keyWords)) {
                MatchingByRealName.add(patient);
                continue;
            }

            if (!TextUtils.isEmpty(patient.getPhone()) && patient.getPhone().contains(keyWords)) {
                MatchingByPhone.add(patient);
                continue;
            }
        }
        // The concatenation order sets the ranking: short-name matches first, then user-name
        // matches, then phone matches. Within each group, patients keep their order from
        // allPatients.
        results.addAll(MatchingByPinyin);
        results.addAll(MatchingReserved);
        results.addAll(MatchingByRealName);
        results.addAll(MatchingByPhone);
        return results;
    }

    public static void setPatients(List<PatientsInfo> patients) {
        // A null argument leaves the current contents unchanged. An empty list clears the cache.
        if (patients != null) {
            PatientsCache.patients.clear();
            PatientsCache.patients.addAll(patients);
        }
    }

    public static void updatePatient(PatientsInfo patient) {
        if (patient == null) {
            return;
        }
        // Event code 730 carries the new object. The list replacement happens afterwards on the
        // Handler, and only if a cached entry has the same id.
        CommonUtils.postEvent(new EventCenter<PatientsInfo>(730, patient));
        SampleApplication.getIntance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                List<PatientsInfo> patientsInfos = getPatients();
                if (patientsInfos != null && patientsInfos.size() > 0) {
                    for(int i = 0; i < patientsInfos.size(); i++) {
                        PatientsInfo specialInfo = patientsInfos.get(i);
                        if (specialInfo.getId() == patient.getId()) {
                            // The cached entry is replaced by the caller's object rather than
                            // updated field by field, so later changes to that object are visible
                            // through the cache.
                            getPatients().set(i, patient);
                            break;
                        }
                    }
                }
            }
        });
    }

}
