/* Stand-in for the shop's backend (api.md E1–E60): JDK HttpServer transport and routing over Store.
 * Run alone: java stubserver.ShopServer [port], then start the app with -Dshop.host=http://127.0.0.1:PORT/h5/ */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ShopServer {
    private final Store store = new Store();
    private final List<Route> routes = new ArrayList<>();
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final HttpServer http;

    private ShopServer(int port) throws IOException {
        Store s = store;
        route("*POST user/login", c -> s.login(c.b));
        route("*POST user/login/vcode", c -> s.sendCode(c.b, "login"));
        route("*POST user/reg/vcode", c -> s.sendCode(c.b, "reg"));
        route("*POST user/find-pwd/vcode", c -> s.sendCode(c.b, "find-pwd"));
        route("*POST user/find-pwd/check-vcode", c -> s.checkReset(c.b));
        route("*POST user/find-pwd/set-pwd", c -> s.resetPassword(c.b));
        route("*POST user/registe", c -> s.register(c.b));
        route("GET user/check/mobile", c -> s.checked.contains(c.u.telephone) ? 1 : 0);
        route("GET sys/user", c -> s.userInfo(c.u));
        route("PUT sys/user", c -> s.updateUser(c.u, c.b));
        route("GET sys/user/accountInfo", c -> s.accountInfo(c.u));
        route("POST /shop-h5/sys/file/upload", c -> s.upload(c.raw, c.type));
        route("POST bd/notice/sysNoticeList", c -> Store.page(s.cat.notices, c.b));
        route("*GET bd/notice/*", c -> s.notice(c.arg));
        route("POST user/user-message/list", c -> Store.page(c.u.messages, c.b));
        route("POST order/order-header/commissionDelivery", c -> s.messageDetails(c.u, c.b));
        route("*GET bd/banner", c -> s.cat.banners);
        route("*GET bd/vip-guide", c -> s.cat.guide);
        route("*GET bd/facade-type/facadeBannerList", c -> s.cat.tiles);
        route("*POST bd/product", c -> s.products(c.b, p -> p.lists.contains(Store.i(c.b, "facadeType", 0))));
        route("*GET bd/product-category/productCategoryList", c -> s.cat.categories);
        route("*POST bd/product-category/productList", c -> s.products(c.b, p -> p.category == Store.i(c.b, "id", 0)));
        route("*POST bd/product/productDetail", c -> s.productDetail(c.b));
        route("*POST bd/product/search", c -> s.products(c.b, p -> p.name.toLowerCase().contains(String.valueOf(Store.s(c.b, "name")).toLowerCase())));
        route("POST bd/product/share", c -> Store.m("qrCode", "inviterCode=" + c.u.inviterCode));
        route("*GET poster/userPosters", c -> s.posters(c.u));
        route("GET order/order-header/orderNum", c -> s.orderCount(c.u));
        route("POST order/order-header/freightTemplateMoney", c -> Store.m("freightAmount", Store.money(s.freight(Store.s(c.b, "areaId"), c.b.getAsJsonArray("moneyFromList")))));
        route("POST order/order-header/list", c -> s.orderList(c.u, c.b));
        route("POST order/order-header/purchase", c -> s.purchase(c.u, c.b));
        route("GET order/order-header/*", c -> s.order(c.u, c.arg));
        route("GET order/order-package/*", c -> s.pack(c.u, c.arg));
        route("POST order/order-header/confirmDelivery/*", c -> s.confirmDelivery(c.u, c.arg));
        route("POST order/order-header/cancel/", c -> s.cancelByUser(c.u, c.b));
        route("POST order/order-header/alipay/app-pay", c -> s.alipay(c.u, c.b));
        route("POST order/order-header/pay/*", c -> s.wechatPay(c.u, c.b, c.arg));
        route("GET user/user-address", c -> c.u.addresses);
        route("POST user/user-address", c -> s.saveAddress(c.u, c.b, true));
        route("PUT user/user-address", c -> s.saveAddress(c.u, c.b, false));
        route("DELETE user/user-address/*", c -> s.deleteAddress(c.u, c.arg));
        route("POST user/user-coupon/listByStatus", c -> s.coupons(c.u, c.b));
        route("POST xd-task/list", c -> s.tasks(c.u, c.b));
        route("PUT xd-user-task/*/receive-task", c -> s.takeTask(c.u, c.arg));
        route("GET user/sign-log/sign-list", c -> Store.m("signDateList", c.u.signs));
        route("POST user/sign-log/daily-sign", c -> s.sign(c.u));
        route("POST xk-video-watch-log/add", c -> s.watched(c.u, c.b));
        route("GET xk-video-watch-log/*/list", c -> s.videos(c.u, c.arg));
        route("POST ad-coupon-log/user/ad-coupon-list", c -> Store.page(c.u.beans, c.b));
        route("GET sys/user/gradeQuantity", c -> s.teamCount(c.u));
        route("POST sys/user/gradeQuantityPage", c -> s.teamPage(c.u, c.b));
        route("GET sys/user/promotionFee", c -> s.promotionFee(c.u));
        route("POST sys/user/balanceDetail", c -> s.balanceDetail(c.u, c.b));
        route("POST sys/user/promotionList", c -> s.promotionList(c.u, c.b));
        route("POST sys/user/retailProfit", c -> s.retailProfit(c.u, c.b));
        route("GET user/withdrawal-bank/list", c -> c.u.cards);
        route("POST user/withdrawal-bank/add", c -> s.saveCard(c.u, c.b));
        route("DELETE user/withdrawal-bank/*", c -> {
            c.u.cards.remove(s.card(c.u, c.arg));
            return null;
        });
        route("POST sys/user/submitToken", c -> s.submitToken(c.u));
        route("POST sys/user/withdrawal", c -> s.withdraw(c.u, c.b));
        route("POST sys/user/lstWithdrawalOrder", c -> Store.page(c.u.withdrawals, c.b));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    public static ShopServer start(int port) {
        try {
            return new ShopServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        ShopServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("shop server on http://127.0.0.1:" + s.port() + "/h5/ (app: -Dshop.host=http://127.0.0.1:" + s.port() + "/h5/)");
        Thread.currentThread().join();
    }

    /** "*" before the method marks a route that works without a token; "*" in the path is its one parameter. */
    private void route(String spec, Handler h) {
        String[] p = spec.replaceFirst("^\\*", "").split(" ");
        routes.add(new Route(p[0], Pattern.compile(Pattern.quote(p[1]).replace("*", "\\E([^/]+)\\Q")), spec.startsWith("*"), h));
    }

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod(), path = ex.getRequestURI().getPath(), host = ex.getRequestHeaders().getFirst("Host");
        String base = "http://" + (host == null ? "127.0.0.1:" + port() : host), type = "application/json;charset=utf-8";
        int status = 200;
        byte[] out;
        try {
            byte[] raw = ex.getRequestBody().readAllBytes();
            if (method.equals("GET") && path.startsWith("/files/")) {
                out = store.file(path.substring(7));
                type = path.endsWith(".png") ? "image/png" : "image/jpeg";
            } else {
                Object r = dispatch(ex, method, path.replaceFirst("^/h5/", ""), raw);
                out = r instanceof Store.Said said ? envelope(200, said.message(), said.data(), base) : envelope(200, "success", r, base);
            }
        } catch (Store.Fail f) {
            status = f.status;
            out = envelope(status == 200 ? 400 : status, f.getMessage(), null, base);
        } catch (JsonParseException | IllegalArgumentException | ClassCastException | IllegalStateException e) {
            status = 400;
            out = envelope(400, "请求参数有误: " + e.getMessage(), null, base);
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            out = envelope(500, String.valueOf(e), null, base);
        }
        System.out.println(method + " " + path + " -> " + status);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private Object dispatch(HttpExchange ex, String method, String rel, byte[] raw) {
        for (Route r : routes) {
            Matcher m = r.path.matcher(rel);
            if (!r.method.equals(method) || !m.matches()) continue;
            Call c = new Call();
            c.type = ex.getRequestHeaders().getFirst("Content-Type");
            c.raw = raw;
            c.arg = m.groupCount() > 0 ? m.group(1) : null;
            JsonElement e = raw.length == 0 || c.type != null && c.type.startsWith("multipart/") ? null : JsonParser.parseString(new String(raw, UTF_8));
            c.b = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            synchronized (store) {
                c.u = store.user(ex.getRequestHeaders().getFirst("token"));
                if (c.u == null && !r.anon) throw new Store.Fail(401, "01E0001 登录已过期，请重新登录");
                return r.h.on(c);
            }
        }
        throw new Store.Fail(404, "没有这个接口: " + method + " " + rel);
    }

    private static byte[] envelope(int code, String message, Object data, String base) {
        return Store.GSON.toJson(Store.m("code", code, "message", message, "data", data)).replace(Store.IMG, base + "/files/").getBytes(UTF_8);
    }

    interface Handler {
        Object on(Call c);
    }

    static class Call {
        Store.User u;
        JsonObject b;
        String arg, type;
        byte[] raw;
    }

    private record Route(String method, Pattern path, boolean anon, Handler h) {}
}
