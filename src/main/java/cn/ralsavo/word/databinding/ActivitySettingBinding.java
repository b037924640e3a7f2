/*
 * Gives typed access to the activity_setting layout: a LinearLayout root holding a Bluetooth icon,
 * a language row and its text. bind resolves the three children by id in a fixed order, and
 * inflate passes it the root it read. A failed lookup therefore raises the same exception in
 * either path.
 */
package cn.ralsavo.word.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.ralsavo.word.R;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBluetooth;

  @NonNull
  public final LinearLayout layoutLang;

  @NonNull
  public final TextView tvLang;

  private ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBluetooth, @NonNull LinearLayout layoutLang, @NonNull TextView tvLang) {
    this.rootView = rootView;
    this.ivBluetooth = ivBluetooth;
    this.layoutLang = layoutLang;
    this.tvLang = tvLang;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout's root; adding it to
    // parent is a separate step.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block early keeps id at the last id tried, which is the one not found, e.g.
    // R.id.layout_lang when that row is absent.
    missingId: {
      id = R.id.iv_bluetooth;
      ImageView ivBluetooth = rootView.findViewById(id);
      if (ivBluetooth == null) {
        break missingId;
      }

      id = R.id.layout_lang;
      LinearLayout layoutLang = rootView.findViewById(id);
      if (layoutLang == null) {
        break missingId;
      }

      id = R.id.tv_lang;
      TextView tvLang = rootView.findViewById(id);
      if (tvLang == null) {
        break missingId;
      }

      return new ActivitySettingBinding((LinearLayout) rootView, ivBluetooth, layoutLang, tvLang);
    }
    // A missing view becomes a NullPointerException naming the resource, not a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
