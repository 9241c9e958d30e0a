/*
 * Stand-in for the article site (www.diaoyur.com): serves HTML pages of its own, built from the
 * data file named by the setting "standin.site.data" (default stubs/standin/site.json), in the
 * shape util.ArticleParser reads. GET /a/<category>/ is the list page (#PAGE_LEFT .list_item rows
 * with an h3 link, img, p and .f_right date); GET /a/<category>/<n>.html is article n (1-based) in
 * a .fish-content block. Links are root-relative, so the app resolves them against the site
 * address; images point at this server, where GET /img/<name> answers the plain placeholder
 * cover.jpg beside the data file. Anything else answers 404.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SiteHandler implements HttpHandler {
    /** One article of site.json; image is a path on this server. */
    static class Article {
        String title;
        String date;
        String image;
        List<String> body;
    }

    private static final Pattern PAGE = Pattern.compile("/a/([a-z]+)/(?:(\\d+)\\.html)?");
    /** Category -> its articles, newest first. */
    private final Map<String, List<Article>> site;
    /** The placeholder that every /img/ address answers. */
    private final byte[] cover;

    public SiteHandler() {
        Path data = Paths.get(System.getProperty("standin.site.data", "stubs/standin/site.json"));
        try (Reader in = Files.newBufferedReader(data, StandardCharsets.UTF_8)) {
            site = new Gson().fromJson(in, new TypeToken<Map<String, List<Article>>>() { }.getType());
            cover = Files.readAllBytes(data.resolveSibling("cover.jpg"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        if (ex.getRequestURI().getPath().startsWith("/img/")) {
            ex.getResponseHeaders().set("Content-Type", "image/jpeg");
            ex.sendResponseHeaders(200, cover.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(cover);
            }
            return;
        }
        String html = null;
        Matcher m = PAGE.matcher(ex.getRequestURI().getPath());
        List<Article> list = m.matches() ? site.get(m.group(1)) : null;
        if (list != null) {
            String images = "http://127.0.0.1:" + ex.getLocalAddress().getPort();
            if (m.group(2) == null) {
                html = listPage(m.group(1), list, images);
            } else {
                int n = Integer.parseInt(m.group(2));
                if (n >= 1 && n <= list.size()) html = articlePage(list.get(n - 1), images);
            }
        }
        byte[] out = (html == null ? "Not Found" : html).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", (html == null ? "text/plain" : "text/html") + "; charset=utf-8");
        ex.sendResponseHeaders(html == null ? 404 : 200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static String listPage(String category, List<Article> list, String images) {
        StringBuilder sb = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
                .append(category).append("</title></head><body><div id=\"PAGE_LEFT\">\n");
        for (int i = 0; i < list.size(); i++) {
            Article a = list.get(i);
            String href = "/a/" + category + "/" + (i + 1) + ".html";
            sb.append("<div class=\"list_item\"><a href=\"").append(href).append("\"><img src=\"")
                    .append(images).append(a.image).append("\"></a><h3><a href=\"").append(href).append("\">")
                    .append(a.title).append("</a></h3><p>").append(a.body.get(0))
                    .append("</p><span class=\"f_right\">").append(a.date).append("</span></div>\n");
        }
        return sb.append("</div></body></html>").toString();
    }

    private static String articlePage(Article a, String images) {
        StringBuilder sb = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
                .append(a.title).append("</title></head><body><h1>").append(a.title)
                .append("</h1><div class=\"fish-content\"><p>").append(a.date).append("</p><p><img src=\"")
                .append(images).append(a.image).append("\"></p>");
        for (String p : a.body) sb.append("<p>").append(p).append("</p>");
        return sb.append("</div></body></html>").toString();
    }
}
