/*
 * Keeps the word-review endpoint templates as mutable static strings built from baseUrl, each with
 * a %s slot for String.format. Static initializers run top to bottom, so every template first uses
 * the default base. setBaseUrl rebuilds every template and alias from a new base. The strings are
 * read at request time, so setBaseUrl has to run before any request reads a URL, and any template
 * added here must also be rebuilt there.
 */
package com.alsatia.wordreview;

/**
 * 单词回顾接口地址配置
 */
public class ApiUrls {

    /**
     * 基准地址，由打开单词回顾的页面传入
     */
    public static String baseUrl = "https://wordbook-api.example/";

    /**
     * 获取用户测评信息api地址，参数为测评类型
     */
    public static String USER_INFO_URL = baseUrl + "userMeasures/measureInfo/%s";

    /**
     * 获取测评单词api地址，参数为用户测评ID
     */
    public static String MEASURE_WORDS_URL = baseUrl + "userMeasures/%s/measureWords";

    /**
     * 提交答案api地址
     */
    public static String submitAnswerUrl = baseUrl + "userMeasures/%s/answers";

    /**
     * 生成测评报告api地址
     */
    public static String userTestTalkUrl = baseUrl + "userMeasures/%s/report";

    /**
     * 获取测评报告api地址
     */
    public static String TALK_URL = userTestTalkUrl;

    /**
     * 删除测评记录api地址
     */
    public static String DELETE_URL = baseUrl + "userMeasures/%s";

    /**
     * 旧版测评页面使用的地址，与上面的接口相同
     */
    public static String USER_MEASURE_INFO = USER_INFO_URL;
    public static String MEASURE_WORDS = MEASURE_WORDS_URL;
    public static String MEASURE_REPORT = TALK_URL;
    public static String SUBMIT_ANSWER_URL = submitAnswerUrl;
    public static String TEST_TALK_URL = userTestTalkUrl;

    /**
     * 设置基准地址
     */
    public static void setBaseUrl(String baseUrl) {
        // The base is joined to each path with no separator, so it must end in a slash; without
        // one, the host and the first path segment run together.
        ApiUrls.baseUrl = baseUrl;
        USER_INFO_URL = ApiUrls.baseUrl + "userMeasures/measureInfo/%s";
        MEASURE_WORDS_URL = ApiUrls.baseUrl + "userMeasures/%s/measureWords";
        submitAnswerUrl = ApiUrls.baseUrl + "userMeasures/%s/answers";
        userTestTalkUrl = ApiUrls.baseUrl + "userMeasures/%s/report";
        // TALK_URL copies userTestTalkUrl, so it is reassigned only after that field has its new
        // value; the aliases below likewise follow the fields they copy.
        TALK_URL = userTestTalkUrl;
        DELETE_URL = ApiUrls.baseUrl + "userMeasures/%s";
        USER_MEASURE_INFO = USER_INFO_URL;
        MEASURE_WORDS = MEASURE_WORDS_URL;
        MEASURE_REPORT = TALK_URL;
        SUBMIT_ANSWER_URL = submitAnswerUrl;
        TEST_TALK_URL = userTestTalkUrl;
    }
}
