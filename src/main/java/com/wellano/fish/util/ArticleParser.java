/*
 * Static jsoup helpers that turn fetched HTML into app data. webUrl normalises a URL to an
 * absolute http or https string and returns empty for anything else, and both parsers pass every
 * link and image through it. parseList builds one VideoInfoBean for each list entry, and
 * parseDetail extracts the article body as sanitised HTML prefixed with a small stylesheet.
 */
package com.wellano.fish.util;

import com.zsxf.framework.bean.VideoInfoBean;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.safety.Whitelist;

/** 解析文章列表与详情 HTML。 */
public final class ArticleParser {
    private ArticleParser() { }

    /**
     * Returns "" for null, unparsable, relative or non-http(s) input, so callers can test
     * isEmpty() instead of catching exceptions.
     */
    public static String webUrl(String url) {
        if (url == null) return "";
        try {
            URI uri = new URI(url.trim());
            if (uri.getHost() == null || (!"http".equalsIgnoreCase(uri.getScheme()) && !"https".equalsIgnoreCase(uri.getScheme())))
                return "";
            if ("www.diaoyur.com".equalsIgnoreCase(uri.getHost()) || "diaoyur.com".equalsIgnoreCase(uri.getHost()))
                uri = new URI("https", uri.getUserInfo(), uri.getHost(), -1, uri.getPath(), uri.getQuery(), uri.getFragment());
            return uri.toASCIIString();
        } catch (Exception e) {
            return "";
        }
    }

    public static List<VideoInfoBean> parseList(String html, String baseUrl) {
        Document doc = Jsoup.parse(html == null ? "" : html, webUrl(baseUrl));
        List<VideoInfoBean> result = new ArrayList<>();
        Set<String> links = new HashSet<>();
        // Matches two page layouts. Entries without a titled h3 or h2 link, or whose link is
        // invalid or already seen, are skipped, so a duplicate keeps only its first occurrence.
        for (Element item : doc.select("#PAGE_LEFT .list_item, main article")) {
            Element link = item.select("h3 a[href], h2 a[href]").first();
            if (link == null || link.text().trim().isEmpty()) continue;
            String href = webUrl(link.absUrl("href"));
            if (href.isEmpty() || !links.add(href)) continue;

            VideoInfoBean bean = new VideoInfoBean();
            bean.setTitle(link.text());
            bean.setLink(href);
            bean.setSourceLink(href);
            Element image = item.select("img").first();
            // data-echo is preferred over src; an entry with no image gets an empty cover.
            String cover = image == null ? "" : image.absUrl("data-echo");
            if (cover.isEmpty() && image != null) cover = image.absUrl("src");
            bean.setCoverImage(webUrl(cover));
            bean.setDescription(item.select("p").text());
            Element date = item.select(".f_right, time").first();
            // Falls back to the first span whose whole text is four, two and two digits joined by
            // hyphens.
            if (date == null)
                for (Element span : item.select("span"))
                    if (span.text().matches("\\d{4}-\\d{2}-\\d{2}")) { date = span; break; }
            // 文章列表复用 VideoInfoBean，日期放入 duration 字段。
            bean.setDuration(date == null ? "" : date.text());
            result.add(bean);
        }
        return result;
    }

    /**
     * Returns "" when neither content container exists, or when nothing but removed blocks was in
     * it.
     */
    public static String parseDetail(String html, String baseUrl) {
        Element body = Jsoup.parse(html == null ? "" : html, webUrl(baseUrl)).select(".fish-content, .show_left").first();
        if (body == null) return "";
        body.select("script, style, .big-share, .about_box, #UPPIC_BOX, #UPIMG_BOX").remove();
        if (body.text().trim().isEmpty() && body.select("img").isEmpty()) return "";
        for (Element image : body.select("img")) {
            String src = image.absUrl("data-echo");
            if (src.isEmpty()) src = image.absUrl("src");
            image.attr("src", webUrl(src)); // 非白名单属性会被清理。
        }
        // Anchors are unwrapped, so their text stays but the links are dropped.
        body.select("a").unwrap();
        // Jsoup.clean with the relaxed whitelist strips anything outside it, and the prepended
        // style keeps images within the page width.
        return "<style>img{max-width:100%;height:auto;}body{line-height:1.7;}</style>"
                + Jsoup.clean(body.html(), webUrl(baseUrl), Whitelist.relaxed());
    }
}
