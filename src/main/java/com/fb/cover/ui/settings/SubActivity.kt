package com.fb.cover.ui.settings

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.fb.organi.R
import androidx.appcompat.app.AppCompatActivity
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.named

class SubActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sub)
        val diName = intent.getStringExtra("di_name")
        // Without a "di_name" extra nothing can be resolved, so the activity closes instead of
        // showing an empty container.
        // A recreated activity keeps the fragment it restored, so none is added again.
        if (diName == null) {
            finish()
        } else if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().let {
                // Resolve the fragment registered under the given name
                val qualifier = named(diName)
                // The cast throws if whatever is registered under this name is not a Fragment.
                val fragment = getKoin().get<Fragment>(Fragment::class, qualifier, null) as Fragment
                it.add(R.id.container, fragment)
                it.commit()
            }
        }
    }
}
