/*
 * Receives the update callbacks that DiffUtil dispatches and forwards each one to the adapter. On
 * an insert with animation enabled, it first jumps to the first new item and then smooth-scrolls
 * one item forward every NEW_ITEMS_DELAY ms. During those steps the isInserting flag stops remove,
 * move and change callbacks from posting the stop-typing event early. The event is posted on the
 * app event bus once the steps finish. The RecyclerView is held weakly and checked for null before
 * each use.
 */
package com.rendatix.ui.chatbot;

import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

import com.rendatix.App;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * Forwards list updates to the adapter and, when animation is enabled,
 * scrolls progressively over newly inserted items.
 */
class ChatbotListUpdateCallBack implements ListUpdateCallback {

    /**
     * Gap in milliseconds between scroll steps. It is static and not final, so changing it affects
     * every instance.
     */
    static int NEW_ITEMS_DELAY = 1500;

    final RecyclerView.Adapter adapter;
    final WeakReference<RecyclerView> weakRecyclerView;
    final boolean shouldAnimate;

    /**
     * True only while a stepped scroll is running; the remove, move and change callbacks read it
     * before posting stop-typing.
     */
    boolean isInserting = false;

    ChatbotListUpdateCallBack(RecyclerView.Adapter adapter, RecyclerView recyclerView, boolean shouldAnimate) {
        this.adapter = adapter;
        this.weakRecyclerView = new WeakReference<>(recyclerView);
        this.shouldAnimate = shouldAnimate;
    }

    @Override
    public void onInserted(final int initialPosition, final int count) {
        int shownCount = count;
        adapter.notifyItemRangeInserted(initialPosition, shownCount);
        // Reset on every insert and set again only when a new stepped scroll starts.
        isInserting = false;
        if (shouldScrollProgressively() && weakRecyclerView.get() != null) {
            weakRecyclerView.get().scrollToPosition(getPositionToScrollTo(initialPosition));
            // Counts above 4 become 3, which gives two steps (offsets 1 and 2). Exactly 4 keeps
            // three steps, 2 gives one step, and 1 gives none.
            if (shownCount > 4) {
                shownCount = 3;
            }
            if (shownCount > 1) {
                isInserting = true;
                // zip pairs each offset from range with one interval tick, so offset 1 arrives
                // after 1500 ms and offset 2 after 3000 ms. The sequence completes once range runs
                // out.
                Observable.zip(
                        Observable.range(1, shownCount - 1),
                        Observable.interval(NEW_ITEMS_DELAY, TimeUnit.MILLISECONDS),
                        new Func2<Integer, Long, Integer>() {
                            @Override
                            public Integer call(Integer number, Long interval) {
                                return number;
                            }
                        })
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnCompleted(new Action0() {
                            @Override
                            public void call() {
                                isInserting = false;
                                clearTypingAnimation();
                                RecyclerView recyclerView = weakRecyclerView.get();
                                if (recyclerView != null) {
                                    recyclerView.scrollToPosition(getPositionToScrollTo(recyclerView.getAdapter().getItemCount()));
                                }
                            }
                        })
                        .subscribe(new Action1<Integer>() {
                            @Override
                            public void call(Integer offset) {
                                if (weakRecyclerView.get() != null) {
                                    weakRecyclerView.get().getLayoutManager().requestSimpleAnimationsInNextLayout();
                                    weakRecyclerView.get().smoothScrollToPosition(getPositionToScrollTo(initialPosition + offset));
                                }
                            }
                        });
            } else {
                clearTypingAnimation();
            }
        } else {
            clearTypingAnimation();
        }
    }

    /**
     * Turns a position one past the end into the last index. For example, with 10 items, 10
     * becomes 9 and 7 stays 7. Callers check that the RecyclerView reference is non-null before
     * calling this.
     */
    private int getPositionToScrollTo(int initialPosition) {
        boolean shouldPositionBeDecremented = initialPosition == weakRecyclerView.get().getAdapter().getItemCount();
        return shouldPositionBeDecremented ? initialPosition - 1 : initialPosition;
    }

    @Override
    public void onRemoved(int position, int count) {
        adapter.notifyItemRangeRemoved(position, count);
        clearTypingIfNotInserting();
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        adapter.notifyItemMoved(fromPosition, toPosition);
        clearTypingIfNotInserting();
    }

    @Override
    public void onChanged(int position, int count, Object payload) {
        adapter.notifyItemRangeChanged(position, count, payload);
        clearTypingIfNotInserting();
    }

    /**
     * Posts stop-typing right away unless a stepped insert scroll will post it when it completes.
     */
    void clearTypingIfNotInserting() {
        if (!isInserting) {
            clearTypingAnimation();
        }
    }

    void clearTypingAnimation() {
        App.appComponent.eventBus().onNext("event_tecbot_stop_typing");
    }

    boolean shouldScrollProgressively() {
        return shouldAnimate;
    }
}
