/*
 * Supplies Glide's app-wide module; registerComponents adds no extra components to the registry it
 * is given.
 */
package com.fb.cover.util.view.glide

import android.content.Context

import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.module.AppGlideModule

class MyAppGlideModule: AppGlideModule() {
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {

    }
}
