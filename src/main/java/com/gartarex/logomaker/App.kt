package com.gartarex.logomaker

import android.app.Application
import android.content.Context
import androidx.multidex.MultiDex
import io.multimoon.colorful.Defaults
import io.multimoon.colorful.ThemeColor
import io.multimoon.colorful.initColorful

class App : Application() {

    // Secondary dex files are loaded here, before onCreate or any other library code runs.
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        // Runs once per process before any activity is created, so every screen starts with these
        // theme defaults.
        initColorful(this, Defaults(
            ThemeColor.AMBER,
            ThemeColor.BLUE,
            false,
            false
        ))
    }
}
