/*
 * Maps numeric indexes to display labels: a list of circled numerals, answer letters and Chinese
 * numerals.
 */
package unnamed;

import java.util.ArrayList;

public class OptionLabels {
    /**
     * Returns a new list of twenty labels on each call, so a caller may change it freely; index 0
     * holds the label for item one.
     */
    public static ArrayList<String> circledNumbers() {
        ArrayList<String> list = new ArrayList<>();
        list.add("①");
        list.add("②");
        list.add("③");
        list.add("④");
        list.add("⑤");
        list.add("⑥");
        list.add("⑦");
        list.add("⑧");
        list.add("⑨");
        list.add("⑩");
        list.add("⓫");
        list.add("⓬");
        list.add("⓭");
        list.add("⓮");
        list.add("⓯");
        list.add("⓰");
        list.add("⓱");
        list.add("⓲");
        list.add("⓳");
        list.add("⓴");
        return list;
    }

    /**
     * Zero-based: 0 gives A through 3 gives D, and every other value, negative or above 3, falls
     * back to A.
     */
    public static String toOptionLetter(int i) {
        String option;
        switch (i) {
            case 0:
                option = "A";
                break;
            case 1:
                option = "B";
                break;
            case 2:
                option = "C";
                break;
            case 3:
                option = "D";
                break;
            default:
                option="A";
                break;
        }
        return option;
    }

    /**
     * One-based: 1 to 9 each give one Chinese numeral; 0, 10 and any other value return the empty
     * string, never null.
     */
    public static String toChineseNumeral(int i) {
        String option = "";
        switch (i) {
            case 1:
                option = "一";
                break;
            case 2:
                option = "二";
                break;
            case 3:
                option = "三";
                break;
            case 4:
                option = "四";
                break;
            case 5:
                option = "五";
                break;
            case 6:
                option = "六";
                break;
            case 7:
                option = "七";
                break;
            case 8:
                option = "八";
                break;
            case 9:
                option = "九";
                break;
        }
        return option;
    }
}
