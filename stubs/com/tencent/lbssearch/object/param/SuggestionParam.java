// Stand-in for Tencent LBS search's suggestion query (com.tencent.lbssearch.object.param): a keyword within a region.
package com.tencent.lbssearch.object.param;

public class SuggestionParam {
    final String keyword;
    final String region;

    public SuggestionParam(String keyword, String region) {
        this.keyword = keyword;
        this.region = region;
    }
}
