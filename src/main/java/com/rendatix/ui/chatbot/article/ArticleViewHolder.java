/*
 * Recycler view holder for article cards. It passes its context and item view unchanged to
 * ChatbotViewHolder.
 */
package com.rendatix.ui.chatbot.article;

import android.content.Context;
import android.view.View;

import com.rendatix.ui.chatbot.ChatbotViewHolder;

public class ArticleViewHolder extends ChatbotViewHolder {

  public ArticleViewHolder(Context context, View itemView) {
    super(context, itemView);

  }

}
