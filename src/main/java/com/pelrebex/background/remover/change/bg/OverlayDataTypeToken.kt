/*
 * Captures the nullable OverlayResponse type for Gson, whose TypeToken keeps generic type
 * information at runtime.
 */
package com.pelrebex.background.remover.change.bg

import com.google.gson.reflect.TypeToken
import com.pelrebex.background.remover.change.bg.retrofit.apiModel.OverlayResponse

class OverlayDataTypeToken :  TypeToken<OverlayResponse?>()
