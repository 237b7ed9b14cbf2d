package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Live actions: lives an anchor adds (announced, then on air once started, then recorded once
 * ended), the live list, a room's info, joining and leaving, the heartbeat, gifts, red bags and
 * the IM signature. Users are AccountActions' users; a user becomes an anchor by adding a live.
 */
public class LiveActions implements Actions {

    static final Map<Integer, Map<String, Object>> lives = new ConcurrentHashMap<>();
    private static final Map<String, Boolean> anchors = new ConcurrentHashMap<>();
    private static int nextId = 1;

    @Override
    public void register(StubServer server) {
        server.on("app_live_add", this::addLive);
        server.on("app_get_live_list", this::liveList);
        server.on("app_live_query_white", call -> {
            Map<String, Object> user = AccountActions.userOf(call);
            if (user == null) {
                return StubServer.fail(1, "please log in");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("status", anchors.containsKey(String.valueOf(user.get("id"))) ? 1 : 0);
            return StubServer.ok(data);
        });
        // The live tab's start button: an anchor is approved (1); anyone else has not applied yet,
        // a code the app answers with the application screen.
        server.on("get_live_is_anchor", call -> {
            Map<String, Object> user = AccountActions.userOf(call);
            if (user == null) {
                return StubServer.fail(1, "please log in");
            }
            boolean anchor = anchors.containsKey(String.valueOf(user.get("id")));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("live_audit_status", anchor ? 1 : 3);
            data.put("message", anchor ? "Approved" : "Apply to open lives");
            data.put("refuse_reason_status", 0);
            return StubServer.ok(data);
        });
        // Applying to be an anchor: the application is accepted at once.
        server.on("get_live_to_host", call -> {
            Map<String, Object> user = AccountActions.userOf(call);
            if (user == null) {
                return StubServer.fail(1, "please log in");
            }
            anchors.put(String.valueOf(user.get("id")), true);
            return StubServer.ok(null);
        });
        server.on("app_live_start", call -> setStatus(call, 1));
        server.on("app_live_end", call -> setStatus(call, 2));
        server.on("app_get_live_info", this::roomInfo);
        server.on("app_join_live", call -> {
            int liveId = call.intParam("live_id", 0);
            if (!lives.containsKey(liveId)) {
                return StubServer.fail(1, "no such live");
            }
            if (LiveRoomActions.isBlacklisted(liveId, AccountActions.userOf(call))) {
                return StubServer.fail(1, "the anchor has blocked you from this live");
            }
            LiveRoomActions.enter(liveId, AccountActions.userOf(call), true);
            return MineMediaActions.joined(call);
        });
        server.on("app_exit_live", call -> {
            LiveRoomActions.enter(call.intParam("live_id", 0), AccountActions.userOf(call), false);
            return StubServer.ok(null);
        });
        server.on("app_live_heartbeat", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("ttl", 10);
            return StubServer.ok(data);
        });
        server.on("app_live_get_live_user_info", this::userInfo);
        server.on("getImSig", call -> "sig-" + call.param("userid"));
        server.on("app_live_search_keywords", call -> search(call.param("name_content"), ""));
        server.on("app_live_search_label", call -> search("", call.param("label_id")));
        server.on("app_live_get_gift", call -> {
            List<Object> gifts = new ArrayList<>();
            String[] names = {"Flower", "Applause", "Trophy"};
            for (int i = 0; i < names.length; i++) {
                Map<String, Object> gift = new LinkedHashMap<>();
                gift.put("id", i + 1);
                gift.put("name", names[i]);
                gift.put("thumb_image", StubServer.imageUrl("gift/" + (i + 1)));
                gift.put("price", (i + 1) * 10);
                gift.put("h_zip", "");
                gift.put("v_zip", "");
                gifts.add(gift);
            }
            return StubServer.ok(gifts);
        });
        server.on("app_live_send_gift", this::sendGift);
        server.on("app_live_grab_red_bag", this::grabRedBag);
        // The test screen's list: the lives on air, with the push address split as it was issued.
        server.on("tv_test_live_list", call -> {
            List<Object> onAir = new ArrayList<>();
            for (Map<String, Object> live : lives.values()) {
                if ((Integer) live.get("status_id") == 1) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("title", live.get("name"));
                    item.put("user_id", live.get("user_id"));
                    item.put("streamid", live.get("group_id"));
                    item.put("publish_url", "rtmp://push.music.example/live/");
                    item.put("publish_para", live.get("id") + String.valueOf(live.get("publish_para")));
                    onAir.add(item);
                }
            }
            return StubServer.ok(onAir);
        });
        server.on("app_live_get_appointment", this::appointment);
        // The notice list: the announced lives, soonest first.
        server.on("app_live_get_preview", call -> {
            List<Map<String, Object>> announced = new ArrayList<>();
            for (Map<String, Object> live : lives.values()) {
                if ((Integer) live.get("status_id") == 0) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("live_id", live.get("id"));
                    item.put("name", live.get("name"));
                    item.put("cover_url", live.get("cover_url"));
                    item.put("user_name", live.get("nick_name"));
                    item.put("p_number", live.get("p_number"));
                    item.put("live_type", live.get("live_type"));
                    item.put("pre_time", live.get("pre_time"));
                    java.util.Date at = new java.util.Date((Long) live.get("pre_time") * 1000);
                    item.put("date", new java.text.SimpleDateFormat("yyyy-MM-dd").format(at));
                    item.put("time", new java.text.SimpleDateFormat("HH:mm").format(at));
                    announced.add(item);
                }
            }
            announced.sort((a, b) -> Long.compare((Long) a.get("pre_time"), (Long) b.get("pre_time")));
            return StubServer.ok(announced);
        });
        // Recommended beside a notice: the other lives that are announced or on air.
        server.on("get_live_recommend", call -> {
            List<Object> others = new ArrayList<>();
            for (Map<String, Object> live : lives.values()) {
                if ((Integer) live.get("status_id") < 2 && !String.valueOf(live.get("id")).equals(call.param("live_id"))) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("live_id", live.get("id"));
                    item.put("live_title", live.get("name"));
                    item.put("cover_url", live.get("cover_url"));
                    item.put("user_name", live.get("nick_name"));
                    item.put("status_id", live.get("status_id"));
                    item.put("p_number", live.get("p_number"));
                    item.put("price", live.get("price"));
                    others.add(item);
                }
            }
            return StubServer.ok(others);
        });
        server.on("app_live_set_appointment", call -> book(call, true));
        server.on("cancel_appointment", call -> book(call, false));
        server.on("app_live_sub_comment", call -> {
            if (AccountActions.userOf(call) == null) {
                return StubServer.fail(1, "please log in");
            }
            if (call.param("content").isEmpty()) {
                return StubServer.fail(1, "the comment is empty");
            }
            LiveRoomActions.comment(call.intParam("live_id", 0), AccountActions.userOf(call), call.param("content"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("content", call.param("content"));
            return StubServer.ok(data);
        });
        server.on("app_live_label_recommend", call -> {
            List<Object> labels = new ArrayList<>();
            String[] names = LABELS;
            for (int i = 0; i < names.length; i++) {
                Map<String, Object> label = new LinkedHashMap<>();
                label.put("id", i + 1);
                label.put("label_name", names[i]);
                label.put("is_show", 1);
                labels.add(label);
            }
            return StubServer.ok(labels);
        });
    }

    static final String[] LABELS = {"Piano", "Violin", "Theory"};
    static final Map<String, Boolean> bookings = new ConcurrentHashMap<>();

    static int bookedCount(Object liveId) {
        int n = 0;
        for (String key : bookings.keySet()) {
            if (key.startsWith(liveId + "/")) {
                n++;
            }
        }
        return n;
    }

    /** An announced live as its trailer page shows it, with the caller's booking. */
    private Object appointment(Call call) {
        Map<String, Object> live = lives.get(call.intParam("live_id", 0));
        if (live == null) {
            return StubServer.fail(1, "no such live");
        }
        Map<String, Object> user = AccountActions.userOf(call);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", String.valueOf(live.get("id")));
        data.put("title", live.get("name"));
        data.put("cover", live.get("cover_url"));
        data.put("remark", "");
        data.put("pre_time", live.get("pre_time"));
        data.put("surplus_time", Math.max(0, (Long) live.get("pre_time") - System.currentTimeMillis() / 1000));
        data.put("price", live.get("price"));
        data.put("vip_price", 0);
        data.put("is_appointment", user != null && bookings.containsKey(live.get("id") + "/" + user.get("id")) ? 1 : 0);
        data.put("appointment_num", bookedCount(live.get("id")));
        data.put("player_id", live.get("user_id"));
        data.put("player_name", live.get("nick_name"));
        data.put("player_head_image", live.get("head_image"));
        data.put("share_title", live.get("name"));
        data.put("share_subtitle", live.get("nick_name"));
        data.put("share_pic", live.get("cover_url"));
        data.put("appointment_shared_url", "http://tv.music.example/live/" + live.get("id"));
        return StubServer.ok(data);
    }

    private Object book(Call call, boolean booked) {
        Map<String, Object> user = AccountActions.userOf(call);
        Map<String, Object> live = lives.get(call.intParam("live_id", 0));
        if (user == null) {
            return StubServer.fail(1, "please log in");
        }
        if (live == null) {
            return StubServer.fail(1, "no such live");
        }
        String key = live.get("id") + "/" + user.get("id");
        if (booked) {
            bookings.put(key, true);
        } else {
            bookings.remove(key);
        }
        return StubServer.ok(null);
    }

    /** A gift costs the sender its price in coins, which the user must have. */
    private Object sendGift(Call call) {
        Map<String, Object> user = AccountActions.userOf(call);
        if (user == null) {
            return StubServer.fail(1, "please log in");
        }
        int price = call.intParam("gift_price", call.intParam("price", 0)) * Math.max(1, call.intParam("num", 1));
        int coin = ((Number) user.get("coin")).intValue();
        if (coin < price) {
            return StubServer.fail(2, "not enough coins");
        }
        user.put("coin", coin - price);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("point", String.valueOf(price));
        data.put("coin", String.valueOf(coin - price));
        return StubServer.ok(data);
    }

    /** A live's red bag: its money and count, what is left of them, and who grabbed how much. */
    private static class RedBag {
        int money, count, left, leftCount;
        long sentAt, emptiedAt;
        final List<Map<String, Object>> grabs = new ArrayList<>();
        final Map<String, Integer> byUser = new LinkedHashMap<>();
    }

    private static final Map<Integer, RedBag> redBags = new ConcurrentHashMap<>();

    /** The anchor's red bag for the live, as the anchor's back office posts it (the app has no action for it). */
    public static void sendRedBag(int liveId, int money, int count) {
        RedBag bag = new RedBag();
        bag.money = bag.left = money;
        bag.count = bag.leftCount = count;
        bag.sentAt = System.currentTimeMillis() / 1000;
        redBags.put(liveId, bag);
    }

    /**
     * A share of what is left, at random but at least 1 for each share still to go; the last takes
     * the rest. ret 0: grabbed; 1: none left (or none sent); 2: already grabbed by the caller.
     */
    private Object grabRedBag(Call call) {
        Map<String, Object> user = AccountActions.userOf(call);
        if (user == null) {
            return StubServer.fail(1, "please log in");
        }
        RedBag bag = redBags.get(call.intParam("live_id", 0));
        if (bag == null) {
            return StubServer.fail(1, "no red bag in this live");
        }
        String userId = String.valueOf(user.get("id"));
        synchronized (bag) {
            int ret = bag.byUser.containsKey(userId) ? 2 : bag.leftCount == 0 ? 1 : 0;
            if (ret == 0) {
                int most = bag.left - (bag.leftCount - 1);
                int share = bag.leftCount == 1 ? bag.left : 1 + new java.util.Random().nextInt(Math.max(1, Math.min(most, 2 * bag.left / bag.leftCount)));
                bag.left -= share;
                bag.leftCount--;
                long now = System.currentTimeMillis() / 1000;
                if (bag.leftCount == 0) {
                    bag.emptiedAt = now;
                }
                bag.byUser.put(userId, share);
                Map<String, Object> grab = new LinkedHashMap<>();
                grab.put("username", user.get("nick_name"));
                grab.put("headimg", user.get("head_image"));
                grab.put("money", share);
                grab.put("time", now);
                bag.grabs.add(grab);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("sell_money", bag.byUser.getOrDefault(userId, 0));
            data.put("total_money", bag.money);
            data.put("total_red", bag.count);
            data.put("geted", bag.count - bag.leftCount);
            data.put("red_money", bag.money - bag.left);
            data.put("duration", String.valueOf(bag.emptiedAt == 0 ? 0 : bag.emptiedAt - bag.sentAt));
            data.put("op_follow", 0);
            data.put("list", new ArrayList<>(bag.grabs));
            Map<String, Object> reply = ret == 0 ? StubServer.ok(data)
                    : StubServer.fail(ret, ret == 1 ? "the red bag is empty" : "already grabbed");
            reply.put("data", data);
            return reply;
        }
    }

    /** Lives whose title holds the words, or that carry the label. */
    private Object search(String words, String labelId) {
        if (words.trim().isEmpty() && labelId.isEmpty()) {
            return StubServer.fail(1, "nothing to search for");
        }
        List<Object> found = new ArrayList<>();
        for (Map<String, Object> live : lives.values()) {
            boolean match = !words.trim().isEmpty() ? String.valueOf(live.get("name")).contains(words.trim())
                    : labelId.equals(live.get("label_id"));
            if (match) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("live_id", live.get("id"));
                item.put("status_id", live.get("status_id"));
                item.put("cover_url", live.get("cover_url"));
                item.put("live_title", live.get("name"));
                item.put("user_name", live.get("nick_name"));
                item.put("live_p_num", live.get("p_number"));
                item.put("price", live.get("price"));
                item.put("vip_price", 0);
                found.add(item);
            }
        }
        return StubServer.ok(found);
    }

    /** Marks the caller an anchor, as anchor review would (tests use it for their anchor). */
    public static void makeAnchor(String userId) {
        anchors.put(userId, true);
    }

    private Object addLive(Call call) {
        Map<String, Object> user = AccountActions.userOf(call);
        if (user == null) {
            return StubServer.fail(1, "please log in");
        }
        if (call.param("name").isEmpty()) {
            return StubServer.fail(1, "the live needs a title");
        }
        int id;
        synchronized (LiveActions.class) {
            id = nextId++;
        }
        Map<String, Object> live = new LinkedHashMap<>();
        live.put("id", id);
        live.put("name", call.param("name"));
        live.put("cover_url", call.param("cover_url").isEmpty() ? StubServer.imageUrl("live/" + id) : call.param("cover_url"));
        live.put("user_id", String.valueOf(user.get("id")));
        live.put("nick_name", user.get("nick_name"));
        live.put("head_image", user.get("head_image"));
        live.put("live_type", call.intParam("type_id", 0));
        live.put("price", call.intParam("price", 0));
        live.put("pre_time", call.param("pre_time").isEmpty() ? System.currentTimeMillis() / 1000 : Long.parseLong(call.param("pre_time")));
        live.put("status_id", 0);
        live.put("p_number", 0);
        live.put("publish_url", "rtmp://push.music.example/live/" + id);
        live.put("publish_para", "?txSecret=" + Integer.toHexString(("live" + id).hashCode()));
        live.put("play_url", "rtmp://play.music.example/live/" + id);
        live.put("group_id", "group-" + id);
        live.put("label_id", call.param("label_id"));
        lives.put(id, live);
        anchors.put(String.valueOf(user.get("id")), true);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", id);
        data.put("publish_url", live.get("publish_url"));
        data.put("publish_para", live.get("publish_para"));
        data.put("label_name", call.param("label_name"));
        return StubServer.ok(data);
    }

    private Object liveList(Call call) {
        List<Object> living = new ArrayList<>();
        List<Object> preparation = new ArrayList<>();
        List<Object> playback = new ArrayList<>();
        for (Map<String, Object> live : lives.values()) {
            Map<String, Object> item = new LinkedHashMap<>(live);
            item.put("id", String.valueOf(live.get("id")));
            item.put("real_time", live.get("pre_time"));
            int status = (Integer) live.get("status_id");
            (status == 1 ? living : status == 2 ? playback : preparation).add(item);
        }
        // Page 0 holds every live; later pages are empty.
        if (call.intParam("page", 0) > 0) {
            living.clear();
            preparation.clear();
            playback.clear();
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("living", living);
        data.put("preparation", preparation);
        data.put("playback", playback);
        return StubServer.ok(data);
    }

    private Object setStatus(Call call, int status) {
        Map<String, Object> live = lives.get(call.intParam("live_id", call.intParam("id", 0)));
        Map<String, Object> user = AccountActions.userOf(call);
        if (live == null) {
            return StubServer.fail(1, "no such live");
        }
        if (user == null || !String.valueOf(user.get("id")).equals(live.get("user_id"))) {
            return StubServer.fail(1, "only the anchor can do that");
        }
        live.put("status_id", status);
        if (status == 1) {
            live.put("started_at", System.currentTimeMillis() / 1000);
        }
        return StubServer.ok(null);
    }

    private Object roomInfo(Call call) {
        Map<String, Object> live = lives.get(call.intParam("live_id", 0));
        if (live == null) {
            return StubServer.fail(1, "no such live");
        }
        Map<String, Object> user = AccountActions.userOf(call);
        int status = (Integer) live.get("status_id");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", live.get("id"));
        data.put("title", live.get("name"));
        data.put("cover", live.get("cover_url"));
        // Room status: 1 on air, 2 recorded, 0 announced.
        data.put("status", status);
        data.put("type", live.get("live_type"));
        data.put("live_type", live.get("live_type"));
        // A finished live plays back from its recording.
        data.put("play_url", status == 2 ? "http://vod.music.example/live/" + live.get("id") + ".mp4" : live.get("play_url"));
        data.put("push_url", String.valueOf(live.get("publish_url")) + live.get("publish_para"));
        data.put("stream_id", live.get("group_id"));
        data.put("player_id", live.get("user_id"));
        data.put("player_name", live.get("nick_name"));
        data.put("player_head_image", live.get("head_image"));
        data.put("price", live.get("price"));
        data.put("vip_price", 0);
        data.put("is_appointment", 0);
        // The caller's part: 1 the anchor, 3 a signed-in student, 0 a visitor.
        data.put("identity", user == null ? 0 : String.valueOf(user.get("id")).equals(live.get("user_id")) ? 1 : 3);
        data.put("user_num", 1);
        data.put("summary", "");
        data.put("share_url", "http://tv.music.example/live/" + live.get("id"));
        data.put("share_title", live.get("name"));
        data.put("share_subtitle", live.get("nick_name"));
        data.put("share_pic", live.get("cover_url"));
        return StubServer.ok(data);
    }

    private Object userInfo(Call call) {
        Map<String, Object> user = AccountActions.userOf(call);
        if (user == null) {
            return StubServer.fail(1, "please log in");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user_id", String.valueOf(user.get("id")));
        data.put("user_name", user.get("nick_name"));
        data.put("head_image", user.get("head_image"));
        data.put("coin", user.get("coin"));
        data.put("vip_surplus", user.get("vip_surplus"));
        data.put("grade", 1);
        return StubServer.ok(data);
    }
}
