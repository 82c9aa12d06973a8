package c.d.b.d.a;

/**
 * Stand-in for the ads SDK's ad request (shrunk name), made from its builder.
 */
public class e_2 {

    public e_2(a_2 builder) {
    }

    /** Ad-request builder. */
    public static class a_2 {
    }
}
