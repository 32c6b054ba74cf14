package com.bridalio.safeq.ui.component.input;

import jp.co.ricoh.dsdk.panel.event.ActionEvent;

/**
 * Passed to the open listener before the keyboard is shown. Setting showLoading there makes the
 * output display a loading text first.
 */
public class KeyboardOpenActionEvent extends ActionEvent {
    /**
     * Defaults to false, so no loading text appears unless the listener asks for it.
     */
    private boolean showLoading;

    public KeyboardOpenActionEvent(final Object source) {
        super(source);
    }

    /**
     * @param showLoading show loading before keyboard is show
     */
    public void setShowLoading (final boolean showLoading) {
        this.showLoading = showLoading;
    }

    /**
     * @return flag with information whether to show loading or not
     */
    public boolean isShowLoading() {
        return showLoading;
    }

}
