/*
 * Binds the timer dialog layout: a FrameLayout root with one TextView, tv_timer. inflate builds
 * the layout and passes its root to bind. bind throws NullPointerException with the resource name
 * of tv_timer when it is absent.
 */
package cn.ralsavo.word.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.ralsavo.word.R;

public final class DialogTimerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvTimer;

  private DialogTimerBinding(@NonNull FrameLayout rootView, @NonNull TextView tvTimer) {
    this.rootView = rootView;
    this.tvTimer = tvTimer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTimerBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent, so the root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; with attachToParent true the parent must be non-null for the addView
    // that follows.
    View root = inflater.inflate(R.layout.dialog_timer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTimerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.tv_timer;
      TextView tvTimer = rootView.findViewById(id);
      if (tvTimer == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a FrameLayout.
      return new DialogTimerBinding((FrameLayout) rootView, tvTimer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
