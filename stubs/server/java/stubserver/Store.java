/*
 * The stand-in API server's in-memory state and its 21 endpoints (see ApiServer). Sessions
 * (categories), questions and an optional demo user come from seed.json on the class path;
 * users, answers, comments, replies, views and uploaded files are added by the endpoints.
 * Each endpoint returns the JSON text of {"meta", "message", ...} with the key names the app's
 * model classes read. Media paths are relative ("media/..."): the app joins them to the
 * base_url given at login, which is this server's base URL.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.function.ToIntFunction;
import java.util.stream.Collectors;

class Store {

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** A 1x1 PNG, served for the seeded image paths. */
    private static final byte[] PIXEL = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    static class Session { int id; String session_name, img_url; }
    static class Question { int id, session_id, views; String title, video_url, video_thumbnail, duration, created; }
    static class User { int id; String user_name, email, password, name, profile_image = ""; }
    static class Answer { int id, question_id, user_id, views; String video_link, video_duration, created; }
    static class Comment { int id, question_id, user_id, parent_id; String text, created; }
    static class Seed { List<Session> sessions; List<Question> questions; List<User> users; }

    private static final Comparator<Question> NEWEST = Comparator.comparing((Question q) -> q.created).reversed();

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Supplier<String> baseUrl;
    private final List<Session> sessions;
    private final List<Question> questions;
    private final List<User> users;
    private final List<Answer> answers = new ArrayList<>();
    /** Comments and replies; a reply has the id of its comment as parent_id, a comment 0. */
    private final List<Comment> comments = new ArrayList<>();
    private final Map<String, byte[]> media = new HashMap<>();

    Store(Supplier<String> baseUrl) {
        this.baseUrl = baseUrl;
        try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
            Seed seed = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
            sessions = seed.sessions;
            questions = seed.questions;
            users = seed.users == null ? new ArrayList<>() : seed.users;
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("seed.json not found on the class path", e);
        }
        sessions.forEach(s -> media.put(s.img_url, PIXEL));
        questions.forEach(q -> media.put(q.video_thumbnail, PIXEL));
    }

    synchronized byte[] media(String path) {
        return media.get(path);
    }

    synchronized Map<String, Object> userRecord(String userNameOrEmail) {
        User u = byLogin(userNameOrEmail);
        return u == null ? null : userJson(u);
    }

    synchronized int questionViews(String id) {
        Question q = question(id);
        return q == null ? -1 : q.views;
    }

    synchronized int answerViews(String id) {
        Answer a = find(answers, id, x -> x.id);
        return a == null ? -1 : a.views;
    }

    /** Runs one endpoint; null when there is no such endpoint. */
    synchronized String call(String endpoint, ApiServer.Request r) {
        Map<String, Object> out;
        switch (endpoint) {
            case "user_signup": out = signup(r); break;
            case "login": out = login(r); break;
            case "forgot_password": out = forgotPassword(r); break;
            case "update_password": out = updatePassword(r); break;
            case "update_profile": out = updateProfile(r); break;
            case "session_questions": out = feed(r, questions, NEWEST); break;
            case "session_trending_questions": out = feed(r, questions, Comparator.comparingInt((Question q) -> q.views).reversed()); break;
            case "search": out = search(r); break;
            case "session_category_questions": out = categoryQuestions(r, r.get("session_id"), false); break;
            case "view_more_category": out = categoryQuestions(r, r.get("category_id"), true); break;
            case "question_details": out = questionDetails(r); break;
            case "questions_views": out = countView(question(r.get("question_id")), "Question"); break;
            case "answers_views": out = countView(find(answers, r.get("answer_id"), a -> a.id), "Answer"); break;
            case "all_sessions": out = allSessions(); break;
            case "questions_comments_list": out = commentsList(r); break;
            case "add_comments": out = addComment(r, 0, r.get("comments")); break;
            case "add_replies": out = addComment(r, parseInt(r.get("comment_id"), 0) > 0 ? parseInt(r.get("comment_id"), 0) : -1, r.get("replies")); break;
            case "comments_replies_list": out = repliesList(r); break;
            case "user_answered_questions": out = userAnswered(r); break;
            case "answered_user_list": out = answeredUsers(r); break;
            case "save_answer": out = saveAnswer(r); break;
            default: return null;
        }
        return gson.toJson(out);
    }

    // ---- accounts ----

    private Map<String, Object> signup(ApiServer.Request r) {
        String userName = r.get("user_name"), email = r.get("email"), password = r.get("password");
        if (userName.isEmpty() || email.isEmpty() || password.isEmpty()) {
            return fail(400, "User name, email and password are required");
        }
        for (User u : users) {
            if (u.user_name.equalsIgnoreCase(userName)) return fail(409, "This user name is already taken");
            if (u.email.equalsIgnoreCase(email)) return fail(409, "This email is already registered");
        }
        User u = new User();
        u.id = nextId(users, x -> x.id);
        u.user_name = userName;
        u.email = email;
        u.password = password;
        u.name = r.get("name").isEmpty() ? userName : r.get("name");
        users.add(u);
        return ok("Signed up successfully");
    }

    private Map<String, Object> login(ApiServer.Request r) {
        User u = byLogin(r.get("user_name"));
        if (u == null) return fail(404, "No account found for " + r.get("user_name"));
        if (!u.password.equals(r.get("password"))) return fail(401, "Wrong password");
        Map<String, Object> out = ok("Logged in successfully");
        out.put("data", userJson(u));
        return out;
    }

    private Map<String, Object> forgotPassword(ApiServer.Request r) {
        String email = r.get("email_id");
        boolean known = users.stream().anyMatch(u -> u.email.equalsIgnoreCase(email));
        return known ? ok("A password reset mail has been sent to " + email)
                : fail(404, "No account is registered with " + email);
    }

    private Map<String, Object> updatePassword(ApiServer.Request r) {
        User u = user(r.get("user_id"));
        if (u == null) return fail(404, "Unknown user");
        if (!u.password.equals(r.get("old_password"))) return fail(400, "The old password is wrong");
        if (r.get("new_password").isEmpty() || !r.get("new_password").equals(r.get("conform_password"))) {
            return fail(400, "The new passwords do not match");
        }
        u.password = r.get("new_password");
        return ok("Password updated successfully");
    }

    private Map<String, Object> updateProfile(ApiServer.Request r) {
        User u = user(r.get("user_id"));
        if (u == null) return fail(404, "Unknown user");
        if (r.get("name").isEmpty()) return fail(400, "Please enter your name");
        u.name = r.get("name");
        ApiServer.Upload file = r.file();
        if (file != null) {
            u.profile_image = "media/profile/" + u.id + "_" + System.nanoTime() + extension(file.filename, ".jpg");
            media.put(u.profile_image, file.bytes);
        }
        Map<String, Object> out = ok("Profile updated successfully");
        out.put("data", userJson(u));
        return out;
    }

    private Map<String, Object> userJson(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(u.id));
        m.put("user_name", u.user_name);
        m.put("name", u.name);
        m.put("email", u.email);
        m.put("profile_image", u.profile_image);
        m.put("base_url", baseUrl.get());
        return m;
    }

    // ---- questions ----

    private Map<String, Object> feed(ApiServer.Request r, List<Question> list, Comparator<Question> order) {
        List<Question> sorted = list.stream().sorted(order).collect(Collectors.toList());
        return paged(r, sorted, "question_details", this::questionJson, "No questions found");
    }

    private Map<String, Object> search(ApiServer.Request r) {
        String text = r.get("title").toLowerCase();
        List<Question> hits = questions.stream().filter(q -> q.title.toLowerCase().contains(text))
                .collect(Collectors.toList());
        return feed(r, hits, NEWEST);
    }

    private Map<String, Object> categoryQuestions(ApiServer.Request r, String sessionId, boolean viewMore) {
        Session s = find(sessions, sessionId, x -> x.id);
        if (s == null) return fail(404, "Unknown category");
        List<Question> list = questions.stream().filter(q -> q.session_id == s.id)
                .sorted(NEWEST).collect(Collectors.toList());
        return paged(r, list, viewMore ? "questions" : "question_details", this::questionJson, "No questions found");
    }

    private Map<String, Object> questionDetails(ApiServer.Request r) {
        Question q = question(r.get("question_id"));
        if (q == null) return fail(404, "Unknown question");
        List<Map<String, Object>> related = questions.stream().filter(x -> x.session_id == q.session_id && x.id != q.id)
                .sorted(NEWEST)
                .map(this::questionJson).collect(Collectors.toList());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("question_details", questionJson(q));
        data.put("related_questions", related);
        data.put("related_questions_count", String.valueOf(related.size()));
        Map<String, Object> out = ok("Question details");
        out.put("data", data);
        return out;
    }

    private Map<String, Object> countView(Question q, String what) {
        if (q == null) return fail(404, "Unknown question");
        q.views++;
        return ok(what + " view counted");
    }

    private Map<String, Object> countView(Answer a, String what) {
        if (a == null) return fail(404, "Unknown answer");
        a.views++;
        return ok(what + " view counted");
    }

    private Map<String, Object> allSessions() {
        List<Map<String, Object>> data = new ArrayList<>();
        for (Session s : sessions) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", String.valueOf(s.id));
            m.put("session_name", s.session_name);
            m.put("img_url", s.img_url);
            m.put("noofquestions", String.valueOf(questions.stream().filter(q -> q.session_id == s.id).count()));
            data.add(m);
        }
        Map<String, Object> out = ok("All sessions");
        out.put("data", data);
        return out;
    }

    private Map<String, Object> questionJson(Question q) {
        Session s = session(q.session_id);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("question_id", String.valueOf(q.id));
        m.put("question_title", q.title);
        m.put("category_id", String.valueOf(q.session_id));
        m.put("category_name", s == null ? "" : s.session_name);
        m.put("video_url", q.video_url);
        m.put("video_thumbnail", q.video_thumbnail);
        m.put("duration", q.duration);
        m.put("video_time", clock(q.duration));
        m.put("views", String.valueOf(q.views));
        m.put("days_ago", ago(q.created));
        m.put("comments_count", String.valueOf(comments.stream().filter(c -> c.question_id == q.id && c.parent_id == 0).count()));
        m.put("answered_users", answers.stream().filter(a -> a.question_id == q.id)
                .sorted(Comparator.comparingInt((Answer a) -> a.id).reversed())
                .map(this::answerJson).collect(Collectors.toList()));
        return m;
    }

    // ---- answers ----

    private Map<String, Object> saveAnswer(ApiServer.Request r) {
        User u = user(r.get("user_id"));
        Question q = question(r.get("question_id"));
        ApiServer.Upload file = r.file();
        if (u == null) return fail(404, "Unknown user");
        if (q == null) return fail(404, "Unknown question");
        if (file == null || file.bytes.length == 0) return fail(400, "No answer video was uploaded");
        Answer a = new Answer();
        a.id = nextId(answers, x -> x.id);
        a.question_id = q.id;
        a.user_id = u.id;
        a.video_duration = r.get("video_duration");
        a.created = now();
        a.video_link = "media/answers/" + a.id + "_" + u.id + extension(file.filename, ".mp4");
        media.put(a.video_link, file.bytes);
        answers.add(a);
        Map<String, Object> out = ok("Answer saved successfully");
        out.put("data", answerJson(a));
        return out;
    }

    private Map<String, Object> userAnswered(ApiServer.Request r) {
        User u = user(r.get("user_id"));
        if (u == null) return fail(404, "Unknown user");
        List<Answer> list = answers.stream().filter(a -> a.user_id == u.id)
                .sorted(Comparator.comparingInt((Answer a) -> a.id).reversed()).collect(Collectors.toList());
        return paged(r, list, "answer_details", this::answerJson, "You have not answered any question yet");
    }

    private Map<String, Object> answeredUsers(ApiServer.Request r) {
        Question q = question(r.get("question_id"));
        if (q == null) return fail(404, "Unknown question");
        List<Answer> list = answers.stream().filter(a -> a.question_id == q.id)
                .sorted(Comparator.comparingInt((Answer a) -> a.id).reversed()).collect(Collectors.toList());
        return paged(r, list, "user_details", this::answerJson, "No answers yet");
    }

    private Map<String, Object> answerJson(Answer a) {
        User u = user(String.valueOf(a.user_id));
        Question q = question(String.valueOf(a.question_id));
        Session s = session(q.session_id);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("answer_id", String.valueOf(a.id));
        m.put("user_id", String.valueOf(a.user_id));
        m.put("name", u.name);
        m.put("profile_image", u.profile_image);
        m.put("video_link", a.video_link);
        m.put("video_duration", a.video_duration);
        m.put("views", String.valueOf(a.views));
        m.put("question_id", String.valueOf(q.id));
        m.put("title", q.title);
        m.put("session_id", String.valueOf(q.session_id));
        m.put("session_name", s.session_name);
        m.put("category_name", s.session_name);
        m.put("days_ago", ago(a.created));
        return m;
    }

    // ---- comments and replies ----

    private Map<String, Object> commentsList(ApiServer.Request r) {
        Question q = question(r.get("question_id"));
        if (q == null) return fail(404, "Unknown question");
        List<Comment> list = comments.stream().filter(c -> c.question_id == q.id && c.parent_id == 0)
                .sorted(Comparator.comparingInt((Comment c) -> c.id).reversed())
                .collect(Collectors.toList());
        return paged(r, list, "comment_details", this::commentJson, "No comments yet");
    }

    private Map<String, Object> repliesList(ApiServer.Request r) {
        Comment parent = find(comments, r.get("comment_id"), c -> c.id);
        if (parent == null || parent.parent_id != 0) return fail(404, "Unknown comment");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("replies_details", comments.stream().filter(c -> c.parent_id == parent.id)
                .map(this::commentJson).collect(Collectors.toList()));
        Map<String, Object> out = ok("Replies");
        out.put("data", data);
        return out;
    }

    /** A comment when parentId is 0, else a reply to comment parentId. */
    private Map<String, Object> addComment(ApiServer.Request r, int parentId, String text) {
        User u = user(r.get("user_id"));
        Comment parent = parentId == 0 ? null : find(comments, String.valueOf(parentId), c -> c.id);
        Question q = parent != null ? question(String.valueOf(parent.question_id)) : question(r.get("question_id"));
        if (u == null) return fail(404, "Unknown user");
        if (parentId != 0 && (parent == null || parent.parent_id != 0)) return fail(404, "Unknown comment");
        if (q == null) return fail(404, "Unknown question");
        if (text.isEmpty()) return fail(400, "The text is empty");
        Comment c = new Comment();
        c.id = nextId(comments, x -> x.id);
        c.question_id = q.id;
        c.user_id = u.id;
        c.parent_id = parentId;
        c.text = text;
        c.created = now();
        comments.add(c);
        Map<String, Object> out = ok(parentId == 0 ? "Comment added" : "Reply added");
        out.put("data", commentJson(c));
        return out;
    }

    private Map<String, Object> commentJson(Comment c) {
        User u = user(String.valueOf(c.user_id));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("comment_id", String.valueOf(c.parent_id == 0 ? c.id : c.parent_id));
        if (c.parent_id != 0) m.put("reply_id", String.valueOf(c.id));
        m.put("user_id", String.valueOf(c.user_id));
        m.put("name", u.name);
        m.put("profile_image", u.profile_image);
        m.put(c.parent_id == 0 ? "comments" : "replies", c.text);
        m.put("days_ago", ago(c.created));
        if (c.parent_id == 0) {
            m.put("replies_count", String.valueOf(comments.stream().filter(x -> x.parent_id == c.id).count()));
        }
        return m;
    }

    // ---- helpers ----

    /** One page of items: data.{listKey}, current_page and next_page ("-1" on the last page). */
    private <T> Map<String, Object> paged(ApiServer.Request r, List<T> items, String listKey,
                                          Function<T, Map<String, Object>> json, String emptyMessage) {
        int page = Math.max(1, parseInt(r.get("page"), 1));
        int limit = Math.max(1, parseInt(r.get("limit"), 8));
        int from = Math.min(items.size(), (page - 1) * limit), to = Math.min(items.size(), from + limit);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(listKey, items.subList(from, to).stream().map(json).collect(Collectors.toList()));
        Map<String, Object> out = ok(from == to ? emptyMessage : "Success");
        out.put("data", data);
        out.put("current_page", String.valueOf(page));
        out.put("next_page", to < items.size() ? String.valueOf(page + 1) : "-1");
        return out;
    }

    private User byLogin(String key) {
        return users.stream().filter(x -> key.equalsIgnoreCase(x.user_name) || key.equalsIgnoreCase(x.email))
                .findFirst().orElse(null);
    }

    private User user(String id) {
        return find(users, id, x -> x.id);
    }

    private Session session(int id) {
        return find(sessions, String.valueOf(id), x -> x.id);
    }

    private Question question(String id) {
        return find(questions, id, x -> x.id);
    }

    private static <T> T find(List<T> list, String id, ToIntFunction<T> idOf) {
        int want = parseInt(id, -1);
        return list.stream().filter(x -> idOf.applyAsInt(x) == want).findFirst().orElse(null);
    }

    private static <T> int nextId(List<T> list, ToIntFunction<T> idOf) {
        return list.stream().mapToInt(idOf).max().orElse(0) + 1;
    }

    private static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static String extension(String filename, String fallback) {
        int dot = filename == null ? -1 : filename.lastIndexOf('.');
        return dot < 0 ? fallback : filename.substring(dot).replaceAll("[^A-Za-z0-9.]", "");
    }

    private static String now() {
        return LocalDateTime.now().format(DATE);
    }

    /** Seconds as m:ss, e.g. "45" -> "0:45". */
    private static String clock(String seconds) {
        int s = parseInt(seconds, 0);
        return String.format("%d:%02d", s / 60, s % 60);
    }

    private static String ago(String created) {
        long minutes = Duration.between(LocalDateTime.parse(created, DATE), LocalDateTime.now()).toMinutes();
        if (minutes < 1) return "Just now";
        if (minutes < 60) return minutes + (minutes == 1 ? " minute ago" : " minutes ago");
        if (minutes < 60 * 24) return minutes / 60 + (minutes / 60 == 1 ? " hour ago" : " hours ago");
        long days = minutes / (60 * 24);
        return days + (days == 1 ? " day ago" : " days ago");
    }

    private static Map<String, Object> ok(String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("meta", 200);
        m.put("message", message);
        return m;
    }

    private static Map<String, Object> fail(int meta, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("meta", meta);
        m.put("message", message);
        return m;
    }
}
