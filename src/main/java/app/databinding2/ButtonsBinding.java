/*
 * Abstract binding base that holds final references to two buttons, an open-photo button and a
 * three-dot image button. A concrete subclass supplies them after it maps its layout, and the
 * local field count goes straight to ViewDataBinding.
 */
package app.databinding2;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class ButtonsBinding extends ViewDataBinding {

    public final MaterialButton openPhotoButton;

    public final AppCompatImageButton threeDotButton;

    public ButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , MaterialButton openPhotoButton
        , AppCompatImageButton threeDotButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.openPhotoButton = openPhotoButton;
        this.threeDotButton = threeDotButton;
    }

}
