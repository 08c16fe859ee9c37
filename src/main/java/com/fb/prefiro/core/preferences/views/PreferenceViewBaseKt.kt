package com.fb.prefiro.core.preferences.views
