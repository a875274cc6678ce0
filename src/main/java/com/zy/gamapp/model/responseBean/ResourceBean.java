package com.zy.gamapp.model.responseBean;

import java.io.Serializable;

/**
 * One album resource (photo or video) of a user.
 */
public class ResourceBean implements Serializable {
    private String resourceUrl;

    public ResourceBean() {
    }

    public ResourceBean(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }
}
