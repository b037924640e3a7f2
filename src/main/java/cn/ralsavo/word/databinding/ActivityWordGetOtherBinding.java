/*
 * Binds a layout with a ConstraintLayout root holding a back image, a tab strip, an import label
 * and a ViewPager2. The inflate overloads inflate that layout and delegate to bind. bind finds the
 * four children in the order back, tabs, import, pager and stops at the first absent one, throwing
 * NullPointerException with its resource name. Otherwise it returns a binding whose public final
 * fields expose them.
 */
package cn.ralsavo.word.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import cn.ralsavo.word.R;

import com.google.android.material.tabs.TabLayout;

public final class ActivityWordGetOtherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextView tvImport;

  @NonNull
  public final ViewPager2 viewpager;

  private ActivityWordGetOtherBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull TabLayout tabs, @NonNull TextView tvImport, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tabs = tabs;
    this.tvImport = tvImport;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWordGetOtherBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWordGetOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens through addView, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_word_get_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWordGetOtherBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // If iv_back and tabs resolve but tv_import does not, the break leaves id at R.id.tv_import
      // and the viewpager lookup is skipped.
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = rootView.findViewById(id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.tv_import;
      TextView tvImport = rootView.findViewById(id);
      if (tvImport == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivityWordGetOtherBinding((ConstraintLayout) rootView, ivBack, tabs, tvImport,
          viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
