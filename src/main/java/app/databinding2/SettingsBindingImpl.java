/*
 * Concrete SettingsBinding that maps twelve views from the inflated tree into the base fields. On
 * each binding pass it links three preference switches to string keys and applies system window
 * insets to the scroll view. invalidateAll, executeBindings and hasPendingBindings share one
 * dirty-flag word under this object's lock, and setVariable accepts only id 1.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import app.ui.EffectsLockFragment;

import com.fb.organi.R;
import com.fb.prefiro.core.preferences.views.SliderPreferenceView;
import com.fb.prefiro.core.preferences.views.SwitchPreferenceView;
import com.google.android.material.button.MaterialButtonToggleGroup;

import androidx.databinding.DataBindingComponent;
import app.util.ViewExtKt;

public class SettingsBindingImpl extends SettingsBinding {

    /**
     * Slots 5 to 11 are found by view id. Slots 0 to 4, the root, the scroll view and the three
     * switches, are located through binding tags, which the constructor clears afterwards.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toggle_linked_effects_tab, 5);
        sViewsWithIds.put(R.id.button_tab_home, 6);
        sViewsWithIds.put(R.id.button_tab_lockscreen, 7);
        sViewsWithIds.put(R.id.toggle_lock_effects, 8);
        sViewsWithIds.put(R.id.pref_range, 9);
        sViewsWithIds.put(R.id.pref_distance, 10);
        sViewsWithIds.put(R.id.pref_dim, 11);
    }
    public long mDirtyFlags = -1L;

    public SettingsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    private SettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers do not follow parameter order; for example, tabHomeButton is slot 6,
        // dimSlider slot 11 and scrollView slot 1.
        super(bindingComponent, root, 0, (Button) bindings[6], (Button) bindings[7], (CoordinatorLayout) bindings[0], (SliderPreferenceView) bindings[11], (SliderPreferenceView) bindings[10], (SwitchPreferenceView) bindings[4], (SliderPreferenceView) bindings[9], (SwitchPreferenceView) bindings[3], (SwitchPreferenceView) bindings[2], (NestedScrollView) bindings[1], (MaterialButtonToggleGroup) bindings[5], (AppCompatImageView) bindings[8]);
        this.rootLayout.setTag(null);
        this.batterySaverSwitch.setTag(null);
        this.screenTransitionsSwitch.setTag(null);
        this.scrollEnabledSwitch.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the three switches are passed to ViewExtKt.bind here. The sliders, toggle group and
        // tab buttons are just held as references.
        if ((dirtyFlags & 0x2L) != 0) {

            ViewExtKt.bind((View) this.batterySaverSwitch, "battery_saver");

            ViewExtKt.bind((View) this.screenTransitionsSwitch, "screen_transitions");

            ViewExtKt.bind((View) this.scrollEnabledSwitch, "scroll_enabled");

            // Passes false as the second flag and true for the other three.
            ViewExtKt.applySystemWindows(this.scrollView, true, false, true, true);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 1 must be an EffectsLockFragment or null, or the cast throws. The value is not kept,
        // and any other id returns false.
        if (1 == variableId) {
            EffectsLockFragment viewModel = (EffectsLockFragment) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
