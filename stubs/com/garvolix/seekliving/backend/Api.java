// Part of the stand-in for the product's backend (see BackendServer): accounts and the generic actions.
package com.garvolix.seekliving.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Answers one call of any generation (1 = command URLs, 2 = gateway, 3 = current API) given its entity
 * ("module/entity") and action. Users are the records of entity "usercenter/user"; their password hashes,
 * tokens, SMS codes and captchas are kept beside them.
 */
final class Api {
    static final String USERS = "usercenter/user";
    /** A student's upload of a file type (practice/file/type), named typeAttachmentsId. */
    private static final String UPLOADS = "practice/file/typeAttachments";
    private static final String[] PHONE = {"newPhone", "phone", "mobile", "phoneNumber", "userPhone", "userName", "UserName", "username", "lname"};
    private static final String[] CODE = {"smsCode", "verifyCode", "smsVerifyCode", "vercode"};
    private static final Set<String> SECRET = new HashSet<>(java.util.Arrays.asList("password", "Password", "pawstr",
            "newPassword", "newPsw", "oldPsw", "smsCode", "verifyCode", "smsVerifyCode", "vercode", "captcha", "uuid"));
    private static final Map<String, String> OPS = new HashMap<>();

    static {
        op("LOGIN", "3:session/user/login", "2:auth/user/login", "1:user/login", "1:user/login2");
        op("REGISTER", "3:session/user/register", "2:auth/user/register", "1:user/register");
        op("SMS", "3:session/user/smsCode", "2:sms/verificationCode/get", "1:other/sendVerificationCode");
        op("SMSCHECK", "2:sms/verificationCode/check");
        op("RESET", "3:session/user/resetPwd", "2:auth/user/resetPassword", "1:user/findPassword");
        op("CHPWD", "3:usercenter/user/updatePwd");
        op("LOGOUT", "3:usercenter/user/logout", "2:auth/user/logout");
        op("UNREGISTER", "3:usercenter/cancel/save", "2:auth/user/remove"); // 3.x: the request is asked first, the reason ends the account
        op("UNREG_ASK", "3:usercenter/user/unregister");
        op("ME", "3:usercenter/user/getDefault");
        op("ME_UPDATE", "3:usercenter/user/update");
        op("BIND", "3:usercenter/user/bind", "3:usercenter/user/rebind", // the lookups before a rebind only check
                "3:practice/baseInfo/student/selectStudentBind", "3:practice/baseInfo/teacher/selectTeacherBind");
        op("SETDEFAULT", "3:usercenter/user/setDefault");
        op("CHPHONE", "3:usercenter/user/changePhone", "3:usercenter/user/changePhoneOk");
        op("UPTOKEN", "3:session/upload/token", "2:qiniu/token/get");
        op("REFRESH", "2:auth/token/refresh");
        op("WX_LOGIN", "3:session/third/login");
        op("WX_BIND", "3:session/third/bind");
        op("IMTOKEN", "3:usercenter/IM/getIMToken");
    }

    private static void op(String name, String... keys) {
        for (String k : keys) OPS.put(k, name);
    }

    /** What the envelope of each generation is built from. */
    static final class Res {
        int code = 200, page, size;
        String msg = "success";
        JsonElement data = JsonNull.INSTANCE;
        Integer total;
        JsonElement raw;

        static Res err(int code, String msg) {
            Res r = new Res();
            r.code = code;
            r.msg = msg;
            return r;
        }
    }

    final Store store = new Store();
    final Map<String, String> hashes = new HashMap<>(), tokens = new HashMap<>(), sms = new HashMap<>(), captchas = new HashMap<>();
    /** WeChat account -> user id. With no WeChat server to exchange it, the auth code stands for the account. */
    final Map<String, String> wechat = new HashMap<>();
    final Set<String> verified = new HashSet<>(), uploadTokens = new HashSet<>();
    private final SecureRandom random = new SecureRandom();

    synchronized Res call(int gen, String table, String action, JsonObject p, String token) {
        String uid = token == null ? null : tokens.get(token);
        JsonObject me = uid == null ? null : find(uid);
        String op = OPS.get(gen + ":" + table + "/" + action);
        if (gen == 3 && me == null && !table.startsWith("session/third")
                && !("LOGIN".equals(op) || "REGISTER".equals(op) || "SMS".equals(op) || "RESET".equals(op)))
            return Res.err(401, "登录已失效，请重新登录");
        String phone = first(p, PHONE);
        if (phone == null && me != null) phone = Store.str(me, "phone");
        String code = first(p, CODE);
        if (code != null && !"SMS".equals(op) && !"SMSCHECK".equals(op) && (phone == null || !code.equals(sms.get(phone))))
            return Res.err(500, "验证码错误");
        boolean md5Given = gen == 2;
        Res r = new Res();
        if (op == null) {
            Res g = generic(gen, table, action, p, uid);
            // the 2.x social service answers a post, its likes, its comments and follow lists bare (no envelope); a post not found is {}
            if (gen == 2 && (table.equals("social/like") || (table + "/" + action).matches("social/(publishBoard/get|discuss/list|follow/getFollow(ing|er))")))
                g.raw = g.code == 200 ? g.data : new JsonObject();
            return g;
        }
        switch (op) {
            case "SMS": {
                if (phone == null) return Res.err(500, "请输入手机号");
                String uuid = Store.str(p, "uuid");
                if (gen == 3 && uuid != null && !uuid.isEmpty()
                        && !String.valueOf(Store.str(p, "captcha")).equalsIgnoreCase(captchas.remove(uuid)))
                    return Res.err(500, "图形验证码错误");
                if ("1".equals(Store.str(p, "type")) && byPhone(phone) != null) return Res.err(500, "该手机号已注册");
                String c = String.valueOf(100000 + random.nextInt(900000));
                sms.put(phone, c);
                System.out.println("[backend] SMS code for " + phone + ": " + c);
                r.msg = "验证码已发送";
                return r;
            }
            case "SMSCHECK":
                if (phone == null || code == null || !code.equals(sms.get(phone))) return Res.err(500, "验证码错误");
                verified.add(phone);
                return r;
            case "REGISTER": {
                String hash = hash(p, md5Given, "password", "pawstr");
                if (phone == null || hash == null) return Res.err(500, "请输入手机号和密码");
                if (byPhone(phone) != null) return Res.err(500, "该手机号已注册");
                if (code == null && !verified.remove(phone)) return Res.err(500, "请输入验证码");
                JsonObject u = new JsonObject();
                for (Map.Entry<String, JsonElement> e : p.entrySet())
                    if (!SECRET.contains(e.getKey()) && !Store.META.contains(e.getKey())) u.add(e.getKey(), e.getValue());
                String id = store.newId();
                String type = u.has("userType") ? Store.str(u, "userType") : "student";
                u.addProperty("id", id);
                u.addProperty("userId", id);
                u.addProperty("phone", phone);
                u.addProperty("userType", type);
                if (!u.has("roleKey")) u.addProperty("roleKey", type);
                if (!u.has("nikeName")) u.addProperty("nikeName", phone);
                if (!u.has("headImg")) u.addProperty("headImg", "");
                if (!u.has("gender")) u.addProperty("gender", 0);
                u.addProperty("moguNo", id);
                if (!u.has("orgJson") || !u.get("orgJson").isJsonObject()) {
                    JsonObject org = new JsonObject();
                    org.addProperty("schoolName", "");
                    org.addProperty("userName", "");
                    org.addProperty("student".equals(type) ? "studentId" : "teacheId", id);
                    u.add("orgJson", org);
                }
                u.addProperty("createTime", Store.now());
                store.table(USERS).add(u);
                hashes.put(id, hash);
                return loggedIn(gen, u, newToken(id), true);
            }
            case "LOGIN": {
                JsonObject u = byPhone(phone);
                if (u == null) return gen == 2 ? fail2("用户不存在") : Res.err(500, "用户不存在");
                String hash = hash(p, md5Given, "password", "Password");
                if (hash == null || !hash.equals(hashes.get(Store.str(u, "id"))))
                    return gen == 2 ? fail2("密码错误") : Res.err(500, "密码错误");
                return loggedIn(gen, u, newToken(Store.str(u, "id")), false);
            }
            case "RESET": {
                JsonObject u = byPhone(phone);
                if (u == null) return Res.err(500, "用户不存在");
                String id = Store.str(u, "id"), old = hash(p, true, "oldPsw");
                if (code == null && !verified.remove(phone) && (old == null || !old.equals(hashes.get(id))))
                    return Res.err(500, "验证码错误");
                String hash = gen == 1 ? hash(p, false, "password") : hash(p, md5Given, "newPassword", "newPsw");
                if (hash == null) return Res.err(500, "请输入新密码");
                hashes.put(id, hash);
                r.msg = "密码已重置";
                return r;
            }
            case "CHPWD": {
                String id = Store.str(me, "id"), hash = hash(p, false, "newPassword");
                if (!String.valueOf(hash(p, false, "password")).equals(hashes.get(id))) return Res.err(500, "原密码错误");
                if (hash == null) return Res.err(500, "请输入新密码");
                hashes.put(id, hash);
                r.msg = "密码已修改";
                return r;
            }
            case "WX_LOGIN": { // an account with no phone bound answers 200 with no data
                JsonObject u = find(wechat.get(Store.str(p, "code")));
                if (u == null) {
                    r.msg = "该微信未绑定手机号";
                    return r;
                }
                return loggedIn(gen, u, newToken(Store.str(u, "id")), false);
            }
            case "WX_BIND": {
                JsonObject u = byPhone(phone);
                if (u == null) return Res.err(500, "用户不存在");
                if (code == null || Store.str(p, "code") == null) return Res.err(500, "请输入验证码");
                wechat.put(Store.str(p, "code"), Store.str(u, "id"));
                r.data = new JsonPrimitive(newToken(Store.str(u, "id")));
                r.msg = "绑定成功";
                return r;
            }
            case "LOGOUT":
                tokens.remove(token);
                return r;
            case "UNREG_ASK":
                return r;
            case "UNREGISTER":
                if (me == null) return Res.err(401, "请先登录");
                if (gen == 3) generic(gen, "usercenter/cancel", "save", p, uid);
                store.table(USERS).remove(me);
                hashes.remove(uid);
                tokens.values().removeIf(uid::equals);
                return r;
            case "IMTOKEN": // the chat account is the user's id; the IM stand-in takes any token
                r.data = obj("neteaseImId", uid, "token", random(8));
                return r;
            case "ME":
                r.data = view3(me, token);
                return r;
            case "BIND": { // the school's student (type 2) or teacher record with this number and name becomes the user's role (a rebind replaces it)
                String kind = "1".equals(Store.str(p, "type")) || table.endsWith("teacher") ? "teacher" : "student";
                String no = first(p, "objectNo", "studentNumber", "teacherNumber"), name = first(p, "realName", "username");
                JsonObject q = obj("schoolId", Store.str(p, "schoolId"), "objectNo", no, "realName", name);
                List<JsonObject> found = store.filter("practice/baseInfo/" + kind, q, true);
                if (found.isEmpty() || no == null) return Res.err(500, "学校中没有该" + ("student".equals(kind) ? "学号" : "教工号") + "的信息");
                if (action.startsWith("select")) return r;
                JsonObject school = store.byId("practice/baseInfo/school", obj("schoolId", Store.str(p, "schoolId")));
                JsonObject org = obj("schoolId", Store.str(p, "schoolId"), "schoolName", school == null ? "" : Store.str(school, "schoolName"),
                        "userName", name, "student".equals(kind) ? "studentId" : "teacheId", Store.str(found.get(0), "id"),
                        "studentNumber", no);
                me.add("orgJson", org);
                me.addProperty("userType", kind);
                me.addProperty("roleKey", kind);
                r.msg = "绑定成功";
                return r;
            }
            case "SETDEFAULT": // the picked role (type) becomes the user's current one
                me.addProperty("userType", Store.str(p, "type"));
                me.addProperty("roleKey", Store.str(p, "type"));
                return r;
            case "CHPHONE": // the SMS code sent to the new phone was checked above
                if (code == null) return Res.err(500, "请输入验证码");
                if (byPhone(phone) != null) return Res.err(500, "该手机号已注册");
                me.addProperty("phone", phone);
                r.msg = "手机号已更换";
                return r;
            case "ME_UPDATE":
                for (Map.Entry<String, JsonElement> e : p.entrySet())
                    if (!SECRET.contains(e.getKey()) && !Store.META.contains(e.getKey())
                            && !e.getKey().matches("id|userId|phone|token") && !e.getValue().isJsonNull()
                            && !(e.getKey().equals("orgJson") && !e.getValue().isJsonObject())) me.add(e.getKey(), e.getValue());
                r.data = new JsonPrimitive(uid);
                return r;
            case "UPTOKEN": {
                String t = random(8);
                long deadline = System.currentTimeMillis() / 1000 + 3600;
                uploadTokens.add(t);
                String policy = "{\"scope\":\"local\",\"deadline\":" + deadline + "}";
                // The token is laid out as a Qiniu upload token (access key, signature, URL-safe
                // Base64 put policy), but its middle part is a random hex string remembered in
                // uploadTokens rather than an HMAC-SHA1 signature of the policy.
                String up = "local:" + t + ":" + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
                if (gen == 3) r.data = new JsonPrimitive(up);
                else r.data = obj("uploadToken", up, "expiredTime", deadline * 1000);
                return r;
            }
            default: { // REFRESH
                JsonObject u = byPhone(phone);
                String hash = hash(p, true, "password");
                if (u == null || hash == null || !hash.equals(hashes.get(Store.str(u, "id")))) return Res.err(500, "密码错误");
                r.data = obj("authenticationToken", newToken(Store.str(u, "id")), "authenticationTokenExp", System.currentTimeMillis() + 7 * 86400000L);
                return r;
            }
        }
    }

    private Res generic(int gen, String table, String action, JsonObject p, String uid) {
        Res r = new Res();
        boolean reviewed = false;
        String kind = table.equals("social/form") && action.equals("get") ? "list" : Store.kind(action); // 2.x "form/get" answers the list of publish forms
        if (table.equals(USERS) && kind.equals("one")) { // the profile ("info"): orgJson as a JSON text
            JsonObject u = info(first(p, "userId", "id") == null ? find(uid) : find(first(p, "userId", "id")));
            if (u == null) return Res.err(500, "用户不存在");
            r.data = u;
            return r;
        }
        if (table.equals("usercenter/friend") && action.equals("applyList")) { // applications to the user, named userFriendApplyId, with the applicant's name and head
            JsonArray arr = new JsonArray();
            for (JsonObject o : store.filter(table, obj("friendId", uid), true)) {
                JsonObject v = o.deepCopy(), a = find(Store.str(o, "userId"));
                v.addProperty("userFriendApplyId", Store.str(o, "id"));
                v.addProperty("nikeName", a == null ? "" : Store.str(a, "nikeName"));
                v.addProperty("headImg", a == null ? "" : Store.str(a, "headImg"));
                if (num(first(p, "currPage"), 1) <= 1) arr.add(v); // one page holds them all
            }
            r.data = arr;
            return r;
        }
        if (table.equals("usercenter/friend") && action.equals("allList")) { // the caller's friends: the other side of each accepted request (state 1), with its chat account (the user's id)
            JsonArray arr = new JsonArray();
            Set<String> seen = new HashSet<>();
            for (JsonObject o : store.table(table)) {
                String other = !"1".equals(Store.str(o, "state")) ? null : uid.equals(Store.str(o, "userId")) ? Store.str(o, "friendId")
                        : uid.equals(Store.str(o, "friendId")) ? Store.str(o, "userId") : null;
                JsonObject u = other == null || !seen.add(other) ? null : info(find(other));
                if (u == null) continue;
                u.addProperty("neteaseImId", other);
                arr.add(u);
            }
            r.data = arr;
            return r;
        }
        if (table.equals("practice/file/type") && action.equals("allSave")) { // a file (re)sent: the student's one upload of the type, under the student's name, awaiting review
            List<JsonObject> mine = store.filter(UPLOADS, obj("typeId", Store.str(p, "typeId"), "userId", uid), true);
            if (!mine.isEmpty()) p.addProperty("typeAttachmentsId", Store.str(mine.get(0), "id"));
            p.addProperty("applyState", 0);
            p.add("reason", JsonNull.INSTANCE);
            p.addProperty("createTime", Store.now());
            p.addProperty("username", Store.str(find(uid), "nikeName"));
            p.addProperty("headImg", Store.str(find(uid), "headImg"));
            r.data = new JsonPrimitive(Store.str(store.write(UPLOADS, "save", p, uid), "id"));
            r.msg = "保存成功";
            return r;
        }
        if (table.equals("practice/file/type") && action.matches("listByType|applyListByApp")) { // the types: the student's with the upload's state, the teacher's with the count awaiting review
            JsonArray arr = new JsonArray();
            for (JsonObject t : store.table(table)) {
                JsonObject v = t.deepCopy();
                if (action.equals("applyListByApp"))
                    v.addProperty("countNoApply", store.filter(UPLOADS, obj("typeId", Store.str(t, "id"), "applyState", "0"), true).size());
                else for (JsonObject up : store.filter(UPLOADS, obj("typeId", Store.str(t, "id"), "userId", uid), true))
                    for (String k : new String[]{"applyState", "reason", "imageList", "planId"}) if (up.has(k)) v.add(k, up.get(k));
                arr.add(v);
            }
            r.data = arr;
            return r;
        }
        if (table.equals("practice/file/type") && action.equals("staticsByApp")) { // state 1: the type's uploads; 0: the students who sent none
            List<JsonObject> sent = store.filter(UPLOADS, obj("typeId", Store.str(p, "typeId"), "planId", Store.str(p, "planId")), true);
            JsonArray arr = new JsonArray();
            if ("1".equals(Store.str(p, "state"))) sent.forEach(up -> arr.add(up.deepCopy()));
            else for (JsonObject s : store.table(USERS))
                if ("student".equals(Store.str(s, "userType")) && sent.stream().noneMatch(up -> Store.str(s, "id").equals(Store.str(up, "userId"))))
                    arr.add(obj("studentId", Store.str(s, "id"), "username", Store.str(s, "nikeName"), "headImg", Store.str(s, "headImg")));
            for (JsonElement e : arr) e.getAsJsonObject().addProperty("state", Store.str(p, "state"));
            r.data = arr;
            return r;
        }
        if (table.equals("practice/file/type") && action.equals("applyListByType")) table = UPLOADS; // the type's uploads, by plan and state
        if (table.equals("practice/file") && action.equals("apply")) { // the decision (applyState 1 passes, 2 rejects with a reason) on the upload typeAttachmentsId names
            JsonObject up = store.byId(UPLOADS, obj("typeAttachmentsId", Store.str(p, "typeAttachmentsId")));
            if (up == null) return Res.err(500, "记录不存在");
            up.add("applyState", p.get("applyState"));
            up.add("reason", p.has("reason") ? p.get("reason") : JsonNull.INSTANCE);
            r.msg = "保存成功";
            return r;
        }
        if (table.equals("session/user") && action.equals("qrcodelogin")) { // the web session of the scanned code is signed in as the user
            store.write("session/qrcodelogin", "save", obj("qrcode", Store.str(p, "sessionId"), "type", Store.str(p, "type")), uid);
            r.msg = "登录成功";
            return r;
        }
        if (table.equals("system/parameter") && kind.equals("list")) { // the system parameter of the posted paraType (the app's version: "2")
            List<JsonObject> found = store.filter(table, p, true);
            r.data = found.isEmpty() ? JsonNull.INSTANCE : found.get(0);
            return r;
        }
        if (table.equals("system/advertisement") && action.equals("getOneByUser")) { // the ads grouped by their type: "1" home banner .. "4" sign-in dialog
            JsonObject lists = new JsonObject();
            for (JsonObject o : store.table(table)) {
                if (!lists.has(Store.str(o, "type"))) lists.add(Store.str(o, "type"), new JsonArray());
                lists.getAsJsonArray(Store.str(o, "type")).add(o);
            }
            r.data = lists;
            return r;
        }
        if (table.equals("social/like") && kind.equals("write")) { // posted tag = the post gid's like state: tag 1 = liked now, 0 = liked before, 2 = unliked; number = its likes
            java.util.function.Predicate<JsonObject> mine = o -> String.valueOf(Store.str(p, "gid")).equals(Store.str(o, "gid"))
                    && String.valueOf(Store.str(p, "userid")).equals(Store.str(o, "pfid"));
            boolean had = store.table(table).stream().anyMatch(mine), like = !"1".equals(Store.str(p, "tag"));
            if (!like) store.table(table).removeIf(mine);
            else if (!had) {
                JsonObject me = find(uid);
                store.write(table, action, obj("gid", Store.str(p, "gid"), "pid", Store.str(p, "pid"), "type", Store.str(p, "type"),
                        "pfid", Store.str(p, "userid"), "pfname", me == null ? "" : Store.str(me, "nikeName"), "headimg", me == null ? "" : Store.str(me, "headImg")), uid);
            }
            r.data = obj("tag", !like ? "2" : had ? "0" : "1", "number", String.valueOf(store.filter(table, obj("gid", Store.str(p, "gid")), true).size()));
            for (JsonObject o : store.table("social/publishBoard")) // the post counts its likes
                if (String.valueOf(Store.str(p, "gid")).equals(Store.str(o, "pkid"))) o.addProperty("liknenum", Store.str(r.data.getAsJsonObject(), "number"));
            return r;
        }
        if (table.equals("social/topic") && kind.equals("one") && p.has("keyword")) { // a topic asked by its name; userid names the viewer
            p.remove("userid");
            p.add("topic", p.remove("keyword"));
        }
        if (table.equals("practice") && action.matches("get(Current)?InternshipAgreement|auditPracticePost")) { // one agreement, read or audited (auditStatus, remark); the current one: the pfId user's newest, none: data null
            List<JsonObject> current = action.equals("getCurrentInternshipAgreement") ? store.filter("practice/internshipAgreement", obj("userId", String.valueOf(first(p, "pfId"))), true) : null;
            JsonObject a = current != null ? (current.isEmpty() ? null : current.get(0)) : store.byId("practice/internshipAgreement", obj("id", first(p, "agreementId", "internshipAgreementId")));
            if (a == null) return current != null ? r : Res.err(500, "记录不存在");
            if (action.equals("auditPracticePost")) for (String k : new String[]{"auditStatus", "remark"}) a.addProperty(k, Store.str(p, k));
            r.data = a;
            return r;
        }
        JsonObject author = find(uid);
        if (table.equals("practice/appraise") && action.matches("getItemInfo(No|Already)Score") && store.byId(table, p) != null) { // the sheet of the posted studentId (none posted: the caller's): the one saved for them (practice/appraise/score), else the school's blank one; named as the school's record names the student
            String stu = first(p, "studentId") != null ? first(p, "studentId") : scored(p, uid);
            List<JsonObject> saved = store.filter(table + "/score", obj("appraiseItemId", String.valueOf(first(p, "appraiseItemId")), "studentId", String.valueOf(stu)), true);
            r.data = named(saved.isEmpty() ? store.byId(table, p) : saved.get(0), stu);
            return r;
        }
        if (table.equals("practice/appraise") && action.matches("getMyScoreBy(Stu|Tea)")) { // the plan's summary (stuItems) of the posted studentId, none posted: the caller's; named as the school's record names the student
            String stu = first(p, "studentId");
            r.data = store.filter(table, obj("planId", Store.str(p, "planId")), true).stream().filter(s -> s.has("stuItems") && (stu == null ? callers(s, uid) : stu.equals(first(s, "studentId", "userId"))))
                    .findFirst().<JsonElement>map(s -> named(s, Store.str(s, "studentId"))).orElse(JsonNull.INSTANCE);
            return r;
        }
        if (table.equals("practice/appraise") && action.matches("(save|update)Score")) { // a saved score becomes its item's (appraiseItemId) in the student's summary (a student's: their own; a teacher's: that of the student whose number the sheet names); the total: the scored items' scores by their percentages
            String stu = scored(p, uid);
            for (JsonObject s : store.table(table)) {
                JsonElement items = s.get("stuItems");
                if (items == null || !items.isJsonArray() || Store.str(p, "score") == null
                        || !("student".equals(Store.str(author, "userType")) ? callers(s, uid) : String.valueOf(stu).equals(Store.str(s, "studentId")))) continue;
                boolean scored = false;
                double total = 0;
                for (JsonElement e : items.getAsJsonArray()) {
                    JsonObject item = e.getAsJsonObject();
                    if (String.valueOf(Store.str(p, "appraiseItemId")).equals(Store.str(item, "appraiseItemId"))) {
                        item.addProperty("scoreFloat", Float.parseFloat(Store.str(p, "score")));
                        item.addProperty("score", Math.round(Float.parseFloat(Store.str(p, "score"))));
                        scored = true;
                    }
                    String score = first(item, "scoreFloat", "score"), prop = first(item, "prop");
                    if (score != null && prop != null && Double.parseDouble(score) >= 0) total += Double.parseDouble(score) * Double.parseDouble(prop) / 100;
                }
                if (scored) s.addProperty("totalScore", Math.round(total));
            }
            // the sheet is kept as that student's of the item, replacing the one saved before; the school's blank sheet stays
            List<JsonObject> had = store.filter(table + "/score", obj("appraiseItemId", String.valueOf(first(p, "appraiseItemId")), "studentId", String.valueOf(stu)), true);
            p.addProperty("studentId", stu);
            if (!had.isEmpty()) p.addProperty("scoreId", Store.str(had.get(0), "id"));
            r.data = new JsonPrimitive(Store.str(store.write(table + "/score", action, p, uid), "id"));
            r.msg = "保存成功";
            return r;
        }
        if (table.equals("practice/plan") && action.equals("myTeacher")) { // the teacher that the caller's school record of the plan names (teacherId: the school's teacher record), bindState 1 once a user has bound it; none: data null
            JsonElement org = author == null ? null : author.get("orgJson");
            JsonObject s = store.byId("practice/baseInfo/student", obj("studentId", org != null && org.isJsonObject() ? Store.str(org.getAsJsonObject(), "studentId") : null));
            JsonObject t = s == null || !String.valueOf(Store.str(p, "planId")).equals(Store.str(s, "planId")) ? null : store.byId("practice/baseInfo/teacher", obj("teacherId", Store.str(s, "teacherId")));
            if (t == null) return r;
            JsonObject u = store.table(USERS).stream().filter(o -> o.get("orgJson") != null && o.get("orgJson").isJsonObject()
                    && Store.str(t, "id").equals(Store.str(o.getAsJsonObject("orgJson"), "teacheId"))).findFirst().orElse(null);
            r.data = obj("schoolTea", Store.str(t, "realName"), "headImg", u == null ? "" : Store.str(u, "headImg"), "userId", u == null ? null : Store.str(u, "id"), "bindState", u == null ? 0 : 1);
            return r;
        }
        if (table.equals("job") && action.equals("isCollect")) { // the caller's collect id of the job (jobId, type); none: data null
            List<JsonObject> found = store.filter("job/collect", obj("jobId", String.valueOf(Store.str(p, "jobId")), "type", Store.str(p, "type"), "userId", uid), true);
            r.data = found.isEmpty() ? JsonNull.INSTANCE : new JsonPrimitive(Store.str(found.get(0), "id"));
            return r;
        }
        if (table.equals("job/collect") && action.equals("cancel")) kind = "delete"; // un-collecting removes the collect (collectId)
        if (table.equals("practice/paper") && action.equals("audit")) { // a comment is sent with score "": the score given stays; each audit's comment is listed with its score and author
            if ("".equals(Store.str(p, "score"))) p.remove("score");
            if (first(p, "commentContent") != null) store.write("practice/paper/comment", "save", obj("reportId", Store.str(p, "reportId"), "commentContent", Store.str(p, "commentContent"),
                    "score", first(p, "score"), "applyName", name(author), "headImg", Store.str(author, "headImg")), uid);
        }
        if (table.equals("practice/paper") && action.equals("getComment")) {
            JsonArray arr = new JsonArray();
            store.filter("practice/paper/comment", obj("reportId", Store.str(p, "reportId")), true).forEach(arr::add);
            r.data = arr;
            return r;
        }
        if (table.equals("social/publishBoard") && action.equals("add")) { // a post from the app, kept as the feed reads it: text as title, formdata/tagarray parsed, author, counts, pictures
            for (String k : new String[]{"formdata", "tagarray"})
                if (Store.str(p, k) != null && !Store.str(p, k).isEmpty()) p.add(k, com.google.gson.JsonParser.parseString(Store.str(p, k)));
            JsonArray pics = new JsonArray();
            for (int i = 0; p.has("file" + i); i++) pics.add(obj("imgurl", Store.str(p, "file" + i)));
            p.add("picmlist", pics);
            JsonObject shown = obj("title", Store.str(p, "context"), "formtype", p.has("formdata") && p.get("formdata").isJsonObject() ? Store.str(p.getAsJsonObject("formdata"), "type") : null,
                    "pfname", author == null ? "" : Store.str(author, "nikeName"), "headimg", author == null ? "" : Store.str(author, "headImg"),
                    "position", Store.str(p, "address"), "publishtime", Store.now(), "islike", "0", "liknenum", "0", "dicussnum", "0");
            for (Map.Entry<String, JsonElement> e : shown.entrySet()) p.add(e.getKey(), e.getValue());
        }
        if (table.equals("social/discuss") && action.equals("add")) { // a comment from the app, kept as the list reads it: on post pid (sent as pkid), text contenxt, by pfid (sent as userid), answering sendpfid; answers its disid
            JsonObject c = store.write(table, action, obj("pid", Store.str(p, "pkid"), "contenxt", Store.str(p, "content"), "pfid", Store.str(p, "userid"),
                    "sendpfid", Store.str(p, "pfid"), "ifanwser", p.has("pfid") ? "0" : "1", "pfname", author == null ? "" : Store.str(author, "nikeName"),
                    "headimg", author == null ? "" : Store.str(author, "headImg"), "sendtime", Store.now()), uid);
            for (JsonObject o : store.table("social/publishBoard")) // the post counts its comments
                if (Store.str(c, "pid") != null && Store.str(c, "pid").equals(Store.str(o, "pkid"))) o.addProperty("dicussnum", String.valueOf(num(Store.str(o, "dicussnum"), 0) + 1));
            r.raw = obj("retCode", "0", "msg", "success", "disid", Store.str(c, "id"));
            return r;
        }
        if (table.equals("social/privacy")) { // white lists: who may see an item (type) of a user (get: pfid; add/del: userid); add/del name the members as pfids; all answer the list
            String owner = first(p, action.equals("get") ? "pfid" : "userid"), type = Store.str(p, "type");
            java.util.function.Predicate<JsonObject> mine = o -> String.valueOf(owner).equals(Store.str(o, "userid")) && String.valueOf(type).equals(Store.str(o, "type"));
            List<String> ids = java.util.Arrays.asList(String.valueOf(Store.str(p, "pfids")).split(","));
            if (action.equals("del")) store.table(table).removeIf(o -> mine.test(o) && ids.contains(Store.str(o, "pfid")));
            if (action.equals("add")) for (String id : ids) if (store.table(table).stream().noneMatch(o -> mine.test(o) && id.equals(Store.str(o, "pfid")))) {
                JsonObject u = find(id);
                store.write(table, "save", obj("userid", owner, "type", type, "pfid", id, "nickname", u == null ? "" : Store.str(u, "nikeName"), "headimg", u == null ? "" : Store.str(u, "headImg")), uid);
            }
            JsonArray arr = new JsonArray();
            store.table(table).stream().filter(mine).forEach(arr::add);
            r.data = arr;
            return r;
        }
        if (table.equals("social/publishBoard") && action.equals("operate")) p.addProperty("publishType", "1".equals(Store.str(p, "action")) ? "3" : "1"); // addEssence (action 1) marks the post pubid essence (publishType 3), delEssence (2) normal (1)
        if (table.equals("social/follow") && action.equals("getFollowing")) p.add("userid", p.remove("pfid")); // whom the posted pfid follows: the follows it made (userid)
        String poster = table.equals("social/publishBoard") && "mine".equals(Store.str(p, "tag")) ? Store.str(p, "pfid") : null; // tag "mine": the posts of pfid
        if (table.matches("social/(like|discuss|publishBoard)") && kind.equals("list")) { // pfid/userid name the viewer here, not a filter
            p.remove("pfid");
            p.remove("userid");
        }
        if (poster != null) p.addProperty("pfid", poster);
        if (table.equals("attendence/clock") && action.equals("list") && first(p, "studentId", "stuId") == null && "student".equals(Store.str(author, "userType")))
            p.addProperty("userId", uid); // a student's own list (签到明细) names no student: the caller's records
        if (action.equals("attendenceSynchro")) { // clock-ins kept offline, sent later in one list, under their sender's name
            for (JsonElement dto : p.getAsJsonArray("attendenceDtos")) {
                JsonObject d = dto.getAsJsonObject();
                d.remove("id");
                d.addProperty("username", Store.str(author, "nikeName"));
                store.write(table, "save", d, uid);
            }
            return r;
        }
        if (table.equals("attendence/attendanceReplace") && action.equals("audit")) { // the listed applications: applyState 1 passes, 2 rejects
            for (JsonElement id : p.getAsJsonArray("attendenceIds"))
                for (JsonObject o : store.table(table)) if (id.getAsString().equals(Store.str(o, "attendanceId"))) {
                    o.addProperty("state", "1".equals(Store.str(p, "applyState")) ? "NORMAL" : "REJECT");
                    o.addProperty("comment", Store.str(p, "comment"));
                }
            return r;
        }
        if (table.equals("attendence/freeSignin") && action.equals("audit") && p.has("state")) p.add("applyState", p.get("state")); // the result is posted as state, listed as applyState
        if (action.equals("listSynchroByIds")) { // one entry per posted attendance id, in their order: the server's record (a clock-in, or a retro-sign, which the stand-in keeps in its own table), null for an id it doesn't hold
            JsonArray arr = new JsonArray();
            for (JsonElement id : p.getAsJsonArray("attendenceIds"))
                arr.add(java.util.stream.Stream.concat(store.table(table).stream(), store.table(table.replace("clock", "attendanceReplace")).stream())
                        .filter(o -> id.getAsString().equals(Store.str(o, "attendanceId"))).findFirst().<JsonElement>map(o -> o).orElse(JsonNull.INSTANCE));
            r.data = arr;
            return r;
        }
        if (action.equals("listSynchro")) { // the caller's records, retro-signs included (a teacher's are kept in their own table), whose time lies in startTime..endTime, of the posted attendanceType
            String from = first(p, "startTime"), to = first(p, "endTime"), type = first(p, "attendanceType");
            JsonArray arr = new JsonArray();
            java.util.stream.Stream.concat(store.table(table).stream(), store.table(table.replace("clock", "attendanceReplace")).stream()).distinct()
                    .filter(o -> uid.equals(Store.str(o, "userId")) && (type == null || type.equals(Store.str(o, "attendanceType")))
                            && (from == null || first(o, "attendenceTime", "createTime").compareTo(from) >= 0) && (to == null || first(o, "attendenceTime", "createTime").compareTo(to) <= 0))
                    .forEach(arr::add);
            r.data = arr;
            return r;
        }
        if (table.startsWith("attendence/clock") && action.matches("count(ByPlan)?|attendenCalendar")) { // a student's (no studentId: the caller's) records of the plan in dateTime's month, by day; the counts answer the number of days with a clock-in or an approved retro-sign
            String month = String.valueOf(Store.str(p, "dateTime")).substring(0, 7), stu = first(p, "studentId");
            JsonObject days = new JsonObject();
            for (JsonObject o : store.filter(table, obj("planId", Store.str(p, "planId"), "userId", stu == null ? uid : stu), true)) {
                String day = first(o, "attendenceTime", "createTime").substring(0, 10);
                if (!day.startsWith(month) || !action.equals("attendenCalendar") && "REPLACE".equals(Store.str(o, "attendanceType")) && !"NORMAL".equals(Store.str(o, "state"))) continue;
                if (!days.has(day)) days.add(day, new JsonArray());
                days.getAsJsonArray(day).add(o);
            }
            r.data = action.equals("attendenCalendar") ? days : new JsonPrimitive(days.size());
            return r;
        }
        if (action.startsWith("getWeeks")) { // weeks (Monday-Sunday) from the plan's start (no plan: two years back) to now; this week is the default
            String start = Store.str(store.byId("practice/plan", p), "startTime");
            java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            java.util.Calendar c = java.util.Calendar.getInstance();
            if (start != null) c.setTime(f.parse(start, new java.text.ParsePosition(0)));
            else c.add(java.util.Calendar.YEAR, -2);
            c.set(java.util.Calendar.HOUR_OF_DAY, 0);
            c.add(java.util.Calendar.DAY_OF_MONTH, -((c.get(java.util.Calendar.DAY_OF_WEEK) + 5) % 7));
            JsonArray arr = new JsonArray();
            for (int n = 1; c.getTimeInMillis() <= System.currentTimeMillis(); n++) {
                String from = f.format(c.getTime()).substring(0, 10) + " 00:00:00";
                c.add(java.util.Calendar.DAY_OF_MONTH, 6);
                arr.add(obj("weeks", "第" + n + "周", "startTime", from, "endTime", f.format(c.getTime()).substring(0, 10) + " 23:59:59",
                        "isDefault", c.getTimeInMillis() + 86400000L > System.currentTimeMillis() ? "1" : "0"));
                c.add(java.util.Calendar.DAY_OF_MONTH, 1);
            }
            r.data = arr;
            return r;
        }
        // the student's posts of the plan (no studentId: the caller's), each under its company; "task": those posts' tasks, with company and post
        if (table.equals("practice/status") && action.matches("job|task")) {
            String stu = first(p, "studentId");
            JsonArray arr = new JsonArray();
            for (JsonObject job : store.filter("practice/job", obj("planId", Store.str(p, "planId"), "userId", stu == null ? uid : stu), true)) {
                JsonElement c = job.get("practiceCompanyEntity");
                JsonObject company = c != null && c.isJsonObject() ? c.getAsJsonObject().deepCopy() : new JsonObject();
                JsonArray one = new JsonArray();
                one.add(job);
                company.add("jobs", one);
                if (action.equals("job")) arr.add(company);
                else for (JsonObject task : store.filter("practice/task", obj("jobId", Store.str(job, "id")), true)) {
                    JsonObject row = task.deepCopy();
                    row.addProperty("companyName", Store.str(company, "companyName"));
                    row.addProperty("jobName", Store.str(job, "jobName"));
                    row.addProperty("officeName", Store.str(job, "office"));
                    arr.add(row);
                }
            }
            r.data = arr;
            return r;
        }
        if (table.equals("statistics/stu/practice")) { // one student's (no studentId: the caller's) progress in the plan; the due counts stay 0 (no plan rules are kept); signed days: those with a clock-in (retro-signs count apart, the approved as replaceSignDayNum)
            JsonObject q = obj("planId", Store.str(p, "planId"), "userId", first(p, "studentId") == null ? uid : first(p, "studentId"));
            java.util.function.BiFunction<String, String, java.util.stream.Stream<JsonObject>> of = (t, kv) -> {
                JsonObject f = q.deepCopy();
                if (kv != null) f.addProperty(kv.split("=")[0], kv.split("=")[1]);
                return store.filter(t, f, true).stream();
            };
            JsonObject s = obj("signDayNum", of.apply("attendence/clock", null).filter(o -> !"REPLACE".equals(Store.str(o, "attendanceType"))).map(o -> first(o, "attendenceTime", "createTime").substring(0, 10)).distinct().count(),
                    "replaceSignDayNum", of.apply("attendence/attendanceReplace", "state=NORMAL").map(o -> Store.str(o, "createTime").substring(0, 10)).distinct().count(),
                    "freeSignDayNum", of.apply("attendence/freeSignin", "applyState=1").mapToInt(o -> num(Store.str(o, "days"), 0)).sum(),
                    "leaveDayNum", of.apply("practice/leave", "state=1").mapToInt(o -> num(Store.str(o, "days"), 0)).sum()); // approved ones
            for (String t : new String[]{"day", "week", "month", "summary"}) s.addProperty(t + "ReportNum", of.apply("practice/paper", "reportType=" + t).count());
            r.data = s;
            return r;
        }
        if (table.matches("attendence/freeSignin|practice/freeQuarters|practice/job") && kind.equals("list") && "3".equals(Store.str(p, "applyState"))) {
            p.remove("applyState"); // the reviewed tab ("3"): the approved (1) and the rejected (2)
            reviewed = true;
        }
        if (table.equals("practice/leave") && kind.equals("list") && "3".equals(Store.str(p, "state"))) {
            p.remove("state"); // leave's reviewed tab ("3") asks by state: the approved (1) and the rejected (2)
            reviewed = true;
        }
        if (action.matches("(?i).*ByStu") && table.matches(SUBMISSIONS + "|practice/freeQuarters") && first(p, "studentId") == null) p.addProperty("userId", uid); // a student's own call (...ByStu, no studentId): the caller's records
        if (table.equals("practice/practiceTour") && kind.equals("list")) p.addProperty("userId", uid); // a teacher's visit list: the caller's visits
        if (table.equals("msg/todo") && kind.equals("list")) p.addProperty("userId", uid); // the to-do lists (list, typeList, detailsList): the caller's to-dos
        if (table.equals("practice/stu/job") && kind.equals("list")) // a student with a reported post (practice/job) in the plan has written it (isWriteJob 1), whatever the school's row said; the row names that post's company and job
            for (JsonObject o : store.table(table)) {
                List<JsonObject> jobs = String.valueOf(Store.str(o, "userId")).isEmpty() ? java.util.Collections.emptyList() : store.filter("practice/job", obj("planId", String.valueOf(Store.str(o, "planId")), "userId", String.valueOf(Store.str(o, "userId"))), true);
                if (jobs.isEmpty()) continue;
                JsonElement c = jobs.get(0).get("practiceCompanyEntity");
                o.addProperty("isWriteJob", "1");
                o.addProperty("companyName", c != null && c.isJsonObject() ? Store.str(c.getAsJsonObject(), "companyName") : null);
                o.addProperty("jobName", Store.str(jobs.get(0), "jobName"));
            }
        if (table.equals("practice/stu/job") && action.equals("count")) { // the plan's students with a reported post (isWriteJob 1) and without
            List<JsonObject> all = store.filter(table, p, false);
            long w = all.stream().filter(o -> "1".equals(Store.str(o, "isWriteJob"))).count();
            r.data = obj("writeJobNum", w, "noWriteJobNum", all.size() - w);
            return r;
        }
        if (table.equals("msg/todo") && action.equals("audit")) { // the listed items (comma-joined ids) are handled (state 1, the done list's), with the result (1 pass, 2 reject) and reason
            for (String id : String.valueOf(Store.str(p, "gxyTodoId")).split(","))
                for (JsonObject o : store.table(table)) if (id.equals(Store.str(o, "id"))) {
                    o.addProperty("auditState", Store.str(p, "state"));
                    o.addProperty("reason", Store.str(p, "reason"));
                    o.addProperty("state", 1);
                }
            return r;
        }
        if (table.equals("practice/attendence") && action.equals("listByApp") && first(p, "dateTime") != null) { // a plan student's state for the posted day (type 3, 连续3天: that day through today): signed (1) with a clock-in of theirs in it (a retro-sign once approved), else unsigned (0); the posted state picks them
            String day = first(p, "dateTime").substring(0, 10), until = ("3".equals(Store.str(p, "type")) ? Store.now().substring(0, 10) : day) + " 23:59:59";
            for (JsonObject o : store.filter(table, obj("planId", String.valueOf(Store.str(p, "planId"))), true))
                o.addProperty("state", store.table("attendence/clock").stream().anyMatch(c -> String.valueOf(Store.str(o, "userId")).equals(Store.str(c, "userId"))
                        && String.valueOf(first(c, "attendenceTime", "createTime")).compareTo(day) >= 0 && String.valueOf(first(c, "attendenceTime", "createTime")).compareTo(until) <= 0
                        && !("REPLACE".equals(Store.str(c, "attendanceType")) && !"NORMAL".equals(Store.str(c, "state")))) ? 1 : 0);
        }
        if (table.equals("msg/todo") && kind.equals("delete") && store.byId(table, p) == null) { // 已办's 删除 names only a type: the caller's handled to-dos (state 1) of that type go
            store.table(table).removeIf(o -> uid.equals(Store.str(o, "userId")) && "1".equals(Store.str(o, "state")) && String.valueOf(Store.str(p, "type")).equals(Store.str(o, "type")));
            r.msg = "删除成功";
            return r;
        }
        if (table.equals("practice/appraise/item") && action.equals("qrcode")) { // one object: the newest evaluation code kept for the plan
            JsonObject q = obj("planId", Store.str(p, "planId"));
            r.data = store.filter(table, q, false).stream().filter(o -> o.has("qrcode")).findFirst().map(o -> (JsonElement) o).orElse(JsonNull.INSTANCE);
            return r;
        }
        if (action.equals("isNew")) { // the number of jobs posted after createTime
            String since = String.valueOf(Store.str(p, "createTime"));
            r.data = new JsonPrimitive(store.table(table).stream().filter(o -> String.valueOf(Store.str(o, "createTime")).compareTo(since) > 0).count());
            return r;
        }
        if (table.equals("job/education") && action.equals("getByUserId")) { // the user's education entries: a list
            kind = "list";
            p.addProperty("userId", uid);
        }
        if (table.equals("job/expectation") && action.equals("complete")) { // the resume is finished: kept for the user
            store.write(table + "/complete", "save", new JsonObject(), uid);
            return r;
        }
        if (table.equals("job/expectation") && action.equals("getListByUserId")) { // the user's expectations, each with the resume's last step done: 1 expectation, 2 basic data, 3 education, 4 finished
            String[] steps = {table, "job/userinfo", "job/education", table + "/complete"};
            int complete = steps.length;
            while (complete > 1 && store.filter(steps[complete - 1], obj("userId", uid), true).isEmpty()) complete--;
            JsonArray arr = new JsonArray();
            for (JsonObject o : store.filter(table, obj("userId", uid), true)) {
                JsonObject v = o.deepCopy();
                v.addProperty("complete", complete);
                arr.add(v);
            }
            r.data = arr;
            return r;
        }
        if (table.equals("job/deliver") && action.equals("myDeliver")) { // the user's deliveries of the state, each with the delivered job's fields; one page holds them all
            JsonArray arr = new JsonArray();
            for (JsonObject d : store.filter(table, obj("userId", uid, "deliverState", Store.str(p, "deliverState")), true)) {
                JsonObject v = d.deepCopy();
                for (String jobs : new String[]{"double/job", "job/post", "job/meetingJob"}) {
                    JsonObject job = store.byId(jobs, obj("jobId", Store.str(d, "jobId")));
                    if (job != null) for (Map.Entry<String, JsonElement> e : job.entrySet()) if (!v.has(e.getKey())) v.add(e.getKey(), e.getValue());
                }
                if (num(first(p, "currPage"), 1) <= 1) arr.add(v);
            }
            r.data = arr;
            return r;
        }
        if (table.equals("practice/guide") && action.equals("save")) { // one guide row per guided student (comma-joined ids), named as the school's record names the student
            for (String id : String.valueOf(Store.str(p, "studentId")).split(",")) {
                JsonObject row = p.deepCopy(), s = store.byId("practice/baseInfo/student", obj("studentId", id));
                row.addProperty("studentId", id);
                row.addProperty("stuName", s == null ? null : Store.str(s, "realName"));
                row.addProperty("stuNo", s == null ? null : Store.str(s, "objectNo"));
                r.data = new JsonPrimitive(Store.str(store.write(table, action, row, uid), "id"));
            }
            r.msg = "保存成功";
            return r;
        }
        if (table.equals("practice/plan") && action.equals("getMyStu")) { // the plan's students (the school's records), bound when a user has bound the record; paged (v1): the students, else by class
            List<JsonObject> rows = new java.util.ArrayList<>();
            for (JsonObject s : store.filter("practice/baseInfo/student", obj("planId", Store.str(p, "planId")), true)) {
                JsonObject u = store.table(USERS).stream().filter(o -> o.get("orgJson") != null && o.get("orgJson").isJsonObject()
                        && Store.str(s, "id").equals(Store.str(o.getAsJsonObject("orgJson"), "studentId"))).findFirst().orElse(null);
                rows.add(obj("studentId", Store.str(s, "id"), "stuName", Store.str(s, "realName"), "stuNum", Store.str(s, "objectNo"), "className", Store.str(s, "className"),
                        "planId", Store.str(s, "planId"), "userId", u == null ? null : Store.str(u, "id"), "bindState", u == null ? 0 : 1));
            }
            JsonArray arr = new JsonArray();
            if (p.has("currPage")) {
                int size = Math.max(1, num(first(p, "pageSize"), 10)), from = Math.min(rows.size(), (num(first(p, "currPage"), 1) - 1) * size);
                rows.subList(from, Math.min(rows.size(), from + size)).forEach(arr::add);
            } else {
                Map<String, JsonObject> classes = new java.util.LinkedHashMap<>();
                for (JsonObject row : rows) {
                    JsonObject c = classes.computeIfAbsent(String.valueOf(Store.str(row, "className")), n -> obj("className", n, "studentCount", 0, "practiceCount", 0));
                    if (!c.has("students")) c.add("students", new JsonArray());
                    c.getAsJsonArray("students").add(row);
                    c.addProperty("studentCount", c.getAsJsonArray("students").size());
                    if (Store.str(row, "userId") != null && !store.filter("practice/job", obj("planId", Store.str(p, "planId"), "userId", Store.str(row, "userId")), true).isEmpty())
                        c.addProperty("practiceCount", c.get("practiceCount").getAsInt() + 1); // those with a reported post
                }
                classes.values().forEach(arr::add);
            }
            r.data = arr;
            return r;
        }
        if (table.equals("job/userinfo") && kind.equals("write") && store.byId(table, p) == null && !store.filter(table, obj("userId", uid), true).isEmpty()) {
            p.addProperty("userinfoId", Store.str(store.filter(table, obj("userId", uid), true).get(0), "id")); // one profile a user: parts (self description, interests) merge into it
            r.data = new JsonPrimitive(Store.str(store.write(table, "save", p, uid), "id"));
            r.msg = "保存成功";
            return r;
        }
        if (table.equals("social/user") && kind.equals("write") && store.byId(table, p) == null && Store.str(p, "userid") != null) { // one 2.x profile a user: an edit merges into it
            List<JsonObject> mine = store.filter(table, obj("userid", Store.str(p, "userid")), true);
            if (!mine.isEmpty()) p.addProperty("profileRecordId", Store.str(mine.get(0), "id"));
        }
        if (table.equals("resume") && action.equals("get")) { // the 2.x resume of the posted pfid: its profile (social/user), job expectation and its records of each part
            JsonObject mine = obj("userid", first(p, "pfid", "userid")), res = new JsonObject();
            List<JsonObject> info = store.filter("social/user", mine, true), job = store.filter("resume/jobExpectation", mine, true);
            res.add("resumeUserInfoView", info.isEmpty() ? new JsonObject() : info.get(0));
            res.add("jobExpectation", job.isEmpty() ? new JsonObject() : job.get(0));
            for (String part : new String[]{"educationExperience", "internshipExperience", "workExperience", "skillCertificate", "honoraryAward", "individualProduction"}) {
                JsonArray a = new JsonArray();
                for (JsonObject o : store.filter("resume/" + part, mine, true)) a.add(o);
                res.add(part, a);
            }
            r.data = res;
            return r;
        }
        if (table.equals("job/userinfo") && action.equals("getResume")) { // the user's resume: the profile and the user's records of each part
            JsonObject mine = obj("userId", uid), res = new JsonObject();
            List<JsonObject> info = store.filter(table, mine, true);
            String born = info.isEmpty() ? null : Store.str(info.get(0), "birthday"); // the age the profile's birthday gives
            if (born != null && born.matches("\\d{4}-\\d\\d-\\d\\d.*")) info.get(0).addProperty("age", java.time.Period.between(java.time.LocalDate.parse(born.substring(0, 10)), java.time.LocalDate.now()).getYears());
            res.add("userinfo", info.isEmpty() ? new JsonObject() : info.get(0));
            for (String part : new String[]{"education", "internship", "workExperienceDtos:work", "project", "honor", "certificate", "works", "special"}) {
                JsonArray a = new JsonArray();
                for (JsonObject o : store.filter("job/" + part.substring(part.indexOf(':') + 1), mine, true)) a.add(o);
                res.add(part.split(":")[0], a);
            }
            r.data = res;
            return r;
        }
        switch (kind) {
            case "delete":
                if (!store.delete(table, p)) return Res.err(500, "记录不存在");
                r.msg = "删除成功";
                return r;
            case "write": {
                JsonObject item = store.write(table, table.equals("social/user") ? "save" : action, p, uid);
                if (table.matches(SUBMISSIONS)) joinNames(table, item);
                if (table.equals("practice/plan") && !item.has("createName")) item.addProperty("createName", name(find(uid))); // the plan list names its creator
                if (table.equals("practice/job")) { // each step of a post goes to its action log (type jobApply); a rejection logs its reason
                    JsonObject me = find(uid);
                    String did = action.equals("audit") ? ("2".equals(Store.str(p, "applyState")) ? Store.str(p, "content") : "审核通过")
                            : action.equals("change") ? ("1".equals(Store.str(p, "isChange")) ? "申请变更实习岗位" : "申请变更实习单位") : action.equals("save") ? "提交实习岗位" : "修改实习岗位";
                    store.write("practice/all/practice", "save", obj("objectId", Store.str(item, "id"), "type", "jobApply",
                            "state", Store.str(item, "applyState"), "allComment", did, "createName", me == null ? "" : Store.str(me, "nikeName")), uid);
                }
                if (table.startsWith("attendence/clock") || table.startsWith("attendence/attendanceReplace")) {
                    if (!item.has("attendanceId")) item.addProperty("attendanceId", Store.str(item, "id"));
                    if (table.startsWith("attendence/attendanceReplace") && !item.has("state")) item.addProperty("state", "APPLYINT"); // awaits review
                    if (!item.has("memberId")) { // kept as the app's calendar reads its own: under the sender's orgJson studentId (else teacheId), on createTime's day, a retro-sign as REPLACE
                        JsonElement org = author.get("orgJson");
                        item.addProperty("memberId", org != null && org.isJsonObject() ? first(org.getAsJsonObject(), "studentId", "teacheId") : null);
                        item.addProperty("dateYmd", Store.str(item, "createTime").substring(0, 10));
                        item.addProperty("attendanceType", table.startsWith("attendence/attendanceReplace") ? "REPLACE" : "");
                    }
                    if (table.startsWith("attendence/attendanceReplace") && !item.has("attendenceTime")) item.addProperty("attendenceTime", Store.str(item, "createTime")); // a retro-sign (a student's or a teacher's) is at the time it names
                    if (table.equals("attendence/attendanceReplace") && store.table("attendence/clock").stream().noneMatch(o -> o == item)) store.table("attendence/clock").add(item); // a student's retro-sign is one of the student's attendance records: the calendar lists it, its review included
                    if (table.startsWith("attendence/clock") && !item.has("state")) { // an online clock-in (a student's or a teacher's) is in order, timed on arrival, under its sender's name
                        item.addProperty("state", "NORMAL");
                        if (!item.has("attendenceTime")) item.addProperty("attendenceTime", Store.str(item, "createTime"));
                        item.addProperty("username", Store.str(find(uid), "nikeName"));
                    }
                    r.data = obj("attendanceId", Store.str(item, "attendanceId"), "createTime", Store.str(item, "createTime"));
                    r.msg = "保存成功";
                    return r;
                }
                if (table.matches("attendence/freeSignin|practice/freeQuarters") && !item.has("applyState")) item.addProperty("applyState", 0); // a new or resubmitted request awaits review
                if (table.equals("job/deliver") && !item.has("deliverState")) item.addProperty("deliverState", 0); // a new delivery awaits the company's answer
                if (table.equals("practice/freeQuarters") && !item.has("stuName")) { // an application is listed under its applicant's name and plan
                    item.addProperty("stuName", Store.str(find(uid), "nikeName"));
                    item.addProperty("planName", Store.str(store.byId("practice/plan", item), "planName"));
                }
                r.data = gen == 1 || table.matches("social/(publishBoard|user)") || table.startsWith("resume/") ? item : new JsonPrimitive(Store.str(item, "id")); // a 2.x post, profile or resume record answers the record itself
                r.msg = gen == 2 && table.matches("system/(feedback|report)") ? "succ" : "保存成功"; // the 2.x feedback and report services answer "succ"
                return r;
            }
            case "one": {
                JsonObject item = store.byId(table, p);
                if (item == null) {
                    boolean posted = false;
                    for (Map.Entry<String, JsonElement> e : p.entrySet())
                        posted |= !Store.META.contains(e.getKey()) && e.getValue().isJsonPrimitive() && !e.getValue().getAsString().isEmpty();
                    JsonObject q = p;
                    if (!posted && uid != null) (q = new JsonObject()).addProperty("userId", uid);
                    List<JsonObject> found = store.filter(table, q, true);
                    if (found.isEmpty()) return posted && !action.matches("(?i).*ByStu") ? Res.err(500, "记录不存在") : r; // none of mine yet (or the student's own, ...ByStu): data null
                    item = found.get(0);
                }
                r.data = table.equals(USERS) ? view3(item, null) : detail(table, item);
                return r;
            }
            default: {
                List<JsonObject> all = store.filter(table, p, false);
                String stateKey = table.equals("practice/leave") ? "state" : "applyState";
                if (reviewed) all.removeIf(o -> !String.valueOf(Store.str(o, stateKey)).matches("[12]"));
                String topic = table.equals("social/publishBoard") ? first(p, "filtertag") : null; // a topic's posts: those tagged with it
                if (topic != null) all.removeIf(o -> !String.valueOf(o.get("tagarray")).contains("\"" + topic + "\""));
                String type = table.equals("social/publishBoard") ? first(p, "publishtype") : null; // a topic's essence tab (publishtype 3): the posts marked so
                if (type != null) all.removeIf(o -> !type.equals(Store.str(o, "publishType")));
                String day = table.startsWith("attendence/clock") ? first(p, "dateTime") : null; // a day's clock-ins (dateTime): those timed on its date
                if (day != null) all.removeIf(o -> !String.valueOf(first(o, "attendenceTime", "createTime")).startsWith(day.substring(0, 10)));
                if (table.equals("social/publishBoard") && action.equals("count")) { // the 2.x count answers its number bare
                    r.raw = obj("retCode", "0", "msg", "success", "count", all.size());
                    return r;
                }
                r.page = Math.max(1, num(first(p, "currPage", "currentPage", "page", "pageNum", "pageNo"), 1));
                r.size = num(first(p, "pageSize", "pagesize", "size", "rows"), 0);
                int from = r.size > 0 ? Math.min(all.size(), (r.page - 1) * r.size) : 0;
                int to = r.size > 0 ? Math.min(all.size(), from + r.size) : all.size();
                JsonArray arr = new JsonArray();
                for (JsonObject o : all.subList(from, to)) arr.add(table.equals(USERS) ? info(o) : table.equals("practice/totalscore") ? totaled(o) : o);
                r.data = arr;
                r.total = all.size();
                if (r.size == 0) r.size = Math.max(all.size(), 1);
                return r;
            }
        }
    }

    /** A student's submissions, which the real server answers joined with their submitter (and post). */
    private static final String SUBMISSIONS = "practice/(job|paper|leave|practiceSalary|jobUp)|attendence/(freeSignin|attendanceReplace)";

    /** A user's name: the real name bound to the school's record, else the nickname. */
    private static String name(JsonObject u) {
        JsonElement org = u == null ? null : u.get("orgJson");
        String real = org != null && org.isJsonObject() ? first(org.getAsJsonObject(), "userName") : null;
        return real != null ? real : Store.str(u, "nikeName");
    }

    /** Whether a score summary is the caller's: it names its student by studentId (else the user it was kept for), the caller by id or orgJson studentId. */
    private boolean callers(JsonObject summary, String uid) {
        JsonObject u = find(uid);
        JsonElement org = u == null ? null : u.get("orgJson");
        String of = first(summary, "studentId", "userId");
        return of != null && (of.equals(uid) || org != null && org.isJsonObject() && of.equals(Store.str(org.getAsJsonObject(), "studentId")));
    }

    /** A student's row of the plan's totals, its score the total of the student's own summary (which grading updates) where there is one. */
    private JsonObject totaled(JsonObject row) {
        JsonObject v = row.deepCopy();
        store.filter("practice/appraise", obj("planId", String.valueOf(Store.str(row, "planId")), "studentId", String.valueOf(Store.str(row, "studentId"))), true).stream()
                .filter(s -> s.has("stuItems") && s.has("totalScore")).findFirst().ifPresent(s -> v.add("score", s.get("totalScore")));
        return v;
    }

    /** The student a score sheet is kept for: a teacher's, the school's record with the posted studentNumber; a student's own, the record they are bound to (orgJson studentId), else the user. */
    private String scored(JsonObject p, String uid) {
        JsonObject u = find(uid);
        JsonElement org = u == null ? null : u.get("orgJson");
        if (!"student".equals(Store.str(u, "userType")))
            return store.table("practice/baseInfo/student").stream().filter(s -> String.valueOf(Store.str(p, "studentNumber")).equals(Store.str(s, "objectNo"))).findFirst().map(s -> Store.str(s, "id")).orElse(null);
        String bound = org != null && org.isJsonObject() ? Store.str(org.getAsJsonObject(), "studentId") : null;
        return bound != null ? bound : uid;
    }

    /** A copy of a score record naming its student as the school's record (studentId) does: name, number, class. */
    private JsonObject named(JsonObject o, String studentId) {
        JsonObject v = o.deepCopy(), s = store.byId("practice/baseInfo/student", obj("studentId", studentId));
        if (s != null) for (String[] k : new String[][]{{"username", "realName"}, {"studentNumber", "objectNo"}, {"className", "className"}}) v.addProperty(k[0], Store.str(s, k[1]));
        return v;
    }

    /**
     * Joins onto a student's record its submitter's name and number and, for a post or a record of one (jobId), the
     * post's company and job, under the field names the list and detail entities read.
     */
    private void joinNames(String table, JsonObject item) {
        JsonObject u = find(Store.str(item, "userId"));
        if (u == null || !"student".equals(Store.str(u, "userType"))) return;
        item.addProperty("username", name(u));
        JsonElement org = u.get("orgJson");
        String number = org != null && org.isJsonObject() ? first(org.getAsJsonObject(), "studentNumber") : null;
        item.addProperty("studentNumber", number);
        item.addProperty("stuNum", number);
        JsonObject job = table.equals("practice/job") ? item : store.byId("practice/job", obj("jobId", Store.str(item, "jobId")));
        String category = job == item ? Store.str(item, "category") : null; // a post's category id under its dictionary name too
        if (category != null && !category.isEmpty()) item.addProperty("categoryValue", store.filter("practice/gxydict", obj("dictKey", category), true).stream().findFirst().map(d -> Store.str(d, "dictValue")).orElse(null));
        JsonElement company = job == null ? null : job.get("practiceCompanyEntity");
        if (company == null || !company.isJsonObject()) return;
        item.addProperty("companyName", Store.str(company.getAsJsonObject(), "companyName"));
        item.addProperty("jobName", Store.str(job, "jobName"));
        item.addProperty("quartersName", Store.str(job, "jobName"));
        if (job == item) for (String k : new String[]{"companyType", "trade"}) { // a post's unit type and trade ids under their dictionary names too
            String key = Store.str(company.getAsJsonObject(), k);
            List<JsonObject> d = key == null || key.isEmpty() ? java.util.Collections.emptyList() : store.filter("practice/gxydict", obj("dictKey", key), true);
            company.getAsJsonObject().addProperty(k + "Value", d.isEmpty() ? null : Store.str(d.get(0), "dictValue"));
        }
    }

    /** A record as its detail screen reads it: the plan page its term as epoch milliseconds, a salary slip its month as a date-time. */
    private static JsonObject detail(String table, JsonObject item) {
        JsonObject v = item.deepCopy();
        if (table.equals("practice/plan")) for (String k : new String[]{"planAppraiseItem", "attachments"}) if (!v.has(k) || !v.get(k).isJsonArray()) v.add(k, new JsonArray()); // the plan page's lists: empty when the school gave none
        if (table.equals("practice/plan")) for (String k : new String[]{"startTime", "endTime"}) {
            java.util.Date d = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(String.valueOf(Store.str(item, k)), new java.text.ParsePosition(0));
            if (d != null) v.addProperty(k, d.getTime());
        }
        if (table.equals("practice/practiceSalary") && String.valueOf(Store.str(item, "salaryDate")).matches("\\d{4}-\\d\\d")) v.addProperty("salaryDate", Store.str(item, "salaryDate") + "-01 00:00:00");
        return v;
    }

    /** The login answer: 3 = user fields plus token (register: the token alone), 2 = flat login entity, 1 = key and user. */
    private Res loggedIn(int gen, JsonObject u, String token, boolean register) {
        Res r = new Res();
        if (gen == 3) r.data = register ? new JsonPrimitive(token) : view3(u, token);
        if (gen == 1) r.data = obj("key", token, "userID", Store.str(u, "id"), "userName", Store.str(u, "nikeName"),
                "userPhone", Store.str(u, "phone"), "userGender", Store.str(u, "gender"), "userImgUrl", Store.str(u, "headImg"));
        if (gen == 2) {
            JsonObject o = obj("tag", "Success", "retCode", "0", "msg", "success", "accesstoken", token, "authenticationToken", token,
                    "authenticationTokenExp", System.currentTimeMillis() + 7 * 86400000L, "sessionid", token,
                    "username", Store.str(u, "phone"), "phoneNum", Store.str(u, "phone"), "nickname", Store.str(u, "nikeName"),
                    "memberid", Store.str(u, "id"), "profileid", Store.str(u, "id"), "roletype", Store.str(u, "userType"),
                    "userimg", Store.str(u, "headImg"), "gender", Store.str(u, "gender"), "storeid", "");
            o.add("lablejson", new JsonArray());
            if (register) r.data = o;
            else r.raw = o;
        }
        r.msg = register ? "注册成功" : "登录成功";
        return r;
    }

    private static Res fail2(String msg) {
        Res r = Res.err(500, msg);
        r.raw = obj("tag", "Fail", "message", msg, "retCode", "500", "msg", msg);
        return r;
    }

    private JsonObject view3(JsonObject u, String token) {
        if (u == null) return null;
        JsonObject v = u.deepCopy();
        if (token != null) v.addProperty("token", token);
        return v;
    }

    /** A user as the user info and list answers carry it: orgJson as a JSON text. */
    private JsonObject info(JsonObject u) {
        JsonObject v = view3(u, null);
        if (v != null && v.has("orgJson") && v.get("orgJson").isJsonObject()) v.addProperty("orgJson", v.get("orgJson").toString());
        return v;
    }

    JsonObject find(String id) {
        for (JsonObject u : store.table(USERS)) if (id != null && id.equals(Store.str(u, "id"))) return u;
        return null;
    }

    JsonObject byPhone(String phone) {
        for (JsonObject u : store.table(USERS)) if (phone != null && phone.equals(Store.str(u, "phone"))) return u;
        return null;
    }

    private String newToken(String uid) {
        String t = random(16);
        tokens.put(t, uid);
        return t;
    }

    private String random(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    /** MD5 hex of the first present password field; fields that already carry the MD5 (gateway calls) are taken as given. */
    private static String hash(JsonObject p, boolean md5Given, String... names) {
        String v = first(p, names);
        if (v == null || md5Given) return v == null ? null : v.toLowerCase(Locale.ROOT);
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(v.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String first(JsonObject p, String... names) {
        for (String n : names) {
            String v = Store.str(p, n);
            if (v != null && !v.isEmpty()) return v;
        }
        return null;
    }

    private static int num(String s, int dflt) {
        try {
            return s == null ? dflt : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else o.addProperty((String) kv[i], v == null ? null : String.valueOf(v));
        }
        return o;
    }

    /** True when the Qiniu-style upload token was issued here. */
    boolean uploadTokenOk(String upToken) {
        String[] parts = upToken == null ? new String[0] : upToken.split(":");
        // Only the middle part is checked against the issued set, and the policy's deadline is
        // never read, unlike Qiniu, which rejects an expired token.
        return parts.length == 3 && uploadTokens.contains(parts[1]);
    }

    /** A new captcha text for the image of this uuid. */
    synchronized String newCaptcha(String uuid) {
        String c = String.valueOf(1000 + random.nextInt(9000));
        captchas.put(uuid, c);
        System.out.println("[backend] captcha for " + uuid + ": " + c);
        return c;
    }
}
