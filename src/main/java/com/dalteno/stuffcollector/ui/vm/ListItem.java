/*
 * Row data for a drink list, plus a case-insensitive text search over name, brewer, style and
 * comment.
 */
package com.dalteno.stuffcollector.ui.vm;

public class ListItem {

    public long id;
    public String name;
    public String brewer;
    public String style;
    public float rating;
    public String imagePath;
    private final String comment;

    public ListItem(long id, String name, String producer, String style, float rating, String imagePath, String comment) {
        this.id = id;
        this.name = name;
        this.brewer = producer;
        this.style = style;
        this.rating = rating;
        this.imagePath = imagePath;
        // Lowercased once here; the other fields are lowercased on each search.
        this.comment = comment != null ? comment.toLowerCase() : null;
    }

    /**
     * The term itself is not lowercased, so callers must pass it in lower case: "ipa" matches
     * style "IPA" but "IPA" matches nothing. Name must be non-null.
     */
    public boolean matchesSearch(String searchTerm) {
        return name.toLowerCase().contains(searchTerm) ||
                (brewer != null && brewer.toLowerCase().contains(searchTerm)) ||
                (style != null && style.toLowerCase().contains(searchTerm)) ||
                (comment != null && comment.contains(searchTerm));
    }
}
