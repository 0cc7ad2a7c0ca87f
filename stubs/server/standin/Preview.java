package standin;

import static standin.Data.of;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import standin.Data.Game;

/**
 * The app server's game preview (NaverPrevDataServiceImpl): the two teams of a game compared, computed from the
 * finished games before its day, latest first. Rules of the data set: each batter of a team comes up four times a
 * game; an event is a hit unless a walk (볼넷) or a sacrifice (희생); a team's starter pitches innings 1-6, its other
 * pitcher the rest the other side batted. Team run rows are from the team's side: stadium = the opponent, homeRun = runs
 * scored, awayRun = allowed; head-to-head rows from this game's sides: awayRun = its away team's runs.
 */
final class Preview {
    private static final DateTimeFormatter MD = DateTimeFormatter.ofPattern("MM.dd");

    static JsonObject answer(Game g) {
        String a = g.away(), h = g.home();
        List<Game> past = new ArrayList<>();
        for (Game x : Data.games) if (x.finished() && x.date().isBefore(g.date())) past.add(0, x);
        List<Game> vs = filter(past, x -> plays(x, a) && plays(x, h));
        int[] wdl = new int[3];
        for (Game x : vs) wdl[result(x, a)]++;
        JsonObject o = of("leagueName", "kbo", "gameSeq", g.seq(), "gameYear", "" + g.date().getYear(),
                "gameDate", g.date().format(DateTimeFormatter.ofPattern("MMdd")), "gameTime", g.s("time"), "stadium", g.stadium(),
                "awName", Data.name(a), "hmName", Data.name(h), "awCode", a, "hmCode", h, "win", "" + wdl[0], "draw", "" + wdl[1],
                "lose", "" + wdl[2], "linkUrlNaver", "https://naver.example/game/" + g.id(), "linkUrlDaum", "https://daum.example/game/" + g.id(),
                "awWinRate", rate(filter(past, x -> x.away().equals(a)), a), "hmWinRate", rate(filter(past, x -> x.home().equals(h)), h),
                "awDowWinRate", rate(filter(past, x -> plays(x, a) && x.date().getDayOfWeek() == g.date().getDayOfWeek()), a),
                "hmDowWinRate", rate(filter(past, x -> plays(x, h) && x.date().getDayOfWeek() == g.date().getDayOfWeek()), h),
                "voteId", g.voteId(), "vsLatlyResult", games(vs, null), "vsRun", runs(vs, a, true));
        for (String side : new String[]{"aw", "hm"}) {
            String t = side.equals("aw") ? a : h, opp = t.equals(a) ? h : a;
            JsonObject st = g.starter(t);
            List<Game> own = filter(past, x -> plays(x, t));
            o.add(side + "Batters", batters(t, vs));
            o.add(side + "GsInfo", of("playerName", st.get("name"), "backNum", st.get("no"), "tall", st.get("tall"), "kg", st.get("kg"),
                    "birth", st.get("birth").getAsString().replace("-", ""), "pitcherHand", st.get("hand").getAsString().substring(0, 2),
                    "playerId", st.get("id")));
            JsonArray stats = new JsonArray();
            stats.add(stats(st, t, filter(own, x -> true), "시즌"));
            stats.add(stats(st, t, filter(own, x -> x.date().getMonth() == g.date().getMonth()), "월"));
            stats.add(stats(st, t, filter(own, x -> plays(x, opp)), "vs"));
            o.add(side + "GsStats", stats);
            o.add(side + "LatlyResult", games(own, t));
            o.add(side + "Run", runs(own, t, false));
            JsonArray first = new JsonArray(), pen = new JsonArray();
            for (Game x : own) {
                if (x.starter(t).equals(st) && first.size() < 3) first.add(line(x, t, true));
                if (pen.size() < 3) pen.add(line(x, t, false));
            }
            o.add(side.equals("aw") ? "awayFirstRecords" : "homeFirstRecords", first);
            o.add(side + "Bullpens", pen);
            JsonArray next = new JsonArray();
            for (Game x : Data.games)
                if (plays(x, t) && x.date().isAfter(g.date()) && next.size() < 3)
                    next.add(of("gameId", x.id(), "date", x.date().format(MD), "stadium", x.stadium(), "vsName", Data.name(x.away().equals(t) ? x.home() : x.away())));
            o.add(side + "Next", next);
        }
        return o;
    }

    private static List<Game> filter(List<Game> in, Predicate<Game> p) {
        List<Game> out = new ArrayList<>();
        for (Game x : in) if (p.test(x)) out.add(x);
        return out;
    }

    private static boolean plays(Game x, String t) {
        return x.away().equals(t) || x.home().equals(t);
    }

    /** 0 won, 1 draw, 2 lost, for team t. */
    private static int result(Game x, String t) {
        int mine = x.away().equals(t) ? x.aScore() : x.hScore(), theirs = x.away().equals(t) ? x.hScore() : x.aScore();
        return mine > theirs ? 0 : mine == theirs ? 1 : 2;
    }

    private static String rate(List<Game> in, String t) {
        int w = 0, l = 0;
        for (Game x : in) if (result(x, t) == 0) w++; else if (result(x, t) == 2) l++;
        return String.format("%.3f (%d승 %d패)", w + l == 0 ? 0f : w / (float) (w + l), w, l);
    }

    /** The last three games; with resultInfo (승/무/패) for team t if given. */
    private static JsonArray games(List<Game> in, String t) {
        JsonArray out = new JsonArray();
        for (Game x : in.subList(0, Math.min(3, in.size()))) {
            JsonObject r = of("awCode", x.away(), "hmCode", x.home(), "awName", Data.name(x.away()), "hmName", Data.name(x.home()),
                    "awScore", "" + x.aScore(), "hmScore", "" + x.hScore(), "gameDate", x.id().substring(0, 8));
            if (t != null) r.addProperty("resultInfo", new String[]{"승", "무", "패"}[result(x, t)]);
            out.add(r);
        }
        return out;
    }

    /** Runs of the last three games from team t's side: head to head (vs: stadium, awayRun t's) or t's own rows. */
    private static JsonArray runs(List<Game> in, String t, boolean vs) {
        JsonArray out = new JsonArray();
        for (Game x : in.subList(0, Math.min(3, in.size()))) {
            boolean away = x.away().equals(t);
            int r1 = away ? x.aScore() : x.hScore(), r2 = away ? x.hScore() : x.aScore();
            out.add(of("date", x.date().format(MD), "stadium", vs ? x.stadium() : Data.name(away ? x.home() : x.away()),
                    "awayRun", "" + (vs ? r1 : r2), "homeRun", "" + (vs ? r2 : r1), "sum", "" + (r1 + r2), "rd", "" + (r1 - r2)));
        }
        return out;
    }

    /** The team's batters' totals in the given games (against today's opponent). */
    private static JsonArray batters(String t, List<Game> in) {
        JsonArray out = new JsonArray();
        for (JsonObject p : Data.players(t, false)) {
            int ab = 4 * in.size(), hit = 0, hr = 0, rbi = 0, bb = 0;
            for (Game x : in) {
                int[] n = AppServer.sum(x, e -> e.get("bat").getAsString().equals(p.get("id").getAsString()));
                rbi += n[0];
                hit += n[1];
                hr += n[2];
                bb += n[3];
            }
            out.add(of("name", p.get("name"), "ab", "" + ab, "hit", "" + hit, "hr", "" + hr, "rbi", "" + rbi,
                    "obp", String.format("%.3f", ab + bb == 0 ? 0f : (hit + bb) / (float) (ab + bb)), "avg", String.format("%.3f", ab == 0 ? 0f : hit / (float) ab)));
        }
        return out;
    }

    /** The starter's record of one kind over the games he started. */
    private static JsonObject stats(JsonObject st, String t, List<Game> in, String kind) {
        int n = 0, w = 0, l = 0, run = 0, bb = 0, inn = 0;
        for (Game x : in) {
            if (!x.starter(t).equals(st)) continue;
            JsonObject line = line(x, t, true);
            n++;
            run += line.get("run").getAsInt();
            inn += line.get("inn").getAsInt();
            bb += line.get("bb").getAsInt();
            if (result(x, t) == 0) w++; else if (result(x, t) == 2) l++;
        }
        return of("recordKind", kind, "gameCnt", "" + n, "winCnt", "" + w, "loseCnt", "" + l, "saveCnt", "0", "inn", "" + inn,
                "era", String.format("%.2f", inn == 0 ? 0f : run * 9f / inn), "soCnt", "0", "bbCnt", "" + bb, "runCnt", run);
    }

    /** Team t's starter (innings 1-6) or reliever (7 on) in game x, against the other side's events; innings as pitched. */
    private static JsonObject line(Game x, String t, boolean starter) {
        JsonObject p = AppServer.pitcherOf(x, t, starter);
        int[] n = AppServer.pitched(x, t, starter);
        int inn = n[0], run = n[1], hit = n[2], hr = n[3], bb = n[4];
        return of("date", x.date().format(MD), "playerId", p.get("id"), "name", p.get("name"), "inn", "" + inn,
                "vsTeamName", Data.name(x.away().equals(t) ? x.home() : x.away()), "hit", "" + hit, "hr", "" + hr, "run", "" + run,
                "er", "" + run, "bb", "" + bb, "whip", String.format("%.2f", (hit + bb) / (float) inn));
    }
}
