/*
 * Contract the adherence presenter uses to push the spanned adherence value and the optional
 * footer text into its card.
 */
package com.rendatix.ui.chatbot.adherence;

import com.rendatix.ui.chatbot.views.IBaseChatbotView;

public interface IAdherenceView extends IBaseChatbotView {

  void setAdherence(CharSequence adherenceCharSequence);

  void setBottomText(CharSequence bottomText);

}
