/*
 * Subclassing Gson's TypeToken keeps the MirrorBgResponse type available at runtime.
 */
package com.pelrebex.background.remover.change.bg

import com.google.gson.reflect.TypeToken
import com.pelrebex.background.remover.change.bg.retrofit.apiModel.MirrorBgResponse

class MirrorBgResponseType : TypeToken<MirrorBgResponse?>()
