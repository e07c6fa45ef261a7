// Stands in for the cloud API's table of result codes (the values the client's envelope `code` carries).
package cloud;

/**
 * Result codes. Where the client tests a value, the source line is named; the others are this
 * stand-in's choices in the same ranges (the client shows them through ResUtil.getErrorMessageByCode).
 */
public final class Codes {
    private Codes() {}

    /** Success: RefreshTokenInterceptor.java:81, WCloudCustomRespInterceptor.java:61 test code == 200. */
    public static final int OK = 200;

    /** Malformed request: missing field or body that is not a JSON object (stand-in choice). */
    public static final int BAD_PARAMS = 20001;
    /** app_key header missing or not a known app (stand-in choice). */
    public static final int UNKNOWN_APP = 20101;
    /** sn header missing or not the signature BaseInterceptor/CodeMachine compute (stand-in choice). */
    public static final int BAD_SIGN = 20102;

    /**
     * Access token missing, unknown, revoked or expired: SmartLifeApplication.getErrorCode() returns
     * 20202, so RefreshTokenInterceptor refreshes once and retries; UserSettingsViewModel:122 and
     * RegisterOrForgetViewModel:315 treat it as logged out.
     */
    public static final int TOKEN_INVALID = 20202;
    /** Delete-account check: the account still owns data (the client reads 20327-20330 alike). */
    public static final int OWNS_DATA = 20327;
    /**
     * Refresh token missing, unknown or expired (stand-in choice). Deliberately not 20202, so the
     * refresh call itself does not trigger another refresh; the caller then sees the original 20202.
     */
    public static final int REFRESH_TOKEN_INVALID = 20203;

    /** No account with that user name (stand-in choice). */
    public static final int ACCOUNT_NOT_FOUND = 20301;
    /** Password wrong, at login and as password_old: UserModifyPasswordActivity:108 checks 20302. */
    public static final int PASSWORD_WRONG = 20302;
    /** Verification code wrong, used up, or sent for another code_type (stand-in choice). */
    public static final int AUTH_CODE_WRONG = 20303;
    /** Verification code expired (stand-in choice). */
    public static final int AUTH_CODE_EXPIRED = 20304;
    /** Account already registered: RegisterOrForgetActivity:105 checks 20311 (register flow). */
    public static final int ACCOUNT_EXISTS = 20311;

    /** No house with that id among the signed-in account's houses (stand-in choice). */
    public static final int HOUSE_NOT_FOUND = 21001;
    /** No room / device / group / product with that id in the house or catalogue (stand-in choices). */
    public static final int ROOM_NOT_FOUND = 21201, DEVICE_NOT_FOUND = 21301, GROUP_NOT_FOUND = 21401,
            PRODUCT_NOT_FOUND = 21501, SCENE_NOT_FOUND = 21601;

    /** No route for the path (HTTP 404) / path served with another verb (HTTP 405). */
    public static final int NOT_FOUND = 404;
    public static final int METHOD_NOT_ALLOWED = 405;
    /** Unexpected failure inside the stand-in (HTTP 500). */
    public static final int SERVER_ERROR = 500;
}
