/*
 * Fixed account-service endpoints, each one BASE_URL plus a path; the lowerCamel names hold the
 * same strings as their upper-case partners. They are static final strings built from constants,
 * so Java copies their values into the classes that use them. Changing one therefore means
 * rebuilding those classes, and nothing here changes the base at run time.
 */
package unnamed;

/**
 * 账号服务接口地址配置
 */
public class ApiPaths {

    /**
     * 基准地址
     */
    public static final String BASE_URL = "https://account.example/";

    /**
     * 验证码请求签名用的key
     */
    public static final String SIGN_KEY = "YOUR_SIGN_KEY";
    /**
     * Same value as SIGN_KEY under a second name.
     */
    public static final String signKey = SIGN_KEY;

    /**
     * 账号密码登录
     */
    public static final String login = BASE_URL + "account/login";

    /**
     * 短信验证码登录
     */
    public static final String MESSAGE_LOGIN_URL = BASE_URL + "account/messageLogin";

    /**
     * 发送验证码（Type: 1登录 2注册 3找回密码）
     */
    public static final String GET_VALIDATE_CODE_URL = BASE_URL + "validateCode/send";
    /**
     * Same value under a second name, so a search for one name misses callers that use the other.
     */
    public static final String sendValidateCode = GET_VALIDATE_CODE_URL;

    /**
     * 校验验证码，返回ValidateToken
     */
    public static final String CHECK_VALIDATE_CODE_URL = BASE_URL + "validateCode/check";
    public static final String checkValidateCode = CHECK_VALIDATE_CODE_URL;

    /**
     * 注册
     */
    public static final String REGISTER_URL = BASE_URL + "account/register";

    /**
     * 重置密码
     */
    public static final String RESET_PASSWORD_URL = BASE_URL + "account/resetPassword";

    /**
     * 修改密码
     */
    public static final String UPDATE_PASSWORD = BASE_URL + "account/updatePassword";

    /**
     * 用refreshToken换新的accessToken
     */
    public static final String REFRESH_TOKEN = BASE_URL + "account/refreshToken";

    /**
     * 用户信息
     */
    public static final String USER_INFO = BASE_URL + "user/info";
    public static final String userInfo = USER_INFO;

    /**
     * 修改用户名
     */
    public static final String UPDATE_USER_NAME = BASE_URL + "user/updateUserName";

    /**
     * 头像上传token（七牛）
     */
    public static final String UPLOAD_TOKEN = BASE_URL + "upload/token";

    /**
     * 网页免登录用的loginToken
     */
    public static final String LOGIN_TOKEN = BASE_URL + "account/loginToken";
}
