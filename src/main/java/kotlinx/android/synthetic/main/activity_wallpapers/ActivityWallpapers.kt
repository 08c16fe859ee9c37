package kotlinx.android.synthetic.main.activity_wallpapers

import android.app.Activity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.fb.organi.R

// The view accessor that the kotlin-android-extensions plugin made for layout/activity_wallpapers.xml.

val Activity.layout_root: CoordinatorLayout get() = findViewById(R.id.layout_root)
