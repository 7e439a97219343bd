package unnamed;

public class WordPatterns2 {
	
	/** Matches any characters other than ASCII alphabets, digits, underscore, dollar,
	 apostrophes (straight and directional), and hyphen */
	public static String nonWordRegex() {
		// The trailing plus makes a whole run of separators count as a single match.
		return "[^A-Za-z0-9_$’'-]+";
	}
	
}
