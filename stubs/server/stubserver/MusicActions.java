package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Music and video course actions of the stand-in server: the nine-beats music categories, the albums
 * of a category page by page, an album's detail with its tracks; the video courses of a category or
 * a master, the masters, a course's detail and its videos, and unlocking a course with coins (the
 * stand-in's users hold none, so a course that costs coins answers code 35); a royal match project
 * with its entries, the random amount a vote costs and the WeChat order that pays a vote (it stays
 * unpaid); the video a user watched last in each
 * course (reported while playing), listed newest first as the user's current video courses. All in
 * memory. A track of a free album (price 0) counts as bought; another is bought with coins (its
 * album's price, vip_price for a member), or with its album; the stand-in's users hold none, so
 * that answers "not enough coins". A bought track's detail carries the original and accompaniment
 * audio urls (each Base64-encoded twice, as the app reads them), an unbought one only a trial; the
 * audio itself is a short silent WAV this server sends as a file (nbm_audio).
 */
public class MusicActions implements Actions {

    static final List<Map<String, Object>> albums = new ArrayList<>();
    static final List<Map<String, Object>> courses = new ArrayList<>();
    static final List<Map<String, Object>> masters = new ArrayList<>();
    /** Per user id: the track ids bought. */
    static final Map<Object, java.util.Set<Integer>> boughtTracks = new java.util.HashMap<>();
    /** The vote orders made, each unpaid. */
    static final List<Map<String, Object>> voteOrders = new ArrayList<>();
    /** Per token: the courses watched, newest first. */
    static final Map<String, List<Map<String, Object>>> watched = new java.util.HashMap<>();

    static {
        String[] categories = {"Piano", "Violin"};
        for (int c = 0; c < categories.length; c++) {
            for (int a = 1; a <= 12; a++) {
                Map<String, Object> album = new LinkedHashMap<>();
                album.put("id", albums.size() + 1);
                album.put("category_id", c + 1);
                album.put("category_name", categories[c]);
                album.put("album_name", categories[c] + " album " + a);
                album.put("master_name", "Master " + a);
                album.put("price", a % 3 == 0 ? 0 : 10 * a);
                album.put("vip_price", a % 3 == 0 ? 0 : 8 * a);
                album.put("banner_url", StubServer.imageUrl("album" + (albums.size() + 1)));
                albums.add(album);
            }
        }
    }

    static {
        for (int m = 1; m <= 3; m++) {
            Map<String, Object> master = new LinkedHashMap<>();
            master.put("id", m);
            master.put("category_id", m == 3 ? 2 : 1);
            master.put("name", "Master " + m);
            master.put("description", "Lessons by master " + m);
            master.put("cover_url", StubServer.imageUrl("master" + m));
            masters.add(master);
        }
        for (int c = 1; c <= 6; c++) {
            Map<String, Object> course = new LinkedHashMap<>();
            course.put("id", c);
            course.put("category_id", c <= 4 ? 1 : 2);
            course.put("master_id", (c - 1) % 3 + 1);
            course.put("name", "Video course " + c);
            course.put("category_name", c <= 4 ? "Piano" : "Violin");
            course.put("description", "Step by step, lesson " + c);
            course.put("learning_level", c % 3 + 1);
            course.put("class_hour", 2);
            course.put("average_study_day", 7);
            course.put("coin", c % 2 == 0 ? 30 : 0);
            course.put("vip_coin", c % 2 == 0 ? 20 : 0);
            course.put("unlock", c % 2 == 0 ? 0 : 1);
            course.put("is_buy", 0);
            course.put("list_cover_url", StubServer.imageUrl("course" + c));
            course.put("cover_url", StubServer.imageUrl("course" + c));
            course.put("lesson_shared_url", "http://api.music.example/share/course/" + c);
            courses.add(course);
        }
    }

    @Override
    public void register(StubServer server) {
        registerTracks(server);
        server.on("app_get_video_course_list", call -> {
            int categoryId = call.intParam("category_id", 0);
            int masterId = call.intParam("master_id", 0);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> course : courses) {
                if (masterId != 0 ? (int) course.get("master_id") == masterId
                        : categoryId == 0 || (int) course.get("category_id") == categoryId) list.add(course);
            }
            return StubServer.ok(list);
        });
        server.on("app_get_master_list", call -> {
            int categoryId = call.intParam("category_id", 0);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> master : masters) {
                if (categoryId == 0 || (int) master.get("category_id") == categoryId) list.add(master);
            }
            return StubServer.ok(list);
        });
        server.on("app_get_video_course_detail", call -> {
            int id = call.intParam("video_course_id", 0);
            if (id < 1 || id > courses.size()) return StubServer.fail(1, "no such course");
            Map<String, Object> detail = new LinkedHashMap<>(courses.get(id - 1));
            List<Map<String, Object>> items = new ArrayList<>();
            for (int i = 1; i <= 2; i++) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", id * 10 + i);
                item.put("name", detail.get("name") + " chapter " + i);
                item.put("video_count", 2);
                items.add(item);
            }
            detail.put("items", items);
            return StubServer.ok(detail);
        });
        server.on("app_get_video_course_resource_list", call -> {
            int itemId = call.intParam("item_id", 0);
            int courseId = itemId / 10;
            if (courseId < 1 || courseId > courses.size()) return StubServer.fail(1, "no such chapter");
            List<Map<String, Object>> videos = new ArrayList<>();
            for (int v = 1; v <= 2; v++) {
                Map<String, Object> video = new LinkedHashMap<>();
                video.put("name", "Video " + v);
                video.put("video_url", "http://api.music.example/video/" + itemId + "_" + v + ".mp4");
                videos.add(video);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("video_course_id", courseId);
            data.put("description", courses.get(courseId - 1).get("description"));
            data.put("shared_url", courses.get(courseId - 1).get("lesson_shared_url"));
            data.put("shared_title", courses.get(courseId - 1).get("name"));
            data.put("shared_notice", "");
            data.put("res_url", videos);
            return StubServer.ok(data);
        });
        server.on("app_add_video_course_log", call -> {
            int itemId = call.intParam("item_id", 0);
            int courseId = itemId / 10;
            if (courseId < 1 || courseId > courses.size() || itemId % 10 < 1 || itemId % 10 > 2) {
                return StubServer.fail(1, "no such chapter");
            }
            Map<String, Object> log = new LinkedHashMap<>();
            log.put("id", itemId);
            log.put("video_course_id", courseId);
            log.put("name", courses.get(courseId - 1).get("name"));
            log.put("period", courses.get(courseId - 1).get("name") + " chapter " + itemId % 10
                    + " " + call.intParam("current_time", 0) + "/" + call.intParam("total_time", 0) + "s");
            synchronized (watched) {
                List<Map<String, Object>> list = watched.computeIfAbsent(call.param("token"), t -> new ArrayList<>());
                list.removeIf(l -> (int) l.get("video_course_id") == courseId);
                list.add(0, log);
            }
            return StubServer.ok(null);
        });
        server.on("app_get_video_course_log", call -> {
            int page = Math.max(call.intParam("page", 0), 0);
            synchronized (watched) {
                List<Map<String, Object>> list = watched.getOrDefault(call.param("token"), new ArrayList<>());
                int from = Math.min(page * HomeActions.PAGE_SIZE, list.size());
                return StubServer.ok(new ArrayList<>(list.subList(from, Math.min(from + HomeActions.PAGE_SIZE, list.size()))));
            }
        });
        server.on("app_match_project_info", call -> {
            int id = call.intParam("project_id", 0);
            if (id < 1 || id > 3) return StubServer.fail(1, "no such match");
            List<Map<String, Object>> entries = new ArrayList<>();
            for (int e = 1; e <= 4; e++) {
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("id", id * 100 + e);
                entry.put("name", "Player " + e);
                entry.put("img_url", StubServer.imageUrl("entry" + id + "_" + e));
                entry.put("good_count", e * 3);
                entries.add(entry);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("id", id);
            data.put("title", "Royal match " + id);
            data.put("name", "Royal match " + id);
            data.put("img_url", StubServer.imageUrl("match" + id));
            data.put("video_url", "http://api.music.example/video/match" + id + ".mp4");
            data.put("good_count", 12);
            data.put("shared_url", "http://api.music.example/share/match/" + id);
            data.put("shared_title", "Royal match " + id);
            data.put("shared_notice", "");
            data.put("list", entries);
            return StubServer.ok(data);
        });
        server.on("app_match_get_random", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("random", 1 + new java.util.Random().nextInt(5));
            return StubServer.ok(data);
        });
        server.on("app_match_create_order", call -> {
            Map<String, Object> user = LiveRoomActions.byId(call.param("open_id"));
            int id = call.intParam("project_id", 0);
            if (user == null) return StubServer.fail(1, "please log in");
            if (id < 1 || id > 3) return StubServer.fail(1, "no such match");
            if (call.intParam("price", 0) <= 0) return StubServer.fail(1, "shake for a price first");
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("mch_id", "1900000109");
            order.put("prepay_id", "wx" + System.currentTimeMillis() + voteOrders.size());
            order.put("nonce_str", Long.toHexString(new java.util.Random().nextLong()));
            order.put("time", System.currentTimeMillis() / 1000);
            // The sign here is the hex of a Java string hash over prepay_id, nonce_str and time,
            // and mch_id is a fixed value, unlike WeChat Pay, which signs the sorted fields with
            // the merchant key by MD5 or HMAC-SHA256, so the WeChat client would refuse to pay
            // this order.
            order.put("sign", Integer.toHexString((order.get("prepay_id") + "" + order.get("nonce_str") + order.get("time")).hashCode()));
            Map<String, Object> kept = new LinkedHashMap<>(order);
            kept.put("user_id", user.get("id"));
            kept.put("project_id", id);
            kept.put("price", call.intParam("price", 0));
            kept.put("paid", 0);
            voteOrders.add(kept);
            return StubServer.ok(order);
        });
        server.on("app_buy_video_course", call -> {
            int id = call.intParam("video_course_id", 0);
            if (id < 1 || id > courses.size()) return StubServer.fail(1, "no such course");
            if ((int) courses.get(id - 1).get("coin") > 0) return StubServer.fail(35, "not enough coins");
            return StubServer.ok(null);
        });
        server.on("app_get_music_album_list", call -> {
            int categoryId = call.intParam("category_id", 0);
            int page = Math.max(call.intParam("page", 1), 1);
            List<Map<String, Object>> inCategory = new ArrayList<>();
            for (Map<String, Object> album : albums) {
                if (categoryId == 0 || (int) album.get("category_id") == categoryId) inCategory.add(album);
            }
            int from = Math.min((page - 1) * HomeActions.PAGE_SIZE, inCategory.size());
            return StubServer.ok(inCategory.subList(from, Math.min(from + HomeActions.PAGE_SIZE, inCategory.size())));
        });
        server.on("app_get_music_album_info", call -> {
            int id = call.intParam("album_id", 0);
            if (id < 1 || id > albums.size()) return StubServer.fail(1, "no such album");
            Map<String, Object> album = albums.get(id - 1);
            Map<String, Object> info = new LinkedHashMap<>(album);
            info.put("cover_url", album.get("banner_url"));
            info.put("description", "Pieces of " + album.get("album_name"));
            info.put("shared_url", "http://api.music.example/share/album/" + id);
            info.put("music_count", 3);
            Map<String, Object> user = AccountActions.userOf(call);
            boolean all = true;
            for (int t = 1; t <= 3; t++) all &= isBought(user, id * 100 + t);
            info.put("is_buy_album", all ? 1 : 0);
            info.put("is_buy_music", all ? 1 : 0);
            info.put("discount", 1);
            List<Map<String, Object>> music = new ArrayList<>();
            for (int t = 1; t <= 3; t++) {
                Map<String, Object> track = new LinkedHashMap<>();
                track.put("id", id * 100 + t);
                track.put("name", album.get("album_name") + " track " + t);
                music.add(track);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("albumInfo", info);
            data.put("music", music);
            return StubServer.ok(data);
        });
    }

    private static void registerTracks(StubServer server) {
        server.on("app_get_user_music_info", call -> {
            Map<String, Object> album = albumOf(call);
            int trackId = call.intParam("music_id", 0);
            if (album == null || trackId / 100 != (int) album.get("id") || trackId % 100 < 1 || trackId % 100 > 3) {
                return StubServer.fail(2, "no such track");
            }
            boolean bought = isBought(AccountActions.userOf(call), trackId);
            Map<String, Object> track = new LinkedHashMap<>();
            track.put("id", trackId);
            track.put("album_id", album.get("id"));
            track.put("sort", trackId % 100);
            track.put("name", album.get("album_name") + " track " + trackId % 100);
            track.put("cover_url", album.get("banner_url"));
            track.put("shared_url", "http://api.music.example/share/music/" + trackId);
            track.put("isBuy", bought ? 1 : 0);
            track.put("trial_url", bought ? "" : audioUrl(trackId, "trial"));
            if (bought) {
                Map<String, Object> url = new LinkedHashMap<>();
                url.put("origin", twiceEncoded(audioUrl(trackId, "origin")));
                url.put("accompaniment", twiceEncoded(audioUrl(trackId, "accompaniment")));
                track.put("url", url);
            }
            return StubServer.ok(track);
        });
        server.on("app_buy_album_music", call -> buy(call, call.intParam("music_id", 0)));
        server.on("app_buy_album", call -> buy(call, 0));
        server.on("nbm_audio", call -> silentWav(call.intParam("music_id", 0) % 100));
    }

    private static Map<String, Object> albumOf(Call call) {
        int id = call.intParam("album_id", 0);
        return id < 1 || id > albums.size() ? null : albums.get(id - 1);
    }

    private static boolean isBought(Map<String, Object> user, int trackId) {
        if ((int) albums.get(trackId / 100 - 1).get("price") == 0) return true;
        synchronized (boughtTracks) {
            return user != null && boughtTracks.getOrDefault(user.get("id"), java.util.Collections.emptySet()).contains(trackId);
        }
    }

    /** Buys one track (trackId) or the whole album (0) with the user's coins. */
    private static Map<String, Object> buy(Call call, int trackId) {
        Map<String, Object> user = AccountActions.userOf(call);
        if (user == null) return StubServer.fail(1, "please log in");
        Map<String, Object> album = albumOf(call);
        int albumId = album == null ? 0 : (int) album.get("id");
        if (album == null || trackId != 0 && (trackId / 100 != albumId || trackId % 100 < 1 || trackId % 100 > 3)) {
            return StubServer.fail(2, "no such track");
        }
        List<Integer> tracks = trackId != 0 ? List.of(trackId) : List.of(albumId * 100 + 1, albumId * 100 + 2, albumId * 100 + 3);
        boolean vip = ((Number) user.get("vip_surplus")).intValue() > 0;
        int price = (int) album.get(vip ? "vip_price" : "price") * (trackId != 0 ? 1 : 3);
        for (int t : tracks) if (isBought(user, t) && trackId != 0) return StubServer.fail(3, "already bought");
        int coin = ((Number) user.get("coin")).intValue();
        if (coin < price) return StubServer.fail(35, "not enough coins");
        user.put("coin", coin - price);
        synchronized (boughtTracks) {
            boughtTracks.computeIfAbsent(user.get("id"), u -> new java.util.HashSet<>()).addAll(tracks);
        }
        return StubServer.ok(null);
    }

    private static String audioUrl(int trackId, String part) {
        return "http://api.music.example/nbm_audio?music_id=" + trackId + "&part=" + part;
    }

    private static String twiceEncoded(String url) {
        java.util.Base64.Encoder base64 = java.util.Base64.getEncoder();
        return base64.encodeToString(base64.encodeToString(url.getBytes()).getBytes());
    }

    /** A WAV of `seconds` seconds of silence: 8 kHz, 8-bit, mono. */
    private static byte[] silentWav(int seconds) {
        int samples = 8000 * Math.max(seconds, 1);
        java.nio.ByteBuffer wav = java.nio.ByteBuffer.allocate(44 + samples).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + samples).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes()).putInt(samples);
        java.util.Arrays.fill(wav.array(), 44, 44 + samples, (byte) 128);
        return wav.array();
    }

    private static Map<String, Object> category(int id, String name) {
        Map<String, Object> category = new LinkedHashMap<>();
        category.put("id", id);
        category.put("name", name);
        return category;
    }
}
