// Part of the stand-in for the product's backend (see BackendServer): the in-memory records.
package com.garvolix.seekliving.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * One list of JSON records per entity (the path's module/entity, e.g. "practice/leave"). Ids are unique
 * across all entities, so a posted "planId" never matches a leave by accident.
 */
final class Store {
    /** Posted fields that steer paging or carry the session; they are neither filters nor kept. */
    static final Set<String> META = new HashSet<>(Arrays.asList("currPage", "currentPage", "page", "pageNum", "pageNo",
            "pageSize", "pagesize", "size", "rows", "appVersion", "timeStamp", "key", "token", "sessionId", "xToken",
            "xinToken", "apiCode", "loginType"));

    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private long lastId = 1000;

    List<JsonObject> table(String name) {
        List<JsonObject> t = tables.get(name);
        if (t == null) tables.put(name, t = new ArrayList<>());
        return t;
    }

    String newId() {
        return String.valueOf(++lastId);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : null;
    }

    /** "delete", "list", "one" (a single record) or "write", from the action's name. */
    static String kind(String action) {
        String a = action.toLowerCase(Locale.ROOT);
        if (a.startsWith("del") || a.startsWith("remove")) return "delete";
        if (a.matches(".*(list|count|statistic|search|query|find|page).*|getplanby.*")) return "list";
        if (a.equals("get") || a.equals("current") || a.matches(".*(info|detail).*|get(one|by|default|resume|last|myscore).*")) return "one";
        if (a.matches(".*(save|add|create|insert|update|edit).*|(set|audit|shenhe|bind|rebind|apply|accept|read|operate"
                + "|like|follow|allow|sign|invite|send|change|submit|deliver|publish|report|reply|comment|join|upload).*")) return "write";
        return "list";
    }

    /** The record whose id equals a posted field named id or ending in Id. */
    JsonObject byId(String name, JsonObject p) {
        for (JsonObject item : table(name)) {
            String id = str(item, "id");
            for (Map.Entry<String, JsonElement> e : p.entrySet())
                if (e.getKey().toLowerCase(Locale.ROOT).endsWith("id") && e.getValue().isJsonPrimitive()
                        && e.getValue().getAsString().equals(id)) return item;
        }
        return null;
    }

    /**
     * Records (newest first) whose fields equal the posted plain fields; a posted field no record of the entity
     * has is ignored (paging, search words), unless strictIds and it is an ...Id field other than the 2.x caller's
     * profile id (userid, pfid).
     */
    List<JsonObject> filter(String name, JsonObject p, boolean strictIds) {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> t = table(name);
        Set<String> present = new HashSet<>();
        for (JsonObject item : t) present.addAll(item.keySet());
        for (int i = t.size() - 1; i >= 0; i--) {
            JsonObject item = t.get(i);
            boolean ok = true;
            for (Map.Entry<String, JsonElement> e : p.entrySet()) {
                String k = e.getKey();
                if (META.contains(k) || !e.getValue().isJsonPrimitive()) continue;
                if (e.getValue().getAsString().isEmpty()) { // an empty 2.x profile id names no one: it matches the records without one, not all
                    if (!k.matches("userid|pfid") || str(item, k) == null || str(item, k).isEmpty()) continue;
                    ok = false;
                    break;
                }
                if (k.equals("schoolName") && name.equals("practice/baseInfo/school") && String.valueOf(str(item, k)).contains(e.getValue().getAsString())) continue; // a school search word: part of the name
                if (k.equals("keyWord") && !present.contains(k)) { // a search word: some plain field of the record contains it
                    ok = item.entrySet().stream().anyMatch(f -> f.getValue().isJsonPrimitive() && f.getValue().getAsString().contains(e.getValue().getAsString()));
                    if (!ok) break;
                    continue;
                }
                if (!present.contains(k) && !(strictIds && k.toLowerCase(Locale.ROOT).endsWith("id") && !k.matches("userid|pfid"))) continue;
                String v = str(item, k), want = e.getValue().getAsString();
                if (v != null && k.matches("salary(Start|End)") && v.matches("-?\\d+(\\.\\d+)?") && want.matches("-?\\d+(\\.\\d+)?")) { // a salary range: the record's pay lies within it (end -1: no limit)
                    double have = Double.parseDouble(v), limit = Double.parseDouble(want);
                    if (k.equals("salaryStart") ? have >= limit : limit < 0 || have <= limit) continue;
                }
                if (v == null || !v.equals(want)) {
                    ok = false;
                    break;
                }
            }
            if (ok) out.add(item);
        }
        return out;
    }

    /**
     * Keeps the posted record: an existing one named by a posted id is replaced ("update"/"edit") or has the
     * posted fields merged in (other actions); otherwise a new record gets id, {entity}Id, createTime, userId.
     */
    JsonObject write(String name, String action, JsonObject p, String userId) {
        JsonObject item = byId(name, p);
        JsonObject posted = new JsonObject();
        for (Map.Entry<String, JsonElement> e : p.entrySet()) if (!META.contains(e.getKey())) posted.add(e.getKey(), e.getValue());
        // employment reports are keyed "employmentId" and start awaiting audit (state 0)
        String idKey = name.equals("practice/jobUp") ? "employmentId" : name.substring(name.lastIndexOf('/') + 1) + "Id";
        if (item == null && name.equals("practice/jobUp") && !posted.has("state")) posted.addProperty("state", 0);
        if (name.equals("practice/paper") && action.equals("audit") && posted.has("content")) posted.add("reject", posted.remove("content")); // a report's audit posts the rejection's reason as content: kept as reject, the report keeps its text
        // feedback, suggestion, notice and 2.x post records carry their ids as gxyFeedbackId / feedbackId / recordId / pkid
        if (name.equals("practice/feedback")) idKey = "gxyFeedbackId";
        if (name.equals("practice/yijian")) idKey = "feedbackId";
        if (name.equals("msg/affiche")) idKey = "recordId";
        if (name.equals("social/publishBoard")) idKey = "pkid"; // 2.x posts are named by pkid
        if (name.matches("practice/(paper|teacherReport)")) idKey = "reportId";
        if (name.equals("practice/freeQuarters")) idKey = "jobFreeId"; // exemption-from-internship applications
        if (name.equals("practice/practiceTour")) idKey = "tourCompanyId"; // visit records, guidance records and to-do items as their lists name them
        if (name.equals("practice/guide")) idKey = "guideStudentId";
        if (name.equals("msg/todo")) idKey = "gxyTodoId";
        if (name.equals("practice/internshipAgreement")) idKey = "gxy_internshipAgreementId"; // internship agreements (2.x)
        if (name.equals("job/expectation")) idKey = "jobExpectationId"; // job expectations, as the app reads and posts them
        if (name.equals("practice/task")) idKey = "jobTaskId"; // programme entries: their taskId names the task they practise
        int part = Arrays.asList("job/education", "job/internship", "job/work", "job/project", "job/honor", "job/certificate", "job/special", "job/works").indexOf(name);
        if (part >= 0) idKey = new String[]{"educationExperienceId", "internshipExperienceId", "workExperienceId", "projectExperienceId", // resume parts
                "honorAwardId", "skillCertificateId", "skillSpecialId", "worksDisplayId"}[part];
        if (name.equals("practice/internshipAgreement") && str(posted, "practicePostInfo") != null) { // the 2.x form posts the agreement as one JSON text: kept as its fields (not its id), awaiting review (2)
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(str(posted, "practicePostInfo")).getAsJsonObject().entrySet())
                if (!e.getKey().equals(idKey)) posted.add(e.getKey(), e.getValue());
            posted.remove("practicePostInfo");
            posted.addProperty("auditStatus", "2");
        }
        if (item == null) {
            item = posted;
            String id = newId();
            item.addProperty("id", id);
            if (str(item, idKey) == null || str(item, idKey).isEmpty()) item.addProperty(idKey, id);
            if (!item.has("createTime")) item.addProperty("createTime", now());
            if (!item.has("userId") && userId != null) item.addProperty("userId", userId);
            if (!item.has("state") && name.matches("practice/(leave|paper)")) item.addProperty("state", "0"); // new requests/reports await review
            table(name).add(item);
            return item;
        }
        if (action.toLowerCase(Locale.ROOT).matches("(update|edit).*")) {
            for (Iterator<Map.Entry<String, JsonElement>> it = item.entrySet().iterator(); it.hasNext(); ) {
                String k = it.next().getKey();
                if (!k.equals("id") && !k.equals(idKey) && !k.equals("createTime") && !k.equals("userId")) it.remove();
            }
            if (name.matches("practice/(leave|paper)")) item.addProperty("state", "0"); // a resent request/report awaits review again
        }
        for (Map.Entry<String, JsonElement> e : posted.entrySet())
            if (!e.getKey().equals("id") && !e.getKey().equals(idKey)) item.add(e.getKey(), e.getValue());
        item.addProperty("updateTime", now());
        return item;
    }

    boolean delete(String name, JsonObject p) {
        JsonObject item = byId(name, p);
        return item != null && table(name).remove(item);
    }
}
