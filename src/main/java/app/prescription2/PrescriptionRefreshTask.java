/*
 * Runnable that, when run, calls FragmentPrescription.invokeCheckMedicineStatus with the owner's
 * fragment and the records given at construction, passing true, "", null and true for the other
 * arguments.
 */
package app.prescription2;

import com.lanvilix.zhenlian.module.patients.widget.FragmentPrescription;

import java.util.List;

public class PrescriptionRefreshTask implements Runnable {
    public final FragmentPrescription.PrescriptionRefresher owner;
    public final List records;

    public PrescriptionRefreshTask(FragmentPrescription.PrescriptionRefresher owner, List records) {
        this.owner = owner;
        this.records = records;
    }

    @Override
    public void run() {
        FragmentPrescription.invokeCheckMedicineStatus(owner.fragment, true, records, "", null, true);
    }
}
