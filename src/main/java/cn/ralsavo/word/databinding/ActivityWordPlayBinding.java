/*
 * Binds the word-play activity layout: a ConstraintLayout root containing a play group, four image
 * views, a nested scroll view and a MirrorTextView for content. bind walks the child ids in a
 * fixed order and throws NullPointerException with the resource name of the first one not found.
 * inflate inflates the layout and routes through bind. The rootlayout field is not looked up by
 * id; it is the root view itself, so it and getRoot() return the same object.
 */
package cn.ralsavo.word.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import cn.ralsavo.word.R;
import cn.ralsavo.word.widgets.MirrorTextView;

public final class ActivityWordPlayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout groupPlay;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivConfig;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivPlay;

  /**
   * Same instance as rootView; bind assigns it from the root cast rather than from a lookup.
   */
  @NonNull
  public final ConstraintLayout rootlayout;

  @NonNull
  public final NestedScrollView scrollview;

  @NonNull
  public final MirrorTextView tvContent;

  private ActivityWordPlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout groupPlay, @NonNull ImageView ivBack, @NonNull ImageView ivConfig,
      @NonNull ImageView ivEdit, @NonNull ImageView ivPlay, @NonNull ConstraintLayout rootlayout,
      @NonNull NestedScrollView scrollview, @NonNull MirrorTextView tvContent) {
    this.rootView = rootView;
    this.groupPlay = groupPlay;
    this.ivBack = ivBack;
    this.ivConfig = ivConfig;
    this.ivEdit = ivEdit;
    this.ivPlay = ivPlay;
    this.rootlayout = rootlayout;
    this.scrollview = scrollview;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWordPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWordPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with no attachment and added afterwards, so a true attachToParent needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_word_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWordPlayBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.group_play;
      RelativeLayout groupPlay = rootView.findViewById(id);
      if (groupPlay == null) {
        break missingId;
      }

      // Order matters for the error: with group_play present and iv_back missing, the message
      // names iv_back and none of the later ids are searched.
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_config;
      ImageView ivConfig = rootView.findViewById(id);
      if (ivConfig == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView ivEdit = rootView.findViewById(id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = rootView.findViewById(id);
      if (ivPlay == null) {
        break missingId;
      }

      // No lookup or null check is done for this field. The cast throws ClassCastException if the
      // root is not a ConstraintLayout, before scrollview or tv_content are searched.
      ConstraintLayout rootlayout = (ConstraintLayout) rootView;

      id = R.id.scrollview;
      NestedScrollView scrollview = rootView.findViewById(id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.tv_content;
      MirrorTextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      // rootView and rootlayout receive the same object.
      return new ActivityWordPlayBinding((ConstraintLayout) rootView, groupPlay, ivBack, ivConfig,
          ivEdit, ivPlay, rootlayout, scrollview, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
