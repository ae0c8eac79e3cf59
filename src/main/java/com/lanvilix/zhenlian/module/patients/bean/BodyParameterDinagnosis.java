/*
 * Request body for a diagnosis. The constructor fills only the patient details, medicine type,
 * prescription mode and illness fields. The id, org, shared-org, patient-user, pregnant, secrecy,
 * patientAddress, keshi and symptomPic fields keep their defaults (null or 0) unless the caller
 * assigns them, since all fields are public.
 */
package com.lanvilix.zhenlian.module.patients.bean;

public class BodyParameterDinagnosis {
    public String id;
    public String illnessReason;
    public String illnessResult;
    public String keshi;
    public long orgId;
    public String patientAddress;
    public int patientUserId;
    public String patientUserName;
    public int pregnant;
    public int secrecy;
    public int sharedOrgId;
    public String sharedOrgName;
    public String sharedOrgPhone;
    public String symptomPic;
    public String medicineType;
    public String userName;
    public String sex;
    public String birthday;
    public String userPhone;
    public String allergyHistory;
    public String illnessDate;
    public String presMode;
    public String illnessTreatment;

    /**
     * The parameter order differs from the field declaration order, so arguments must follow this
     * signature's sequence.
     */
    public BodyParameterDinagnosis(String medicineType, String userName, String sex, String birthday, String userPhone, String illnessReason, String allergyHistory, String illnessDate, String presMode, String illnessResult, String illnessTreatment) {
        this.medicineType = medicineType;
        this.userName = userName;
        this.sex = sex;
        this.birthday = birthday;
        this.userPhone = userPhone;
        this.illnessReason = illnessReason;
        this.allergyHistory = allergyHistory;
        this.illnessDate = illnessDate;
        this.presMode = presMode;
        this.illnessResult = illnessResult;
        this.illnessTreatment = illnessTreatment;
    }
}
