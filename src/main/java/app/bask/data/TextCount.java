/*
 * Pairs a string with an int count, both held in public mutable fields.
 */
package app.bask.data;

public class TextCount {
    public String text;
    public int count;

    public TextCount(String text, int count) {
        this.text = text;
        this.count = count;
    }
}
