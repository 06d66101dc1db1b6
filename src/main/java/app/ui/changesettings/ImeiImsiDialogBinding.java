/*
 * Binds the IMEI/IMSI settings dialog views to an ImeiImsiDialog.SettingsViewModel in both
 * directions. When an observable field on the model changes, onFieldChange maps the observer slot
 * to a handler that sets one bit in mDirtyFlags. executeBindings then takes a snapshot of those
 * bits and pushes only the affected values into the views. User input flows back through two
 * routes: text watchers and checkbox inverse listeners write into the model, and radio and click
 * listeners call handleCheckedChange and handleClick with a numeric source id. The constructor
 * ends with invalidateAll, so the first pass sets every view and installs every listener.
 */
package app.ui.changesettings;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;
import com.google.android.material.tabs.TabLayout;

import app.cloner.settings.dialogs.ImeiImsiDialog;
import app.cloner.binding.listeners.CheckedChangeListener;
import app.cloner.binding.listeners.ClickListener;

public class ImeiImsiDialogBinding extends BindingBase implements CheckedChangeListener.Listener, ClickListener.Listener
{
	/**
	 * Null because the layout has no included sub-layouts to map.
	 */
	@Nullable
	public static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	public static final SparseIntArray sViewsWithIds;

	static {
		sIncludes = null;
		// Only the tab layout is located by id. Its value 23 is its slot in the 24-entry array
		// built by mapBindings, and the constructor reads that same index.
		sViewsWithIds = new SparseIntArray();
		ImeiImsiDialogBinding.sViewsWithIds.put(R.id.tablayout, 23);
	}

	/**
	 * These inverse listeners copy user edits from the edit fields and checkboxes back into the
	 * view model. They are attached only during a full rebind, when bit 0x1000 is set.
	 */
	public InverseBindingListener titleTextListener;
	public InverseBindingListener subtitleTextListener;
	public InverseBindingListener enabledCheckListener;
	public InverseBindingListener visibleCheckListener;
	// Pending changes; 0x1000 requests a full rebind.
	public long mDirtyFlags;
	@NonNull
	public final ScrollView scrollView;
	@NonNull
	public final RadioGroup radioGroupA;
	@NonNull
	public final CheckBox enabledCheckBox;
	@NonNull
	public final TextView enabledLabel;
	@NonNull
	public final RadioGroup modeRadioGroup;
	@NonNull
	public final RadioButton noChangeModeRadio;
	@NonNull
	public final RadioButton hideModeRadio;
	@NonNull
	public final RadioButton customModeRadio;
	@NonNull
	public final TextView hintLabel;
	@NonNull
	public final RadioButton noChangeRadio;
	@NonNull
	public final TextView titleText;
	@NonNull
	public final CheckBox visibleCheckBox;
	@NonNull
	public final TextView secondaryLabel;
	@NonNull
	public final RadioButton hideRadio;
	@NonNull
	public final RadioButton customRadio;
	@NonNull
	public final TextView extraLabel;
	@NonNull
	public final TextView subtitleText;
	@Nullable
	public final CompoundButton.OnCheckedChangeListener randomRadioListener;
	@Nullable
	public final CompoundButton.OnCheckedChangeListener noChangeRadioListener;
	@Nullable
	public final View.OnClickListener subtitleClickListener;
	@Nullable
	public final CompoundButton.OnCheckedChangeListener customRadioListener;
	@Nullable
	public final View.OnClickListener titleClickListener;
	@Nullable
	public final CompoundButton.OnCheckedChangeListener randomModeRadioListener;
	@Nullable
	public final CompoundButton.OnCheckedChangeListener customModeRadioListener;
	@Nullable
	public final CompoundButton.OnCheckedChangeListener noChangeModeRadioListener;
	@Nullable
	public final CompoundButton.OnCheckedChangeListener hideRadioListener;
	@Nullable
	public final CompoundButton.OnCheckedChangeListener hideModeRadioListener;

	/**
	 * Maps the 24 view slots, indexes 0 to 23, under root once, then hands the resulting array to
	 * the private constructor so that every field is cast from the same mapping.
	 */
	public ImeiImsiDialogBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, ImeiImsiDialogBinding.sIncludes, ImeiImsiDialogBinding.sViewsWithIds));
	}

	// The views are mapped once and then handed to the base class and the fields.
	private ImeiImsiDialogBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root, final Object[] bindings) {
		// The 11 is the number of observer slots, 0 through 10. It must match the slot numbers
		// passed to updateRegistration and switched on in onFieldChange.
		super(bindingComponent, root, 11, (EditText) bindings[7], (EditText) bindings[18], (RadioButton) bindings[4], (RadioButton) bindings[15], (Button) bindings[8], (Button) bindings[19], (TabLayout) bindings[23]);
		// The text goes into a plain String field, not an observable, so writing it back triggers
		// no rebind. executeBindings reads the field again only after a view model change or a
		// full rebind.
		this.titleTextListener = new InverseBindingListener() {
			@Override
			public void onChange() {
				final String titleTextString = TextViewBindingAdapter.getTextString(ImeiImsiDialogBinding.this.titleEdit);
				final ImeiImsiDialog.SettingsViewModel viewModel = ImeiImsiDialogBinding.this.viewModel;
				// Edits made while no view model is set are dropped.
				if (viewModel != null) {
					viewModel.firstCustomValue = titleTextString;
				}
			}
		};
		this.subtitleTextListener = new InverseBindingListener() {
			@Override
			public void onChange() {
				final String subtitleTextString = TextViewBindingAdapter.getTextString(ImeiImsiDialogBinding.this.subtitleEdit);
				final ImeiImsiDialog.SettingsViewModel viewModel = ImeiImsiDialogBinding.this.viewModel;
				if (viewModel != null) {
					viewModel.secondCustomValue = subtitleTextString;
				}
			}
		};
		// Setting the ObservableBoolean notifies slot 8, which sets bit 0x100 and leads
		// executeBindings to set the checkbox again. CompoundButtonBindingAdapter.setChecked skips
		// a state that has not changed, so this round trip does not loop.
		this.enabledCheckListener = new InverseBindingListener() {
			@Override
			public void onChange() {
				final boolean checked = ImeiImsiDialogBinding.this.enabledCheckBox.isChecked();
				final ImeiImsiDialog.SettingsViewModel viewModel = ImeiImsiDialogBinding.this.viewModel;
				if (viewModel != null) {
					final ObservableBoolean firstOption = viewModel.firstOption;
					if (firstOption != null) {
						firstOption.set(checked);
					}
				}
			}
		};
		// This mirrors enabledCheckListener but goes through slot 0 and bit 0x1 for secondOption.
		this.visibleCheckListener = new InverseBindingListener() {
			@Override
			public void onChange() {
				final boolean checked = ImeiImsiDialogBinding.this.visibleCheckBox.isChecked();
				final ImeiImsiDialog.SettingsViewModel viewModel = ImeiImsiDialogBinding.this.viewModel;
				if (viewModel != null) {
					final ObservableBoolean secondOption = viewModel.secondOption;
					if (secondOption != null) {
						secondOption.set(checked);
					}
				}
			}
		};
		// The value -1 marks every bit pending while the fields are still being assigned.
		// invalidateAll at the end replaces it with the single full-rebind bit.
		this.mDirtyFlags = -1L;
		// The tags used to find views during mapping are cleared so they do not stay on the views
		// afterwards.
		this.titleEdit.setTag((Object) null);
		this.subtitleEdit.setTag((Object) null);
		this.randomRadio.setTag((Object) null);
		this.randomModeRadio.setTag((Object) null);
		this.scrollView = (ScrollView) bindings[0];
		this.scrollView.setTag((Object) null);
		this.radioGroupA = (RadioGroup) bindings[1];
		this.radioGroupA.setTag((Object) null);
		this.enabledCheckBox = (CheckBox) bindings[10];
		this.enabledCheckBox.setTag((Object) null);
		this.enabledLabel = (TextView) bindings[11];
		this.enabledLabel.setTag((Object) null);
		this.modeRadioGroup = (RadioGroup) bindings[12];
		this.modeRadioGroup.setTag((Object) null);
		this.noChangeModeRadio = (RadioButton) bindings[13];
		this.noChangeModeRadio.setTag((Object) null);
		this.hideModeRadio = (RadioButton) bindings[14];
		this.hideModeRadio.setTag((Object) null);
		this.customModeRadio = (RadioButton) bindings[16];
		this.customModeRadio.setTag((Object) null);
		this.hintLabel = (TextView) bindings[17];
		this.hintLabel.setTag((Object) null);
		this.noChangeRadio = (RadioButton) bindings[2];
		this.noChangeRadio.setTag((Object) null);
		this.titleText = (TextView) bindings[20];
		this.titleText.setTag((Object) null);
		this.visibleCheckBox = (CheckBox) bindings[21];
		this.visibleCheckBox.setTag((Object) null);
		this.secondaryLabel = (TextView) bindings[22];
		this.secondaryLabel.setTag((Object) null);
		this.hideRadio = (RadioButton) bindings[3];
		this.hideRadio.setTag((Object) null);
		this.customRadio = (RadioButton) bindings[5];
		this.customRadio.setTag((Object) null);
		this.extraLabel = (TextView) bindings[6];
		this.extraLabel.setTag((Object) null);
		this.subtitleText = (TextView) bindings[9];
		this.subtitleText.setTag((Object) null);
		this.customButton.setTag((Object) null);
		this.customModeButton.setTag((Object) null);
		// Links the root view to this binding so the binding can be found again from the view.
		this.setRootTag(root);
		// Each number is the source id matched in handleCheckedChange (1 to 4 and 6 to 9) or in
		// handleClick (5 and 10). Changing a number here requires the same change there.
		this.randomRadioListener = new CheckedChangeListener(this, 3);
		this.noChangeRadioListener = new CheckedChangeListener(this, 1);
		this.subtitleClickListener = new ClickListener(this, 5);
		this.customRadioListener = new CheckedChangeListener(this, 4);
		this.titleClickListener = new ClickListener(this, 10);
		this.randomModeRadioListener = new CheckedChangeListener(this, 8);
		this.customModeRadioListener = new CheckedChangeListener(this, 9);
		this.noChangeModeRadioListener = new CheckedChangeListener(this, 6);
		this.hideRadioListener = new CheckedChangeListener(this, 2);
		this.hideModeRadioListener = new CheckedChangeListener(this, 7);
		// Requests the first pass, which fills every view and attaches the listeners.
		this.invalidateAll();
	}

	@Override
	public void setViewModel(@Nullable final ImeiImsiDialog.SettingsViewModel viewModel) {
		this.viewModel = viewModel;
		synchronized (this) {
			this.mDirtyFlags |= 0x800L;
		}
		this.notifyPropertyChanged(1);
		super.requestRebind();
	}

	/**
	 * ObservableBoolean, ObservableInt and ObservableField report a set through notifyChange with
	 * field id 0, so only id 0 marks a change. The true or false result tells onFieldChange's
	 * caller whether a rebind is needed. Slot 8, firstOption, maps to bit 0x100.
	 */
	public final boolean onFirstOptionChanged(final int n) {
		if (n == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 0x100L;
				return true;
			}
		}
		return false;
	}

	/**
	 * Slot 5, the second mode field, maps to bit 0x20. This bit gates the second radio set, the
	 * custom mode button and the alpha of titleText.
	 */
	public final boolean onSecondModeChanged(final int n) {
		if (n == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 0x20L;
				return true;
			}
		}
		return false;
	}

	/**
	 * Slot 0, secondOption, maps to bit 0x1. This bit feeds the visibleCheckBox state, its
	 * visibility and whether titleText is enabled.
	 */
	public final boolean onSecondOptionChanged(final int n) {
		if (n == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 0x1L;
				return true;
			}
		}
		return false;
	}

	/**
	 * Slot 6, firstInfoVisible, maps to bit 0x40. Only the visibility of extraLabel depends on it.
	 */
	public final boolean onFirstInfoVisibleChanged(final int n) {
		if (n == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 0x40L;
				return true;
			}
		}
		return false;
	}

	/**
	 * Bits 0x1 to 0x400 each stand for one observer slot, 0x800 for the view model and 0x1000 for
	 * a full rebind. Bits from 0x2000 upward are ORed into the local copy during the pass to
	 * record which way a boolean went. Later steps test them, and they are discarded when the pass
	 * ends.
	 */
	@Override
	public void executeBindings() {
		long dirtyFlags;
		// Taking a snapshot and clearing under the lock keeps any change that arrives during the
		// pass for the next pass instead of losing it.
		synchronized (this) {
			dirtyFlags = this.mDirtyFlags;
			this.mDirtyFlags = 0L;
		}
		final ImeiImsiDialog.SettingsViewModel viewModel = this.viewModel;
		boolean firstModeRandom;
		boolean firstModeCustom;
		boolean secondExpanded;
		boolean firstExpanded;
		int firstNoteVisibility;
		int secondInfoVisibility;
		float secondAlpha;
		int secondNoteVisibility;
		boolean secondModeRandom;
		int firstInfoVisibility;
		float firstAlpha;
		boolean firstModeHide;
		boolean firstModeNoChange;
		int secondTabVisibility;
		boolean secondModeCustom;
		int firstTabVisibility;
		String secondCustomValue;
		String firstCustomValue;
		boolean secondModeHide;
		ObservableBoolean secondOptionObservable;
		boolean secondModeNoChange;
		ObservableBoolean firstOptionObservable;
		boolean firstOptionChecked;
		boolean secondOptionChecked;
		Drawable titleDrawable;
		Drawable subtitleDrawable;
		// The mask 0x1FFF covers all thirteen request bits. If none is set, the else branch gives
		// every local its default and no view is touched, because each later setter is gated by a
		// narrower mask.
		if ((dirtyFlags & 0x1FFFL) != 0L) {
			// The mask 0x1801 is full rebind, view model or slot 0. Each block follows the same
			// pattern: re-register the model's observable in its slot, then read it. A null model
			// or null field reads as false, null or 0.
			if ((dirtyFlags & 0x1801L) != 0L) {
				if (viewModel != null) {
					secondOptionObservable = viewModel.secondOption;
				}
				else {
					secondOptionObservable = null;
				}
				// Passing null here drops any observer previously held in slot 0, so a replaced or
				// missing view model stops sending updates.
				this.updateRegistration(0, secondOptionObservable);
				if (secondOptionObservable != null) {
					secondOptionChecked = secondOptionObservable.get();
				}
				else {
					secondOptionChecked = false;
				}
			}
			else {
				secondOptionObservable = null;
				secondOptionChecked = false;
			}
			final long firstNoteFlags = dirtyFlags & 0x1802L;
			if (firstNoteFlags != 0L) {
				final ObservableBoolean firstNoteObservable;
				if (viewModel != null) {
					firstNoteObservable = viewModel.firstNoteVisible;
				}
				else {
					firstNoteObservable = null;
				}
				this.updateRegistration(1, firstNoteObservable);
				final boolean firstNoteShown;
				if (firstNoteObservable != null) {
					firstNoteShown = firstNoteObservable.get();
				}
				else {
					firstNoteShown = false;
				}
				if (firstNoteFlags != 0L) {
					// These high marker bits record the branch taken. They only gate later work in
					// this pass.
					dirtyFlags |= firstNoteShown ? 0x100000000000L : 0x80000000000L;
				}
				// 0 is View.VISIBLE and 8 is View.GONE. For example, firstNoteVisible false hides
				// enabledLabel.
				firstNoteVisibility = firstNoteShown ? 0 : 8;
			}
			else {
				firstNoteVisibility = 0;
			}
			// The mask 0x1904 also includes bit 0x100 (firstOption), because subtitleTextEnabled
			// needs firstModeRandom even when only the option changed. The other radio booleans
			// are computed only under 0x1804.
			if ((dirtyFlags & 0x1904L) != 0L) {
				final ObservableField<CloneSettings.ChangeMode> firstModeField;
				if (viewModel != null) {
					firstModeField = viewModel.firstMode;
				}
				else {
					firstModeField = null;
				}
				this.updateRegistration(2, firstModeField);
				final CloneSettings.ChangeMode firstMode;
				if (firstModeField != null) {
					firstMode = firstModeField.get();
				}
				else {
					firstMode = null;
				}
				final long firstModeFlags = dirtyFlags & 0x1804L;
				if (firstModeFlags != 0L) {
					firstModeNoChange = firstMode == CloneSettings.ChangeMode.NO_CHANGE;
					firstModeHide = firstMode == CloneSettings.ChangeMode.HIDE;
					firstModeCustom = firstMode == CloneSettings.ChangeMode.CUSTOM;
				}
				else {
					firstModeHide = false;
					firstModeCustom = false;
					firstModeNoChange = false;
				}
				firstModeRandom = firstMode == CloneSettings.ChangeMode.RANDOM;
				if (firstModeFlags != 0L) {
					dirtyFlags |= firstModeRandom ? 0x40000000L : 0x20000000L;
				}
				if ((dirtyFlags & 0x1904L) != 0L) {
					// Bit 0x400000000 marks first mode RANDOM. It makes the later firstOption
					// block compute firstOptionUnchecked.
					dirtyFlags |= firstModeRandom ? 0x400000000L : 0x200000000L;
				}
				if ((dirtyFlags & 0x1804L) != 0L) {
					// For example, mode RANDOM gives subtitleText alpha 1.0, and any other mode,
					// including null, gives 0.5.
					firstAlpha = firstModeRandom ? 1.0f : 0.5f;
				}
				else {
					firstAlpha = 0.0f;
				}
			}
			else {
				firstAlpha = 0.0f;
				firstModeHide = false;
				firstModeRandom = false;
				firstModeCustom = false;
				firstModeNoChange = false;
			}
			final long secondInfoFlags = dirtyFlags & 0x1808L;
			if (secondInfoFlags != 0L) {
				final ObservableBoolean secondInfoObservable;
				if (viewModel != null) {
					secondInfoObservable = viewModel.secondInfoVisible;
				}
				else {
					secondInfoObservable = null;
				}
				this.updateRegistration(3, secondInfoObservable);
				final boolean secondInfoShown;
				if (secondInfoObservable != null) {
					secondInfoShown = secondInfoObservable.get();
				}
				else {
					secondInfoShown = false;
				}
				if (secondInfoFlags != 0L) {
					dirtyFlags |= secondInfoShown ? 0x10000000000L : 0x8000000000L;
				}
				secondInfoVisibility = secondInfoShown ? 0 : 8;
			}
			else {
				secondInfoVisibility = 0;
			}
			final long secondNoteFlags = dirtyFlags & 0x1810L;
			if (secondNoteFlags != 0L) {
				final ObservableBoolean secondNoteObservable;
				if (viewModel != null) {
					secondNoteObservable = viewModel.secondNoteVisible;
				}
				else {
					secondNoteObservable = null;
				}
				this.updateRegistration(4, secondNoteObservable);
				final boolean secondNoteShown;
				if (secondNoteObservable != null) {
					secondNoteShown = secondNoteObservable.get();
				}
				else {
					secondNoteShown = false;
				}
				if (secondNoteFlags != 0L) {
					dirtyFlags |= secondNoteShown ? 0x1000000L : 0x800000L;
				}
				secondNoteVisibility = secondNoteShown ? 0 : 8;
			}
			else {
				secondNoteVisibility = 0;
			}
			// The mask 0x1821 also includes bit 0x1 (secondOption), because titleTextEnabled needs
			// secondModeRandom when only the option changed.
			final long secondModeFlags = dirtyFlags & 0x1821L;
			if (secondModeFlags != 0L) {
				final ObservableField<CloneSettings.ChangeMode> secondModeField;
				if (viewModel != null) {
					secondModeField = viewModel.secondMode;
				}
				else {
					secondModeField = null;
				}
				this.updateRegistration(5, secondModeField);
				final CloneSettings.ChangeMode secondMode;
				if (secondModeField != null) {
					secondMode = secondModeField.get();
				}
				else {
					secondMode = null;
				}
				if ((dirtyFlags & 0x1820L) != 0L) {
					secondModeNoChange = secondMode == CloneSettings.ChangeMode.NO_CHANGE;
					secondModeHide = secondMode == CloneSettings.ChangeMode.HIDE;
					secondModeCustom = secondMode == CloneSettings.ChangeMode.CUSTOM;
				}
				else {
					secondModeNoChange = false;
					secondModeHide = false;
					secondModeCustom = false;
				}
				secondModeRandom = secondMode == CloneSettings.ChangeMode.RANDOM;
				if (secondModeFlags != 0L) {
					// Bit 0x100000000 marks second mode RANDOM. The later secondOption block tests
					// it before computing secondOptionUnchecked.
					dirtyFlags |= secondModeRandom ? 0x100000000L : 0x80000000L;
				}
				if ((dirtyFlags & 0x1820L) != 0L) {
					dirtyFlags |= secondModeRandom ? 0x1000000000L : 0x800000000L;
				}
				if ((dirtyFlags & 0x1820L) != 0L) {
					// RANDOM gives titleText alpha 1.0, and every other mode gives 0.5.
					secondAlpha = secondModeRandom ? 1.0f : 0.5f;
				}
				else {
					secondAlpha = 0.0f;
				}
			}
			else {
				secondModeRandom = false;
				secondAlpha = 0.0f;
				secondModeNoChange = false;
				secondModeHide = false;
				secondModeCustom = false;
			}
			final long firstInfoFlags = dirtyFlags & 0x1840L;
			if (firstInfoFlags != 0L) {
				final ObservableBoolean firstInfoObservable;
				if (viewModel != null) {
					firstInfoObservable = viewModel.firstInfoVisible;
				}
				else {
					firstInfoObservable = null;
				}
				this.updateRegistration(6, firstInfoObservable);
				final boolean firstInfoShown;
				if (firstInfoObservable != null) {
					firstInfoShown = firstInfoObservable.get();
				}
				else {
					firstInfoShown = false;
				}
				if (firstInfoFlags != 0L) {
					dirtyFlags |= firstInfoShown ? 0x4000000000L : 0x2000000000L;
				}
				firstInfoVisibility = firstInfoShown ? 0 : 8;
			}
			else {
				firstInfoVisibility = 0;
			}
			final long tabFlags = dirtyFlags & 0x1880L;
			if (tabFlags != 0L) {
				final ObservableInt selectedTabObservable;
				if (viewModel != null) {
					selectedTabObservable = viewModel.selectedTab;
				}
				else {
					selectedTabObservable = null;
				}
				this.updateRegistration(7, selectedTabObservable);
				final int selectedTab;
				if (selectedTabObservable != null) {
					selectedTab = selectedTabObservable.get();
				}
				else {
					selectedTab = 0;
				}
				// For example, selectedTab 1 shows modeRadioGroup and hides radioGroupA. Any value
				// other than 0 or 1 hides both, and a null observable counts as 0, which shows the
				// first group.
				final boolean onSecondTab = selectedTab == 1;
				final boolean onFirstTab = selectedTab == 0;
				if (tabFlags != 0L) {
					dirtyFlags |= onSecondTab ? 0x400000L : 0x200000L;
				}
				if ((dirtyFlags & 0x1880L) != 0L) {
					dirtyFlags |= onFirstTab ? 0x100000L : 0x80000L;
				}
				secondTabVisibility = onSecondTab ? 0 : 8;
				firstTabVisibility = onFirstTab ? 0 : 8;
			}
			else {
				firstTabVisibility = 0;
				secondTabVisibility = 0;
			}
			if ((dirtyFlags & 0x1900L) != 0L) {
				if (viewModel != null) {
					firstOptionObservable = viewModel.firstOption;
				}
				else {
					firstOptionObservable = null;
				}
				this.updateRegistration(8, firstOptionObservable);
				// With no view model or field, the checkbox is driven to unchecked.
				firstOptionChecked = firstOptionObservable != null ? firstOptionObservable.get() : false;
			}
			else {
				firstOptionChecked = false;
				firstOptionObservable = null;
			}
			// The mask 0x1A01 covers secondExpanded and secondOption, because the visibility of
			// visibleCheckBox depends on both.
			if ((dirtyFlags & 0x1A01L) != 0L) {
				final ObservableBoolean secondExpandedObservable;
				if (viewModel != null) {
					secondExpandedObservable = viewModel.secondExpanded;
				}
				else {
					secondExpandedObservable = null;
				}
				this.updateRegistration(9, secondExpandedObservable);
				if (secondExpandedObservable != null) {
					secondExpanded = secondExpandedObservable.get();
				}
				else {
					secondExpanded = false;
				}
				if ((dirtyFlags & 0x1A00L) != 0L) {
					dirtyFlags |= secondExpanded ? 0x4000L : 0x2000L;
				}
				if ((dirtyFlags & 0x1A01L) != 0L) {
					// Bit 0x20000 marks the section as collapsed. In that case visibility depends
					// on secondOption, so the later block reads it even when only bit 0x200 was
					// dirty and the first block skipped it.
					dirtyFlags |= secondExpanded ? 0x40000L : 0x20000L;
				}
				if ((dirtyFlags & 0x1A00L) != 0L) {
					if (secondExpanded) {
						// An expanded section shows the up arrow and a collapsed one the down
						// arrow. The drawable is loaded only when expansion, the view model or a
						// full rebind is pending.
						titleDrawable = ViewDataBinding.getDrawableFromResource(this.titleText, R.drawable.ic_keyboard_arrow_up_black_24dp);
					}
					else {
						titleDrawable = ViewDataBinding.getDrawableFromResource(this.titleText, R.drawable.ic_keyboard_arrow_down_black_24dp);
					}
				}
				else {
					titleDrawable = null;
				}
			}
			else {
				titleDrawable = null;
				secondExpanded = false;
			}
			// The custom strings are plain fields with no observer, so they reach the edit fields
			// only on a view model change or a full rebind.
			if ((dirtyFlags & 0x1800L) != 0L && viewModel != null) {
				secondCustomValue = viewModel.secondCustomValue;
				firstCustomValue = viewModel.firstCustomValue;
			}
			else {
				firstCustomValue = null;
				secondCustomValue = null;
			}
			// The mask 0x1D00 covers firstExpanded and firstOption, because the visibility of
			// enabledCheckBox depends on both.
			if ((dirtyFlags & 0x1D00L) != 0L) {
				final ObservableBoolean firstExpandedObservable;
				if (viewModel != null) {
					firstExpandedObservable = viewModel.firstExpanded;
				}
				else {
					firstExpandedObservable = null;
				}
				this.updateRegistration(10, firstExpandedObservable);
				if (firstExpandedObservable != null) {
					firstExpanded = firstExpandedObservable.get();
				}
				else {
					firstExpanded = false;
				}
				if ((dirtyFlags & 0x1C00L) != 0L) {
					dirtyFlags |= firstExpanded ? 0x10000000L : 0x8000000L;
				}
				if ((dirtyFlags & 0x1D00L) != 0L) {
					// Bit 0x20000000000 marks the first section as collapsed, which makes the
					// later block read firstOption to decide the visibility of enabledCheckBox.
					dirtyFlags |= firstExpanded ? 0x40000000000L : 0x20000000000L;
				}
				if ((dirtyFlags & 0x1C00L) != 0L) {
					if (firstExpanded) {
						subtitleDrawable = ViewDataBinding.getDrawableFromResource(this.subtitleText, R.drawable.ic_keyboard_arrow_up_black_24dp);
					}
					else {
						subtitleDrawable = ViewDataBinding.getDrawableFromResource(this.subtitleText, R.drawable.ic_keyboard_arrow_down_black_24dp);
					}
				}
				else {
					subtitleDrawable = null;
				}
			}
			else {
				firstExpanded = false;
				subtitleDrawable = null;
			}
		}
		else {
			firstExpanded = false;
			secondModeRandom = false;
			firstCustomValue = null;
			firstAlpha = 0.0f;
			secondModeCustom = false;
			firstModeNoChange = false;
			firstModeHide = false;
			firstModeRandom = false;
			firstModeCustom = false;
			secondCustomValue = null;
			secondModeNoChange = false;
			secondModeHide = false;
			secondOptionObservable = null;
			secondOptionChecked = false;
			firstOptionObservable = null;
			secondTabVisibility = 0;
			firstTabVisibility = 0;
			firstOptionChecked = false;
			secondExpanded = false;
			secondAlpha = 0.0f;
			firstNoteVisibility = 0;
			secondInfoVisibility = 0;
			titleDrawable = null;
			secondNoteVisibility = 0;
			firstInfoVisibility = 0;
			subtitleDrawable = null;
		}
		boolean secondOptionUnchecked;
		// Reads secondOption when second mode is RANDOM (bit 0x100000000) or the second section is
		// collapsed (bit 0x20000). This covers passes where the earlier block left
		// secondOptionChecked at false.
		if ((dirtyFlags & 0x100020000L) != 0L) {
			if (viewModel != null) {
				secondOptionObservable = viewModel.secondOption;
			}
			this.updateRegistration(0, secondOptionObservable);
			if (secondOptionObservable != null) {
				secondOptionChecked = secondOptionObservable.get();
			}
			if ((dirtyFlags & 0x100000000L) != 0L) {
				// The negation is needed only when the mode is RANDOM. In any other mode titleText
				// is disabled anyway.
				secondOptionUnchecked = !secondOptionChecked;
			}
			else {
				secondOptionUnchecked = false;
			}
		}
		else {
			secondOptionUnchecked = false;
		}
		boolean firstOptionUnchecked;
		// This works the same way for firstOption, using bit 0x400000000 for RANDOM and bit
		// 0x20000000000 for a collapsed first section.
		if ((dirtyFlags & 0x20400000000L) != 0L) {
			if (viewModel != null) {
				firstOptionObservable = viewModel.firstOption;
			}
			this.updateRegistration(8, firstOptionObservable);
			if (firstOptionObservable != null) {
				firstOptionChecked = firstOptionObservable.get();
			}
			if ((dirtyFlags & 0x400000000L) != 0L) {
				firstOptionUnchecked = !firstOptionChecked;
			}
			else {
				firstOptionUnchecked = false;
			}
		}
		else {
			firstOptionUnchecked = false;
		}
		final long visibleCheckFlags = dirtyFlags & 0x1A01L;
		int visibleCheckVisibility;
		if (visibleCheckFlags != 0L) {
			// For example, a collapsed section with secondOption unchecked hides visibleCheckBox,
			// while expanding the section or checking the option shows it.
			final boolean showVisibleCheck = secondExpanded || secondOptionChecked;
			if (visibleCheckFlags != 0L) {
				dirtyFlags |= showVisibleCheck ? 0x10000L : 0x8000L;
			}
			visibleCheckVisibility = showVisibleCheck ? 0 : 8;
		}
		else {
			visibleCheckVisibility = 0;
		}
		boolean titleTextEnabled;
		if ((dirtyFlags & 0x1821L) != 0L) {
			// For example, second mode RANDOM with secondOption false enables titleText, and
			// checking the option or choosing any other mode disables it.
			titleTextEnabled = secondModeRandom && secondOptionUnchecked;
		}
		else {
			titleTextEnabled = false;
		}
		// subtitleText is enabled only when first mode is RANDOM and firstOption is unchecked.
		// Outside the 0x1904 mask the value is unused, because its setter carries the same gate.
		final boolean subtitleTextEnabled = (dirtyFlags & 0x1904L) != 0L && firstModeRandom && firstOptionUnchecked;
		final long enabledCheckFlags = dirtyFlags & 0x1D00L;
		int enabledCheckVisibility;
		if (enabledCheckFlags != 0L) {
			final boolean showEnabledCheck = firstExpanded || firstOptionChecked;
			if (enabledCheckFlags != 0L) {
				dirtyFlags |= showEnabledCheck ? 0x4000000L : 0x2000000L;
			}
			enabledCheckVisibility = showEnabledCheck ? 0 : 8;
		}
		else {
			enabledCheckVisibility = 0;
		}
		// This applies the first radio set. Exactly one of the four booleans is true for a
		// non-null mode, and all are false for null. View.setAlpha exists only from API 11, hence
		// the SDK check.
		if ((dirtyFlags & 0x1804L) != 0L) {
			this.titleEdit.setEnabled(firstModeCustom);
			CompoundButtonBindingAdapter.setChecked(this.randomRadio, firstModeRandom);
			this.enabledCheckBox.setEnabled(firstModeRandom);
			CompoundButtonBindingAdapter.setChecked(this.noChangeRadio, firstModeNoChange);
			CompoundButtonBindingAdapter.setChecked(this.hideRadio, firstModeHide);
			CompoundButtonBindingAdapter.setChecked(this.customRadio, firstModeCustom);
			this.customButton.setEnabled(firstModeCustom);
			if (ViewDataBinding.getBuildSdkInt() >= 11) {
				this.subtitleText.setAlpha(firstAlpha);
			}
		}
		if ((dirtyFlags & 0x1800L) != 0L) {
			// TextViewBindingAdapter.setText skips text that has not changed, so the watchers
			// attached below do not echo the same value back.
			TextViewBindingAdapter.setText(this.titleEdit, firstCustomValue);
			TextViewBindingAdapter.setText(this.subtitleEdit, secondCustomValue);
		}
		// The listener fields are final and never change, so they are attached once per full
		// rebind instead of on every pass.
		if ((dirtyFlags & 0x1000L) != 0L) {
			TextViewBindingAdapter.setTextWatcher(this.titleEdit, null, null, null, this.titleTextListener);
			TextViewBindingAdapter.setTextWatcher(this.subtitleEdit, null, null, null, this.subtitleTextListener);
			CompoundButtonBindingAdapter.setListeners(this.randomRadio, this.randomRadioListener, null);
			CompoundButtonBindingAdapter.setListeners(this.randomModeRadio, this.randomModeRadioListener, null);
			CompoundButtonBindingAdapter.setListeners(this.enabledCheckBox, null, this.enabledCheckListener);
			CompoundButtonBindingAdapter.setListeners(this.noChangeModeRadio, this.noChangeModeRadioListener, null);
			CompoundButtonBindingAdapter.setListeners(this.hideModeRadio, this.hideModeRadioListener, null);
			CompoundButtonBindingAdapter.setListeners(this.customModeRadio, this.customModeRadioListener, null);
			CompoundButtonBindingAdapter.setListeners(this.noChangeRadio, this.noChangeRadioListener, null);
			this.titleText.setOnClickListener(this.titleClickListener);
			CompoundButtonBindingAdapter.setListeners(this.visibleCheckBox, null, this.visibleCheckListener);
			CompoundButtonBindingAdapter.setListeners(this.hideRadio, this.hideRadioListener, null);
			CompoundButtonBindingAdapter.setListeners(this.customRadio, this.customRadioListener, null);
			this.subtitleText.setOnClickListener(this.subtitleClickListener);
		}
		// This applies the second radio set, which mirrors the first set but uses the second mode
		// and drives titleText's alpha.
		if ((dirtyFlags & 0x1820L) != 0L) {
			this.subtitleEdit.setEnabled(secondModeCustom);
			CompoundButtonBindingAdapter.setChecked(this.randomModeRadio, secondModeRandom);
			CompoundButtonBindingAdapter.setChecked(this.noChangeModeRadio, secondModeNoChange);
			CompoundButtonBindingAdapter.setChecked(this.hideModeRadio, secondModeHide);
			CompoundButtonBindingAdapter.setChecked(this.customModeRadio, secondModeCustom);
			this.visibleCheckBox.setEnabled(secondModeRandom);
			this.customModeButton.setEnabled(secondModeCustom);
			if (ViewDataBinding.getBuildSdkInt() >= 11) {
				this.titleText.setAlpha(secondAlpha);
			}
		}
		if ((dirtyFlags & 0x1880L) != 0L) {
			this.radioGroupA.setVisibility(firstTabVisibility);
			this.modeRadioGroup.setVisibility(secondTabVisibility);
		}
		if ((dirtyFlags & 0x1900L) != 0L) {
			CompoundButtonBindingAdapter.setChecked(this.enabledCheckBox, firstOptionChecked);
		}
		if ((dirtyFlags & 0x1D00L) != 0L) {
			this.enabledCheckBox.setVisibility(enabledCheckVisibility);
		}
		if ((dirtyFlags & 0x1802L) != 0L) {
			this.enabledLabel.setVisibility(firstNoteVisibility);
		}
		if ((dirtyFlags & 0x1808L) != 0L) {
			this.hintLabel.setVisibility(secondInfoVisibility);
		}
		if ((dirtyFlags & 0x1A00L) != 0L) {
			// The same arrow is set as both the end and the right drawable.
			TextViewBindingAdapter.setDrawableEnd(this.titleText, titleDrawable);
			TextViewBindingAdapter.setDrawableRight(this.titleText, titleDrawable);
		}
		// These toggles depend on the secondOption flag, mode RANDOM and whether each section is
		// expanded. Each is gated by the same mask that computed its value, so a default is never
		// applied.
		if ((dirtyFlags & 0x1821L) != 0L) {
			this.titleText.setEnabled(titleTextEnabled);
		}
		if ((dirtyFlags & 0x1801L) != 0L) {
			CompoundButtonBindingAdapter.setChecked(this.visibleCheckBox, secondOptionChecked);
		}
		if ((dirtyFlags & 0x1A01L) != 0L) {
			this.visibleCheckBox.setVisibility(visibleCheckVisibility);
		}
		if ((dirtyFlags & 0x1810L) != 0L) {
			this.secondaryLabel.setVisibility(secondNoteVisibility);
		}
		if ((dirtyFlags & 0x1840L) != 0L) {
			this.extraLabel.setVisibility(firstInfoVisibility);
		}
		if ((dirtyFlags & 0x1C00L) != 0L) {
			TextViewBindingAdapter.setDrawableEnd(this.subtitleText, subtitleDrawable);
			TextViewBindingAdapter.setDrawableRight(this.subtitleText, subtitleDrawable);
		}
		if ((dirtyFlags & 0x1904L) != 0L) {
			this.subtitleText.setEnabled(subtitleTextEnabled);
		}
	}

	public final boolean onSecondInfoVisibleChanged(final int n) {
		if (n == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 0x8L;
				return true;
			}
		}
		return false;
	}

	public final boolean onFirstNoteVisibleChanged(final int n) {
		if (n == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 0x2L;
				return true;
			}
		}
		return false;
	}

	public final boolean onSecondNoteVisibleChanged(final int n) {
		if (n == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 0x10L;
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			return this.mDirtyFlags != 0L;
		}
	}

	public final boolean onFirstExpandedChanged(final int n) {
		if (n == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 0x400L;
				return true;
			}
		}
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			this.mDirtyFlags = 0x1000L;
		}
		this.requestRebind();
	}

	public final boolean onSecondExpandedChanged(final int n) {
		if (n == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 0x200L;
				return true;
			}
		}
		return false;
	}

	public final boolean onSelectedTabChanged(final int n) {
		if (n == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 0x80L;
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onFieldChange(final int n, final Object o, final int n2) {
		switch (n) {
			case 0: {
				final ObservableBoolean observable = (ObservableBoolean) o;
				return this.onSecondOptionChanged(n2);
			}
			case 1: {
				final ObservableBoolean observable = (ObservableBoolean) o;
				return this.onFirstNoteVisibleChanged(n2);
			}
			case 2: {
				final ObservableField field = (ObservableField) o;
				return this.onFirstModeChanged(n2);
			}
			case 3: {
				final ObservableBoolean observable = (ObservableBoolean) o;
				return this.onSecondInfoVisibleChanged(n2);
			}
			case 4: {
				final ObservableBoolean observable = (ObservableBoolean) o;
				return this.onSecondNoteVisibleChanged(n2);
			}
			case 5: {
				final ObservableField field = (ObservableField) o;
				return this.onSecondModeChanged(n2);
			}
			case 6: {
				final ObservableBoolean observable = (ObservableBoolean) o;
				return this.onFirstInfoVisibleChanged(n2);
			}
			case 7: {
				final ObservableInt observable = (ObservableInt) o;
				return this.onSelectedTabChanged(n2);
			}
			case 8: {
				final ObservableBoolean observable = (ObservableBoolean) o;
				return this.onFirstOptionChanged(n2);
			}
			case 9: {
				final ObservableBoolean observable = (ObservableBoolean) o;
				return this.onSecondExpandedChanged(n2);
			}
			case 10: {
				final ObservableBoolean observable = (ObservableBoolean) o;
				return this.onFirstExpandedChanged(n2);
			}
			default:
				return false;
		}
	}

	@Override
	public boolean setVariable(final int variableId, @Nullable final Object variable) {
		boolean variableSet = true;
		if (1 == variableId) {
			this.setViewModel((ImeiImsiDialog.SettingsViewModel) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	public final boolean onFirstModeChanged(final int n) {
		if (n == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 0x4L;
				return true;
			}
		}
		return false;
	}

	@Override
	public final void handleCheckedChange(final int sourceId, final CompoundButton compoundButton, final boolean checked) {
		switch (sourceId) {
			case 1: {
				final ImeiImsiDialog.SettingsViewModel viewModel = this.viewModel;
				if (viewModel != null) {
					viewModel.onFirstNoChangeChecked(checked);
				}
				break;
			}
			case 2: {
				final ImeiImsiDialog.SettingsViewModel viewModel = this.viewModel;
				if (viewModel != null) {
					viewModel.onFirstHideChecked(checked);
				}
				break;
			}
			case 3: {
				final ImeiImsiDialog.SettingsViewModel viewModel = this.viewModel;
				if (viewModel != null) {
					viewModel.onFirstRandomChecked(checked);
				}
				break;
			}
			case 4: {
				final ImeiImsiDialog.SettingsViewModel viewModel = this.viewModel;
				if (viewModel != null) {
					viewModel.onFirstCustomChecked(checked);
				}
				break;
			}
			case 6: {
				final ImeiImsiDialog.SettingsViewModel viewModel = this.viewModel;
				if (viewModel != null) {
					viewModel.onSecondNoChangeChecked(checked);
				}
				break;
			}
			case 7: {
				final ImeiImsiDialog.SettingsViewModel viewModel = this.viewModel;
				if (viewModel != null) {
					viewModel.onSecondHideChecked(checked);
				}
				break;
			}
			case 8: {
				final ImeiImsiDialog.SettingsViewModel viewModel = this.viewModel;
				if (viewModel != null) {
					viewModel.onSecondRandomChecked(checked);
				}
				break;
			}
			case 9: {
				final ImeiImsiDialog.SettingsViewModel viewModel = this.viewModel;
				if (viewModel != null) {
					viewModel.onSecondCustomChecked(checked);
				}
				break;
			}
			default:
				break;
		}
	}

	@Override
	public final void handleClick(final int sourceId, final View view) {
		if (sourceId != 5) {
			if (sourceId == 10) {
				final ImeiImsiDialog.SettingsViewModel viewModel = this.viewModel;
				if (viewModel != null) {
					final ObservableBoolean secondExpanded = viewModel.secondExpanded;
					secondExpanded.set(!secondExpanded.get());
				}
			}
		}
		else {
			final ImeiImsiDialog.SettingsViewModel viewModel = this.viewModel;
			if (viewModel != null) {
				final ObservableBoolean firstExpanded = viewModel.firstExpanded;
				firstExpanded.set(!firstExpanded.get());
			}
		}
	}
}
