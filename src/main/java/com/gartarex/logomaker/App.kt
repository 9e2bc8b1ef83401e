package com.gartarex.logomaker

import android.app.Application
import androidx.multidex.MultiDex
import io.multimoon.colorful.Defaults
import io.multimoon.colorful.ThemeColor
import io.multimoon.colorful.initColorful

class App : Application() {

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
        MultiDex.install(this)
    }
}
