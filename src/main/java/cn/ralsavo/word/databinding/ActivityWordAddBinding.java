/*
 * Gives typed access to the activity_word_add layout: two edit fields, a SimpleToolbarView and an
 * import text under a LinearLayout root. Both inflate overloads end in bind, which looks the four
 * children up by id in order. It builds the binding only when every one of them is found.
 */
package cn.ralsavo.word.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.ralsavo.mvvm.widgets.SimpleToolbarView;
import cn.ralsavo.word.R;

public final class ActivityWordAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edContent;

  @NonNull
  public final EditText edImport;

  @NonNull
  public final SimpleToolbarView toolbar;

  @NonNull
  public final TextView tvImport;

  private ActivityWordAddBinding(@NonNull LinearLayout rootView, @NonNull EditText edContent, @NonNull EditText edImport, @NonNull SimpleToolbarView toolbar, @NonNull TextView tvImport) {
    this.rootView = rootView;
    this.edContent = edContent;
    this.edImport = edImport;
    this.toolbar = toolbar;
    this.tvImport = tvImport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWordAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWordAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent; attaching is
    // done by hand just below.
    View root = inflater.inflate(R.layout.activity_word_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWordAddBinding bind(@NonNull View rootView) {
    int id;
    // A lookup returning null breaks here with id still naming that view; e.g. if only toolbar is
    // missing, id is R.id.toolbar.
    missingId: {
      id = R.id.ed_content;
      EditText edContent = rootView.findViewById(id);
      if (edContent == null) {
        break missingId;
      }

      id = R.id.ed_import;
      EditText edImport = rootView.findViewById(id);
      if (edImport == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The view with this id must be a SimpleToolbarView; another type fails with
      // ClassCastException at this assignment.
      SimpleToolbarView toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_import;
      TextView tvImport = rootView.findViewById(id);
      if (tvImport == null) {
        break missingId;
      }

      return new ActivityWordAddBinding((LinearLayout) rootView, edContent, edImport, toolbar, tvImport);
    }
    // Reports the missing view by resource name, not by raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
