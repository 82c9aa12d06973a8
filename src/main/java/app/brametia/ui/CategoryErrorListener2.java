package app.brametia.ui;

import android.view.View;

import c.b.b.q.a_2;
import c.b.b.u;

public class CategoryErrorListener2 implements a_2 {

  public final HomeFragment2 fragment;

  public CategoryErrorListener2(HomeFragment2 fragment) {
    this.fragment = fragment;
  }

  /**
   * Passes the loading view and View.GONE to a helper; no list state changes here.
   */
  @Override public void a(u error) {
    String errorTag = "Acme Volley Error: ";
    c.b.a.a.a_2.a(fragment.loadingView, View.GONE, error, "", errorTag);
  }
}
