// Test stand-in: replacement of the app's PHP web service (/webservices/*.php and image folders), from seed.json and in-memory state.
package webservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONArray;
import org.json.JSONObject;
import static java.nio.charset.StandardCharsets.UTF_8;

public class WebService {
    /** A favourite (follow false) or follow row; kind is a seed table name, e.g. "health_club_offer". */
    public record Mark(int id, String deviceId, String kind, String targetId, boolean follow) {}
    public record Message(String email, String message) {}

    /** device_id -> row id (register_devices.php). */
    public final Map<String, Integer> devices = new ConcurrentHashMap<>();
    /** regid -> device_id ("" when none sent). */
    public final Map<String, String> regIds = new ConcurrentHashMap<>();
    public final List<Message> messages = new CopyOnWriteArrayList<>();
    public final List<Mark> marks = new CopyOnWriteArrayList<>();
    /** "kind:id" (e.g. "company_offer:1") -> views counted by no_of_views.php (seed counts not included). */
    public final Map<String, Integer> views = new ConcurrentHashMap<>();
    /** Script (e.g. "get_health_club_data") -> a reply sent in place of the computed one, for tests. */
    public final Map<String, JSONObject> replies = new ConcurrentHashMap<>();

    private static final Map<String, String> LISTS = Map.of(
        "get_health_club_data", "health_club h_id=id keyword~name",
        "get_health_club_branches", "health_club_branch health_club_id=health_club_id keywords~branch_name,location",
        "get_health_club_offer", "health_club_offer health_club_id=health_club_id",
        "get_fighting_teqnique_data", "fighting_technique f_id=id keyword~name",
        "get_fighting_technique_branches", "fighting_technique_branch fighting_technique_id=fighting_technique_id keyword~branch_name,location",
        "get_fighting_teqnique_offer", "fighting_technique_offer fighting_technique_id=fighting_technique_id",
        "get_company_data", "company company_id=id c_id=id keyword~name",
        "get_company_offer_data", "company_offer company_id=company_id",
        "get_product_data", "product keyword~name",
        "get_sub_product_data", "sub_product pid=pid keyword~name");
    private static final Pattern MARK = Pattern.compile("(add|remove|retrive|retrieve)_(\\w+)_(favourits|favourite|follow)");

    private final JSONObject seed;
    private final HttpServer server;
    private int nextId = 1;

    private WebService() throws Exception {
        seed = new JSONObject(new String(load("seed.json"), UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static WebService start() throws IOException {
        try {
            return new WebService();
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    public static void main(String[] a) throws IOException {
        System.out.println(start().port());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + port());
    }

    private static byte[] load(String rel) throws IOException {
        Path p = Path.of("stubs/server/webservice", rel);
        if (Files.isRegularFile(p)) return Files.readAllBytes(p);
        try (InputStream in = WebService.class.getResourceAsStream("/webservice/" + rel)) {
            return in == null ? null : in.readAllBytes();
        }
    }

    private void handle(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath(), type = "application/json; charset=utf-8";
        byte[] b = null;
        Matcher m = Pattern.compile("/webservices/(\\w+)\\.php").matcher(path), im = Pattern.compile("/(\\w+_images)/([\\w.-]+)").matcher(path);
        try {
            if (m.matches()) {
                Map<String, String> q = new HashMap<>();
                String s = x.getRequestURI().getRawQuery();
                for (String kv : ((s == null ? "" : s) + "&" + new String(x.getRequestBody().readAllBytes(), UTF_8)).split("&")) {
                    int i = kv.indexOf('=');
                    String v = i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8);
                    if (!v.isEmpty() && !v.equals("null")) q.put(URLDecoder.decode(kv.substring(0, i), UTF_8), v);
                }
                JSONObject r = replies.containsKey(m.group(1)) ? replies.get(m.group(1)) : reply(m.group(1), q);
                if (r != null) b = r.toString().getBytes(UTF_8);
            } else if (im.matches()) {
                b = load("images/" + im.group(1) + "/" + im.group(2));
                type = "image/png";
            }
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
        if (b == null) {
            x.sendResponseHeaders(404, -1);
        } else {
            x.getResponseHeaders().set("Content-Type", type);
            x.sendResponseHeaders(200, b.length);
            x.getResponseBody().write(b);
        }
        x.close();
    }

    private static JSONObject ok() throws Exception {
        return new JSONObject().put("result", "success");
    }

    private static JSONObject fail(String error) throws Exception {
        return new JSONObject().put("result", "failed").put("error", error);
    }

    public JSONObject reply(String script, Map<String, String> q) throws Exception {
        String dev = q.get("device_id"), id = q.get("id"), regid = q.get("regid");
        JSONObject r;
        switch (script) {
            case "register_devices":
                r = dev == null ? fail("device_id is missing").put("device_id", "") : ok().put("data", devices.computeIfAbsent(dev, k -> devices.size() + 1));
                break;
            case "register":
                if (regid != null) regIds.put(regid, dev == null ? "" : dev);
                r = regid == null ? fail("regid is missing") : ok();
                break;
            case "check_regid":
                if (regid != null && regIds.containsKey(regid) && dev != null) regIds.put(regid, dev);
                r = regid != null && regIds.containsKey(regid) ? ok() : fail("Unknown regid");
                break;
            case "contact_us":
                String email = q.get("email"), msg = q.get("message");
                if (email != null && msg != null) messages.add(new Message(email, msg));
                r = email == null || msg == null ? fail("Please enter your email and message") : ok().put("message", "Thank you, your message has been sent");
                break;
            case "get_static_page_data":
                r = seed.getJSONObject("static_page").optJSONObject(q.getOrDefault("page_id", ""));
                break;
            case "no_of_views":
                String o = q.getOrDefault("offer_name", "").toLowerCase();
                String k = o.contains("fight") ? "fighting_technique_offer" : o.contains("health") ? "health_club_offer" : o.contains("compan") ? "company_offer" : "";
                JSONObject row = find(k, id);
                if (row == null) return new JSONObject().put("error", "Offer not found");
                int n = views.merge(k + ":" + id, 1, Integer::sum) + row.optInt("no_of_views");
                return new JSONObject().put("responsedata", new JSONObject().put("message", "View counted").put("no_of_views", n));
            default:
                String spec = LISTS.get(script);
                Matcher f = MARK.matcher(script);
                if (spec != null) {
                    String[] t = spec.split(" ");
                    r = list(t[0], row2 -> {
                        for (int i = 1; i < t.length; i++) {
                            String[] pf = t[i].split("[=~]");
                            String v = q.get(pf[0]);
                            if (v == null) continue;
                            if (t[i].contains("=") ? !v.equals(row2.optString(pf[1])) : !matches(row2, pf[1], v)) return false;
                        }
                        return true;
                    }, dev);
                } else if (f.matches() && seed.has(f.group(2))) {
                    String kind = f.group(2);
                    boolean flw = f.group(3).equals("follow");
                    if (f.group(1).equals("add")) {
                        String target = q.get(kind + "_id");
                        if (dev == null || find(kind, target) == null) {
                            r = fail("device_id or " + kind + "_id is missing or unknown");
                        } else {
                            Mark mk = mark(dev, kind, target, flw);
                            if (mk == null) marks.add(mk = new Mark(nextId++, dev, kind, target, flw));
                            r = ok().put("data", mk.id());
                        }
                    } else if (f.group(1).equals("remove")) {
                        if (id == null || !id.matches("\\d+")) {
                            r = fail("id is missing");
                        } else {
                            marks.removeIf(mk -> mk.id() == Integer.parseInt(id) && mk.kind().equals(kind) && mk.follow() == flw);
                            r = ok().put("data", Integer.parseInt(id));
                        }
                    } else {
                        r = list(kind, row2 -> dev != null && mark(dev, kind, row2.optString("id"), flw) != null, dev);
                    }
                } else {
                    return null;
                }
        }
        return new JSONObject().put("responseData", r == null ? new JSONObject().put("error", "No Data Found") : r);
    }

    private static boolean matches(JSONObject row, String fields, String v) {
        for (String f : fields.split(",")) if (row.optString(f).toLowerCase().contains(v.toLowerCase())) return true;
        return false;
    }

    private Mark mark(String dev, String kind, String target, boolean follow) {
        for (Mark m : marks) if (m.deviceId().equals(dev) && m.kind().equals(kind) && m.targetId().equals(target) && m.follow() == follow) return m;
        return null;
    }

    private JSONObject find(String kind, String id) {
        JSONArray a = seed.optJSONArray(kind);
        for (int i = 0; a != null && i < a.length(); i++) if (a.optJSONObject(i).optString("id").equals(id)) return a.optJSONObject(i);
        return null;
    }

    /** Numbered rows "1".."n" of a seed table that pass the test, each completed for the device; null when none. */
    private JSONObject list(String kind, Predicate<JSONObject> test, String dev) throws Exception {
        JSONObject r = new JSONObject();
        JSONArray a = seed.getJSONArray(kind);
        for (int i = 0; i < a.length(); i++) if (test.test(a.optJSONObject(i))) r.put("" + (r.length() + 1), item(kind, a.optJSONObject(i), dev));
        return r.length() == 0 ? null : r;
    }

    /** A seed row plus the computed keys: parent name/image, offer_name, defaults, views, and the device's favourite/follow. */
    private JSONObject item(String kind, JSONObject row, String dev) throws Exception {
        JSONObject o = new JSONObject(row.toString());
        String id = o.getString("id"), p = kind.replaceAll("_(branch|offer)$", "");
        JSONObject par = p.equals(kind) ? null : find(p, o.optString(p + "_id"));
        if (par != null) o.put(p + "_name", par.getString("name")).put(p + "_image", par.getString("image_path")).put(p + "_image_path", par.getString("image_path"));
        if (kind.endsWith("_offer")) o.put("offer_name", o.getString("name"));
        o.put("name", o.optString("name", o.optString("branch_name"))).put("subcat", o.optString("subcat")).put("add_date", o.optString("add_date"));
        o.put("is_featured", o.optString("is_featured", "0")).put("no_of_views", "" + (o.optInt("no_of_views") + views.getOrDefault(kind + ":" + id, 0)));
        Mark f = dev == null ? null : mark(dev, kind, id, false), w = dev == null ? null : mark(dev, kind, id, true);
        o.put("is_favourite", f == null ? "0" : "1").put("favourite_id", f == null ? "" : "" + f.id());
        return o.put("is_follow", w == null ? "0" : "1").put("follow_id", w == null ? "" : "" + w.id());
    }
}
