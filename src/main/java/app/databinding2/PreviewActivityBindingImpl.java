/*
 * Binds the preview screen: the constructor maps views into slots, and the first rebind attaches
 * click listeners to the two buttons. Both listeners route into _internalCallbackOnClick, with
 * source id 1 for the view button and 2 for the apply button. Apply saves the activity's wallpaper
 * key to a Koin-provided preference and shows a toast, then either shows a due interstitial ad or
 * finishes the activity. View opens the explore URI with an ACTION_VIEW intent when some app can
 * handle it.
 */
package app.databinding2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.RemoteException;
import android.util.SparseIntArray;
import android.view.View;

import app.cover.wallpaper.generated.callback.OnClickListener;
import app.ads.AdController;
import app.listener.ads.WallpaperApplyTask;

import com.afollestad.rxkprefs.Pref;
import com.fb.cover.ui.preview.PreviewActivity;
import com.fb.organi.R;

import app.util.ViewExtKt;

public class PreviewActivityBindingImpl extends PreviewActivityBinding implements OnClickListener.Listener {

    /**
     * Maps view ids to slot indexes. The root (slot 0) and the two buttons (slots 1 and 2) are not
     * listed, because mapBindings finds them by their layout tags; setTag(null) below clears those
     * tags once mapping is done.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_info, 3);
        sViewsWithIds.put(R.id.appbar, 4);
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.layout_details, 6);
        sViewsWithIds.put(R.id.txt_author, 7);
    }
    public final android.view.View.OnClickListener applyClickListener;
    public final android.view.View.OnClickListener viewClickListener;

    public PreviewActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private PreviewActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (com.google.android.material.card.MaterialCardView) bindings[6]
            , (android.widget.FrameLayout) bindings[3]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            );
        this.btnView.setTag(null);
        this.btnApply.setTag(null);
        this.root.setTag(null);
        setRootTag(root);
        // Source ids 2 and 1 must match the branches in _internalCallbackOnClick: 2 is apply and 1
        // is view.
        applyClickListener = new OnClickListener(this, 2);
        viewClickListener = new OnClickListener(this, 1);
        // Called last so the first executeBindings sees bit 0x2 and installs both listeners.
        invalidateAll();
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
        if (1 == variableId) {
            setActivity((com.fb.cover.ui.preview.PreviewActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x1 and requests a rebind. executeBindings acts only on 0x2, so that pass just
     * clears the flags; the activity is read later, when a click arrives.
     */
    public void setActivity(com.fb.cover.ui.preview.PreviewActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a flag set by another thread after
            // this point triggers a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are installed only after construction or invalidateAll; setActivity alone does
        // not reinstall them.
        if ((dirtyFlags & 0x2L) != 0) {
            this.btnView.setOnClickListener(viewClickListener);
            this.btnApply.setOnClickListener(applyClickListener);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        if (sourceId != 1) {
            if (sourceId == 2) {
                PreviewActivity activity = mActivity;
                if (activity != null) {
                    // The key is saved before any ad logic, so the applied wallpaper is stored
                    // whether or not an ad is shown.
                    org.koin.core.qualifier.StringQualifier tokenQualifier = org.koin.core.qualifier.QualifierKt.named("cur_token");
                    ((Pref) org.koin.android.ext.android.ComponentCallbackExtKt.getKoin(activity).get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(Pref.class), tokenQualifier, null))
                            .set(activity.getWallkey());
                    ViewExtKt.showToast(activity, R.string.toast_wallpaper_changed);
                    com.google.android.gms.ads.InterstitialAd interstitialAd = activity.getAdController().interstitialAd;
                    boolean adLoaded;
                    if (interstitialAd != null) {
                        boolean loaded;
                        loaded = interstitialAd.isLoaded();
                        adLoaded = loaded;
                    } else {
                        adLoaded = false;
                    }
                    // Example: with the last ad shown at 1,000,000 ms, a tap at 1,250,000 is not
                    // due (1,300,000 is not below 1,250,000) and the activity finishes, while a
                    // tap at 1,400,000 is due.
                    if (adLoaded) {
                        AdController adController = activity.getAdController();
                        // an interstitial is shown at most once every five minutes
                        boolean adDue = ((Number) ((Pref) adController.lastAdShownPref.getValue()).get()).longValue()
                                + 300000 < System.currentTimeMillis();
                        // The time is recorded before the ad is shown.
                        if (adDue) {
                            ((Pref) adController.lastAdShownPref.getValue()).set(System.currentTimeMillis());
                        }
                        if (adDue) {
                            AdController controller = activity.getAdController();
                            WallpaperApplyTask listener = new WallpaperApplyTask(activity);
                            com.google.android.gms.ads.InterstitialAd ad = controller.interstitialAd;
                            if (ad != null) {
                                ad.setAdListener(listener);
                                ad.show();
                            }
                            // Clearing the reference means a later tap sees no loaded ad and
                            // finishes directly unless the field is assigned again.
                            controller.interstitialAd = null;
                            // Returns without finish(); the activity is handed to the
                            // WallpaperApplyTask listener instead.
                            return;
                        }
                    }
                    activity.finish();
                }
            }
        } else {
            PreviewActivity activity = mActivity;
            if (activity != null) {
                Uri value = activity.getExploreUri();
                // When getExploreUri returns null, a URI parsed from one of the activity's string
                // resources is used instead.
                Uri uri = value == null ? Uri.parse(activity.getString(0)) : value;
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                Context baseContext = activity.getBaseContext();
                // startActivity throws ActivityNotFoundException when no app handles the intent,
                // so the tap is ignored in that case.
                if (baseContext.getPackageManager().resolveActivity(intent, 0) != null) {
                    activity.startActivity(intent);
                }
            }
        }
    }

    /**
     * The constructor's invalidateAll replaces this all-ones start value with 0x2 before the first
     * bind.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
