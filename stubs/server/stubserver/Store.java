/* Stand-in for the shop's backend: the state behind ShopServer (api.md S1–S16), seeded from catalogue.json. */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import javax.imageio.ImageIO;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class Store {
    /** Marks a served file in stored text; ShopServer turns it into this server's own /files/ URL. */
    static final String IMG = "@img/";
    static final long DAY = 86_400_000L;
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final SecureRandom RND = new SecureRandom();
    static final String[] LEVELS = {"会员", "K1", "K2", "合伙人"};

    final Catalogue cat;
    /** The app's own region tree (src/main/assets/city.json, copied beside this class by the build). */
    final List<Region> regions;
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, User> tokens = new HashMap<>();
    final Map<String, Code> codes = new HashMap<>();
    final Map<String, String> resetTokens = new HashMap<>();
    /** Phones proven by an SMS code (register, code login, reset); E8 answers 0 for any other, e.g. a seeded account. */
    final Set<String> checked = new HashSet<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<Integer, Pack> packs = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    int seq = 10000;

    Store() {
        cat = load("catalogue.json", Catalogue.class);
        regions = load("city.json", new TypeToken<List<Region>>() {}.getType());
        cat.banners.sort((a, b) -> a.get("seq").getAsInt() - b.get("seq").getAsInt());
        cat.users.forEach(this::add);
    }

    static <T> T load(String name, Type type) {
        try (Reader r = new InputStreamReader(Store.class.getResourceAsStream("/stubserver/" + name), UTF_8)) {
            return GSON.fromJson(r, type);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // ---- called by test code only: payment and shipping have no route

    public synchronized String code(String phone, String purpose) {
        Code c = codes.get(purpose + ":" + phone);
        return c == null ? null : c.code;
    }

    public synchronized String lastOrderId(String phone) {
        User u = users.get(phone);
        return orders.values().stream().filter(o -> o.user == u).reduce((a, b) -> b).map(o -> o.orderId).orElse(null);
    }

    public synchronized void pay(String orderId) {
        Order o = at(orderId, 1);
        o.status = 2;
        o.paymentTime = now();
        o.orderDetailVOList.forEach(l -> product(l.productId).salesQuantity += l.quantity);
        User inv = byId(o.user.inviterUserId);
        if (inv != null) profit(inv, o.orderId, dec(o.payAmount).multiply(dec(cat.commissionRate)), false, true, "订单佣金 " + o.orderId);
    }

    /** Moves a paid order to shipped with one package; trace lines are given newest first. Returns the package id. */
    public synchronized int ship(String orderId, String company, String nu, String... trace) {
        Order o = at(orderId, 2);
        Pack k = new Pack();
        k.id = ++seq;
        k.nu = nu;
        k.logisticsCompany = company;
        k.order = o;
        for (int i = 0; i < trace.length; i++) {
            Trace t = new Trace();
            t.time = t.ftime = now() - i * 3_600_000L;
            t.context = trace[i];
            k.data.add(t);
        }
        packs.put(k.id, k);
        o.packageIds = List.of(k.id);
        o.packageNum = "1";
        o.status = 3;
        return k.id;
    }

    public synchronized void cancel(String orderId, String reason) {
        close(at(orderId, 1), reason);
    }

    /** Settles the user's oldest pending withdrawal: paid out, or rejected with a reason (the amount is released). */
    public synchronized void review(String phone, boolean paid, String reason) {
        Withdrawal w = users.get(phone).withdrawals.stream().filter(x -> x.status == 1).reduce((a, b) -> b)
                .orElseThrow(() -> new IllegalStateException("no pending withdrawal"));
        w.status = paid ? 2 : 3;
        w.rejectReason = paid ? null : reason;
    }

    /** The back office books star beans by hand: a negative amount is a debit (opType 2). */
    public synchronized void book(String phone, int amount, String remark) {
        bean(users.get(phone), amount, remark);
    }

    /** The back office sets a member's level (0 会员, 1 K1, 2 K2, 3 合伙人). */
    public synchronized void level(String phone, int levelId) {
        users.get(phone).levelId = levelId;
    }

    // ---- accounts (E1–E12)

    synchronized User user(String token) {
        User u = token == null ? null : tokens.get(token);
        if (u != null) {
            mine(u).stream().filter(o -> o.status == 1 && payBy(o) < now())
                    .forEach(o -> close(o, "超时未支付，订单已自动关闭"));
        }
        return u;
    }

    Object sendCode(JsonObject b, String purpose) {
        String phone = phone(s(b, "telephone"));
        boolean known = users.containsKey(phone);
        if (purpose.equals("reg") == known) throw no(known ? "该手机号已注册" : "该手机号未注册");
        String c = String.format("%05d", RND.nextInt(100000));
        codes.put(purpose + ":" + phone, new Code(c, now()));
        System.out.println("[sms] " + purpose + " " + phone + " code " + c);
        return new Said("验证码已发送：" + c, null);
    }

    void checkCode(String purpose, String phone, String code) {
        Code c = codes.get(purpose + ":" + phone);
        if (c == null || !c.code.equals(code) || now() - c.at > 10 * 60_000L) throw no("验证码错误或已过期");
        codes.remove(purpose + ":" + phone);
        checked.add(phone);
    }

    Object login(JsonObject b) {
        User u = users.get(s(b, "mobile"));
        if (u == null) throw no("该手机号未注册");
        if (i(b, "loginType", 20) == 10) checkCode("login", u.telephone, s(b, "validateCode"));
        else if (blank(s(b, "password"))) throw no("请输入密码");
        String t = hex(16);
        tokens.put(t, u);
        return new Said("登录成功", profile(u, t));
    }

    Object register(JsonObject b) {
        String phone = phone(s(b, "mobile")), code = s(b, "inviterCode");
        if (users.containsKey(phone)) throw no("该手机号已注册");
        if (blank(s(b, "password"))) throw no("请设置密码");
        User inv = blank(code) ? null : users.values().stream().filter(x -> code.equals(x.inviterCode)).findFirst()
                .orElseThrow(() -> no("邀请码无效"));
        checkCode("reg", phone, s(b, "validateCode"));
        User u = new User();
        u.telephone = phone;
        u.nickName = "用户" + phone.substring(7);
        if (inv != null) u.inviterUserId = inv.userId;
        add(u);
        if (inv != null) profit(inv, null, dec(cat.inviteReward), true, false, "邀请新会员 " + phone.substring(0, 3) + "****" + phone.substring(7));
        return new Said("注册成功", null);
    }

    Object checkReset(JsonObject b) {
        String phone = s(b, "telephone");
        checkCode("find-pwd", phone, s(b, "code"));
        String t = hex(16);
        resetTokens.put(t, phone);
        return new Said("验证成功", t);
    }

    Object resetPassword(JsonObject b) {
        String phone = resetTokens.get(s(b, "findPwdToken"));
        if (phone == null || !phone.equals(s(b, "telephone")) || blank(s(b, "password"))) throw http(400, "重置凭证无效");
        resetTokens.remove(s(b, "findPwdToken"));
        return new Said("密码已重置", null);
    }

    Map<String, Object> profile(User u, String token) {
        User inv = byId(u.inviterUserId);
        return m("userId", u.userId, "token", token, "telephone", u.telephone, "userName", u.userName, "levelId", u.levelId,
                "wxName", u.nickName, "headImg", avatar(u), "nickName", u.nickName, "inviterCode", u.inviterCode,
                "inviterUser", inv == null ? null : inv.nickName, "inviterUserHeadImg", inv == null ? null : avatar(inv),
                "inviterUserId", u.inviterUserId, "firstLogin", "0");
    }

    Object userInfo(User u) {
        Map<String, Object> r = profile(u, null);
        String today = day(now()), month = today.substring(0, 6);
        BigDecimal unsettled = sum(u, p -> !p.settled), settled = withdrawable(u);
        r.putAll(m("joinTime", fmt(u.joinTime, "yyyy-MM-dd"), "adCouponLevel", beans(u),
                "monthAmount", money(sum(u, p -> day(p.createdTime).startsWith(month))),
                "dayAmount", money(sum(u, p -> day(p.createdTime).equals(today))), "sumAmount", money(sum(u, p -> true)),
                "balance", money(settled.add(unsettled)), "billAmount", money(unsettled), "settledAmount", money(settled)));
        return r;
    }

    Object updateUser(User u, JsonObject b) {
        if (!blank(s(b, "nickName"))) u.nickName = s(b, "nickName");
        if (!blank(s(b, "userName"))) u.userName = s(b, "userName");
        if (!blank(s(b, "headImg"))) u.headImg = s(b, "headImg");
        return null;
    }

    Object accountInfo(User u) {
        Card c = u.cards.isEmpty() ? new Card() : u.cards.get(0);
        return m("bank", c.bank, "bankAccount", c.bankAccount, "bankBranch", c.bankBranch, "cardholder", c.cardholder,
                "idCard", c.idCard, "phone", u.telephone, "headImg", avatar(u), "nickName", u.nickName,
                "levelName", LEVELS[grade(u)], "minAmount", cat.minAmount,
                "serviceCharge", cat.serviceCharge, "settledAmount", money(withdrawable(u)));
    }

    Object upload(byte[] raw, String type) {
        String all = new String(raw, ISO_8859_1), boundary = type == null ? "" : type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
        int part = all.indexOf("name=\"files\""), start = all.indexOf("\r\n\r\n", Math.max(part, 0)) + 4;
        int end = all.indexOf("\r\n--" + boundary, start);
        if (part < 0 || start < 4 || end < 0 || boundary.isEmpty()) throw http(400, "未找到上传文件");
        String name = "u/" + hex(8) + ".jpg";
        files.put(name, all.substring(start, end).getBytes(ISO_8859_1));
        return List.of(m("ossUrl", IMG + name, "ossFilepath", name, "fileName", name.substring(2), "fileId", ++seq));
    }

    synchronized byte[] file(String name) {
        byte[] b = files.get(name);
        if (b == null && name.matches("[\\w-]+\\.png")) {
            try (InputStream in = Store.class.getResourceAsStream("/stubserver/images/" + name)) {
                if (in != null) b = in.readAllBytes();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        if (b == null) throw http(404, "文件不存在");
        return b;
    }

    // ---- notices and messages (E13–E16)

    Object notice(String id) {
        return cat.notices.stream().filter(n -> n.get("id").getAsString().equals(id)).findFirst().orElseThrow(() -> http(404, "公告不存在"));
    }

    Object messageDetails(User u, JsonObject b) {
        Order o = order(u, s(b, "orderId"));
        return m("aduitTime", null, "cancelTime", o.cancelTime, "commission", 0, "createdTime", o.createdTime, "headImg", avatar(u),
                "nickName", u.nickName, "totalAmount", o.totalAmount, "orderDetailVOS", o.orderDetailVOList);
    }

    // ---- catalogue (E17–E26)

    Object products(JsonObject b, Predicate<Product> f) {
        return page(cat.products.stream().filter(f).map(this::row).collect(Collectors.toList()), b);
    }

    Map<String, Object> row(Product p) {
        Sku k = p.skus.stream().min((x, y) -> dec(x.vipPrice).compareTo(dec(y.vipPrice))).get();
        String fee = money(dec(k.vipPrice).multiply(dec(cat.commissionRate)));
        return m("productId", p.id, "id", p.id, "name", p.name, "fileUrl", p.images.get(0), "originPrice", k.originPrice,
                "vipPrice", k.vipPrice, "stock", p.skus.stream().mapToInt(x -> x.stock).sum(),
                "salesQuantity", p.salesQuantity, "virtualQuantity", p.virtualQuantity, "adCoupon", p.adCoupon,
                "specialProduct", p.specialProduct, "promotionFee", fee, "minCommission", fee);
    }

    Object productDetail(JsonObject b) {
        Product p = product(i(b, "productId", 0));
        List<BigDecimal> prices = p.skus.stream().map(k -> dec(k.vipPrice)).sorted().collect(Collectors.toList());
        String lo = money(prices.get(0)), hi = money(prices.get(prices.size() - 1));
        return m("id", p.id, "name", p.name, "productImg", String.join(",", p.images), "priceRange", lo.equals(hi) ? lo : lo + "-" + hi,
                "brand", p.brand, "place", p.place, "service", cat.service, "adCoupon", p.adCoupon, "supplierName", p.brand,
                "productType", p.productType, "spec1List", p.skus, "detail", "<p>" + p.name + " · " + p.place + "</p>"
                        + p.images.stream().map(i -> "<img src=\"" + i + "\">").collect(Collectors.joining()));
    }

    /** A logged-in user's posters carry a QR code of the user's invitation; a logged-out call gets the plain ones. */
    Object posters(User u) {
        return cat.posters.stream().map(p -> {
            JsonObject c = p.deepCopy();
            c.addProperty("inviterCode", u == null ? "" : u.inviterCode);
            if (u != null) c.addProperty("fileUrl", IMG + poster(c.get("fileUrl").getAsString().substring(IMG.length()), u.inviterCode));
            return c;
        }).collect(Collectors.toList());
    }

    /** Draws the QR code of "inviterCode=<code>" (the text ScanActivity registers with) on the poster picture; returns the served file's name. */
    String poster(String picture, String code) {
        String name = "p/" + code + "-" + picture;
        if (files.containsKey(name)) return name;
        try {
            BitMatrix qr = new QRCodeWriter().encode("inviterCode=" + code, BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage img = new BufferedImage(360, 640, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.drawImage(ImageIO.read(new ByteArrayInputStream(file(picture))), 0, 0, 360, 640, null);
            g.dispose();
            for (int x = 0; x < 240; x++) {
                for (int y = 0; y < 240; y++) img.setRGB(60 + x, 340 + y, qr.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            files.put(name, out.toByteArray());
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
        return name;
    }

    // ---- orders and payment (E27–E36)

    List<Order> mine(User u) {
        List<Order> r = orders.values().stream().filter(o -> o.user == u).collect(Collectors.toList());
        Collections.reverse(r);
        r.forEach(o -> o.planCancelTime = o.status == 1 ? Math.max(0, payBy(o) - now()) : -1);
        return r;
    }

    long payBy(Order o) {
        return o.createdTime + cat.payMinutes * 60_000L;
    }

    Order order(User u, String id) {
        return mine(u).stream().filter(o -> o.orderId.equals(id)).findFirst().orElseThrow(() -> http(404, "订单不存在"));
    }

    Object orderCount(User u) {
        List<Order> l = mine(u);
        return m("unpaid", l.stream().filter(o -> o.status == 1).count(), "waitToSend", l.stream().filter(o -> o.status == 2).count(),
                "waitToReceive", l.stream().filter(o -> o.status == 3).count());
    }

    Object orderList(User u, JsonObject b) {
        int st = i(b, "status", 0);
        return page(mine(u).stream().filter(o -> st == 0 || o.status == st).collect(Collectors.toList()), b);
    }

    /** Yuan: the area's base fee plus the extra fee for each further chargeable piece; free-shipping goods are not counted. */
    BigDecimal freight(String areaId, JsonArray items) {
        int n = 0;
        for (JsonElement e : items) n += product(i(e.getAsJsonObject(), "productId", 0)).freeShipping ? 0 : i(e.getAsJsonObject(), "quantity", 1);
        boolean remote = areaId != null && areaId.length() >= 2 && cat.freight.remote.contains(areaId.substring(0, 2));
        return n == 0 ? BigDecimal.ZERO : dec(remote ? cat.freight.remoteBase : cat.freight.base).add(dec(cat.freight.extra).multiply(BigDecimal.valueOf(n - 1)));
    }

    Object purchase(User u, JsonObject b) {
        Order o = new Order();
        o.user = u;
        o.orderType = i(b, "orderType", 1);
        o.receiver = s(b, "receiver");
        o.phone = s(b, "phone");
        o.areaId = s(b, "areaId");
        o.detailAddress = s(b, "detailAddress");
        o.remark = s(b, "remark");
        if (blank(o.receiver) || blank(o.phone) || blank(o.detailAddress)) throw no("请选择收货地址");
        JsonArray items = b.has("productFormList") ? b.getAsJsonArray("productFormList") : new JsonArray();
        if (items.size() == 0) throw no("请选择商品");
        BigDecimal goods = BigDecimal.ZERO;
        List<Sku> skus = new ArrayList<>();
        for (JsonElement e : items) {
            JsonObject it = e.getAsJsonObject();
            Product p = product(i(it, "productId", 0));
            int skuId = i(it, "productSkuId", 0), q = i(it, "quantity", 0);
            Sku k = p.skus.stream().filter(x -> x.id == skuId).findFirst().orElseThrow(() -> no("商品规格不存在"));
            if (q < 1) throw no("购买数量有误");
            if (q > k.stock) throw no(p.name + " 库存不足");
            Line l = new Line();
            l.productId = p.id;
            l.skuId = k.id;
            l.productName = p.name;
            l.price = l.vipPrice = k.vipPrice;
            l.originPrice = k.originPrice;
            l.spec1 = k.spec;
            l.quantity = q;
            l.iconFileUrl = p.images.get(0);
            l.lineNo = o.orderDetailVOList.size() + 1;
            o.orderDetailVOList.add(l);
            skus.add(k);
            goods = goods.add(dec(k.vipPrice).multiply(BigDecimal.valueOf(q)));
        }
        BigDecimal fee = freight(o.areaId, items), total = goods.add(fee), reduce = BigDecimal.ZERO;
        String ucid = s(b, "userCouponId");
        if (!blank(ucid)) {
            o.coupon = u.coupons.stream().filter(c -> ucid.equals(String.valueOf(c.userCouponId)) && state(c) == 1).findFirst()
                    .orElseThrow(() -> no("优惠券不可用"));
            if (total.compareTo(BigDecimal.valueOf(o.coupon.limitAmount)) < 0) throw no("未满" + o.coupon.limitAmount + "元，不能使用该优惠券");
            reduce = BigDecimal.valueOf(o.coupon.reduce).min(total);
            o.coupon.status = 2;
            o.couponName = o.coupon.name;
        }
        for (int k = 0; k < skus.size(); k++) skus.get(k).stock -= o.orderDetailVOList.get(k).quantity;
        o.orderDetailVOList.forEach(l -> l.templateName = fee.signum() == 0 ? "包邮" : "快递");
        o.orderId = fmt(now(), "yyyyMMddHHmmss") + (++seq);
        o.status = 1;
        o.createdTime = now();
        o.expressFee = money(fee);
        o.totalAmount = money(total);
        o.preferentialAmount = money(reduce);
        o.payAmount = money(total.subtract(reduce));
        orders.put(o.orderId, o);
        return new Said("下单成功", m("orderId", o.orderId));
    }

    Object confirmDelivery(User u, String id) {
        Order o = order(u, id);
        if (o.status != 3) throw http(409, "订单未发货");
        o.status = 4;
        users.values().forEach(x -> x.profits.stream().filter(p -> o.orderId.equals(p.orderId)).forEach(p -> p.settled = true));
        return null;
    }

    Object cancelByUser(User u, JsonObject b) {
        Order o = order(u, s(b, "orderId"));
        if (o.status != 1) throw http(409, "订单不可取消");
        close(o, "买家取消订单");
        return null;
    }

    Object alipay(User u, JsonObject b) {
        Order o = unpaid(u, s(b, "orderId"));
        // The body is a plain query string with no sign or sign_type, and it has out_trade_no and
        // total_amount at the top level. Alipay's app-pay order string carries a signature and
        // puts the trade fields inside biz_content.
        return m("body", "app_id=" + cat.alipayAppId + "&method=alipay.trade.app.pay&charset=utf-8&out_trade_no=" + o.orderId
                + "&total_amount=" + o.payAmount + "&subject=" + URLEncoder.encode(o.orderDetailVOList.get(0).productName, UTF_8)
                + "&timestamp=" + now());
    }

    Object wechatPay(User u, JsonObject b, String appId) {
        unpaid(u, s(b, "orderId"));
        String prepay = "wx" + hex(14), nonce = hex(16), ts = String.valueOf(now() / 1000);
        String text = "appid=" + appId + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + cat.wechatPartner
                + "&prepayid=" + prepay + "&timestamp=" + ts;
        try {
            // The sign is an uppercase MD5 of the ASCII-sorted fields alone, and the prepay id is
            // random. WeChat Pay's own v2 APP signing appends "&key=" and the merchant's API key
            // before hashing, and its prepay id is issued by WeChat.
            String sign = String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(UTF_8))));
            return m("appId", appId, "partnerId", cat.wechatPartner, "prepayId", prepay, "packageValue", "Sign=WXPay",
                    "nonceStr", nonce, "timeStamp", ts, "sign", sign);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    Order unpaid(User u, String id) {
        Order o = order(u, id);
        if (o.status != 1) throw http(409, "订单不是待付款状态");
        return o;
    }

    Object pack(User u, String id) {
        Pack k = packs.get(Integer.valueOf(id));
        if (k == null || k.order.user != u) throw http(404, "包裹不存在");
        return k;
    }

    // ---- addresses and coupons (E37–E41)

    Object saveAddress(User u, JsonObject b, boolean add) {
        Address a = GSON.fromJson(b, Address.class);
        if (blank(a.receiver) || blank(a.phone) || blank(a.areaId) || blank(a.detailAddress)) throw http(400, "地址信息不完整");
        a.shippingAddress = region(a.areaId) + a.detailAddress;
        if (add) {
            a.id = ++seq;
            u.addresses.add(a);
        } else {
            u.addresses.set(u.addresses.indexOf(address(u, String.valueOf(a.id))), a);
        }
        if (a.defaultAddress) u.addresses.forEach(x -> x.defaultAddress = x == a);
        oneDefault(u);
        return null;
    }

    Address address(User u, String id) {
        return u.addresses.stream().filter(x -> String.valueOf(x.id).equals(id)).findFirst().orElseThrow(() -> http(404, "地址不存在"));
    }

    Object deleteAddress(User u, String id) {
        u.addresses.remove(address(u, id));
        oneDefault(u);
        return null;
    }

    void oneDefault(User u) {
        if (!u.addresses.isEmpty() && u.addresses.stream().noneMatch(x -> x.defaultAddress)) u.addresses.get(0).defaultAddress = true;
    }

    /** Province, city and district names as the app's picker shows them for the district code at the start of areaId. */
    String region(String areaId) {
        for (Region p : regions) {
            for (Region c : p.c) {
                for (Region a : c.c) if (areaId.startsWith(a.v)) return p.l + c.l + a.l;
            }
        }
        return "其他地区";
    }

    int state(Coupon c) {
        return c.status == 1 && c.endTime < now() ? 3 : c.status;
    }

    Object coupons(User u, JsonObject b) {
        u.coupons.forEach(c -> c.status = state(c));
        List<Coupon> l = u.coupons.stream().filter(c -> c.status == i(b, "status", 1)).collect(Collectors.toList());
        return m("total", l.size(), "records", l);
    }

    // ---- tasks, sign-in, star beans (E42–E48)

    Task task(String id) {
        return cat.tasks.stream().filter(t -> t.id.equals(id)).findFirst().orElseThrow(() -> no("任务不存在"));
    }

    /** The user's latest take of a task, kept one day past its effective days so an expired take shows before it can be taken again. */
    UserTask current(User u, Task t) {
        UserTask ut = u.tasks.stream().filter(x -> x.taskId.equals(t.id)).reduce((a, b) -> b).orElse(null);
        return ut != null && now() < ut.receiveTime + (t.effectiveDays + 1) * DAY ? ut : null;
    }

    boolean expired(Task t, UserTask ut) {
        return ut.taskFinishFlag == 0 && now() > ut.receiveTime + t.effectiveDays * DAY;
    }

    Object tasks(User u, JsonObject b) {
        List<Object> rows = new ArrayList<>();
        for (Task t : cat.tasks) {
            UserTask ut = current(u, t);
            rows.add(m("id", t.id, "taskName", t.taskName, "taskTypeName", t.taskTypeName, "taskLevel", t.taskLevel,
                    "effectiveDays", t.effectiveDays, "watchTime", t.watchTime, "userTaskId", ut == null ? null : ut.userTaskId,
                    "userId", u.userId, "watchVideoAmount", ut == null ? 0 : ut.watchVideoAmount, "videoAmount", t.videos.size(),
                    "status", ut != null && expired(t, ut) ? 2 : 1, "taskFinishFlag", ut == null ? -1 : ut.taskFinishFlag,
                    "profitRate", t.profitRate, "receiveTime", ut == null ? 0 : ut.receiveTime));
        }
        return page(rows, b);
    }

    Object takeTask(User u, String id) {
        Task t = task(id);
        UserTask ut = current(u, t);
        if (ut != null && !expired(t, ut)) throw no(ut.taskFinishFlag == 1 ? "该任务已完成" : "该任务已领取");
        ut = new UserTask();
        ut.userTaskId = String.valueOf(++seq);
        ut.taskId = t.id;
        ut.receiveTime = now();
        u.tasks.add(ut);
        return new Said("领取成功", null);
    }

    Object watched(User u, JsonObject b) {
        UserTask ut = u.tasks.stream().filter(x -> x.userTaskId.equals(s(b, "userTaskId")) && x.taskId.equals(s(b, "taskId")))
                .findFirst().orElseThrow(() -> http(404, "任务不存在"));
        Task t = task(ut.taskId);
        if (ut.taskFinishFlag != 0 || expired(t, ut)) throw http(409, "任务已结束");
        ut.watchedFiles.add(s(b, "videoFileId"));
        if (++ut.watchVideoAmount >= t.videos.size()) {
            ut.taskFinishFlag = 1;
            bean(u, t.reward, "完成任务：" + t.taskName);
        }
        return null;
    }

    /** The videos of the user's take of a task (the app asks by userTaskId), or of a task by its id. */
    Object videos(User u, String id) {
        UserTask taken = u.tasks.stream().filter(x -> x.userTaskId.equals(id)).findFirst().orElse(null);
        Task t = task(taken != null ? taken.taskId : id);
        UserTask ut = taken != null ? taken : current(u, t);
        List<Object> r = new ArrayList<>();
        for (Video v : t.videos) {
            r.add(m("watchTime", v.seconds, "userTaskId", ut == null ? null : ut.userTaskId, "taskId", t.id,
                    "watchFlag", ut != null && ut.watchedFiles.contains(v.fileId) ? 1 : 0, "videoFileId", v.fileId, "watchFixTime", "", "video", v));
        }
        return r;
    }

    Object sign(User u) {
        if (u.signs.stream().anyMatch(t -> day(t).equals(day(now())))) throw no("今日已签到");
        u.signs.add(now());
        bean(u, cat.signReward, "每日签到");
        return new Said("签到成功", null);
    }

    void bean(User u, int amount, String remark) {
        Bean x = new Bean();
        x.id = ++seq;
        x.adCoupon = Math.abs(amount);
        x.opType = amount < 0 ? 2 : 1;
        x.createdTime = now();
        x.remark = remark;
        u.beans.add(0, x);
    }

    int beans(User u) {
        return u.beans.stream().mapToInt(x -> x.opType == 1 ? x.adCoupon : -x.adCoupon).sum();
    }

    // ---- team and profit (E49–E54)

    List<User> team(User u) {
        return users.values().stream().filter(x -> x.inviterUserId == u.userId).collect(Collectors.toList());
    }

    static int grade(User u) {
        return Math.max(0, Math.min(3, u.levelId));
    }

    Object teamCount(User u) {
        int[] n = new int[4];
        team(u).forEach(x -> n[grade(x)]++);
        return m("vipQuantity", n[0], "k1Quantity", n[1], "k2Quantity", n[2], "k3Quantity", n[3]);
    }

    Object teamPage(User u, JsonObject b) {
        int level = i(b, "level", 0);
        return page(team(u).stream().filter(x -> grade(x) == level)
                .map(x -> m("adCoupon", beans(x), "bindTime", x.joinTime, "headImg", avatar(x), "inviterName", u.nickName,
                        "nickName", x.nickName, "telephone", x.telephone, "upgradeTime", x.joinTime)).collect(Collectors.toList()), b);
    }

    Object promotionFee(User u) {
        return m("promotionFeeAmount", money(sum(u, p -> true)), "unsettledAmount", money(sum(u, p -> !p.settled)));
    }

    /** year and month are epoch-ms texts of a local month start; month "" asks for the twelve months of the year. */
    Object balanceDetail(User u, JsonObject b) {
        boolean one = !blank(s(b, "month"));
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(Long.parseLong(s(b, one ? "month" : "year")));
        List<Object> rows = new ArrayList<>();
        BigDecimal all = BigDecimal.ZERO;
        for (int k = 0; k < (one ? 1 : 12); k++) {
            long from = c.getTimeInMillis();
            c.add(Calendar.MONTH, 1);
            long to = c.getTimeInMillis();
            BigDecimal v = sum(u, p -> p.createdTime >= from && p.createdTime < to);
            if (v.signum() != 0) rows.add(0, m("date", from, "month", fmt(from, "yyyy年MM月"), "totalAmount", money(v)));
            all = all.add(v);
        }
        return m("billAmount", money(all), "promotionDetail", rows);
    }

    Object promotionList(User u, JsonObject b) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(Long.parseLong(s(b, "month")));
        long from = c.getTimeInMillis();
        c.add(Calendar.MONTH, 1);
        return page(u.profits.stream().filter(p -> p.createdTime >= from && p.createdTime < c.getTimeInMillis())
                .map(p -> m("amount", money(p.amount), "createdTime", p.createdTime, "remark", p.remark)).collect(Collectors.toList()), b);
    }

    Object retailProfit(User u, JsonObject b) {
        boolean settled = i(b, "settlementType", 1) == 2;
        return m("retailAccount", money(sum(u, p -> p.retail)), "unsettledAmount", money(sum(u, p -> p.retail && !p.settled)),
                "settledAmount", money(sum(u, p -> p.retail && p.settled)), "orderList", page(u.profits.stream()
                        .filter(p -> p.retail && p.settled == settled)
                        .map(p -> m("orderId", p.orderId, "commission", p.amount.doubleValue(), "createdTime", p.createdTime))
                        .collect(Collectors.toList()), b));
    }

    void profit(User u, String orderId, BigDecimal amount, boolean settled, boolean retail, String remark) {
        Profit p = new Profit();
        p.orderId = orderId;
        p.amount = amount.setScale(2, RoundingMode.HALF_UP);
        p.settled = settled;
        p.retail = retail;
        p.remark = remark;
        p.createdTime = now();
        u.profits.add(0, p);
    }

    BigDecimal sum(User u, Predicate<Profit> f) {
        return u.profits.stream().filter(f).map(p -> p.amount).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    BigDecimal withdrawable(User u) {
        return sum(u, p -> p.settled).subtract(u.withdrawals.stream().filter(w -> w.status != 3)
                .map(w -> dec(w.withdrawalAmount)).reduce(BigDecimal.ZERO, BigDecimal::add));
    }

    // ---- wallet (E55–E60)

    Object saveCard(User u, JsonObject b) {
        Card c = GSON.fromJson(b, Card.class);
        if (blank(c.bank) || blank(c.bankAccount) || blank(c.cardholder)) throw http(400, "银行卡信息不完整");
        if (c.id == 0) {
            c.id = ++seq;
            u.cards.add(c);
        } else {
            u.cards.set(u.cards.indexOf(card(u, String.valueOf(c.id))), c);
        }
        return u.cards;
    }

    Card card(User u, String id) {
        return u.cards.stream().filter(x -> String.valueOf(x.id).equals(id)).findFirst().orElseThrow(() -> http(404, "银行卡不存在"));
    }

    Object submitToken(User u) {
        String t = hex(16);
        u.submitTokens.add(t);
        return t;
    }

    Object withdraw(User u, JsonObject b) {
        if (!u.submitTokens.remove(s(b, "submitToken"))) throw no("请勿重复提交");
        BigDecimal amount;
        try {
            amount = dec(s(b, "withdrawalAmount")).setScale(2, RoundingMode.DOWN);
        } catch (RuntimeException e) {
            throw no("请输入正确金额");
        }
        if (amount.compareTo(dec(cat.minAmount)) < 0) throw no("最低提现金额为" + cat.minAmount + "元");
        if (amount.compareTo(withdrawable(u)) > 0) throw no("可提现余额不足");
        if (blank(s(b, "bank")) || blank(s(b, "bankAccount"))) throw no("请添加银行卡");
        Withdrawal w = new Withdrawal();
        w.id = ++seq;
        w.status = 1;
        w.createdTime = now();
        w.withdrawalAmount = money(amount);
        w.commission = money(amount.multiply(BigDecimal.ONE.subtract(dec(cat.serviceCharge))));
        w.bank = s(b, "bank");
        w.bankAccount = s(b, "bankAccount");
        w.remark = "提现至" + w.bank;
        u.withdrawals.add(0, w);
        return new Said("提现申请已提交", null);
    }

    // ---- helpers

    void add(User u) {
        u.userId = ++seq;
        u.joinTime = now();
        while (u.inviterCode == null || users.values().stream().anyMatch(x -> x.inviterCode.equals(u.inviterCode))) u.inviterCode = hex(3).toUpperCase();
        for (Coupon t : cat.coupons) {
            Coupon c = GSON.fromJson(GSON.toJson(t), Coupon.class);
            c.userCouponId = ++seq;
            c.status = 1;
            c.startTime = now();
            c.endTime = now() + c.fixedDays * DAY;
            u.coupons.add(c);
        }
        users.put(u.telephone, u);
    }

    User byId(int id) {
        return users.values().stream().filter(x -> x.userId == id).findFirst().orElse(null);
    }

    Product product(int id) {
        return cat.products.stream().filter(p -> p.id == id).findFirst().orElseThrow(() -> http(404, "商品不存在"));
    }

    Order at(String orderId, int status) {
        Order o = orders.get(orderId);
        if (o == null || o.status != status) throw new IllegalStateException("order " + orderId + " is not in status " + status);
        return o;
    }

    void close(Order o, String reason) {
        o.status = 0;
        o.cancelTime = now();
        for (Line l : o.orderDetailVOList) product(l.productId).skus.stream().filter(k -> k.id == l.skuId).forEach(k -> k.stock += l.quantity);
        if (o.coupon != null) o.coupon.status = 1;
        Message msg = new Message();
        msg.id = String.valueOf(++seq);
        msg.userId = String.valueOf(o.user.userId);
        msg.messageType = 4;
        msg.createdTime = fmt(now(), "yyyy-MM-dd HH:mm:ss");
        msg.message = GSON.toJson(m("cancelReason", reason, "cancelTime", msg.createdTime, "productName", o.orderDetailVOList.get(0).productName,
                "orderId", o.orderId, "content", "您的订单 " + o.orderId + " 已取消"));
        o.user.messages.add(0, msg);
    }

    String avatar(User u) {
        return u.headImg == null ? cat.avatar : u.headImg;
    }

    static String phone(String p) {
        if (p == null || !p.matches("1\\d{10}")) throw no("请输入正确的手机号");
        return p;
    }

    static Map<String, Object> page(List<?> all, JsonObject b) {
        int limit = Math.max(1, i(b, "limit", 10)), page = Math.max(1, i(b, "page", 1));
        int from = (int) Math.min(all.size(), (long) (page - 1) * limit);
        return m("total", all.size(), "size", limit, "current", page, "records", new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit))));
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int k = 0; k < kv.length; k += 2) r.put((String) kv[k], kv[k + 1]);
        return r;
    }

    static String s(JsonObject b, String k) {
        JsonElement e = b.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int i(JsonObject b, String k, int d) {
        String v = s(b, k);
        return blank(v) ? d : Integer.parseInt(v);
    }

    static boolean blank(String v) {
        return v == null || v.trim().isEmpty();
    }

    static BigDecimal dec(String v) {
        return new BigDecimal(v.trim());
    }

    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static String fmt(long t, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(t));
    }

    static String day(long t) {
        return fmt(t, "yyyyMMdd");
    }

    static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RND.nextBytes(b);
        return String.format("%0" + 2 * bytes + "x", new BigInteger(1, b));
    }

    static Fail no(String message) {
        return new Fail(200, message);
    }

    static Fail http(int status, String message) {
        return new Fail(status, message);
    }

    /** A refusal: with status 200 it is sent as code 400 and the message; any other status is sent as that HTTP status. */
    static class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** A success whose message the app shows. */
    record Said(String message, Object data) {}

    record Code(String code, long at) {}

    static class Catalogue {
        String inviteReward, commissionRate, minAmount, serviceCharge, avatar, service, wechatPartner, alipayAppId;
        int signReward, payMinutes;
        Freight freight;
        List<User> users;
        List<JsonObject> categories, banners, notices, posters;
        JsonElement guide, tiles;
        List<Product> products;
        List<Task> tasks;
        List<Coupon> coupons;
    }

    static class Region {
        String v, l;
        List<Region> c = new ArrayList<>();
    }

    static class Freight {
        String base, extra, remoteBase;
        List<String> remote;
    }

    static class Product {
        int id, category, adCoupon, salesQuantity, virtualQuantity, productType;
        List<Integer> lists;
        String name, brand, place;
        boolean specialProduct, freeShipping;
        List<String> images;
        List<Sku> skus;
    }

    static class Sku {
        int id, stock;
        String spec, originPrice, vipPrice;
    }

    static class Task {
        String id, taskName, taskTypeName, taskLevel;
        int effectiveDays, watchTime, reward;
        double profitRate;
        List<Video> videos = new ArrayList<>();
    }

    static class Video {
        String fileId, fileName, videoUrl;
        int seconds;
    }

    static class Coupon {
        int couponId, couponType, status, fixedDays, reduce, limitAmount, userCouponId;
        String name, subtitle, orderType, couponScope;
        long startTime, endTime;
        boolean fixedDate;
    }

    static class User {
        int userId, levelId, inviterUserId;
        String telephone, userName, nickName, headImg, inviterCode;
        long joinTime;
        List<Address> addresses = new ArrayList<>();
        List<Card> cards = new ArrayList<>();
        List<Coupon> coupons = new ArrayList<>();
        List<Bean> beans = new ArrayList<>();
        List<Withdrawal> withdrawals = new ArrayList<>();
        List<Message> messages = new ArrayList<>();
        List<Profit> profits = new ArrayList<>();
        List<UserTask> tasks = new ArrayList<>();
        List<Long> signs = new ArrayList<>();
        Set<String> submitTokens = new HashSet<>();
    }

    static class Address {
        int id;
        String areaId, detailAddress, receiver, shippingAddress, phone;
        boolean defaultAddress;
    }

    static class Card {
        int id;
        String cardholder, bankAccount, bank, bankBranch, phone, idCard, bankAddress;
    }

    static class Bean {
        int id, adCoupon, opType;
        long createdTime;
        String remark;
    }

    static class Withdrawal {
        int id, status;
        long createdTime;
        String withdrawalAmount, bank, bankAccount, commission, remark, rejectReason;
    }

    static class Message {
        String id, userId, message, createdTime;
        int messageType, hadRead;
    }

    static class Profit {
        String orderId, remark;
        BigDecimal amount;
        long createdTime;
        boolean settled, retail;
    }

    static class UserTask {
        String userTaskId, taskId;
        int watchVideoAmount, taskFinishFlag;
        long receiveTime;
        Set<String> watchedFiles = new HashSet<>();
    }

    static class Order {
        String orderId, totalAmount, expressFee, preferentialAmount, payAmount, receiver, phone, areaId, detailAddress, couponName, remark;
        String packageNum = "0";
        int orderType, status;
        long createdTime, paymentTime, cancelTime, planCancelTime;
        boolean enableReturn = true;
        List<Integer> packageIds;
        List<Line> orderDetailVOList = new ArrayList<>();
        transient User user;
        transient Coupon coupon;
    }

    static class Line {
        String productName, price, originPrice, vipPrice, spec1, spec2, templateName, iconFileUrl;
        int subStatus = 1, quantity, lineNo;
        boolean enableReturn = true;
        transient int productId, skuId;
    }

    static class Pack {
        int id;
        String message = "ok", nu, logisticsCompany;
        List<Trace> data = new ArrayList<>();
        transient Order order;
    }

    static class Trace {
        long time, ftime;
        String context;
    }
}
