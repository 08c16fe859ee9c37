package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import android.widget.LinearLayout
import com.fb.cover.ui.view.SheetFrameLayout
import com.fb.organi.R

// The view accessors that the kotlin-android-extensions plugin made for layout/activity_main.xml.

val Activity.layout_bottom_sheet: SheetFrameLayout get() = findViewById(R.id.layout_bottom_sheet)

/**
 * The view is looked up on every access, with no cache. Before setContentView, or without that id,
 * the access throws.
 */
val Activity.layout_bottom_sheet_container: LinearLayout get() = findViewById(R.id.layout_bottom_sheet_container)
