/*
 * Builds one equal-width TextView per item of the menu resource given by the menu attribute,
 * reading android:title as a resource or as literal text and android:icon as the top drawable;
 * item 0 starts active. A click restyles every item, the active one bold, dark and with a
 * full-alpha icon, the rest grey with half alpha, then passes the index to the listener.
 */
package com.volcaniccoder.bottomify;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import c.m.a.c_2;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Bottomify bottom navigation: a horizontal LinearLayout with one clickable item
 * (a TextView with the item's title and icon) per item of the menu resource named by the layout
 * attribute {@code app:menu}. The active item is selected and drawn bold and dark; a click makes
 * the item active and tells the listener its index.
 */
public class BottomifyNavigationView extends LinearLayout {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private static final int ACTIVE_COLOR = 0xFF212121;
    private static final int INACTIVE_COLOR = 0xFF9E9E9E;

    private final List<TextView> items = new ArrayList<>();
    private c_2 listener;

    public BottomifyNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int menuRes = 0;
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("menu".equals(attrs.getAttributeName(i))) {
                    menuRes = attrs.getAttributeResourceValue(i, 0);
                }
            }
        }
        if (menuRes != 0) {
            addItems(menuRes);
        }
    }

    /** Makes the item at index the active one. */
    public void setActiveNavigationIndex(int index) {
        for (int i = 0; i < items.size(); i++) {
            TextView item = items.get(i);
            boolean active = i == index;
            item.setSelected(active);
            item.setTextColor(active ? ACTIVE_COLOR : INACTIVE_COLOR);
            item.setTypeface(null, active ? Typeface.BOLD : Typeface.NORMAL);
            if (item.getCompoundDrawables()[1] != null) {
                item.getCompoundDrawables()[1].mutate().setAlpha(active ? 255 : 128);
            }
        }
    }

    public void setOnNavigationItemChangedListener(c_2 listener) {
        this.listener = listener;
    }

    private void addItems(int menuRes) {
        Context context = getContext();
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        try (XmlResourceParser parser = context.getResources().getXml(menuRes)) {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG || !"item".equals(parser.getName())) {
                    continue;
                }
                int titleRes = parser.getAttributeResourceValue(ANDROID_NS, "title", 0);
                CharSequence title = titleRes != 0 ? context.getText(titleRes) : parser.getAttributeValue(ANDROID_NS, "title");
                int iconRes = parser.getAttributeResourceValue(ANDROID_NS, "icon", 0);
                final int index = items.size();
                TextView item = new TextView(context);
                item.setText(title);
                item.setGravity(Gravity.CENTER);
                item.setPadding(0, padding, 0, padding);
                item.setClickable(true);
                if (iconRes != 0) {
                    item.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
                }
                item.setOnClickListener(view -> onItemClicked(index));
                items.add(item);
                addView(item, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read the navigation menu " + menuRes, e);
        }
        setActiveNavigationIndex(0);
    }

    private void onItemClicked(int index) {
        setActiveNavigationIndex(index);
        if (listener != null) {
            listener.a(index);
        }
    }
}
