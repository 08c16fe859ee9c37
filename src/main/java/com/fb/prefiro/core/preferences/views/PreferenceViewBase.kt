/*
 * Builds one settings row as a LinearLayout that inflates a data-bound layout into itself and then
 * drives it in two ways. Text properties write straight into child TextViews, while icons, padding
 * and injected-widget flags go into the presenter, whose values the binding reads through the
 * lifecycle owner found for this view. Tap handlers live in private fields whose setters recompute
 * the root's clickability, background and enabled state. A single listener on the root chooses
 * between the normal and the disabled handler at tap time. inflateView, or inflateViewBase, has to
 * run before properties or handlers are set, because every setter looks up children by id.
 */
package com.fb.prefiro.core.preferences.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import androidx.databinding.DataBindingUtil

import com.fb.prefiro.core.R
import com.fb.prefiro.core.databinding.PreferenceViewBinding
import com.fb.prefiro.core.preferences.presenters.PreferencePresenter
import app.util.getLifecycleOwner
import com.fb.prefiro.core.utils.misc.getStringOrReference

/**
 * The attribute set is kept as a property so that the inflate methods, not the constructor, read
 * it; the constructor itself inflates nothing.
 */
open class PreferenceViewBase @JvmOverloads constructor(context: Context, val attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * The presenter is created on first access with this view's context. inflateView hands this
     * same instance to the binding, so icon and padding values reach the layout only through it.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    val presenter by lazy { PreferencePresenter(context) }

    /**
     * The row's own state, kept apart from the root's, since the root stays enabled while a
     * disabled tap handler exists, so that the platform still delivers its taps.
     */
    private var _enabled = true
        set(value) {
            field = value
            // The root stays enabled while a disabled tap handler exists. For example,
            // setEnabled(false) with setOnTapDisabled set leaves the root enabled at alpha 0.5, so
            // the root listener still fires and routes the tap to the disabled handler. Without
            // that handler, the root is disabled too.
            findViewById<LinearLayout>(R.id.layout_root).apply {
                isEnabled = value || _onTapDisabled != null
                alpha = if (value) 1.0f else 0.5f
            }
        }

    private var _onKeyChanged: ((key: String) -> Unit)? = null
        get() { return field }
        set(value) {
            field = value
            // Assigning the key callback also recomputes the root's clickability and background,
            // using the same rule as the tap setter. That rule comes from hasOnClickListeners,
            // which ignores this callback.
            findViewById<LinearLayout>(R.id.layout_root).apply {
                isClickable = this@PreferenceViewBase.hasOnClickListeners()
                // The theme's selectableItemBackground is resolved into a resource id only when
                // the root is clickable; 0 clears the background.
                setBackgroundResource(if (isClickable) TypedValue().also { context.theme.resolveAttribute(android.R.attr.selectableItemBackground, it, true) }.resourceId else 0)
            }
        }

    var key: String = ""
        get() { return field }
        set(value) {
            field = value
            // Runs the registered callback on every assignment, including repeats of the same key
            // and the empty string stored when attrs carry no key. Nothing fires until
            // onKeyChanged registers a callback.
            _onKeyChanged?.invoke(value)
        }

    private var _onTap: (() -> Unit)? = null
        get() { return field }
        set(value) {
            field = value
            // The handler is stored first, so hasOnClickListeners already sees the new value when
            // clickability is recomputed.
            findViewById<LinearLayout>(R.id.layout_root).apply {
                isClickable = this@PreferenceViewBase.hasOnClickListeners()
                setBackgroundResource(if (isClickable) TypedValue().also { context.theme.resolveAttribute(android.R.attr.selectableItemBackground, it, true) }.resourceId else 0)
            }
        }

    /**
     * Unlike _onTap, this sets clickability and enabled state, leaving the background as the last
     * _onTap or _onKeyChanged assignment set it.
     */
    private var _onTapDisabled: (() -> Unit)? = null
        get() { return field }
        set(value) {
            field = value
            findViewById<LinearLayout>(R.id.layout_root).apply {
                isClickable = this@PreferenceViewBase.hasOnClickListeners()
                // Uses the same rule as the enabled setter, so setting or clearing this handler
                // can enable or disable the root without changing _enabled or the alpha.
                isEnabled = _enabled || value != null
            }
        }

    private var _onTapIcon: (() -> Unit)? = null
        get() { return field }
        set(value) {
            field = value
            // The end icon frame becomes clickable with a ripple, and the divider before it
            // becomes visible, only while an icon handler is set.
            findViewById<FrameLayout>(R.id.layout_icon_end).apply {
                isClickable = value != null
                setBackgroundResource(if (value == null) 0 else R.drawable.ripple)
            }
            findViewById<View>(R.id.divider_split_end).apply {
                visibility = if (value == null) View.GONE else View.VISIBLE
            }
        }

    /**
     * Null and empty both hide the caption, and the same holds for message, summary and title.
     * Each getter reads the TextView's text, so after a null assignment it returns an empty
     * string, not null.
     */
    var caption: String?
        get() { return findViewById<AppCompatTextView>(R.id.txt_caption).text.toString() }
        set(value) {
            findViewById<TextView>(R.id.txt_caption).apply {
                text = value
                visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        }
    /**
     * The icon and padding properties store nothing locally. They read and write the presenter's
     * values, and their getters fall back to false or 0f while a value is unset.
     */
    var iconEnd: Any?
        get() { return presenter.iconEnd.value }
        set(value) {
            presenter.iconEnd.value = value
        }
    var iconReservedSpace: Boolean
        get() { return presenter.iconReservedSpace.value ?: false }
        set(value) { presenter.iconReservedSpace.value = value }
    var iconReservedSpaceEnd: Boolean
        get() { return presenter.iconReservedSpaceEnd.value ?: false }
        set(value) { presenter.iconReservedSpaceEnd.value = value }
    var iconStart: Any?
        get() { return presenter.iconStart.value }
        set(value) { presenter.iconStart.value = value }

    var message: String?
        get() { return findViewById<AppCompatTextView>(R.id.txt_message).text.toString() }
        set(value) {
            findViewById<TextView>(R.id.txt_message).apply {
                text = value
                visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        }
    var paddingHorizontal: Float
        get() { return presenter.paddingHorizontal.value ?: 0f }
        set(value) { presenter.paddingHorizontal.value = value }
    var paddingVertical: Float
        get() { return presenter.paddingVertical.value ?: 0f }
        set(value) { presenter.paddingVertical.value = value }

    var summary: String?
        get() { return findViewById<AppCompatTextView>(R.id.txt_summary).text.toString() }
        set(value) {
            findViewById<TextView>(R.id.txt_summary).apply {
                text = value
                visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        }

    var title: String?
        get() { return findViewById<AppCompatTextView>(R.id.txt_title).text.toString() }
        set(value) {
            findViewById<TextView>(R.id.txt_title).apply {
                text = value
                visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        }

    /**
     * Runs the root's listener from the inflate methods, so the same enabled check decides which
     * tap handler fires.
     */
    override fun callOnClick(): Boolean = findViewById<LinearLayout>(R.id.layout_root).callOnClick()
    /**
     * Counts only the two tap handlers. The icon handler, the key callback and a long-click
     * listener never make the row report listeners.
     */
    override fun hasOnClickListeners(): Boolean = _onTap != null || _onTapDisabled != null
    /**
     * Reports the row's own state, which can be false while the root itself stays enabled.
     */
    override fun isEnabled(): Boolean = _enabled

    open fun onKeyChanged(onKeyChanged: ((key: String) -> Unit)?) { _onKeyChanged = onKeyChanged }

    fun setCaptionTextAppearance(resId: Int) = TextViewCompat.setTextAppearance(findViewById<AppCompatTextView>(R.id.txt_caption), resId)
    /**
     * Goes through _enabled so that the alpha and the root's enabled state update together.
     */
    override fun setEnabled(value: Boolean) { _enabled = value }
    fun setMessageTextAppearance(resId: Int) = TextViewCompat.setTextAppearance(findViewById<AppCompatTextView>(R.id.txt_message), resId)
    override fun setMinimumHeight(minHeight: Int) {
        findViewById<LinearLayout>(R.id.layout_root).minimumHeight = minHeight
        // The start frame lookup tolerates a missing frame or missing layout params, and the
        // root's minimum height is still applied. When present, the frame's height tracks the
        // row's minimum height, as injectStartWidget also keeps it.
        findViewById<FrameLayout?>(R.id.layout_inject_start)?.layoutParams?.height = minHeight
    }
    override fun setOnClickListener(onClick: View.OnClickListener?) {
        // The platform listener is wrapped into a tap handler that passes this row, not the root,
        // as the clicked view. A null listener clears the tap handler.
        setOnTap(onClick?.let { { it.onClick(this) } })
        findViewById<LinearLayout>(R.id.layout_root).isClickable = hasOnClickListeners()
    }
    /**
     * Long clicks go to the root directly and are not stored, so they affect neither
     * hasOnClickListeners nor the background.
     */
    override fun setOnLongClickListener(onLongClick: OnLongClickListener?) = findViewById<LinearLayout>(R.id.layout_root).setOnLongClickListener(onLongClick)
    open fun setOnTap(onTap: (() -> Unit)?) { _onTap = onTap }
    open fun setOnTapDisabled(onTapDisabled: (() -> Unit)?) { _onTapDisabled = onTapDisabled }
    open fun setOnTapIcon(onTapIcon: (() -> Unit)?) { _onTapIcon = onTapIcon }
    fun setSummaryTextAppearance(resId: Int) = TextViewCompat.setTextAppearance(findViewById<AppCompatTextView>(R.id.txt_summary), resId)
    fun setTitleTextAppearance(resId: Int) = TextViewCompat.setTextAppearance(findViewById<AppCompatTextView>(R.id.txt_title), resId)

    fun injectBottomWidget(injectorBlock: (FrameLayout) -> Unit) {
        // The frame is cleared before the caller fills it, so repeated calls replace widgets
        // rather than stack them. The presenter flag becomes true even if the block adds nothing,
        // and nothing here resets it.
        findViewById<FrameLayout>(R.id.layout_inject_bottom).removeAllViews()
        injectorBlock(findViewById(R.id.layout_inject_bottom))
        presenter.hasWidgetBottom.value = true
    }

    fun injectEndWidget(injectorBlock: (FrameLayout) -> Unit) {
        findViewById<FrameLayout>(R.id.layout_inject_end).removeAllViews()
        injectorBlock(findViewById(R.id.layout_inject_end))
        presenter.hasWidgetEnd.value = true
    }

    fun injectStartWidget(injectorBlock: (FrameLayout) -> Unit) {
        findViewById<FrameLayout>(R.id.layout_inject_start).removeAllViews()
        injectorBlock(findViewById(R.id.layout_inject_start))
        // The frame takes the root's current minimum height, so a widget injected after the
        // attribute pass stays aligned with the row.
        findViewById<FrameLayout>(R.id.layout_inject_start).layoutParams?.height = findViewById<LinearLayout>(R.id.layout_root).minimumHeight
        presenter.hasWidgetStart.value = true
    }

    fun inflateView() {
        // Inflates into this view with attachToRoot true. The presenter and lifecycle owner are
        // assigned before any attribute is applied, so the binding can observe values written
        // during the pass below.
        val view = DataBindingUtil.inflate<PreferenceViewBinding>(
            LayoutInflater.from(context),
            R.layout.preference_view,
            this,
            true
        ).apply {
            this.presenter = this@PreferenceViewBase.presenter
            this.lifecycleOwner = this@PreferenceViewBase.getLifecycleOwner()
        }.root
        // When attrs is null, the whole attribute pass is skipped: no defaults, text appearances
        // or handler touch-ups run.
        attrs?.let {
            context.obtainStyledAttributes(it, R.styleable.PreferenceViewBase, R.attr.preferenceViewStyle, 0).apply {
                // Inside the TypedArray scope, isEnabled, key, minimumHeight and the text
                // properties resolve to this view, so each one goes through the setters above.
                isEnabled = getBoolean(R.styleable.PreferenceViewBase_enabled, true)

                key = getString(R.styleable.PreferenceViewBase_key) ?: ""

                title = getStringOrReference(R.styleable.PreferenceViewBase_title)
                summary = getStringOrReference(R.styleable.PreferenceViewBase_summary)
                message = getStringOrReference(R.styleable.PreferenceViewBase_message)
                caption = getStringOrReference(R.styleable.PreferenceViewBase_caption)

                // A missing icon attribute stores -1 in the presenter, not null.
                iconStart = getResourceId(R.styleable.PreferenceViewBase_iconStart, -1)
                iconEnd = getResourceId(R.styleable.PreferenceViewBase_iconEnd, -1)
                iconReservedSpace = getBoolean(R.styleable.PreferenceViewBase_iconReservedSpace, false)

                paddingHorizontal = getDimension(R.styleable.PreferenceViewBase_paddingHorizontal, resources.getDimension(R.dimen.defPadHorizontal))
                paddingVertical = getDimension(R.styleable.PreferenceViewBase_paddingVertical, resources.getDimension(R.dimen.defPadVertical))
                // The dimension is read in pixels and truncated, so 56.7 becomes 56. The
                // overridden setMinimumHeight then applies it to both the root and the start
                // frame.
                minimumHeight = getDimension(R.styleable.PreferenceViewBase_minHeight, resources.getDimension(R.dimen.defMinHeight)).toInt()

                setTitleTextAppearance(getResourceId(R.styleable.PreferenceViewBase_titleTextAppearance, R.style.defTitleTextAppearance))
                setSummaryTextAppearance(getResourceId(R.styleable.PreferenceViewBase_summaryTextAppearance, R.style.defSummaryTextAppearance))
                setMessageTextAppearance(getResourceId(R.styleable.PreferenceViewBase_messageTextAppearance, R.style.defMessageTextAppearance))
                // The caption falls back to the title's default appearance, not to one of its own.
                setCaptionTextAppearance(getResourceId(R.styleable.PreferenceViewBase_captionTextAppearance, R.style.defTitleTextAppearance))

                // Touch things off to make sure ripples get assigned.
                _onTap = null
                // These resets also discard any handlers assigned before this method ran, so
                // handlers have to be set after inflation.
                _onTapDisabled = null
                _onTapIcon = null

                // The TypedArray is recycled after its last read; no attribute can be read from it
                // past this point.
                recycle()
            }
        }
        // Inside view.apply, findViewById searches the inflated layout root, which holds the same
        // children the setters find through this view.
        view.apply {
            findViewById<LinearLayout>(R.id.layout_root).apply {
                // isEnabled here is this row's state, not the root's, and it chooses which handler
                // runs.
                setOnClickListener { _ ->
                    if (this@PreferenceViewBase.isEnabled) _onTap?.invoke() else _onTapDisabled?.invoke()
                }
            }
            // The frame's listener invokes the icon handler, which does nothing while none is set.
            findViewById<FrameLayout>(R.id.layout_icon_end).setOnClickListener { _onTapIcon?.invoke() }
        }
    }

    /**
     * This is the same attribute pass as inflateView, but for a view supplied by the caller.
     * Minimum height is applied to that view, and the click listeners are attached to children
     * found inside it. Enabled state, text and icon properties still resolve through this
     * view's own lookups.
     */
    fun inflateViewBase(view: View) {
        attrs?.let {
            // Attributes are resolved against the supplied view's context and theme, which need
            // not be this view's.
            view.context.obtainStyledAttributes(it, R.styleable.PreferenceViewBase, R.attr.preferenceViewStyle, 0).apply {
                isEnabled = getBoolean(R.styleable.PreferenceViewBase_enabled, true)

                key = getString(R.styleable.PreferenceViewBase_key) ?: ""

                title = getStringOrReference(R.styleable.PreferenceViewBase_title)
                summary = getStringOrReference(R.styleable.PreferenceViewBase_summary)
                message = getStringOrReference(R.styleable.PreferenceViewBase_message)
                caption = getStringOrReference(R.styleable.PreferenceViewBase_caption)

                iconStart = getResourceId(R.styleable.PreferenceViewBase_iconStart, -1)
                iconEnd = getResourceId(R.styleable.PreferenceViewBase_iconEnd, -1)
                iconReservedSpace = getBoolean(R.styleable.PreferenceViewBase_iconReservedSpace, false)

                paddingHorizontal = getDimension(R.styleable.PreferenceViewBase_paddingHorizontal, resources.getDimension(R.dimen.defPadHorizontal))
                paddingVertical = getDimension(R.styleable.PreferenceViewBase_paddingVertical, resources.getDimension(R.dimen.defPadVertical))
                // Unlike in inflateView, the height goes to the supplied view's own
                // setMinimumHeight rather than this view's override, so the start frame is not
                // resized here.
                view.minimumHeight = getDimension(R.styleable.PreferenceViewBase_minHeight, resources.getDimension(R.dimen.defMinHeight)).toInt()

                setTitleTextAppearance(getResourceId(R.styleable.PreferenceViewBase_titleTextAppearance, R.style.defTitleTextAppearance))
                setSummaryTextAppearance(getResourceId(R.styleable.PreferenceViewBase_summaryTextAppearance, R.style.defSummaryTextAppearance))
                setMessageTextAppearance(getResourceId(R.styleable.PreferenceViewBase_messageTextAppearance, R.style.defMessageTextAppearance))
                setCaptionTextAppearance(getResourceId(R.styleable.PreferenceViewBase_captionTextAppearance, R.style.defTitleTextAppearance))

                // Touch things off to make sure ripples get assigned.
                _onTap = null
                _onTapDisabled = null
                _onTapIcon = null

                recycle()
            }
        }
        view.apply {
            // Here findViewById runs on the supplied view, so the root and end icon frame must
            // exist inside it. The listeners still read this view's enabled state and handlers.
            findViewById<LinearLayout>(R.id.layout_root).apply {
                setOnClickListener { _ ->
                    if (this@PreferenceViewBase.isEnabled) _onTap?.invoke() else _onTapDisabled?.invoke()
                }
            }
            findViewById<FrameLayout>(R.id.layout_icon_end).setOnClickListener { _onTapIcon?.invoke() }
        }
    }
}
