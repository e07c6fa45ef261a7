// Stands in for the cloud API's account service: users, verification codes (SMS) and access/refresh tokens, in memory.
package cloud;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/** All state is guarded by this object's monitor. */
public final class Accounts {

    /** code_type values: sdk/WCloudUser.AuthCode_Type (Register 1, ResetPWD 2, Login 3, DeleteAccount 4, BindAccount 5). */
    public static final int CODE_REGISTER = 1, CODE_RESET_PASSWORD = 2, CODE_LOGIN = 3,
            CODE_DELETE_ACCOUNT = 4, CODE_BIND_ACCOUNT = 5;

    public static final Duration CODE_TTL = Duration.ofMinutes(5);
    /** Access-token lifetime; sent as expire_period (days, as a string), which the client counts down. */
    public static final int ACCESS_TOKEN_DAYS = 7;
    public static final int REFRESH_TOKEN_DAYS = 30;

    public static final class Account {
        public final String uid;
        public String username;
        public String nickname;
        public String icon = "";
        /** 1 phone, 2 e-mail, 0 none yet (a WeChat user's account until it binds one). */
        public int userType;
        /** 0 registered here, 2 made by a third-party (WeChat) sign-in. */
        int userFrom;
        public String nationCode;
        private byte[] salt;
        private byte[] passwordHash;

        Account(String uid, String username, int userType) {
            this.uid = uid;
            this.username = username;
            this.userType = userType;
        }
    }

    private static final class Code {
        final String value;
        final Instant expires;
        final String nationCode;

        Code(String value, Instant expires, String nationCode) {
            this.value = value;
            this.expires = expires;
            this.nationCode = nationCode;
        }
    }

    private static final class Session {
        final String uid;
        final String accessToken, refreshToken;
        final Instant accessExpires, refreshExpires;

        Session(String uid, String accessToken, String refreshToken, Instant accessExpires, Instant refreshExpires) {
            this.uid = uid;
            this.accessToken = accessToken;
            this.refreshToken = refreshToken;
            this.accessExpires = accessExpires;
            this.refreshExpires = refreshExpires;
        }
    }

    private final Clock clock;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> byName = new HashMap<>();
    private final Map<String, Account> byUid = new HashMap<>();
    /** username -> code_type -> the one code currently valid for that use. */
    private final Map<String, Map<Integer, Code>> codes = new HashMap<>();
    private final Map<String, String> lastCode = new HashMap<>();
    private final Map<String, Session> byAccess = new HashMap<>();
    private final Map<String, Session> byRefresh = new HashMap<>();
    private long nextUid = 100001;
    /** WeChat authorisation codes issued for a WeChat user (openid), single use; the account of each openid. */
    private final Map<String, String> weChatCodes = new HashMap<>();
    private final Map<String, Account> byOpenId = new HashMap<>();

    Accounts(Clock clock) {
        this.clock = clock;
    }

    // ---- codes -------------------------------------------------------------------------------

    /** Makes a new 6-digit code for (username, codeType), replacing the previous one, and "sends" it. */
    public synchronized String sendCode(String username, int codeType, String nationCode) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.computeIfAbsent(username, k -> new HashMap<>())
                .put(codeType, new Code(code, clock.instant().plus(CODE_TTL), nationCode));
        lastCode.put(username, code);
        System.out.println("SMS to " + username + ": " + code);
        return code;
    }

    /** The last code sent to username (any code_type), or null. */
    public synchronized String lastCode(String username) {
        return lastCode.get(username);
    }

    /** Checks a code; when consume is true the code is used up (single use per code_type). */
    synchronized Code checkCode(String username, int codeType, String value, boolean consume) {
        Map<Integer, Code> forUser = codes.get(username);
        Code c = forUser == null ? null : forUser.get(codeType);
        if (c == null || value == null || !c.value.equals(value)) throw new ApiError(Codes.AUTH_CODE_WRONG, "verification code wrong");
        if (!clock.instant().isBefore(c.expires)) {
            forUser.remove(codeType);
            throw new ApiError(Codes.AUTH_CODE_EXPIRED, "verification code expired");
        }
        if (consume) forUser.remove(codeType);
        return c;
    }

    // ---- accounts ----------------------------------------------------------------------------

    public synchronized Account find(String username) {
        return username == null ? null : byName.get(username);
    }

    public synchronized Account require(String username) {
        Account a = find(username);
        if (a == null) throw new ApiError(Codes.ACCOUNT_NOT_FOUND, "account not registered");
        return a;
    }

    public synchronized Account byUid(String uid) {
        return byUid.get(uid);
    }

    /** Registers with a code of type register (consumed). */
    public synchronized Account register(String username, String authCode, String password, String nickname, int userType) {
        if (byName.containsKey(username)) throw new ApiError(Codes.ACCOUNT_EXISTS, "account already registered");
        Code c = checkCode(username, CODE_REGISTER, authCode, true);
        Account a = new Account(String.valueOf(nextUid++), username, userType);
        a.nickname = nickname == null || nickname.isEmpty() ? username : nickname;
        a.nationCode = c.nationCode;
        setPassword(a, password);
        byName.put(username, a);
        byUid.put(a.uid, a);
        return a;
    }

    public synchronized void checkPassword(Account a, String password) {
        if (password == null || a.passwordHash == null || !MessageDigest.isEqual(hash(a.salt, password), a.passwordHash)) {
            throw new ApiError(Codes.PASSWORD_WRONG, "password wrong");
        }
    }

    /** Sets a new password and ends every session of the account. */
    public synchronized void changePassword(Account a, String password) {
        setPassword(a, password);
        endSessions(a.uid);
    }

    public synchronized void delete(Account a) {
        endSessions(a.uid);
        byName.remove(a.username);
        byUid.remove(a.uid);
        codes.remove(a.username);
    }

    private void setPassword(Account a, String password) {
        a.salt = new byte[16];
        random.nextBytes(a.salt);
        a.passwordHash = hash(a.salt, password);
    }

    private static byte[] hash(byte[] salt, String password) {
        try {
            MessageDigest d = MessageDigest.getInstance("SHA-256");
            d.update(salt);
            return d.digest(password.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- WeChat -----------------------------------------------------------------------------

    /** What WeChat's authorisation gives the app's callback for the WeChat user openId: a one-time code. */
    public synchronized String issueWeChatCode(String openId) {
        String code = token();
        weChatCodes.put(code, openId);
        return code;
    }

    /** The account of the WeChat user a code was issued for (made at its first login, without password). */
    synchronized Account weChatAccount(String code) {
        String openId = code == null ? null : weChatCodes.remove(code);
        if (openId == null) throw new ApiError(Codes.AUTH_CODE_WRONG, "wechat code invalid or used");
        Account a = byOpenId.get(openId);
        if (a == null) {
            a = new Account(String.valueOf(nextUid++), "wx_" + openId, 0);
            a.userFrom = 2;
            a.nickname = a.username;
            byName.put(a.username, a);
            byUid.put(a.uid, a);
            byOpenId.put(openId, a);
        }
        return a;
    }

    /** A third-party account without phone or e-mail takes the one a bind code was sent to as its account name, and a password. */
    public synchronized void bind(Account a, String username, String authCode, int userType, String password) {
        if (a.userType == 1 || a.userType == 2) throw new ApiError(Codes.BAD_PARAMS, "account already has a phone or e-mail");
        if (byName.containsKey(username)) throw new ApiError(Codes.ACCOUNT_EXISTS, "account already registered");
        checkCode(username, CODE_BIND_ACCOUNT, authCode, true);
        byName.remove(a.username);
        a.username = username;
        a.userType = userType;
        setPassword(a, password);
        byName.put(username, a);
    }

    // ---- tokens ------------------------------------------------------------------------------

    /** Told the user id of each sign-in (before the new session's client can connect). */
    java.util.function.Consumer<String> onSignIn;

    /** Starts a session: new access and refresh tokens. */
    public synchronized Map<String, Object> signIn(Account a) {
        if (onSignIn != null) onSignIn.accept(a.uid);
        Instant now = clock.instant();
        Session s = new Session(a.uid, token(), token(),
                now.plus(Duration.ofDays(ACCESS_TOKEN_DAYS)), now.plus(Duration.ofDays(REFRESH_TOKEN_DAYS)));
        byAccess.put(s.accessToken, s);
        byRefresh.put(s.refreshToken, s);
        return authorization(a, s);
    }

    /** The account of a valid access token; 20202 otherwise. */
    public synchronized Account userForAccessToken(String accessToken) {
        Session s = accessToken == null ? null : byAccess.get(accessToken);
        if (s == null || !clock.instant().isBefore(s.accessExpires)) {
            throw new ApiError(Codes.TOKEN_INVALID, "access token invalid or expired");
        }
        Account a = byUid.get(s.uid);
        if (a == null) throw new ApiError(Codes.TOKEN_INVALID, "access token invalid or expired");
        return a;
    }

    /**
     * Issues a new access token for a valid refresh token and revokes the old access token. The
     * refresh token itself stays (until its own expiry), so two refreshes racing with the same
     * refresh token both succeed.
     */
    public synchronized Map<String, Object> refresh(String refreshToken) {
        Session old = refreshToken == null ? null : byRefresh.get(refreshToken);
        Account a = old == null ? null : byUid.get(old.uid);
        if (a == null || !clock.instant().isBefore(old.refreshExpires)) {
            throw new ApiError(Codes.REFRESH_TOKEN_INVALID, "refresh token invalid or expired");
        }
        byAccess.remove(old.accessToken);
        Session s = new Session(a.uid, token(), old.refreshToken,
                clock.instant().plus(Duration.ofDays(ACCESS_TOKEN_DAYS)), old.refreshExpires);
        byAccess.put(s.accessToken, s);
        byRefresh.put(s.refreshToken, s);
        return authorization(a, s);
    }

    /** Ends the session of this access token (logout). */
    public synchronized void signOut(String accessToken) {
        Session s = byAccess.remove(accessToken);
        if (s != null) byRefresh.remove(s.refreshToken);
    }

    private void endSessions(String uid) {
        for (Iterator<Session> it = byAccess.values().iterator(); it.hasNext(); ) {
            if (it.next().uid.equals(uid)) it.remove();
        }
        for (Iterator<Session> it = byRefresh.values().iterator(); it.hasNext(); ) {
            if (it.next().uid.equals(uid)) it.remove();
        }
    }

    private String token() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x & 0xff));
        return sb.toString();
    }

    // ---- JSON shapes the client beans read ---------------------------------------------------

    /**
     * data of login / register / refresh, as sdk/login/WCloudAuthorization reads it (access_token,
     * refresh_token, expire_period, uid, username; update_at is stamped by the client).
     */
    static Map<String, Object> authorization(Account a, Session s) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("access_token", s.accessToken);
        m.put("refresh_token", s.refreshToken);
        m.put("expire_period", String.valueOf(ACCESS_TOKEN_DAYS));
        m.put("uid", a.uid);
        m.put("username", a.username);
        return m;
    }

    /**
     * data of user info / reset password, as sdk/WCloudUser reads it (uid, username = account name,
     * nickname, icon, user_type 1 phone / 2 email / 0 none, user_from 0 = registered here, 2 = WeChat).
     */
    static Map<String, Object> user(Account a) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uid", a.uid);
        m.put("username", a.username);
        m.put("nickname", a.nickname);
        m.put("icon", a.icon);
        m.put("user_type", a.userType);
        m.put("user_from", a.userFrom);
        return m;
    }
}
