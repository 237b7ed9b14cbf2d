package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Class actions: classes, campuses, class notices, homework and its correction, columns and
 * their comments. The school's data lives here in memory: one campus with a column article, and a
 * class for each teacher, which the school sets up the first time that teacher asks for their
 * classes. Students join a class (app_join_class), get its homework, hand in a video
 * (app_sub_homework_video, the file itself goes to the OSS store, see OssStore), and the teacher's
 * score and comments (app_comment_homework_new) come back with the work. A class has its weekly
 * lessons and its current lesson of the term; a notice is read by each member who confirms it
 * (app_set_message_status), and the teacher sees who read it and who handed in the homework
 * (app_class_message_read). The school's anonymous evaluation questions are asked after a
 * homework upload, for the class's category.
 */
public class ClassHomeworkActions implements Actions {

    static final Map<Integer, Map<String, Object>> classes = new ConcurrentHashMap<>();
    static final Map<Integer, List<Map<String, Object>>> members = new ConcurrentHashMap<>();
    static final Map<Integer, Map<String, Object>> homework = new ConcurrentHashMap<>();
    static final Map<Integer, Map<String, Object>> works = new ConcurrentHashMap<>();
    static final Map<Integer, List<Map<String, Object>>> notices = new ConcurrentHashMap<>();
    static final List<Map<String, Object>> columnComments = new ArrayList<>();
    static final Map<String, List<Map<String, Object>>> workComments = new ConcurrentHashMap<>();
    static final Map<String, Object> campus = new LinkedHashMap<>();
    /** Every campus: the school's own first, then those users register (app_register_school). */
    static final List<Map<String, Object>> campuses = new ArrayList<>();
    static final List<Integer> removedTeachers = new ArrayList<>();
    /** Per class id: its weekly lessons. */
    static final Map<Integer, List<Map<String, Object>>> lessons = new ConcurrentHashMap<>();
    /** "msgId:userId" of each notice a member confirmed. */
    static final java.util.Set<String> readNotices = ConcurrentHashMap.newKeySet();
    /** "commentId:userId" of each like of a homework comment. */
    static final java.util.Set<String> commentLikes = ConcurrentHashMap.newKeySet();
    static final List<Map<String, Object>> assessQuestions = new ArrayList<>();
    static final List<Map<String, Object>> assessAnswers = new ArrayList<>();
    private static int nextId = 100;

    static {
        campus.put("id", 1);
        campus.put("school_id", 1);
        campus.put("name", "Harmony Music School");
        campus.put("city", "Hangzhou");
        campus.put("address", "8 Melody Road");
        campus.put("liability_name", "Principal Lin");
        campus.put("liability_phone", "13800000000");
        campus.put("create_date", "2019-09-01");
        campus.put("status_id", 1);
        campus.put("area", 300f);
        campus.put("qr_code_url", StubServer.imageUrl("campus/1"));
        campus.put("code", "100001");
        campuses.add(campus);
        String[] questions = {"Does the teacher explain clearly?", "Is the pace of the lessons right for you?"};
        for (int i = 0; i < questions.length; i++) {
            Map<String, Object> q = new LinkedHashMap<>();
            q.put("id", i + 1);
            q.put("content", questions[i]);
            q.put("education_category_ids", "1,2");
            q.put("sort", i + 1);
            q.put("is_show", 1);
            assessQuestions.add(q);
        }
    }

    @Override
    public void register(StubServer server) {
        server.on("app_get_class_list", call -> withUser(call, user -> StubServer.ok(taughtBy(user))));
        server.on("app_get_class_detail", this::classDetail);
        server.on("app_join_class", call -> withClass(call, (user, c) -> {
            List<Map<String, Object>> ids = members.computeIfAbsent(id(c), k -> new ArrayList<>());
            if (!ids.contains(user)) {
                ids.add(user);
            }
            return StubServer.ok(null);
        }));
        server.on("app_delete_class_user", call -> withClass(call, (user, c) -> {
            List<Map<String, Object>> ids = members.getOrDefault(id(c), new ArrayList<>());
            if (!ids.removeIf(u -> id(u) == call.intParam("student_user_id", -1))) {
                return StubServer.fail(1, "this student is not in the class");
            }
            return StubServer.ok(null);
        }));
        server.on("app_get_my_class_list", call -> withUser(call, user -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> c : classes.values()) {
                if (members.getOrDefault(id(c), new ArrayList<>()).contains(user)) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("class_id", String.valueOf(c.get("id")));
                    row.put("class_name", c.get("name"));
                    row.put("class_cover", c.get("cover_url"));
                    row.put("school_name", c.get("school_name"));
                    row.put("teacher_name", c.get("teacher_name"));
                    row.put("class_category", c.get("category_name"));
                    row.put("schedule", scheduleOf(c));
                    row.put("no_read", String.valueOf(rowsFor(c, user, "").stream().filter(m -> "0".equals(m.get("read"))).count()));
                    rows.add(row);
                }
            }
            return StubServer.ok(rows);
        }));
        server.on("app_send_class_notice", call -> withClass(call, (user, c) -> {
            if (call.param("content").isEmpty()) {
                return StubServer.fail(1, "the notice is empty");
            }
            Map<String, Object> notice = message(c, "notice", call.param("content"));
            notices.computeIfAbsent(id(c), k -> new ArrayList<>()).add(0, notice);
            return StubServer.ok(null);
        }));
        server.on("app_message_list", call -> withClass(call, (user, c) ->
                StubServer.ok(page(rowsFor(c, user, call.param("type")), call.intParam("page", 1)))));
        server.on("app_set_message_status", call -> withUser(call, user -> {
            Map<String, Object> notice = noticeOf(call.param("msg_id"));
            if (notice == null) {
                return StubServer.fail(1, "no such notice");
            }
            readNotices.add(notice.get("msg_id") + ":" + id(user));
            return StubServer.ok(null);
        }));
        server.on("app_class_message_read", call -> withUser(call, user -> readers(call)));
        server.on("app_get_courseware_resource_edit", call -> withUser(call, user -> courseware(call)));
        server.on("app_get_class_education", call -> withClass(call, (user, c) -> StubServer.ok(Map.of("category_id", c.get("category_id")))));
        server.on("app_get_anonymous_assess_question", call -> withUser(call, user -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> q : assessQuestions) {
                if (("," + q.get("education_category_ids") + ",").contains("," + call.param("education_category_id") + ",")) {
                    rows.add(q);
                }
            }
            return StubServer.ok(rows);
        }));
        server.on("app_commit_anonymous_assess_answer", call -> withClass(call, (user, c) -> {
            List<?> answers;
            try {
                answers = new com.google.gson.Gson().fromJson(call.param("answer_json"), List.class);
            } catch (RuntimeException e) {
                answers = null;
            }
            if (answers == null || answers.isEmpty()) {
                return StubServer.fail(1, "no answers");
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("class_id", id(c));
            answer.put("answers", answers);
            assessAnswers.add(answer);
            return StubServer.ok(null);
        }));

        // The school's campus, where every teacher teaches, and the campuses the user is in charge of.
        server.on("app_get_my_school_list", call -> withUser(call, user -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> c : campuses) {
                if (c == campus || user.get("id").equals(c.get("user_id"))) {
                    rows.add(c);
                }
            }
            return StubServer.ok(rows);
        }));
        server.on("app_get_school_info", call -> {
            for (Map<String, Object> c : campuses) {
                if (c.get("id").equals(call.intParam("school_id", -1))) {
                    return StubServer.ok(campusDetail(c));
                }
            }
            return StubServer.fail(1, "no such campus");
        });
        server.on("app_get_school_teacher_list", call -> {
            if (call.intParam("school_id", -1) != 1) {
                return StubServer.fail(1, "no such campus");
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> c : classes.values()) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("user_id", c.get("class_teacher_user_id"));
                row.put("name", c.get("teacher_name"));
                row.put("head_image", StubServer.imageUrl("head/" + c.get("class_teacher_user_id")));
                if (!rows.contains(row) && !removedTeachers.contains(row.get("user_id"))) {
                    rows.add(row);
                }
            }
            return StubServer.ok(rows);
        });

        server.on("app_delete_teacher", call -> withUser(call, user -> {
            int teacherId = call.intParam("teacher_id", -1);
            boolean teaches = false;
            for (Map<String, Object> c : classes.values()) {
                teaches |= c.get("class_teacher_user_id").equals(teacherId);
            }
            if (call.intParam("school_id", -1) != 1 || !teaches || removedTeachers.contains(teacherId)) {
                return StubServer.fail(1, "no such teacher in this campus");
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            if (call.intParam("is_delete", 0) == 1) {
                removedTeachers.add(teacherId);
                reply.put("status", 0);
                reply.put("info", "removed");
            } else {
                reply.put("status", 1);
                reply.put("info", "Remove this teacher from the campus?");
            }
            return StubServer.ok(reply);
        }));

        server.on("app_homework_info", call -> withUser(call, user -> {
            Map<String, Object> hw = homework.get(call.intParam("msg_id", -1));
            return hw == null ? StubServer.fail(1, "no such homework") : StubServer.ok(hw);
        }));
        server.on("app_sub_homework_video", call -> withUser(call, user -> {
            Map<String, Object> hw = homework.get(call.intParam("msg_id", -1));
            if (hw == null) {
                return StubServer.fail(1, "no such homework");
            }
            if (call.param("video_url").isEmpty()) {
                return StubServer.fail(1, "the video is missing");
            }
            Map<String, Object> work = new LinkedHashMap<>();
            int workId = nextId++;
            work.put("work_id", workId);
            work.put("msg_id", hw.get("id"));
            work.put("class_id", hw.get("class_id"));
            work.put("class_name", hw.get("class_name"));
            work.put("user_id", id(user));
            work.put("nick_name", user.get("nick_name"));
            work.put("head_image", user.get("head_image"));
            work.put("category", hw.get("category"));
            work.put("semester_number", hw.get("semester_number"));
            work.put("lesson_number", hw.get("lesson_number"));
            work.put("u_content", call.param("content"));
            work.put("u_time", "just now");
            work.put("cover", oneSlash(call.param("cover")));
            work.put("video_url", oneSlash(call.param("video_url")));
            work.put("teacher_id", hw.get("teacher_id"));
            work.put("teacher_name", hw.get("teacher_name"));
            work.put("teacher_headimg", hw.get("teacher_headimg"));
            work.put("score", 0);
            work.put("support_number", 0);
            work.put("is_support", 0);
            work.put("t_content", new ArrayList<Map<String, Object>>());
            works.put(workId, work);
            return StubServer.ok(null);
        }));
        server.on("app_get_teacherWorkList", call -> withUser(call, user -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> work : works.values()) {
                if (work.get("teacher_id").equals(id(user))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("msg_id", String.valueOf(work.get("msg_id")));
                    row.put("work_id", work.get("work_id"));
                    row.put("user_id", work.get("user_id"));
                    row.put("user_name", work.get("nick_name"));
                    row.put("head_img", work.get("head_image"));
                    row.put("work_cover", work.get("cover"));
                    row.put("work_content", work.get("u_content"));
                    row.put("work_time", work.get("u_time"));
                    row.put("class_id", work.get("class_id"));
                    row.put("class_name", work.get("class_name"));
                    row.put("is_comment", ((List<?>) work.get("t_content")).isEmpty() ? 0 : 1);
                    rows.add(0, row);
                }
            }
            return StubServer.ok(rows);
        }));
        server.on("app_get_homework_video_new", call -> withWork(call, work -> StubServer.ok(work)));
        server.on("app_get_homework_video", call -> withWork(call, work -> {
            Map<String, Object> detail = new LinkedHashMap<>(work);
            StringBuilder text = new StringBuilder();
            for (Object c : (List<?>) work.get("t_content")) {
                text.append(((Map<?, ?>) c).get("content"));
            }
            detail.put("t_content", text.toString());
            return StubServer.ok(detail);
        }));
        server.on("app_comment_homework_new", call -> withWork(call, work -> {
            int score = call.intParam("score", 0);
            if (score < 1 || score > 5) {
                return StubServer.fail(1, "rate the homework first");
            }
            if (call.param("content").isEmpty()) {
                return StubServer.fail(1, "the comment is empty");
            }
            Map<String, Object> comment = new LinkedHashMap<>();
            comment.put("id", nextId++);
            comment.put("work_id", String.valueOf(work.get("work_id")));
            comment.put("content", call.param("content"));
            comment.put("voice_time", call.param("voice_time"));
            comment.put("teacher_id", id(AccountActions.userOf(call)));
            comment.put("created_at", (int) (System.currentTimeMillis() / 1000));
            work.put("score", score);
            work.put("t_time", "just now");
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> t = (List<Map<String, Object>>) work.get("t_content");
            t.add(comment);
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("content", call.param("content"));
            reply.put("voice_time", call.param("voice_time"));
            return StubServer.ok(reply);
        }));
        server.on("app_set_work_support", call -> withWork(call, work -> {
            boolean praise = "1".equals(call.param("type"));
            int n = (Integer) work.get("support_number");
            work.put("support_number", Math.max(0, n + (praise ? 1 : -1)));
            work.put("is_support", praise ? 1 : 0);
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("type", call.param("type"));
            reply.put("work_id", work.get("work_id"));
            return StubServer.ok(reply);
        }));
        server.on("app_set_homework_comments", call -> withUser(call, user -> {
            if (call.param("content").isEmpty()) {
                return StubServer.fail(1, "the comment is empty");
            }
            Map<String, Object> comment = new LinkedHashMap<>();
            comment.put("id", nextId++);
            comment.put("work_id", call.intParam("work_id", 0));
            comment.put("user_id", id(user));
            comment.put("user_name", user.get("nick_name"));
            comment.put("head_image", user.get("head_image"));
            comment.put("content", call.param("content"));
            comment.put("time", "just now");
            comment.put("support_number", 0);
            comment.put("is_support", 0);
            workComments.computeIfAbsent(call.param("work_id"), k -> new ArrayList<>()).add(comment);
            return StubServer.ok(null);
        }));
        server.on("app_get_homework_comments", call -> withUser(call, user -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> comment : workComments.getOrDefault(call.param("work_id"), new ArrayList<>())) {
                Map<String, Object> row = new LinkedHashMap<>(comment);
                row.put("support_number", likesOf(comment.get("id")));
                row.put("is_support", commentLikes.contains(comment.get("id") + ":" + id(user)) ? 1 : 0);
                rows.add(row);
            }
            return StubServer.ok(rows);
        }));
        server.on("app_set_comments_support", call -> withUser(call, user -> {
            boolean found = false;
            for (List<Map<String, Object>> comments : workComments.values()) {
                for (Map<String, Object> comment : comments) {
                    found |= String.valueOf(comment.get("id")).equals(call.param("comments_id"));
                }
            }
            if (!found || !("add".equals(call.param("type")) || "del".equals(call.param("type")))) {
                return StubServer.fail(1, "no such comment");
            }
            String like = call.param("comments_id") + ":" + id(user);
            if ("add".equals(call.param("type"))) {
                commentLikes.add(like);
            } else {
                commentLikes.remove(like);
            }
            return StubServer.ok(Map.of("type", call.param("type"), "comments_id", call.intParam("comments_id", 0)));
        }));

        server.on("app_get_column_id", call -> StubServer.ok(Map.of("id", 1)));
        server.on("app_get_column_content_detail", call -> {
            if (call.param("content_id").isEmpty()) {
                return StubServer.fail(1, "no such article");
            }
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("column_name", "Practice tips");
            detail.put("content", "<p>Ten minutes of scales before each lesson.</p>");
            detail.put("is_good", 0);
            detail.put("cover_url", StubServer.imageUrl("column/" + call.param("content_id")));
            detail.put("shared_url", "http://tv.music.example/column/" + call.param("content_id"));
            detail.put("shared_title", "Practice tips");
            detail.put("shared_notice", "Ten minutes of scales");
            return StubServer.ok(detail);
        });
        server.on("app_column_comment_content", call -> withUser(call, user -> {
            if (call.param("content").isEmpty()) {
                return StubServer.fail(1, "the comment is empty");
            }
            Map<String, Object> comment = new LinkedHashMap<>();
            comment.put("id", nextId++);
            comment.put("content_id", call.param("content_id"));
            comment.put("user_id", id(user));
            comment.put("user_name", user.get("nick_name"));
            comment.put("head_image", user.get("head_image"));
            comment.put("comment", call.param("content"));
            comment.put("created_at", System.currentTimeMillis() / 1000);
            comment.put("good_count", 0);
            comment.put("is_good", 0);
            columnComments.add(0, comment);
            return StubServer.ok(null);
        }));
        server.on("app_get_column_comment_list", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            if (call.intParam("page", 0) == 0) {
                for (Map<String, Object> c : columnComments) {
                    if (call.param("content_id").equals(c.get("content_id"))) {
                        rows.add(c);
                    }
                }
            }
            return StubServer.ok(rows);
        });
        server.on("app_column_good_content", call -> withUser(call, user -> StubServer.ok(null)));
        server.on("app_column_comment_good", call -> withUser(call, user -> StubServer.ok(null)));
    }

    private Object classDetail(Call call) {
        return withClass(call, (user, c) -> {
            Map<String, Object> detail = new LinkedHashMap<>(c);
            List<Map<String, Object>> users = new ArrayList<>();
            for (Map<String, Object> u : members.getOrDefault(id(c), new ArrayList<>())) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("user_id", id(u));
                row.put("nick_name", u.get("nick_name"));
                row.put("head_image", u.get("head_image"));
                users.add(row);
            }
            detail.put("user", users);
            detail.put("course", lessons.getOrDefault(id(c), new ArrayList<>()));
            detail.put("semester_str", "Term " + c.get("semester_number"));
            detail.put("current_str", "Lesson " + c.get("current"));
            return StubServer.ok(detail);
        });
    }

    interface UserAction {
        Object handle(Map<String, Object> user);
    }

    interface ClassAction {
        Object handle(Map<String, Object> user, Map<String, Object> c);
    }

    interface WorkAction {
        Object handle(Map<String, Object> work);
    }

    private static Object withUser(Call call, UserAction action) {
        Map<String, Object> user = AccountActions.userOf(call);
        return user == null ? StubServer.fail(1, "please log in again") : action.handle(user);
    }

    private static Object withClass(Call call, ClassAction action) {
        return withUser(call, user -> {
            Map<String, Object> c = classes.get(call.intParam("class_id", -1));
            return c == null ? StubServer.fail(1, "no such class") : action.handle(user, c);
        });
    }

    private static Object withWork(Call call, WorkAction action) {
        return withUser(call, user -> {
            Map<String, Object> work = works.get(call.intParam("work_id", -1));
            return work == null ? StubServer.fail(1, "no such homework") : action.handle(work);
        });
    }

    static int id(Map<String, Object> row) {
        return ((Number) row.get("id")).intValue();
    }

    /** The teacher's classes; the school sets up one for a teacher who has none yet. */
    static synchronized List<Map<String, Object>> taughtBy(Map<String, Object> teacher) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : classes.values()) {
            if (c.get("class_teacher_user_id").equals(id(teacher))) {
                rows.add(c);
            }
        }
        if (rows.isEmpty()) {
            Map<String, Object> c = new LinkedHashMap<>();
            int classId = nextId++;
            c.put("id", classId);
            c.put("school_id", 1);
            c.put("school_name", campus.get("name"));
            c.put("name", "Piano class " + classId);
            c.put("category_id", 1);
            c.put("category_name", "Piano");
            c.put("cover_url", StubServer.imageUrl("class/" + classId));
            c.put("qr_code_url", StubServer.imageUrl("class-qr/" + classId));
            c.put("semester_number", 1);
            // The term's lessons, and the current one.
            c.put("max", 12);
            c.put("current", 1);
            c.put("class_teacher_user_id", id(teacher));
            c.put("teaching_teacher_user_id", id(teacher));
            c.put("teacher_name", teacher.get("nick_name"));
            c.put("remark", "Beginners, Saturday mornings");
            Map<String, Object> lesson = new LinkedHashMap<>();
            lesson.put("id", classId);
            lesson.put("class_id", classId);
            lesson.put("school_id", 1);
            lesson.put("week_id", 6);
            lesson.put("start_time", "09:30");
            lesson.put("end_time", "11:00");
            lesson.put("is_show", 1);
            lessons.put(classId, new ArrayList<>(List.of(lesson)));
            classes.put(classId, c);
            rows.add(c);
        }
        return rows;
    }

    /** The class's homework, set by its teacher. */
    static synchronized Map<String, Object> homeworkOf(Map<String, Object> c) {
        for (Map<String, Object> hw : homework.values()) {
            if (hw.get("class_id").equals(c.get("id"))) {
                return hw;
            }
        }
        Map<String, Object> hw = new LinkedHashMap<>();
        int hwId = nextId++;
        hw.put("id", hwId);
        hw.put("class_id", c.get("id"));
        hw.put("type", "vipwork");
        hw.put("class_name", c.get("name"));
        hw.put("category", c.get("category_name"));
        hw.put("semester_number", "Term " + c.get("semester_number"));
        hw.put("lesson_number", "Lesson " + c.get("current"));
        hw.put("teacher_id", c.get("class_teacher_user_id"));
        hw.put("teacher_name", c.get("teacher_name"));
        hw.put("teacher_headimg", StubServer.imageUrl("head/" + c.get("class_teacher_user_id")));
        hw.put("content", "Play the C major scale twice and record it");
        hw.put("created_at", (int) (System.currentTimeMillis() / 1000));
        Map<String, Object> train = new LinkedHashMap<>();
        train.put("train_id", 1);
        train.put("train_name", "C major scale");
        train.put("textbook_title", "Piano basics");
        train.put("textbook_cover", StubServer.imageUrl("book/1"));
        train.put("class_number", "Lesson 1");
        hw.put("textbook_resource", List.of(train));
        Map<String, Object> demo = new LinkedHashMap<>();
        demo.put("url", "http://api.music.example/video/demo" + hwId + ".mp4");
        demo.put("name", "Teacher's demo");
        hw.put("urls", List.of(demo));
        homework.put(hwId, hw);
        return hw;
    }

    /** Page n (from 1, as ClassMessageApi counts) of ten rows; past the end an empty page tells load-more to stop. */
    static List<Map<String, Object>> page(List<Map<String, Object>> rows, int n) {
        int from = Math.min(rows.size(), Math.max(0, n - 1) * 10);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + 10)));
    }

    private static Map<String, Object> message(Map<String, Object> c, String type, String content) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("msg_id", String.valueOf(nextId++));
        m.put("type", type);
        m.put("class_id", c.get("id"));
        m.put("class_name", c.get("name"));
        m.put("class_category", c.get("category_name"));
        m.put("content", content);
        m.put("teacher_name", c.get("teacher_name"));
        m.put("teacher_headimg", StubServer.imageUrl("head/" + c.get("class_teacher_user_id")));
        m.put("created_at", System.currentTimeMillis() / 1000);
        return m;
    }

    /**
     * The class's messages as the user sees them, newest notice first after the homework: the
     * homework (type "work" asks for it alone, "notice" for the notices alone), read once the
     * user handed it in, and the notices, read once the user confirmed them; each with how many
     * members have not.
     */
    static List<Map<String, Object>> rowsFor(Map<String, Object> c, Map<String, Object> user, String type) {
        List<Map<String, Object>> rows = new ArrayList<>();
        List<Map<String, Object>> inClass = members.getOrDefault(id(c), new ArrayList<>());
        if (!"notice".equals(type)) {
            Map<String, Object> hw = homeworkOf(c);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("msg_id", String.valueOf(hw.get("id")));
            row.put("type", "homework");
            row.put("class_id", c.get("id"));
            row.put("class_name", c.get("name"));
            row.put("class_category", c.get("category_name"));
            row.put("content", hw.get("content"));
            row.put("teacher_name", hw.get("teacher_name"));
            row.put("teacher_headimg", hw.get("teacher_headimg"));
            row.put("created_at", hw.get("created_at"));
            Map<String, Object> own = workOf(hw, user);
            row.put("read", own == null ? "0" : "1");
            if (own != null) {
                row.put("work_id", String.valueOf(own.get("work_id")));
            }
            row.put("no_read_number", String.valueOf(inClass.stream().filter(u -> workOf(hw, u) == null).count()));
            rows.add(row);
        }
        if (!"work".equals(type)) {
            for (Map<String, Object> notice : notices.getOrDefault(id(c), new ArrayList<>())) {
                Map<String, Object> row = new LinkedHashMap<>(notice);
                row.put("read", readNotices.contains(notice.get("msg_id") + ":" + id(user)) ? "1" : "0");
                row.put("no_read_number", String.valueOf(inClass.stream()
                        .filter(u -> !readNotices.contains(notice.get("msg_id") + ":" + id(u))).count()));
                rows.add(row);
            }
        }
        return rows;
    }

    /** The user's work for the homework, or null. */
    static Map<String, Object> workOf(Map<String, Object> hw, Map<String, Object> user) {
        for (Map<String, Object> work : works.values()) {
            if (hw.get("id").equals(work.get("msg_id")) && work.get("user_id").equals(id(user))) {
                return work;
            }
        }
        return null;
    }

    private static Map<String, Object> noticeOf(String msgId) {
        for (List<Map<String, Object>> list : notices.values()) {
            for (Map<String, Object> notice : list) {
                if (notice.get("msg_id").equals(msgId)) {
                    return notice;
                }
            }
        }
        return null;
    }

    /** "Saturday 09:30-11:00", each of the class's lessons. */
    private static String scheduleOf(Map<String, Object> c) {
        String[] days = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};
        StringBuilder text = new StringBuilder();
        for (Map<String, Object> lesson : lessons.getOrDefault(id(c), new ArrayList<>())) {
            text.append(text.length() == 0 ? "" : ", ").append(days[(Integer) lesson.get("week_id") - 1])
                    .append(' ').append(lesson.get("start_time")).append('-').append(lesson.get("end_time"));
        }
        return text.toString();
    }

    /**
     * For the teacher: of a homework, the works handed in (is_read 1) or the members who have not
     * (0); of a notice, the members who confirmed it (1) or have not (0).
     */
    private static Object readers(Call call) {
        boolean read = "1".equals(call.param("is_read"));
        List<Map<String, Object>> rows = new ArrayList<>();
        Map<String, Object> hw = homework.get(call.intParam("msg_id", -1));
        Map<String, Object> notice = hw == null ? noticeOf(call.param("msg_id")) : null;
        if (hw == null && notice == null) {
            return StubServer.fail(1, "no such message");
        }
        Map<String, Object> c = classes.get((Integer) (hw != null ? hw : notice).get("class_id"));
        for (Map<String, Object> u : members.getOrDefault(id(c), new ArrayList<>())) {
            Map<String, Object> work = hw != null ? workOf(hw, u) : null;
            boolean done = hw != null ? work != null : readNotices.contains(call.param("msg_id") + ":" + id(u));
            if (done != read) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("msg_id", call.param("msg_id"));
            row.put("user_id", String.valueOf(id(u)));
            row.put("user_name", u.get("nick_name"));
            row.put("head_img", u.get("head_image"));
            row.put("class_name", c.get("name"));
            if (work != null) {
                row.put("work_id", String.valueOf(work.get("work_id")));
                row.put("category", work.get("category"));
                row.put("semester_number", work.get("semester_number"));
                row.put("lesson_number", work.get("lesson_number"));
                row.put("cover", work.get("cover"));
                row.put("content", work.get("u_content"));
                row.put("create_time", work.get("u_time"));
                row.put("is_comment", ((List<?>) work.get("t_content")).isEmpty() ? 0 : 1);
            }
            rows.add(row);
        }
        return StubServer.ok(rows);
    }

    /** The textbooks' audio and practise of the lesson, for the category's books of the semester. */
    private static Object courseware(Call call) {
        int lesson = call.intParam("lesson_number", 0);
        List<Map<String, Object>> resources = new ArrayList<>();
        for (Map<String, Object> book : BookActions.books.values()) {
            if ((Integer) book.get("category_id") / 100 == call.intParam("category_id", -1)
                    && book.get("semester_number").equals(call.intParam("semester_number", -1)) && lesson >= 1 && lesson <= 4) {
                resources.add(Map.of("name", book.get("name") + ": Lesson " + lesson, "c_desc", "Audio of the lesson"));
                resources.add(Map.of("name", book.get("name") + ": Practise " + lesson, "c_desc", "Follow-along practise with score"));
            }
        }
        return StubServer.ok(Map.of("resource", resources));
    }

    /** An uploaded file's url with one slash after the host, however the app joined it. */
    private static String oneSlash(String url) {
        return url.replaceFirst("^(https?://[^/]+)//+", "$1/");
    }

    private static int likesOf(Object commentId) {
        int n = 0;
        for (String like : commentLikes) {
            n += like.startsWith(commentId + ":") ? 1 : 0;
        }
        return n;
    }

    private static Map<String, Object> campusDetail(Map<String, Object> school) {
        Map<String, Object> detail = new LinkedHashMap<>(school);
        List<Integer> teachers = new ArrayList<>();
        for (Map<String, Object> c : classes.values()) {
            if (school.get("id").equals(c.get("school_id")) && !teachers.contains(c.get("class_teacher_user_id"))) {
                teachers.add((Integer) c.get("class_teacher_user_id"));
            }
        }
        detail.put("teacher_num", teachers.size());
        return detail;
    }
}
