/* Stand-in for the app's backend (which can't be had): its in-memory state, seeded from seed.json. */
package com.hjq.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {

    public static class Company {
        public int id;
        public String companyName, companType, manageState, registeredCapital, industryType, establishedTime,
                registerdAddress, registrationAuthority, creditCode, structureCode, businessScope,
                companyIntroduction, authState, companyResource, integrityDegree, messageReply, processingSpeed,
                companyLogo;
    }

    public static class Job {
        public int id, companyId, isUpdate;
        public String locationCode, jobTitle, salary, unit, clearingForm, workCycle, genderRequirement,
                ageRequirement, workAddress, addressDetail, workTime, linkType, linkMethod, linkDetail, jobDesc,
                jobRecommendIcon, applyCondition, applyAdentity, isSimple;
    }

    public static class User {
        public int id, age, resumePercent, applyNum, underwayNum, completeNum;
        public String phone, userName = "", photo, gender, profession, userInfo, workStart, workEnd, createTime,
                updateTime, state, operatingPost, workDescribe, userTag, signature;
        public transient String token;
    }

    public static class Apply {
        public int id, jobId, userId, age;
        public String mobile, dataState, applyName, gender, studentStatus, createTime;
    }

    /** A favourite, browse or copy record. */
    public static class Record {
        public int id, jobId, userId;
        public String isSimple, createTime;
    }

    public final JsonObject app;
    public final List<Company> companies = new ArrayList<>();
    public final List<Job> jobs = new ArrayList<>();
    public final List<User> users = new ArrayList<>();
    public final List<Apply> applications = new ArrayList<>();
    public final List<Record> collects = new ArrayList<>();
    public final List<Record> browses = new ArrayList<>();
    public final List<Record> copies = new ArrayList<>();
    public final List<JsonObject> feedbacks = new ArrayList<>();
    public final List<JsonObject> postJobs = new ArrayList<>();
    public final Map<String, byte[]> uploads = new LinkedHashMap<>();
    public final Map<String, String> smsCodes = new LinkedHashMap<>();
    public final List<String> activations = new ArrayList<>();
    private int nextId = 1000;

    public Store(String seedPath) throws Exception {
        Gson gson = new Gson();
        JsonObject seed = gson.fromJson(new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8),
                JsonObject.class);
        app = seed.getAsJsonObject("app");
        for (JsonElement e : seed.getAsJsonArray("companies")) {
            companies.add(gson.fromJson(merge(seed.getAsJsonObject("companyDefaults"), e), Company.class));
        }
        for (JsonElement e : seed.getAsJsonArray("jobs")) {
            jobs.add(gson.fromJson(merge(seed.getAsJsonObject("jobDefaults"), e), Job.class));
        }
    }

    private static JsonObject merge(JsonObject defaults, JsonElement item) {
        JsonObject o = defaults.deepCopy();
        for (Map.Entry<String, JsonElement> en : item.getAsJsonObject().entrySet()) {
            o.add(en.getKey(), en.getValue());
        }
        return o;
    }

    int newId() {
        return ++nextId;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    Job job(int id) {
        for (Job j : jobs) if (j.id == id) return j;
        return null;
    }

    Company company(int id) {
        for (Company c : companies) if (c.id == id) return c;
        return null;
    }

    User user(int id) {
        for (User u : users) if (u.id == id) return u;
        return null;
    }

    User userByPhone(String phone) {
        for (User u : users) if (u.phone.equals(phone)) return u;
        return null;
    }

    Record collect(int userId, int jobId) {
        for (Record r : collects) if (r.userId == userId && r.jobId == jobId) return r;
        return null;
    }

    /** The user's live application (state 1/2/3) for the job, or null. */
    Apply apply(int userId, int jobId) {
        for (Apply a : applications) {
            if (a.userId == userId && a.jobId == jobId && String.valueOf(a.dataState).matches("[123]")) return a;
        }
        return null;
    }

    Apply applyById(int id) {
        for (Apply a : applications) if (a.id == id) return a;
        return null;
    }

    /** Fills the counts and resume progress the app shows. */
    User refresh(User u) {
        u.applyNum = u.underwayNum = u.completeNum = 0;
        for (Apply a : applications) {
            if (a.userId != u.id) continue;
            if ("1".equals(a.dataState)) u.applyNum++;
            if ("2".equals(a.dataState)) u.underwayNum++;
            if ("3".equals(a.dataState)) u.completeNum++;
        }
        int filled = (filled(u.userName) ? 1 : 0) + (filled(u.gender) ? 1 : 0) + (u.age > 0 ? 1 : 0)
                + (filled(u.profession) && !"0".equals(u.profession) ? 1 : 0) + (filled(u.userInfo) ? 1 : 0);
        u.resumePercent = filled * 20;
        return u;
    }

    private static boolean filled(String s) {
        return s != null && !s.trim().isEmpty();
    }
}
