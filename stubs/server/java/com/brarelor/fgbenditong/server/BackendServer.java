/*
 * Stand-in for the app's REST server, which can't be had: it answers the paths under /rest/ (userIntf,
 * baseIntf, infoIntf, postsIntf, supplierIntf) that the app's code requests, in the app's envelope
 * {"status":{"code","msg"},"result":{...}}. Reference data (areas, categories, suppliers, news, links, hot
 * words, seed accounts and posts, images) comes from seed.json beside it; accounts, collections, calls,
 * posts, comments, views, clicks, feedback and uploaded images are kept in memory from the requests.
 * The app reaches it as the JVM's HTTP proxy (useAsProxy), so the addresses the app names stay as they are.
 * It also serves the WeChat sign-in server stand-in (WeChatServer) under /sns/.
 */
package com.brarelor.fgbenditong.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class BackendServer {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final Pattern PART_NAME = Pattern.compile("(?:^|[;\\s])name=\"([^\"]*)\"");

    private final HttpServer http;
    private final JSONObject seed;
    private final JSONArray users, suppliers, posts, news, groups;
    private final JSONArray calls = new JSONArray(), collects = new JSONArray(), feedback = new JSONArray();
    private final Map<String, String> parentCate = new HashMap<>(), cateName = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final Random random = new Random();
    private int seq = 1000;

    /** A request that fails: answered with code 500 and this message. */
    static class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    /** An answer as it goes out: the JSON envelope, an image or a page. */
    record Raw(String type, byte[] body) {
    }

    /** One request's parameters (query string and form or multipart body), files, and the base of the URLs it hands out. */
    static class Req {
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        String base;

        String get(String k) {
            return p.getOrDefault(k, "");
        }
    }

    private BackendServer(int port) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/seed.json")) {
            seed = JSON.parseObject(new String(in.readAllBytes(), UTF_8), Feature.OrderedField);
        }
        users = seed.getJSONArray("users");
        suppliers = seed.getJSONArray("suppliers");
        posts = seed.getJSONArray("posts");
        news = seed.getJSONArray("news");
        groups = seed.getJSONArray("newsGroups");
        for (JSONObject one : all(seed.getJSONArray("categories"))) {
            cateName.put(one.getString("code"), one.getString("name"));
            for (JSONObject two : all(one.getJSONArray("twoCateList"))) {
                cateName.put(two.getString("code"), two.getString("name"));
                parentCate.put(two.getString("code"), one.getString("code"));
            }
        }
        for (JSONObject c : all(seed.getJSONArray("postCategories")))
            cateName.put("post" + c.getString("code"), c.getString("name"));
        seed.getJSONObject("images").forEach((k, v) -> images.put(k, Base64.getDecoder().decode((String) v)));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/rest/", this::handle);
        http.createContext("/sns/", new WeChatServer());
        http.start();
    }

    /** Starts a server on the port (0: any free port). */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * Makes the server the JVM's HTTP proxy, as a device's network settings would: requests to any host reach it.
     * An https address (WeChat's sign-in server) is opened over http, so it goes through the same proxy.
     */
    public static void useAsProxy(BackendServer s) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(s.port()));
        System.clearProperty("http.nonProxyHosts");
        try {
            URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("https") ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL u) throws IOException {
                    return new URL("http", u.getHost(), u.getPort(), u.getFile()).openConnection();
                }
            });
        } catch (Error e) {
            // the factory is set once per JVM: an earlier call has routed https already
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/rest/", "").replaceAll("/+$", "");
        Raw raw;
        try {
            Req q = new Req();
            q.base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/rest/";
            form(ex.getRequestURI().getRawQuery(), q.p);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/form-data"))
                multipart(body, type.replaceAll(".*boundary=\"?([^\";]+).*", "$1"), q);
            else
                form(new String(body, UTF_8), q.p);
            System.out.println("[BackendServer] " + ex.getRequestMethod() + " " + path + " " + q.p);
            Object answer = route(path, q);
            raw = answer instanceof Raw r ? r : envelope(200, "ok", answer);
        } catch (Fail e) {
            raw = envelope(500, e.getMessage(), new JSONObject());
        } catch (RuntimeException e) {
            e.printStackTrace();
            raw = envelope(500, String.valueOf(e), new JSONObject());
        }
        send(ex, raw);
    }

    /** Sends an answer with its content type. */
    static void send(HttpExchange ex, Raw raw) throws IOException {
        ex.getResponseHeaders().set("Content-Type", raw.type());
        ex.sendResponseHeaders(200, raw.body().length == 0 ? -1 : raw.body().length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(raw.body());
        }
    }

    private Object route(String path, Req q) {
        return switch (path) {
            case "userIntf/login" -> {
                JSONObject u = first(users, x -> x.getString("mobile").equals(q.get("mobile")) && x.getString("password").equals(q.get("password")));
                if (u == null) throw new Fail("用户名或密码错误");
                yield of("user", user(u, q));
            }
            case "userIntf" -> {
                if (byMobile(q.get("mobile")) != null) throw new Fail("该手机号已注册");
                JSONObject u = of("id", newId(), "mobile", q.get("mobile"), "userName", q.get("userName"), "password", q.get("password"), "image", "");
                users.add(u);
                yield of("user", user(u, q));
            }
            case "userIntf/sendMessage" -> {
                String code = String.format("%06d", random.nextInt(1000000));
                System.out.println("[BackendServer] SMS code for " + q.get("mobile") + ": " + code);
                yield of("code", code);
            }
            case "userIntf/getPassword" -> of("password", need(byMobile(q.get("mobile")), "该手机号未注册").getString("password"));
            case "userIntf/updatePassword" -> {
                JSONObject u = need(byMobile(q.get("mobile")), "该手机号未注册");
                if (!u.getString("password").equals(q.get("oldPassword"))) throw new Fail("原密码错误");
                u.put("password", q.get("password"));
                yield new JSONObject();
            }
            case "userIntf/ortherLogin" -> {
                JSONObject u = first(users, x -> q.get("loginType").equals(x.getString("loginType")) && q.get("user").equals(x.getString("openid")));
                if (u == null)
                    users.add(u = of("id", newId(), "mobile", "", "userName", q.get("loginType") + "用户", "password", "", "image", "",
                            "loginType", q.get("loginType"), "openid", q.get("user")));
                yield of("user", user(u, q));
            }
            case "baseIntf/about" -> of("about", seed.get("about"));
            case "baseIntf/areaList" -> of("areaList", seed.get("areas"));
            case "baseIntf/oneCateList" -> of("oneCateList", seed.get("categories"));
            case "baseIntf/postCateList" -> of("postList", seed.get("postCategories"));
            case "baseIntf/hotCategory" -> of("cateList", seed.getJSONArray("hotWords").stream().map(w -> of("code", w, "name", w)).toList());
            case "baseIntf/hotConven" -> of("cateList", map(seed.getJSONArray("hotConven"),
                    c -> of("name", c.get("name"), "path", img(q, c.getString("path")), "hrefUrl", c.get("hrefUrl"))));
            case "baseIntf/homeConven" -> of("cateList", map(seed.getJSONArray("homeConven"),
                    c -> of("name", c.get("name"), "path", img(q, c.getString("path")), "code", c.get("code"))));
            case "baseIntf/getConven" -> of("cateList", seed.get("conven"));
            case "baseIntf/userCollect" -> of("collectList", all(collects).stream()
                    .filter(c -> c.getString("userId").equals(q.get("userId")) && c.getString("collectType").equals(q.get("collectType")))
                    .map(c -> collectRow(c.getString("collectType"), item(c.getString("collectType"), c.getString("bussId")), q)).toList());
            case "baseIntf/collect" -> {
                need(item(q.get("collectType"), q.get("bussId")), "收藏的内容不存在");
                if (first(collects, c -> c.getString("userId").equals(q.get("userId")) && c.getString("collectType").equals(q.get("collectType"))
                        && c.getString("bussId").equals(q.get("bussId"))) == null)
                    collects.add(of("userId", q.get("userId"), "collectType", q.get("collectType"), "bussId", q.get("bussId")));
                yield new JSONObject();
            }
            case "baseIntf/feedback" -> {
                feedback.add(of("content", q.get("content"), "mobile", q.get("mobile"), "email", q.get("email"), "userId", q.get("id"), "time", now()));
                System.out.println("[BackendServer] feedback: " + feedback.get(feedback.size() - 1));
                yield new JSONObject();
            }
            case "baseIntf/version" -> of("version", seed.get("version"));
            case "baseIntf/uploadImg" -> {
                byte[] data = q.files.get("fileData");
                if (data == null) throw new Fail("没有上传图片");
                String file = q.get("fileName"), name = newId() + (file.contains(".") ? file.substring(file.lastIndexOf('.')) : "");
                images.put(name, data);
                yield of("path", img(q, name));
            }
            case "infoIntf" -> {
                int size = number(q.get("pageSize"), 10), page = number(q.get("pageNum"), 1);
                yield of("infoList", all(groups).stream().skip((long) (page - 1) * size).limit(size).map(g -> of("id", g.get("id"),
                        "banner", img(q, g.getString("banner")), "detailPath", q.base + "infoIntf/page/" + g.get("id"),
                        "time", LocalDate.parse(g.getString("date")).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(),
                        "detailList", g.getJSONArray("items").stream().map(id -> byId(news, (String) id)).map(a -> of("id", a.get("id"),
                                "title", a.get("title"), "bannerImage", img(q, a.getString("image")), "detailPath", q.base + "infoIntf/page/" + a.get("id"))).toList())).toList());
            }
            case "infoIntf/hotInfo" -> {
                List<JSONObject> hot = all(news).stream().filter(a -> a.getBooleanValue("hot")).toList();
                yield of("infoList", hot.stream().map(a -> of("id", a.get("id"), "title", a.get("title"), "content", a.get("content"),
                        "samllImage", img(q, a.getString("image")), "bannerImage", img(q, a.getString("image")), "top", a == hot.get(0) ? "1" : "0",
                        "detailPath", q.base + "infoIntf/page/" + a.get("id"))).toList());
            }
            case "supplierIntf/getSupplier" -> {
                String kw = q.get("keyword");
                Stream<JSONObject> list = all(suppliers).stream().filter(s -> matches(q.get("area"), s.getString("area"))
                        && matches(q.get("oneCateage"), parentCate.get(s.getString("twoCateage"))) && matches(q.get("twoCateage"), s.getString("twoCateage"))
                        && (s.getString("supplierName") + cateName.get(parentCate.get(s.getString("twoCateage"))) + cateName.get(s.getString("twoCateage"))).contains(kw));
                if (q.get("orderBy").equals("view_num")) list = list.sorted(Comparator.comparingInt((JSONObject s) -> s.getIntValue("viewNum")).reversed());
                if (q.get("orderBy").equals("distance")) list = list.sorted(Comparator.comparingDouble(s -> km(s, q)));
                int size = number(q.get("pageSize"), Integer.MAX_VALUE), page = number(q.get("pageNum"), 1);
                yield of("supplierList", list.skip((long) (page - 1) * size).limit(size).map(s -> collectRow("1", s, q)).toList());
            }
            case "supplierIntf/call" -> {
                JSONObject s = need(byId(suppliers, q.get("bussId")), "商家不存在");
                s.put("callNumber", s.getIntValue("callNumber") + 1);
                calls.add(of("userId", q.get("userId"), "bussId", q.get("bussId"), "callType", q.get("callType"), "telphone", q.get("telphone"), "callTime", now()));
                yield new JSONObject();
            }
            case "supplierIntf/userCall" -> {
                List<JSONObject> mine = new ArrayList<>(all(calls).stream().filter(c -> c.getString("userId").equals(q.get("userId"))).toList());
                Collections.reverse(mine);
                yield of("callList", mine.stream().map(c -> {
                    JSONObject s = byId(suppliers, c.getString("bussId"));
                    return of("id", s.get("id"), "supplierName", s.get("supplierName"), "smallImage", img(q, s.getString("smallImage")),
                            "callTime", c.get("callTime"), "distance", distance(s, q));
                }).toList());
            }
            case "postsIntf/getPosts" -> {
                Stream<JSONObject> list = all(posts).stream()
                        .filter(p -> matches(q.get("userId"), p.getString("createName")) && matches(q.get("postType"), p.getString("postsType")));
                if (q.get("orderBy").equals("good_num")) list = list.sorted(Comparator.comparingInt((JSONObject p) -> p.getIntValue("goodNum")).reversed());
                if (q.get("orderBy").equals("create_date")) list = list.sorted(Comparator.comparing((JSONObject p) -> p.getString("createDate")).reversed());
                yield of("postsList", list.map(p -> of("id", p.get("id"), "content", p.get("content"), "pubdate", p.get("createDate"),
                        "linkman", p.get("linkman"), "goodNum", p.get("goodNum"), "images", img(q, p.getString("images")),
                        "postsType", cateName.getOrDefault("post" + p.getString("postsType"), p.getString("postsType")))).toList());
            }
            case "postsIntf" -> {
                JSONObject author = byId(users, q.get("createName"));
                String linkman = q.get("linkman").isEmpty() && author != null ? author.getString("userName") : q.get("linkman");
                posts.add(0, of("id", newId(), "title", q.get("title"), "content", q.get("content"), "postsType", q.get("postsType"), "area", q.get("area"),
                        "createName", q.get("createName"), "linkman", linkman, "goodNum", 0, "createDate", now(), "images", q.get("images"), "comment", new JSONArray()));
                yield new JSONObject();
            }
            case "postsIntf/comment" -> {
                need(byId(posts, q.get("postsId")), "帖子不存在").getJSONArray("comment")
                        .add(of("userId", q.get("commentBy"), "commentContent", q.get("commentContent"), "commentDate", now()));
                yield new JSONObject();
            }
            default -> byPath(path, q);
        };
    }

    /** The paths that carry an id or a name: images, pages, and the news, supplier and post details. */
    private Object byPath(String path, Req q) {
        String[] s = path.split("/");
        if (s.length == 3 && path.startsWith("baseIntf/image/")) {
            String type = URLConnection.guessContentTypeFromName(s[2]);
            return new Raw(type == null ? "application/octet-stream" : type, need(images.get(s[2]), "没有这张图片"));
        }
        if (s.length == 3 && path.startsWith("infoIntf/page/")) {
            JSONObject a = byId(news, s[2]);
            if (a != null) return page(a.getString("title"), "<p>" + a.getString("content") + "</p>");
            JSONObject g = need(byId(groups, s[2]), "资讯不存在");
            return page("资讯 " + g.getString("date"), g.getJSONArray("items").stream().map(id -> byId(news, (String) id))
                    .map(x -> "<h2>" + x.getString("title") + "</h2><p>" + x.getString("content") + "</p>").collect(Collectors.joining()));
        }
        if (s.length == 3 && path.startsWith("supplierIntf/page/")) {
            JSONObject sp = need(byId(suppliers, s[2]), "商家不存在");
            return page(sp.getString("supplierName"), "<p>" + sp.getString("intro") + "</p><p>" + sp.getString("supplierAddress") + "</p>");
        }
        if (s.length == 2 && s[0].equals("infoIntf")) {
            need(byId(news, s[1]) != null ? byId(news, s[1]) : byId(groups, s[1]), "资讯不存在");
            return of("detailPath", q.base + "infoIntf/page/" + s[1]);
        }
        if (s.length == 2 && s[0].equals("supplierIntf")) {
            JSONObject sp = need(byId(suppliers, s[1]), "商家不存在");
            sp.put("viewNum", sp.getIntValue("viewNum") + 1);
            return of("supplier", of("id", sp.get("id"), "supplierName", sp.get("supplierName"), "supplierAddress", sp.get("supplierAddress"),
                    "twoCateage", cateName.get(sp.getString("twoCateage")), "callNumber", sp.get("callNumber"), "info", q.base + "supplierIntf/page/" + s[1],
                    "openTime", sp.get("openTime"), "phone", sp.get("phone"), "longitude", sp.get("longitude"), "latitude", sp.get("latitude"),
                    "imageList", sp.getJSONArray("images").stream().map(i -> of("path", img(q, (String) i))).toList()));
        }
        if (s.length == 2 && s[0].equals("postsIntf")) {
            JSONObject p = need(byId(posts, s[1]), "帖子不存在");
            p.put("goodNum", p.getIntValue("goodNum") + 1);
            return of("posts", of("id", p.get("id"), "title", p.get("title"), "area", p.get("area"), "content", p.get("content"),
                    "comment", map(p.getJSONArray("comment"), c -> {
                        JSONObject u = byId(users, c.getString("userId"));
                        return of("image", u == null ? "" : img(q, u.getString("image")), "commentContent", c.get("commentContent"),
                                "commentDate", c.get("commentDate"), "userName", u == null ? "" : u.get("userName"));
                    })));
        }
        throw new Fail("没有这个接口: " + path);
    }

    /** A collected (or listed) item's row: suppliers with views and distance, news and posts with title and image. */
    private JSONObject collectRow(String type, JSONObject x, Req q) {
        if (type.equals("1"))
            return of("id", x.get("id"), "supplierName", x.get("supplierName"), "smallImage", img(q, x.getString("smallImage")),
                    "viewNum", x.get("viewNum"), "distance", distance(x, q));
        return of("id", x.get("id"), "title", x.get("title"), "smallImage", img(q, x.getString(x.containsKey("image") ? "image" : "images")));
    }

    private JSONObject item(String collectType, String id) {
        return switch (collectType) {
            case "1" -> byId(suppliers, id);
            // the app opens a collected news row as a post (PostDateilActivity): a post id resolves too
            case "2" -> byId(news, id) != null ? byId(news, id) : byId(posts, id);
            case "3" -> byId(posts, id);
            default -> null;
        };
    }

    private JSONObject user(JSONObject u, Req q) {
        return of("id", u.get("id"), "mobile", u.get("mobile"), "userName", u.get("userName"), "image", img(q, u.getString("image")), "password", u.get("password"));
    }

    private JSONObject byMobile(String mobile) {
        return first(users, u -> u.getString("mobile").equals(mobile) && !mobile.isEmpty());
    }

    /** Great-circle distance in km from the request's userLatitude/userLongitude; NaN without them. */
    private static double km(JSONObject s, Req q) {
        try {
            double la1 = Math.toRadians(Double.parseDouble(q.get("userLatitude"))), lo1 = Math.toRadians(Double.parseDouble(q.get("userLongitude")));
            double la2 = Math.toRadians(s.getDoubleValue("latitude")), lo2 = Math.toRadians(s.getDoubleValue("longitude"));
            double h = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin((lo2 - lo1) / 2), 2);
            return 2 * 6371.0 * Math.asin(Math.sqrt(h));
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    private static String distance(JSONObject s, Req q) {
        double d = km(s, q);
        return Double.isNaN(d) ? "" : String.format(Locale.US, "%.1fkm", d);
    }

    /** An image name from the seed or an upload becomes a URL through the host the request named; URLs stay. */
    private static String img(Req q, String v) {
        return v == null || v.isEmpty() || v.startsWith("http") ? v : q.base + "baseIntf/image/" + v;
    }

    private static boolean matches(String wanted, String value) {
        return wanted.isEmpty() || wanted.equals(value);
    }

    private static int number(String s, int otherwise) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private String newId() {
        return String.valueOf(++seq);
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static List<JSONObject> all(JSONArray a) {
        return a.stream().map(o -> (JSONObject) o).toList();
    }

    private static List<JSONObject> map(JSONArray a, Function<JSONObject, JSONObject> f) {
        return all(a).stream().map(f).toList();
    }

    private static JSONObject first(JSONArray a, Predicate<JSONObject> test) {
        return all(a).stream().filter(test).findFirst().orElse(null);
    }

    private static JSONObject byId(JSONArray a, String id) {
        return first(a, x -> x.getString("id").equals(id));
    }

    private static <T> T need(T x, String msg) {
        if (x == null) throw new Fail(msg);
        return x;
    }

    static JSONObject of(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    private static Raw envelope(int code, String msg, Object result) {
        String json = JSON.toJSONString(of("status", of("code", code, "msg", msg), "result", result), SerializerFeature.DisableCircularReferenceDetect);
        return new Raw("application/json;charset=utf-8", json.getBytes(UTF_8));
    }

    private static Raw page(String title, String body) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>";
        return new Raw("text/html;charset=utf-8", html.getBytes(UTF_8));
    }

    static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
    }

    private static void multipart(byte[] body, String boundary, Req q) {
        for (String part : new String(body, ISO_8859_1).split("--" + Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = PART_NAME.matcher(head < 0 ? "" : part.substring(0, head));
            if (!name.find()) continue;
            String value = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            if (part.substring(0, head).contains("filename=")) q.files.put(name.group(1), value.getBytes(ISO_8859_1));
            else q.p.put(name.group(1), new String(value.getBytes(ISO_8859_1), UTF_8));
        }
    }
}
