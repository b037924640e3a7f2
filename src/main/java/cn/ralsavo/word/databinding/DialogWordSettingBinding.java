/*
 * Binds the word-setting dialog layout. It has a ConstraintLayout root with a mirror checkbox, two
 * ColorRadioLayout pickers, three SeekBars, three TextViews whose ids end in _value and seven
 * other TextViews. bind resolves these sixteen children by id in a fixed order and throws
 * NullPointerException naming the first absent one; inflate inflates the layout and routes through
 * bind. The container field is not looked up; it is the root view itself, so it and getRoot()
 * refer to the same ConstraintLayout.
 */
package cn.ralsavo.word.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.ralsavo.word.R;
import cn.ralsavo.word.widgets.ColorRadioLayout;

public final class DialogWordSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbMirror;

  @NonNull
  public final ColorRadioLayout colorRadioLayout;

  /**
   * Same object as rootView; bind assigns it by casting the root instead of by a lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ColorRadioLayout fontColorRadioLayout;

  @NonNull
  public final SeekBar seekbarFontSize;

  @NonNull
  public final SeekBar seekbarSpeed;

  @NonNull
  public final SeekBar seekbarTimer;

  /**
   * The fields textView through textView9 are required like the rest. The ids skip 7 and 8, and
   * each listed one must exist in the layout or bind throws.
   */
  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView tvFontSizeValue;

  @NonNull
  public final TextView tvSpeedValue;

  @NonNull
  public final TextView tvTimerValue;

  /**
   * Private, so instances are made only by bind, after all sixteen lookups have succeeded.
   */
  private DialogWordSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbMirror, @NonNull ColorRadioLayout colorRadioLayout,
      @NonNull ConstraintLayout container, @NonNull ColorRadioLayout fontColorRadioLayout,
      @NonNull SeekBar seekbarFontSize, @NonNull SeekBar seekbarSpeed,
      @NonNull SeekBar seekbarTimer, @NonNull TextView textView, @NonNull TextView textView2,
      @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textView5,
      @NonNull TextView textView6, @NonNull TextView textView9, @NonNull TextView tvFontSizeValue,
      @NonNull TextView tvSpeedValue, @NonNull TextView tvTimerValue) {
    this.rootView = rootView;
    this.cbMirror = cbMirror;
    this.colorRadioLayout = colorRadioLayout;
    this.container = container;
    this.fontColorRadioLayout = fontColorRadioLayout;
    this.seekbarFontSize = seekbarFontSize;
    this.seekbarSpeed = seekbarSpeed;
    this.seekbarTimer = seekbarTimer;
    this.textView = textView;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView9 = textView9;
    this.tvFontSizeValue = tvFontSizeValue;
    this.tvSpeedValue = tvSpeedValue;
    this.tvTimerValue = tvTimerValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWordSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the returned root has no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWordSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied through addView below rather than by the inflater, so true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_word_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWordSettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups run top to bottom. If cb_mirror and colorRadioLayout exist but
      // fontColorRadioLayout does not, id holds R.id.fontColorRadioLayout at the break and the
      // thirteen remaining lookups never run.
      id = R.id.cb_mirror;
      CheckBox cbMirror = rootView.findViewById(id);
      if (cbMirror == null) {
        break missingId;
      }

      id = R.id.colorRadioLayout;
      ColorRadioLayout colorRadioLayout = rootView.findViewById(id);
      if (colorRadioLayout == null) {
        break missingId;
      }

      // Taken from the root without a null check. The cast throws ClassCastException if the root
      // is not a ConstraintLayout, before any later lookup runs.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.fontColorRadioLayout;
      ColorRadioLayout fontColorRadioLayout = rootView.findViewById(id);
      if (fontColorRadioLayout == null) {
        break missingId;
      }

      // The three SeekBars are checked one by one, so the error names whichever of font size,
      // speed or timer is first missing.
      id = R.id.seekbar_font_size;
      SeekBar seekbarFontSize = rootView.findViewById(id);
      if (seekbarFontSize == null) {
        break missingId;
      }

      id = R.id.seekbar_speed;
      SeekBar seekbarSpeed = rootView.findViewById(id);
      if (seekbarSpeed == null) {
        break missingId;
      }

      id = R.id.seekbar_timer;
      SeekBar seekbarTimer = rootView.findViewById(id);
      if (seekbarTimer == null) {
        break missingId;
      }

      // Each of these plain TextViews is checked like any other field; removing one from the
      // layout makes bind fail even if no caller reads it.
      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = rootView.findViewById(id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = rootView.findViewById(id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = rootView.findViewById(id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = rootView.findViewById(id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = rootView.findViewById(id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.tv_font_size_value;
      TextView tvFontSizeValue = rootView.findViewById(id);
      if (tvFontSizeValue == null) {
        break missingId;
      }

      id = R.id.tv_speed_value;
      TextView tvSpeedValue = rootView.findViewById(id);
      if (tvSpeedValue == null) {
        break missingId;
      }

      id = R.id.tv_timer_value;
      TextView tvTimerValue = rootView.findViewById(id);
      if (tvTimerValue == null) {
        break missingId;
      }

      // rootView and container receive the same ConstraintLayout.
      return new DialogWordSettingBinding((ConstraintLayout) rootView, cbMirror, colorRadioLayout,
          container, fontColorRadioLayout, seekbarFontSize, seekbarSpeed, seekbarTimer, textView,
          textView2, textView3, textView4, textView5, textView6, textView9, tvFontSizeValue,
          tvSpeedValue, tvTimerValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the package:type/entry form of id, so the message names the view
    // rather than a raw integer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
