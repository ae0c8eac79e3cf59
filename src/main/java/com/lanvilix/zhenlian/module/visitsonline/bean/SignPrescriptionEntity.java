/*
 * Pairs two SourcePrescriptionEntity objects, proposal and source. The setters store references
 * without copying or checking, so either may be null.
 */
package com.lanvilix.zhenlian.module.visitsonline.bean;

public class SignPrescriptionEntity {

    private SourcePrescriptionEntity proposal;
    private SourcePrescriptionEntity source;

    public SourcePrescriptionEntity getProposal() {
        return proposal;
    }

    public SourcePrescriptionEntity getSource() {
        return source;
    }

    public void setProposal(SourcePrescriptionEntity proposal) {
        this.proposal = proposal;
    }

    public void setSource(SourcePrescriptionEntity source) {
        this.source = source;
    }
}
