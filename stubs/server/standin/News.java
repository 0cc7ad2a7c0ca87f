package standin;

import static standin.Data.of;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import standin.Data.Game;
import standin.StandIn.Req;
import standin.StandIn.Res;

/**
 * The board server's news (NewsServiceImpl): each provider of stubs/data/kbo.json "news" writes one article on every
 * finished game. The default feed's URL is hidden (getUrl2() gives ""), so it arrives as the path "/&appName=…": all
 * articles, newest first, with the providers (url, name); a provider's url /community/news/{code}/list.do lists its
 * own; /community/news/{code}/{gameId}.html is an article's page.
 */
final class News {
    private static final String BASE = "https://board.service.example:10443/community/news/";

    static Res answer(Req r) {
        String[] p = r.path().split("/");
        JsonArray articles = new JsonArray(), providers = new JsonArray();
        List<JsonObject> all = new ArrayList<>();
        JsonArray news = Data.set.getAsJsonArray("news");
        for (int i = 0; i < news.size(); i++) {
            JsonObject n = news.get(i).getAsJsonObject();
            String code = n.get("code").getAsString();
            providers.add(of("url", "/community/news/" + code + "/list.do", "name", n.get("name")));
            for (Game g : Data.games) {
                if (!g.finished()) continue;
                JsonObject a = article(n, g, i == 0);
                if (p.length == 5 && p[3].equals(code) && p[4].equals(g.id() + ".html"))
                    return Res.text("text/html; charset=UTF-8", "<html><body><h1>" + a.get("title").getAsString() + "</h1><p>"
                            + a.get("writer").getAsString() + "</p></body></html>");
                if (p.length == 2 || p.length == 5 && p[3].equals(code) && p[4].equals("list.do")) all.add(a);
            }
        }
        if (all.isEmpty()) return Res.notFound();
        all.sort((x, y) -> y.get("writeDate").getAsString().compareTo(x.get("writeDate").getAsString()));
        all.forEach(articles::add);
        JsonObject body = of("articles", articles);
        if (p.length == 2) body.add("providers", providers);
        return Res.text("application/json; charset=UTF-8", of("result", of("returnCode", "0000", "returnMsg", "성공", "body", body)).toString());
    }

    /** The provider's article on a finished game: the score (first provider) or the deciding hit (others). */
    private static JsonObject article(JsonObject n, Game g, boolean first) {
        String code = n.get("code").getAsString(), a = Data.name(g.away()), h = Data.name(g.home()), title;
        if (first) {
            title = String.format("%s %d-%d %s (%s)", a, g.aScore(), g.hScore(), h, g.stadium());
        } else {
            JsonArray ev = g.g().getAsJsonArray("events");
            JsonObject last = ev.get(ev.size() - 1).getAsJsonObject();
            title = g.winner() + (g.winner().equals("무승부") ? ", " : " 승리, ") + Data.player(last.get("bat").getAsString()).get("name").getAsString()
                    + " " + last.get("text").getAsString();
        }
        return of("title", title, "writeDate", g.id().substring(0, 8) + n.get("time").getAsString(), "writer", n.get("writer"),
                "linkType", n.get("linkType"), "linkUrl", BASE + code + "/" + g.id() + ".html",
                "thumbnailUrl", "https://www.board-host.example:10443/news/" + code + g.id() + ".png");
    }
}
