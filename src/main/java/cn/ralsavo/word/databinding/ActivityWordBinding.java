/*
 * Gives typed access to the activity_word layout: a create button, an edit field, a sort icon, the
 * word RecyclerView and a SimpleToolbarView under a LinearLayout root. inflate reads the layout
 * without attaching it and passes its root to bind. bind resolves the five children by id in a
 * fixed order and stops at the first one absent. A returned binding therefore has all five fields
 * set.
 */
package cn.ralsavo.word.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.ralsavo.mvvm.widgets.SimpleToolbarView;
import cn.ralsavo.word.R;

public final class ActivityWordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCreate;

  @NonNull
  public final EditText centerEditView;

  @NonNull
  public final ImageView ivSort;

  @NonNull
  public final RecyclerView rvWord;

  @NonNull
  public final SimpleToolbarView toolbar;

  private ActivityWordBinding(@NonNull LinearLayout rootView, @NonNull Button btnCreate, @NonNull EditText centerEditView, @NonNull ImageView ivSort, @NonNull RecyclerView rvWord, @NonNull SimpleToolbarView toolbar) {
    this.rootView = rootView;
    this.btnCreate = btnCreate;
    this.centerEditView = centerEditView;
    this.ivSort = ivSort;
    this.rvWord = rvWord;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned unattached and its XML layout params are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value the inflated root, which bind casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.activity_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWordBinding bind(@NonNull View rootView) {
    int id;
    // The order below decides which id is reported when several views are missing: with both
    // iv_sort and rv_word absent, the error names iv_sort.
    missingId: {
      id = R.id.btn_create;
      Button btnCreate = rootView.findViewById(id);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.center_edit_view;
      EditText centerEditView = rootView.findViewById(id);
      if (centerEditView == null) {
        break missingId;
      }

      id = R.id.iv_sort;
      ImageView ivSort = rootView.findViewById(id);
      if (ivSort == null) {
        break missingId;
      }

      id = R.id.rv_word;
      RecyclerView rvWord = rootView.findViewById(id);
      if (rvWord == null) {
        break missingId;
      }

      id = R.id.toolbar;
      SimpleToolbarView toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityWordBinding((LinearLayout) rootView, btnCreate, centerEditView, ivSort, rvWord, toolbar);
    }
    // Builds the message from the missing view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
