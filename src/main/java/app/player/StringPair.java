/*
 * A plain key and value pair of strings with no behaviour.
 */
package app.player;

public class StringPair {
    public String key;
    public String value;
}
