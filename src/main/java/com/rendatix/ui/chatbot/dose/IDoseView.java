/*
 * View contract for dose entries, adding nothing to the base actions view.
 */
package com.rendatix.ui.chatbot.dose;

import com.rendatix.ui.chatbot.views.IBaseActionsView;

public interface IDoseView extends IBaseActionsView {
}
