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
 * with its entries, and the random amount a vote costs; the video a user watched last in each
 * course (reported while playing), listed newest first as the user's current video courses. All in
 * memory.
 */
public class MusicActions implements Actions {

    static final List<Map<String, Object>> albums = new ArrayList<>();
    static final List<Map<String, Object>> courses = new ArrayList<>();
    static final List<Map<String, Object>> masters = new ArrayList<>();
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
            info.put("is_buy_album", 0);
            info.put("is_buy_music", 0);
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

    private static Map<String, Object> category(int id, String name) {
        Map<String, Object> category = new LinkedHashMap<>();
        category.put("id", id);
        category.put("name", name);
        return category;
    }
}
