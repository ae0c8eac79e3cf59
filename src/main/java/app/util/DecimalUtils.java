/*
 * Does double arithmetic and rounding through BigDecimal values built from each number's shortest
 * decimal string, so results follow decimal arithmetic rather than binary floating-point error.
 * Results are then turned back into double, float or plain strings, and all rounding is half-up.
 */
package app.util;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @功能描述:decimal运算类
 */

public class DecimalUtils {

    private static final int DEFAULT_SCALE = 10;//这个类的除法运算的默认精度

    /**
     * Throws so the class cannot be instantiated, even through reflection.
     */
    private DecimalUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Example: add(0.1, 0.2) returns 0.3, where plain double addition gives 0.30000000000000004.
     */
    public static double add(double d1, double d2) {
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(Double.toString(d2));
        return b1.add(b2).doubleValue();
    }

    public static double divide(double d1, double d2) {
        return divideWithScale(d1, d2, DEFAULT_SCALE);
    }

    public static double divideWithScale(double d1, double d2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive " + "integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(Double.toString(d2));

        // A zero divisor makes BigDecimal.divide throw ArithmeticException; otherwise the quotient
        // is rounded half-up to scale digits, e.g. divide(1, 3) gives 0.3333333333.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Removes every non-digit and then appends six zeros, e.g. "12:30" becomes "1230000000".
     */
    public static String normalizeDigits(String src) {
        Pattern p = Pattern.compile("[^0-9]");
        Matcher m = p.matcher(src);
        src = m.replaceAll("");
        return src + "000000";
    }

    public static double roundDouble(double data, int scale) {

        // Like roundToScale, this builds from the shortest decimal string, so 2.675 rounds to 2.68
        // even though its stored value is slightly below 2.675.
        return (new BigDecimal(Double.toString(data))).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static float roundFloat(float data, int scale) {

        // The float is read from its shortest decimal string, so binary error does not show here
        // before the result narrows back to float.
        return (new BigDecimal(Float.toString(data))).setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    public static String formatNumber(Number number, int scale) {
        // String.valueOf may give exponent notation such as "1.0E-7", which the BigDecimal
        // constructor still parses.
        String numberString = String.valueOf(number);
        return formatPlain(numberString, scale);
    }

    public static String formatPlain(String numberString, int scale) {
        BigDecimal b1 = new BigDecimal(numberString);
        // toPlainString avoids exponent output; e.g. formatPlain("1.005", 2) returns "1.01", and a
        // non-numeric string throws NumberFormatException.
        return b1.setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    public static double multiply(double d1, double d2) {
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(Double.toString(d2));
        // Example: multiply(1.1, 3) gives 3.3, not 3.3000000000000003.
        return b1.multiply(b2).doubleValue();
    }

    public static double roundToScale(double d, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive " + "integer or zero");
        }
        BigDecimal b = new BigDecimal(Double.toString(d));
        BigDecimal one = new BigDecimal("1");
        // Dividing by one at the given scale rounds exactly like setScale, e.g.
        // roundToScale(2.345, 2) gives 2.35.
        return b.divide(one, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double subtract(double d1, double d2) {
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(Double.toString(d2));
        // Example: subtract(1.0, 0.9) gives 0.1 instead of 0.09999999999999998.
        return b1.subtract(b2).doubleValue();
    }
}
