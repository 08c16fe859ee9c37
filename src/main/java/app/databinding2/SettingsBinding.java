/*
 * Abstract binding base for a settings screen. It holds final references to twelve views: two tab
 * buttons, a toggle group, a lock image, three sliders, three switches, the scroll view and the
 * root layout. A concrete subclass supplies these after mapping the layout, and the static inflate
 * method creates one from the fragment_settings layout.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fb.organi.R;
import com.fb.prefiro.core.preferences.views.SliderPreferenceView;
import com.fb.prefiro.core.preferences.views.SwitchPreferenceView;
import com.google.android.material.button.MaterialButtonToggleGroup;

public abstract class SettingsBinding extends ViewDataBinding {

    public final Button tabHomeButton;

    public final Button tabLockscreenButton;

    public final CoordinatorLayout rootLayout;

    public final SliderPreferenceView dimSlider;

    public final SliderPreferenceView distanceSlider;

    public final SwitchPreferenceView batterySaverSwitch;

    public final SliderPreferenceView rangeSlider;

    public final SwitchPreferenceView screenTransitionsSwitch;

    public final SwitchPreferenceView scrollEnabledSwitch;

    public final NestedScrollView scrollView;

    public final MaterialButtonToggleGroup toggleGroup;

    public final AppCompatImageView lockEffectsImage;

    /**
     * Argument order is not layout order. A subclass must pass each view to the parameter of
     * matching type and role.
     */
    public SettingsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button tabHomeButton
        , Button tabLockscreenButton
        , CoordinatorLayout rootLayout
        , SliderPreferenceView dimSlider
        , SliderPreferenceView distanceSlider
        , SwitchPreferenceView batterySaverSwitch
        , SliderPreferenceView rangeSlider
        , SwitchPreferenceView screenTransitionsSwitch
        , SwitchPreferenceView scrollEnabledSwitch
        , NestedScrollView scrollView
        , MaterialButtonToggleGroup toggleGroup
        , AppCompatImageView lockEffectsImage
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabHomeButton = tabHomeButton;
        this.tabLockscreenButton = tabLockscreenButton;
        this.rootLayout = rootLayout;
        this.dimSlider = dimSlider;
        this.distanceSlider = distanceSlider;
        this.batterySaverSwitch = batterySaverSwitch;
        this.rangeSlider = rangeSlider;
        this.screenTransitionsSwitch = screenTransitionsSwitch;
        this.scrollEnabledSwitch = scrollEnabledSwitch;
        this.scrollView = scrollView;
        this.toggleGroup = toggleGroup;
        this.lockEffectsImage = lockEffectsImage;
    }

    /**
     * Inflates R.layout.fragment_settings through ViewDataBinding.inflateInternal with the default
     * DataBindingComponent, attaching it to root only when attachToRoot is true. The cast throws
     * ClassCastException if the binding created for that layout is not a SettingsBinding.
     */
    public static SettingsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (SettingsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_settings, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

}
