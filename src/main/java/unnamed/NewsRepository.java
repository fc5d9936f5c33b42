/*
 * Builds the feed from HttpHelper's JSON body into AdEntry objects and keeps it in one static list
 * shared by all callers; the synchronized method lets only one thread fetch or page at a time.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The news feed: fetched whole (from the backup address when the first answer is not ok), its
 * entries without a url, image or link dropped and the rest in priority order, kept, and handed
 * out a page at a time. A refresh fetches it again.
 */
public class NewsRepository {
    private static final int PAGE_SIZE = 10;
    /**
     * Null until the first call; a refresh swaps in a new list, leaving pages returned earlier
     * untouched since each page is a copy.
     */
    private static List<AdEntry> cache;

    /**
     * The 1-based page of the feed; past the end it is empty. flag and text have no effect.
     */
    public static synchronized List<AdEntry> getNews(boolean isRefresh, boolean flag, String text, int page) throws Exception {
        if (isRefresh || cache == null) {
            String body = HttpHelper.fetchNewsAdv();
            if (!HttpHelper.isResultOk(body)) {
                // There is only one fallback: the backup body is parsed as it comes, and a body
                // without a data array makes getJSONArray throw to the caller.
                body = HttpHelper.fetchNewsAdvBackup();
            }
            JSONArray data = new JSONObject(body).getJSONArray("data");
            List<AdEntry> entries = new ArrayList<>();
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.getJSONObject(i);
                AdEntry entry = new AdEntry();
                // The opt getters give empty text or 0 for absent keys, so a sparse item never
                // throws here.
                entry.title = item.optString("title");
                entry.url = item.optString("url");
                entry.imageUrl = item.optString("imageUrl");
                entry.linkUrl = item.optString("linkUrl");
                entry.summary = item.optString("summary");
                entry.startTime = item.optLong("startTime");
                entry.endTime = item.optString("endTime");
                entry.source = item.optString("source");
                entry.priority = item.optInt("priority");
                entry.width = item.optInt("width");
                entry.height = item.optInt("height");
                entry.position = item.optInt("position");
                entry.recordId = item.optLong("recordId");
                entry.category = item.optString("category");
                entry.tag = item.optString("tag");
                if (entry.hasRequiredFields(entry)) {
                    entries.add(entry);
                }
            }
            Collections.sort(entries);
            cache = entries;
        }
        // Example with 13 kept entries: page 2 gives from 10 and returns entries 10 to 12; page 3
        // and page 0 both give an empty list after clamping.
        int from = (page - 1) * PAGE_SIZE;
        return new ArrayList<>(cache.subList(Math.min(Math.max(from, 0), cache.size()), Math.min(from + PAGE_SIZE, cache.size())));
    }
}
