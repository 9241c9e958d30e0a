/*
 * Unit checks, with no Robolectric runner, of the helpers that turn fetched pages into list rows
 * and reader HTML, plus date formatting. Each test feeds a literal input and asserts the exact
 * output, so the expected strings set out the rules that ArticleParser and DateUtils must keep. A
 * change to either helper's rules should show up here as a failure.
 */
package com.wellano.fish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.wellano.fish.util.ArticleParser;
import com.wellano.fish.util.DateUtils;
import com.zsxf.framework.bean.VideoInfoBean;

import org.junit.Test;

import java.util.Date;
import java.util.List;

/** The rules that the home page, the article lists and the reader rest on, and date formatting. */
public class ArticleParserTest {

    @Test
    public void webUrlKeepsOnlyAbsoluteHttpAndMakesTheSiteHttps() {
        // Null must give the empty string rather than throw.
        assertEquals("", ArticleParser.webUrl(null));
        // A relative path, a non-http scheme and a host containing a space all map to the empty
        // string.
        assertEquals("", ArticleParser.webUrl("/a/1.html"));
        assertEquals("", ArticleParser.webUrl("javascript:alert(1)"));
        assertEquals("", ArticleParser.webUrl("http://bad host/"));
        // Leading space is trimmed, the default port 80 is dropped, and this host alone is moved
        // to https.
        assertEquals("https://www.diaoyur.com/a/1.html", ArticleParser.webUrl(" http://www.diaoyur.com:80/a/1.html"));
        // Any other host keeps its scheme and explicit port unchanged.
        assertEquals("http://127.0.0.1:8080/a", ArticleParser.webUrl("http://127.0.0.1:8080/a"));
    }

    @Test
    public void parseListSkipsUntitledAndRepeatedEntriesAndPrefersDataEcho() {
        // Of four entries, the second repeats the first link and the third has a blank title, so
        // only One and Three survive. Three uses an h2 heading and an f_right span instead of a
        // plain last span.
        String html = "<div id='PAGE_LEFT'>"
                + "<div class='list_item'><h3><a href='/a/1.html'>One</a></h3><img src='/s.png' data-echo='/e.png'><p>first</p><span>x</span><span>2024-05-06</span></div>"
                + "<div class='list_item'><h3><a href='/a/1.html'>Again</a></h3></div>"
                + "<div class='list_item'><h3><a href='/a/2.html'> </a></h3></div>"
                + "<div class='list_item'><h2><a href='/a/3.html'>Three</a></h2><img src='/s3.png'><span class='f_right'>2024-01-02</span></div>"
                + "</div>";
        List<VideoInfoBean> list = ArticleParser.parseList(html, "http://127.0.0.1:1/list/");
        assertEquals(2, list.size());
        assertEquals("One", list.get(0).getTitle());
        assertEquals("http://127.0.0.1:1/a/1.html", list.get(0).getLink());
        // When both attributes exist, data-echo wins over src.
        assertEquals("http://127.0.0.1:1/e.png", list.get(0).getCoverImage());
        assertEquals("first", list.get(0).getDescription());
        // The entry's date is stored in the bean's duration field.
        assertEquals("2024-05-06", list.get(0).getDuration());
        // Three has only src, so its cover falls back to it.
        assertEquals("http://127.0.0.1:1/s3.png", list.get(1).getCoverImage());
        assertEquals("2024-01-02", list.get(1).getDuration());
    }

    @Test
    public void parseDetailCleansTheBodyAndIsEmptyWithoutOne() {
        // The body holds a script, a share block, a link, and an image with only data-echo and an
        // onclick handler.
        String html = "<div class='show_left'><script>x()</script><div class='big-share'>share</div>"
                + "<p>Bait <a href='/b'>here</a></p><img data-echo='/i.png' onclick='y()'></div>";
        String body = ArticleParser.parseDetail(html, "http://127.0.0.1:1/a/1.html");
        // The cleaned output is prefixed by a style block.
        assertTrue(body.startsWith("<style>"));
        // The link's text is kept without its tag, and data-echo becomes an absolute src.
        assertTrue(body.contains("Bait here") && body.contains("src=\"http://127.0.0.1:1/i.png\""));
        // Scripts, share blocks, href attributes and event handlers are all stripped.
        assertFalse(body.contains("x()") || body.contains("share") || body.contains("href") || body.contains("onclick"));
        // A page with no recognised body container yields the empty string.
        assertEquals("", ArticleParser.parseDetail("<p>none</p>", "http://127.0.0.1:1/"));
        // A container left with nothing after cleaning also yields the empty string.
        assertEquals("", ArticleParser.parseDetail("<div class='fish-content'><script>z()</script></div>", "http://127.0.0.1:1/"));
    }

    @Test
    public void dateFormatFallsBackToTheFullPatternAndIsEmptyOnBadInput() {
        Date date = new Date(0);
        // Both sides format the epoch in the local zone, so the assertion holds in any time zone;
        // an empty pattern falls back to the full date-time pattern.
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date), DateUtils.dataToString(date, ""));
        assertEquals("", DateUtils.dataToString(null, "yyyy"));
        // An invalid pattern letter gives the empty string rather than an exception.
        assertEquals("", DateUtils.dataToString(date, "qqq"));
    }
}
