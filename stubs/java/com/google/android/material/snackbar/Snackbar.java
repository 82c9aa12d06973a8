package com.google.android.material.snackbar;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * Stand-in for the material Snackbar: a bar with the message (a TextView) and an optional action
 * Button, added at the bottom of the anchor's window content (the android.R.id.content frame, or
 * else the outermost FrameLayout above the anchor, or else its topmost ViewGroup). The action runs
 * its listener and dismisses the bar; the bar also goes away after its duration, or when another
 * bar is shown. The bar view has the tag {@link #VIEW_TAG}. Shrunk and real member names are
 * aliases.
 */
public class Snackbar {
    /** Duration code: about 2.75 s. */
    public static final int LENGTH_LONG = 0;
    /** Tag of the bar view, to find it with findViewWithTag. */
    public static final String VIEW_TAG = "snackbar";
    private static WeakReference<Snackbar> shown = new WeakReference<>(null);

    private final View anchor;
    private final int duration;
    private final LinearLayout barView;
    private final TextView messageView;
    private final Button actionView;

    private Snackbar(View anchor, CharSequence text, int duration) {
        this.anchor = anchor;
        this.duration = duration;
        Context context = anchor.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (12 * density);
        barView = new LinearLayout(context);
        barView.setTag(VIEW_TAG);
        barView.setOrientation(LinearLayout.HORIZONTAL);
        barView.setGravity(Gravity.CENTER_VERTICAL);
        barView.setBackgroundColor(0xFF323232);
        barView.setPadding(2 * padding, padding / 2, padding, padding / 2);
        barView.setClickable(true);
        messageView = new TextView(context);
        messageView.setText(text);
        messageView.setTextColor(Color.WHITE);
        messageView.setTextSize(14);
        barView.addView(messageView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        actionView = new Button(context);
        actionView.setBackgroundColor(Color.TRANSPARENT);
        actionView.setTextColor(0xFF03DAC5);
        actionView.setVisibility(View.GONE);
        barView.addView(actionView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Makes a bar with the string resource textRes, shown in anchor's window. */
    public static Snackbar a(View anchor, int textRes, int duration) {
        return new Snackbar(anchor, anchor.getResources().getText(textRes), duration);
    }

    public static Snackbar make(View anchor, int textRes, int duration) {
        return a(anchor, textRes, duration);
    }

    /** Sets the action: a button with the string resource textRes that runs listener, then dismisses. */
    public Snackbar a(int textRes, final View.OnClickListener listener) {
        actionView.setText(anchor.getResources().getText(textRes));
        actionView.setVisibility(View.VISIBLE);
        actionView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onClick(view);
            }
            dismiss();
        });
        return this;
    }

    public Snackbar setAction(int textRes, View.OnClickListener listener) {
        return a(textRes, listener);
    }

    /** Colour of the action text. */
    public Snackbar c(int color) {
        actionView.setTextColor(color);
        return this;
    }

    public Snackbar setActionTextColor(int color) {
        return c(color);
    }

    /** Shows the bar. */
    public void h() {
        if (barView.getParent() != null) {
            return;
        }
        ViewGroup parent = findParent(anchor);
        if (parent == null) {
            return;
        }
        Snackbar previous = shown.get();
        if (previous != null) {
            previous.dismiss();
        }
        shown = new WeakReference<>(this);
        if (parent instanceof FrameLayout) {
            parent.addView(barView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        } else {
            parent.addView(barView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        barView.postDelayed(this::dismiss, duration > 0 ? duration : 2750);
    }

    public void show() {
        h();
    }

    private void dismiss() {
        if (shown.get() == this) {
            shown = new WeakReference<>(null);
        }
        ViewParent parent = barView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(barView);
        }
    }

    private static ViewGroup findParent(View view) {
        FrameLayout outerFrame = null;
        ViewGroup top = null;
        View current = view;
        while (current != null) {
            if (current instanceof ViewGroup) {
                if (current.getId() == android.R.id.content) {
                    return (ViewGroup) current;
                }
                if (current instanceof FrameLayout) {
                    outerFrame = (FrameLayout) current;
                }
                top = (ViewGroup) current;
            }
            ViewParent parent = current.getParent();
            current = parent instanceof View ? (View) parent : null;
        }
        return outerFrame != null ? outerFrame : top;
    }
}
