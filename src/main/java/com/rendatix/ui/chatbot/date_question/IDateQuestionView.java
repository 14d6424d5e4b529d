/*
 * View contract for the date question, declaring nothing beyond the base actions view.
 */
package com.rendatix.ui.chatbot.date_question;

import com.rendatix.ui.chatbot.views.IBaseActionsView;

public interface IDateQuestionView extends IBaseActionsView {
}
