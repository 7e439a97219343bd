/*
 * Holds process-wide settings for two backend hosts: fixed client constants, mutable retry and
 * password values, and one mutable URL string per endpoint. Each URL field is built once, during
 * class initialization, by appending a relative path to a host prefix. setBaseUrl or
 * setSecondaryBaseUrl later replaces a host and rebuilds every URL derived from it. Dictation,
 * phrase translation, sentence fill, keyword, writing, speaking and exam endpoints use the primary
 * host, while reading, grammar, word translation, glossary and practice-group endpoints use the
 * secondary one. Strings containing %s are format templates that need a value substituted before
 * they are requested.
 */
package com.alsatia.specialbreak;

public class ApiConfig {
    private static String baseUrl = "http://192.168.2.7:55277/";    //员工环境
    /**
     * Secondary host prefix, with the same trailing-slash rule. Only the reading, grammar, word
     * translation, glossary and practice URLs are built from it.
     */
    private static String secondaryBaseUrl = "http://192.168.2.7:55263/";    //员工环境
    public static final boolean ENABLE_LOG = true;

    // cc 配置
    public static final int PLATFORM_ID = 1;  // 平台号
    public static final String APP_KEY = "YOUR_APP_KEY";     // appKey
    public static final String CLIENT_ID = "YOUR_CLIENT_ID";  // 客户端 id
    public static final String PLATFORM = "Android";  // 操作系统
    public static final String APP_NAME = "toefl";  // app 名称
    /**
     * Given in milliseconds, so 1000 means one second.
     */
    public static final int TIMEOUT_MS = 1000;  // 超时时间
    public static final String ACCESS_KEY_ID = "YOUR_ACCESS_KEY_ID";
    public static final String ACCESS_KEY_SECRET = "YOUR_ACCESS_KEY_SECRET";
    public static final String PROJECT_ID = "YOUR_PROJECT_ID";

    // request
    public static int retryCount = 6;
    /**
     * Public and non-final, so it can be changed through setPassword or by direct assignment;
     * readers see whatever value was set last.
     */
    public static String password = "123456";


    // 更新主地址及依赖它的接口地址
    public static void setBaseUrl(String baseUrl) {
        // The host is stored first because every assignment below reads ApiConfig.baseUrl. If this
        // line moved lower, those URLs would be rebuilt from the old host.
        ApiConfig.baseUrl = baseUrl;
        // Each of the 35 assignments here repeats the relative path of one primary-host field
        // initializer below. A new primary-host endpoint must be added both there and here, or it
        // will keep the old host after a switch.
        ApiConfig.findKeyWordDictationsUrl = ApiConfig.baseUrl + "elementary/listening/%s/findKeyWordDictations";
        ApiConfig.saveKeyWordDictationUrl = ApiConfig.baseUrl + "elementary/listening/%s/saveKeyWordDictation";
        ApiConfig.findWordDictationUrl = ApiConfig.baseUrl + "elementary/listening/%s/findWordDictation";
        ApiConfig.saveWordDictationUrl = ApiConfig.baseUrl + "elementary/listening/%s/saveWordDictation";
        ApiConfig.findPhraTranslationUrl = ApiConfig.baseUrl + "elementary/listening/%s/findPhraTranslation";
        ApiConfig.savePhraTranslationUrl = ApiConfig.baseUrl + "elementary/listening/%s/savePhraTranslation";
        ApiConfig.findEnSenFillUrl = ApiConfig.baseUrl + "elementary/listening/%s/findEnSenFill";
        ApiConfig.saveEnSenFillUrl = ApiConfig.baseUrl + "elementary/listening/%s/saveEnSenFill";
        ApiConfig.findEnSenFillResultUrl = ApiConfig.baseUrl + "elementary/listening/%s/findEnSenFillResult";
        ApiConfig.findKeywordUrl = ApiConfig.baseUrl + "elementary/listening/%s/findKeyword";
        ApiConfig.saveKeywordUrl = ApiConfig.baseUrl + "elementary/listening/%s/saveKeyword";
        ApiConfig.findImitateSentenceQuestionsUrl = ApiConfig.baseUrl + "elementary/writing/findImitateSentenceQuestions";
        ApiConfig.saveImitateSentenceQuestionUrl = ApiConfig.baseUrl + "elementary/writing/%s/saveImitateSentenceQuestion";
        ApiConfig.findWritingTrainingQuestionsUrl = ApiConfig.baseUrl + "elementary/writing/findWritingTrainingQuestions";
        ApiConfig.saveWritingTrainingQuestionUrl = ApiConfig.baseUrl + "elementary/writing/%s/saveWritingTrainingQuestion";
        ApiConfig.findExamInfosUrl = ApiConfig.baseUrl + "specialTopic/findExamInfos";
        ApiConfig.findSpeakingQuestionsUrl = ApiConfig.baseUrl + "elementary/speaking/findSpeakingQuestions";
        ApiConfig.saveSpeakingQuestionUrl = ApiConfig.baseUrl + "elementary/speaking/%s/saveSpeakingQuestion";
        ApiConfig.getUserAudioUrl = ApiConfig.baseUrl + "elementary/speaking/getUserAudio";
        ApiConfig.deleteUserAnswerUrl = ApiConfig.baseUrl + "elementary/speaking/deleteUserAnswer";
        ApiConfig.getUploadParamUrl = ApiConfig.baseUrl + "elementary/speaking/getUploadParam";
        // Uses a "tpo/" path prefix instead of "elementary/", but it is still on the primary host.
        ApiConfig.tpoGetUploadParamUrl = ApiConfig.baseUrl + "tpo/speaking/getUploadParam";
        ApiConfig.findTopicCardPart1InfosUrl = ApiConfig.baseUrl + "elementary/speaking/findTopicCardPart1Infos";
        ApiConfig.findTopicCardPart2InfosUrl = ApiConfig.baseUrl + "elementary/speaking/findTopicCardPart2Infos";
        ApiConfig.findTopicPart1QuestListsUrl = ApiConfig.baseUrl + "elementary/speaking/%s/findTopicPart1QuestLists";
        ApiConfig.findTopicPart2QuestListsUrl = ApiConfig.baseUrl + "elementary/speaking/%s/findTopicPart2QuestLists";
        ApiConfig.getTopicQuestionUrl = ApiConfig.baseUrl + "elementary/speaking/%s/getTopicQuestion";
        // Same path as getUploadParamUrl. Because both are rebuilt together here, the two fields
        // always name one endpoint.
        ApiConfig.getSpeakingUploadParamUrl = ApiConfig.baseUrl + "elementary/speaking/getUploadParam";
        ApiConfig.getSpeakingUserAudioUrl = ApiConfig.baseUrl + "elementary/speaking/getUserAudio";
        ApiConfig.saveTopicQuestionUrl = ApiConfig.baseUrl + "elementary/speaking/%s/saveTopicQuestion";
        ApiConfig.deleteSpeakingUserAnswerUrl = ApiConfig.baseUrl + "elementary/speaking/deleteUserAnswer";
        ApiConfig.findPhraseGroupsUrl = ApiConfig.baseUrl + "elementary/writing/findPhraseGroups";
        ApiConfig.findPhraseLitesUrl = ApiConfig.baseUrl + "elementary/writing/findPhraseLites";
        ApiConfig.findTopicCardInfosUrl = ApiConfig.baseUrl + "elementary/writing/findTopicCardInfos";
        ApiConfig.findTopicQuestionsUrl = ApiConfig.baseUrl + "elementary/writing/findTopicQuestions";
    }

    /**
     * Works the same way as setBaseUrl for the secondary host: it rebuilds all 14 URL fields whose
     * initializers use secondaryBaseUrl, and no others.
     */
    public static void setSecondaryBaseUrl(String secondaryBaseUrl) {
        // Stored before the rebuild for the same reason: each following line reads the new value.
        ApiConfig.secondaryBaseUrl = secondaryBaseUrl;
        ApiConfig.findWordTranslationUrl = ApiConfig.secondaryBaseUrl + "elementary/listening/%s/findWordTranslation";
        ApiConfig.saveWordTranslationUrl = ApiConfig.secondaryBaseUrl + "elementary/listening/%s/saveWordTranslation";
        ApiConfig.findGrammarQuestionsUrl = ApiConfig.secondaryBaseUrl + "elementary/grammar/findGrammarQuestions";
        ApiConfig.findSenAnalysisUrl = ApiConfig.secondaryBaseUrl + "elementary/reading/%s/findSenAnalysis";
        ApiConfig.findSenAnalysisResultUrl = ApiConfig.secondaryBaseUrl + "elementary/reading/%s/findSenAnalysisResult";
        ApiConfig.saveSenAnalysisUrl = ApiConfig.secondaryBaseUrl + "elementary/reading/%s/saveSenAnalysis";
        ApiConfig.saveGrammarQuestionUrl = ApiConfig.secondaryBaseUrl + "elementary/grammar/%s/saveGrammarQuestion";
        ApiConfig.findQuestionGroupsByPracticeTypeUrl = ApiConfig.secondaryBaseUrl + "elementary/practise/findQuestionGroupsByPracticeType";
        ApiConfig.findQuestionGroupsByQuestionTypeUrl = ApiConfig.secondaryBaseUrl + "elementary/practise/findQuestionGroupsByQuestionType";
        ApiConfig.findGlossariesTypeUrl = ApiConfig.secondaryBaseUrl + "elementary/listening/findGlossariesType";
        ApiConfig.findGrammarTypesUrl = ApiConfig.secondaryBaseUrl + "elementary/grammar/findGrammarTypes";
        ApiConfig.findGrammarCollectionsUrl = ApiConfig.secondaryBaseUrl + "elementary/grammar/findGrammarCollections";
        ApiConfig.findGlossariesByCategoryUrl = ApiConfig.secondaryBaseUrl + "elementary/listening/findGlossariesByCategory";
        ApiConfig.findQuestionGroupUrl = ApiConfig.secondaryBaseUrl + "elementary/practise/findQuestionGroup";
    }

    /**
     * Stores the value unchecked; a null or empty password is kept as given.
     */
    public static void setPassword(String password) {
        ApiConfig.password = password;
    }

    /**
     * Stores the value with no range check, so zero or a negative count is kept unchanged for
     * whatever code reads retryCount.
     */
    public static void setRetryCount(int retryCount) {
        ApiConfig.retryCount = retryCount;
    }


    //核心句
    public static String findSenAnalysisUrl = secondaryBaseUrl + "elementary/reading/%s/findSenAnalysis";

    //答案详解
    public static String findSenAnalysisResultUrl = secondaryBaseUrl + "elementary/reading/%s/findSenAnalysisResult";

    //核心句提交
    public static String saveSenAnalysisUrl = secondaryBaseUrl + "elementary/reading/%s/saveSenAnalysis";

    //语法
    public static String findGrammarQuestionsUrl = secondaryBaseUrl + "elementary/grammar/findGrammarQuestions";

    //语法提交
    public static String saveGrammarQuestionUrl = secondaryBaseUrl + "elementary/grammar/%s/saveGrammarQuestion";


    //词汇听力
    //    获取单词听写
    public static String findWordDictationUrl = baseUrl + "elementary/listening/%s/findWordDictation";

    //    提交答案
    public static String saveWordDictationUrl = baseUrl + "elementary/listening/%s/saveWordDictation";

    //    获取单词翻译
    public static String findWordTranslationUrl = secondaryBaseUrl + "elementary/listening/%s/findWordTranslation";

    //    提交答案
    public static String saveWordTranslationUrl = secondaryBaseUrl + "elementary/listening/%s/saveWordTranslation";

    //    获取短语翻译
    public static String findPhraTranslationUrl = baseUrl + "elementary/listening/%s/findPhraTranslation";

    //    提交答案
    public static String savePhraTranslationUrl = baseUrl + "elementary/listening/%s/savePhraTranslation";


    //    听力填空请求列表
    public static String findEnSenFillUrl = baseUrl + "elementary/listening/%s/findEnSenFill";

    //    提交答案
    public static String saveEnSenFillUrl = baseUrl + "elementary/listening/%s/saveEnSenFill";

    //听力填空获取结果
    public static String findEnSenFillResultUrl = baseUrl + "elementary/listening/%s/findEnSenFillResult";


    // 获取句子的关键词
    public static String findKeywordUrl = baseUrl + "elementary/listening/%s/findKeyword";
    /**
     * A format template. With a base B and the value 42, filling %s gives B +
     * "elementary/listening/42/findKeyWordDictations".
     */
    public static String findKeyWordDictationsUrl = baseUrl + "elementary/listening/%s/findKeyWordDictations";

    // 提交关键词的答案
    public static String saveKeywordUrl = baseUrl + "elementary/listening/%s/saveKeyword";
    /**
     * The qualified ApiConfig.baseUrl is read at initialization, like the simple name used
     * elsewhere. It resolves to the host only because baseUrl is declared and initialized above
     * this field.
     */
    public static String saveKeyWordDictationUrl = ApiConfig.baseUrl + "elementary/listening/%s/saveKeyWordDictation";


    //获取句式模仿数据
    public static String findImitateSentenceQuestionsUrl = baseUrl + "elementary/writing/findImitateSentenceQuestions";

    //写作结果
    public static String saveImitateSentenceQuestionUrl = baseUrl + "elementary/writing/%s/saveImitateSentenceQuestion";

    // 获取范文解析
    public static String findWritingTrainingQuestionsUrl = baseUrl + "elementary/writing/findWritingTrainingQuestions";
    //    写作结果
    public static String saveWritingTrainingQuestionUrl = baseUrl + "elementary/writing/%s/saveWritingTrainingQuestion";

    //    获取专项突破课题列表
    public static String findExamInfosUrl = baseUrl + "specialTopic/findExamInfos";


    //    口语跟读提交模仿结果
    public static String findSpeakingQuestionsUrl = baseUrl + "elementary/speaking/findSpeakingQuestions";
    /**
     * The %s slot takes a value, while findSpeakingQuestionsUrl just above has none and can be
     * requested as is.
     */
    public static String saveSpeakingQuestionUrl = baseUrl + "elementary/speaking/%s/saveSpeakingQuestion";

    /**
     * Resolves to the same path as getSpeakingUserAudioUrl, and setBaseUrl updates both.
     */
    public static String getUserAudioUrl = baseUrl + "elementary/speaking/getUserAudio";

    /**
     * Resolves to the same path as deleteSpeakingUserAnswerUrl, so either field reaches one
     * endpoint.
     */
    public static String deleteUserAnswerUrl = baseUrl + "elementary/speaking/deleteUserAnswer";
    //上传参数接口
    public static String getUploadParamUrl = baseUrl + "elementary/speaking/getUploadParam";
    /**
     * The only speaking URL with the "tpo/" prefix. Its path differs from getUploadParamUrl only
     * in that segment.
     */
    public static String tpoGetUploadParamUrl = baseUrl + "tpo/speaking/getUploadParam";

    //    口语话题卡片
    public static String findTopicCardPart1InfosUrl = baseUrl + "elementary/speaking/findTopicCardPart1Infos";

    /**
     * The part 2 counterpart of findTopicCardPart1InfosUrl. It has no %s, unlike the part-specific
     * question list templates that follow.
     */
    public static String findTopicCardPart2InfosUrl = baseUrl + "elementary/speaking/findTopicCardPart2Infos";

    /**
     * Needs a value for %s, for example 7, giving base +
     * "elementary/speaking/7/findTopicPart1QuestLists".
     */
    public static String findTopicPart1QuestListsUrl = baseUrl + "elementary/speaking/%s/findTopicPart1QuestLists";

    /**
     * Same shape as the part 1 template, with a %s slot to fill.
     */
    public static String findTopicPart2QuestListsUrl = baseUrl + "elementary/speaking/%s/findTopicPart2QuestLists";

    /**
     * A template with one %s slot inside the speaking path.
     */
    public static String getTopicQuestionUrl = baseUrl + "elementary/speaking/%s/getTopicQuestion";
    /**
     * A duplicate of getUploadParamUrl's path, kept as a separate field.
     */
    public static String getSpeakingUploadParamUrl = baseUrl + "elementary/speaking/getUploadParam";

    /**
     * Same path as getUserAudioUrl.
     */
    public static String getSpeakingUserAudioUrl = baseUrl + "elementary/speaking/getUserAudio";

    /**
     * A template; the %s is filled before the request is made.
     */
    public static String saveTopicQuestionUrl = baseUrl + "elementary/speaking/%s/saveTopicQuestion";

    /**
     * Same path as deleteUserAnswerUrl; both are rebuilt by setBaseUrl.
     */
    public static String deleteSpeakingUserAnswerUrl = baseUrl + "elementary/speaking/deleteUserAnswer";

    //    查询写作短语库基础数据
    public static String findPhraseGroupsUrl = baseUrl + "elementary/writing/findPhraseGroups";
    //        查询短语
    public static String findPhraseLitesUrl = baseUrl + "elementary/writing/findPhraseLites";

    //        获取写作话题卡片

    public static String findTopicCardInfosUrl = baseUrl + "elementary/writing/findTopicCardInfos";


    /**
     * The last primary-host URL. It matches the final assignment in setBaseUrl, so host switches
     * reach it.
     */
    public static String findTopicQuestionsUrl = baseUrl + "elementary/writing/findTopicQuestions";


    //获取阅读攻克类型列表
    public static String findQuestionGroupsByPracticeTypeUrl = secondaryBaseUrl + "elementary/practise/findQuestionGroupsByPracticeType";

    //获取阅读子项列表
    public static String findQuestionGroupsByQuestionTypeUrl = secondaryBaseUrl + "elementary/practise/findQuestionGroupsByQuestionType";

    //获取听力类型列表
    public static String findGlossariesTypeUrl = secondaryBaseUrl + "elementary/listening/findGlossariesType";

    //获取语法类型列表
    public static String findGrammarTypesUrl = secondaryBaseUrl + "elementary/grammar/findGrammarTypes";

    //获取语法子项列表
    public static String findGrammarCollectionsUrl = secondaryBaseUrl + "elementary/grammar/findGrammarCollections";

    //获取听力子项列表
    public static String findGlossariesByCategoryUrl = secondaryBaseUrl + "elementary/listening/findGlossariesByCategory";

    //    获取题组
    public static String findQuestionGroupUrl = secondaryBaseUrl + "elementary/practise/findQuestionGroup";


}
