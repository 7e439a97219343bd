/*
 * Holds the request URL templates for the book, module-knowledge and knowledge-point endpoints,
 * plus fixed string and integer constants used elsewhere. The three URLs are built by
 * concatenating onto baseUrl once at class load, so each holds its own finished string. Changing
 * the server therefore has to go through setBaseUrl, because assigning baseUrl directly would
 * leave the three URLs on the old base. Callers fill the %s placeholders with String.format.
 */
package unnamed;

/**
 * 发音法全课接口地址配置
 */
public class ApiUrls {

    /**
     * 基准地址
     */
    public static String baseUrl = "http://192.168.1.154:55263/";

    /**
     * 获取整本书信息api地址
     */
    public static String infoUrl = baseUrl + "phoneticBook/info";

    /**
     * 获取单个模块知识分类api地址
     */
    public static String moduleKnowledgesUrl = baseUrl + "phoneticBook/moduleKnowledges/%s";

    /**
     * 获取单个知识分类下知识点api地址
     */
    public static String knowledgePointsUrl = baseUrl + "phoneticBook/knowledgePoints/%s/%s";

    /**
     * 设置基准地址
     */
    public static void setBaseUrl(String baseUrl) {
        // Order matters: baseUrl is assigned first so the three rebuilt URLs pick up the new
        // value. The argument should end with a slash, since paths are appended without one; a
        // base ending in "/api/" yields ".../api/phoneticBook/info".
        ApiUrls.baseUrl = baseUrl;
        infoUrl = ApiUrls.baseUrl + "phoneticBook/info";
        moduleKnowledgesUrl = ApiUrls.baseUrl + "phoneticBook/moduleKnowledges/%s";
        knowledgePointsUrl = ApiUrls.baseUrl + "phoneticBook/knowledgePoints/%s/%s";
    }

    public static final String SENTENCE = "句子";
    public static final String PHRASE = "词组";
    public static final String WORD = "单词";
    public static final String DIALOGUE = "对话";


    public static final int CODE_11001 = 11001;

    public static final int CODE_11002 = 11002;

    public static final int CODE_11003 = 11003;

    public static final int CODE_11004 = 11004;

    public static final int CODE_11005 = 11005;

    public static final int CODE_11006 = 11006;

    public static final int CODE_11007 = 11007;

    public static final int CODE_11008 = 11008;

    public static final int CODE_11009 = 11009;

    public static final int CODE_11010 = 11010;

    public static final int CODE_11011 = 11011;

    public static final int CODE_11012 = 11012;

    public static final int CODE_11013 = 11013;

    public static final int CODE_11015 = 11015;

    public static final int CODE_11404 = 11404;

    public static final int CODE_11101 = 11101;

    public static final int CODE_SERVER_ERROR = 500;

    /**
     * 单音模块type值
     */
    public static final String MODULE_PHONETIC_SYMBOL = "P_PhoneticSymbol";

    /**
     * 连读模块type值
     */
    public static final String MODULE_LIAISON = "P_Liasion";

    /**
     * 重音模块type值
     */
    public static final String MODULE_STRESS = "P_Stress";

    /**
     * 语调模块type值
     */
    public static final String MODULE_INTONATION = "P_Intonation";
}
