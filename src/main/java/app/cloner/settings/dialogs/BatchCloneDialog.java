/*
 * Builds a dialog for choosing which clone number to configure, with a single-clone tab and a
 * batch tab that edits a from/to range and batch options. Every control reads and writes one
 * BatchCloneState bound to the inflated layout. Observable callbacks and text watchers keep the
 * number field, the slot value and the up/down buttons in step, and each change rechecks whether
 * an APK for that clone already exists. Focus, keyboard and text refresh go through one Handler,
 * where each new request cancels any pending one. saveSettings copies the state into CloneSettings
 * and passes the chosen number to the owning detail fragment.
 */
package app.cloner.settings.dialogs;

import app.cloner.core.CloneUtils;
import app.cloner.settings.items.CloneNumberItem.DetailFragmentHolder;
import app.common.Logger;
import app.lib.EditTextStyler;
import app.lib.ViewUtils;
import app.ui.changesettings.BatchCloneLayoutBinding;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.Selection;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;
import com.ralralor.appcloner.fragment.MyDetailFragment;
import com.google.android.material.tabs.TabLayout;

import java.io.File;

import util.DispatchTouchEventListenerLinearLayout;

/**
 * Abstract builder; saveSettings casts the instance to DetailFragmentHolder, so any concrete
 * subclass that saves must be one.
 */
public abstract class BatchCloneDialog extends AlertDialog.Builder {
  public final BatchCloneDialog.BatchCloneState state = new BatchCloneDialog.BatchCloneState();
  public final Context context;
  /**
   * Shared by the touch listener, the up button, scheduleFocus and scheduleTextRefresh; both
   * schedule methods clear every pending message on it first.
   */
  public final Handler handler = new Handler();
  /**
   * Upper bound for the single number and both range fields; when it is below 1000, typing or
   * stepping past it also raises exceedsLimit.
   */
  public final int maxCloneNumber;
  public final String packagePrefix;
  public final CloneSettings settings;
  /**
   * When false, create() rewires the OK button, and the IME Done action saves only while the clone
   * number is 1.
   */
  public final boolean individual;
  public EditText cloneNumberField;
  /**
   * Set only in create(); the Done action dismisses it, so create() must run before the field is
   * used.
   */
  public AlertDialog dialog;

  @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
  public BatchCloneDialog(Context context, final CloneSettings settings, boolean batch, final boolean individual, int maxCloneNumber, String packagePrefix) {
    super(context);

    this.context = context;
    this.settings = settings;
    this.individual = individual;
    this.maxCloneNumber = maxCloneNumber;
    this.packagePrefix = packagePrefix;

    this.state.batchCloning.set(settings.enableBatchCloning);

    // A true batch flag overrides the stored setting: the batch tab starts unselected and is
    // marked active, so selecting it later bounces back to the first tab.
    if (batch) {
      this.state.batchCloning.set(false);
      this.state.batchTabActive.set(true);
    }

    // Clearing batchTabActive also drops any pending batch-tab selection.
    this.state.batchTabActive.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
      @Override
      public void onPropertyChanged(Observable observable, int i) {
        if (!state.batchTabActive.get()) {
          state.pendingBatchSelect.set(false);
        }

      }
    });
    // singleClone mirrors a stored clone number of -1, which getCloneNumber returns again while it
    // stays set.
    this.state.singleClone = new ObservableBoolean(settings.cloneNumber == -1);
    // The text shows the stored number, or 1 when it is 0 or negative.
    CharSequence numberText;
    if (settings.cloneNumber > 0) {
      numberText = Integer.toString(settings.cloneNumber);
    } else {
      numberText = "1";
    }
    this.state.cloneNumberText = numberText;
    // cloneNumberValue is a slot from 0 to 10: slot k below 10 means clone k+1, and slot 10 means
    // the real number is in cloneNumberText. For example 3 gives text "3" and slot 2, 25 gives
    // "25" and slot 10, and -1 gives "1" and slot 0.
    if (settings.cloneNumber > 10) {
      this.state.cloneNumberValue = new ObservableInt(10);
    } else {
      this.state.cloneNumberValue = new ObservableInt(Math.max(settings.cloneNumber - 1, 0));
    }


    this.state.fromCloneNumberText = Integer.toString(settings.fromCloneNumber);
    this.state.toCloneNumberText = Integer.toString(settings.toCloneNumber);

    this.state.appendCloneNumber = new ObservableBoolean(settings.batchAppendCloneNumber);

    this.state.changeIconHue = new ObservableBoolean(settings.batchChangeIconHue);

    this.state.setBadge = new ObservableBoolean(settings.batchSetBadge);
    this.state.title = this.context.getString(R.string.choose_the) + " " + this.context.getString(R.string.number_of_clones);
    this.state.individualMode = individual;

    // Inflated without a parent; the root becomes the dialog's content through setView below.
    BatchCloneLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(this.context),
        R.layout.batch_clone_layout, null, false);
    binding.setState(this.state);

    this.setTitle(R.string.choose_clone_number);

    View view = binding.getRoot();
    final TabLayout tabLayout = view.findViewById(R.id.tabLayout);
    tabLayout.addTab(tabLayout.newTab().setText(R.string.single_clone));

    TabLayout.Tab batchTab = tabLayout.newTab().setText(R.string.batch_cloning);

    // The batch tab starts selected when batch cloning is on (the batch flag turns it off).
    tabLayout.addTab(batchTab, this.state.batchCloning.get());

    // Tab 0 turns batch cloning off. Tab 1 turns it on unless batchTabActive is set; in that case
    // it flags pendingBatchSelect and selects tab 0 again after 50 ms, so the batch tab cannot
    // stay chosen.
    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        int pos = tab.getPosition();
        if (pos == 0) {
          BatchCloneDialog.this.state.batchCloning.set(false);
        } else if (pos == 1) {
          if (BatchCloneDialog.this.state.batchTabActive.get()) {
            BatchCloneDialog.this.state.pendingBatchSelect.set(true);
            tabLayout.postDelayed(() -> {
              TabLayout.Tab firstTab = tabLayout.getTabAt(0);
              if (firstTab != null) {
                firstTab.select();
              }
            }, 50L);
          } else {
            BatchCloneDialog.this.state.batchCloning.set(true);
          }

        }
        EditTextStyler.hideKeyboard(cloneNumberField);
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {
      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {
      }
    });

    // The first EditText in the layout is taken as the clone number field, and all wiring of the
    // single-number controls below depends on finding it.
    this.cloneNumberField = EditTextStyler.findViewByClass(view, EditText.class);
    if (this.cloneNumberField != null) {
      DispatchTouchEventListenerLinearLayout rootLayout = view.findViewById(R.id.rootLayout);

      // On finger up, a disabled field on a slot other than 10 is moved to slot 10 shortly
      // afterwards, which through the slot callback writes "10" and focuses the field. Returning
      // false leaves the touch to normal dispatch.
      rootLayout.setDispatchTouchEventListener((touchedView, event) -> {
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_POINTER_UP) {
          if (!cloneNumberField.isEnabled() && state.cloneNumberValue.get() != 10) {
            BatchCloneDialog.this.handler.postDelayed(() -> state.cloneNumberValue.set(10), 10L);
          }

        }
        return false;
      });

      // Turning singleClone off while on slot 10 focuses the field with the keyboard; any other
      // change only refreshes the text.
      this.state.singleClone.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable observable, int i) {
          if (!state.singleClone.get() && state.cloneNumberValue.get() >= 10) {
            BatchCloneDialog.this.scheduleFocus(true);
          } else {
            BatchCloneDialog.this.scheduleTextRefresh();
          }

        }
      });

      // Clamps typed numbers: 0 becomes 1 and anything above maxCloneNumber becomes the maximum,
      // so 500 with a maximum of 200 is rewritten to 200. Each change rechecks the APK.
      this.cloneNumberField.addTextChangedListener(new SimpleTextWatcher() {

        @Override
        public void onNumberChanged(int num) {
          if (num == 0) {
            setNumber(cloneNumberField, 1);
          } else if (num > BatchCloneDialog.this.maxCloneNumber) {
            setNumber(cloneNumberField, BatchCloneDialog.this.maxCloneNumber);
            if (BatchCloneDialog.this.maxCloneNumber < 1000) {
              BatchCloneDialog.this.state.exceedsLimit.set(true);
            }
          }

          BatchCloneDialog.this.updateApkExists();
        }
      });

      // Non-individual dialogs leave the key to default handling unless the number is 1; otherwise
      // Done hides the keyboard, saves and closes.
      this.cloneNumberField.setOnEditorActionListener((textView, actionId, event) -> {
        if (!BatchCloneDialog.this.individual && BatchCloneDialog.this.getCloneNumber() != 1) {
          return false;
        } else if (actionId == EditorInfo.IME_ACTION_DONE) {
          EditTextStyler.hideKeyboard(cloneNumberField);
          BatchCloneDialog.this.saveSettings();
          BatchCloneDialog.this.dialog.dismiss();
          return true;
        } else {
          return false;
        }
      });

      // A stored number above 10 opens straight into typing; smaller numbers only refresh the
      // field.
      if (this.settings.cloneNumber > 10) {
        EditTextStyler.showKeyboard(this.cloneNumberField);
      } else {
        this.scheduleTextRefresh();
      }

      // Maps a new slot back to text: slot 4 writes "5", and slot 10 writes "10" and then focuses
      // with the keyboard so a larger value can be typed. ObservableInt only notifies on a real
      // change, so setting slot 10 while already on 10 keeps the typed text.
      this.state.cloneNumberValue.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {

        @SuppressLint("SetTextI18n")
        @Override
        public void onPropertyChanged(Observable observable, int i) {
          int num = state.cloneNumberValue.get();
          if (num < 10) {
            state.cloneNumberText = Integer.toString(num + 1);
          } else if (num == 10) {
            state.cloneNumberText = "10";
          }

          cloneNumberField.setText(state.cloneNumberText);
          if (num == 10) {
            BatchCloneDialog.this.scheduleFocus(true);
          } else {
            BatchCloneDialog.this.scheduleTextRefresh();
          }


          BatchCloneDialog.this.updateApkExists();
        }
      });

      View downButton = view.findViewById(R.id.downButton);
      // Decrements the text number, ignoring values of 1 or less and unparsable text.
      downButton.setOnClickListener((new View.OnClickListener() {
        public void onClick(View view) {
          int num;
          decrement:
          {
            try {
              num = Integer.parseInt(state.cloneNumberText.toString());
              if (num > 1) {
                break decrement;
              }
            } catch (NumberFormatException e) {
              return;
            }

            return;
          }

          num -= 1;
          state.cloneNumberText = Integer.toString(num);
          cloneNumberField.setText(state.cloneNumberText);
          // Converts the new number to a slot and keeps 11 apart: "5" becomes 4 and slot 3, while
          // "12" becomes 11 and slot 10, with the field keeping "11".
          num = num != 11 ? num - 1 : 11;

          int slot;
          if (num > 10) {
            slot = 10;
          } else {
            slot = num;
          }

          state.cloneNumberValue.set(slot);
          if (num > 10) {
            scheduleFocus(false);
          } else {
            scheduleTextRefresh();
          }

          updateApkExists();
        }
      }));
      View upButton = view.findViewById(R.id.upButton);
      // Steps up until maxCloneNumber; at the maximum it only raises exceedsLimit, and only when
      // the maximum is below 1000.
      upButton.setOnClickListener((new View.OnClickListener() {

        public void onClick(View view) {
          int num;
          atMaximum:
          {
            try {
              num = Integer.parseInt(state.cloneNumberText.toString());
            } catch (NumberFormatException e) {
              return;
            }

            if (num >= maxCloneNumber) {
              break atMaximum;
            }

            int newNumber = num + 1;
            state.cloneNumberText = Integer.toString(newNumber);
            // The old number becomes the new slot, capped at 10: "3" goes to "4" with slot 3, and
            // "10" goes to "11" with slot 10.
            num = newNumber - 1;
            if (num > 10) {
              num = 10;
            }

            state.cloneNumberValue.set(num);
            // The text is written in a posted runnable so it lands after the slot callback, which
            // rewrites the field when the slot changes; going from 9 to 10 writes "10" first, then
            // "11".
            handler.post(() -> {
              cloneNumberField.setText(Integer.toString(newNumber));
              if (newNumber > 10) {
                scheduleFocus(false);
              } else {
                scheduleTextRefresh();
              }

            });
            updateApkExists();
            return;
          }


          if (BatchCloneDialog.this.maxCloneNumber < 1000) {
            state.exceedsLimit.set(true);
          }

        }
      }));
    }

    ImageView arrowImage = view.findViewById(R.id.arrowImage);
    arrowImage.setImageResource(ViewUtils.isRtl(context) ? R.drawable.ic_arrow_back_black_24dp : R.drawable.ic_arrow_forward_black_24dp);


    // The range fields are looked up by name, and the range wiring is skipped unless both exist.
    final EditText fromCloneNumberField = (EditText) EditTextStyler.findViewByName(view, "from_clone_number");

    final EditText toCloneNumberField = (EditText) EditTextStyler.findViewByName(view, "to_clone_number");

    if (fromCloneNumberField != null && toCloneNumberField != null) {

      // Clamps the start like the single field, then pushes the end up when the start exceeds it:
      // start 8 with end 5 sets the end to 8. The comparison reads the state text, and parse
      // failures are logged.
      fromCloneNumberField.addTextChangedListener(new SimpleTextWatcher() {
        @SuppressLint("SetTextI18n")
        @Override
        public void onNumberChanged(int num) {

          if (num == 0) {
            setNumber(fromCloneNumberField, 1);
          } else if (num > BatchCloneDialog.this.maxCloneNumber) {
            setNumber(fromCloneNumberField, BatchCloneDialog.this.maxCloneNumber);

            if (BatchCloneDialog.this.maxCloneNumber < 1000) {
              BatchCloneDialog.this.state.exceedsLimit.set(true);
            }
          }

          try {
            if (num > Integer.parseInt(state.toCloneNumberText.toString())) {
              toCloneNumberField.setText(Integer.toString(num));
            }
          } catch (Exception e) {
            Logger.error(BatchCloneDialog.getLogTag(), e);
          }

        }
      });
      // Mirror of the start watcher: an end below the start pulls the start down to match.
      toCloneNumberField.addTextChangedListener(new SimpleTextWatcher() {
        @SuppressLint("SetTextI18n")
        @Override
        public void onNumberChanged(int num) {
          if (num == 0) {
            setNumber(toCloneNumberField, 1);
          } else if (num > BatchCloneDialog.this.maxCloneNumber) {
            setNumber(toCloneNumberField, BatchCloneDialog.this.maxCloneNumber);
            if (BatchCloneDialog.this.maxCloneNumber < 1000) {
              BatchCloneDialog.this.state.exceedsLimit.set(true);
            }
          }

          try {
            if (num < Integer.parseInt(state.fromCloneNumberText.toString())) {
              fromCloneNumberField.setText(Integer.toString(num));
            }
          } catch (Exception e) {
            Logger.error(BatchCloneDialog.getLogTag(), e);
          }

        }
      });
    }

    this.setView(view);

    // Only individual dialogs save here; for the others, create() replaces the positive button's
    // click handler once the dialog shows.
    this.setPositiveButton(android.R.string.ok, (dialog, which) -> {
      if (individual) {
        saveSettings();
      }

    });
    this.setNegativeButton(android.R.string.cancel, null);
    // Sets the initial apkExists for the starting number.
    this.updateApkExists();
  }

  /**
   * Cancels every pending runnable on the shared handler. After 50 ms it hides the keyboard and
   * writes the field's text back to itself, which runs it through the text watcher again; failures
   * are only logged.
   */
  public final void scheduleTextRefresh() {
    this.handler.removeCallbacksAndMessages(null);
    this.handler.postDelayed(() -> {
      try {
        EditTextStyler.hideKeyboard(cloneNumberField);
        cloneNumberField.setText(cloneNumberField.getText().toString());
      } catch (Exception e) {
        Logger.error(BatchCloneDialog.getLogTag(), e);
      }

    }, 50L);
  }

  @Override
  public AlertDialog create() {
    this.dialog = super.create();
    if (!this.individual) {
      // Button -1 is the positive button, which exists only once the dialog shows, hence the show
      // listener; its clicks go to SaveButtonClickListener instead of the builder's handler.
      this.dialog.setOnShowListener(dialogInterface -> {
        Button saveButton = dialog.getButton(-1);
        saveButton.setOnClickListener(new SaveButtonClickListener(this, saveButton));
      });
    }
    return this.dialog;
  }

  /**
   * Looks for <package>.apk in the app files directory, with the package name built by CloneUtils
   * from the current number. A number of -1 or any exception leaves apkExists false.
   */
  public final void updateApkExists() {
    try {
      int cloneNumber = getCloneNumber();
      if (cloneNumber > 0) {
        String cloneName = CloneUtils.getClonePackageName(packagePrefix, cloneNumber);
        File apkPath = new File(getContext().getFilesDir(), cloneName + ".apk");
        this.state.apkExists.set(apkPath.exists());
        return;
      }
    } catch (Exception e) {
      Logger.error(getLogTag(), e);
    }

    this.state.apkExists.set(false);
  }

  /**
   * Returns -1 while singleClone is set, slot+1 for slots below 10, and the parsed text on slot
   * 10, falling back to 1 if parsing fails. Slot 3 gives 4, and slot 10 with text "25" gives 25.
   */
  public final int getCloneNumber() {
    if (this.state.singleClone.get()) {
      return -1;
    } else {
      int cloneNumber = this.state.cloneNumberValue.get();
      if (cloneNumber == 10) {
        try {
          return Integer.parseInt("" + this.state.cloneNumberText);
        } catch (Exception e) {
          Logger.error(getLogTag(), e);
          return 1;
        }
      } else {
        return cloneNumber + 1;
      }
    }
  }

  /**
   * Like scheduleTextRefresh, it replaces any pending request. After 50 ms it focuses the field,
   * optionally opens the keyboard and selects the whole text so typing replaces it.
   */
  public final void scheduleFocus(final boolean keyboard) {
    this.handler.removeCallbacksAndMessages(null);
    this.handler.postDelayed(() -> {
      try {
        cloneNumberField.requestFocus();
        if (keyboard) {
          EditTextStyler.showKeyboard(cloneNumberField);
        }

        Selection.setSelection(cloneNumberField.getText(), 0, cloneNumberField.getText().length());
      } catch (Exception e) {
        Logger.error(BatchCloneDialog.getLogTag(), e);
      }

    }, 50L);
  }

  /**
   * Outside batchTabActive, the batch options are copied into settings, and a range field that
   * fails to parse keeps its old value. With batchTabActive set, batch cloning is simply turned
   * off.
   */
  public final void saveSettings() {
    boolean batchActive = this.state.batchTabActive.get();

    if (!batchActive) {
      this.settings.enableBatchCloning = this.state.batchCloning.get();

      try {
        this.settings.fromCloneNumber = Integer.parseInt(this.state.fromCloneNumberText.toString());
      } catch (Exception e) {
        Logger.error(getLogTag(), e);
      }

      try {
        this.settings.toCloneNumber = Integer.parseInt(this.state.toCloneNumberText.toString());
      } catch (Exception e) {
        Logger.error(getLogTag(), e);
      }

      this.settings.batchAppendCloneNumber = this.state.appendCloneNumber.get();
      this.settings.batchChangeIconHue = this.state.changeIconHue.get();
      this.settings.batchSetBadge = this.state.setBadge.get();
    } else {
      this.settings.enableBatchCloning = false;
    }

    int newCloneNumber = this.getCloneNumber();
    // Needs this instance to be a DetailFragmentHolder whose owner is a CloneNumberHost, otherwise
    // the cast throws. Nothing below runs unless the fragment is added.
    DetailFragmentHolder holder = (DetailFragmentHolder) this;
    MyDetailFragment.CloneNumberHost fragmentHolder = (MyDetailFragment.CloneNumberHost) holder.owner;
    if (fragmentHolder.fragment.isAdded()) {
      // setIndividualCloneSettings is called only when batchActive differs from what
      // getIndividualCloneSettings reports.
      if (batchActive != fragmentHolder.fragment.getIndividualCloneSettings()) {
        fragmentHolder.fragment.setIndividualCloneSettings(newCloneNumber, batchActive);
      }

      if (newCloneNumber != fragmentHolder.fragment.mCloneSettings.cloneNumber) {
        // When the number changes in batchActive mode, the current settings are saved first and
        // the settings for the new number are then loaded. The number is assigned again after
        // loading, so it holds over whatever the load writes, before onCloneSettingsLoaded runs.
        if (batchActive) {
          fragmentHolder.fragment.saveCloneSettings();
          MyDetailFragment fragment = fragmentHolder.fragment;
          fragment.mCloneSettings.cloneNumber = newCloneNumber;
          fragmentHolder.fragment.setIndividualCloneSettingsLastCloneNumber(newCloneNumber);
          fragmentHolder.fragment.loadCloneSettings();
          fragmentHolder.fragment.mCloneSettings.cloneNumber = newCloneNumber;
          fragmentHolder.fragment.onCloneSettingsLoaded();
        } else {
          // Otherwise the number is just replaced and the stored last clone number is cleared.
          fragmentHolder.fragment.mCloneSettings.cloneNumber = newCloneNumber;
          fragmentHolder.fragment.setIndividualCloneSettingsLastCloneNumber(null);
        }
      }

      // The screen redraws its rows and stores the settings.
      fragmentHolder.fragment.getState().onItemChanged(null);
    }
  }

  public static String getLogTag() {
    return "BatchCloneDialog";
  }

  /**
   * Bound to the layout as its state. The plain CharSequence fields don't notify the binding; only
   * the Observable fields do.
   */
  public static class BatchCloneState {
    public boolean individualMode;
    public final ObservableBoolean batchCloning = new ObservableBoolean();
    public final ObservableBoolean batchTabActive = new ObservableBoolean();
    public final ObservableBoolean pendingBatchSelect = new ObservableBoolean();
    /**
     * Set when the stored clone number is -1; getCloneNumber then returns -1.
     */
    public ObservableBoolean singleClone;
    /**
     * Text of the current number; on slot 10 it holds the real value.
     */
    public CharSequence cloneNumberText;
    public ObservableInt cloneNumberValue;
    public CharSequence fromCloneNumberText;
    public CharSequence toCloneNumberText;
    public ObservableBoolean appendCloneNumber;
    public ObservableBoolean changeIconHue;
    public ObservableBoolean setBadge;
    public final ObservableBoolean apkExists = new ObservableBoolean();
    /**
     * Raised when a typed or stepped number passes maxCloneNumber and the maximum is below 1000;
     * nothing here clears it.
     */
    public final ObservableBoolean exceedsLimit = new ObservableBoolean();
    public String title;
  }
}
