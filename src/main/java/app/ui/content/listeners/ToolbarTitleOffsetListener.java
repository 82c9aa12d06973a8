/*
 * Shows the content title in the collapsing toolbar only while the app bar is fully collapsed, and
 * blanks it on any other offset.
 */
package app.ui.content.listeners;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.syrevik.brametia.activities.OneContentLinkActivity;

public class ToolbarTitleOffsetListener implements AppBarLayout.d_2 {
    private final OneContentLinkActivity activity;
    private final CollapsingToolbarLayout titleLayout;
    /**
     * Tracks whether the title is currently shown, so blanking happens once per expand rather than
     * on every offset change.
     */
    private boolean titleShown;
    /**
     * Starts at -1 so the scroll range is read lazily on the first offset callback, when the
     * layout has been measured.
     */
    private int scrollRange;

    public ToolbarTitleOffsetListener(OneContentLinkActivity activity, CollapsingToolbarLayout titleLayout) {
        this.activity = activity;
        this.titleLayout = titleLayout;
        this.titleShown = false;
        this.scrollRange = -1;
    }

    @Override
    public void a(AppBarLayout appBarLayout, int verticalOffset) {
        // The range is cached once and not refreshed if the layout later changes.
        if (this.scrollRange == -1) {
            this.scrollRange = appBarLayout.getTotalScrollRange();
        }
        // Fully collapsed means the offset equals minus the range; for example range 300 and
        // offset -300 sum to 0, so the title is set.
        if (this.scrollRange + verticalOffset == 0) {
            this.titleLayout.setTitle(this.activity.contentTitle);
            this.titleShown = true;
        } else if (this.titleShown) {
            this.titleLayout.setTitle(" ");
            this.titleShown = false;
        }
    }
}
