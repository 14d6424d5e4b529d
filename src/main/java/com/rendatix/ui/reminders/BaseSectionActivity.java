package com.rendatix.ui.reminders;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpView;
import com.myvumerity.R;
import com.rendatix.BaseLoggedInMvpActivity;
import com.rendatix.ui.legal.SafetyDialogFragment;

import butterknife.OnClick;

/** A signed-in screen opened from the chat's drawer, with the safety header on top. */
public abstract class BaseSectionActivity<V extends MvpView, P extends MvpPresenter<V>> extends BaseLoggedInMvpActivity<V, P> {
    static final String SAFETY_TAG = "safety_tag";

    @OnClick({R.id.toolbar_isi, R.id.toolbar_isi_subtext, R.id.toolbar_isi_more})
    void onSafetyClicked() {
        SafetyDialogFragment.newInstance().show(getSupportFragmentManager(), SAFETY_TAG);
    }
}
