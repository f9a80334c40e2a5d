package app.ads

import android.content.Context
import android.graphics.Typeface

/**
 * Typefaces of the add-text font list by name: a font file under assets/fonts/ when the app ships
 * one, else the system font family of that name ("serif", "monospace", ...).
 */
object FontLoader {
    private val cache = HashMap<String, Typeface>()

    @JvmStatic
    fun loadTypeface(context: Context, name: String, useCache: Boolean): Typeface {
        if (useCache) cache[name]?.let { return it }
        val typeface = try {
            Typeface.createFromAsset(context.assets, "fonts/$name")
        } catch (e: Exception) {
            Typeface.create(name, Typeface.NORMAL)
        }
        if (useCache) cache[name] = typeface
        return typeface
    }
}
