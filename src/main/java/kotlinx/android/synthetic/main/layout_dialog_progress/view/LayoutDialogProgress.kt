package kotlinx.android.synthetic.main.layout_dialog_progress.view

import android.view.View
import android.widget.Button
import com.fb.organi.R

// The view accessor that the kotlin-android-extensions plugin made for layout/layout_dialog_progress.xml,
// looked up in the inflated view.

val View.but_one: Button get() = findViewById(R.id.but_one)
