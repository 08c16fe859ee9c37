/*
 * Binds a header row, made of a root layout, a divider view and a text label, to the LiveData
 * values of a HeaderViewPresenter. Each LiveData change and each presenter swap sets a bit in
 * mDirtyFlags and asks for a rebind. executeBindings then reads and clears those bits, re-reads
 * and re-observes only the presenter values whose bits are set, and pushes the results into the
 * views. Those values are visibility, alpha, padding, text and text appearance. Bit 128 (new
 * presenter) and bit 256 (invalidate all) belong to every branch's mask, so either one refreshes
 * every view.
 */
package com.fb.prefiro.core.databinding;

import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.fb.prefiro.core.BR;
import com.fb.prefiro.core.preferences.presenters.HeaderViewPresenter;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

public class HeaderViewBindingImpl extends HeaderViewBinding {
    /**
     * Null because the layout has no included layouts and no views that are looked up by id.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    /**
     * Pending-change bits: 1 enabled, 2 text appearance, 4 icon reserved space, 8 title, 16 show
     * divider, 32 horizontal padding, 64 divider padding, 128 presenter, 256 invalidate all; read
     * and written only under the instance lock.
     */
    public long mDirtyFlags = -1L;

    public HeaderViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three is the number of views collected from the layout, and they fill bindings indexes 0
        // to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, (IncludedLayouts)null, sViewsWithIds));
    }

    public HeaderViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Seven local fields give one observable slot per presenter LiveData, numbered 0 to 6 to
        // match the ids used in onFieldChange and updateLiveDataRegistration; the bindings index
        // order must match the layout's collected views.
        super(bindingComponent, root, 7, (AppCompatImageView)bindings[1], (LinearLayout)bindings[0], (AppCompatTextView)bindings[2]);
        // Clearing the tags the layout used to mark bound views leaves them free for other use
        // once they have been found.
        this.divider.setTag((Object)null);
        this.layoutRoot.setTag((Object)null);
        this.txtLabel.setTag((Object)null);
        this.setRootTag(root);
        // Without this first invalidation nothing would be bound until the presenter or a LiveData
        // changed.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Plain assignment, not OR, is enough because bit 256 is in every mask executeBindings
            // tests, so any earlier bits are covered.
            this.mDirtyFlags = 256L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Returns false for any id other than BR.presenter, so a caller can tell the variable does not
     * belong to this layout.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.presenter == variableId) {
            this.setPresenter((HeaderViewPresenter)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot index passed to updateLiveDataRegistration, so case 3, for
        // example, is always the title LiveData.
        switch(localFieldId) {
            case 0:
                return this.onChangePresenterEnabled((MutableLiveData<Boolean>) object, fieldId);
            case 1:
                return this.onChangePresenterHeaderTextAppearance((MutableLiveData<Integer>) object, fieldId);
            case 2:
                return this.onChangePresenterIconReservedSpaceValue((MediatorLiveData<Integer>) object, fieldId);
            case 3:
                return this.onChangePresenterTitle((MutableLiveData<String>) object, fieldId);
            case 4:
                return this.onChangePresenterShowDivider((MutableLiveData<Boolean>) object, fieldId);
            case 5:
                return this.onChangePresenterPaddingHorizontal((MutableLiveData<Float>) object, fieldId);
            case 6:
                return this.onChangePresenterPaddingHorizontalDivider((MutableLiveData<Float>) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Each of these handlers marks its own bit and returns true only for a whole-object change
     * (BR._all); the true result tells the base class the binding is dirty and needs a new pass.
     */
    private boolean onChangePresenterEnabled(MutableLiveData<Boolean> PresenterEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangePresenterHeaderTextAppearance(MutableLiveData<Integer> PresenterHeaderTextAppearance, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 2L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangePresenterIconReservedSpaceValue(MediatorLiveData<Integer> PresenterIconReservedSpaceValue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 4L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangePresenterTitle(MutableLiveData<String> PresenterTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 8L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangePresenterShowDivider(MutableLiveData<Boolean> PresenterShowDivider, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 16L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangePresenterPaddingHorizontal(MutableLiveData<Float> PresenterPaddingHorizontal, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 32L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangePresenterPaddingHorizontalDivider(MutableLiveData<Float> PresenterPaddingHorizontalDivider, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 64L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Bit 128 is part of every mask in executeBindings, so a new presenter, even null, re-reads
     * and re-registers all seven LiveData.
     */
    public void setPresenter(HeaderViewPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            this.mDirtyFlags |= 128L;
        }

        this.notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    public void executeBindings() {
        long dirtyFlags;
        // Copying and clearing under the lock means a change that arrives during this pass sets
        // fresh bits and gets its own later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        int presenterHeaderTextAppearance = 0;
        int presenterIconReservedSpaceValue = 0;
        float presenterPaddingHorizontalDivider = 0.0F;
        float presenterPaddingHorizontal = 0.0F;
        int presenterShowDividerVG = 0;
        CharSequence presenterTitle = null;
        int presenterTitleVG = 0;
        float alpha = 0.0F;
        HeaderViewPresenter presenter = this.mPresenter;
        // 511 is bits 1 through 256 together, so this block runs whenever anything is pending.
        if ((dirtyFlags & 511L) != 0L) {
            // Each mask is one field bit plus 128 and 256; for example a title change sets 8, 8 &
            // 392 is non-zero so the title branch runs, while 8 & 385 is zero so alpha is left
            // alone.
            if ((dirtyFlags & 385L) != 0L) {
                LiveData presenterEnabled1 = null;
                if (presenter != null) {
                    presenterEnabled1 = presenter.getEnabled();
                }

                // Re-registering moves the observer to the current presenter's LiveData, or drops
                // it when the presenter is null.
                this.updateLiveDataRegistration(0, presenterEnabled1);
                // safeUnbox turns a missing value into false, so a null presenter or unset value
                // renders the header as disabled.
                boolean presenterEnabled = ViewDataBinding.safeUnbox(presenterEnabled1 != null ? (Boolean) presenterEnabled1.getValue() : null);
                if ((dirtyFlags & 385L) != 0L) {
                    if (presenterEnabled) {
                        dirtyFlags |= 1024L;
                    } else {
                        dirtyFlags |= 512L;
                    }
                }

                // Disabled headers are drawn half transparent
                alpha = presenterEnabled ? 1.0F : 0.5F;
            }

            if ((dirtyFlags & 386L) != 0L) {
                LiveData presenterHeaderTextAppearance1 = null;
                if (presenter != null) {
                    presenterHeaderTextAppearance1 = presenter.getHeaderTextAppearance();
                }

                this.updateLiveDataRegistration(1, presenterHeaderTextAppearance1);
                // A missing value unboxes to 0.
                presenterHeaderTextAppearance = ViewDataBinding.safeUnbox(presenterHeaderTextAppearance1 != null ? (Integer) presenterHeaderTextAppearance1.getValue() : null);
            }

            if ((dirtyFlags & 388L) != 0L) {
                LiveData presenterIconReservedSpaceValue1 = null;
                if (presenter != null) {
                    presenterIconReservedSpaceValue1 = presenter.getIconReservedSpaceValue();
                }

                this.updateLiveDataRegistration(2, presenterIconReservedSpaceValue1);
                // A missing value unboxes to 0, which later gives the label a start padding of 0.
                presenterIconReservedSpaceValue = ViewDataBinding.safeUnbox(presenterIconReservedSpaceValue1 != null ? (Integer) presenterIconReservedSpaceValue1.getValue() : null);
            }

            if ((dirtyFlags & 392L) != 0L) {
                LiveData presenterTitle1 = null;
                if (presenter != null) {
                    presenterTitle1 = presenter.getTitle();
                }

                this.updateLiveDataRegistration(3, presenterTitle1);
                presenterTitle = presenterTitle1 != null ? (String) presenterTitle1.getValue() : null;
                // Only null hides the label; an empty string still counts as a title and keeps it
                // visible.
                boolean presenterHasTitle = presenterTitle != null;
                if ((dirtyFlags & 392L) != 0L) {
                    if (presenterHasTitle) {
                        dirtyFlags |= 16384L;
                    } else {
                        dirtyFlags |= 8192L;
                    }
                }

                // 0 is View.VISIBLE and 8 is View.GONE, so a missing title removes the label from
                // the layout.
                presenterTitleVG = presenterHasTitle ? 0 : 8;
            }

            if ((dirtyFlags & 400L) != 0L) {
                LiveData presenterShowDivider1 = null;
                if (presenter != null) {
                    presenterShowDivider1 = presenter.getShowDivider();
                }

                this.updateLiveDataRegistration(4, presenterShowDivider1);
                boolean presenterShowDivider = ViewDataBinding.safeUnbox(presenterShowDivider1 != null ? (Boolean) presenterShowDivider1.getValue() : null);
                if ((dirtyFlags & 400L) != 0L) {
                    if (presenterShowDivider) {
                        dirtyFlags |= 4096L;
                    } else {
                        dirtyFlags |= 2048L;
                    }
                }

                // A missing or false value unboxes to false and removes the divider with
                // View.GONE.
                presenterShowDividerVG = presenterShowDivider ? 0 : 8;
            }

            if ((dirtyFlags & 416L) != 0L) {
                LiveData PresenterPaddingHorizontal = null;
                if (presenter != null) {
                    PresenterPaddingHorizontal = presenter.getPaddingHorizontal();
                }

                this.updateLiveDataRegistration(5, PresenterPaddingHorizontal);
                // A missing value unboxes to 0.0, so the label gets no end padding.
                presenterPaddingHorizontal = ViewDataBinding.safeUnbox(PresenterPaddingHorizontal != null ? (Float) PresenterPaddingHorizontal.getValue() : null);
            }

            if ((dirtyFlags & 448L) != 0L) {
                LiveData PresenterPaddingHorizontalDivider = null;
                if (presenter != null) {
                    PresenterPaddingHorizontalDivider = presenter.getPaddingHorizontalDivider();
                }

                this.updateLiveDataRegistration(6, PresenterPaddingHorizontalDivider);
                presenterPaddingHorizontalDivider = ViewDataBinding.safeUnbox(PresenterPaddingHorizontalDivider != null ? (Float) PresenterPaddingHorizontalDivider.getValue() : null);
            }
        }

        if ((dirtyFlags & 448L) != 0L) {
            // The divider gets the same padding on both sides, while the label takes its start and
            // end padding from two separate values further down.
            ViewBindingAdapter.setPaddingStart(this.divider, presenterPaddingHorizontalDivider);
            ViewBindingAdapter.setPaddingEnd(this.divider, presenterPaddingHorizontalDivider);
        }

        if ((dirtyFlags & 400L) != 0L) {
            this.divider.setVisibility(presenterShowDividerVG);
        }

        // View.setAlpha exists only from API 11, so on older builds the disabled state has no
        // visual effect.
        if ((dirtyFlags & 385L) != 0L && ViewDataBinding.getBuildSdkInt() >= 11) {
            this.layoutRoot.setAlpha(alpha);
        }

        if ((dirtyFlags & 388L) != 0L) {
            // The reserved icon space is an int and is widened to float for the adapter, so a
            // value of 48 becomes 48.0 of start padding on the label.
            ViewBindingAdapter.setPaddingStart((View)this.txtLabel, (float) presenterIconReservedSpaceValue);
        }

        if ((dirtyFlags & 416L) != 0L) {
            ViewBindingAdapter.setPaddingEnd(this.txtLabel, presenterPaddingHorizontal);
        }

        if ((dirtyFlags & 392L) != 0L) {
            // Visibility is set even when the text is left untouched, so hiding works when the
            // title becomes null.
            this.txtLabel.setVisibility(presenterTitleVG);
            TextView txtLabel = this.txtLabel;
            CharSequence oldText = txtLabel.getText();
            // Nothing is done when the new title is the very same object as the current text, or
            // when it is null and the label is already empty.
            if (presenterTitle != oldText && (presenterTitle != null || oldText.length() != 0)) {
                if (presenterTitle instanceof Spanned) {
                    // Styled text is compared with equals so that differences in spans are not
                    // lost by a plain character check.
                    if (!presenterTitle.equals(oldText)) {
                        txtLabel.setText(presenterTitle);
                    }
                } else {
                    // Compare char by char so an unchanged title doesn't reset the text
                    boolean textChanged = (presenterTitle == null) != (oldText == null);
                    if (!textChanged && presenterTitle != null) {
                        int length = presenterTitle.length();
                        if (length != oldText.length()) {
                            textChanged = true;
                        } else {
                            for (int i = 0; i < length; i++) {
                                if (presenterTitle.charAt(i) != oldText.charAt(i)) {
                                    textChanged = true;
                                    break;
                                }
                            }
                        }
                    }

                    if (textChanged) {
                        txtLabel.setText(presenterTitle);
                    }
                }
            }
        }

        // setTextAppearance(int) exists only from API 23, so on older builds the presenter's text
        // appearance is ignored.
        if ((dirtyFlags & 386L) != 0L && ViewDataBinding.getBuildSdkInt() >= 23) {
            this.txtLabel.setTextAppearance(presenterHeaderTextAppearance);
        }

    }
}
