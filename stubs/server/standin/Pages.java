package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.StandIn.Req;
import standin.StandIn.Res;

/**
 * Stand-in for the team page (www.app-server.example:10443 /community/team/{code}/info.do, TeamWebViewActivity) and the
 * player page (www.service.example:10443 /community/player/{inflowType}/{id}/info.do, SiteWebViewActivity): HTML from
 * the data set, calling the apps' playerBridge; an unknown team or player gets 404.
 */
final class Pages {
    private static final String HEAD = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
            + "<style>body{font-family:sans-serif}td,th{padding:4px;border-bottom:1px solid #ccc}</style>";

    /** The team's standing and players; a row or the name search opens that player's page. */
    static Res team(String code) {
        JsonObject t = Data.team(code), rank = null, ids = new JsonObject();
        if (t == null) return Res.notFound();
        for (JsonElement e : AppServer.teamRanks()) if (code.equals(e.getAsJsonObject().get("teamCode").getAsString())) rank = e.getAsJsonObject();
        StringBuilder rows = new StringBuilder();
        for (JsonElement e : t.getAsJsonArray("players")) {
            JsonObject p = e.getAsJsonObject();
            ids.add(p.get("name").getAsString(), p.get("id"));
            rows.append("<tr onclick=\"playerBridge.searchPlayer('").append(p.get("id").getAsString()).append("')\"><td>").append(p.get("no").getAsString())
                    .append("</td><td>").append(p.get("name").getAsString()).append("</td><td>").append(p.get("pos").getAsString()).append("</td></tr>");
        }
        return Res.text("text/html; charset=UTF-8", HEAD + "<script>var ids=" + ids + ";function find(){var id=ids[document.getElementById('q').value.trim()];"
                + "if(id)playerBridge.searchPlayer(id);else alert('선수를 찾을 수 없습니다.');}</script></head><body><h3>" + Data.name(code) + "</h3><div>홈구장 "
                + t.get("stadium").getAsString() + " · " + rank.get("rank").getAsString() + "위 " + rank.get("winCount").getAsString() + "승 "
                + rank.get("loseCount").getAsString() + "패 " + rank.get("drawCount").getAsString() + "무</div><div><input id=\"q\" placeholder=\"선수 이름\">"
                + "<button onclick=\"find()\">검색</button></div><table><tr><th>번호</th><th>이름</th><th>포지션</th></tr>" + rows + "</table></body></html>");
    }

    /**
     * The player's profile, counts of the rank types of his kind, recommends and comments; imgLink and getAllCount for the
     * app. The app loads the page as data, so getAllCount asks the page's own URL with ?count for the board's count now.
     */
    static Res player(Req r) {
        JsonObject p = r.path().matches("/community/player/[^/]+/[^/]+/info\\.do") ? Data.player(r.path().split("/")[4]) : null;
        if (p == null) return Res.notFound();
        String id = p.get("id").getAsString(), pos = p.get("pos").getAsString();
        int[] c = Board.playerCounts(id);
        if ("count".equals(r.query())) return Res.text("text/javascript; charset=UTF-8", "document.getElementById('rc').textContent=" + c[0] + ";");
        StringBuilder stats = new StringBuilder();
        for (String[] t : AppServer.RANKS)
            if (t[2].equals("투수") == pos.equals("투수")) stats.append("<tr><td>").append(t[1]).append("</td><td>").append(AppServer.stat(id, t[0])).append("</td></tr>");
        return Res.text("text/html; charset=UTF-8", HEAD + "<script>function imgLink(bg,img){document.getElementById('bg').src=bg;"
                + "document.getElementById('img').src=img;}function getAllCount(){var s=document.createElement('script');s.src='https://"
                + r.host() + ":10443" + r.path() + "?count';document.body.appendChild(s);}</script></head><body><img id=\"bg\" alt=\"\" width=\"100%\">"
                + "<img id=\"img\" alt=\"\" width=\"80\"><h3>" + p.get("name").getAsString()
                + " <small>No." + p.get("no").getAsString() + "</small></h3><div>" + Data.name(p.get("team").getAsString()) + " · " + pos + " · "
                + p.get("hand").getAsString() + "</div><div>" + p.get("birth").getAsString() + " · " + p.get("tall").getAsString() + "cm "
                + p.get("kg").getAsString() + "kg</div><table>" + stats + "</table><div>추천 <span id=\"rc\">" + c[0]
                + "</span> <button onclick=\"playerBridge.doRecommend()\">추천하기</button></div><div>댓글 " + c[1]
                + " <button onclick=\"playerBridge.gotoCommentList()\">댓글 보기</button></div></body></html>");
    }
}
