/*
 * Chat message for the prescriptions tag, identifying a prescription by prescriptionsId along with
 * a patient id, a name and a shared org id. The two ids are strings, while sharedOrgId is a boxed
 * Long, so callers that unbox it must handle null when it was never set.
 */
package com.lanvilix.zhenlian.module.visitsonline.helper.plugin.entity;

import com.zhangwuji.im.imcore.entity.IMessage;
import com.zhangwuji.im.imcore.entity.MessageTag;

@MessageTag("cloudtalk:prescriptions")
public class JsonPrescriptionsMessage extends IMessage {
    private String patientId;
    private String prescriptionsId;
    private String name;
    private Long sharedOrgId;

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getPrescriptionsId() {
        return prescriptionsId;
    }

    public void setPrescriptionsId(String prescriptionsId) {
        this.prescriptionsId = prescriptionsId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getSharedOrgId() {
        return sharedOrgId;
    }

    public void setSharedOrgId(Long sharedOrgId) {
        this.sharedOrgId = sharedOrgId;
    }
}
