package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * The stand-in servers' data set (stubs/data/kbo.json, dir from System property standin.data), read at start:
 * teams with their players, stadiums, and games whose dates, ids, board seqs and scores are computed here.
 */
public final class Data {
    private static final Gson GSON = new Gson();
    public static JsonObject set;
    public static LocalDate today;
    public static final List<Game> games = new ArrayList<>();

    /** A game of the data set: its JSON, date, gameId (yyyyMMdd + away + home + "0"), board seq and runs. */
    public record Game(JsonObject g, LocalDate date, String id, int seq, int aScore, int hScore) {
        public String s(String k) { return g.has(k) ? g.get(k).getAsString() : ""; }
        public String away() { return s("away"); }
        public String home() { return s("home"); }
        public int state() { return g.get("state").getAsInt(); }
        public boolean canceled() { return g.has("cancel"); }
        public boolean finished() { return state() == 4 && !canceled(); }
        public String stadium() { return team(home()).get("stadium").getAsString(); }
        public String voteId() { return "V" + seq; }

        /** The team's starting pitcher: its pitchers in turn, by the game's day of the data set. */
        public JsonObject starter(String team) {
            List<JsonObject> p = players(team, true);
            return p.get(Math.floorMod(g.get("day").getAsInt(), p.size()));
        }

        /** Winner's name, "무승부", or null while the game is not finished. */
        public String winner() {
            if (!finished()) return null;
            return aScore > hScore ? name(away()) : hScore > aScore ? name(home()) : "무승부";
        }
    }

    static void load() throws IOException {
        Path dir = Path.of(System.getProperty("standin.data", "stubs/data"));
        set = JsonParser.parseString(Files.readString(dir.resolve("kbo.json"))).getAsJsonObject();
        today = LocalDate.now();
        games.clear();
        for (JsonElement t : set.getAsJsonArray("teams"))
            for (JsonElement p : t.getAsJsonObject().getAsJsonArray("players"))
                p.getAsJsonObject().add("team", t.getAsJsonObject().get("code"));
        for (JsonElement e : set.getAsJsonArray("games")) {
            JsonObject g = e.getAsJsonObject();
            LocalDate d = today.plusDays(g.get("day").getAsInt());
            int a = 0, h = 0;
            for (JsonElement ev : g.getAsJsonArray("events")) {
                int run = ev.getAsJsonObject().get("run").getAsInt();
                if (ev.getAsJsonObject().get("inn").getAsString().endsWith("초")) a += run; else h += run;
            }
            String id = d.format(DateTimeFormatter.BASIC_ISO_DATE) + g.get("away").getAsString() + g.get("home").getAsString() + "0";
            games.add(new Game(g, d, id, games.size() + 1, a, h));
        }
    }

    public static JsonObject team(String code) {
        return find("teams", "code", code);
    }

    public static String name(String team) {
        return team(team).get("name").getAsString();
    }

    public static List<JsonObject> players(String team, boolean pitchers) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement p : team(team).getAsJsonArray("players"))
            if ("투수".equals(p.getAsJsonObject().get("pos").getAsString()) == pitchers) out.add(p.getAsJsonObject());
        return out;
    }

    public static JsonObject player(String id) {
        for (JsonElement t : set.getAsJsonArray("teams"))
            for (JsonElement p : t.getAsJsonObject().getAsJsonArray("players"))
                if (p.getAsJsonObject().get("id").getAsString().equals(id)) return p.getAsJsonObject();
        return null;
    }

    public static Game game(Predicate<Game> which) {
        for (Game g : games) if (which.test(g)) return g;
        return null;
    }

    static JsonObject find(String array, String key, String value) {
        for (JsonElement e : set.getAsJsonArray(array))
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        return null;
    }

    /** A JSON object from key, value pairs (values: String, Number, Boolean, JsonElement or null). */
    static JsonObject of(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }
}
