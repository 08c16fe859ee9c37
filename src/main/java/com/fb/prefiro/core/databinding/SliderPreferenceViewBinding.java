/*
 * Declares the views of the slider_preference_view layout, a presenter field and the static ways
 * to inflate or bind that layout. The fields match the views handed to PreferenceViewBinding by
 * its implementation, plus widgetSlider. The constructor stores each view as given, and a subclass
 * supplies setPresenter and the binding logic. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.slider_preference_view, while bind attaches to a
 * view that is already inflated.
 */
package com.fb.prefiro.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.fb.prefiro.core.R;
import com.fb.prefiro.core.preferences.presenters.PreferencePresenter;
import com.google.android.material.slider.Slider;

import androidx.databinding.DataBindingUtil;

public abstract class SliderPreferenceViewBinding extends ViewDataBinding {

    @NonNull
    public final View dividerSplitEnd;

    @NonNull
    public final AppCompatImageView imgIconEnd;

    @NonNull
    public final AppCompatImageView imgIconStart;

    @NonNull
    public final FrameLayout layoutIconEnd;

    @NonNull
    public final FrameLayout layoutIconStart;

    @NonNull
    public final FrameLayout layoutInjectBottom;

    @NonNull
    public final FrameLayout layoutInjectEnd;

    @NonNull
    public final FrameLayout layoutInjectStart;

    @NonNull
    public final LinearLayout layoutMid;

    @NonNull
    public final LinearLayout layoutRoot;

    @NonNull
    public final AppCompatTextView txtCaption;

    @NonNull
    public final AppCompatTextView txtMessage;

    @NonNull
    public final AppCompatTextView txtSummary;

    @NonNull
    public final AppCompatTextView txtTitle;

    @NonNull
    public final Slider widgetSlider;

    /**
     * Returned by getPresenter; it stays null until something assigns it.
     */
    public PreferencePresenter mPresenter;

    /**
     * _localFieldCount goes to the base class as the number of observed slots; the views are
     * stored exactly as passed, with no checks.
     */
    public SliderPreferenceViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View dividerSplitEnd, AppCompatImageView imgIconEnd, AppCompatImageView imgIconStart,
        FrameLayout layoutIconEnd, FrameLayout layoutIconStart, FrameLayout layoutInjectBottom,
        FrameLayout layoutInjectEnd, FrameLayout layoutInjectStart, LinearLayout layoutMid,
        LinearLayout layoutRoot, AppCompatTextView txtCaption, AppCompatTextView txtMessage,
        AppCompatTextView txtSummary, AppCompatTextView txtTitle, Slider widgetSlider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dividerSplitEnd = dividerSplitEnd;
        this.imgIconEnd = imgIconEnd;
        this.imgIconStart = imgIconStart;
        this.layoutIconEnd = layoutIconEnd;
        this.layoutIconStart = layoutIconStart;
        this.layoutInjectBottom = layoutInjectBottom;
        this.layoutInjectEnd = layoutInjectEnd;
        this.layoutInjectStart = layoutInjectStart;
        this.layoutMid = layoutMid;
        this.layoutRoot = layoutRoot;
        this.txtCaption = txtCaption;
        this.txtMessage = txtMessage;
        this.txtSummary = txtSummary;
        this.txtTitle = txtTitle;
        this.widgetSlider = widgetSlider;
    }

    /**
     * Each concrete binding implements this; PreferenceViewBindingImpl, for example, stores the
     * presenter, sets a dirty bit and requests a rebind.
     */
    public abstract void setPresenter(@Nullable PreferencePresenter Presenter);

    @Nullable
    public PreferencePresenter getPresenter() {
        return mPresenter;
    }

    @NonNull
    public static SliderPreferenceViewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // This overload delegates using the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, so the root is not attached and gets no layout params from a
     * container.
     */
    @NonNull
    public static SliderPreferenceViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The result of inflateInternal is cast to this type, which holds when the layout's binding
     * class extends SliderPreferenceViewBinding.
     */
    @Deprecated
    @NonNull
    public static SliderPreferenceViewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (SliderPreferenceViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.slider_preference_view, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static SliderPreferenceViewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Same as above with parent null and attachToRoot false.
        return (SliderPreferenceViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.slider_preference_view, null, false, component);
    }

    /**
     * Binds to a view already inflated from slider_preference_view, using the default component.
     */
    public static SliderPreferenceViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SliderPreferenceViewBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id lets the base bind pick the binding to create for this view.
        return (SliderPreferenceViewBinding)bind(component, view, R.layout.slider_preference_view);
    }
}
