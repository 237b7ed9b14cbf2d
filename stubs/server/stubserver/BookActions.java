package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Textbook actions: the book categories (two levels and the third-level series), the books of a
 * series, a book's detail, audio and practise lists, one audio's and one practise's detail, and
 * unlocking a locked book with the code printed in it. Which user unlocked which book lives in
 * memory, by user id; each locked book's code is BookActions.unlockCodeOf(bookId).
 */
public class BookActions implements Actions {

    static final Map<Integer, Map<String, Object>> books = new LinkedHashMap<>();
    private static final Map<String, Set<Integer>> unlockedByUser = new ConcurrentHashMap<>();

    static {
        book(1001, 111, "Piano Book One", "First pieces for both hands", 0);
        book(1002, 111, "Piano Book Two", "Scales and short studies", 1);
        book(1003, 112, "Piano Grade One", "Pieces for the first grade", 0);
        book(2001, 211, "Violin Book One", "Open strings and first melodies", 0);
    }

    private static void book(int id, int categoryId, String name, String description, int isLock) {
        Map<String, Object> book = new LinkedHashMap<>();
        book.put("id", id);
        book.put("name", name);
        book.put("category_id", categoryId);
        book.put("cover_url", StubServer.imageUrl("book_" + id));
        book.put("square_cover_url", StubServer.imageUrl("book_square_" + id));
        book.put("home_cover_url", StubServer.imageUrl("book_home_" + id));
        book.put("description", description);
        book.put("semester_number", 1);
        book.put("unit_number", 2);
        book.put("is_lock", isLock);
        book.put("relation_goods_id", 0);
        books.put(id, book);
    }

    /** The code printed in a locked book, which app_unlock_textbook takes. */
    public static String unlockCodeOf(int bookId) {
        return "BOOK-" + bookId;
    }

    @Override
    public void register(StubServer server) {
        server.on("app_get_sub_category_list", call -> StubServer.ok(Arrays.asList(
                category(1, "Piano", sub(11, 1, "Beginner"), sub(12, 1, "Grades")),
                category(2, "Violin", sub(21, 2, "Beginner")))));
        server.on("app_get_sub_sub_category_list", this::series);
        server.on("app_get_textbook_list", this::bookList);
        server.on("app_get_textbook_detail", call -> {
            Map<String, Object> book = bookOf(call, call.param("id"));
            return book == null ? StubServer.fail(2, "no such textbook") : StubServer.ok(book);
        });
        server.on("app_get_textbook_audio_list", call -> chapters(call, "audio"));
        server.on("app_get_textbook_train_list", call -> chapters(call, "train"));
        server.on("app_get_textbook_audio_detail", this::audioDetail);
        server.on("app_get_textbook_train_detail", this::trainDetail);
        server.on("app_unlock_textbook", this::unlock);
        // Each practise's files: the zip with its page images and tracks, and its json.
        for (int bookId : books.keySet()) {
            for (int no = 1; no <= 4; no++) {
                final int trainId = bookId * 100 + no;
                // Every practise is served the same generated zip and the same json; the train id
                // only selects the path, not the content.
                server.on("train_" + trainId + ".zip", call -> practiseZip());
                server.on("train_" + trainId + ".json", call -> practiseJson());
                // Each audio's file, which the player downloads to keep.
                server.on((bookId * 10 + no) + ".mp3", call -> new byte[256]);
            }
        }
    }

    // Two score pages and the four tracks the practise screens look for.
    private static byte[] practiseZip() {
        try {
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
                for (int page = 1; page <= 2; page++) {
                    zip.putNextEntry(new java.util.zip.ZipEntry("page_" + page + ".png"));
                    // The score pages are 40 by 30 pixel images with five ruled lines each,
                    // placeholders for scanned score pages.
                    java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB);
                    java.awt.Graphics2D g = image.createGraphics();
                    g.setColor(page == 1 ? java.awt.Color.WHITE : new java.awt.Color(0xEEEEEE));
                    g.fillRect(0, 0, 40, 30);
                    g.setColor(java.awt.Color.BLACK);
                    for (int line = 0; line < 5; line++) {
                        g.drawLine(2, 8 + line * 3, 38, 8 + line * 3);
                    }
                    g.dispose();
                    javax.imageio.ImageIO.write(image, "png", zip);
                    zip.closeEntry();
                }
                for (String track : new String[]{"banzou", "yueqi", "jiepai", "yubeipai"}) {
                    zip.putNextEntry(new java.util.zip.ZipEntry(track + ".mp3"));
                    // Each track holds 64 zero bytes rather than encoded audio; only the entry
                    // names match what the practise screens look for.
                    zip.write(new byte[64]);
                    zip.closeEntry();
                }
            }
            return bytes.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, Object> practiseJson() {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("pre_play_time", 500);
        Map<String, Object> first = new LinkedHashMap<>();
        first.put("start_time", 0);
        Map<String, Object> second = new LinkedHashMap<>();
        second.put("start_time", 8000);
        json.put("pages", Arrays.asList(first, second));
        return json;
    }

    private static Map<String, Object> category(int id, String name, Map<String, Object>... subs) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", id);
        c.put("name", name);
        c.put("cover_url", StubServer.imageUrl("category_" + id));
        c.put("sub", Arrays.asList(subs));
        return c;
    }

    private static Map<String, Object> sub(int id, int pid, String name) {
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("id", id);
        s.put("pid", pid);
        s.put("name", name);
        s.put("content_type_id", 1);
        s.put("category_id", pid);
        s.put("cover_url", StubServer.imageUrl("category_" + id));
        return s;
    }

    // A sub category's series: the third level, numbered sub id * 10 + n.
    private Object series(Call call) {
        int subId = call.intParam("sub_category_id", -1);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> book : books.values()) {
            int categoryId = (Integer) book.get("category_id");
            if (categoryId / 10 == subId && list.stream().noneMatch(s -> s.get("id").equals(categoryId))) {
                Map<String, Object> s = new LinkedHashMap<>();
                s.put("id", categoryId);
                s.put("name", "Series " + categoryId);
                s.put("cover_url", StubServer.imageUrl("series_" + categoryId));
                s.put("description", "Books of series " + categoryId);
                s.put("is_lock", 0);
                s.put("is_unlock", 0);
                list.add(s);
            }
        }
        return StubServer.ok(list);
    }

    private Object bookList(Call call) {
        String categoryId = call.param("category_id");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> book : books.values()) {
            if (String.valueOf(book.get("category_id")).equals(categoryId)) {
                list.add(withUnlock(call, book));
            }
        }
        return StubServer.ok(list);
    }

    private Map<String, Object> bookOf(Call call, String id) {
        try {
            Map<String, Object> book = books.get(Integer.parseInt(id));
            return book == null ? null : withUnlock(call, book);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private Map<String, Object> withUnlock(Call call, Map<String, Object> book) {
        Map<String, Object> copy = new LinkedHashMap<>(book);
        Map<String, Object> user = AccountActions.userOf(call);
        Set<Integer> unlocked = user == null ? null : unlockedByUser.get(String.valueOf(user.get("id")));
        copy.put("unlock", unlocked != null && unlocked.contains(book.get("id")) ? 1 : 0);
        return copy;
    }

    // Two units of two lessons each; audio ids are book id * 10 + n, practise ids book id * 100 + n.
    private Object chapters(Call call, String kind) {
        Map<String, Object> book = bookOf(call, call.param("id"));
        if (book == null) {
            return StubServer.fail(2, "no such textbook");
        }
        int bookId = (Integer) book.get("id");
        List<Map<String, Object>> units = new ArrayList<>();
        for (int unit = 1; unit <= 2; unit++) {
            List<Map<String, Object>> items = new ArrayList<>();
            for (int n = 1; n <= 2; n++) {
                int no = (unit - 1) * 2 + n;
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", kind.equals("audio") ? bookId * 10 + no : bookId * 100 + no);
                item.put("no", String.valueOf(no));
                item.put("title", (kind.equals("audio") ? "Lesson " : "Practise ") + no);
                if (kind.equals("train")) {
                    item.put("musicXML", no % 2 == 0 ? 1 : 0);
                }
                items.add(item);
            }
            Map<String, Object> chapter = new LinkedHashMap<>();
            chapter.put("title", "Unit " + unit);
            chapter.put("list", items);
            units.add(chapter);
        }
        return StubServer.ok(units);
    }

    private Object audioDetail(Call call) {
        if (AccountActions.userOf(call) == null) {
            return StubServer.fail(1, "please log in again");
        }
        int audioId = call.intParam("audio_id", -1);
        Map<String, Object> book = books.get(audioId / 10);
        if (book == null) {
            return StubServer.fail(2, "no such audio");
        }
        int no = audioId % 10;
        Map<String, Object> audio = new LinkedHashMap<>();
        audio.put("id", audioId);
        audio.put("name", "Lesson " + no);
        audio.put("title", "Lesson " + no);
        audio.put("no", String.valueOf(no));
        // The lesson is the audio's unit, the chapter title of the audio list.
        audio.put("lesson", "Unit " + (no + 1) / 2);
        audio.put("lesson_name", "Unit " + (no + 1) / 2);
        audio.put("textbook_id", book.get("id"));
        audio.put("textbook_title", book.get("name"));
        audio.put("textbook_cover", book.get("square_cover_url"));
        audio.put("relation_unit", (no + 1) / 2);
        audio.put("sort", no);
        audio.put("res_url", "http://res.music.example/audio/" + audioId + ".mp3");
        audio.put("textbook", withUnlock(call, book));
        return StubServer.ok(audio);
    }

    private Object trainDetail(Call call) {
        int trainId = call.intParam("train_id", -1);
        Map<String, Object> book = books.get(trainId / 100);
        if (book == null) {
            return StubServer.fail(2, "no such practise");
        }
        int no = trainId % 100;
        // The score layout the standard practise reads: 8 bars in 2 rows, one page.
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("nomalSpeed", 80);
        config.put("nomalbt", 4);
        config.put("nomalft", 4);
        config.put("totalBarNum", 8);
        config.put("totoalRowNum", 2);
        config.put("pageRowNum", 2);
        config.put("spMusicSquTxts", new ArrayList<>());
        config.put("musicBarSpcicalModels", new ArrayList<>());
        Map<String, Object> train = new LinkedHashMap<>();
        train.put("id", trainId);
        train.put("textbook_id", book.get("id"));
        train.put("name", "Practise " + no);
        train.put("res_url", "http://res.music.example/train/train_" + trainId + ".zip");
        train.put("json_url", "http://res.music.example/train/train_" + trainId + ".json");
        train.put("xml_url", "");
        train.put("relation_unit", (no + 1) / 2);
        train.put("sort", no);
        train.put("config", config);
        train.put("textbook", withUnlock(call, book));
        return StubServer.ok(train);
    }

    private Object unlock(Call call) {
        Map<String, Object> user = AccountActions.userOf(call);
        if (user == null) {
            return StubServer.fail(1, "please log in again");
        }
        for (Map<String, Object> book : books.values()) {
            int id = (Integer) book.get("id");
            if (unlockCodeOf(id).equals(call.param("code")) && Integer.valueOf(1).equals(book.get("is_lock"))) {
                unlockedByUser.computeIfAbsent(String.valueOf(user.get("id")), u -> new HashSet<>()).add(id);
                return StubServer.ok(null);
            }
        }
        return StubServer.fail(2, "this code unlocks no textbook");
    }
}
