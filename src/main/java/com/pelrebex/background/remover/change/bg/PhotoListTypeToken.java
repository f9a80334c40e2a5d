/*
 * Gives Gson the generic type List<? extends UnsplashPhoto> so saved photo lists decode into photo
 * objects.
 */
package com.pelrebex.background.remover.change.bg;

import com.google.gson.reflect.TypeToken;
import com.pelrebex.background.remover.change.bg.unsplash.data.UnsplashPhoto;

import java.util.List;

public final class PhotoListTypeToken extends TypeToken<List<? extends UnsplashPhoto>> {
    PhotoListTypeToken() {
    }
}
