package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Live room actions: link mic (a viewer asks, the anchor passes one viewer on and takes them
 * off), an anchor's tutors, the room's user list, blacklist, the password check, follows, likes, the anchor's next
 * announced live, the push size and the playback's comments. Lives are LiveActions' lives.
 */
public class LiveRoomActions implements Actions {

    /** Per live: the users in the room, in the order they came. */
    static final Map<Integer, Set<String>> members = new ConcurrentHashMap<>();
    /** Per live: the viewers asking for the mic, in the order they asked. */
    private static final Map<Integer, Set<String>> queues = new ConcurrentHashMap<>();
    /** Per live: the viewer on the mic. */
    private static final Map<Integer, String> onMic = new ConcurrentHashMap<>();
    /** Per anchor: the users blocked from their lives. */
    private static final Map<String, Set<String>> blacklists = new ConcurrentHashMap<>();
    /** Per anchor: the tutors' user ids. */
    private static final Map<String, Set<String>> tutors = new ConcurrentHashMap<>();
    /** Per user: the users they follow. */
    static final Map<String, Set<String>> follows = new ConcurrentHashMap<>();
    /** Per live: the comments with their second from the start. */
    static final Map<Integer, List<Map<String, Object>>> comments = new ConcurrentHashMap<>();

    @Override
    public void register(StubServer server) {
        server.on("app_live_rob_link_status", this::askForMic);
        server.on("app_live_down_link_status", call -> {
            Map<String, Object> live = live(call);
            Map<String, Object> user = AccountActions.userOf(call);
            if (live == null || user == null) {
                return StubServer.fail(1, user == null ? "please log in" : "no such live");
            }
            set(queues, live).remove(String.valueOf(user.get("id")));
            // The caller's place in the queue: 0, none.
            return StubServer.ok("0");
        });
        server.on("app_live_pass_link_status", this::passMic);
        server.on("app_live_off_link_status", call -> {
            Map<String, Object> live = live(call);
            Map<String, Object> caller = AccountActions.userOf(call);
            if (live == null) {
                return StubServer.fail(1, "no such live");
            }
            String userId = call.param("user_id");
            if (caller == null || !isAnchor(caller, live) && !String.valueOf(caller.get("id")).equals(userId)) {
                return StubServer.fail(1, "only the anchor can do that");
            }
            int id = (Integer) live.get("id");
            if (!userId.equals(onMic.get(id))) {
                return StubServer.fail(2001, "not on the mic");
            }
            onMic.remove(id);
            return StubServer.ok(null);
        });
        server.on("app_live_switch_compere", call -> {
            Map<String, Object> live = live(call);
            if (live == null) {
                return StubServer.fail(1, "no such live");
            }
            return onMic.containsKey((Integer) live.get("id")) ? StubServer.fail(1, "someone is on the mic")
                    : envelope("the anchor has been told");
        });
        server.on("app_live_user_list", this::userList);
        server.on("app_live_get_user_info", call -> {
            Map<String, Object> live = live(call);
            Map<String, Object> user = byId(call.param("user_id"));
            if (live == null || user == null) {
                return StubServer.fail(1, "no such user");
            }
            return StubServer.ok(roomUser(live, user));
        });
        // No live is given a password here: a live that exists lets in everyone the anchor hasn't blocked.
        server.on("app_live_check_password", call -> {
            int liveId = call.intParam("live_id", 0);
            if (!LiveActions.lives.containsKey(liveId)) {
                return StubServer.fail(1, "no such live");
            }
            return isBlacklisted(liveId, AccountActions.userOf(call))
                    ? StubServer.fail(1, "the anchor has blocked you from this live") : StubServer.ok(null);
        });
        server.on("app_live_add_black_list", call -> blacklist(call, true));
        server.on("app_live_del_black", call -> blacklist(call, false));
        server.on("app_live_add_assist", this::addTutor);
        server.on("app_live_del_assist", call -> {
            Map<String, Object> anchor = AccountActions.userOf(call);
            if (anchor == null) {
                return StubServer.fail(1, "please log in");
            }
            return set(tutors, String.valueOf(anchor.get("id"))).remove(call.param("user_id"))
                    ? StubServer.ok(null) : StubServer.fail(1, "not your tutor");
        });
        server.on("app_live_get_assist_list", call -> {
            Map<String, Object> anchor = AccountActions.userOf(call);
            if (anchor == null) {
                return StubServer.fail(1, "please log in");
            }
            List<Object> list = new ArrayList<>();
            for (String id : set(tutors, String.valueOf(anchor.get("id")))) {
                Map<String, Object> user = byId(id);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", user.get("id"));
                item.put("nick_name", user.get("nick_name"));
                item.put("head_image", user.get("head_image"));
                item.put("user_account", user.get("user_account"));
                list.add(item);
            }
            return StubServer.ok(list);
        });
        server.on("app_live_get_my_foretell", call -> {
            Map<String, Object> user = AccountActions.userOf(call);
            if (user == null) {
                return StubServer.fail(1, "please log in");
            }
            Map<String, Object> next = null;
            for (Map<String, Object> live : LiveActions.lives.values()) {
                if (isAnchor(user, live) && (Integer) live.get("status_id") == 0
                        && (next == null || (Long) live.get("pre_time") < (Long) next.get("pre_time"))) {
                    next = live;
                }
            }
            if (next == null) {
                return StubServer.ok(null);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            for (String key : new String[]{"id", "name", "cover_url", "pre_time", "publish_url", "publish_para"}) {
                data.put(key, next.get(key));
            }
            data.put("status", next.get("status_id"));
            return StubServer.ok(data);
        });
        server.on("app_follow", call -> {
            Map<String, Object> user = AccountActions.userOf(call);
            if (user == null) {
                return StubServer.fail(1, "please log in");
            }
            String target = call.param("target_user_id");
            if (byId(target) == null || target.equals(String.valueOf(user.get("id")))) {
                return StubServer.fail(1, "no one to follow");
            }
            set(follows, String.valueOf(user.get("id"))).add(target);
            return StubServer.ok(null);
        });
        // Likes add up on the live.
        server.on("app_live_sub_love", call -> {
            Map<String, Object> live = live(call);
            if (live == null) {
                return StubServer.fail(1, "no such live");
            }
            synchronized (live) {
                live.merge("love", Math.max(0, call.intParam("number", 0)), (a, b) -> (Integer) a + (Integer) b);
            }
            return StubServer.ok(null);
        });
        server.on("app_live_ping", call -> live(call) == null ? StubServer.fail(1, "no such live") : StubServer.ok(null));
        server.on("app_live_setWidthHeight", call -> {
            Map<String, Object> live = live(call);
            Map<String, Object> user = AccountActions.userOf(call);
            if (live == null || user == null || !isAnchor(user, live)) {
                return StubServer.fail(1, "only the anchor can do that");
            }
            live.put("width", call.intParam("width", 0));
            live.put("height", call.intParam("height", 0));
            return StubServer.ok(null);
        });
        server.on("app_live_get_playback_comment", call -> {
            Map<String, Object> live = live(call);
            if (live == null) {
                return StubServer.fail(1, "no such live");
            }
            int from = call.intParam("start_second", 0);
            List<Object> slot = new ArrayList<>();
            for (Map<String, Object> c : comments.getOrDefault((Integer) live.get("id"), new ArrayList<>())) {
                int at = (Integer) c.get("time");
                if (at >= from && at < from + 30) {
                    slot.add(c);
                }
            }
            return StubServer.ok(slot);
        });
    }

    /** Records a comment sent in the live, at its second from the live's start. */
    static void comment(int liveId, Map<String, Object> user, String content) {
        Map<String, Object> live = LiveActions.lives.get(liveId);
        if (live == null) {
            return;
        }
        long started = live.get("started_at") == null ? System.currentTimeMillis() / 1000 : (Long) live.get("started_at");
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("userid", String.valueOf(user.get("id")));
        c.put("username", user.get("nick_name"));
        c.put("content", content);
        c.put("grade", 1);
        c.put("time", (int) Math.max(0, System.currentTimeMillis() / 1000 - started));
        comments.computeIfAbsent(liveId, k -> new ArrayList<>()).add(c);
    }

    /** A viewer of a live on air asks for the mic; the answer is their place in the queue. */
    private Object askForMic(Call call) {
        Map<String, Object> live = live(call);
        Map<String, Object> user = AccountActions.userOf(call);
        if (user == null) {
            return StubServer.fail(1, "please log in");
        }
        if (live == null || (Integer) live.get("status_id") != 1) {
            return StubServer.fail(1, "the live is not on air");
        }
        String userId = String.valueOf(user.get("id"));
        if (isAnchor(user, live)) {
            return StubServer.fail(1, "the anchor is on the mic already");
        }
        Set<String> queue = set(queues, live);
        synchronized (queue) {
            queue.add(userId);
            set(members, live).add(userId);
            return StubServer.ok(String.valueOf(new ArrayList<>(queue).indexOf(userId) + 1));
        }
    }

    /** The anchor passes a viewer who asked: the viewer goes on the mic, and the anchor gets the viewer's stream. */
    private Object passMic(Call call) {
        Map<String, Object> live = live(call);
        Map<String, Object> anchor = AccountActions.userOf(call);
        if (live == null) {
            return StubServer.fail(1, "no such live");
        }
        if (anchor == null || !isAnchor(anchor, live)) {
            return StubServer.fail(1, "only the anchor can do that");
        }
        int id = (Integer) live.get("id");
        String userId = call.param("user_id");
        Map<String, Object> viewer = byId(userId);
        if (viewer == null || !set(queues, live).remove(userId)) {
            return StubServer.fail(1, "the viewer has not asked for the mic");
        }
        if (onMic.putIfAbsent(id, userId) != null) {
            set(queues, live).add(userId);
            return StubServer.fail(1, "someone is on the mic already");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("devPlayUrl", "rtmp://play.music.example/live/" + id + "_" + userId);
        data.put("mixStreamId", live.get("group_id") + "_mix");
        data.put("user_name", viewer.get("nick_name"));
        data.put("head_image", viewer.get("head_image"));
        data.put("grade", 1);
        data.put("coin", viewer.get("coin"));
        data.put("fans_num", fans(userId));
        data.put("description", "");
        return StubServer.ok(data);
    }

    /** The room's users with their mic status: 1 asking, 2 on the mic, 0 watching. */
    private Object userList(Call call) {
        Map<String, Object> live = live(call);
        if (live == null) {
            return StubServer.fail(1, "no such live");
        }
        List<Object> list = new ArrayList<>();
        int sort = 0;
        for (String userId : new ArrayList<>(set(members, live))) {
            Map<String, Object> user = byId(userId);
            if (user == null || isAnchor(user, live)) {
                continue;
            }
            Map<String, Object> item = roomUser(live, user);
            item.put("player_id", live.get("user_id"));
            item.put("sort", ++sort);
            item.put("status", userId.equals(onMic.get((Integer) live.get("id"))) ? 2 : set(queues, live).contains(userId) ? 1 : 0);
            item.put("first", sort == 1 ? 1 : 0);
            list.add(item);
        }
        return StubServer.ok(list);
    }

    private Map<String, Object> roomUser(Map<String, Object> live, Map<String, Object> user) {
        String userId = String.valueOf(user.get("id"));
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("user_id", userId);
        item.put("live_user_id", live.get("user_id"));
        item.put("nick_name", user.get("nick_name"));
        item.put("head_image", user.get("head_image"));
        item.put("gender", user.get("gender"));
        item.put("user_account", user.get("user_account"));
        item.put("is_assist", set(tutors, String.valueOf(live.get("user_id"))).contains(userId) ? 1 : 0);
        item.put("is_black", set(blacklists, String.valueOf(live.get("user_id"))).contains(userId) ? 1 : 0);
        item.put("assistSum", set(tutors, String.valueOf(live.get("user_id"))).size());
        return item;
    }

    /** The anchor (live_user_id, the caller) blocks a user from their lives, or lets them back. */
    private Object blacklist(Call call, boolean add) {
        Map<String, Object> caller = AccountActions.userOf(call);
        if (caller == null || !String.valueOf(caller.get("id")).equals(call.param("live_user_id"))) {
            return StubServer.fail(1, "only the anchor can do that");
        }
        String userId = call.param("user_id");
        if (byId(userId) == null) {
            return StubServer.fail(1, "no such user");
        }
        if (add) {
            set(blacklists, call.param("live_user_id")).add(userId);
        } else {
            set(blacklists, call.param("live_user_id")).remove(userId);
        }
        return StubServer.ok(null);
    }

    /** The anchor adds a tutor by phone, or (in a room) by user id. */
    private Object addTutor(Call call) {
        Map<String, Object> anchor = AccountActions.userOf(call);
        if (anchor == null) {
            return StubServer.fail(1, "please log in");
        }
        Map<String, Object> tutor = !call.param("phone").isEmpty() ? AccountActions.usersByPhone.get(call.param("phone"))
                : byId(call.param("user_id"));
        if (tutor == null) {
            return StubServer.fail(1, "no user with that phone");
        }
        String anchorId = String.valueOf(anchor.get("id"));
        String tutorId = String.valueOf(tutor.get("id"));
        if (anchorId.equals(tutorId)) {
            return StubServer.fail(1, "you can't be your own tutor");
        }
        if (!set(tutors, anchorId).add(tutorId)) {
            return StubServer.fail(1, "already your tutor");
        }
        return StubServer.ok(null);
    }

    /** A user comes into the room (app_join_live), or leaves it (app_exit_live) and so the mic. */
    static void enter(int liveId, Map<String, Object> user, boolean in) {
        Map<String, Object> live = LiveActions.lives.get(liveId);
        if (live == null || user == null) {
            return;
        }
        String userId = String.valueOf(user.get("id"));
        if (in) {
            set(members, live).add(userId);
        } else {
            set(members, live).remove(userId);
            set(queues, live).remove(userId);
            onMic.remove(liveId, userId);
        }
    }

    static boolean isBlacklisted(int liveId, Map<String, Object> user) {
        Map<String, Object> live = LiveActions.lives.get(liveId);
        Set<String> list = live == null ? null : blacklists.get(String.valueOf(live.get("user_id")));
        return user != null && list != null && list.contains(String.valueOf(user.get("id")));
    }

    private static int fans(String userId) {
        int n = 0;
        for (Set<String> followed : follows.values()) {
            n += followed.contains(userId) ? 1 : 0;
        }
        return n;
    }

    private static Map<String, Object> envelope(String message) {
        Map<String, Object> reply = StubServer.ok(null);
        reply.put("message", message);
        return reply;
    }

    private static Map<String, Object> live(Call call) {
        return LiveActions.lives.get(call.intParam("live_id", 0));
    }

    private static boolean isAnchor(Map<String, Object> user, Map<String, Object> live) {
        return String.valueOf(user.get("id")).equals(live.get("user_id"));
    }

    private static Set<String> set(Map<Integer, Set<String>> map, Map<String, Object> live) {
        return map.computeIfAbsent((Integer) live.get("id"), k -> java.util.Collections.synchronizedSet(new LinkedHashSet<>()));
    }

    private static Set<String> set(Map<String, Set<String>> map, String key) {
        return map.computeIfAbsent(key, k -> java.util.Collections.synchronizedSet(new LinkedHashSet<>()));
    }

    static Map<String, Object> byId(String id) {
        for (Map<String, Object> user : AccountActions.usersByPhone.values()) {
            if (String.valueOf(user.get("id")).equals(id)) {
                return user;
            }
        }
        return null;
    }
}
