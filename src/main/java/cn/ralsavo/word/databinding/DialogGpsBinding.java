/*
 * Binds the GPS dialog layout, a LinearLayoutCompat root with cancel and settings text views.
 * inflate builds the layout and calls bind, which resolves tv_cancel and then tv_setting. bind
 * throws NullPointerException naming the first id not found, or else wraps the root and both views
 * in a new instance.
 */
package cn.ralsavo.word.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import cn.ralsavo.word.R;

public final class DialogGpsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSetting;

  private DialogGpsBinding(@NonNull LinearLayoutCompat rootView, @NonNull TextView tvCancel,
      @NonNull TextView tvSetting) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvSetting = tvSetting;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGpsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGpsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below, so a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_gps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGpsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      // Reached only when tv_cancel was found; if tv_setting is missing, id now holds it for the
      // exception.
      id = R.id.tv_setting;
      TextView tvSetting = rootView.findViewById(id);
      if (tvSetting == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat or the cast throws ClassCastException.
      return new DialogGpsBinding((LinearLayoutCompat) rootView, tvCancel, tvSetting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
