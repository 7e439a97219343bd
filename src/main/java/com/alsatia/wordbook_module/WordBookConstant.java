package com.alsatia.wordbook_module;

/**
 * Holds the word book service base URL, the JS bundle host key, and the two endpoint suffixes that
 * also act as launch-type markers passed through intents.
 */
public class WordBookConstant {

    /**
     * 前半部分host + 后半部分wordBooks/ 组成wordbook的主要前缀url
     */
    private static String BASE_URL = "https://wordbook-host.example/";
    private static final String WORD_BOOKS = "wordBooks/";

    public static int JS_BUNDLE_HOST_KEY = 0;

    /**
     * WordBook具体路由
     */
    public static String BASE_URL_WORDBOOKS = BASE_URL + WORD_BOOKS;
    /**
     * Leading slash is needed because the user word book ID is inserted between BASE_URL_WORDBOOKS
     * and this suffix.
     */
    public static String FIND_TASKS = "/findTasks";             //接口名;待学习
    public static String GET_FA_STAT_IN_P2 = "/getFaStatInP2";  //接口名;待测试

    public static void setWordBookHostUrl(String wordBookHost) {
        BASE_URL = wordBookHost;
        BASE_URL_WORDBOOKS = BASE_URL + WORD_BOOKS;
    }

    public static void setJsBundleHostKey(int jsBundleHostKey) {
        // Only 0 to 3 are accepted. Any other value is silently ignored and the previous key
        // stays.
        if (jsBundleHostKey >= 0 && jsBundleHostKey <= 3) {
            JS_BUNDLE_HOST_KEY = jsBundleHostKey;
        }
    }
}
