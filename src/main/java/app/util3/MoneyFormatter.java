/*
 * Rounds through a BigDecimal built from the double's decimal string, then strips trailing zeros.
 * NaN and infinities come back as Java prints them.
 */
package app.util3;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额与数量的显示：最多 4 位小数（四舍五入），去掉末尾的 0，不分组。
 * 例如 10.0 显示 "10"，7.50 显示 "7.5"，12.345650 显示 "12.3457"。
 */
public class MoneyFormatter {

    private static final int SCALE = 4;

    public static String format(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return String.valueOf(value);
        }
        // 按十进制字面值舍入，避免二进制误差（1.00005 -> 1.0001）
        BigDecimal decimal = new BigDecimal(Double.toString(value)).setScale(SCALE, RoundingMode.HALF_UP);
        // Values that round to zero, such as -0.00001, give a plain "0".
        if (decimal.signum() == 0) {
            return "0";
        }
        return decimal.stripTrailingZeros().toPlainString();
    }
}
