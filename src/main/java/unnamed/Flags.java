package unnamed;

/**
 * Two global boolean switches in plain static fields, false until assigned.
 */
public class Flags {

    public static boolean debugEnabled;

    public static boolean traceEnabled;
}
