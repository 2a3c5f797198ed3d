/*
 * A BaseResource subclass that reports a last update time of zero and whose download step performs
 * no work.
 */
package com.welvelix.photoeditor.main.business.resourcedownload.resource;

import com.welvelix.photoeditor.main.business.resourcedownload.base.BaseResource;

/**
 * 人体纹身资源库
 */
public class DressUpTattooResource extends BaseResource {
    @Override
    protected long getLastUpdateTime() {
        return 0;
    }

    @Override
    protected void downloadResource() {

    }
}
