/*
 * Keeps a slider preference row's views in sync with the LiveData values of a PreferencePresenter:
 * icons, icon visibility, start and end widget slots, horizontal and vertical padding, and
 * reserved icon space. Setting the presenter or calling invalidateAll sets a bit in mDirtyFlags
 * and asks for a rebind. Each observed LiveData that changes sets its own bit through
 * onFieldChange. executeBindings later takes those bits, reads only the LiveData whose mask
 * matches, registers observers on what it reads, and pushes the values into the views. All pending
 * work goes through the single mDirtyFlags field, guarded by synchronized(this).
 */
package com.fb.prefiro.core.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.fb.prefiro.core.BR;
import com.fb.prefiro.core.R;
import com.fb.prefiro.core.preferences.presenters.PreferencePresenter;
import com.google.android.material.slider.Slider;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.MutableLiveData;

/**
 * Binding for the slider preference layout. It holds one variable, the presenter, and nine
 * LiveData observer slots numbered 0 to 8, which match the local field ids used in onFieldChange
 * and updateLiveDataRegistration.
 */
public class SliderPreferenceViewBindingImpl extends SliderPreferenceViewBinding  {

    /**
     * Null because the layout has no included layouts to map.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the view ids of the views that have an id but no bound expression to fixed slots 8 to
     * 14 of the bindings array. Slots 0 to 7 are filled from the views that carry bindings.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txt_title, 8);
        sViewsWithIds.put(R.id.txt_caption, 9);
        sViewsWithIds.put(R.id.txt_summary, 10);
        sViewsWithIds.put(R.id.txt_message, 11);
        sViewsWithIds.put(R.id.layout_inject_bottom, 12);
        sViewsWithIds.put(R.id.widget_slider, 13);
        sViewsWithIds.put(R.id.divider_split_end, 14);
    }

    // dirty flag
    public long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): presenter.iconEndIsVisible()
        flag 1 (0x2L): presenter.iconReservedSpaceValue()
        flag 2 (0x4L): presenter.paddingVertical()
        flag 3 (0x8L): presenter.iconStartValue()
        flag 4 (0x10L): presenter.paddingHorizontal()
        flag 5 (0x20L): presenter.iconEndValue()
        flag 6 (0x40L): presenter.hasWidgetEnd()
        flag 7 (0x80L): presenter.hasWidgetStart()
        flag 8 (0x100L): presenter.showIconStart()
        flag 9 (0x200L): presenter
        flag 10 (0x400L): invalidateAll()
        flag 11 (0x800L): ViewDataBinding.safeUnbox(presenter.hasWidgetEnd().getValue()) ? View.VISIBLE : View.GONE
        flag 12 (0x1000L): ViewDataBinding.safeUnbox(presenter.hasWidgetEnd().getValue()) ? View.VISIBLE : View.GONE
        flag 13 (0x2000L): ViewDataBinding.safeUnbox(presenter.showIconStart().getValue()) ? View.VISIBLE : View.GONE
        flag 14 (0x4000L): ViewDataBinding.safeUnbox(presenter.showIconStart().getValue()) ? View.VISIBLE : View.GONE
        flag 15 (0x8000L): ViewDataBinding.safeUnbox(presenter.hasWidgetStart().getValue()) ? View.VISIBLE : View.GONE
        flag 16 (0x10000L): ViewDataBinding.safeUnbox(presenter.hasWidgetStart().getValue()) ? View.VISIBLE : View.GONE
        flag 17 (0x20000L): ViewDataBinding.safeUnbox(presenter.iconEndIsVisible().getValue()) ? View.VISIBLE : View.GONE
        flag 18 (0x40000L): ViewDataBinding.safeUnbox(presenter.iconEndIsVisible().getValue()) ? View.VISIBLE : View.GONE
    flag mapping end*/

    public SliderPreferenceViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree under root and fills an array of 15 slots. That array is
        // indexed by the slot numbers in sViewsWithIds and by the bound views' own indices, and
        // the cast list in the other constructor depends on those exact positions.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds
        ));
    }
    public SliderPreferenceViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 is the number of local observable fields, one per LiveData slot 0 to 8. Each array
        // slot is cast to the view type the superclass field expects, so the order here must match
        // the slot numbers.
        super(bindingComponent, root, 9
            , (View) bindings[14]
            , (AppCompatImageView) bindings[6]
            , (AppCompatImageView) bindings[3]
            , (FrameLayout) bindings[5]
            , (FrameLayout) bindings[2]
            , (FrameLayout) bindings[12]
            , (FrameLayout) bindings[7]
            , (FrameLayout) bindings[1]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[0]
            , (AppCompatTextView) bindings[9]
            , (AppCompatTextView) bindings[11]
            , (AppCompatTextView) bindings[10]
            , (AppCompatTextView) bindings[8]
            , (Slider) bindings[13]
            );
        // Once the bound views have been collected into the array, their tags are reset to null so
        // the lookup tags no longer stay on the views.
        this.imgIconEnd.setTag(null);
        this.imgIconStart.setTag(null);
        this.layoutIconEnd.setTag(null);
        this.layoutIconStart.setTag(null);
        this.layoutInjectEnd.setTag(null);
        this.layoutInjectStart.setTag(null);
        this.layoutMid.setTag(null);
        this.layoutRoot.setTag(null);
        // Attaches this binding to the root view so it can be retrieved from that view later.
        setRootTag(root);
        // Schedules the first full bind. It also replaces the initial -1L of mDirtyFlags with just
        // the full-rebind bit.
        invalidateAll();
    }

    /**
     * Marks everything for a full rebind. Every group mask in executeBindings contains 0x400, so
     * each read and each view update runs on the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 1024 is 0x400, flag 10. It is assigned rather than ORed because a full rebind
                // already covers every other bit.
                mDirtyFlags = 1024L;
        }
        // Schedules executeBindings; the work is deferred rather than done in this call.
        requestRebind();
    }

    /**
     * Reports true while any bit is set in mDirtyFlags. The derived bits 0x800 to 0x40000 are set
     * only in executeBindings' local copy, so they never make this return true.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only BR.presenter and returns false for any other id without changing state. A value
     * that is not a PreferencePresenter fails the cast with ClassCastException.
     */
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.presenter == variableId) {
            setPresenter((PreferencePresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the new presenter and sets flag 9 (0x200). Every group mask in executeBindings
     * includes 0x200, so all nine LiveData are read again from the new presenter and their
     * observer registrations move to it.
     */
    public void setPresenter(PreferencePresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        // Notifies listeners of this binding that the presenter variable changed, then requests
        // the deferred rebind.
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    /**
     * Called when an observed LiveData changes. localFieldId is the slot number passed to
     * updateLiveDataRegistration, so case 5 is the iconEndValue LiveData, and so on. Each case
     * sets its own dirty bit. An unknown slot returns false, which leaves the flags untouched.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePresenterIconEndIsVisible((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangePresenterIconReservedSpaceValue((androidx.lifecycle.MediatorLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangePresenterPaddingVertical((MutableLiveData<java.lang.Float>) object, fieldId);
            case 3 :
                return onChangePresenterIconStartValue((LiveData<Drawable>) object, fieldId);
            case 4 :
                return onChangePresenterPaddingHorizontal((MutableLiveData<java.lang.Float>) object, fieldId);
            case 5 :
                return onChangePresenterIconEndValue((LiveData<Drawable>) object, fieldId);
            case 6 :
                return onChangePresenterHasWidgetEnd((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangePresenterHasWidgetStart((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangePresenterShowIconStart((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a change reported as BR._all marks flag 0 and returns true. Any other field id returns
     * false and changes nothing. The other eight handlers follow the same rule, each with its own
     * bit.
     */
    private boolean onChangePresenterIconEndIsVisible(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> PresenterIconEndIsVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePresenterIconReservedSpaceValue(androidx.lifecycle.MediatorLiveData<java.lang.Integer> PresenterIconReservedSpaceValue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePresenterPaddingVertical(MutableLiveData<java.lang.Float> PresenterPaddingVertical, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePresenterIconStartValue(LiveData<Drawable> PresenterIconStartValue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePresenterPaddingHorizontal(MutableLiveData<java.lang.Float> PresenterPaddingHorizontal, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePresenterIconEndValue(LiveData<Drawable> PresenterIconEndValue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePresenterHasWidgetEnd(MutableLiveData<java.lang.Boolean> PresenterHasWidgetEnd, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePresenterHasWidgetStart(MutableLiveData<java.lang.Boolean> PresenterHasWidgetStart, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePresenterShowIconStart(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> PresenterShowIconStart, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Applies pending changes to the views. It snapshots the flags and reads the LiveData values
     * for each matching group, then writes to the views. A group runs when its own bit, the
     * presenter bit 0x200 or the full-rebind bit 0x400 is set.
     */
    @Override
    public void executeBindings() {
        // The flags are copied and cleared under the lock. A change that arrives while this method
        // is binding then sets fresh bits and causes another pass, instead of being wiped out when
        // this pass ends.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> presenterIconEndIsVisible = null;
        java.lang.Boolean presenterIconEndIsVisibleGetValue = null;
        boolean presenterIconEndIsVisibleboolean1 = false;
        int presenterIconEndIsVisibleViewVISIBLEViewGONE = 0;
        androidx.lifecycle.MediatorLiveData<java.lang.Integer> presenterIconReservedSpaceValue1 = null;
        java.lang.Integer presenterIconReservedSpaceValueGetValue = null;
        int presenterIconReservedSpaceValueInt0 = 0;
        MutableLiveData<java.lang.Float> presenterPaddingVertical = null;
        java.lang.Float presenterPaddingVerticalGetValue = null;
        float presenterPaddingVerticalFloat0 = 0f;
        androidx.lifecycle.LiveData<Drawable> presenterIconStartValue = null;
        Drawable presenterIconStartValueGetValue = null;
        MutableLiveData<java.lang.Float> presenterPaddingHorizontal = null;
        java.lang.Float presenterPaddingHorizontalGetValue1 = null;
        float presenterPaddingHorizontalFloat0 = 0f;
        androidx.lifecycle.LiveData<Drawable> presenterIconEndValue = null;
        Drawable presenterIconEndValueGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> presenterHasWidgetEnd = null;
        java.lang.Boolean presenterHasWidgetEndGetValue = null;
        boolean presenterHasWidgetEndboolean1 = false;
        int presenterHasWidgetEndViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> presenterHasWidgetStart = null;
        java.lang.Boolean presenterHasWidgetStartGetValue = null;
        boolean presenterHasWidgetStartboolean1 = false;
        int presenterHasWidgetStartViewVISIBLEViewGONE = 0;
        androidx.lifecycle.MediatorLiveData<java.lang.Boolean> presenterShowIconStart = null;
        java.lang.Boolean presenterShowIconStartGetValue = null;
        boolean presenterShowIconStartBooleanFalse = false;
        int presenterShowIconStartViewVISIBLEViewGONE = 0;
        // The presenter is read once into a local, so every group in this pass uses the same
        // instance even if setPresenter runs at the same time.
        PreferencePresenter Presenter = mPresenter;

        // 0x7ff covers bits 0 to 10. When none of them is set, no LiveData is read and all the
        // view updates below are skipped, because every one of their masks falls inside 0x7ff.
        if ((dirtyFlags & 0x7ffL) != 0) {

            // 0x620 is 0x400 or 0x200 or 0x20. For example, after only setPresenter the flags hold
            // 0x200, and 0x200 & 0x620 is 0x200, which is not zero, so the end icon is read again.
            if ((dirtyFlags & 0x620L) != 0) {
                    // read presenter
                    // read presenter.iconEndValue()
                    presenterIconEndValue = Presenter != null ? Presenter.getIconEndValue() : null;
                    // Points observer slot 5 at the current LiveData, so its later changes come
                    // back through onFieldChange case 5. With a null presenter the slot is given
                    // null.
                    updateLiveDataRegistration(5, presenterIconEndValue);


                    // If the LiveData is null, the drawable stays null, and setImageDrawable below
                    // then clears the end icon.
                    if (presenterIconEndValue != null) {
                        // read presenter.iconEndValue().getValue()
                        presenterIconEndValueGetValue = presenterIconEndValue.getValue();
                    }
            }
            if ((dirtyFlags & 0x601L) != 0) {
                    // read presenter
                    // read presenter.iconEndIsVisible()
                    presenterIconEndIsVisible = Presenter != null ? Presenter.getIconEndIsVisible() : null;
                    // Registers slot 0 for the end icon's visibility.
                    updateLiveDataRegistration(0, presenterIconEndIsVisible);


                    // read presenter.iconEndIsVisible().getValue()
                    presenterIconEndIsVisibleGetValue = presenterIconEndIsVisible != null ? presenterIconEndIsVisible.getValue() : null;

                    // read ViewDataBinding.safeUnbox(presenter.iconEndIsVisible().getValue())
                    presenterIconEndIsVisibleboolean1 = ViewDataBinding.safeUnbox(presenterIconEndIsVisibleGetValue);
                // Records the chosen branch in the local flags: 0x40000 when the value is true and
                // 0x20000 when it is false. These bits are never copied back into mDirtyFlags.
                if((dirtyFlags & 0x601L) != 0) {
                    if(presenterIconEndIsVisibleboolean1) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }


                    // read ViewDataBinding.safeUnbox(presenter.iconEndIsVisible().getValue()) ? View.VISIBLE : View.GONE
                    presenterIconEndIsVisibleViewVISIBLEViewGONE = ((presenterIconEndIsVisibleboolean1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x602 is the reserved-space bit 0x2 plus the presenter and full-rebind bits. A null
            // Integer unboxes to 0, which gives zero start padding for the middle layout.
            if ((dirtyFlags & 0x602L) != 0) {
                    // read presenter
                    // read presenter.iconReservedSpaceValue()
                    presenterIconReservedSpaceValue1 = Presenter != null ? Presenter.getIconReservedSpaceValue() : null;
                    updateLiveDataRegistration(1, presenterIconReservedSpaceValue1);


                    // read presenter.iconReservedSpaceValue().getValue()
                    presenterIconReservedSpaceValueGetValue = presenterIconReservedSpaceValue1 != null ? presenterIconReservedSpaceValue1.getValue() : null;

                    // read ViewDataBinding.safeUnbox(presenter.iconReservedSpaceValue().getValue())
                    presenterIconReservedSpaceValueInt0 = ViewDataBinding.safeUnbox(presenterIconReservedSpaceValueGetValue);
            }
            // 0x700 is 0x400 or 0x200 or 0x100, the showIconStart bit. When the value is null,
            // false, or there is no presenter, the start icon is set to GONE.
            if ((dirtyFlags & 0x700L) != 0) {
                    // read presenter
                    // read presenter.showIconStart()
                    presenterShowIconStart = Presenter != null ? Presenter.getShowIconStart() : null;
                    updateLiveDataRegistration(8, presenterShowIconStart);


                    // read presenter.showIconStart().getValue()
                    presenterShowIconStartGetValue = presenterShowIconStart != null ? presenterShowIconStart.getValue() : null;

                    // read ViewDataBinding.safeUnbox(presenter.showIconStart().getValue())
                    presenterShowIconStartBooleanFalse = ViewDataBinding.safeUnbox(presenterShowIconStartGetValue);
                // Records the branch in local bits 0x4000 (true) or 0x2000 (false), in the same
                // way as for the end icon.
                if((dirtyFlags & 0x700L) != 0) {
                    if(presenterShowIconStartBooleanFalse) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }


                    // read ViewDataBinding.safeUnbox(presenter.showIconStart().getValue()) ? View.VISIBLE : View.GONE
                    presenterShowIconStartViewVISIBLEViewGONE = ((presenterShowIconStartBooleanFalse) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x604 selects vertical padding. A null Float unboxes to 0f, so the middle layout's
            // top and bottom padding become 0.
            if ((dirtyFlags & 0x604L) != 0) {
                    // read presenter
                    // read presenter.paddingVertical()
                    presenterPaddingVertical = Presenter != null ? Presenter.getPaddingVertical() : null;
                    updateLiveDataRegistration(2, presenterPaddingVertical);


                    // read presenter.paddingVertical().getValue()
                    presenterPaddingVerticalGetValue = presenterPaddingVertical != null ? presenterPaddingVertical.getValue() : null;

                    // read ViewDataBinding.safeUnbox(presenter.paddingVertical().getValue())
                    presenterPaddingVerticalFloat0 = ViewDataBinding.safeUnbox(presenterPaddingVerticalGetValue);
            }
            // 0x608 selects the start icon. As with the end icon, a null LiveData leaves the
            // drawable null, which clears the image.
            if ((dirtyFlags & 0x608L) != 0) {
                    // read presenter
                    // read presenter.iconStartValue()
                    presenterIconStartValue = Presenter != null ? Presenter.getIconStartValue() : null;
                    updateLiveDataRegistration(3, presenterIconStartValue);


                    if (presenterIconStartValue != null) {
                        // read presenter.iconStartValue().getValue()
                        presenterIconStartValueGetValue = presenterIconStartValue.getValue();
                    }
            }
            // 0x610 selects horizontal padding. A null Float becomes 0f, which sets all three
            // paddings it feeds to zero.
            if ((dirtyFlags & 0x610L) != 0) {
                    // read presenter
                    // read presenter.paddingHorizontal()
                    presenterPaddingHorizontal = Presenter != null ? Presenter.getPaddingHorizontal() : null;
                    updateLiveDataRegistration(4, presenterPaddingHorizontal);


                    // read presenter.paddingHorizontal().getValue()
                    presenterPaddingHorizontalGetValue1 = presenterPaddingHorizontal != null ? presenterPaddingHorizontal.getValue() : null;

                    // read ViewDataBinding.safeUnbox(presenter.paddingHorizontal().getValue())
                    presenterPaddingHorizontalFloat0 = ViewDataBinding.safeUnbox(presenterPaddingHorizontalGetValue1);
            }
            // 0x640 selects the end widget slot. A null or false value sets that slot to GONE.
            if ((dirtyFlags & 0x640L) != 0) {
                    // read presenter
                    // read presenter.hasWidgetEnd()
                    presenterHasWidgetEnd = Presenter != null ? Presenter.getHasWidgetEnd() : null;
                    updateLiveDataRegistration(6, presenterHasWidgetEnd);


                    // getValue is only called on a non-null LiveData. Otherwise the Boolean stays
                    // null and unboxes to false.
                    if (presenterHasWidgetEnd != null) {
                        // read presenter.hasWidgetEnd().getValue()
                        presenterHasWidgetEndGetValue = presenterHasWidgetEnd.getValue();
                    }


                    // read ViewDataBinding.safeUnbox(presenter.hasWidgetEnd().getValue())
                    presenterHasWidgetEndboolean1 = ViewDataBinding.safeUnbox(presenterHasWidgetEndGetValue);
                // Local bits 0x1000 (visible) and 0x800 (gone) record the branch and stay in this
                // method.
                if((dirtyFlags & 0x640L) != 0) {
                    if(presenterHasWidgetEndboolean1) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                    // read ViewDataBinding.safeUnbox(presenter.hasWidgetEnd().getValue()) ? View.VISIBLE : View.GONE
                    presenterHasWidgetEndViewVISIBLEViewGONE = ((presenterHasWidgetEndboolean1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x680 selects the start widget slot, using the same null-means-GONE rule as the end
            // slot.
            if ((dirtyFlags & 0x680L) != 0) {
                    // read presenter
                    // read presenter.hasWidgetStart()
                    presenterHasWidgetStart = Presenter != null ? Presenter.getHasWidgetStart() : null;
                    updateLiveDataRegistration(7, presenterHasWidgetStart);


                    if (presenterHasWidgetStart != null) {
                        // read presenter.hasWidgetStart().getValue()
                        presenterHasWidgetStartGetValue = presenterHasWidgetStart.getValue();
                    }


                    // read ViewDataBinding.safeUnbox(presenter.hasWidgetStart().getValue())
                    presenterHasWidgetStartboolean1 = ViewDataBinding.safeUnbox(presenterHasWidgetStartGetValue);
                // Local bits 0x10000 (visible) and 0x8000 (gone) record the branch and stay in
                // this method.
                if((dirtyFlags & 0x680L) != 0) {
                    if(presenterHasWidgetStartboolean1) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }


                    // read ViewDataBinding.safeUnbox(presenter.hasWidgetStart().getValue()) ? View.VISIBLE : View.GONE
                    presenterHasWidgetStartViewVISIBLEViewGONE = ((presenterHasWidgetStartboolean1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x620L) != 0) {

            // Uses the same mask as the read above, so the drawable written here is the one read
            // in this pass and never the null default.
            this.imgIconEnd.setImageDrawable(presenterIconEndValueGetValue);
        }
        if ((dirtyFlags & 0x608L) != 0) {

            this.imgIconStart.setImageDrawable(presenterIconStartValueGetValue);
        }
        // Writes the visibility computed from iconEndIsVisible onto the end icon's container, not
        // onto the image itself.
        if ((dirtyFlags & 0x601L) != 0) {

            this.layoutIconEnd.setVisibility(presenterIconEndIsVisibleViewVISIBLEViewGONE);
        }
        // One horizontal value drives three paddings: the start of the start icon container, the
        // start of the start widget slot, and the end of the root. A change to paddingHorizontal
        // alone, bit 0x10, updates all three together.
        if ((dirtyFlags & 0x610L) != 0) {

            ViewBindingAdapter.setPaddingStart(this.layoutIconStart, presenterPaddingHorizontalFloat0);
            ViewBindingAdapter.setPaddingStart(this.layoutInjectStart, presenterPaddingHorizontalFloat0);
            ViewBindingAdapter.setPaddingEnd(this.layoutRoot, presenterPaddingHorizontalFloat0);
        }
        // Hides or shows the whole start icon container according to showIconStart.
        if ((dirtyFlags & 0x700L) != 0) {

            this.layoutIconStart.setVisibility(presenterShowIconStartViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x640L) != 0) {

            this.layoutInjectEnd.setVisibility(presenterHasWidgetEndViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x680L) != 0) {

            this.layoutInjectStart.setVisibility(presenterHasWidgetStartViewVISIBLEViewGONE);
        }
        // Both calls use the same rounded value. For example, 12.6f rounds to 13 and 12.4f rounds
        // to 12.
        if ((dirtyFlags & 0x604L) != 0) {
            // vertical padding goes to the top and bottom of the middle layout

            this.layoutMid.setPadding(this.layoutMid.getPaddingLeft(),
                    Math.round(presenterPaddingVerticalFloat0),
                    this.layoutMid.getPaddingRight(),
                    this.layoutMid.getPaddingBottom());
            // The second call reads back getPaddingTop, which the first call has just set, so the
            // new top survives and only the bottom changes. Folding both into one call with the
            // old values read beforehand would undo the top update.
            this.layoutMid.setPadding(this.layoutMid.getPaddingLeft(),
                    this.layoutMid.getPaddingTop(),
                    this.layoutMid.getPaddingRight(),
                    Math.round(presenterPaddingVerticalFloat0));
        }
        // This block runs after the vertical padding block, which keeps the left padding through
        // getPaddingLeft. The reserved icon space then sets the start padding of the middle
        // layout, and the int is widened to the float the adapter takes.
        if ((dirtyFlags & 0x602L) != 0) {

            ViewBindingAdapter.setPaddingStart(this.layoutMid, presenterIconReservedSpaceValueInt0);
        }
    }
}
