/*
 * Hidden advanced feature for the makeDebuggable key that declares WRITE_EXTERNAL_STORAGE and
 * passes 0 instead of an info string resource. After the base click handling, if the flag ends up
 * on, it builds a scrolling dialog. The dialog holds a header, two checkboxes bound directly to
 * waitForDebugger and debugUtils in the shared settings, and a disclaimer. Each checkbox writes
 * its field as soon as it changes.
 */
package app.cloner.settings.dialogs2;

import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.BaseFeature;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.RequiresPermission;
import app.cloner.core.settings.base.SinceVersion;

import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import com.appcloner.sni.R;
import com.ralralor.appcloner.fragment.MyDetailFragment;

import app.lib.ViewUtils;

@SinceVersion("1.4.5")
@RequiresPermission("android.permission.WRITE_EXTERNAL_STORAGE")
@Advanced
@Hidden
public class MakeDebuggableOption extends BaseFeature {

    public MakeDebuggableOption() {
        super(R.drawable.ic_bug_report_black_24dp, R.string.debuggable_app, 0, "makeDebuggable");
    }

    @Override
    public void onClick() {
        // The base handling runs first, so the check below sees the flag's value after the click;
        // the options dialog appears only when it is on.
        super.onClick();
        if (settings.makeDebuggable) {
            AppCompatTextView headerView = new AppCompatTextView(context);
            ViewUtils.setTopMargin(headerView, 8.0F);
            ViewUtils.setBottomMargin(headerView, 8.0F);
            ViewUtils.setStartPadding(headerView, 4.0F);
            headerView.setText(R.string.debug_options);
            headerView.setTextAppearance(context, android.R.style.TextAppearance);

            AppCompatCheckBox waitForDebuggerBox = new AppCompatCheckBox(context);
            waitForDebuggerBox.setText(R.string.wait_for_debugger);
            waitForDebuggerBox.setTextAppearance(context, android.R.style.TextAppearance);
            waitForDebuggerBox.setChecked(settings.waitForDebugger);
            // When the box is checked while the host reports itself locked, the change is
            // rejected. This cast requires the host to be a MyDetailFragment.DetailFragmentState.
            waitForDebuggerBox.setOnCheckedChangeListener((btn, isChecked) -> {
                // Waiting for the debugger is only available when unlocked
                if (isChecked && !((MyDetailFragment.DetailFragmentState) host).isUnlocked()) {
                    Toast toast = Toast.makeText(context, R.string.unlock_warning, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    // Unchecking re-enters this same listener with isChecked false. That call
                    // passes the guard and stores false, so settings.waitForDebugger ends up false
                    // rather than keeping a stale true.
                    btn.setChecked(false);
                    return;
                }
                settings.waitForDebugger = isChecked;
            });

            AppCompatCheckBox debugUtilsBox = new AppCompatCheckBox(context);
            debugUtilsBox.setText(R.string.debug_utils);
            debugUtilsBox.setTextAppearance(context, android.R.style.TextAppearance);
            debugUtilsBox.setChecked(settings.debugUtils);
            // There is no lock check here, so debugUtils follows the box both ways.
            debugUtilsBox.setOnCheckedChangeListener((btn, isChecked) -> settings.debugUtils = isChecked);

            AppCompatTextView footerView = new AppCompatTextView(context);
            ViewUtils.setTopMargin(footerView, 16.0F);
            ViewUtils.setStartPadding(footerView, 4.0F);
            footerView.setText(R.string.debuggable_app_disclaimer);
            footerView.setTextAppearance(context, android.R.style.TextAppearance);

            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            ViewUtils.setTopPaddingDp(layout, 21.0F);
            ViewUtils.setBottomPaddingDp(layout, 12.0F);
            layout.addView(headerView);
            layout.addView(waitForDebuggerBox);
            layout.addView(debugUtilsBox);
            layout.addView(footerView);
            ViewUtils.setStartMargin(waitForDebuggerBox, 8.0F);
            ViewUtils.setEndMargin(waitForDebuggerBox, -4.0F);
            ViewUtils.setStartMargin(debugUtilsBox, 8.0F);
            ViewUtils.setEndMargin(debugUtilsBox, -4.0F);

            // The ScrollView wraps the column so the four views stay reachable when the dialog has
            // less height than they need.
            ScrollView scrollView = new ScrollView(context);
            scrollView.addView(layout);

            // The OK button has no listener because every checkbox change is already written into
            // settings; closing the dialog commits and reverts nothing.
            new AlertDialog.Builder(context)
                    .setTitle(R.string.debuggable_app)
                    .setView(scrollView)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    }
}
