package com.pelrebex.background.remover.change.bg.unsplash.data;

import java.util.List;

/** One page of a photo search. */
public final class SearchResponse {

    private List<UnsplashPhoto> results;

    public List<UnsplashPhoto> getResults() {
        return results;
    }
}
