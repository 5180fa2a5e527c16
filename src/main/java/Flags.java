/**
 * The browser's option bits; bit 2: play videos without the data warning.
 */
public final class Flags {

    static int flags = 0;
}
