package c.d.b.d.a;

/**
 * Stand-in for the ads SDK's ad size (shrunk name): the named banner sizes in dp (smart banner:
 * full width, automatic height).
 */
public final class f_2 {
    /** Banner, 320x50. */
    public static final f_2 i = new f_2(320, 50);
    /** Full banner, 468x60. */
    public static final f_2 j = new f_2(468, 60);
    /** Large banner, 320x100. */
    public static final f_2 k = new f_2(320, 100);
    /** Leaderboard, 728x90. */
    public static final f_2 l = new f_2(728, 90);
    /** Medium rectangle, 300x250. */
    public static final f_2 m = new f_2(300, 250);
    /** Smart banner. */
    public static final f_2 o = new f_2(-1, -2);

    private final int widthDp;
    private final int heightDp;

    private f_2(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    @Override
    public String toString() {
        return widthDp + "x" + heightDp;
    }
}
