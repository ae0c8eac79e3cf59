/*
 * A Runnable that, when run, calls checkValidMedicinesOf on the holder's fragment with the stored
 * prescription list, passing true, true, an empty string and null as the fixed arguments.
 */
package app.prescription.ui;

import com.lanvilix.zhenlian.module.visitsonline.fragment.FragmentPrescription2;
import com.lanvilix.zhenlian.module.visitsonline.fragment.FragmentPrescription2.Holder;

import java.util.List;

public class PrescriptionRefresher implements Runnable {
    public final List prescriptions;
    public final FragmentPrescription2.Holder holder;

    public PrescriptionRefresher(Holder holder, List prescriptions) {
        this.holder = holder;
        this.prescriptions = prescriptions;
    }

    @Override
    public void run() {
        holder.fragment.checkValidMedicinesOf(true, prescriptions, "", null, true);
    }
}
