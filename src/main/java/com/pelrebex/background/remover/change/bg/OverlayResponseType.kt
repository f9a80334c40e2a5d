/*
 * Captures OverlayResponse as a Gson TypeToken for typed JSON conversion.
 */
package com.pelrebex.background.remover.change.bg

import com.google.gson.reflect.TypeToken
import com.pelrebex.background.remover.change.bg.retrofit.apiModel.OverlayResponse

class OverlayResponseType : TypeToken<OverlayResponse>()
