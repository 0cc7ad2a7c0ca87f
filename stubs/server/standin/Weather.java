package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;

import standin.StandIn.Req;
import standin.StandIn.Res;

/**
 * Stand-in for the KMA town forecast RSS (www.kma.go.kr/wid/queryDFSRSS.jsp?zone=…): the next eight 3-hour slots
 * (hour 3..24, day 0..2) for the stadium of that zone in stubs/data/kbo.json, its sky list taken in turn by date
 * and slot, temperatures around its base. An unknown zone gets the channel with no <data>.
 */
final class Weather {
    private static final Map<String, String> EN = Map.of("맑음", "Clear", "구름 많음", "Mostly Cloudy", "흐림", "Cloudy", "비", "Rain");
    private static final Map<String, Integer> POP = Map.of("맑음", 0, "구름 많음", 20, "흐림", 30, "비", 70);

    static Res rss(Req r) {
        if (!r.path().equals("/wid/queryDFSRSS.jsp")) return Res.notFound();
        JsonObject st = Data.find("stadiums", "zone", r.form().getOrDefault("zone", ""));
        LocalDateTime now = LocalDateTime.now();
        String name = st == null ? "" : st.get("name").getAsString();
        StringBuilder data = new StringBuilder();
        for (int i = 0, k = now.getHour() / 3 + 1; st != null && i < 8; i++, k++) {
            JsonArray sky = st.getAsJsonArray("sky");
            int hour = ((k - 1) % 8 + 1) * 3;
            String wf = sky.get((int) ((now.toLocalDate().toEpochDay() + k) % sky.size())).getAsString();
            int temp = st.get("temp").getAsInt() + (hour >= 12 && hour <= 18 ? 4 : hour <= 6 || hour == 24 ? -3 : 0);
            data.append("<data seq=\"").append(i).append("\"><hour>").append(hour).append("</hour><day>").append((k - 1) / 8)
                    .append("</day><temp>").append(temp).append(".0</temp><wfKor>").append(wf).append("</wfKor><wfEn>")
                    .append(EN.get(wf)).append("</wfEn><pop>").append(POP.get(wf)).append("</pop></data>\n");
        }
        return Res.text("text/xml; charset=UTF-8", "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<rss version=\"2.0\">\n<channel>\n"
                + "<title>기상청 동네예보 웹서비스 - " + name + " 도표예보</title>\n<language>ko</language>\n<generator>동네예보</generator>\n"
                + "<pubDate>" + now.format(DateTimeFormatter.ofPattern("yyyy년 MM월 dd일 HH:00")) + "</pubDate>\n<item>\n<author>기상청</author>\n"
                + "<category>" + name + "</category>\n<description>\n<header><tm>" + now.format(DateTimeFormatter.ofPattern("yyyyMMddHH00"))
                + "</tm></header>\n<body>\n" + data + "</body>\n</description>\n</item>\n</channel>\n</rss>\n");
    }
}
