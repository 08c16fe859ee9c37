/*
 * Base binding for the header_view layout. It holds the divider, root and label views and a
 * presenter, and its static helpers inflate or bind that layout. Each helper ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.header_view, and a subclass supplies
 * setPresenter.
 */
package com.fb.prefiro.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.fb.prefiro.core.R;
import com.fb.prefiro.core.preferences.presenters.HeaderViewPresenter;

import androidx.databinding.DataBindingUtil;

public abstract class HeaderViewBinding extends ViewDataBinding {
  public final AppCompatImageView divider;

  public final LinearLayout layoutRoot;

  public final AppCompatTextView txtLabel;

  /**
   * Holds the presenter that getPresenter returns.
   */
  public HeaderViewPresenter mPresenter;

  public HeaderViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView divider, LinearLayout layoutRoot, AppCompatTextView txtLabel) {
    // _localFieldCount tells the base class how many observable local fields to track.
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.layoutRoot = layoutRoot;
    this.txtLabel = txtLabel;
  }

  public abstract void setPresenter(HeaderViewPresenter presenter);

  public HeaderViewPresenter getPresenter() {
    return mPresenter;
  }

  public static HeaderViewBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. The deprecated overload below accepts a custom
    // component instead.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent, so the root view is not attached to anything.
   */
  public static HeaderViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view should carry the header_view layout tag; DataBinderMapperImpl rejects any other tag
   * with an exception.
   */
  public static HeaderViewBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HeaderViewBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The cast holds because the mapper builds a HeaderViewBindingImpl for this layout.
    return (HeaderViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.header_view, root, attachToRoot, component);
  }

  @Deprecated
  public static HeaderViewBinding inflate(LayoutInflater inflater,
      Object component) {
    return (HeaderViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.header_view, null, false, component);
  }

  @Deprecated
  public static HeaderViewBinding bind(View view, Object component) {
    return (HeaderViewBinding) ViewDataBinding.bind(component, view, R.layout.header_view);
  }
}
