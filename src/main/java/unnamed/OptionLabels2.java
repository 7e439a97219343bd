/*
 * Maps small numbers and indexes to fixed label strings for answer options. It gives a numeral
 * character for 1 to 9, a list of twenty fixed symbol strings, and a letter for index 0 to 3. Each
 * method is static and builds its result fresh on every call.
 */
package unnamed;

import java.util.ArrayList;

public class OptionLabels2 {
	
	/** Only works for 1 to 9 */
	public static String chineseNumeral(int number) {
		// Starts empty, so any number outside 1 to 9, including 0 and negatives, returns an empty
		// string rather than failing.
		String result = "";
		switch (number) {
			case 1:
				result = "一";
				break;
			case 2:
				result = "二";
				break;
			case 3:
				result = "三";
				break;
			case 4:
				result = "四";
				break;
			case 5:
				result = "五";
				break;
			case 6:
				result = "六";
				break;
			case 7:
				result = "七";
				break;
			case 8:
				result = "八";
				break;
			case 9:
				result = "九";
				break;
		}
		return result;
	}
	
	public static ArrayList<String> circledNumbers() {
		// A new list is built on each call, so a caller may change it without affecting other
		// callers. Position 0 holds the label for the first option.
		ArrayList<String> list = new ArrayList<>();
		list.add("\u2776");
		list.add("\u2777");
		list.add("\u2778");
		list.add("\u2779");
		list.add("\u277A");
		list.add("\u277B");
		list.add("\u277C");
		list.add("\u277D");
		list.add("\u277E");
		list.add("\u277F");
		list.add("\u24EB");
		list.add("\u24EC");
		list.add("\u24ED");
		list.add("\u24EE");
		list.add("\u24EF");
		list.add("\u24F0");
		list.add("\u24F1");
		list.add("\u24F2");
		list.add("\u24F3");
		list.add("\u24F4");
		return list;
	}
	
	/** Returns the letter label {@code A, B, C, D} for index 0 to 3, {@code A} for any other index. */
	public static String letterLabel(int index) {
		String result;
		
		switch (index) {
			case 0:
				result = "A";
				break;
			case 1:
				result = "B";
				break;
			case 2:
				result = "C";
				break;
			case 3:
				result = "D";
				break;
			default:
				result = "A";
				break;
		}
		return result;
	}
}
