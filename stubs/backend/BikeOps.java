// Part of the backend stand-in (see BackendServer): public bikes.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stations and their locks come from seed/bike.json and change as bikes are rented and returned.
 * Per user: the bike service (open state, card, deposit) in {@code extra["bikeAccount"]} and the
 * orders in {@code store.list(user, "bike")}; favourites in {@code store.list(user, "collect")}.
 * The green account ({@code balanceCents}, {@code payPwd}) pays the deposit and the fees.
 */
class BikeOps {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    /** Stations within this distance of the map centre count as nearby. */
    private static final double NEARBY_METERS = 2000;
    /** The station list shows at most ten stations (one marker letter each). */
    private static final int MAX_STATIONS = 10;
    private static final int RECORD_PAGE_SIZE = 10;

    /** One lock (parking place) of a station; an empty bikeId means no bike in it. */
    static class Lock {
        String lockId;
        String bikeId;
        boolean fault;

        /** 1 rentable bike, 0 empty, 2 bike out of service. */
        String state() {
            return bikeId.isEmpty() ? "0" : fault ? "2" : "1";
        }
    }

    static class Station {
        String code;
        String name;
        String address;
        double latitude;
        double longitude;
        final List<Lock> locks = new ArrayList<>();

        Lock lock(String lockId) {
            for (Lock lock : locks) {
                if (lock.lockId.equals(lockId)) {
                    return lock;
                }
            }
            return null;
        }

        int rentable() {
            int n = 0;
            for (Lock lock : locks) {
                if ("1".equals(lock.state())) {
                    n++;
                }
            }
            return n;
        }
    }

    /** A user's bike service: status "" never opened, "00" open, "01" closed. */
    static class Account {
        String status = "";
        String cardNo = "";
        long depositCents;
        String guaranteeId;
    }

    /**
     * One rent. Chosen (status "choose") when the code is sent, "00" while riding, "02" returned and
     * waiting for payment, "01" finished (paid).
     */
    static class Order {
        String orderNo;
        String tradeId;
        String status = "choose";
        Station rentStation;
        String rentLockId;
        String bikeId;
        LocalDateTime rentTime;
        Station returnStation;
        String returnLockId;
        LocalDateTime returnTime;
        long durationSeconds;
        long sumCents;
        /** "1" once an overnight return was registered; null before. */
        String onrStatus;
        LocalDateTime onrTime;
        LocalDateTime overNightEndTime;

        boolean open() {
            return "00".equals(status) || "02".equals(status) || "03".equals(status);
        }
    }

    /** The stations (with their locks) and the fee rules of one server. */
    static class State {
        final Map<String, Station> stations = new LinkedHashMap<>();
        long freeMinutes;
        long centsPerHour;
        long depositCents;
        long minBalanceCents;
        long autoPayLimitCents;
        int seq;

        String nextTradeId(LocalDateTime now) {
            return now.format(DAY) + String.format("%06d", ++seq);
        }

        /** Free for the first minutes, then a rate for every started hour. */
        long fee(long seconds) {
            long over = seconds - freeMinutes * 60;
            return over <= 0 ? 0 : (over + 3599) / 3600 * centsPerHour;
        }
    }

    static Account account(Store.User user) {
        return (Account) user.extra.computeIfAbsent("bikeAccount", k -> new Account());
    }

    static List<Order> orders(Store store, Store.User user) {
        return store.list(user, "bike");
    }

    static Order openOrder(Store store, Store.User user) {
        for (Order order : orders(store, user)) {
            if (order.open()) {
                return order;
            }
        }
        return null;
    }

    static Order orderByTradeId(Store store, Store.User user, String tradeId) {
        for (Order order : orders(store, user)) {
            if (order.tradeId.equals(tradeId)) {
                return order;
            }
        }
        return null;
    }

    static void checkPayPwd(Store.User user, String payPwd) throws NbcardOps.Reject {
        if (user.payPwd == null) {
            throw new NbcardOps.Reject("B00021", "请先设置支付密码");
        }
        if (!Store.md5(payPwd).equalsIgnoreCase(user.payPwd)) {
            throw new NbcardOps.Reject("B00022", "支付密码错误");
        }
    }

    /** Distance in metres between two points (spherical earth). */
    static double meters(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    static double number(JsonObject body, String name) throws NbcardOps.Reject {
        try {
            return Double.parseDouble(NbcardOps.str(body, name));
        } catch (NumberFormatException e) {
            throw new NbcardOps.Reject("B00030", "位置信息有误");
        }
    }

    /** A rent record as the order lists read it (0412). */
    static JsonObject record(Store.User user, Order order) {
        JsonObject r = new JsonObject();
        r.addProperty("phonenum", user.mobile);
        r.addProperty("tradeId", order.tradeId);
        r.addProperty("rentStatus", order.status);
        r.addProperty("rentSite", order.rentStation.name);
        r.addProperty("rentSiteCode", order.rentStation.code);
        r.addProperty("rentLockId", order.rentLockId);
        r.addProperty("rentTime", order.rentTime.format(TIME));
        r.addProperty("bikeId", order.bikeId);
        if (order.returnTime != null) {
            r.addProperty("returnSite", order.returnStation.name);
            r.addProperty("returnSiteCode", order.returnStation.code);
            r.addProperty("returnLockId", order.returnLockId);
            r.addProperty("returnTime", order.returnTime.format(TIME));
            r.addProperty("durationTime", String.valueOf(order.durationSeconds));
            r.addProperty("tradeSum", String.valueOf(order.sumCents));
        }
        if (order.onrStatus != null) {
            r.addProperty("onrStatus", order.onrStatus);
        }
        return r;
    }

    static void register(BackendServer server) {
        Store store = server.store;
        State state = new State();
        for (JsonElement e : store.seedArray("bikeStations")) {
            JsonObject s = e.getAsJsonObject();
            Station station = new Station();
            station.code = s.get("stationCode").getAsString();
            station.name = s.get("stationName").getAsString();
            station.address = s.get("siteAddr").getAsString();
            station.latitude = s.get("latitude").getAsDouble();
            station.longitude = s.get("longitude").getAsDouble();
            for (JsonElement l : s.getAsJsonArray("locks")) {
                JsonObject lo = l.getAsJsonObject();
                Lock lock = new Lock();
                lock.lockId = lo.get("lockId").getAsString();
                lock.bikeId = lo.get("bikeId").getAsString();
                lock.fault = lo.has("fault") && lo.get("fault").getAsBoolean();
                station.locks.add(lock);
            }
            state.stations.put(station.code, station);
        }
        JsonObject fee = store.seed.getAsJsonObject("bikeFee");
        state.freeMinutes = fee.get("freeMinutes").getAsLong();
        state.centsPerHour = fee.get("centsPerHour").getAsLong();
        state.depositCents = fee.get("depositCents").getAsLong();
        state.minBalanceCents = fee.get("minBalanceCents").getAsLong();
        state.autoPayLimitCents = fee.get("autoPayLimitCents").getAsLong();

        // 0401 开通前查询：已开通回 B00008（成功状态），否则回已登记的卡号
        NbcardOps.SERVICES.put("0401", (body, user, reply) -> {
            Account account = account(NbcardOps.loggedIn(user));
            if ("00".equals(account.status)) {
                NbcardOps.Reject open = new NbcardOps.Reject("B00008", "自行车已开通");
                open.sts = "000000";
                throw open;
            }
            reply.addProperty("cardNo", account.cardNo);
            reply.addProperty("cardType", account.cardNo.isEmpty() ? "" : "01");
        });

        // 0403 开通：不填卡号时从绿色账户扣信用金；填卡号时信用金在卡上
        NbcardOps.SERVICES.put("0403", (body, user, reply) -> {
            Store.User u = NbcardOps.loggedIn(user);
            Account account = account(u);
            String cardNo = NbcardOps.str(body, "cardNo");
            if (!"M".equals(u.realNameState)) {
                throw new NbcardOps.Reject("B00011", "开通自行车需先进行实名认证");
            }
            if (!AccountOps.NORMAL.equals(u.greenStatus)) {
                throw new NbcardOps.Reject("B00012", "开通自行车需先激活绿色账户");
            }
            if ("00".equals(account.status)) {
                throw new NbcardOps.Reject("B00008", "自行车已开通");
            }
            if (!cardNo.isEmpty() && !cardNo.matches("\\d{8}|\\d{16}|\\d{19}")) {
                throw new NbcardOps.Reject("B00013", "卡号有误");
            }
            checkPayPwd(u, NbcardOps.str(body, "payPwd"));
            if (cardNo.isEmpty()) {
                if (account.depositCents == 0) {
                    if (u.balanceCents < state.depositCents) {
                        throw new NbcardOps.Reject("B00014", "绿色账户余额不足" + state.depositCents / 100 + "元，请先充值");
                    }
                    u.balanceCents -= state.depositCents;
                    account.depositCents = state.depositCents;
                    account.guaranteeId = "G" + state.nextTradeId(LocalDateTime.now());
                }
            }
            account.cardNo = cardNo;
            account.status = "00";
        });

        // 0404 关闭服务：退回信用金到绿色账户；有未完成订单时拒绝
        NbcardOps.SERVICES.put("0404", (body, user, reply) -> {
            Store.User u = NbcardOps.loggedIn(user);
            Account account = account(u);
            if (!"00".equals(account.status)) {
                throw new NbcardOps.Reject("B00015", "自行车应用未开通");
            }
            checkPayPwd(u, NbcardOps.str(body, "payPwd"));
            if (openOrder(store, u) != null) {
                throw new NbcardOps.Reject("B00016", "您有未完成的订单，请先还车并支付");
            }
            if (account.depositCents > 0) {
                u.balanceCents += account.depositCents;
                account.depositCents = 0;
                reply.addProperty("guaranteeId", account.guaranteeId);
                account.guaranteeId = null;
            }
            account.status = "01";
        });

        // 0405 站点列表：按名称搜索，或地图中心附近的站点；距离从用户位置算起
        NbcardOps.SERVICES.put("0405", (body, user, reply) -> {
            String name = NbcardOps.str(body, "stationName").trim();
            double userLat = number(body, "latitude");
            double userLng = number(body, "longitude");
            double centerLat = number(body, "latitudeP");
            double centerLng = number(body, "longitudeP");
            List<Station> found = new ArrayList<>();
            for (Station station : state.stations.values()) {
                if (name.isEmpty() ? meters(centerLat, centerLng, station.latitude, station.longitude) <= NEARBY_METERS
                        : station.name.contains(name) || station.address.contains(name)) {
                    found.add(station);
                }
            }
            double fromLat = name.isEmpty() ? centerLat : userLat;
            double fromLng = name.isEmpty() ? centerLng : userLng;
            found.sort(Comparator.comparingDouble(s -> meters(fromLat, fromLng, s.latitude, s.longitude)));
            JsonArray sites = new JsonArray();
            for (Station station : found.subList(0, Math.min(MAX_STATIONS, found.size()))) {
                JsonObject site = new JsonObject();
                site.addProperty("stationCode", station.code);
                site.addProperty("stationName", station.name);
                site.addProperty("siteAddr", station.address);
                site.addProperty("latitude", String.valueOf(station.latitude));
                site.addProperty("longitude", String.valueOf(station.longitude));
                site.addProperty("distance", String.valueOf(Math.round(
                        meters(userLat, userLng, station.latitude, station.longitude))));
                sites.add(site);
            }
            reply.add("bikeSites", sites);
        });

        // 0406 站点详情：各车位状态
        NbcardOps.SERVICES.put("0406", (body, user, reply) -> {
            Station station = state.stations.get(NbcardOps.str(body, "stationCode"));
            if (station == null) {
                throw new NbcardOps.Reject("B00031", "站点不存在");
            }
            JsonArray locks = new JsonArray();
            for (Lock lock : station.locks) {
                JsonObject l = new JsonObject();
                l.addProperty("lockId", lock.lockId);
                l.addProperty("lockState", lock.state());
                l.addProperty("bikeId", lock.bikeId);
                locks.add(l);
            }
            reply.add("bikeLocks", locks);
            reply.addProperty("totleNum", String.valueOf(station.locks.size()));
            reply.addProperty("appointNum", String.valueOf(station.rentable()));
        });

        // 0407 选车：检查服务、订单、余额和卡，向手机发送租车验证码
        NbcardOps.SERVICES.put("0407", (body, user, reply) -> {
            Store.User u = NbcardOps.loggedIn(user);
            Account account = account(u);
            if (!"00".equals(account.status)) {
                throw new NbcardOps.Reject("B00015", "自行车应用未开通");
            }
            if (openOrder(store, u) != null) {
                throw new NbcardOps.Reject("B00016", "您有未完成的订单，请先还车并支付");
            }
            if (u.balanceCents < state.minBalanceCents) {
                throw new NbcardOps.Reject("B00010", "绿色账户余额不足" + state.minBalanceCents / 100 + "元");
            }
            for (JsonElement e : store.seedArray("bikeCardReplacements")) {
                JsonObject r = e.getAsJsonObject();
                if (r.get("oldCardNo").getAsString().equals(account.cardNo)) {
                    NbcardOps.Reject changed = new NbcardOps.Reject("100085", "绑定卡号已变更");
                    changed.fields = new JsonObject();
                    changed.fields.addProperty("cardNo", r.get("newCardNo").getAsString());
                    throw changed;
                }
            }
            Station station = state.stations.get(NbcardOps.str(body, "stationCode"));
            Lock lock = station == null ? null : station.lock(NbcardOps.str(body, "lockId"));
            if (lock == null || !"1".equals(lock.state())) {
                throw new NbcardOps.Reject("B00032", "该车位无可租车辆");
            }
            // 同一车位再次获取验证码时沿用原订单，只重发验证码
            Order order = null;
            for (Order o : orders(store, u)) {
                if ("choose".equals(o.status) && o.rentStation == station && o.rentLockId.equals(lock.lockId)
                        && o.bikeId.equals(lock.bikeId)) {
                    order = o;
                }
            }
            if (order == null) {
                orders(store, u).removeIf(o -> "choose".equals(o.status));
                LocalDateTime now = LocalDateTime.now();
                order = new Order();
                order.tradeId = state.nextTradeId(now);
                order.orderNo = "R" + now.format(TIME) + order.tradeId.substring(8);
                order.rentStation = station;
                order.rentLockId = lock.lockId;
                order.bikeId = lock.bikeId;
                orders(store, u).add(0, order);
            }
            store.newSmsCode(u.mobile);
            reply.addProperty("orderNo", order.orderNo);
            reply.addProperty("tradeId", order.tradeId);
            reply.addProperty("identityStatus", "M".equals(u.realNameState) ? "03" : "01");
        });

        // 0408 租车：验证码正确则车辆出桩，订单进入骑行中
        NbcardOps.SERVICES.put("0408", (body, user, reply) -> {
            Store.User u = NbcardOps.loggedIn(user);
            Order order = orderByTradeId(store, u, NbcardOps.str(body, "tradeId"));
            if (order == null || !"choose".equals(order.status) || !order.orderNo.equals(NbcardOps.str(body, "orderNo"))
                    || !order.rentStation.code.equals(NbcardOps.str(body, "stationCode"))
                    || !order.rentLockId.equals(NbcardOps.str(body, "lockId"))) {
                throw new NbcardOps.Reject("B00033", "订单不存在，请重新选车");
            }
            if (!store.checkSmsCode(u.mobile, NbcardOps.str(body, "captcha"))) {
                throw new NbcardOps.Reject("B00034", "验证码错误");
            }
            Lock lock = order.rentStation.lock(order.rentLockId);
            if (!"1".equals(lock.state()) || !lock.bikeId.equals(order.bikeId)) {
                throw new NbcardOps.Reject("B00032", "该车位无可租车辆");
            }
            lock.bikeId = "";
            order.status = "00";
            order.rentTime = LocalDateTime.now().withNano(0);
            reply.addProperty("orderNo", order.orderNo);
            reply.addProperty("tradeId", order.tradeId);
            reply.addProperty("time", order.rentTime.format(TIME));
        });

        // 0411 支付租车费用：从绿色账户扣款，订单完成
        NbcardOps.SERVICES.put("0411", (body, user, reply) -> {
            Store.User u = NbcardOps.loggedIn(user);
            Order order = orderByTradeId(store, u, NbcardOps.str(body, "tradeId"));
            if (order == null || !("02".equals(order.status) || "03".equals(order.status))) {
                throw new NbcardOps.Reject("B00035", "没有待支付的订单");
            }
            if (!String.valueOf(order.sumCents).equals(NbcardOps.str(body, "tradeSum"))) {
                throw new NbcardOps.Reject("B00036", "支付金额有误");
            }
            checkPayPwd(u, NbcardOps.str(body, "payPwd"));
            if (u.balanceCents < order.sumCents) {
                throw new NbcardOps.Reject("B00037", "绿色账户余额不足，请先充值");
            }
            u.balanceCents -= order.sumCents;
            order.status = "01";
        });

        // 0412 租车记录，每页10条，新的在前
        NbcardOps.SERVICES.put("0412", (body, user, reply) -> {
            Store.User u = NbcardOps.loggedIn(user);
            int page;
            try {
                page = Math.max(1, Integer.parseInt(NbcardOps.str(body, "currentNumber")));
            } catch (NumberFormatException e) {
                page = 1;
            }
            List<Order> rented = new ArrayList<>();
            for (Order order : orders(store, u)) {
                if (!"choose".equals(order.status)) {
                    rented.add(order);
                }
            }
            JsonArray records = new JsonArray();
            for (int i = (page - 1) * RECORD_PAGE_SIZE; i < Math.min(rented.size(), page * RECORD_PAGE_SIZE); i++) {
                records.add(record(u, rented.get(i)));
            }
            reply.add("rendRecords", records);
        });

        // 0414 最近一笔订单的状态（还车、支付按钮查询）
        NbcardOps.SERVICES.put("0414", (body, user, reply) -> {
            Store.User u = NbcardOps.loggedIn(user);
            for (Order order : orders(store, u)) {
                if (!"choose".equals(order.status)) {
                    JsonObject r = record(u, order);
                    for (String name : new String[]{"phonenum", "tradeSum", "tradeId", "rentStatus", "rentTime",
                            "returnTime", "durationTime", "returnSite"}) {
                        if (r.has(name)) {
                            reply.add(name, r.get(name));
                        }
                    }
                    return;
                }
            }
            throw new NbcardOps.Reject("B00038", "没有租车记录");
        });

        // 0415 信用金退到支付宝账户（姓名须与实名一致）；有未完成订单时拒绝
        NbcardOps.SERVICES.put("0415", (body, user, reply) -> {
            Store.User u = NbcardOps.loggedIn(user);
            Account account = account(u);
            if (openOrder(store, u) != null) {
                throw new NbcardOps.Reject("B00016", "您有未完成的订单，请先还车并支付");
            }
            if (account.depositCents == 0) {
                throw new NbcardOps.Reject("B00039", "没有可退的信用金");
            }
            if (!NbcardOps.str(body, "refundName").equals(u.realName)) {
                throw new NbcardOps.Reject("B00040", "姓名与实名信息不一致");
            }
            if (NbcardOps.str(body, "refundAccount").isEmpty()) {
                throw new NbcardOps.Reject("B00041", "请输入退款账号");
            }
            account.depositCents = 0;
            account.guaranteeId = null;
            account.status = "01";
        });

        // 0416 隔夜还车登记：21:00至次日7:00，须在站点附近；计费截止到登记时
        NbcardOps.SERVICES.put("0416", (body, user, reply) -> {
            Store.User u = NbcardOps.loggedIn(user);
            Order order = orderByTradeId(store, u, NbcardOps.str(body, "tradeId"));
            if (order == null || !"00".equals(order.status)) {
                throw new NbcardOps.Reject("B00035", "没有骑行中的订单");
            }
            if (order.onrStatus != null) {
                throw new NbcardOps.Reject("B00042", "已登记隔夜还车");
            }
            LocalDateTime now = LocalDateTime.now();
            int hhmm = now.getHour() * 100 + now.getMinute();
            if (hhmm < 2100 && hhmm > 700) {
                throw new NbcardOps.Reject("B00043", "隔夜还车登记时间为21:00至次日7:00");
            }
            double lat = number(body, "latitude");
            double lng = number(body, "longitude");
            boolean near = false;
            for (Station station : state.stations.values()) {
                near |= meters(lat, lng, station.latitude, station.longitude) <= 300;
            }
            if (!near) {
                throw new NbcardOps.Reject("B00044", "请在站点附近登记隔夜还车");
            }
            order.onrStatus = "1";
            order.onrTime = now;
            order.overNightEndTime = (now.getHour() >= 21 ? now.toLocalDate().plusDays(1) : now.toLocalDate()).atTime(7, 0);
            reply.addProperty("overNightEndTime", order.overNightEndTime.format(TIME));
        });

        // 0218 更新自行车服务绑定的卡号（卡片换发后）
        NbcardOps.SERVICES.put("0218", (body, user, reply) -> {
            Store.User u = NbcardOps.loggedIn(user);
            Account account = account(u);
            String newCardNo = NbcardOps.str(body, "newCardNo");
            for (JsonElement e : store.seedArray("bikeCardReplacements")) {
                JsonObject r = e.getAsJsonObject();
                if (r.get("oldCardNo").getAsString().equals(account.cardNo)
                        && r.get("newCardNo").getAsString().equals(newCardNo)) {
                    account.cardNo = newCardNo;
                    return;
                }
            }
            throw new NbcardOps.Reject("B00045", "卡号不符，无法更新");
        });

        // 1058 自行车服务状态（platform.bridge）：O 已开通
        NbcardOps.BRIDGE.put("1058", (body, user, resultData) -> {
            if (user == null || !user.mobile.equals(NbcardOps.str(body, "mobile"))) {
                throw new NbcardOps.Reject("100001", "请先登录");
            }
            resultData.addProperty("status", "00".equals(account(user).status) ? "O" : "C");
        });

        // 公共自行车资讯，分页
        server.register("com.synelio.nbsmt.bike.qryBikeArticles", call -> {
            int index;
            int size;
            try {
                index = Math.max(1, Integer.parseInt(call.str("pageIndex")));
                size = Math.max(1, Integer.parseInt(call.str("pageSize")));
            } catch (NumberFormatException e) {
                return Ops.e2(false, "分页参数有误", null);
            }
            JsonArray all = store.seedArray("bikeArticles");
            JsonArray atcs = new JsonArray();
            for (int i = (index - 1) * size; i < Math.min(all.size(), index * size); i++) {
                JsonObject a = all.get(i).getAsJsonObject().deepCopy();
                a.addProperty("contInstId", String.valueOf(i + 1));
                atcs.add(a);
            }
            JsonObject o = new JsonObject();
            o.addProperty("success", true);
            o.addProperty("message", "成功");
            o.add("atcs", atcs);
            return o.toString();
        });

        // 收藏站点：是否已收藏、收藏、取消收藏（记录在 store.list(user, "collect")）
        server.register("com.synelio.nbsmt.collect.isCollectPos", call -> {
            if (call.user == null) {
                return Ops.e2(false, "请先登录", null);
            }
            JsonObject result = new JsonObject();
            result.addProperty("isCollect", "false");
            for (JsonObject c : store.<JsonObject>list(call.user, "collect")) {
                if (c.get("servPosType").getAsString().equals(call.str("servPosType"))
                        && c.get("servPosCode").getAsString().equals(call.str("servPosCode"))) {
                    result.addProperty("isCollect", "true");
                    result.addProperty("coltServPosId", c.get("coltServPosId").getAsString());
                }
            }
            return Ops.e2(true, "成功", result);
        });

        server.register("com.synelio.nbsmt.collect.saveServPosWithType", call -> {
            if (call.user == null) {
                JsonObject o = new JsonObject();
                o.addProperty("success", false);
                o.addProperty("message", "请先登录");
                o.addProperty("timeout", false);
                return o.toString();
            }
            List<JsonObject> collected = store.list(call.user, "collect");
            String code = call.str("servPosCode");
            for (JsonObject c : collected) {
                if (code != null && c.get("servPosCode").getAsString().equals(code)
                        && c.get("servPosType").getAsString().equals(call.str("servPosType"))) {
                    return Ops.e2(false, "已收藏", null);
                }
            }
            JsonObject c = new JsonObject();
            c.addProperty("coltServPosId", String.valueOf(++state.seq));
            c.addProperty("pubUserId", call.user.userId);
            c.addProperty("state", "A");
            c.addProperty("createDate", LocalDateTime.now().format(TIME));
            for (String name : new String[]{"servPosName", "appId", "appName", "address", "geoLat", "geoLon",
                    "officePhone", "servPosCode", "servPosType", "servPosTypeName"}) {
                c.addProperty(name, call.str(name) == null ? "" : call.str(name));
            }
            collected.add(c);
            JsonObject result = new JsonObject();
            result.addProperty("coltServPosId", c.get("coltServPosId").getAsString());
            return Ops.e2(true, "收藏成功", result);
        });

        server.register("com.synelio.nbsmt.collect.deleteServPos", call -> {
            if (call.user == null) {
                JsonObject o = new JsonObject();
                o.addProperty("success", false);
                o.addProperty("message", "请先登录");
                o.addProperty("istimeout", true);
                return o.toString();
            }
            List<String> ids = java.util.Arrays.asList(String.valueOf(call.str("coltServPosIds")).split(","));
            boolean removed = store.<JsonObject>list(call.user, "collect")
                    .removeIf(c -> ids.contains(c.get("coltServPosId").getAsString()));
            JsonObject o = new JsonObject();
            o.addProperty("success", removed);
            o.addProperty("message", removed ? "已取消收藏" : "收藏不存在");
            o.addProperty("istimeout", false);
            return o.toString();
        });

        // 车位上报还车（代替车桩硬件，应用不调用；测试和启动命令用它还车）：
        // 参数 stationCode、lockId、bikeId，可选 returnTime（yyyyMMddHHmmss，缺省为当前时间）
        server.register("backend.bike.returnBike", call -> {
            Station station = state.stations.get(call.str("stationCode"));
            Lock lock = station == null ? null : station.lock(call.str("lockId"));
            if (lock == null || !lock.bikeId.isEmpty()) {
                return Ops.e2(false, "车位不存在或已有车辆", null);
            }
            for (Store.User u : store.usersByMobile.values()) {
                for (Order order : orders(store, u)) {
                    if ("00".equals(order.status) && order.bikeId.equals(call.str("bikeId"))) {
                        LocalDateTime at = call.str("returnTime") == null ? LocalDateTime.now()
                                : LocalDateTime.parse(call.str("returnTime"), TIME);
                        if (at.isBefore(order.rentTime)) {
                            return Ops.e2(false, "还车时间早于租车时间", null);
                        }
                        lock.bikeId = order.bikeId;
                        order.returnStation = station;
                        order.returnLockId = lock.lockId;
                        order.returnTime = at;
                        order.durationSeconds = Duration.between(order.rentTime, at).getSeconds();
                        LocalDateTime charged = order.onrTime != null && !at.isAfter(order.overNightEndTime) ? order.onrTime : at;
                        order.sumCents = state.fee(Duration.between(order.rentTime, charged).getSeconds());
                        // 不收费或开通了自动支付（限额内、余额够）时直接完成，否则待支付
                        if (order.sumCents == 0) {
                            order.status = "01";
                        } else if ("1".equals(u.autoPay) && order.sumCents <= state.autoPayLimitCents
                                && u.balanceCents >= order.sumCents) {
                            u.balanceCents -= order.sumCents;
                            order.status = "01";
                        } else {
                            order.status = "02";
                        }
                        return Ops.e2(true, "还车成功", record(u, order));
                    }
                }
            }
            return Ops.e2(false, "没有骑行中的该车辆", null);
        });
    }
}
