/*
 * One video entry, filled by Gson from the server's JSON list by matching field names.
 */
package app.player;

public class StatusItem {
    public String title;
    public String categoryId;
    public String subtitle;
    public String fileUrl;
    public String thumbnailUrl;
}
