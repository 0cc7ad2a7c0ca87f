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
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

import standin.Data.Game;
import standin.StandIn.Req;
import standin.StandIn.Res;

/**
 * Stand-in for the app server www.app-server.example (443). MyRestService.getVodList posts to getUrl2(), which
 * is "" here (the hidden names are not decoded), so those requests reach the root; their body is the frame F
 * (9 bytes, JSON of the NaverBean params, the 9 bytes) and they are told apart by the parameters they carry,
 * never by decoding. Answers are the envelope E. Plain paths under it (MainTabActivity.CODE) are the marker
 * pages M: HTML with the payload as hex between ##### after <body; and the HTML pages the app opens (page()). It
 * keeps the push subscriptions by regid.
 */
final class AppServer {
    static final String FRAME = new String(new byte[]{0, 0, 0, 0, 0, 1, 0, 4, 2}, ISO_8859_1);
    private static final String HOST = "www.app-server.example";
    private static final DateTimeFormatter DAY = DateTimeFormatter.BASIC_ISO_DATE;
    private static final DateTimeFormatter KO_DAY = DateTimeFormatter.ofPattern("MM.dd(E)", Locale.KOREAN);
    /** The push subscriptions by regid, the last one sent for each. */
    private static final Map<String, JsonObject> SUBSCRIPTIONS = new ConcurrentHashMap<>();

    static Res handle(Req r) {
        Res page = page(r);
        JsonObject p = params(r.body());
        return page != null ? page : p == null ? Res.notFound() : framed(p);
    }

    /** Framed requests, one line a kind, told apart by their parameters; 404 where nothing tells one apart. */
    private static Res framed(JsonObject p) {
        if (p.has("date") && p.has("league")) return envelope(dayScores(p));
        if (p.has("regid")) return subscribe(p);
        if (p.has("year") && p.has("month")) return envelope(monthGames(p));
        if (p.has("userKey")) return polls(p.get("userKey").getAsString());
        if (p.has("gameId") && p.has("year")) return game(p.get("gameId").getAsString());
        if (p.has("gameId") && p.has("id")) return vodPlay(p.get("gameId").getAsString(), p.get("id").getAsString());
        if (p.has("gameId") && p.size() == 1) return vods(p.get("gameId").getAsString());
        return Res.notFound();
    }

    /**
     * Plain paths, one line a page (null: none). Marker pages answer marker(payload, the charset their parser reads
     * the hex in); the notice site (Constants.MY_SITE_URL) is Board.notices; the game pages of link() are gamePage;
     * the team page (:10443) is Pages.team.
     */
    private static Res page(Req r) {
        return switch (r.path()) {
            case "/devwan2/140180658326.html" -> marker(of("cable", upcoming(true)), UTF_8);
            case "/devwan/40160746696.html" -> marker(upcoming(false), Charset.forName("EUC-KR"));
            case "/live/play.do" -> live(r.form());
            case "/exampleuser/40162355291.html" -> marker(of("team", teamRanks(), "player", playerRanks()), Charset.forName("MS949"));
            case "/devwan2/140180658617.html" -> marker(of("team", teamRanks()), UTF_8);
            case "/agu/a/bbbabab/fsa!@/index.html" -> Board.notices();
            default -> r.path().matches("/game/(preview|relay|result|chat|site)\\.html") ? gamePage(r.path().substring(6, r.path().length() - 5), r.form().get("gameId"))
                    : r.path().matches("/community/team/[^/]+/info\\.do") ? Pages.team(r.path().split("/")[3]) : null;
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

    /** MainTabActivity's push subscription (bare {"regid", "kbo", "module"}): kept in place of that regid's; answered as kept. */
    private static Res subscribe(JsonObject p) {
        SUBSCRIPTIONS.put(p.get("regid").getAsString(), p);
        return envelope(p);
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
     * the game; 404 unless the id is one of the game's videos as vods gives them.
     */
    private static Res vodPlay(String gameId, String id) {
        for (JsonElement v : videos(Data.game(x -> x.id().equals(gameId))))
            if (v.getAsJsonObject().get("vod_id").getAsString().equals(id))
                return Res.text("text/plain; charset=UTF-8", v.getAsJsonObject().get("link_url").getAsString());
        return Res.notFound();
    }

    private static JsonObject score(Game g) {
        String a = g.away(), h = g.home(), w = g.winner();
        boolean live = g.state() == 2, decided = w != null && !w.equals("무승부");
        String no = g.canceled() ? "n" : null;   // a canceled game has no relay, video or site link
        String win = g.aScore() > g.hScore() ? a : h, lose = win.equals(a) ? h : a;
        JsonArray bases = bases(g, true);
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
     * The game's pages of link(), from its record as game() answers it, under its teams, score and status: preview
     * the scoring plays by inning; relay the relay texts by inning with the inning tabs WebViewActivity's script
     * works on (inning_tab, inning_tab_{n|all}, changeInning, relay_text); result the line score, winner and loser;
     * site the channel and the game's pages; chat the game's name. 404 for an unknown game.
     */
    private static Res gamePage(String kind, String id) {
        Game g = Data.game(x -> x.id().equals(id));
        if (g == null) return Res.notFound();
        JsonObject o = record(g), s = score(g), sb = o.getAsJsonObject("scoreBoard"), relay = o.getAsJsonObject("relayTexts");
        String a = Data.name(g.away()), h = Data.name(g.home()), w = g.winner();
        StringBuilder b = new StringBuilder("<h3>" + a + " " + g.aScore() + " : " + g.hScore() + " " + h + "</h3><p>" + status(g) + " · " + g.stadium() + "</p>");
        switch (kind) {
            case "preview" -> {
                for (JsonElement e : o.getAsJsonArray("events")) {
                    JsonObject v = e.getAsJsonObject();
                    b.append(v.get("headerYn").getAsString().equals("y") ? "<h4>" + v.get("innName").getAsString() + "</h4>" : "<p>"
                            + v.get("batterName").getAsString() + " " + v.get("events").getAsString() + " (" + v.get("aScore") + ":" + v.get("hScore") + ")</p>");
                }
            }
            case "relay" -> {
                b.append("<div id=\"inning_tab\">");
                for (String k : relay.keySet()) b.append("<a id=\"inning_tab_").append(k).append("\" onclick=\"changeInning('").append(k).append("')\">").append(k).append("회</a> ");
                b.append("<a id=\"inning_tab_all\" onclick=\"changeInning('all')\">전체</a></div><div id=\"relay_text\">");
                for (String k : relay.keySet()) {
                    b.append("<div id=\"inn_").append(k).append("\">");
                    relay.getAsJsonArray(k).forEach(t -> b.append("<p>").append(t.getAsJsonObject().get("liveText").getAsString()).append("</p>"));
                    b.append("</div>");
                }
                b.append("</div><script>function changeInning(k){var d=document.getElementById('relay_text').children;"
                        + "for(var i=0;i<d.length;i++)d[i].style.display=k=='all'||d[i].id=='inn_'+k?'':'none';}</script>");
            }
            case "result" -> {
                b.append("<table>");
                for (String side : new String[]{"aw", "hm"}) {
                    b.append("<tr><th>").append(side.equals("aw") ? a : h).append("</th>");
                    sb.getAsJsonArray(side + "Scores").forEach(x -> b.append("<td>").append(x.getAsString()).append("</td>"));
                    sb.getAsJsonArray(side + "Hreb").forEach(x -> b.append("<th>").append(x.getAsString()).append("</th>"));
                    b.append("</tr>");
                }
                b.append("</table><p>").append(w == null ? "" : w.equals("무승부") ? w : "승 " + w + " " + s.get("winPitcher").getAsString()
                        + " · 패 " + (w.equals(a) ? h : a) + " " + s.get("losePitcher").getAsString()).append("</p>");
            }
            case "site" -> {
                b.append("<p>").append(g.s("tv")).append("</p>");
                for (String k : new String[]{"linkUrlNaver", "linkUrlDaum"})
                    b.append("<p><a href=\"").append(o.get(k).getAsString()).append("\">").append(o.get(k).getAsString()).append("</a></p>");
            }
            default -> b.append("<p>").append(a).append(" vs ").append(h).append(" 채팅</p>");
        }
        return Res.text("text/html; charset=UTF-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + a + " vs " + h
                + "</title></head><body>" + b + "</body></html>");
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
            default -> innings(g)[1] < 9 ? "9회초" : "9회말";
        };
    }

    /** The batter of the last event in that half of an inning ("초" away, "말" home), or "". */
    private static String batter(Game g, String half) {
        String id = batterId(g, half);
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

    /**
     * The scoreboard's part of a game's record (SocreBoardServiceImpl): line score, lineups and summary with the
     * numbers the game's events give by the rules of Preview (pitch counts are not in the data set: "-"), relay
     * texts by inning, the games of its day in otherGames, and the chat as the score list gives it. Both parsers read
     * awBatters and hmBatters: the preview's head-to-head ab, hit, hr and rbi stay there until the game begins, then
     * the game's own replace them.
     */
    private static void scoreBoard(Game g, JsonObject o) {
        String a = g.away(), h = g.home();
        int[] inn = innings(g);
        JsonArray others = new JsonArray(), events = new JsonArray();
        for (Game x : Data.games)
            if (x.date().equals(g.date())) others.add(of("gameSeq", x.seq(), "awName", Data.name(x.away()), "hmName", Data.name(x.home()),
                    "gameId", x.id(), "innInfo", x.state() == 0 ? x.s("time") : x.canceled() ? "" : status(x), "statusCode", x.state(),
                    "hmScore", x.hScore(), "awScore", x.aScore(), "gameDate", x.date().format(DAY), "gameTime", x.s("time"),
                    "leagueName", "kbo", "awCode", x.away(), "hmCode", x.home(), "base", bases(x, false), "cancelFlag", x.canceled() ? "y" : "n"));
        for (String side : new String[]{"aw", "hm"}) {
            JsonArray rows = o.getAsJsonArray(side + "Batters"), pitchers = new JsonArray();
            List<JsonObject> bs = Data.players(side.equals("aw") ? a : h, false);
            for (int k = 0; k < bs.size(); k++)
                for (var e : batter(g, bs.get(k)).entrySet())
                    if (g.state() != 0 || !rows.get(k).getAsJsonObject().has(e.getKey())) rows.get(k).getAsJsonObject().add(e.getKey(), e.getValue());
            for (boolean starter : new boolean[]{true, false})
                if (starter || inn[side.equals("aw") ? 1 : 0] > 6) pitchers.add(pitcher(g, side.equals("aw") ? a : h, starter));
            o.add(side + "Pitchers", pitchers);
        }
        JsonObject relay = new JsonObject();
        int seq = 0, as = 0, hs = 0;
        String last = "";
        for (int i = 1; i <= inn[0]; i++)
            for (String half : new String[]{"초", "말"}) {
                if (inn[half.equals("초") ? 0 : 1] < i) continue;
                String team = half.equals("초") ? a : h, in = i + "회" + half;
                JsonArray texts = relay.has("" + i) ? relay.getAsJsonArray("" + i) : new JsonArray();
                relay.add("" + i, texts);
                texts.add(of("seqno", ++seq, "inn", i, "liveText", in + " " + Data.name(team) + " 공격", "st", "inn"));
                for (JsonObject e : events(g, x -> x.get("inn").getAsString().equals(in))) {
                    JsonObject b = Data.player(e.get("bat").getAsString());
                    int run = e.get("run").getAsInt();
                    if (half.equals("초")) as += run; else hs += run;
                    texts.add(of("seqno", ++seq, "inn", i, "liveText", (Data.players(team, false).indexOf(b) + 1) + "번타자 " + name(b), "st", "player"));
                    texts.add(of("seqno", ++seq, "inn", i, "liveText", e.get("text").getAsString()));
                    if (!last.equals(in)) events.add(of("innName", in, "headerYn", "y"));
                    last = in;
                    events.add(of("innName", in, "headerYn", "n", "runYn", run > 0 ? "Y" : "N", "aScore", as, "hScore", hs, "outCnt", 0,
                            "ballCnt", 0, "strikeCnt", 0, "pitcherName", name(pitcherOf(g, team.equals(a) ? h : a, i <= 6)), "batterName", name(b),
                            "events", e.get("text").getAsString(), "baseInfo", List.of("n", "n", "n")));
                }
            }
        JsonArray run = bases(g, true);
        String bat = g.state() == 2 ? batterId(g, g.s("inn").substring(g.s("inn").length() - 1)) : "";
        o.add("scoreBoard", of("awScores", line(g, "초", inn[0]), "hmScores", line(g, "말", inn[1]), "awHreb", rheb(g, "초"), "hmHreb", rheb(g, "말")));
        o.add("otherGames", others);
        o.add("base0", of("playerId", bat));
        o.add("events", events);
        o.add("ballCount", of("s", "0", "b", "0", "o", g.state() == 2 ? g.s("out") : "0"));
        for (int i = 0; i < 3; i++) o.add("base" + (i + 1), of("name", run.get(i)));
        o.addProperty("livetextYn", seq > 0 ? "y" : "n");
        JsonObject s = score(g);
        o.add("chatYn", s.get("chatYn"));
        o.add("chatUrl", s.get("chatUrl"));
        o.add("relayTexts", relay);
    }

    /** Innings batted {away, home}: none before or without a game; a live game up to its half; 9, home 8 when it led. */
    private static int[] innings(Game g) {
        if (g.state() == 0 || g.canceled()) return new int[]{0, 0};
        if (g.state() == 2) {
            int n = Integer.parseInt(g.s("inn").replaceAll("\\D", ""));
            return new int[]{n, g.s("inn").endsWith("말") ? n : n - 1};
        }
        return new int[]{9, g.hScore() > g.aScore() && events(g, e -> e.get("inn").getAsString().equals("9회말")).isEmpty() ? 8 : 9};
    }

    private static List<JsonObject> events(Game g, Predicate<JsonObject> which) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : g.g().getAsJsonArray("events")) if (which.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        return out;
    }

    /** Over the events that match: {runs, hits, home runs, walks}; an event is a hit unless a walk or a sacrifice. */
    static int[] sum(Game g, Predicate<JsonObject> which) {
        int[] n = new int[4];
        for (JsonObject e : events(g, which)) {
            String t = e.get("text").getAsString();
            n[0] += e.get("run").getAsInt();
            n[1] += t.contains("볼넷") || t.contains("희생") ? 0 : 1;
            n[2] += t.contains("홈런") ? 1 : 0;
            n[3] += t.contains("볼넷") ? 1 : 0;
        }
        return n;
    }

    private static JsonArray line(Game g, String half, int n) {
        JsonArray out = new JsonArray();
        for (int i = 1; i <= n; i++) {
            String in = i + "회" + half;
            out.add("" + sum(g, e -> e.get("inn").getAsString().equals(in))[0]);
        }
        return out;
    }

    /** R, H, E, B of the half that bats ("초" away, "말" home); the data set has no errors. */
    private static JsonArray rheb(Game g, String half) {
        int[] n = sum(g, e -> e.get("inn").getAsString().endsWith(half));
        JsonArray out = new JsonArray();
        for (int k : new int[]{n[0], n[1], 0, n[3]}) out.add("" + k);
        return out;
    }

    /** Runners on 1st..3rd of a live game, as names or as ids; "" for empty bases. */
    private static JsonArray bases(Game g, boolean names) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < 3; i++) {
            String id = g.state() == 2 ? g.g().getAsJsonArray("base").get(i).getAsString() : "";
            out.add(id.isEmpty() || !names ? id : name(Data.player(id)));
        }
        return out;
    }

    /** The team's starter (innings 1-6) or its other pitcher (7-9), as in Preview. */
    static JsonObject pitcherOf(Game g, String team, boolean starter) {
        List<JsonObject> ps = Data.players(team, true);
        return starter ? g.starter(team) : ps.get((ps.indexOf(g.starter(team)) + 1) % ps.size());
    }

    /** {innings, runs, hits, home runs, walks} of the team's starter or other pitcher: the other side's innings in his part. */
    static int[] pitched(Game g, String team, boolean starter) {
        boolean away = team.equals(g.away());
        int n = innings(g)[away ? 1 : 0], ip = starter ? Math.min(n, 6) : Math.max(n - 6, 0);
        int[] s = sum(g, e -> e.get("inn").getAsString().endsWith(away ? "말" : "초")
                && Integer.parseInt(e.get("inn").getAsString().replaceAll("\\D", "")) <= 6 == starter);
        return new int[]{ip, s[0], s[1], s[2], s[3]};
    }

    /** The games up to this one (finished before its day, or this one) that a team played, against vs if given. */
    private static List<Game> season(Game g, String team, String vs) {
        List<Game> out = new ArrayList<>();
        for (Game x : Data.games)
            if ((x == g || x.finished() && x.date().isBefore(g.date())) && (x.away().equals(team) || x.home().equals(team))
                    && (vs == null || x.away().equals(vs) || x.home().equals(vs))) out.add(x);
        return out;
    }

    private static JsonObject pitcher(Game g, String team, boolean starter) {
        JsonObject pl = pitcherOf(g, team, starter);
        String vs = team.equals(g.away()) ? g.home() : g.away();
        int[] t = pitched(g, team, starter);
        String[] era = new String[2];
        for (int k = 0; k < 2; k++) {
            int er = 0, ip = 0;
            for (Game x : season(g, team, k == 0 ? null : vs))
                for (boolean st : new boolean[]{true, false})
                    if (pitcherOf(x, team, st) == pl) { er += pitched(x, team, st)[1]; ip += pitched(x, team, st)[0]; }
            era[k] = era(er, ip);
        }
        return of("name", name(pl), "inn", "" + t[0], "ballCount", "-", "hit", "" + t[2], "hr", "" + t[3], "kk", "0", "bb", "" + t[4],
                "run", "" + t[1], "er", "" + t[1], "todayEra", era(t[1], t[0]), "seasonEra", era[0], "vsEra", era[1], "playerId", pl.get("id"),
                "birth", pl.get("birth").getAsString().replace("-", ""), "kg", pl.get("kg"), "pitcherHand", pl.get("hand").getAsString().substring(0, 2),
                "tall", pl.get("tall"));
    }

    private static String era(int er, int ip) {
        return ip == 0 ? "-" : String.format("%.2f", er * 9f / ip);
    }

    /**
     * {ab, hit, hr, rbi, bb} of a batter in a game: four at-bats a full game, in step with the innings his team
     * batted; his runs scored are taken as his home runs.
     */
    private static int[] batted(Game g, JsonObject b) {
        int[] s = sum(g, e -> e.get("bat").getAsString().equals(b.get("id").getAsString()));
        return new int[]{Math.round(4 * innings(g)[b.get("team").getAsString().equals(g.away()) ? 0 : 1] / 9f), s[1], s[2], s[0], s[3]};
    }

    private static JsonObject batter(Game g, JsonObject b) {
        String team = b.get("team").getAsString(), vs = team.equals(g.away()) ? g.home() : g.away();
        int[] t = batted(g, b);
        String[] avg = new String[2];
        for (int k = 0; k < 2; k++) {
            int ab = 0, hit = 0;
            for (Game x : season(g, team, k == 0 ? null : vs)) { ab += batted(x, b)[0]; hit += batted(x, b)[1]; }
            avg[k] = avg(hit, ab);
        }
        return of("name", name(b), "order", "" + (Data.players(team, false).indexOf(b) + 1), "positionName", b.get("pos"), "ab", "" + t[0],
                "run", "" + t[2], "hit", "" + t[1], "rbi", "" + t[3], "hr", "" + t[2], "bb", "" + t[4], "so", "0",
                "todayAvg", avg(t[1], t[0]), "seasonAvg", avg[0], "vsAvg", avg[1], "outYn", "N", "playerId", b.get("id"),
                "birth", b.get("birth").getAsString().replace("-", ""), "kg", b.get("kg"), "batterHand", b.get("hand").getAsString().substring(2),
                "tall", b.get("tall"));
    }

    private static String avg(int hit, int ab) {
        return ab == 0 ? "-" : String.format("%.3f", hit / (float) ab);
    }

    /** The id of the batter of the last event in that half of an inning ("초" away, "말" home), or "". */
    private static String batterId(Game g, String half) {
        String id = "";
        for (JsonObject e : events(g, e -> e.get("inn").getAsString().endsWith(half))) id = e.get("bat").getAsString();
        return id;
    }

    private static String name(JsonObject player) {
        return player.get("name").getAsString();
    }

    /**
     * A game's record (league, year, gameId): NaverPrevDataServiceImpl and SocreBoardServiceImpl send the same
     * three parameters, so one answer carries what both parsers read: the preview and the scoreboard; 404 for an
     * unknown game.
     */
    private static Res game(String id) {
        Game g = Data.game(x -> x.id().equals(id));
        return g == null ? Res.notFound() : envelope(record(g));
    }

    private static JsonObject record(Game g) {
        JsonObject o = Preview.answer(g);
        scoreBoard(g, o);
        return o;
    }

    /**
     * VodServiceImpl (bare {"gameId"}, read as plain JSON): {"data": the game's videos}, one a scoring play of a game
     * begun (its id the game's seq * 100 + the play's number) and the whole game's highlights (seq * 100) once over.
     */
    private static Res vods(String id) {
        return Res.text("application/json; charset=UTF-8", of("data", videos(Data.game(x -> x.id().equals(id)))).toString());
    }

    /** The videos of a game (none for an unknown game). */
    private static JsonArray videos(Game g) {
        JsonArray data = new JsonArray();
        if (g != null && g.state() > 0 && !g.canceled()) {
            JsonArray ev = g.g().getAsJsonArray("events");
            for (int i = g.finished() ? 0 : 1; i <= ev.size(); i++) {
                JsonObject e = i == 0 ? null : ev.get(i - 1).getAsJsonObject();
                String vid = "" + (g.seq() * 100 + i), title = e == null ? Data.name(g.away()) + " vs " + Data.name(g.home()) + " 하이라이트"
                        : e.get("inn").getAsString() + " " + Data.player(e.get("bat").getAsString()).get("name").getAsString() + " " + e.get("text").getAsString();
                int sec = e == null ? 60 * (3 + ev.size()) : 20 + 10 * e.get("run").getAsInt();
                data.add(of("vod_id", vid, "vod_title", title, "height", "360", "width", "640", "vod_type", e == null ? "하이라이트" : "득점",
                        "vod_time", String.format("%d:%02d", sec / 60, sec % 60), "image_src", "https://www.board-host.example:10443/vod/" + vid + ".png",
                        "link_type", "U", "link_url", "https://" + HOST + "/vod/" + g.id() + "/" + vid + ".mp4"));
            }
        }
        return data;
    }
}
