// Replacement for the yzq zxing scanner library's decode format sets (com.yzq.zxinglibrary, not served): the barcode formats a scan may decode, grouped as the scanner uses them.
package com.yzq.zxinglibrary.decode;

import com.google.zxing.BarcodeFormat;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

public final class DecodeFormatManager {

    /** One-dimensional product and industrial codes. */
    public static final Set<BarcodeFormat> BAR_CODE_FORMATS = Collections.unmodifiableSet(EnumSet.of(
            BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8,
            BarcodeFormat.RSS_14, BarcodeFormat.RSS_EXPANDED, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93,
            BarcodeFormat.CODE_128, BarcodeFormat.ITF, BarcodeFormat.CODABAR));

    /** Two-dimensional QR code. */
    public static final Set<BarcodeFormat> MATRIX_CODE_FORMATS = Collections.unmodifiableSet(EnumSet.of(
            BarcodeFormat.QR_CODE));

    /** Other two-dimensional codes. */
    public static final Set<BarcodeFormat> EXTRA_CODE_FORMATS = Collections.unmodifiableSet(EnumSet.of(
            BarcodeFormat.DATA_MATRIX, BarcodeFormat.AZTEC, BarcodeFormat.PDF_417, BarcodeFormat.MAXICODE));

    private DecodeFormatManager() {
    }
}
