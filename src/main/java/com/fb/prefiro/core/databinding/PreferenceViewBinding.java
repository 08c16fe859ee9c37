/*
 * Abstract binding for the preference_view layout. It holds final references to fourteen views of
 * that layout and the presenter last given to it. Its static bind and inflate methods hand the
 * work to ViewDataBinding with the default binding component, or with a given component in the
 * deprecated overloads, and cast the result to this type. A concrete subclass implements
 * setPresenter and does the actual binding.
 */
package com.fb.prefiro.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.fb.prefiro.core.R;
import com.fb.prefiro.core.preferences.presenters.PreferencePresenter;

import androidx.databinding.DataBindingUtil;

public abstract class PreferenceViewBinding extends ViewDataBinding {
    public final View dividerSplitEnd;
    public final AppCompatImageView imgIconEnd;
    public final AppCompatImageView imgIconStart;
    public final FrameLayout layoutIconEnd;
    public final FrameLayout layoutIconStart;
    public final FrameLayout layoutInjectBottom;
    public final FrameLayout layoutInjectEnd;
    public final FrameLayout layoutInjectStart;
    public final LinearLayout layoutMid;
    public final LinearLayout layoutRoot;
    public final AppCompatTextView txtCaption;
    public final AppCompatTextView txtMessage;
    public final AppCompatTextView txtSummary;
    public final AppCompatTextView txtTitle;
    /**
     * Set by the subclass in setPresenter and returned as is by getPresenter; null until a
     * presenter is given.
     */
    public PreferencePresenter mPresenter;

    /**
     * _localFieldCount is passed straight to the base class as the number of observable slots the
     * concrete binding will use.
     */
    public PreferenceViewBinding(Object _bindingComponent, View _root, int _localFieldCount, View dividerSplitEnd, AppCompatImageView imgIconEnd, AppCompatImageView imgIconStart, FrameLayout layoutIconEnd, FrameLayout layoutIconStart, FrameLayout layoutInjectBottom, FrameLayout layoutInjectEnd, FrameLayout layoutInjectStart, LinearLayout layoutMid, LinearLayout layoutRoot, AppCompatTextView txtCaption, AppCompatTextView txtMessage, AppCompatTextView txtSummary, AppCompatTextView txtTitle) {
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
    }

    /**
     * Uses the default binding component; the overload that takes a component is deprecated.
     */
    public static PreferenceViewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static PreferenceViewBinding inflate(LayoutInflater inflater) {
        // Delegates to the deprecated component overload, which inflates with no parent and does
        // not attach.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public PreferencePresenter getPresenter() {
        return this.mPresenter;
    }

    @Deprecated
    public static PreferenceViewBinding bind(View view, Object component) {
        // The cast assumes the binding built for preference_view is of this type.
        return (PreferenceViewBinding)ViewDataBinding.bind(component, view, R.layout.preference_view);
    }

    /**
     * As with LayoutInflater, root supplies the layout parameters, and attachToRoot decides
     * whether the inflated view is added to it.
     */
    public static PreferenceViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PreferenceViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (PreferenceViewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.preference_view, root, attachToRoot, component);
    }

    @Deprecated
    public static PreferenceViewBinding inflate(LayoutInflater inflater, Object component) {
        // With no parent, the root element's layout parameters are not generated and nothing is
        // attached.
        return (PreferenceViewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.preference_view, null, false, component);
    }

    /**
     * The concrete binding stores the presenter and schedules the views to be refreshed from it.
     */
    public abstract void setPresenter(PreferencePresenter presenter);
}
