package c.d.b.d.a;

/**
 * Stand-in for the ads SDK's ad size (shrunk name): the named banner sizes in dp (smart banner:
 * full width, automatic height).
 */
public final class f_2 {
    /** Banner, 320x50. */
    public static final f_2 i = new f_2();
    /** Full banner, 468x60. */
    public static final f_2 j = new f_2();
    /** Large banner, 320x100. */
    public static final f_2 k = new f_2();
    /** Leaderboard, 728x90. */
    public static final f_2 l = new f_2();
    /** Medium rectangle, 300x250. */
    public static final f_2 m = new f_2();
    /** Smart banner. */
    public static final f_2 o = new f_2();

    private f_2() {
    }
}
