// Stand-in for the Colorful theming library, which no registry here serves: keeps the app's theme
// defaults and applies them to each screen that a CAppCompatActivity starts.
package io.multimoon.colorful

import android.app.Application
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate

private lateinit var defaults: Defaults

fun initColorful(app: Application, defaults: Defaults) {
    io.multimoon.colorful.defaults = defaults
}

class Defaults(
    val primaryColor: ThemeColor,
    val accentColor: ThemeColor,
    val useDarkTheme: Boolean,
    val translucent: Boolean
)

enum class ThemeColor(val colorValue: Int) {
    RED(0xFFF44336.toInt()),
    PINK(0xFFE91E63.toInt()),
    PURPLE(0xFF9C27B0.toInt()),
    DEEP_PURPLE(0xFF673AB7.toInt()),
    INDIGO(0xFF3F51B5.toInt()),
    BLUE(0xFF2196F3.toInt()),
    LIGHT_BLUE(0xFF03A9F4.toInt()),
    CYAN(0xFF00BCD4.toInt()),
    TEAL(0xFF009688.toInt()),
    GREEN(0xFF4CAF50.toInt()),
    LIGHT_GREEN(0xFF8BC34A.toInt()),
    LIME(0xFFCDDC39.toInt()),
    YELLOW(0xFFFFEB3B.toInt()),
    AMBER(0xFFFFC107.toInt()),
    ORANGE(0xFFFF9800.toInt()),
    DEEP_ORANGE(0xFFFF5722.toInt()),
    BROWN(0xFF795548.toInt()),
    GREY(0xFF9E9E9E.toInt()),
    BLUE_GREY(0xFF607D8B.toInt())
}

open class CAppCompatActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        delegate.localNightMode =
            if (defaults.useDarkTheme) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
        super.onCreate(savedInstanceState)
        window.statusBarColor = defaults.primaryColor.colorValue
        if (defaults.translucent) window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    }
}
