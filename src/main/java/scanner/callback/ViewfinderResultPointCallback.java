/*
 * Passes each candidate point that ZXing reports during decoding to the scanner's viewfinder view
 * through addPossibleResultPoint, and holds no state except the viewfinder reference set at
 * construction.
 */
package scanner.callback;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.lanvilix.zhenlian.utils.scanhelper.CaptureViewfinderView;

public final class ViewfinderResultPointCallback implements ResultPointCallback {

    private final CaptureViewfinderView viewfinder;

    public ViewfinderResultPointCallback(CaptureViewfinderView viewfinder) {
        this.viewfinder = viewfinder;
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint point) {
        viewfinder.addPossibleResultPoint(point);
    }

}
