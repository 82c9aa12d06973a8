package c.m.a;

/**
 * Stand-in for the bottom navigation's item-changed listener (shrunk name), set on
 * com.volcaniccoder.bottomify.BottomifyNavigationView.
 */
public interface c_2 {
    /** The item at index (0-based, menu order) was chosen. */
    void a(int index);
}
