/*
 * Recycler view holder for adherence cards. It passes its context and item view unchanged to
 * ChatbotViewHolder.
 */
package com.rendatix.ui.chatbot.adherence;

import android.content.Context;
import android.view.View;

import com.rendatix.ui.chatbot.ChatbotViewHolder;

public class AdherenceViewHolder extends ChatbotViewHolder {

  public AdherenceViewHolder(Context context,
      View itemView) {
    super(context, itemView);
  }

}
