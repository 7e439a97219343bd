/*
 * Checks phone-number format with one regular expression and produces MD5 hex strings;
 * isValidPhone and sign simply forward to isPhoneNumber and md5.
 */
package unnamed;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

/**
 * 账号相关工具：手机号校验、签名
 */
public class AccountUtils {

    /**
     * Mainland mobile numbers: 11 digits starting with 1 and a second digit from 3 to 9.
     */
    private static final Pattern PHONE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isPhoneNumber(String phone) {
        // Null is rejected before matching. The anchors require the whole string to match, so
        // 13812345678 passes, while 12812345678, a 10-digit number or one with a leading space
        // fails.
        return phone != null && PHONE_PATTERN.matcher(phone).matches();
    }

    public static boolean isValidPhone(String phone) {
        return isPhoneNumber(phone);
    }

    /**
     * MD5 of the UTF-8 bytes as 32 lowercase hex digits.
     */
    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // A null text throws NullPointerException here.
            byte[] bytes = digest.digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff turns a negative byte into 0 to 255, and %02x pads to two
                // digits, so a byte of -1 gives ff and a byte of 10 gives 0a.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms must provide MD5, so this branch is not expected to run; it is
            // rethrown unchecked so callers carry no checked exception.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 验证码请求签名：对拼好的字符串取MD5
     */
    public static String sign(String text) {
        return md5(text);
    }
}
