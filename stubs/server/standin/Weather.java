package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;

import standin.StandIn.Req;
import standin.StandIn.Res;

/**
 * Stand-in for the KMA town forecast RSS (www.kma.go.kr/wid/queryDFSRSS.jsp?zone=…): the next eight 3-hour slots
 * for the stadium of that zone in stubs/data/kbo.json, its sky list taken in turn. An unknown zone gets the channel
 * with no <data>.
 */
final class Weather {

    static Res rss(Req r) {
        if (!r.path().equals("/wid/queryDFSRSS.jsp")) return Res.notFound();
        JsonObject st = Data.find("stadiums", "zone", r.form().getOrDefault("zone", ""));
        StringBuilder data = new StringBuilder();
        for (int i = 0, k = LocalDateTime.now().getHour() / 3 + 1; st != null && i < 8; i++, k++) {
            JsonArray sky = st.getAsJsonArray("sky");
            data.append("<data seq=\"").append(i).append("\"><hour>").append(((k - 1) % 8 + 1) * 3).append("</hour><wfKor>")
                    .append(sky.get(i % sky.size()).getAsString()).append("</wfKor></data>\n");
        }
        return Res.text("text/xml; charset=UTF-8", "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<rss version=\"2.0\">\n<channel>\n"
                + "<item>\n<description>\n<body>\n" + data + "</body>\n</description>\n</item>\n</channel>\n</rss>\n");
    }
}
