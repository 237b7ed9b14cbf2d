package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Mine actions of the stand-in server: the profile edit, what the user is learning now (the
 * textbooks and albums the user opened, newest first; the watched video courses are MusicActions'),
 * VIP goods and days, coin goods, balance and records, and the VIP and coin orders. An order stays unpaid: the payment provider's
 * confirmation, which the real server receives, is played only by a test's own call to
 * confirmNextOrder. A confirmed order adds its VIP days or coins to the user.
 */
public class MineInfoActions implements Actions {

    private static final Map<String, Map<String, Object>> orders = new ConcurrentHashMap<>();
    private static final Map<Object, List<Map<String, Object>>> learnLogs = new ConcurrentHashMap<>();
    private static final Map<Object, List<Map<String, Object>>> coinRecords = new ConcurrentHashMap<>();
    private static boolean confirmNext;
    private static int nextOrder = 1;

    /** For tests only: the payment provider confirms the next order as paid. */
    public static synchronized void confirmNextOrder() {
        confirmNext = true;
    }

    @Override
    public void register(StubServer server) {
        server.on("app_update_user_info", call -> MineActions.withUser(call, user -> {
            if (call.param("nick_name").isEmpty()) {
                return StubServer.fail(1, "nickname must not be empty");
            }
            user.put("nick_name", call.param("nick_name"));
            user.put("description", call.param("description"));
            user.put("gender", call.intParam("gender", 0));
            if (!call.param("head_image").isEmpty()) {
                user.put("head_image", call.param("head_image"));
            }
            return StubServer.ok(null);
        }));

        server.observe("app_get_textbook_detail", (call, reply) -> learned(call, reply, "book", data -> entry(
                "textbook_id", data.get("id"), "title", data.get("name"), "sub_title", data.get("description"), "cover", data.get("cover_url"))));
        server.observe("app_get_music_album_info", (call, reply) -> learned(call, reply, "album", data -> {
            Map<String, Object> album = (Map<String, Object>) data.get("albumInfo");
            return entry("id", album.get("id"), "title", album.get("album_name"), "sub_title", album.get("master_name"));
        }));
        server.on("app_get_textbook_log", call -> MineActions.withUser(call, user -> page(call, learnedOf(user, "book"))));
        server.on("app_get_best_new_album", call -> MineActions.withUser(call, user -> page(call, learnedOf(user, "album"))));

        server.on("app_get_vip_goods_list", call -> MineActions.withUser(call, user -> goods("http://api.music.example/protocol/vip",
                entry("id", 1, "name", "One month", "price", 30, "day", 30),
                entry("id", 2, "name", "One year", "price", 298, "day", 365))));
        server.on("app_get_user_vip_surplus", call -> MineActions.withUser(call, user -> StubServer.ok(entry(
                "surplus", user.getOrDefault("vip_surplus", 0), "expiry_time", user.getOrDefault("expiry_time", "")))));
        server.on("app_vip_recharge", call -> MineActions.withUser(call, user -> order(call, user, "vip", 2)));
        server.on("app_get_vip_order_status", call -> MineActions.withUser(call, user -> status(call, user)));

        server.on("app_get_coin_goods", call -> MineActions.withUser(call, user -> goods("http://api.music.example/protocol/coin",
                entry("id", 1, "name", "60 coins", "price", 6, "number", 60),
                entry("id", 2, "name", "300 coins", "price", 30, "number", 300),
                entry("id", 3, "name", "980 coins", "price", 98, "number", 980))));
        server.on("app_get_user_coin", call -> MineActions.withUser(call, user -> StubServer.ok(entry(
                "count", user.getOrDefault("coin", 0), "allow_number", 0, "not_allow_number", user.getOrDefault("coin", 0)))));
        server.on("app_coin_recharge", call -> MineActions.withUser(call, user -> order(call, user, "coin", 3)));
        server.on("app_get_coin_order_status", call -> MineActions.withUser(call, user -> status(call, user)));
        server.on("app_get_coin_detail", call -> MineActions.withUser(call, user -> page(call, coinRecords.getOrDefault(user.get("id"), new ArrayList<>()))));
    }

    private static Object order(Call call, Map<String, Object> user, String kind, int goodsCount) {
        int goodsId = call.intParam("goods_id", 0);
        if (goodsId < 1 || goodsId > goodsCount) {
            return StubServer.fail(1, "no such goods");
        }
        String orderNo = kind + "-" + (nextOrder++);
        Map<String, Object> order = entry("user", user.get("id"), "kind", kind, "goods_id", goodsId, "paid", false);
        orders.put(orderNo, order);
        if (confirmNext) {
            confirmNext = false;
            pay(user, order);
        }
        return StubServer.ok(entry("order_no", orderNo));
    }

    private static void pay(Map<String, Object> user, Map<String, Object> order) {
        order.put("paid", true);
        int goodsId = (int) order.get("goods_id");
        if ("vip".equals(order.get("kind"))) {
            user.put("vip_surplus", (int) user.getOrDefault("vip_surplus", 0) + (goodsId == 1 ? 30 : 365));
        } else {
            int number = new int[]{60, 300, 980}[goodsId - 1];
            user.put("coin", (int) user.getOrDefault("coin", 0) + number);
            long now = System.currentTimeMillis();
            coinRecords.computeIfAbsent(user.get("id"), k -> new ArrayList<>()).add(0, entry("from_way", "Recharge", "operation_type", "增加",
                    "number", number, "date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(now)), "time", now));
        }
    }

    /** pay_status 1 is paid; 0 is not paid (no confirmation from the payment provider). */
    private static Object status(Call call, Map<String, Object> user) {
        Map<String, Object> order = orders.get(call.param("order_no"));
        if (order == null || !order.get("user").equals(user.get("id"))) {
            return StubServer.fail(1, "no such order");
        }
        return StubServer.ok(entry("pay_status", Boolean.TRUE.equals(order.get("paid")) ? 1 : 0));
    }

    private static Object goods(String protocolUrl, Map<String, Object>... goods) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> g : goods) {
            list.add(g);
        }
        return StubServer.ok(entry("cp_url", protocolUrl, "c_data", list));
    }

    @SuppressWarnings("unchecked")
    private static void learned(Call call, Object reply, String kind, java.util.function.Function<Map<String, Object>, Map<String, Object>> toEntry) {
        Map<String, Object> user = AccountActions.userOf(call);
        Object data = reply instanceof Map ? ((Map<String, Object>) reply).get("data") : null;
        if (user == null || !(data instanceof Map)) {
            return;
        }
        Map<String, Object> item = toEntry.apply((Map<String, Object>) data);
        List<Map<String, Object>> log = learnedOf(user, kind);
        log.removeIf(old -> old.equals(item));
        log.add(0, item);
    }

    static List<Map<String, Object>> learnedOf(Map<String, Object> user, String kind) {
        return learnLogs.computeIfAbsent(kind + ":" + user.get("id"), k -> new ArrayList<>());
    }

    /** The app counts these pages from 0. */
    private static Object page(Call call, List<Map<String, Object>> all) {
        int page = Math.max(call.intParam("page", 0), 0);
        int from = Math.min(page * HomeActions.PAGE_SIZE, all.size());
        return StubServer.ok(new ArrayList<>(all.subList(from, Math.min(from + HomeActions.PAGE_SIZE, all.size()))));
    }

    private static Map<String, Object> entry(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
