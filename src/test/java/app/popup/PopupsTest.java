/*
 * Robolectric test that opens the stock management screen from Home's workbench with the
 * workbenchfragments answers, then checks the stock-in page's layout for an account without the
 * warehouse permission.
 */
package app.popup;

import android.view.ViewGroup;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.StandInServer;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;
import com.lanvilix.zhenlian.module.working.activity.StockManagementAcitivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.lanvilix.zhenlian.module.working.WorkbenchFragmentsTest.fragment;
import static com.lanvilix.zhenlian.module.working.WorkbenchFragmentsTest.openFromWorkbench;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class PopupsTest {
    @Rule
    public StandInServer stand = new StandInServer("workbenchfragments");

    // 药品入库页：没有药品库权限（drug_warehouse）时盖上"无权限"视图
    @Test
    public void stockInPageIsCoveredWithoutWarehousePermission() {
        HomeActivity home = StandInServer.home();
        // The workbench entry is found by its label 进销存管理; both helpers come from
        // WorkbenchFragmentsTest.
        StockManagementAcitivity stock = openFromWorkbench(home, "进销存管理");
        MedicineStockFragment stockIn = fragment(stock, MedicineStockFragment.class);
        ViewGroup root = (ViewGroup) stockIn.getView();
        assertNotNull(stockIn.getChildFragmentManager().findFragmentById(R.id.fl_container));
        // the stock-in list and, over it, the no-permission view
        assertEquals(2, root.getChildCount());
    }
}
