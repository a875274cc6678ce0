package com.zy.gamapp.model.responseBean;

import com.zy.gamapp.family.DecorateResource;
import com.zy.gamapp.network.model.responseBean.BaseResponse;

import java.util.List;

/**
 * The decorate resources of one scene (request 182): the user's worn frame, bubble and badge
 * resources.
 */
public class DressUpResponse extends BaseResponse<DressUpResponse> {
    private List<DecorateResource> decorateResources;

    public List<DecorateResource> getDecorateResources() {
        return decorateResources;
    }
}
