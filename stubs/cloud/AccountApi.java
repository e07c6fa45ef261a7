// Stands in for the cloud API's account endpoints (/api/v1/user/...): codes, register, login, tokens, password, logout, delete, info, binding a phone or e-mail.
package cloud;

import java.util.Collections;
import java.util.Map;

/** Paths, verbs and fields as the client's DefaultService and its callers (login/, register/, resetpassword/) send them. */
final class AccountApi {
    private final Accounts accounts;

    AccountApi(Accounts accounts) {
        this.accounts = accounts;
    }

    /** Set by CloudServer from the home data: the account owns a house with other members or devices. */
    java.util.function.Predicate<Accounts.Account> ownsData = a -> false;

    void routes(Router r) {
        r.post("/api/v1/user/auth_code", this::sendCode);
        r.post("/api/v1/user/auth_code/verify", this::verifyCode);
        r.post("/api/v1/user/registered", this::register);
        r.post("/api/v1/user/login", this::login);
        r.post("/api/v1/user/auth_code_login", this::codeLogin);
        r.post("/api/v1/user/wx_login", this::weChatLogin);
        r.get("/api/v1/user/refresh_token", this::refreshToken);
        r.put("/api/v1/user/reset_password", this::resetPassword);
        r.delete("/api/v1/user/logout", this::logout);
        r.get("/api/v1/user/check", this::deleteCheck);
        r.delete("/api/v1/user/delete", this::deleteUser);
        r.get("/api/v1/user/get", this::userInfo);
        r.put("/api/v1/user/bind", this::bind);
    }

    /** Answer of the calls whose client type is BaseResponse&lt;Object&gt;: an empty object. */
    private static Map<String, Object> none() {
        return Collections.emptyMap();
    }

    /** {code_type, user_type, username, nation_code}: a register code only for a new name, the others only for an existing account. */
    private Object sendCode(ApiRequest q) {
        int type = q.integer("code_type");
        String username = q.string("username");
        boolean exists = accounts.find(username) != null;
        switch (type) {
            case Accounts.CODE_REGISTER:
                if (exists) throw new ApiError(Codes.ACCOUNT_EXISTS, "account already registered");
                break;
            case Accounts.CODE_RESET_PASSWORD:
            case Accounts.CODE_LOGIN:
            case Accounts.CODE_DELETE_ACCOUNT:
                if (!exists) throw new ApiError(Codes.ACCOUNT_NOT_FOUND, "account not registered");
                break;
            case Accounts.CODE_BIND_ACCOUNT:
                break;
            default:
                throw new ApiError(Codes.BAD_PARAMS, "unknown code_type " + type);
        }
        accounts.sendCode(username, type, q.optString("nation_code"));
        return none();
    }

    /** {auth_code, code_type, username}: checks the code without using it up (the next step sends it again). */
    private Object verifyCode(ApiRequest q) {
        accounts.checkCode(q.string("username"), q.integer("code_type"), q.string("auth_code"), false);
        return none();
    }

    /** {username, auth_code, mobile_os, nickname, password, user_type} -> authorization. */
    private Object register(ApiRequest q) {
        Accounts.Account a = accounts.register(q.string("username"), q.string("auth_code"), q.string("password"),
                q.optString("nickname"), q.optInt("user_type", 1));
        return accounts.signIn(a);
    }

    /** {username, password, [sms]} -> authorization; when sms is sent it must be a valid login code too. */
    private Object login(ApiRequest q) {
        Accounts.Account a = accounts.require(q.string("username"));
        String password = q.optString("password");
        String sms = q.optString("sms");
        boolean hasPassword = password != null && !password.isEmpty();
        boolean hasSms = sms != null && !sms.isEmpty();
        if (!hasPassword && !hasSms) throw new ApiError(Codes.BAD_PARAMS, "password is required");
        if (hasPassword) accounts.checkPassword(a, password);
        if (hasSms) accounts.checkCode(a.username, Accounts.CODE_LOGIN, sms, true);
        return accounts.signIn(a);
    }

    /** {auth_code, user_type, mobile_os, username} -> authorization. */
    private Object codeLogin(ApiRequest q) {
        Accounts.Account a = accounts.require(q.string("username"));
        accounts.checkCode(a.username, Accounts.CODE_LOGIN, q.string("auth_code"), true);
        return accounts.signIn(a);
    }

    /** {code} issued by WeChat's authorisation (CloudServer.weChatCode) -> authorization of that WeChat user's account. */
    private Object weChatLogin(ApiRequest q) {
        return accounts.signIn(accounts.weChatAccount(q.string("code")));
    }

    /** Authorization: Bearer &lt;refreshToken&gt; -> new authorization. */
    private Object refreshToken(ApiRequest q) {
        return accounts.refresh(q.bearer());
    }

    /**
     * {username, mobile_os, password, auth_code} (forgotten password, no session) or
     * {username, mobile_os, password, password_old} (signed in) -> user. Ends every session of the account.
     */
    private Object resetPassword(ApiRequest q) {
        String password = q.string("password");
        String old = q.optString("password_old");
        Accounts.Account a;
        if (old != null) {
            a = q.user();
            String username = q.optString("username");
            if (username != null && !username.equals(a.username)) throw new ApiError(Codes.BAD_PARAMS, "username is not the signed-in account");
            accounts.checkPassword(a, old);
        } else {
            a = accounts.require(q.string("username"));
            accounts.checkCode(a.username, Accounts.CODE_RESET_PASSWORD, q.string("auth_code"), true);
        }
        accounts.changePassword(a, password);
        return Accounts.user(a);
    }

    private Object logout(ApiRequest q) {
        q.user();
        accounts.signOut(q.bearer());
        return none();
    }

    /** Check before deleting the account: only needs a session while the stand-in keeps no other data. */
    private Object deleteCheck(ApiRequest q) {
        if (ownsData.test(q.user())) throw new ApiError(Codes.OWNS_DATA, "account still owns homes with members or devices");
        return none();
    }

    /** ?auth_code= a delete-account code sent to the signed-in account. */
    private Object deleteUser(ApiRequest q) {
        Accounts.Account a = q.user();
        accounts.checkCode(a.username, Accounts.CODE_DELETE_ACCOUNT, q.query.get("auth_code"), true);
        accounts.delete(a);
        return none();
    }

    /** {user_type, username, password, auth_code}: the signed-in WeChat user's account binds the phone or e-mail a bind code was sent to. */
    private Object bind(ApiRequest q) {
        accounts.bind(q.user(), q.string("username"), q.string("auth_code"), q.integer("user_type"), q.string("password"));
        return none();
    }

    private Object userInfo(ApiRequest q) {
        return Accounts.user(q.user());
    }
}
