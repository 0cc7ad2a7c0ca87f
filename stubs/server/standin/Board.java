package standin;

import static standin.Data.of;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import standin.Data.Game;
import standin.StandIn.Req;
import standin.StandIn.Res;

/**
 * Stand-in for the board server (board.service.example:10443, BoardApiService as AguBoard calls it) and for the
 * post pages and images of community.example, www.community.example and www.board-host.example. It keeps for the
 * run what is written through it (posts, comments, reviews, votes, recommends, reports, nicknames), seeded from
 * stubs/data/board.json. Answers are RootVO JSON: {"result":{"returnCode","returnMsg","body"}}, "0000" = done.
 * The user is the userId header of login, then the session cookie login set.
 */
final class Board {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Pattern BOARD = Pattern.compile("/community/board/([^/]+)/(meta/list|list|boardInfo|reg|update|delete|detail)\\.do");
    private static final String HOST = "https://community.example:10443";
    private static final int POSTS = 10, COMMENTS = 20, REVIEWS = 300, MEMBERS = 200;
    private static JsonArray metas;
    private static final List<JsonObject> posts = new ArrayList<>(), comments = new ArrayList<>(),
            reviews = new ArrayList<>(), votes = new ArrayList<>();
    private static final Map<String, String> sessions = new HashMap<>(), nicks = new HashMap<>();
    private static final Map<String, Set<String>> marks = new HashMap<>();
    private static final Map<String, Integer> ids = new HashMap<>();

    static synchronized void reset() throws Exception {
        posts.clear(); comments.clear(); reviews.clear(); votes.clear(); sessions.clear(); nicks.clear(); marks.clear();
        ids.clear();
        Path dir = Path.of(System.getProperty("standin.data", "stubs/data"));
        JsonObject s = JsonParser.parseString(Files.readString(dir.resolve("board.json"))).getAsJsonObject();
        s.getAsJsonObject("users").entrySet().forEach(e -> nicks.put(e.getKey(), e.getValue().getAsString()));
        metas = s.getAsJsonArray("boards");
        for (JsonElement m : metas) {
            m.getAsJsonObject().addProperty("createDate", now());
            m.getAsJsonObject().addProperty("iconUrl", "https://www.board-host.example:10443/icon/" + m.getAsJsonObject().get("boardManageSeq").getAsString() + ".png");
        }
        for (JsonElement e : s.getAsJsonArray("posts")) {
            JsonObject p = e.getAsJsonObject();
            List<String[]> parts = new ArrayList<>();
            p.getAsJsonArray("text").forEach(t -> parts.add(new String[]{"content", t.getAsString()}));
            if (p.has("image")) parts.add(new String[]{"url", str(p, "image")});
            String user = str(p, "user");
            JsonObject post = of("boardSeq", id("post"), "boardManageSeq", str(p, "board"), "userKey", user,
                    "createName", nicks.get(user), "createDate", now(), "readCount", 0);
            write(post, str(p, "title"), parts);
            posts.add(post);
            for (JsonElement c : p.getAsJsonArray("comments"))
                comments.add(comment("board", str(post, "boardSeq"), c.getAsJsonArray().get(0).getAsString(), c.getAsJsonArray().get(1).getAsString()));
        }
    }

    static synchronized Res api(Req r) {
        Map<String, String> f = r.form();
        String user = user(r);
        if (r.path().startsWith("/&appName=") || r.path().startsWith("/community/news/")) return News.answer(r);
        if (!r.path().equals("/login/login.do") && !r.path().startsWith("/community/")) return Res.notFound();
        if (user == null && !r.path().matches(".*/(list|boardInfo|detail|info)\\.do|/login/login\\.do"))
            return no("9999", "로그인이 필요합니다.");
        return switch (r.path()) {
            case "/login/login.do" -> login(r, f);
            case "/community/board/nick/update.do" -> nick(user, f.getOrDefault("title", "").trim());
            case "/community/board/board/recommend.do" -> mark("추천", f.get("tableSeq"), user, post(f.get("tableSeq")));
            case "/community/board/board/sttemnt.do" -> mark("신고", f.get("tableSeq"), user, post(f.get("tableSeq")));
            case "/community/board/comment/recommend.do" -> mark("추천", "c" + f.get("tableSeq"), user, comment(f.get("tableSeq")));
            case "/community/board/comment/sttemnt.do" -> mark("신고", "c" + f.get("tableSeq"), user, comment(f.get("tableSeq")));
            case "/community/player/recommend/reg.do" -> mark("추천", "p" + f.get("tableSeq"), user, Data.player(f.get("tableSeq")));
            case "/community/board/comment/detail.do" -> ok(of("comment_list", list(comments, same("commentSeq", f.get("commentSeq")), "", null, 1, user)));
            case "/community/board/comment/list.do" -> comments("board", f);
            case "/community/game/comment/list.do" -> comments("game", f);
            case "/community/player/comment/list.do" -> comments("player", f);
            case "/community/board/comment/reg.do" -> commentWrite("board", f, user);
            case "/community/game/comment/reg.do" -> commentWrite("game", f, user);
            case "/community/player/comment/reg.do" -> commentWrite("player", f, user);
            case "/community/board/comment/delete.do", "/community/game/comment/delete.do", "/community/player/comment/delete.do" ->
                    remove(comments, comment(f.get("commentSeq")), user);
            case "/community/game/info.do" -> gameInfo(Data.game(g -> g.id().equals(f.get("gameId"))), user);
            case "/community/game/review/reg.do" -> review(f, user);
            case "/community/game/review/list.do" -> ok(of("review_list", list(reviews, same("tableSeq", f.get("tableSeq")),
                    "reviewId", f.get("reviewId"), REVIEWS, user)));
            case "/community/game/review/delete.do", "/community/game/review/del.do" ->
                    remove(reviews, find(reviews, "reviewId", f.get("reviewId")), user);
            case "/community/game/vote/info.do" -> voteInfo(Data.game(g -> g.voteId().equals(f.get("voteId"))), user);
            case "/community/game/vote/reg.do" -> vote(f, user);
            case "/community/game/vote/list.do" -> voteList(f, user);
            default -> boards(r, f, user);
        };
    }

    private static Res boards(Req r, Map<String, String> f, String user) {
        Matcher m = BOARD.matcher(r.path());
        if (!m.matches()) return Res.notFound();
        String id = m.group(1);
        if (m.group(2).equals("meta/list")) return ok(of("list", metas));
        if (find(metas, "boardManageSeq", id) == null) return no("9999", "없는 게시판입니다.");
        JsonObject post = post(f.get("boardSeq"));
        if (post != null && !str(post, "boardManageSeq").equals(id)) post = null;
        switch (m.group(2)) {
            case "list": {
                List<JsonObject> all = new ArrayList<>();
                for (JsonObject p : posts) if (str(p, "boardManageSeq").equals(id)) all.add(0, listItem(p));
                // The page asked for (sent as boardSeq), kept within the pages there are.
                int page = Math.max(1, Math.min(num(f.get("boardSeq"), 1), (all.size() + POSTS - 1) / POSTS));
                return ok(of("list", all.subList(Math.min(all.size(), (page - 1) * POSTS), Math.min(all.size(), page * POSTS)),
                        "pagingVO", of("currentPage", page, "displayNum", POSTS, "totalCnt", all.size())));
            }
            case "boardInfo":
                return post == null ? no("9999", "없는 글입니다.") : ok(of("boardInfo", counted(post.deepCopy())));
            case "reg": {
                if (f.getOrDefault("title", "").isBlank()) return no("1000", "제목을 입력해주세요.");
                post = of("boardSeq", id("post"), "boardManageSeq", id, "userKey", user, "createName", nicks.get(user),
                        "createDate", now(), "readCount", 0);
                write(post, f.get("title"), r.parts());
                posts.add(post);
                return ok(of("boardSeq", post.get("boardSeq")));
            }
            case "update":
                if (post == null) return no("9999", "없는 글입니다.");
                if (!user.equals(str(post, "userKey"))) return no("9999", "본인 글만 수정할 수 있습니다.");
                if (f.getOrDefault("title", "").isBlank()) return no("1000", "제목을 입력해주세요.");
                write(post, f.get("title"), r.parts());
                return ok(of("boardSeq", post.get("boardSeq")));
            case "delete": {
                Res res = remove(posts, post, user);
                String s = f.get("boardSeq");
                if (post(s) == null) comments.removeIf(c -> str(c, "tableType").equals("board") && str(c, "tableSeq").equals(s));
                return res;
            }
            default:
                return Res.notFound();
        }
    }

    /** Post page (community.example .../detail.do?boardSeq=) built from the post; any *.png|jpg|gif path an image. */
    static synchronized Res page(Req r) throws Exception {
        Matcher m = BOARD.matcher(r.path());
        if (r.host().equals("community.example") && m.matches() && m.group(2).equals("detail")) {
            JsonObject p = post(r.form().get("boardSeq"));
            if (p == null || !str(p, "boardManageSeq").equals(m.group(1))) return Res.notFound();
            p.addProperty("readCount", p.get("readCount").getAsInt() + 1);
            return Res.text("text/html; charset=UTF-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(str(p, "title"))
                    + "</title></head><body><h3>" + esc(str(p, "title")) + "</h3><div>" + esc(str(p, "createName")) + " · "
                    + str(p, "createDate") + " · 조회 " + p.get("readCount") + "</div><div>" + str(p, "contents") + "</div></body></html>");
        }
        if (!r.path().matches(".*\\.(png|jpg|gif)")) return Res.notFound();
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 256; i++) img.setRGB(i % 16, i / 16, r.path().hashCode() & 0xffffff);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Res(200, "image/png", out.toByteArray(), null);
    }

    /**
     * The page of the app server's notice site (NotiWebViewActivity, AppServer routes it here): the posts of the boards
     * the community does not list (kind not "001", the board 공지사항), newest first.
     */
    static synchronized Res notices() {
        StringBuilder b = new StringBuilder();
        for (JsonObject p : posts)
            if (!str(find(metas, "boardManageSeq", str(p, "boardManageSeq")), "boardKind").equals("001"))
                b.insert(0, "<h3>" + esc(str(p, "title")) + "</h3><div>" + str(p, "createDate") + "</div><div>" + str(p, "contents") + "</div>");
        return Res.text("text/html; charset=UTF-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>공지사항</title></head><body>" + b + "</body></html>");
    }

    private static Res login(Req r, Map<String, String> f) {
        String id = r.header("userId") != null ? r.header("userId") : f.get("user_id");
        if (id == null || id.isBlank()) return no("9999", "사용자 정보가 없습니다.");
        String session = UUID.randomUUID().toString();
        sessions.put(session, id);
        nicks.putIfAbsent(id, "손님" + (nicks.size() + 1));
        Res res = ok(of("nickName", nicks.get(id)));
        return new Res(res.code(), res.type(), res.body(), "JSESSIONID=" + session + "; Path=/");
    }

    private static Res nick(String user, String nick) {
        if (!nick.matches("[가-힣A-Za-z0-9]{1,10}")) return no("9999", "닉네임은 1~10자의 한글, 영문, 숫자만 가능합니다.");
        for (Map.Entry<String, String> e : nicks.entrySet())
            if (e.getValue().equals(nick) && !e.getKey().equals(user)) return no("9999", "이미 사용중인 닉네임입니다.");
        nicks.put(user, nick);
        return ok(of("nickName", nick));
    }

    /** A recommend or report of an item by a user, once. */
    private static Res mark(String what, String key, String user, Object target) {
        if (target == null) return no("9999", "대상이 없습니다.");
        return marks.computeIfAbsent(what + key, k -> new HashSet<>()).add(user) ? ok(new JsonObject())
                : no("9999", "이미 " + what + "하였습니다.");
    }

    private static Res comments(String type, Map<String, String> f) {
        String table = f.getOrDefault("tableSeq", "");
        JsonObject player = Data.player(table);
        if (table(type, table) == null) return no("9999", "대상이 없습니다.");
        Predicate<JsonObject> which = c -> str(c, "tableType").equals(type) && str(c, "tableSeq").equals(table);
        JsonArray list = list(comments, which, "commentSeq", f.get("commentSeq"), COMMENTS, null);
        for (JsonElement c : list) c.getAsJsonObject().addProperty("totalCnt", "" + comments.stream().filter(which).count());
        JsonObject body = of("comment_list", list);
        if (type.equals("player")) {
            String hand = str(player, "hand");
            body.add("player_info", of("playerId", player.get("id"), "playerName", player.get("name"), "teamCode", player.get("team"),
                    "teamName", Data.name(str(player, "team")), "backNum", player.get("no"), "positionName", player.get("pos"),
                    "pitcherHand", hand.substring(0, 2), "batterHand", hand.substring(2), "birth", player.get("birth"),
                    "tall", player.get("tall"), "kg", player.get("kg")));
        }
        return ok(body);
    }

    private static Res commentWrite(String type, Map<String, String> f, String user) {
        String table = f.getOrDefault("tableSeq", ""), text = f.getOrDefault("contents", "");
        if (table(type, table) == null) return no("9999", "대상이 없습니다.");
        if (text.isBlank()) return no("9999", "내용을 입력해주세요.");
        JsonObject c = comment(type, table, user, text);
        comments.add(c);
        return ok(of("comment_list", list(List.of(c), x -> true, "", null, 1, user)));
    }

    private static JsonObject comment(String type, String table, String user, String text) {
        return of("commentSeq", id("comment"), "tableSeq", table, "tableType", type, "contents", text, "deleteYn", "N", "blockYn", "N",
                "createId", user, "userKey", user, "createName", nicks.get(user), "createDate", now(), "childCnt", 0);
    }

    /** A player's recommends and comments so far (the player page shows them). */
    static synchronized int[] playerCounts(String id) {
        return new int[]{marks.getOrDefault("추천p" + id, Set.of()).size(),
                (int) comments.stream().filter(c -> str(c, "tableType").equals("player") && str(c, "tableSeq").equals(id)).count()};
    }

    /** The post, game or player a comment of this type belongs to. */
    private static Object table(String type, String table) {
        return switch (type) {
            case "board" -> post(table);
            case "game" -> Data.game(g -> ("" + g.seq()).equals(table));
            default -> Data.player(table);
        };
    }

    private static Res gameInfo(Game g, String user) {
        if (g == null) return no("9999", "없는 경기입니다.");
        JsonObject body = votes(g, user);
        body.add("review", reviewOf(g, user));
        body.addProperty("gameId", g.id());
        body.addProperty("gameSeq", "" + g.seq());
        return ok(body);
    }

    /** The game's review summary: the mean score (0-10) of its reviews, their count, createId = user if one is his. */
    private static JsonObject reviewOf(Game g, String user) {
        int sum = 0, n = 0;
        String mine = "";
        for (JsonObject r : reviews)
            if (str(r, "tableSeq").equals("" + g.seq())) {
                sum += r.get("score").getAsInt();
                n++;
                if (str(r, "createId").equals(user)) mine = user;
            }
        return of("score", n == 0 ? 0 : Math.round(sum / (float) n), "cnt", "" + n, "createId", mine);
    }

    /** A review; the answer carries the game's review summary, which the app shows at once. */
    private static Res review(Map<String, String> f, String user) {
        String table = f.getOrDefault("tableSeq", "");
        Game g = Data.game(x -> ("" + x.seq()).equals(table));
        if (g == null) return no("9999", "없는 경기입니다.");
        if (!g.finished()) return no("9999", "경기가 끝난 뒤에 평가할 수 있습니다.");
        for (JsonObject r : reviews)
            if (str(r, "tableSeq").equals(table) && str(r, "createId").equals(user)) return no("9999", "이미 평가하였습니다.");
        int score = num(f.get("score"), -1);
        if (score < 0 || score > 10) return no("9999", "평점이 올바르지 않습니다.");
        reviews.add(of("reviewId", id("review"), "tableSeq", table, "contents", f.getOrDefault("contents", ""), "reviewType", f.get("reviewType"),
                "score", score, "createId", user, "createName", nicks.get(user), "createDate", now()));
        return ok(of("review", reviewOf(g, user)));
    }

    private static Res voteInfo(Game g, String user) {
        return g == null ? no("9999", "없는 투표입니다.") : ok(votes(g, user));
    }

    /** vote (the game's poll), vote_prev (counts so far), vote_member (this user's), vote_result (once finished). */
    static synchronized JsonObject votes(Game g, String user) {
        String[] q = questions(g);
        int[] cnt = new int[3];
        JsonObject mine = null;
        for (JsonObject v : votes)
            if (str(v, "voteId").equals(g.voteId())) {
                for (int i = 0; i < 3; i++) if (q[i].equals(str(v, "answer1"))) cnt[i]++;
                if (str(v, "createId").equals(user)) mine = member(v, g, user);
            }
        int total = cnt[0] + cnt[1] + cnt[2];
        JsonObject body = of("vote", of("voteId", g.voteId(), "gameId", g.id(), "question1", q[0], "question2", q[1], "question3", q[2]),
                "vote_prev", of("question1", q[0], "question2", q[1], "question3", q[2], "questionCnt1", cnt[0], "questionCnt2", cnt[1],
                        "questionCnt3", cnt[2], "cnt", total));
        if (mine != null) body.add("vote_member", mine);
        String w = g.winner();
        if (w != null) {
            int wi = List.of(q).indexOf(w), o1 = wi == 0 ? 1 : 0, o2 = wi == 2 ? 1 : 2;
            body.add("vote_result", of("answer1", w, "cnt", total, "hitCnt1", cnt[wi], "question2", q[o1], "hitCnt2", cnt[o1],
                    "question3", q[o2], "hitCnt3", cnt[o2]));
        }
        return body;
    }

    private static String[] questions(Game g) {
        return new String[]{Data.name(g.away()), Data.name(g.home()), "무승부"};
    }

    private static Res vote(Map<String, String> f, String user) {
        Game g = Data.game(x -> x.voteId().equals(f.get("voteId")));
        if (g == null) return no("9999", "없는 투표입니다.");
        if (g.state() != 0 || g.canceled()) return no("9999", "예측이 마감되었습니다.");
        if (!List.of(questions(g)).contains(f.get("answer1"))) return no("9999", "선택된 팀이 없습니다.");
        for (JsonObject v : votes)
            if (str(v, "voteId").equals(g.voteId()) && str(v, "createId").equals(user)) return no("9999", "이미 참여하였습니다.");
        votes.add(of("voteMemberId", id("vote"), "voteId", g.voteId(), "answer1", f.get("answer1"), "contents", f.getOrDefault("contents", ""),
                "createId", user, "createName", nicks.get(user), "createDate", now()));
        return ok(new JsonObject());
    }

    private static Res voteList(Map<String, String> f, String user) {
        Game g = Data.game(x -> x.voteId().equals(f.get("voteId")));
        if (g == null) return no("9999", "없는 투표입니다.");
        JsonArray out = new JsonArray();
        for (JsonElement v : list(votes, same("voteId", g.voteId()), "voteMemberId", f.get("voteMemberId"), MEMBERS, user))
            out.add(member(v.getAsJsonObject(), g, user));
        return ok(of("vote_member_list", out));
    }

    private static JsonObject member(JsonObject v, Game g, String user) {
        JsonObject m = mine(v.deepCopy(), user);
        String[] q = questions(g);
        for (int i = 0; i < 3; i++) m.addProperty("question" + (i + 1), q[i]);
        m.addProperty("hit1", str(v, "answer1").equals(g.winner()) ? 1 : 0);
        return m;
    }

    /** Items matching, newest first, older than the cursor (an id under key) if one is given, at most max. */
    private static JsonArray list(List<JsonObject> from, Predicate<JsonObject> which, String key, String cursor, int max, String user) {
        List<JsonObject> all = new ArrayList<>(from);
        Collections.reverse(all);
        JsonArray out = new JsonArray();
        for (JsonObject o : all)
            if (which.test(o) && out.size() < max && (cursor == null || cursor.isBlank() || num(o.get(key).getAsString(), 0) < num(cursor, 0)))
                out.add(mine(counted(o.deepCopy()), user));
        return out;
    }

    /** Marks the user's own items. */
    private static JsonObject mine(JsonObject o, String user) {
        boolean mine = str(o, "createId").equals(user);
        o.addProperty("mine", mine);
        return o;
    }

    /** Adds the live counts: recommends of a comment or post, comments of a post. */
    private static JsonObject counted(JsonObject o) {
        if (o.has("commentSeq")) o.addProperty("recommendCnt", "" + marks.getOrDefault("추천c" + str(o, "commentSeq"), Set.of()).size());
        if (o.has("boardSeq")) {
            String s = str(o, "boardSeq");
            o.addProperty("recommendCnt", marks.getOrDefault("추천" + s, Set.of()).size());
            o.addProperty("commentCnt", comments.stream().filter(c -> str(c, "tableType").equals("board") && str(c, "tableSeq").equals(s)).count());
        }
        return o;
    }

    private static JsonObject listItem(JsonObject p) {
        JsonObject o = counted(p.deepCopy());
        o.addProperty("contents", str(p, "contents").replace("<br>", "\n").replaceAll("<[^>]*>", " ").trim());
        o.addProperty("linkUrl", HOST + "/community/board/" + str(p, "boardManageSeq") + "/detail.do?boardSeq=" + str(p, "boardSeq"));
        return o;
    }

    /** Sets title and contents (a <p> per content part, <p><img src></p> per url part); fileName = first image. */
    private static void write(JsonObject post, String title, List<String[]> parts) {
        StringBuilder html = new StringBuilder();
        String file = "";
        for (String[] p : parts) {
            if (p[0].equals("content")) html.append("<p>").append(esc(p[1]).replace("\n", "<br>")).append("</p>");
            if (p[0].equals("url")) {
                html.append("<p><img src=\"").append(esc(p[1])).append("\"></p>");
                if (file.isEmpty()) file = p[1];
            }
        }
        post.addProperty("title", title);
        post.addProperty("contents", html.toString());
        post.addProperty("fileName", file);
    }

    private static Res remove(List<JsonObject> from, JsonObject item, String user) {
        if (item == null) return no("9999", "없는 항목입니다.");
        if (!user.equals(str(item, item.has("userKey") ? "userKey" : "createId"))) return no("9999", "본인 글만 삭제할 수 있습니다.");
        from.remove(item);
        return ok(new JsonObject());
    }

    private static String user(Req r) {
        if (r.header("userId") != null) return r.header("userId");
        String c = r.header("Cookie");
        if (c != null) for (String kv : c.split(";\\s*")) if (kv.startsWith("JSESSIONID=") && sessions.containsKey(kv.substring(11))) return sessions.get(kv.substring(11));
        return null;
    }

    private static JsonObject post(String boardSeq) { return find(posts, "boardSeq", boardSeq); }

    private static JsonObject comment(String commentSeq) { return find(comments, "commentSeq", commentSeq); }

    private static JsonObject find(Iterable<? extends JsonElement> in, String key, String value) {
        for (JsonElement e : in) if (e.getAsJsonObject().has(key) && str(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        return null;
    }

    private static Predicate<JsonObject> same(String key, String value) {
        return o -> str(o, key).equals(value);
    }

    private static String str(JsonObject o, String key) { return o.get(key).getAsString(); }

    private static int num(String s, int dflt) {
        try { return Integer.parseInt(s.trim()); } catch (Exception e) { return dflt; }
    }

    /** The next id of a kind (post, comment, review, vote): 1, 2, ... */
    private static String id(String kind) {
        return "" + ids.merge(kind, 1, Integer::sum);
    }

    private static String now() { return LocalDateTime.now().format(TIME); }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static Res ok(JsonObject body) { return no("0000", "성공", body); }

    private static Res no(String code, String msg) { return no(code, msg, new JsonObject()); }

    private static Res no(String code, String msg, JsonObject body) {
        return Res.text("application/json; charset=UTF-8", of("result", of("returnCode", code, "returnMsg", msg, "body", body)).toString());
    }
}
