/*
 * Binds the word-edit dialog layout, a LinearLayoutCompat root with cancel, delete and share text
 * views. The inflate overloads produce the layout and delegate to bind. bind finds the three views
 * in that order and throws NullPointerException naming the first missing id. Otherwise the views
 * are stored in final public fields.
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

public final class DialogWordEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDel;

  @NonNull
  public final TextView tvShare;

  private DialogWordEditBinding(@NonNull LinearLayoutCompat rootView, @NonNull TextView tvCancel,
      @NonNull TextView tvDel, @NonNull TextView tvShare) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvDel = tvDel;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWordEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWordEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only layout params come from parent here; attachToParent true needs a non-null parent for
    // the addView below.
    View root = inflater.inflate(R.layout.dialog_word_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWordEditBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      // If tv_cancel resolves and tv_del does not, the exception names tv_del and tv_share is
      // never searched.
      id = R.id.tv_del;
      TextView tvDel = rootView.findViewById(id);
      if (tvDel == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = rootView.findViewById(id);
      if (tvShare == null) {
        break missingId;
      }

      // The cast requires a LinearLayoutCompat root and throws ClassCastException otherwise.
      return new DialogWordEditBinding((LinearLayoutCompat) rootView, tvCancel, tvDel, tvShare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
