/*
 * Holds typed references to the word-edit activity layout: a LinearLayoutCompat root, two edit
 * texts and a toolbar. Either inflate overload builds the layout and hands its root to bind. bind
 * looks up each required child by id and throws with the missing id's resource name if any is
 * absent. Otherwise it fills the final fields through the private constructor.
 */
package cn.ralsavo.word.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import cn.ralsavo.mvvm.widgets.SimpleToolbarView;
import cn.ralsavo.word.R;

public final class ActivityWordEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatEditText edContent;

  @NonNull
  public final AppCompatEditText edTitle;

  @NonNull
  public final SimpleToolbarView toolbar;

  private ActivityWordEditBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatEditText edContent, @NonNull AppCompatEditText edTitle,
      @NonNull SimpleToolbarView toolbar) {
    this.rootView = rootView;
    this.edContent = edContent;
    this.edTitle = edTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWordEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWordEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent may be true only with a non-null parent, because addView is then called on it
    // directly.
    View root = inflater.inflate(R.layout.activity_word_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWordEditBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups run in field order: if ed_content exists but ed_title does not, id still holds
      // R.id.ed_title at the break and the toolbar is never searched.
      id = R.id.ed_content;
      AppCompatEditText edContent = rootView.findViewById(id);
      if (edContent == null) {
        break missingId;
      }

      id = R.id.ed_title;
      AppCompatEditText edTitle = rootView.findViewById(id);
      if (edTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      SimpleToolbarView toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayoutCompat, otherwise it throws
      // ClassCastException.
      return new ActivityWordEditBinding((LinearLayoutCompat) rootView, edContent, edTitle,
          toolbar);
    }
    // getResourceName turns the int into its package:type/entry form, so the message names the
    // view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
