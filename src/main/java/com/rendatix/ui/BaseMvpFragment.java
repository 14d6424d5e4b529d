/*
 * Gives Mosby MVP fragments a helper that inflates a layout and binds ButterKnife fields to it. A
 * single Unbinder is kept, so a rebind or the destruction of the view releases the bindings made
 * before.
 */
package com.rendatix.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hannesdorfmann.mosby.mvp.MvpFragment;
import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpView;

/** A Mosby fragment whose views ButterKnife binds as soon as they are inflated. */
public abstract class BaseMvpFragment<V extends MvpView, P extends MvpPresenter<V>> extends MvpFragment<V, P> {
    private Unbinder unbinder;

    protected View inflateView(LayoutInflater inflater, ViewGroup container, @LayoutRes int layoutRes) {
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it to the container itself.
        View view = inflater.inflate(layoutRes, container, false);
        bindView(view);
        return view;
    }

    protected void bindView(View view) {
        // Releasing the old bindings first means only the latest bound view stays attached to the
        // fragment's fields.
        if (unbinder != null) {
            unbinder.unbind();
        }
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            // Clearing it means a later onDestroyView with no new bind finds nothing left to
            // unbind.
            unbinder = null;
        }
    }
}
