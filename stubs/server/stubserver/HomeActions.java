package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Home actions of the stand-in server: the home feed, the mall's categories, goods pages and shop
 * home, the mine tab's ad, learning progress, lives and coins, the live tab's slider and rows
 * (from LiveActions' lives), the main screen's device report, unread notices and the WeChat ids. The
 * goods live in memory; the shop home is built from them, the feed from them and from the
 * textbooks, video courses and albums the other parts hold, with the caller's current learning.
 */
public class HomeActions implements Actions {

    static final int PAGE_SIZE = 10;
    static final List<Map<String, Object>> categories = new ArrayList<>();
    static final List<Map<String, Object>> goods = new ArrayList<>();

    static {
        String[][] cats = {{"Instruments", "Pianos", "Violins"}, {"Books", "Method books", "Scores"}};
        int subId = 100;
        for (int c = 0; c < cats.length; c++) {
            Map<String, Object> cat = new LinkedHashMap<>();
            cat.put("id", c + 1);
            cat.put("name", cats[c][0]);
            List<Map<String, Object>> subs = new ArrayList<>();
            for (int s = 1; s < cats[c].length; s++) {
                Map<String, Object> sub = new LinkedHashMap<>();
                sub.put("pid", c + 1);
                sub.put("id", ++subId);
                sub.put("name", cats[c][s]);
                subs.add(sub);
                for (int g = 1; g <= 12; g++) {
                    addGoods(c + 1, subId, cats[c][s] + " " + g, 20 + (g * 37) % 200, g * 3 % 17, g % 5 == 0);
                }
            }
            cat.put("sub", subs);
            categories.add(cat);
        }
    }

    static void addGoods(int categoryId, int subId, String name, int price, int sold, boolean limited) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", goods.size() + 1);
        item.put("category_id", categoryId);
        item.put("sub_category_id", subId);
        item.put("name", name);
        item.put("price", String.valueOf(price));
        item.put("vip_price", String.valueOf(price * 9 / 10));
        item.put("unit", "¥"); // shown before the price
        item.put("number", sold);
        item.put("is_limit_buy", limited ? 1 : 0);
        item.put("is_vip_buy", 0);
        item.put("is_limit_buy_price", limited ? price * 8 / 10 : 0);
        item.put("img_url", StubServer.imageUrl("goods" + (goods.size() + 1)));
        goods.add(item);
    }

    @Override
    public void register(StubServer server) {
        server.on("app_get_goods_category", call -> StubServer.ok(categories));
        server.on("app_get_goods_list", this::goodsPage);
        server.on("get_goods_home", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("cycle", entries(goods.subList(0, 3)));
            data.put("limit_sale", entries(goods.stream().filter(g -> (int) g.get("is_limit_buy") == 1).collect(Collectors.toList())));
            return StubServer.ok(data);
        });
        server.on("get_home", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            List<String> sortList = new ArrayList<>();
            sortList.add("cycle");
            sortList.add("current_learning");
            sortList.add("master_class");
            sortList.add("new_album");
            sortList.add("new_goods_recommend");
            data.put("sort_list", sortList);
            data.put("cycle", entries(goods.subList(0, 3)));
            data.put("current_learning", currentLearning(call));
            List<Map<String, Object>> courses = new ArrayList<>();
            for (Map<String, Object> c : MusicActions.courses) {
                courses.add(tile("视频教程", c.get("id"), c.get("name"), c.get("cover_url")));
            }
            data.put("master_class", courses);
            List<Map<String, Object>> albums = new ArrayList<>();
            for (int i = MusicActions.albums.size() - 1; i >= 0 && albums.size() < 6; i--) {
                Map<String, Object> a = MusicActions.albums.get(i);
                albums.add(tile("乐曲", a.get("id"), a.get("album_name"), a.get("banner_url")));
            }
            data.put("new_album", albums);
            List<Map<String, Object>> newest = new ArrayList<>(goods);
            newest.sort(Comparator.comparingInt(g -> -(int) g.get("id")));
            data.put("new_goods_recommend", entries(newest.subList(0, 4)));
            return StubServer.ok(data);
        });
        server.on("app_show_no_read", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("on", 0);
            return StubServer.ok(data);
        });
        // No WeChat or BeeCloud ids here: the app falls back to its configured ones.
        server.on("wx_get_app_id", call -> StubServer.ok(new LinkedHashMap<>()));
        server.on("get_live_advertisement", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("is_show", 0);
            return StubServer.ok(data);
        });
        server.on("app_get_join_class_qrcode", call -> joinCode("join_class", call.param("class_id")));
        server.on("app_get_join_school_qrcode", call -> joinCode("join_campus", call.param("school_id")));
        server.on("app_my_learning_progress", call -> StubServer.ok(new ArrayList<>()));
        server.on("get_live_information", call -> StubServer.ok(new ArrayList<>()));
        server.on("app_live_home_page", this::liveSlider);
        server.on("app_live_home_data", this::liveHome);
        // The device info the main screen reports, kept for customer service to look up.
        server.on("app_server_add_back", call -> {
            Map<String, Object> user = AccountActions.userOf(call);
            if (user == null) {
                return StubServer.fail(1, "please log in");
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("user_id", user.get("id"));
            info.put("phone", user.get("phone"));
            info.put("user_name", user.get("nick_name"));
            info.put("head_image", user.get("head_image"));
            info.put("content", call.param("content"));
            backInfo.put(String.valueOf(user.get("id")), info);
            return StubServer.ok(null);
        });
        server.on("app_server_get_back", call -> StubServer.ok(backInfo.get(call.param("user_id"))));
        // The mine tab's coin count.
        server.on("app_get_base_data", call -> {
            Map<String, Object> user = AccountActions.userOf(call);
            return user == null ? StubServer.fail(1, "please log in") : StubServer.ok(user.get("coin"));
        });
    }

    static final Map<String, Map<String, Object>> backInfo = new java.util.concurrent.ConcurrentHashMap<>();

    /** The live tab's slider: the announced lives and how many are booked. */
    private Object liveSlider(Call call) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> live : LiveActions.lives.values()) {
            if ((Integer) live.get("status_id") == 0) {
                java.util.Date at = new java.util.Date((Long) live.get("pre_time") * 1000);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("live_id", live.get("id"));
                item.put("cover_url", live.get("cover_url"));
                item.put("name", live.get("name"));
                item.put("appointment_num", LiveActions.bookedCount(live.get("id")));
                item.put("date", new java.text.SimpleDateFormat("yyyy-MM-dd").format(at));
                item.put("time", new java.text.SimpleDateFormat("HH:mm").format(at));
                list.add(item);
            }
        }
        Map<String, Object> preview = new LinkedHashMap<>();
        preview.put("appointment_count", list.size());
        preview.put("list", list);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("preview", preview);
        return StubServer.ok(data);
    }

    /** The live tab's rows: the lives on air, then the recorded ones (item_type 0, when any), then the labels (1). */
    private Object liveHome(Call call) {
        List<Map<String, Object>> shown = new ArrayList<>();
        for (Map<String, Object> live : LiveActions.lives.values()) {
            if ((Integer) live.get("status_id") > 0) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("live_id", live.get("id"));
                item.put("status_id", live.get("status_id"));
                item.put("cover_url", live.get("cover_url"));
                item.put("name", live.get("name"));
                item.put("p_number", live.get("p_number"));
                item.put("price", live.get("price"));
                item.put("vip_price", 0);
                item.put("live_type", live.get("live_type"));
                shown.add(item);
            }
        }
        shown.sort(Comparator.comparingInt(l -> (Integer) l.get("status_id")));
        List<Map<String, Object>> labels = new ArrayList<>();
        for (int i = 0; i < LiveActions.LABELS.length; i++) {
            Map<String, Object> label = new LinkedHashMap<>();
            label.put("label_id", i + 1);
            label.put("label_name", LiveActions.LABELS[i]);
            labels.add(label);
        }
        Map<String, Object> lives = new LinkedHashMap<>();
        lives.put("item_type", 0);
        lives.put("liveList", shown);
        Map<String, Object> tags = new LinkedHashMap<>();
        tags.put("item_type", 1);
        tags.put("labelList", labels);
        List<Map<String, Object>> data = new ArrayList<>();
        if (!shown.isEmpty()) {
            data.add(lives);
        }
        data.add(tags);
        return StubServer.ok(data);
    }

    /** The image of the QR code that joins a class or campus: its url names what it joins. */
    private static Object joinCode(String type, String id) {
        if (id.isEmpty()) {
            return StubServer.fail(1, "no class or campus given");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("url", StubServer.imageUrl("qr_" + type + "_" + id));
        return StubServer.ok(data);
    }

    /** One page of a category's goods, optionally of one sub-category, sorted by sort_type. */
    private Object goodsPage(Call call) {
        int categoryId = call.intParam("category_id", 0);
        int subId = call.intParam("sub_category_id", 0);
        List<Map<String, Object>> list = goods.stream()
                .filter(g -> categoryId == 0 || (int) g.get("category_id") == categoryId)
                .filter(g -> subId == 0 || (int) g.get("sub_category_id") == subId)
                .collect(Collectors.toList());
        String sortType = call.param("sort_type");
        Comparator<Map<String, Object>> order = null;
        if ("number".equals(sortType)) {
            order = Comparator.comparingInt(g -> -(int) g.get("number"));
        } else if ("time".equals(sortType)) {
            order = Comparator.comparingInt(g -> -(int) g.get("id"));
        } else if ("price".equals(sortType)) {
            order = Comparator.comparingInt(g -> Integer.parseInt((String) g.get("price")));
            if ("desc".equals(call.param("sort_value"))) {
                order = order.reversed();
            }
        }
        if (order != null) {
            list.sort(order);
        }
        int from = Math.min(list.size(), call.intParam("page", 0) * PAGE_SIZE);
        return StubServer.ok(list.subList(from, Math.min(list.size(), from + PAGE_SIZE)));
    }

    /**
     * The current learning row's three tiles, in the order the row reads them: the textbook, the
     * video course and the album the caller opened last, or the first the server holds.
     */
    private static List<Map<String, Object>> currentLearning(Call call) {
        Map<String, Object> user = AccountActions.userOf(call);
        Map<String, Object> book = BookActions.books.values().iterator().next();
        Map<String, Object> course = MusicActions.courses.get(0);
        Map<String, Object> album = MusicActions.albums.get(0);
        if (user != null) {
            List<Map<String, Object>> books = MineInfoActions.learnedOf(user, "book");
            if (!books.isEmpty()) {
                book = BookActions.books.get((Integer) books.get(0).get("textbook_id"));
            }
            List<Map<String, Object>> albums = MineInfoActions.learnedOf(user, "album");
            if (!albums.isEmpty()) {
                album = MusicActions.albums.get((Integer) albums.get(0).get("id") - 1);
            }
            synchronized (MusicActions.watched) {
                List<Map<String, Object>> watched = MusicActions.watched.getOrDefault(call.param("token"), new ArrayList<>());
                if (!watched.isEmpty()) {
                    course = MusicActions.courses.get((Integer) watched.get(0).get("video_course_id") - 1);
                }
            }
        }
        List<Map<String, Object>> row = new ArrayList<>();
        row.add(tile("教程", book.get("id"), book.get("name"), book.get("cover_url")));
        row.add(tile("视频教程", course.get("id"), course.get("name"), course.get("cover_url")));
        row.add(tile("乐曲", album.get("id"), album.get("album_name"), album.get("banner_url")));
        return row;
    }

    /** A feed tile: its title and cover, and where a tap leads (ActivityLauncher.routeScheme's type and content). */
    private static Map<String, Object> tile(String type, Object id, Object title, Object cover) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("title", title);
        e.put("cover_url", cover);
        e.put("content_type", type);
        e.put("content", String.valueOf(id));
        return e;
    }

    /** Feed entries pointing at goods, in the shape of the home models' item beans. */
    private static List<Map<String, Object>> entries(List<Map<String, Object>> items) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> g : items) {
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("title", g.get("name"));
            e.put("subtitle1", g.get("price"));
            e.put("subtitle2", "0"); // no corner badge
            e.put("cover_url", g.get("img_url"));
            e.put("content_type", "goods");
            e.put("content", String.valueOf(g.get("id")));
            out.add(e);
        }
        return out;
    }
}
