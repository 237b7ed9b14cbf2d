package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The "my lives" actions: the lives a user produced (announced or on air, and the recorded
 * ones to watch back), the lives the user booked, and the lives the user watched, which the user
 * may clear. The lives and bookings are LiveActions'; a watch is recorded when the user joins a
 * room.
 */
public class MineMediaActions implements Actions {

    private static final Map<String, Set<Integer>> watched = new ConcurrentHashMap<>();

    @Override
    public void register(StubServer server) {
        server.on("app_live_my_work", call -> {
            Map<String, Object> user = AccountActions.userOf(call);
            if (user == null) {
                return StubServer.fail(1, "please log in");
            }
            List<Object> info = new ArrayList<>();
            List<Object> review = new ArrayList<>();
            for (Map<String, Object> live : LiveActions.lives.values()) {
                if (String.valueOf(user.get("id")).equals(live.get("user_id"))) {
                    Map<String, Object> item = item(live);
                    item.put("p_number", live.get("p_number"));
                    ((Integer) live.get("status_id") == 2 ? review : info).add(item);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("infodata", info);
            data.put("review", review);
            return StubServer.ok(data);
        });
        server.on("app_live_announce", call -> {
            Map<String, Object> user = AccountActions.userOf(call);
            if (user == null) {
                return StubServer.fail(1, "please log in");
            }
            List<Object> booked = new ArrayList<>();
            for (String key : LiveActions.bookings.keySet()) {
                Map<String, Object> live = LiveActions.lives.get(Integer.valueOf(key.substring(0, key.indexOf('/'))));
                if (key.endsWith("/" + user.get("id")) && live != null) {
                    Map<String, Object> item = item(live);
                    int count = 0;
                    for (String other : LiveActions.bookings.keySet()) {
                        count += other.startsWith(live.get("id") + "/") ? 1 : 0;
                    }
                    item.put("count", count);
                    booked.add(item);
                }
            }
            return StubServer.ok(booked);
        });
        server.on("app_live_watch_history", call -> {
            Map<String, Object> user = AccountActions.userOf(call);
            if (user == null) {
                return StubServer.fail(1, "please log in");
            }
            List<Object> seen = new ArrayList<>();
            for (Integer id : watched.getOrDefault(String.valueOf(user.get("id")), new LinkedHashSet<>())) {
                Map<String, Object> live = LiveActions.lives.get(id);
                Map<String, Object> item = item(live);
                item.put("status_id", live.get("status_id"));
                item.put("p_number", live.get("p_number"));
                seen.add(item);
            }
            return StubServer.ok(seen);
        });
        // live_id is the JSON array of the lives to clear, e.g. [3,5].
        server.on("app_live_delete_history", call -> {
            Map<String, Object> user = AccountActions.userOf(call);
            if (user == null) {
                return StubServer.fail(1, "please log in");
            }
            Set<Integer> seen = watched.getOrDefault(String.valueOf(user.get("id")), new LinkedHashSet<>());
            for (String id : call.param("live_id").replaceAll("[\\[\\] ]", "").split(",")) {
                if (!id.isEmpty()) {
                    seen.remove(Integer.valueOf(id));
                }
            }
            return StubServer.ok(null);
        });
    }

    /** Records that the caller joined the live, as its watch history shows it. */
    static Object joined(Call call) {
        Map<String, Object> user = AccountActions.userOf(call);
        if (user != null) {
            watched.computeIfAbsent(String.valueOf(user.get("id")), k -> new LinkedHashSet<>()).add(call.intParam("live_id", 0));
        }
        return StubServer.ok(null);
    }

    private static Map<String, Object> item(Map<String, Object> live) {
        Date at = new Date((Long) live.get("pre_time") * 1000);
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("live_id", live.get("id"));
        item.put("cover_url", live.get("cover_url"));
        item.put("name", live.get("name"));
        item.put("user_name", live.get("nick_name"));
        item.put("date", new SimpleDateFormat("yyyy-MM-dd").format(at));
        item.put("time", new SimpleDateFormat("HH:mm").format(at));
        return item;
    }
}
