/*
 * Runs MediaService.findTarget for the target id and account type given at construction as a
 * background task, returning whatever it finds as the task result.
 */
package com.app.channel;

import com.app.common.AsyncCallbackTask;
import com.app.common.ResultListener;

final class SourceLoadTask extends AsyncCallbackTask {

    private MediaService service;
    private String targetId;
    private AccountType type;

    SourceLoadTask(ResultListener listener, MediaService service, String targetId, AccountType type) {
        super(listener);
        this.service = service;
        this.targetId = targetId;
        this.type = type;

    }

    @Override
    protected final Object compute(Object... params) {
        return service.findTarget(targetId, type);
    }
}
