/*
 * Shows a section header whose title, divider and spacing come from XML attributes or setters, all
 * held in a HeaderViewPresenter that the data-bound layout reads. The properties read and write
 * the presenter's values directly, so changes reach the layout through the binding rather than
 * through this view.
 */
package com.fb.prefiro.core.preferences.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.databinding.DataBindingUtil

import com.fb.prefiro.core.R
import com.fb.prefiro.core.databinding.HeaderViewBinding
import com.fb.prefiro.core.preferences.presenters.HeaderViewPresenter
import com.fb.prefiro.core.utils.misc.getStringOrReference
import app.util.getLifecycleOwner

class HeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Created on first access, which is the binding set up in init.
     */
    private val presenter by lazy {
        HeaderViewPresenter()
    }

    /**
     * Stays empty unless the key attribute is given.
     */
    var key: String

    /**
     * This is the string to represent the header
     */
    var title : String?
        get() = presenter.title.value
        set(value) {
            presenter.title.value = value
        }

    /**
     * Flag to show divider line
     */
    var showDivider : Boolean?
        get() = presenter.showDivider.value
        set(value) {
            presenter.showDivider.value = value
        }

    /**
     * This is the horizontal padding between the view boundaries and its text
     */
    var paddingHorizontal : Float
        get() = presenter.paddingHorizontal.value ?: 0f
        set(value) {
            presenter.paddingHorizontal.value = value
        }

    /**
     * This is the leading and trailing blank space of the divider line
     */
    var paddingHorizontalDivider : Float
        get() = presenter.paddingHorizontalDivider.value ?: 0f
        set(value) {
            presenter.paddingHorizontalDivider.value = value
        }

    /**
     * This flag decides if blank space should equal to widget width or that blank width
     */
    var iconReservedSpace : Boolean?
        get() = presenter.iconReservedSpace.value
        set(value) {
            presenter.iconReservedSpace.value = value

        }

    init {

        key = ""

        // The layout is attached to this view, and the binding gets the presenter and a lifecycle
        // owner so it can track presenter changes.
        val binding: HeaderViewBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.header_view, this, true)

        binding.presenter = presenter
        binding.lifecycleOwner = getLifecycleOwner()

        // Without attrs none of the defaults below are applied; the presenter keeps whatever
        // HeaderViewPresenter starts with, and the padding getters and isEnabled then fall back to
        // 0 and true.
        attrs?.also {
            // R.attr.headerViewStyle lets a theme supply default attribute values for every
            // header.
            context.obtainStyledAttributes(attrs, R.styleable.HeaderView, R.attr.headerViewStyle, 0).apply {
                // This goes through the overridden setEnabled, so the value lands in the
                // presenter.
                isEnabled = getBoolean(R.styleable.HeaderView_enabled, true)
                key = getString(R.styleable.HeaderView_key) ?: ""
                presenter.title.value = getStringOrReference(R.styleable.HeaderView_title)
                presenter.showDivider.value = getBoolean(R.styleable.HeaderView_showDividerLine, true)
                presenter.iconReservedSpace.value = getBoolean(R.styleable.HeaderView_iconReservedSpace, false)
                // Horizontal padding defaults to the defPadHorizontal dimension, while divider
                // padding defaults to 0.
                paddingHorizontal = getDimension(R.styleable.HeaderView_paddingHorizontal, resources.getDimension(R.dimen.defPadHorizontal))
                paddingHorizontalDivider = getDimension(R.styleable.HeaderView_paddingHorizontalDivider, 0f)
                // Stored as a style resource id, defaulting to defHeaderTextAppearance.
                presenter.headerTextAppearance.value = getResourceId(R.styleable.HeaderView_headerTextAppearance, R.style.defHeaderTextAppearance)
                // Recycled only after every attribute has been read, since a recycled TypedArray
                // must not be read again.
                recycle()
            }
        }
    }

    /**
     * super.setEnabled is not called, so the View's own enabled flag is left unchanged and only
     * the presenter tracks it.
     */
    override fun setEnabled(enabled: Boolean) {
        presenter.enabled.value = enabled
    }

    override fun isEnabled(): Boolean = presenter.enabled.value ?: true
}
