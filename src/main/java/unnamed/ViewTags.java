/*
 * Analytics event ids for the account screens as string constants, each equal to its field name,
 * so changing a string changes the id reported while renaming a field does not.
 */
package unnamed;

/**
 * 账号页面的统计事件id
 */
public class ViewTags {

    public static final String loginConfirmButton = "loginConfirmButton";
    public static final String loginVertifyCode = "loginVertifyCode";
    public static final String loginReacquire = "loginReacquire";
    public static final String accountLoginButton = "accountLoginButton";
    public static final String smsLoginButton = "smsLoginButton";
    public static final String registerSwitchButton = "registerSwitchButton";
    public static final String loginSwitchButton = "loginSwitchButton";
    public static final String registerConfirmButton = "registerConfirmButton";
    public static final String vertifyCode = "vertifyCode";
    public static final String reacquire = "reacquire";
}
