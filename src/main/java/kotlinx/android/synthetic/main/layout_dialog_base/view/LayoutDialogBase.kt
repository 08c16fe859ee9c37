package kotlinx.android.synthetic.main.layout_dialog_base.view

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.fb.organi.R

// The view accessors that the kotlin-android-extensions plugin made for layout/layout_dialog_base.xml,
// looked up in the inflated view.

val View.txt_message: TextView get() = findViewById(R.id.txt_message)

/**
 * The same name exists for layout_dialog_progress in another package. The import decides which
 * layout is searched.
 */
val View.but_one: Button get() = findViewById(R.id.but_one)

val View.but_two: Button get() = findViewById(R.id.but_two)

val View.but_three: Button get() = findViewById(R.id.but_three)
