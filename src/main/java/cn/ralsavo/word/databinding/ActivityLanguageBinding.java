/*
 * Binds the activity_language layout, whose root view is itself the radio group, so radiogroup and
 * getRoot return the same object. inflate reads the layout unattached and hands its root to bind.
 */
package cn.ralsavo.word.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.ralsavo.word.R;

public final class ActivityLanguageBinding implements ViewBinding {
  @NonNull
  private final RadioGroup rootView;

  @NonNull
  public final RadioGroup radiogroup;

  private ActivityLanguageBinding(@NonNull RadioGroup rootView, @NonNull RadioGroup radiogroup) {
    this.rootView = rootView;
    this.radiogroup = radiogroup;
  }

  @Override
  @NonNull
  public RadioGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanguageBinding bind(@NonNull View rootView) {
    // With no children to look up, the root is the only thing checked; a null root throws with the
    // message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException if the layout's root is not a RadioGroup.
    RadioGroup radiogroup = (RadioGroup) rootView;
    return new ActivityLanguageBinding((RadioGroup) rootView, radiogroup);
  }
}
