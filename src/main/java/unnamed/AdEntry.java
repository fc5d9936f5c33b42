/*
 * Holds one ad's fields in public variables. compareTo orders entries by ascending Integer
 * priority, so sorting a list of them puts lower values first.
 */
package unnamed;

public class AdEntry implements Comparable<AdEntry> {

    public String title;
    public String url;
    public String imageUrl;
    public String linkUrl;
    public String summary;
    public Long startTime;
    public String endTime;
    public String source;
    public Integer priority;
    public int width;
    public int height;

    public int position;
    public long recordId;

    public String category;
    public String tag;

    public int comparePriority(AdEntry other) {
        return this.priority.compareTo(other.priority);
    }

    /**
     * Checks the passed item, not this one: it returns false if url, imageUrl or linkUrl is null
     * or blank after trimming. No other field is checked.
     */
    public Boolean hasRequiredFields(AdEntry item) {
        Boolean bValid = true;
        if (item.url == null || item.url.trim().equals(""))
            bValid = false;
        if (item.imageUrl == null || item.imageUrl.trim().equals(""))
            bValid = false;
        if (item.linkUrl == null || item.linkUrl.trim().equals(""))
            bValid = false;

        return bValid;
    }

    @Override
    public int compareTo(AdEntry obj) {
        return comparePriority(obj);
    }
}
