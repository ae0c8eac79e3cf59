/*
 * Both checks first require an exact digit format by regex, then verify a checksum computed over
 * the digits.
 */
package util;

/**
 * Checks bank card numbers (Luhn) and 18-digit Chinese ID card numbers (check digit).
 */
public class ValidationUtils {

    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECKS = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * Luhn from the right: every second digit is doubled, and 9 is taken off anything over 9 (7
     * becomes 14, then 5); the total must end in 0. Null input, or fewer than 12 or more than 19
     * digits, fails.
     */
    public static boolean isValidBankCard(String cardNo) {
        if (cardNo == null || !cardNo.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        boolean twice = false;
        for (int i = cardNo.length() - 1; i >= 0; i--) {
            int d = cardNo.charAt(i) - '0';
            if (twice) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
            twice = !twice;
        }
        return sum % 10 == 0;
    }

    /**
     * Weights the first 17 digits by ID_WEIGHTS; the sum mod 11 picks the expected last character
     * in ID_CHECKS, so a remainder of 2 expects X. Lowercase x is accepted.
     */
    public static boolean isValidIdCard(String idNo) {
        if (idNo == null || !idNo.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idNo.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return Character.toUpperCase(idNo.charAt(17)) == ID_CHECKS[sum % 11];
    }
}
