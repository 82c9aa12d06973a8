package c.d.b.d.a.v;

/**
 * Stand-in for the ads SDK's initialisation status (shrunk name); it carries nothing.
 */
public class b_2 {
}
