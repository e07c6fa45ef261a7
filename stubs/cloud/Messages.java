// Stands in for the cloud's wording of its error messages and camera alerts: the one table of the envelope's "msg" texts and
// the alerts' sentences, in English (as the handlers throw them) and in the languages the client asks for by its "lan" header
// (BaseInterceptor: zh_CN, zh_TW).
package cloud;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Messages {
    private Messages() {}

    /** English ("%s": a name, key or path the handler puts in), Simplified and Traditional Chinese; exact texts before patterns. */
    private static final String[][] TABLE = {
        {"access token invalid or expired", "访问令牌无效或已过期", "存取權杖無效或已過期"},
        {"refresh token invalid or expired", "刷新令牌无效或已过期", "重新整理權杖無效或已過期"},
        {"account already registered", "账号已注册", "帳號已註冊"},
        {"account not registered", "账号未注册", "帳號未註冊"},
        {"account still owns homes with members or devices", "账号仍拥有有成员或设备的家庭", "帳號仍擁有有成員或裝置的家庭"},
        {"already a member of the house", "已是该家庭的成员", "已是該家庭的成員"},
        {"not a member of the house", "不是该家庭的成员", "不是該家庭的成員"},
        {"amazon_auth_code is not valid for this link", "amazon_auth_code 对本次关联无效", "amazon_auth_code 對本次連結無效"},
        {"body is not JSON", "请求体不是 JSON", "請求內容不是 JSON"},
        {"body is not a JSON object", "请求体不是 JSON 对象", "請求內容不是 JSON 物件"},
        {"not multipart", "请求不是 multipart", "請求不是 multipart"},
        {"cannot share with yourself", "不能分享给自己", "不能分享給自己"},
        {"client_id and the signed-in uid are required", "需要 client_id 和已登录账号的 uid", "需要 client_id 和已登入帳號的 uid"},
        {"uid is not the signed-in account", "uid 不是已登录的账号", "uid 不是已登入的帳號"},
        {"username is not the signed-in account", "username 不是已登录的账号", "username 不是已登入的帳號"},
        {"password is required", "请输入密码", "請輸入密碼"},
        {"password wrong", "密码错误", "密碼錯誤"},
        {"verification code expired", "验证码已过期", "驗證碼已過期"},
        {"verification code wrong", "验证码错误", "驗證碼錯誤"},
        {"wechat code invalid or used", "微信授权码无效或已使用", "微信授權碼無效或已使用"},
        {"sign error", "签名错误", "簽章錯誤"},
        {"sign missing", "缺少签名", "缺少簽章"},
        {"unknown app_key", "未知的 app_key", "未知的 app_key"},
        {"unknown share_type", "未知的 share_type", "未知的 share_type"},
        {"share code invalid", "分享码无效", "分享碼無效"},
        {"no such share code", "分享码不存在", "分享碼不存在"},
        {"no such config", "配置不存在", "設定不存在"},
        {"no such device", "设备不存在", "裝置不存在"},
        {"no such firmware", "固件不存在", "韌體不存在"},
        {"no such group", "群组不存在", "群組不存在"},
        {"no such house", "家庭不存在", "家庭不存在"},
        {"no such invitation", "邀请不存在", "邀請不存在"},
        {"no such room", "房间不存在", "房間不存在"},
        {"no such scene", "场景不存在", "場景不存在"},
        {"no such timer", "定时不存在", "定時不存在"},
        {"no such endpoint: %s", "接口不存在：%s", "介面不存在：%s"},
        {"no such product: %s", "产品不存在：%s", "產品不存在：%s"},
        {"no guide for speaker %s", "音箱 %s 没有指引", "音箱 %s 沒有指引"},
        {"no panel for %s", "%s 没有面板", "%s 沒有面板"},
        {"unknown code_type %s", "未知的 code_type %s", "未知的 code_type %s"},
        {"unknown thing_type %s", "未知的 thing_type %s", "未知的 thing_type %s"},
        {"%s is not a number", "%s 不是数字", "%s 不是數字"},
        {"%s is required", "缺少 %s", "缺少 %s"},
        {"%s not allowed on %s", "%2$s 不支持 %1$s", "%2$s 不支援 %1$s"},
        {"Movement detected", "检测到移动", "偵測到移動"},
        {"Sound detected", "检测到声音", "偵測到聲音"},
        {"Crying detected", "检测到哭声", "偵測到哭聲"},
    };

    /** msg in the language lan names (the client's WCloudLanguageType value); English for any other or a text not in the table. */
    static String in(String lan, String msg) {
        int column = "zh_CN".equals(lan) ? 1 : "zh_TW".equals(lan) ? 2 : 0;
        if (column == 0 || msg == null) return msg;
        for (String[] row : TABLE) {
            StringBuilder pattern = new StringBuilder();
            for (String part : row[0].split("%s", -1)) pattern.append(pattern.length() == 0 ? "" : "(.+)").append(Pattern.quote(part));
            Matcher m = Pattern.compile(pattern.toString()).matcher(msg);
            if (!m.matches()) continue;
            Object[] values = new Object[m.groupCount()];
            for (int i = 0; i < values.length; i++) values[i] = m.group(i + 1);
            return String.format(row[column], values);
        }
        return msg;
    }
}
