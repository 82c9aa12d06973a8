package c.d.b.d.a;

/**
 * Stand-in for the ads SDK's show error (shrunk name). Nothing is ever shown, so none is made.
 */
public class a_2 {
}
