/*
 * Supplies a regex for splitting text into words at runs of other characters.
 */
package unnamed;

/**
 * 单词正则字符串
 */
public class WordPatterns {

    public static String getWordRegex() {
        //数字、字母、'、-、_、$、’ 以外的字符
        return "[^A-Za-z0-9_$’'-]+";
    }

}
