/*
 * Binds a PreferencePresenter's LiveData values onto the views of a preference row: the two icon
 * drawables, the visibility of the icon and injected-widget frames, and several paddings.
 * setPresenter and the LiveData callbacks routed through onFieldChange mark bits in mDirtyFlags
 * and request a rebind. executeBindings later takes and clears those bits, rereads each value
 * whose bit is set, re-registers that LiveData in its slot, and writes only the views that depend
 * on it. Slots 0–9 each own one bit, 0x400 marks a new presenter and 0x800 a full refresh, so
 * either of the last two reloads every value. mDirtyFlags is read and written inside
 * synchronized(this).
 */
package com.fb.prefiro.core.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.fb.prefiro.core.BR;
import com.fb.prefiro.core.R;
import com.fb.prefiro.core.preferences.presenters.PreferencePresenter;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.MutableLiveData;

/**
 * Concrete binding whose view fields are declared in PreferenceViewBinding; it adds the dirty-flag
 * tracking and the logic that copies presenter values into those views.
 */
public class PreferenceViewBindingImpl extends PreferenceViewBinding {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids listed here are placed by mapBindings into slots 9–13 of its 14-slot array, from
     * txt_title at 9 to divider_split_end at 13.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.divider_split_end, 13);
        sViewsWithIds.put(R.id.txt_title, 9);
        sViewsWithIds.put(R.id.txt_caption, 10);
        sViewsWithIds.put(R.id.txt_summary, 11);
        sViewsWithIds.put(R.id.txt_message, 12);
    }

    // monitor flags, one bit for each observed value plus the presenter itself
    public long mDirtyFlags = -1L;

    /**
     * Builds the view array from root and hands it to the other constructor; the size 14 must
     * exceed the highest slot used, which is 13.
     */
    public PreferenceViewBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    /**
     * Passes each slot's view to the base class with 10 as the number of observed LiveData slots,
     * matching localFieldId cases 0–9 in onFieldChange.
     */
    public PreferenceViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 10
            , (android.view.View) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            );
        // Clears the tags of the views held in slots 0–8 once mapping has found them.
        this.imgIconEnd.setTag(null);
        this.imgIconStart.setTag(null);
        this.layoutIconEnd.setTag(null);
        this.layoutIconStart.setTag(null);
        this.layoutInjectBottom.setTag(null);
        this.layoutInjectEnd.setTag(null);
        this.layoutInjectStart.setTag(null);
        this.layoutMid.setTag(null);
        this.layoutRoot.setTag(null);
        setRootTag(root);
        // Marks everything dirty before any presenter is set, so the first pass writes the
        // null-presenter defaults: frames GONE, images cleared, paddings zero.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x800 alone matches every section mask in
                // executeBindings, since each includes 0xc00, so other bits would add nothing. It
                // also replaces the field's starting value of -1.
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including 0x800 from invalidateAll and 0x400 from
            // setPresenter.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.presenter is accepted; any other id returns false and changes nothing.
        if (BR.presenter == variableId) {
            setPresenter((com.fb.prefiro.core.preferences.presenters.PreferencePresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable com.fb.prefiro.core.preferences.presenters.PreferencePresenter Presenter) {
        // The field is assigned before the bit is set, and executeBindings reads mPresenter after
        // taking the flags, so that pass sees this presenter. Bit 0x400 is part of every section
        // mask, so all ten values are reread and re-registered; a null presenter resets the views
        // to their defaults.
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        // Observers of this binding hear about the new presenter before the rebind is requested.
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings, and
        // each handler sets bit 1 << id; for example slot 5, paddingHorizontal, sets 0x20. Unknown
        // ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangePresenterIconEndIsVisible((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangePresenterIconReservedSpaceValue((androidx.lifecycle.MediatorLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangePresenterHasWidgetBottom((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangePresenterPaddingVertical((MutableLiveData<java.lang.Float>) object, fieldId);
            case 4 :
                return onChangePresenterIconStartValue((androidx.lifecycle.LiveData<android.graphics.drawable.Drawable>) object, fieldId);
            case 5 :
                return onChangePresenterPaddingHorizontal((MutableLiveData<java.lang.Float>) object, fieldId);
            case 6 :
                return onChangePresenterIconEndValue((androidx.lifecycle.LiveData<android.graphics.drawable.Drawable>) object, fieldId);
            case 7 :
                return onChangePresenterHasWidgetEnd((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangePresenterHasWidgetStart((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 9 :
                return onChangePresenterShowIconStart((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Every handler follows this pattern: only a whole-object change (BR._all) marks the slot's
     * bit and returns true so a rebind follows; any other field id returns false.
     */
    private boolean onChangePresenterIconEndIsVisible(androidx.lifecycle.MediatorLiveData<Boolean> Presenter_iconEndIsVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePresenterIconReservedSpaceValue(androidx.lifecycle.MediatorLiveData<Integer> Presenter_iconReservedSpaceValue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePresenterHasWidgetBottom(MutableLiveData<Boolean> Presenter_hasWidgetBottom, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePresenterPaddingVertical(MutableLiveData<Float> Presenter_paddingVertical, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePresenterIconStartValue(LiveData<Drawable> Presenter_iconStartValue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePresenterPaddingHorizontal(MutableLiveData<Float> Presenter_paddingHorizontal, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePresenterIconEndValue(LiveData<Drawable> Presenter_iconEndValue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePresenterHasWidgetEnd(MutableLiveData<Boolean> Presenter_hasWidgetEnd, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePresenterHasWidgetStart(MutableLiveData<Boolean> Presenter_hasWidgetStart, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 is caught by mask 0xe00 in executeBindings, which drives the visibility of
     * layoutIconStart.
     */
    private boolean onChangePresenterShowIconStart(androidx.lifecycle.MediatorLiveData<Boolean> Presenter_showIconStart, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change arriving while views are being
            // written sets fresh bits for a later pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so the whole pass uses one presenter even if setPresenter runs meanwhile.
        PreferencePresenter presenter = mPresenter;
        // Each local is written to a view only under the same mask that computes it, so these
        // starting values are never applied on their own.
        int iconEndVisibility = 0;
        int iconReservedSpace = 0;
        int injectBottomVisibility = 0;
        float paddingVerticalFloat = 0f;
        Drawable iconStartDrawable = null;
        float paddingHorizontalFloat = 0f;
        Drawable iconEndDrawable = null;
        int injectEndVisibility = 0;
        int injectStartVisibility = 0;
        int iconStartVisibility = 0;

        // 0xfff covers the ten slot bits plus 0x400 and 0x800; each per-value mask joins one slot
        // bit with 0xc00, e.g. 0xc01 for slot 0.
        if ((dirtyFlags & 0xfffL) != 0) {
            if ((dirtyFlags & 0xc01L) != 0) {
                LiveData<Boolean> presenterIconEndIsVisible = null;
                if (presenter != null) {
                    // read presenter.iconEndIsVisible
                    presenterIconEndIsVisible = presenter.getIconEndIsVisible();
                }
                // Re-registering every time the section runs moves the observer to the current
                // presenter's LiveData, or drops it when there is none, so later slot 0 changes
                // still reach onFieldChange.
                updateLiveDataRegistration(0, presenterIconEndIsVisible);
                // safeUnbox turns a null presenter, null LiveData or null value into false, so the
                // end icon frame stays GONE until true is posted.
                boolean iconEndIsVisible = ViewDataBinding.safeUnbox(
                        presenterIconEndIsVisible != null ? presenterIconEndIsVisible.getValue() : null);
                if (iconEndIsVisible) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
                iconEndVisibility = iconEndIsVisible ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0xc02L) != 0) {
                LiveData<Integer> presenterIconReservedSpaceValue = null;
                if (presenter != null) {
                    // read presenter.iconReservedSpaceValue
                    presenterIconReservedSpaceValue = presenter.getIconReservedSpaceValue();
                }
                updateLiveDataRegistration(1, presenterIconReservedSpaceValue);
                // A missing value unboxes to 0, giving layoutMid a start padding of 0.
                iconReservedSpace = ViewDataBinding.safeUnbox(
                        presenterIconReservedSpaceValue != null ? presenterIconReservedSpaceValue.getValue() : null);
            }
            if ((dirtyFlags & 0xc04L) != 0) {
                LiveData<Boolean> presenterHasWidgetBottom = null;
                if (presenter != null) {
                    // read presenter.hasWidgetBottom
                    presenterHasWidgetBottom = presenter.getHasWidgetBottom();
                }
                updateLiveDataRegistration(2, presenterHasWidgetBottom);
                boolean hasWidgetBottom = ViewDataBinding.safeUnbox(
                        presenterHasWidgetBottom != null ? presenterHasWidgetBottom.getValue() : null);
                if (hasWidgetBottom) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
                // With hasWidgetBottom true the bottom frame is VISIBLE; false or null gives GONE,
                // which also removes its space from the layout.
                injectBottomVisibility = hasWidgetBottom ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0xc08L) != 0) {
                LiveData<Float> presenterPaddingVertical = null;
                if (presenter != null) {
                    // read presenter.paddingVertical
                    presenterPaddingVertical = presenter.getPaddingVertical();
                }
                updateLiveDataRegistration(3, presenterPaddingVertical);
                // A missing value unboxes to 0f, which rounds to zero top and bottom padding.
                paddingVerticalFloat = ViewDataBinding.safeUnbox(
                        presenterPaddingVertical != null ? presenterPaddingVertical.getValue() : null);
            }
            if ((dirtyFlags & 0xc10L) != 0) {
                LiveData<Drawable> presenterIconStartValue = null;
                if (presenter != null) {
                    // read presenter.iconStartValue
                    presenterIconStartValue = presenter.getIconStartValue();
                }
                updateLiveDataRegistration(4, presenterIconStartValue);
                // Drawables are not unboxed, so a null LiveData or value leaves null and the image
                // is cleared below.
                if (presenterIconStartValue != null) {
                    iconStartDrawable = presenterIconStartValue.getValue();
                }
            }
            if ((dirtyFlags & 0xc20L) != 0) {
                LiveData<Float> presenterPaddingHorizontal = null;
                if (presenter != null) {
                    // read presenter.paddingHorizontal
                    presenterPaddingHorizontal = presenter.getPaddingHorizontal();
                }
                updateLiveDataRegistration(5, presenterPaddingHorizontal);
                paddingHorizontalFloat = ViewDataBinding.safeUnbox(
                        presenterPaddingHorizontal != null ? presenterPaddingHorizontal.getValue() : null);
            }
            if ((dirtyFlags & 0xc40L) != 0) {
                LiveData<Drawable> presenterIconEndValue = null;
                if (presenter != null) {
                    // read presenter.iconEndValue
                    presenterIconEndValue = presenter.getIconEndValue();
                }
                updateLiveDataRegistration(6, presenterIconEndValue);
                if (presenterIconEndValue != null) {
                    iconEndDrawable = presenterIconEndValue.getValue();
                }
            }
            if ((dirtyFlags & 0xc80L) != 0) {
                LiveData<Boolean> presenterHasWidgetEnd = null;
                if (presenter != null) {
                    // read presenter.hasWidgetEnd
                    presenterHasWidgetEnd = presenter.getHasWidgetEnd();
                }
                updateLiveDataRegistration(7, presenterHasWidgetEnd);
                boolean hasWidgetEnd = ViewDataBinding.safeUnbox(
                        presenterHasWidgetEnd != null ? presenterHasWidgetEnd.getValue() : null);
                if (hasWidgetEnd) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
                injectEndVisibility = hasWidgetEnd ? View.VISIBLE : View.GONE;
            }
            // 0xd00 is 0x800 | 0x400 | 0x100, the mask for slot 8.
            if ((dirtyFlags & 0xd00L) != 0) {
                LiveData<Boolean> presenterHasWidgetStart = null;
                if (presenter != null) {
                    // read presenter.hasWidgetStart
                    presenterHasWidgetStart = presenter.getHasWidgetStart();
                }
                updateLiveDataRegistration(8, presenterHasWidgetStart);
                boolean hasWidgetStart = ViewDataBinding.safeUnbox(
                        presenterHasWidgetStart != null ? presenterHasWidgetStart.getValue() : null);
                if (hasWidgetStart) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
                injectStartVisibility = hasWidgetStart ? View.VISIBLE : View.GONE;
            }
            // 0xe00 is 0x800 | 0x400 | 0x200, the mask for slot 9.
            if ((dirtyFlags & 0xe00L) != 0) {
                LiveData<Boolean> presenterShowIconStart = null;
                if (presenter != null) {
                    // read presenter.showIconStart
                    presenterShowIconStart = presenter.getShowIconStart();
                }
                updateLiveDataRegistration(9, presenterShowIconStart);
                boolean showIconStart = ViewDataBinding.safeUnbox(
                        presenterShowIconStart != null ? presenterShowIconStart.getValue() : null);
                if (showIconStart) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
                iconStartVisibility = showIconStart ? View.VISIBLE : View.GONE;
            }
        }
        // View writes reuse the masks from the reads above, so a view changes only when the value
        // feeding it was recomputed in this pass.
        if ((dirtyFlags & 0xc40L) != 0) {
            this.imgIconEnd.setImageDrawable(iconEndDrawable);
        }
        if ((dirtyFlags & 0xc10L) != 0) {
            this.imgIconStart.setImageDrawable(iconStartDrawable);
        }
        if ((dirtyFlags & 0xc01L) != 0) {
            this.layoutIconEnd.setVisibility(iconEndVisibility);
        }
        if ((dirtyFlags & 0xc20L) != 0) {
            // One horizontal value goes to the start padding of both start-side frames and to the
            // end padding of layoutRoot; ViewBindingAdapter takes the float and converts it to
            // whole pixels.
            ViewBindingAdapter.setPaddingStart(this.layoutIconStart, paddingHorizontalFloat);
            ViewBindingAdapter.setPaddingStart(this.layoutInjectStart, paddingHorizontalFloat);
            ViewBindingAdapter.setPaddingEnd(this.layoutRoot, paddingHorizontalFloat);
        }
        if ((dirtyFlags & 0xe00L) != 0) {
            this.layoutIconStart.setVisibility(iconStartVisibility);
        }
        if ((dirtyFlags & 0xc04L) != 0) {
            this.layoutInjectBottom.setVisibility(injectBottomVisibility);
        }
        if ((dirtyFlags & 0xc80L) != 0) {
            this.layoutInjectEnd.setVisibility(injectEndVisibility);
        }
        if ((dirtyFlags & 0xd00L) != 0) {
            this.layoutInjectStart.setVisibility(injectStartVisibility);
        }
        if ((dirtyFlags & 0xc08L) != 0) {
            // vertical padding is applied to the top and then to the bottom
            this.layoutMid.setPadding(this.layoutMid.getPaddingLeft(), Math.round(paddingVerticalFloat),
                    this.layoutMid.getPaddingRight(), this.layoutMid.getPaddingBottom());
            // This call reads back the top just set, so top and bottom end up equal to the rounded
            // value, e.g. 12.6f gives 13, while left and right keep their current padding.
            this.layoutMid.setPadding(this.layoutMid.getPaddingLeft(), this.layoutMid.getPaddingTop(),
                    this.layoutMid.getPaddingRight(), Math.round(paddingVerticalFloat));
        }
        if ((dirtyFlags & 0xc02L) != 0) {
            // The int is widened to float for the adapter; a value of 48 gives layoutMid a start
            // padding of 48 pixels, leaving room for the start icon.
            ViewBindingAdapter.setPaddingStart(this.layoutMid, iconReservedSpace);
        }
    }
}
