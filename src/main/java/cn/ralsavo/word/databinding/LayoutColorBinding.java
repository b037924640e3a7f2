/*
 * Binds the layout_color layout, whose root view is itself the colour radio group, so rgColor and
 * getRoot return the same object. inflate reads it unattached and passes the root to bind.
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

public final class LayoutColorBinding implements ViewBinding {
  @NonNull
  private final RadioGroup rootView;

  @NonNull
  public final RadioGroup rgColor;

  private LayoutColorBinding(@NonNull RadioGroup rootView, @NonNull RadioGroup rgColor) {
    this.rootView = rootView;
    this.rgColor = rgColor;
  }

  @Override
  @NonNull
  public RadioGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutColorBinding bind(@NonNull View rootView) {
    // Only the root needs checking, as no child is looked up; a null root throws with the message
    // rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The root must be a RadioGroup or the cast throws ClassCastException.
    RadioGroup rgColor = (RadioGroup) rootView;
    return new LayoutColorBinding((RadioGroup) rootView, rgColor);
  }
}
