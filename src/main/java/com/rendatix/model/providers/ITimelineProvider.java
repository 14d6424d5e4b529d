/*
 * Timeline storage: IProvider operations plus an ordered chatbot stream and the newest and oldest
 * entries.
 */
package com.rendatix.model.providers;

import com.rendatix.model.Timeline;

import java.util.List;

import rx.Observable;

public interface ITimelineProvider extends IProvider<Timeline> {
    Observable<List<Timeline>> listForChatbot();

    Timeline mostRecentItem();

    Timeline oldestItem();
}
