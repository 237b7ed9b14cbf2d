package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Music actions of the stand-in server: the nine-beats music categories, the albums of a category
 * page by page, and an album's detail with its tracks. The albums live in memory.
 */
public class MusicActions implements Actions {

    static final List<Map<String, Object>> albums = new ArrayList<>();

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

    @Override
    public void register(StubServer server) {
        server.on("app_get_category_list", call -> StubServer.ok(Arrays.asList(category(1, "Piano"), category(2, "Violin"))));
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
