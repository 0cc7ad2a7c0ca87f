package standin;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.US_ASCII;
import static java.nio.charset.StandardCharsets.UTF_8;
import static standin.Data.of;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.Charset;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import standin.Data.Game;
import standin.StandIn.Req;
import standin.StandIn.Res;

/**
 * Stand-in for the app server www.app-server.example (443). MyRestService.getVodList posts to getUrl2(), which
 * is "" here (the hidden names are not decoded), so those requests reach the root; their body is the frame F
 * (9 bytes, JSON of the NaverBean params, the 9 bytes) and they are told apart by the parameters they carry,
 * never by decoding. Answers are the envelope E. Plain paths under it (MainTabActivity.CODE) are the marker
 * pages M: HTML with the payload as hex between ##### after <body.
 */
final class AppServer {
    static final String FRAME = new String(new byte[]{0, 0, 0, 0, 0, 1, 0, 4, 2}, ISO_8859_1);
    private static final String HOST = "www.app-server.example";
    private static final DateTimeFormatter DAY = DateTimeFormatter.BASIC_ISO_DATE;
    private static final DateTimeFormatter KO_DAY = DateTimeFormatter.ofPattern("MM.dd(E)", Locale.KOREAN);

    static Res handle(Req r) {
        Res page = page(r);
        JsonObject p = params(r.body());
        return page != null ? page : p == null ? Res.notFound() : framed(p);
    }

    /** Framed requests, one line a kind, told apart by their parameters; 404 where nothing tells one apart. */
    private static Res framed(JsonObject p) {
        if (p.has("date") && p.has("league")) return envelope(dayScores(p));
        if (p.has("year") && p.has("month")) return envelope(monthGames(p));
        if (p.has("userKey")) return polls(p.get("userKey").getAsString());
        if (p.has("gameId") && p.has("year")) return game(p.get("gameId").getAsString());
        if (p.has("gameId") && p.has("id")) return vodPlay(p.get("gameId").getAsString(), p.get("id").getAsString());
        return Res.notFound();
    }

    /**
     * Plain paths, one line a page (null: none). Marker pages answer marker(payload, the charset their parser reads
     * the hex in); the team page (:10443) is Pages.team.
     */
    private static Res page(Req r) {
        return switch (r.path()) {
            case "/devwan2/140180658326.html" -> marker(of("cable", upcoming(true)), UTF_8);
            case "/devwan/40160746696.html" -> marker(upcoming(false), Charset.forName("EUC-KR"));
            case "/live/play.do" -> live(r.form());
            case "/exampleuser/40162355291.html" -> marker(of("team", teamRanks(), "player", playerRanks()), Charset.forName("MS949"));
            case "/devwan2/140180658617.html" -> marker(of("team", teamRanks()), UTF_8);
            default -> r.path().matches("/community/team/[^/]+/info\\.do") ? Pages.team(r.path().split("/")[3]) : null;
        };
    }

    /** The JSON of a body, with the frame around it or not (VodServiceImpl sends bare JSON); null if none. */
    static JsonObject params(String body) {
        String s = body.startsWith(FRAME) && body.endsWith(FRAME) && body.length() >= 18 ? body.substring(9, body.length() - 9) : body;
        try {
            JsonElement e = JsonParser.parseString(s);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** Envelope E: use_yn "0" (data not scrambled), data = Base64 of the hex of the UTF-8 JSON. */
    static Res envelope(JsonElement payload) {
        String data = Base64.getEncoder().encodeToString(hex(payload.toString(), UTF_8).getBytes(US_ASCII));
        return Res.text("application/json; charset=UTF-8", of("use_yn", "0", "date",
                LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")), "data", data, "dx", "0", "do", "0").toString());
    }

    /** Marker page M: the payload's bytes in the given charset, as hex between ##### markers after <body. */
    static Res marker(JsonElement payload, Charset cs) {
        return Res.text("text/html; charset=UTF-8", "<html><head><title></title></head>\n<body>\n#####" + hex(payload.toString(), cs)
                + "#####\n</body></html>");
    }

    static String hex(String s, Charset cs) {
        StringBuilder b = new StringBuilder();
        for (byte x : s.getBytes(cs)) b.append(String.format("%02x", x & 0xff));
        return b.toString();
    }

    /**
     * ScoreServiceImpl2: date = yyyyMMdd + direction (0 the game day before it, 2 the game day after it, else that
     * day), league. Answer {"1": [the games of that day]}.
     */
    private static JsonObject dayScores(JsonObject p) {
        String d = p.get("date").getAsString();
        LocalDate day = LocalDate.parse(d.substring(0, 8), DAY), pick = null;
        char dir = d.length() > 8 ? d.charAt(8) : '3';
        for (Game g : Data.games) {
            LocalDate x = g.date();
            if (dir == '0' ? x.isBefore(day) && (pick == null || x.isAfter(pick))
                    : dir == '2' ? x.isAfter(day) && (pick == null || x.isBefore(pick)) : x.equals(day)) pick = x;
        }
        JsonArray games = new JsonArray();
        for (Game g : Data.games)
            if (g.date().equals(pick) && "kbo".equalsIgnoreCase(p.get("league").getAsString())) games.add(score(g));
        return of("1", games);
    }

    /** GameScheduleServiceImpl: year, month. Answer [the games of that month]; gameOn once a game has begun. */
    private static JsonArray monthGames(JsonObject p) {
        JsonArray out = new JsonArray();
        for (Game g : Data.games)
            if (g.date().getYear() == p.get("year").getAsInt() && g.date().getMonthValue() == p.get("month").getAsInt())
                out.add(of("date", g.date().format(DAY), "year", "" + g.date().getYear(), "month", String.format("%02d", g.date().getMonthValue()),
                        "gameId", g.id(), "time", g.s("time"), "awayTeamName", Data.name(g.away()), "homeTeamName", Data.name(g.home()),
                        "aScore", g.aScore(), "hScore", g.hScore(), "stadium", g.stadium(), "gameOn", g.state() > 0 && !g.canceled()));
        return out;
    }

    /**
     * The games from today on that are not called off, the first of each date marked dateVisible: the TV schedule's
     * cable rows (tv), or the ticket rows (sale open until the game begins; dayType blue Saturday, red Sunday).
     */
    private static JsonArray upcoming(boolean tv) {
        JsonArray out = new JsonArray();
        LocalDate last = null;
        for (Game g : Data.games) {
            if (g.date().isBefore(Data.today) || g.canceled()) continue;
            String match = Data.name(g.away()) + " vs " + Data.name(g.home());
            DayOfWeek dw = g.date().getDayOfWeek();
            out.add(tv ? of("date", g.date().format(KO_DAY), "channel", g.s("tv"), "matchTeam", match, "dateVisible", !g.date().equals(last),
                    "currentDate", g.date().format(DAY), "dateAddStr", "" + (g.date().toEpochDay() - Data.today.toEpochDay()), "gameId", g.id(),
                    "stadium", g.stadium(), "team1", g.away(), "team2", g.home(), "time", g.s("time"))
                    : of("gameName", match, "gameDate", g.date().format(DateTimeFormatter.ofPattern("MM.dd")), "gameTime", g.s("time"),
                    "gameDayOfWeek", g.date().format(DateTimeFormatter.ofPattern("E", Locale.KOREAN)), "isOpen", g.state() == 0,
                    "ticketOpen", g.state() == 0 ? "예매가능" : "예매마감", "gameStadium", g.stadium(),
                    "provider", Data.team(g.home()).get("ticket").getAsString(), "dateVisible", !g.date().equals(last),
                    "dayType", dw == DayOfWeek.SATURDAY ? "blue" : dw == DayOfWeek.SUNDAY ? "red" : ""));
            last = g.date();
        }
        return out;
    }

    /**
     * PollGameFragment (body {"userKey"}, not framed; read as is): the games' polls, which are the board's game votes,
     * latest game first: {"header":{"result_code":"000"},"body":[{displayName1, voteYn (this user voted),
     * voteUserCnt, startDate (the day before the game), endDate (the game's day)}]}.
     */
    private static Res polls(String user) {
        JsonArray body = new JsonArray();
        DateTimeFormatter day = DateTimeFormatter.ofPattern("yyyy.MM.dd");
        for (int i = Data.games.size() - 1; i >= 0; i--) {
            Game g = Data.games.get(i);
            if (g.canceled()) continue;
            JsonObject v = Board.votes(g, user);
            body.add(of("displayName1", Data.name(g.away()) + " vs " + Data.name(g.home()),
                    "voteYn", v.has("vote_member") ? "y" : "n", "voteUserCnt", v.getAsJsonObject("vote_prev").get("cnt"),
                    "startDate", g.date().minusDays(1).format(day), "endDate", g.date().format(day)));
        }
        return Res.text("application/json; charset=UTF-8", of("header", of("result_code", "000"), "body", body).toString());
    }

    /**
     * NaverRankServiceImpl "team": the standings from the finished games, by winning rate (draws left out) then wins;
     * teams of a rate share its rank; games behind the first; the current streak ("2승").
     */
    static JsonArray teamRanks() {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement t : Data.set.getAsJsonArray("teams")) {
            String code = t.getAsJsonObject().get("code").getAsString(), name = Data.name(code), streak = "-";
            int w = 0, l = 0, d = 0, run = 0;
            for (Game g : Data.games) {
                if (!g.finished() || !(g.away().equals(code) || g.home().equals(code))) continue;
                String r = g.winner().equals(name) ? "승" : g.winner().equals("무승부") ? "무" : "패";
                if (r.equals("승")) w++; else if (r.equals("패")) l++; else d++;
                run = streak.endsWith(r) ? run + 1 : 1;
                streak = run + r;
            }
            rows.add(of("teamName", name, "teamCode", code, "gameCount", "" + (w + l + d), "winCount", "" + w, "loseCount", "" + l,
                    "drawCount", "" + d, "winningRate", String.format("%.3f", w + l == 0 ? 0 : w / (double) (w + l)), "streakCount", streak));
        }
        rows.sort(Comparator.comparing((JsonObject o) -> o.get("winningRate").getAsString()).thenComparing(o -> o.get("winCount").getAsInt()).reversed());
        JsonArray out = new JsonArray();
        JsonObject top = rows.get(0);
        for (JsonObject o : rows) {
            long above = rows.stream().filter(x -> x.get("winningRate").getAsString().compareTo(o.get("winningRate").getAsString()) > 0).count();
            o.addProperty("rank", "" + (above + 1));
            o.addProperty("topInterval", String.format("%.1f", (top.get("winCount").getAsInt() - o.get("winCount").getAsInt()
                    + o.get("loseCount").getAsInt() - top.get("loseCount").getAsInt()) / 2.0));
            out.add(o);
        }
        return out;
    }

    /** Rank types with their names: batters' home runs and runs batted in, pitchers' wins. */
    static final String[][] RANKS = {{"hr", "홈런", "타자"}, {"rbi", "타점", "타자"}, {"win", "다승", "투수"}};

    /** A player's count of a rank type from the events and finished games of the data set. */
    static int stat(String id, String type) {
        int n = 0;
        for (Game g : Data.games) {
            if (type.equals("win")) {
                String w = g.finished() && !g.winner().equals("무승부") ? (g.winner().equals(Data.name(g.away())) ? g.away() : g.home()) : null;
                if (w != null && g.starter(w).get("id").getAsString().equals(id)) n++;
            } else for (JsonElement e : g.g().getAsJsonArray("events")) {
                JsonObject ev = e.getAsJsonObject();
                if (ev.get("bat").getAsString().equals(id))
                    n += type.equals("rbi") ? ev.get("run").getAsInt() : ev.get("text").getAsString().contains("홈런") ? 1 : 0;
            }
        }
        return n;
    }

    /** NaverRankServiceImpl "player": for each rank type the first five players (count above 0), idx 0.. in order. */
    static JsonArray playerRanks() {
        JsonArray out = new JsonArray();
        for (String[] t : RANKS) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement team : Data.set.getAsJsonArray("teams"))
                for (JsonElement e : team.getAsJsonObject().getAsJsonArray("players")) {
                    JsonObject p = e.getAsJsonObject();
                    int n = stat(p.get("id").getAsString(), t[0]);
                    if (n > 0 && "투수".equals(p.get("pos").getAsString()) == t[2].equals("투수"))
                        rows.add(of("playerId", p.get("id"), "playerType", t[2], "rankType", t[0], "rankName", t[1], "playerName", p.get("name"),
                                "playerTeam", Data.name(p.get("team").getAsString()), "rankNumber", "" + n, "imgUrl", ""));
                }
            rows.sort(Comparator.comparing((JsonObject o) -> o.get("rankNumber").getAsInt()).reversed());
            for (int i = 0; i < rows.size() && i < 5; i++) {
                JsonObject o = rows.get(i);
                o.addProperty("rank", "" + (rows.stream().filter(x -> x.get("rankNumber").getAsInt() > o.get("rankNumber").getAsInt()).count() + 1));
                o.addProperty("idx", i);
                out.add(o);
            }
        }
        return out;
    }

    /**
     * VodPlayServiceImpl (gameId, id of one of its videos): the body is the link the app opens as is, that video of
     * the game; 404 for a game that has no videos (unknown or not finished).
     */
    private static Res vodPlay(String gameId, String id) {
        Game g = Data.game(x -> x.id().equals(gameId));
        return g == null || !g.finished() ? Res.notFound() : Res.text("text/plain; charset=UTF-8", "https://" + HOST + "/vod/" + gameId + "/" + id + ".mp4");
    }

    private static JsonObject score(Game g) {
        String a = g.away(), h = g.home(), w = g.winner();
        boolean live = g.state() == 2, decided = w != null && !w.equals("무승부");
        String no = g.canceled() ? "n" : null;   // a canceled game has no relay, video or site link
        String win = g.aScore() > g.hScore() ? a : h, lose = win.equals(a) ? h : a;
        JsonArray bases = new JsonArray();
        for (int i = 0; i < 3; i++) {
            String id = live ? g.g().getAsJsonArray("base").get(i).getAsString() : "";
            bases.add(id.isEmpty() ? "" : Data.player(id).get("name").getAsString());
        }
        return of("gameId", g.id(), "leagueName", "kbo", "awayTeamCode", a, "homeTeamCode", h, "awayTeamName", Data.name(a),
                "homeTeamName", Data.name(h), "vsStr", Data.name(a) + " vs " + Data.name(h), "gYear", "" + g.date().getYear(),
                "gDate", g.date().format(DateTimeFormatter.ofPattern("MMdd")), "sDate", g.date().format(DAY), "gTime", g.s("time"),
                "stadium", g.stadium(), "statusCode", g.state(), "statusInfo", status(g), "isOnair", live ? "y" : "n",
                "cancel", g.canceled() ? "y" : "n", "info", g.s("cancel"), "aScore", g.aScore(), "hScore", g.hScore(),
                "winPitcher", decided ? name(g.starter(win)) : "", "losePitcher", decided ? name(g.starter(lose)) : "", "savePitcher", "",
                "currentPitcherAway", name(g.starter(a)), "currentPitcherHome", name(g.starter(h)),
                "currentBatterAway", batter(g, "초"), "currentBatterHome", batter(g, "말"), "baseInfo", bases,
                "outCnt", live ? g.s("out") : "0", "vodYn", g.finished() ? "y" : "n", "highlightYn", g.finished() ? "y" : "n",
                "vodUrl", "", "eventYn", "n", "postYn", "n", "summaryYn", live || g.finished() ? "y" : "n", "weatherYn", "y",
                "vsAwayStr", record(a, g.date()), "vsHomeStr", record(h, g.date()), "siteLink", link("site", g), "resultLink", link("result", g),
                "textRelayLink", link("relay", g), "textRelayPreviewLink", link("preview", g), "textliveLinkYn", no, "vodLinkYn", no,
                "siteLinkYn", no, "chatYn", live ? "y" : null, "chatUrl", live ? link("chat", g) : null, "chatId", live ? g.id() : null,
                "stQ", live ? "300/500/800" : null, "defaultUrl", live ? "https://" + HOST + "/live/play.do" : null, "refUrl", live ? link("relay", g) : null);
    }

    /** The game's page of a kind (the links the score list carries; the app shows them in a WebView or a browser). */
    private static String link(String kind, Game g) {
        return "https://" + HOST + "/game/" + kind + ".html?gameId=" + g.id();
    }

    /**
     * The live-stream request of MyLiveServiceImpl (form openType, gameId, category, quality): the player's link for
     * a game on air in that quality, else status notOnAir.
     */
    private static Res live(java.util.Map<String, String> f) {
        Game g = Data.game(x -> x.id().equals(f.get("gameId")) && x.state() == 2);
        return Res.text("application/json; charset=UTF-8", of("url", g == null ? "" : "nlc_play?gameId=" + g.id() + "&quality="
                + f.get("quality"), "status", g == null ? "notOnAir" : "onAir").toString());
    }

    private static String status(Game g) {
        if (g.canceled()) return "경기취소";
        return switch (g.state()) {
            case 0 -> "경기전";
            case 2 -> g.s("inn");
            default -> g.hScore() > g.aScore() ? "9회초" : "9회말";
        };
    }

    /** The batter of the last event in that half of an inning ("초" away, "말" home), or "". */
    private static String batter(Game g, String half) {
        String id = "";
        for (JsonElement e : g.g().getAsJsonArray("events"))
            if (e.getAsJsonObject().get("inn").getAsString().endsWith(half)) id = e.getAsJsonObject().get("bat").getAsString();
        return id.isEmpty() ? "" : Data.player(id).get("name").getAsString();
    }

    /** The team's season record from the finished games before that day: "W승 L패 D무". */
    private static String record(String team, LocalDate day) {
        int w = 0, l = 0, d = 0;
        for (Game g : Data.games) {
            if (!g.finished() || !g.date().isBefore(day) || !(g.away().equals(team) || g.home().equals(team))) continue;
            String win = g.winner();
            if (win.equals("무승부")) d++; else if (win.equals(Data.name(team))) w++; else l++;
        }
        return w + "승 " + l + "패 " + d + "무";
    }

    private static String name(JsonObject player) {
        return player.get("name").getAsString();
    }

    /**
     * A game's record (league, year, gameId; NaverPrevDataServiceImpl): its preview; 404 for an unknown game.
     * SocreBoardServiceImpl sends the same three parameters, so one answer has to carry what both parsers read.
     */
    private static Res game(String id) {
        Game g = Data.game(x -> x.id().equals(id));
        return g == null ? Res.notFound() : envelope(Preview.answer(g));
    }
}
