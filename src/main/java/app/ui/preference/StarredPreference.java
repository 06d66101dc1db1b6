/*
 * Shows a preference row with a searchable dropdown of toggle settings, where each row can be
 * toggled and starred. Starred keys are loaded from shared preferences on first bind and saved
 * after every star click. The enclosing detail fragment's item list is refreshed after a star
 * change (immediately before API 17, on dropdown dismissal from API 17) and after a toggle changes
 * state. onBindView creates both click listeners, which the adapter's getView reads later. The
 * listeners cast this to DetailStarredPreference, so concrete instances must be of that type.
 */
package app.ui.preference;

import app.cloner.core.CloneUtils;
import app.cloner.core.options.StarredItemProvider;
import app.cloner.core.settings.base.ToggleSetting;
import app.common.Logger;
import app.lib.EditTextStyler;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.preference.Preference;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media.R;

import com.ralralor.appcloner.fragment.DetailStarredPreference;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public abstract class StarredPreference extends Preference {
    public static final String TAG = StarredPreference.class.getSimpleName();

    public final List<ToggleSetting> mItems;
    /**
     * Created on the constructing thread and used only to delay the refresh that follows a toggle.
     */
    public final Handler mHandler = new Handler();

    /**
     * Set by star clicks on API 17 and later and read when the dropdown is dismissed.
     */
    public boolean mStarredChanged;
    public Set<String> mStarredNames;
    public View.OnClickListener mStarClickListener;
    public View.OnClickListener mItemClickListener;

    public StarredPreference(Context context, StarredItemProvider provider) {
        super(context);
        setLayoutResource(com.appcloner.sni.R.layout.pref_toggle_list);
        // A null provider yields an empty list, so the dropdown has no rows.
        mItems = provider != null ? provider.getItems() : Collections.<ToggleSetting>emptyList();
    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);

        // Loaded only on the first bind; later binds reuse the same in-memory set that star clicks
        // change.
        if (mStarredNames == null)
            mStarredNames = CloneUtils.getStarredNames(getSharedPreferences());

        final AutoCompleteTextView completeTextView = view.findViewById(com.appcloner.sni.R.id.atv_search);
        // R here is androidx.media.R, so R.id.title is that library's id, while app resources are
        // written fully qualified.
        final ArrayAdapter<ToggleSetting> adapter = new ArrayAdapter<ToggleSetting>(getContext(), com.appcloner.sni.R.layout.row_toggle_item, R.id.title, mItems) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                final View rowView = super.getView(position, convertView, parent);
                final ToggleSetting item = getItem(position);
                if (item != null) {
                    final CompoundButton checkBox = rowView.findViewById(androidx.appcompat.R.id.checkbox);
                    final Boolean state = item.getState();
                    // A null state means the setting has no on/off value, so its checkbox is
                    // hidden.
                    if (state != null) {
                        checkBox.setVisibility(View.VISIBLE);
                        checkBox.setChecked(state);
                    } else {
                        checkBox.setVisibility(View.GONE);
                    }
                    // Disabled items are drawn at half opacity, and the item click listener also
                    // ignores them.
                    rowView.setAlpha(item.isEnabled() ? 1f : 0.5f);
                }
                rowView.setTag(item);
                // Listeners are attached only when a row is freshly inflated, because recycled
                // rows keep theirs; by the time getView runs, onBindView has already assigned
                // mItemClickListener.
                if (convertView == null) {
                    rowView.setOnClickListener(mItemClickListener);
                    ((ViewGroup) rowView).requestDisallowInterceptTouchEvent(true);
                }
                final ImageView starView = rowView.findViewById(com.appcloner.sni.R.id.iv_star);
                if (item != null) {
                    final String name = item.getKey();
                    starView.setImageResource(mStarredNames.contains(name) ? com.appcloner.sni.R.drawable.ic_star_black_24dp : com.appcloner.sni.R.drawable.ic_star_border_black_24dp);
                    // The tag carries the setting key, which the star listener reads to know which
                    // name to add or remove.
                    starView.setTag(name);
                    starView.setOnClickListener(mStarClickListener);
                } else {
                    starView.setOnClickListener(null);
                }
                return rowView;
            }
        };
        completeTextView.setAdapter(adapter);
        completeTextView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        completeTextView.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));

        mStarClickListener = v -> {
            final String name = (String) v.getTag();
            final Animation anim;
            if (mStarredNames.contains(name)) {
                mStarredNames.remove(name);
                ((ImageView) v).setImageResource(com.appcloner.sni.R.drawable.ic_star_border_black_24dp);
                anim = AnimationUtils.loadAnimation(getContext(), com.appcloner.sni.R.anim.rotate_once_anti_clock_wise_around_center);
            } else {
                mStarredNames.add(name);
                ((ImageView) v).setImageResource(com.appcloner.sni.R.drawable.ic_star_black_24dp);
                anim = AnimationUtils.loadAnimation(getContext(), com.appcloner.sni.R.anim.rotate_once_clock_wise_around_center);
            }
            v.startAnimation(anim);
            // Redraws the rows so that any visible duplicates of this item show the new star
            // state.
            adapter.notifyDataSetChanged();
            CloneUtils.saveStarredNames(getSharedPreferences(), mStarredNames);
            // Before API 17 there is no dismiss listener, so the fragment is refreshed right away;
            // later versions defer the refresh until the dropdown closes.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // Let the enclosing detail fragment refresh its starred options
                ((DetailStarredPreference) this).fragment.updateItems();
            } else {
                mStarredChanged = true;
            }
        };

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // setOnDismissListener is only available from API 17, so the deferred refresh relies
            // on it.
            completeTextView.setOnDismissListener(() -> {
                if (mStarredChanged)
                    ((DetailStarredPreference) this).fragment.updateItems();
            });
        }

        mItemClickListener = v -> {
            try {
                ToggleSetting item = (ToggleSetting) v.getTag();
                if (item == null || !item.isEnabled())
                    return;

                final Boolean prevState = item.getState();
                // The flag is cleared around toggle() and restored in finally, so it is true again
                // even if toggle() throws.
                ToggleSetting.updatesEnabled = false;
                try {
                    item.toggle();
                } finally {
                    ToggleSetting.updatesEnabled = true;
                }
                adapter.notifyDataSetChanged();

                // Only a real state change triggers the refresh. After 300 ms the search text is
                // cleared, the dropdown is closed, the fragment's items are refreshed, and then
                // toggle(true) is called.
                if (!Objects.equals(item.getState(), prevState)) {
                    adapter.notifyDataSetChanged();

                    mHandler.postDelayed(() -> {
                        try {
                            completeTextView.setText("");
                            completeTextView.dismissDropDown();
                            ((DetailStarredPreference) this).fragment.updateItems();
                            item.toggle(true);
                        } catch (Exception e) {
                            Logger.error(TAG, e);
                        }
                    }, 300);
                } else {
                    // When the state did not change, the search is cleared and closed at once and
                    // the field's styling is reset, with no fragment refresh.
                    completeTextView.setText("");
                    completeTextView.dismissDropDown();
                    EditTextStyler.reset(completeTextView);
                }
            } catch (Exception e) {
                Logger.error(TAG, e);
            }
        };
    }
}
