/* Stand-in for the app's backend (which can't be had): a JDK HttpServer answering the app's paths from Store. */
package com.hjq.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class StubServer {

    static class Fail extends RuntimeException {
        final int status;

        Fail(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    private static final String[] USER_EDITABLE = {"userName", "photo", "gender", "age", "profession", "userInfo",
            "workStart", "workEnd", "operatingPost", "workDescribe", "userTag", "signature"};

    public final Store store;
    private final HttpServer server;
    private final Gson gson = new Gson();
    private final Random random = new SecureRandom();
    private final Map<String, byte[]> images = new HashMap<>();

    private StubServer(Store store, HttpServer server) {
        this.store = store;
        this.server = server;
        for (int i = 1; i <= 3; i++) images.put("qr" + i + ".png", qrPng(i));
    }

    public static StubServer start(int port) {
        try {
            Store store = new Store(System.getProperty("kancil.seed", "stubs/server/seed.json"));
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            StubServer s = new StubServer(store, http);
            http.createContext("/", s::handle);
            http.start();
            return s;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8081);
        System.out.println(s.getBaseUrl());
        Thread.currentThread().join();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public String smsCode(String phone) {
        synchronized (store) {
            return store.smsCodes.get(phone);
        }
    }

    public String loginJson(String phone) {
        synchronized (store) {
            return gson.toJson(login(userFor(phone)));
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        byte[] body = ex.getRequestBody().readAllBytes();
        try {
            if (path.startsWith("files/")) {
                byte[] file;
                synchronized (store) {
                    file = store.uploads.get(path.substring(6));
                }
                if (file == null) file = images.get(path.substring(6));
                if (file == null) send(ex, 404, "text/plain", "not found".getBytes());
                else send(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", file);
            } else if (path.startsWith("pages/")) {
                String title = path.contains("privacy") ? "隐私政策" : "用户协议";
                send(ex, 200, "text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"><title>" + title
                        + "</title></head><body><h3>" + title + "</h3><p>本" + title
                        + "说明平台如何提供兼职信息服务以及如何保护您的个人信息。</p></body></html>")
                        .getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("upload/image/")) {
                json(ex, upload(path, body, ex.getRequestHeaders().getFirst("Content-Type")));
            } else {
                JsonObject reply = new JsonObject();
                JsonObject b = body.length == 0 ? new JsonObject()
                        : gson.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
                Object data;
                synchronized (store) {
                    data = api(path, b == null ? new JsonObject() : b);
                }
                reply.addProperty("status", 200);
                reply.addProperty("msg", "成功");
                reply.add("data", gson.toJsonTree(data));
                json(ex, reply);
            }
        } catch (Exception e) {
            JsonObject reply = new JsonObject();
            boolean bad = e instanceof JsonParseException;
            reply.addProperty("status", e instanceof Fail ? ((Fail) e).status : bad ? 400 : 500);
            reply.addProperty("msg", e instanceof Fail ? e.getMessage() : bad ? "请求数据格式错误" : "服务器错误：" + e);
            json(ex, reply);
        }
    }

    private Object api(String path, JsonObject b) throws Exception {
        int userId = num(b, "userId", 0);
        switch (path) {
            case "app/appDetail":
                JsonObject app = store.app.deepCopy();
                if (!str(b, "appName").isEmpty()) app.addProperty("appName", str(b, "appName"));
                app.addProperty("userAgreement", getBaseUrl() + "pages/agreement.html");
                app.addProperty("privacyAgreement", getBaseUrl() + "pages/privacy.html");
                return app;
            case "job/activate":
                store.activations.add(str(b, "uuid"));
                return null;
            case "user/sendSms":
                String phone = str(b, "phone");
                if (!phone.matches("\\d{11}")) throw new Fail(400, "请输入正确的手机号码");
                String code = String.format("%04d", random.nextInt(10000));
                store.smsCodes.put(phone, code);
                System.out.println("[sms] " + phone + " code " + code);
                return null;
            case "user/loginByMobileAndSms":
                String sent = store.smsCodes.get(str(b, "phone"));
                if (sent == null || !sent.equals(str(b, "sms"))) throw new Fail(400, "验证码错误");
                return login(userFor(str(b, "phone")));
            case "user/oneClickLogin":
                for (Store.User u : store.users) {
                    if (u.token != null && u.token.equals(str(b, "accessToken"))) return login(u);
                }
                throw new Fail(400, "一键登录失败，请使用验证码登录");
            case "user/findUserById":
                return store.refresh(user(num(b, "id", userId)));
            case "user/editUser":
                Store.User in = gson.fromJson(b, Store.User.class);
                Store.User u = user(in.id);
                for (String k : USER_EDITABLE) {
                    Field f = Store.User.class.getField(k);
                    if (b.has(k)) f.set(u, f.get(in));
                }
                u.updateTime = Store.now();
                return store.refresh(u);
            case "job/jobListToUser":
                String locationCode = str(b, "locationCode"), title = str(b, "jobTitle");
                List<JsonObject> list = new ArrayList<>();
                for (Store.Job j : store.jobs) {
                    boolean all = locationCode.isEmpty() || locationCode.equals("null");
                    if ((all || locationCode.equals(j.locationCode)) && j.jobTitle.contains(title)) list.add(item(j, userId));
                }
                return page(list, b);
            case "job/jobDetailToUser":
            case "job/simpleJobDetailToUser":
                return detail(job(b), userId);
            case "job/companyDetail":
                Store.Company c = store.company(num(b, "id", 0));
                if (c == null) throw new Fail(400, "企业不存在");
                return c;
            case "job/editJobCollect":
            case "job/editSimpleJobCollect":
                Store.Job cj = job(b);
                Store.Record r = store.collect(user(userId).id, cj.id);
                if ("Y".equals(str(b, "state"))) {
                    if (r == null) store.collects.add(r = record(cj, userId));
                } else if (r != null) {
                    store.collects.remove(r);
                }
                return r == null ? str(b, "id") : String.valueOf(r.id);
            case "job/editJobBrowse":
            case "job/editSimpleJobBrowse":
                store.browses.add(record(job(b), userId));
                return null;
            case "job/editJobCopy":
            case "job/editSimpleJobCopy":
                Store.Record copy = record(job(b), userId);
                store.copies.add(copy);
                return copy;
            case "job/addJobApply":
            case "job/addSimpleJobApply":
                Store.Job aj = job(b);
                if (store.apply(user(userId).id, aj.id) != null) throw new Fail(400, "您已报名该职位");
                Store.Apply a = new Store.Apply();
                a.id = store.newId();
                a.jobId = aj.id;
                a.userId = userId;
                a.dataState = "1";
                a.mobile = str(b, "mobile");
                a.applyName = str(b, "applyName");
                a.age = num(b, "age", 0);
                a.gender = str(b, "gender");
                a.studentStatus = str(b, "studentStatus");
                a.createTime = Store.now();
                store.applications.add(a);
                return String.valueOf(a.id);
            case "job/jobCollectList":
                List<JsonObject> collects = new ArrayList<>();
                for (Store.Record cr : store.collects) {
                    if (cr.userId != userId) continue;
                    JsonObject o = item(store.job(cr.jobId), userId);
                    o.addProperty("id", cr.id);
                    collects.add(0, o);
                }
                return page(collects, b);
            case "job/jobApplyList":
                List<JsonObject> applies = new ArrayList<>();
                for (Store.Apply ap : store.applications) {
                    if (ap.userId != userId || !ap.dataState.equals(str(b, "dataState"))) continue;
                    JsonObject o = item(store.job(ap.jobId), userId);
                    o.addProperty("id", String.valueOf(ap.id));
                    o.addProperty("dataState", ap.dataState);
                    applies.add(0, o);
                }
                return page(applies, b);
            case "job/editJobApply":
            case "job/editSimpleJobApply":
                Store.Apply ea = store.applyById(num(b, "id", 0));
                if (ea == null) throw new Fail(400, "报名记录不存在");
                ea.dataState = str(b, "dataState");
                return String.valueOf(ea.id);
            case "job/addFeedback":
            case "job/addPostJob":
                b.addProperty("id", store.newId());
                b.addProperty("state", "0");
                b.addProperty("createTime", Store.now());
                (path.equals("job/addFeedback") ? store.feedbacks : store.postJobs).add(b);
                return b;
            default:
                throw new Fail(404, "接口不存在");
        }
    }

    private JsonObject login(Store.User u) {
        byte[] t = new byte[16];
        random.nextBytes(t);
        StringBuilder sb = new StringBuilder();
        for (byte x : t) sb.append(String.format("%02x", x));
        u.token = sb.toString();
        JsonObject o = new JsonObject();
        o.addProperty("token", u.token);
        o.add("userInfo", gson.toJsonTree(store.refresh(u)));
        return o;
    }

    private Store.User userFor(String phone) {
        Store.User u = store.userByPhone(phone);
        if (u == null) {
            u = new Store.User();
            u.id = store.newId();
            u.phone = phone;
            u.state = "1";
            u.createTime = Store.now();
            store.users.add(u);
        }
        return u;
    }

    private Store.User user(int id) {
        Store.User u = store.user(id);
        if (u == null) throw new Fail(400, "用户不存在，请先登录");
        return u;
    }

    private Store.Job job(JsonObject b) {
        Store.Job j = store.job(num(b, "jobId", 0));
        if (j == null) throw new Fail(400, "职位不存在");
        return j;
    }

    private Store.Record record(Store.Job j, int userId) {
        Store.Record r = new Store.Record();
        r.id = store.newId();
        r.jobId = j.id;
        r.userId = userId;
        r.isSimple = j.isSimple;
        r.createTime = Store.now();
        return r;
    }

    private JsonObject item(Store.Job j, int userId) {
        Store.Company c = store.company(j.companyId);
        Store.Apply a = store.apply(userId, j.id);
        JsonObject o = new JsonObject();
        o.addProperty("id", j.id);
        o.addProperty("jobId", String.valueOf(j.id));
        o.addProperty("companyId", String.valueOf(j.companyId));
        JsonObject all = gson.toJsonTree(j).getAsJsonObject();
        for (String k : new String[]{"isSimple", "salary", "unit", "jobTitle", "jobRecommendIcon", "clearingForm",
                "workCycle", "locationCode"}) {
            o.add(k, all.get(k));
        }
        o.addProperty("companyName", c.companyName);
        o.addProperty("companyLogo", c.companyLogo);
        o.addProperty("authState", c.authState);
        o.addProperty("onlinePort", "1");
        o.addProperty("applyDataState", a == null ? "0" : a.dataState);
        return o;
    }

    private JsonObject detail(Store.Job j, int userId) {
        JsonObject o = gson.toJsonTree(j).getAsJsonObject();
        Store.Company c = store.company(j.companyId);
        Store.Apply a = store.apply(userId, j.id);
        Store.Record r = store.collect(userId, j.id);
        o.addProperty("companyName", c.companyName);
        o.addProperty("authState", c.authState);
        o.addProperty("linkDetail", j.linkDetail.replace("{base}", getBaseUrl()));
        o.addProperty("applyDataState", a == null ? "0" : a.dataState);
        if (r != null) o.addProperty("collectId", r.id);
        return o;
    }

    private JsonObject page(List<JsonObject> all, JsonObject b) {
        int size = Math.max(1, num(b, "pageSize", 10)), pageNum = Math.max(1, num(b, "pageNumber", 1));
        int from = Math.min((pageNum - 1) * size, all.size());
        JsonObject o = new JsonObject();
        o.addProperty("total", all.size());
        o.addProperty("pageSize", size);
        o.addProperty("pageNum", pageNum);
        o.add("list", gson.toJsonTree(all.subList(from, Math.min(from + size, all.size()))));
        return o;
    }

    private JsonObject upload(String path, byte[] body, String contentType) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
        if (!m.find()) throw new Fail(400, "请使用 multipart/form-data 上传");
        byte[] delim = ("\r\n--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, Arrays.copyOfRange(delim, 2, delim.length), 0);
        while (pos >= 0) {
            int head = pos + delim.length, end = indexOf(body, "\r\n\r\n".getBytes(), head);
            int next = end < 0 ? -1 : indexOf(body, delim, end + 4);
            if (next < 0) break;
            String headers = new String(body, head, end - head, StandardCharsets.UTF_8);
            if (headers.matches("(?s).*[; ]name=\"file\".*")) {
                Matcher fm = Pattern.compile("filename=\"[^\"]*?(\\.\\w+)\"").matcher(headers);
                JsonObject o = new JsonObject();
                synchronized (store) {
                    String name = (path.endsWith("userIcon") ? "icon_" : "feedback_") + store.newId()
                            + (fm.find() ? fm.group(1).toLowerCase() : ".png");
                    store.uploads.put(name, Arrays.copyOfRange(body, end + 4, next));
                    o.addProperty("status", "200");
                    o.addProperty("msg", "上传成功");
                    o.addProperty("url", getBaseUrl() + "files/" + name);
                }
                return o;
            }
            pos = next + 2;
        }
        throw new Fail(400, "未找到上传的文件");
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - part.length; i++) {
            for (int k = 0; k < part.length; k++) if (data[i + k] != part[k]) continue outer;
            return i;
        }
        return -1;
    }

    /** A 21x21-module QR-like picture (scaled 4x), different per seed. */
    private static byte[] qrPng(int seed) {
        BufferedImage img = new BufferedImage(84, 84, BufferedImage.TYPE_INT_RGB);
        Random r = new Random(seed);
        for (int y = 0; y < 21; y++) {
            for (int x = 0; x < 21; x++) {
                int fx = x < 7 ? x : x > 13 ? x - 14 : -1, fy = y < 7 ? y : y > 13 ? y - 14 : -1;
                boolean finder = fx >= 0 && fy >= 0 && !(x > 13 && y > 13);
                boolean dark = finder ? (Math.max(Math.abs(fx - 3), Math.abs(fy - 3)) != 2) : r.nextBoolean();
                for (int p = 0; p < 16; p++) img.setRGB(x * 4 + p % 4, y * 4 + p / 4, dark ? 0 : 0xFFFFFF);
            }
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static String str(JsonObject b, String k) {
        JsonElement e = b.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(JsonObject b, String k, int def) {
        try {
            return Integer.parseInt(str(b, k).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private void json(HttpExchange ex, JsonObject o) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
    }
}
