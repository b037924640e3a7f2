/*
 * Gives typed access to the fragment_word_get layout: a progress bar and a RecyclerView under a
 * FrameLayout root. bind finds progressbar, then rv_word, and builds the binding only if both
 * exist. inflate feeds it the root it read.
 */
package cn.ralsavo.word.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.ralsavo.word.R;

public final class FragmentWordGetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final RecyclerView rvWord;

  private FragmentWordGetBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progressbar, @NonNull RecyclerView rvWord) {
    this.rootView = rootView;
    this.progressbar = progressbar;
    this.rvWord = rvWord;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWordGetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWordGetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root itself, not parent; the root is added to parent
    // afterwards only when attachToParent is set.
    View root = inflater.inflate(R.layout.fragment_word_get, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWordGetBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id holding that view's id, e.g. R.id.rv_word when the progress
    // bar exists and the list does not.
    missingId: {
      id = R.id.progressbar;
      ProgressBar progressbar = rootView.findViewById(id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.rv_word;
      RecyclerView rvWord = rootView.findViewById(id);
      if (rvWord == null) {
        break missingId;
      }

      return new FragmentWordGetBinding((FrameLayout) rootView, progressbar, rvWord);
    }
    // The resource name of that id goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
