/*
 * Lets the user set the palm rejection width as a percentage, while two bars drawn as overlay
 * windows on opposite screen edges show the covered area. The percentage lives in an observable in
 * WidthState bound to the layout. Its change callback resizes both bars, and OK writes it back to
 * CloneSettings. EdgeOverlay must be shown before updateWidth or hide, since both act on the views
 * that show adds.
 */
package app.cloner.settings.dialogs;

import app.common.Logger;
import app.ui.changesettings.DialogLayoutBinding;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.databinding.ObservableInt;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

public class PalmRejectionDialog extends AlertDialog.Builder {
  public final PalmRejectionDialog.WidthState state = new PalmRejectionDialog.WidthState();
  public final PalmRejectionDialog.EdgeOverlay overlay;

  /**
   * The overlay is shown while the builder is still being set up, before any dialog exists.
   */
  public PalmRejectionDialog(Activity activity, final CloneSettings settings) {
    super(activity);

    this.state.width.set(settings.palmRejectionWidthPercentage);

    DialogLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity),
        R.layout.dialog_layout, null, false);
    binding.setState(this.state);

    this.setTitle(R.string.palm_rejection);
    this.setView(binding.getRoot());
    this.setNegativeButton(android.R.string.cancel, null);
    // Cancel leaves the stored percentage unchanged.
    this.setPositiveButton(android.R.string.ok, (dialogInterface, i) -> settings.palmRejectionWidthPercentage = this.state.width.get());

    this.overlay = new PalmRejectionDialog.EdgeOverlay(activity);
    this.overlay.show(this.state.width.get());

    this.state.width.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
      @Override
      public void onPropertyChanged(Observable observable, int i) {
        PalmRejectionDialog.this.overlay.updateWidth(PalmRejectionDialog.this.state.width.get());
      }
    });
  }

  public static String getLogTag() {
    return "PalmRejectionDialog";
  }

  public static class WidthState {
    public final ObservableInt width = new ObservableInt();
  }

  @SuppressLint({"RtlHardcoded"})
  public static class EdgeOverlay {
    public final Activity activity;
    public View startBar;
    public View endBar;

    public EdgeOverlay(Activity activity) {
      this.activity = activity;
    }

    // Bar thickness is a percentage of the screen's shorter side, multiplied before dividing: 1080
    // px at 15 % gives 162 px. Errors are logged and may leave the bars unadded.
    public void show(int widthPercentage) {
      try {
        this.startBar = new View(this.activity);
        this.endBar = new View(this.activity);

        this.startBar.setBackgroundColor(0x80FE0000);
        this.endBar.setBackgroundColor(0x80FE0000);

        WindowManager windowManager = this.activity.getWindowManager();
        Point size = new Point();
        windowManager.getDefaultDisplay().getSize(size);

        // When the width is less than the height, the bars run along the left and right edges;
        // otherwise they run along the top and bottom.
        boolean landscape = size.x < size.y;

        int width = landscape ? size.x : size.y;

        int barWidth = width * widthPercentage / 100;
        windowManager.addView(this.startBar, this.createLayoutParams(true, landscape, barWidth));
        windowManager.addView(this.endBar, this.createLayoutParams(false, landscape, barWidth));
      } catch (Exception e) {
        Logger.error(PalmRejectionDialog.getLogTag(), e);
      }

    }

    // Recomputes the thickness by the same rule and resizes the existing bars. It needs show to
    // have added them, and any failure is only logged.
    public void updateWidth(int widthPercentage) {
      try {
        WindowManager windowManager = this.activity.getWindowManager();
        Point size = new Point();
        windowManager.getDefaultDisplay().getSize(size);

        boolean landscape = size.x < size.y;

        int width = landscape ? size.x : size.y;

        int barWidth = width * widthPercentage / 100;
        windowManager.updateViewLayout(this.startBar, this.createLayoutParams(true, landscape, barWidth));
        windowManager.updateViewLayout(this.endBar, this.createLayoutParams(false, landscape, barWidth));
      } catch (Exception e) {
        Logger.error(PalmRejectionDialog.getLogTag(), e);
      }

    }

    @SuppressLint({"InlinedApi"})
    public final WindowManager.LayoutParams createLayoutParams(boolean start, boolean landscape, int barWidth) {

      int width = landscape ? barWidth : WindowManager.LayoutParams.MATCH_PARENT;
      int height = landscape ? WindowManager.LayoutParams.MATCH_PARENT : barWidth;

      // The bars are not focusable and not touch modal, so key input and touches outside them
      // still reach the windows beneath.
      WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
          width,
          height,
          0,
          0,
          WindowManager.LayoutParams.TYPE_DRAWN_APPLICATION,
          WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
          PixelFormat.TRANSLUCENT);

      // LEFT / RIGHT when the bars run vertically, TOP / BOTTOM otherwise
      layoutParams.gravity = landscape ? (start ? Gravity.LEFT : Gravity.RIGHT) : (start ? Gravity.TOP : Gravity.BOTTOM);

      return layoutParams;
    }

    // Removes both bars at once; errors, such as bars that were never added, are logged.
    public void hide() {
      try {
        WindowManager windowManager = this.activity.getWindowManager();
        windowManager.removeViewImmediate(this.startBar);
        windowManager.removeViewImmediate(this.endBar);
      } catch (Exception e) {
        Logger.error(PalmRejectionDialog.getLogTag(), e);
      }

    }
  }
}
