package com.synelio.yysmy.ui.widget.dispatcher;

/**
 * Defines the actions to take for a pending permission request.
 */
public interface PermissionRequest {

    /**
     * Called when the operation that requires the permission must be performed.
     */
    void proceed();

    /**
     * Called when the operation that requires the permission must be canceled.
     */
    void cancel();
}
