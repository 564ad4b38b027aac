package com.synelio.yysmy.ui.widget.dispatcher;

/**
 * A {@link PermissionRequest} that can also be granted.
 */
public interface GrantableRequest extends PermissionRequest {

    /**
     * Called when the required permissions were granted.
     */
    void grant();
}
