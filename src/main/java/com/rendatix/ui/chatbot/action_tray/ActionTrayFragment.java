/*
 * Hosts the action tray, a list under a typing header inside the activity's sliding-up panel, and
 * is the view that ActionTrayPresenter drives. On view creation it attaches to the activity's
 * SlidingUpPanelLayout and registers the presenter as slide listener. When there is no saved
 * state, it hides the list and asks the presenter to fill it. The presenter then sets the adapter,
 * header, footer and state through this view and gets back list clicks and picked dates. State and
 * a stored symptom live in fields of the retained instance.
 */
package com.rendatix.ui.chatbot.action_tray;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.OnItemClick;
import butterknife.Setter;

import com.myvumerity.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;
import com.sothree.slidinguppanel.ScrollableViewHelper;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.rendatix.model.Symptom;
import com.rendatix.ui.BaseMvpFragment;
import com.rendatix.ui.chatbot.ChatbotActivity;
import com.rendatix.ui.utils.DatePickerDialogFragment;
import com.rendatix.ui.utils.TecbotTypingTextView;
import com.rendatix.utils.DateUtils;

import org.threeten.bp.LocalDate;

public class ActionTrayFragment extends BaseMvpFragment<ActionTrayMvpView, ActionTrayPresenter> implements
        ActionTrayMvpView, DatePickerDialog.OnDateSetListener {

    public static final String TAG = ActionTrayFragment.class.getSimpleName();
    static final Setter<View, Boolean> ENABLED = new Setter<View, Boolean>() {
        @Override
        public void set(View view, Boolean value, int index) {
            view.setEnabled(value);
        }
    };
    @BindView(R.id.action_tray_list)
    ListView actionTrayList;
    @BindView(R.id.action_tray_header)
    TecbotTypingTextView header;
    @BindView(R.id.dragView)
    View dragView;
    @BindDimen(R.dimen.action_tray_height)
    float actionTrayHeight;

    SlidingUpPanelLayout slidingUpPanelLayout;
    /**
     * Starts as INITIAL. The presenter reads and changes it through getState and setState, and
     * because the instance is retained the value outlives activity recreation.
     */
    private ActionTrayPresenter.STATE state = ActionTrayPresenter.STATE.INITIAL;
    private Symptom symptom;

    public static ActionTrayFragment newInstance() {
        return new ActionTrayFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment object, and with it state and symptom, survives activity recreation; its
        // views are still rebuilt each time.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateView(inflater, container, R.layout.fragment_action_tray);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host must be a ChatbotActivity; any other activity makes this cast throw
        // ClassCastException.
        slidingUpPanelLayout = ((ChatbotActivity) getActivity()).getSlidingUpLayout();
        slidingUpPanelLayout.setDragView(R.id.dragView);
        slidingUpPanelLayout.addPanelSlideListener(getPresenter());
        slidingUpPanelLayout.setScrollableView(actionTrayList);
        // DoNotScrollHelper always reports the list as scrolled, so the panel does not take over
        // downward drags that start on the list.
        slidingUpPanelLayout.setScrollableViewHelper(new DoNotScrollHelper());

        // After a recreation with saved state, the tray is neither hidden nor refilled here.
        if (savedInstanceState == null) {
            hideList();
            getPresenter().fillLayout();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getPresenter().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        getPresenter().onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the panel reference, which belongs to the activity, so the retained fragment does
        // not keep a destroyed activity's layout.
        slidingUpPanelLayout = null;
    }

    @Override
    public ActionTrayPresenter createPresenter() {
        return new ActionTrayPresenter();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @OnItemClick(R.id.action_tray_list)
    void onItemClick(int position) {
        getPresenter().onItemClicked(position);
    }

    @Override
    public ActionTrayPresenter.STATE getState() {
        return state;
    }

    @Override
    public void setState(ActionTrayPresenter.STATE newState) {
        state = newState;
    }

    @Override
    public <T extends ArrayAdapter<CharSequence>> void setListAdapter(T adapter) {
        actionTrayList.setAdapter(adapter);
    }

    @Override
    public void setHeader(int stringRes) {
        // Besides setting the text, this pushes the list down by actionTrayHeight, truncated to
        // whole pixels (56.7 becomes 56). The CharSequence overload leaves the margin unchanged.
        header.setText(stringRes);
        ((ViewGroup.MarginLayoutParams) actionTrayList.getLayoutParams()).topMargin = (int) actionTrayHeight;
    }

    @Override
    public void setHeader(CharSequence headerText) {
        header.setText(headerText);
    }

    @Override
    public void showPlusHeaderIcon() {
        header.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_plus, 0);
    }

    @Override
    public void clearHeaderIcon() {
        header.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    @Override
    public void clearHeaderTextIfNotTyping() {
        header.clearTextIfNotTyping();
    }

    @Override
    public void collapseActionTray() {
        slidingUpPanelLayout.setPanelState(PanelState.COLLAPSED);
    }

    @Override
    public void showList() {
        // Posting defers the visibility change to the panel's next pass on the UI thread, after
        // layout work already queued.
        slidingUpPanelLayout.post(new Runnable() {
            @Override
            public void run() {
                actionTrayList.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Undoes the top margin from setHeader(int) and hides the list with INVISIBLE, which keeps its
     * space in the layout, unlike GONE.
     */
    @Override
    public void hideList() {
        ((ViewGroup.MarginLayoutParams) actionTrayList.getLayoutParams()).topMargin = 0;
        actionTrayList.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideHeader() {
        dragView.setVisibility(View.GONE);
    }

    @Override
    public void showHeader() {
        dragView.setVisibility(View.VISIBLE);
    }

    @Override
    public void addFooter(View view) {
        // The root id is checked because clearFooter finds the footer to remove by
        // R.id.actiontray_footer; a footer with another id could never be removed.
        if (view.getId() != R.id.actiontray_footer) {
            throw new IllegalArgumentException("Footer root must be R.id.actiontray_footer");
        }
        actionTrayList.addFooterView(view);
        bindView(getView());
    }

    @Override
    public void clearFooter() {
        if (getView() != null) {
            // With no view, before onCreateView or after the view is destroyed, this does nothing.
            actionTrayList.removeFooterView(getView().findViewById(R.id.actiontray_footer));
        }
    }

    @Override
    public void showTecbotTyping() {
        // runOnUiThread lets this be called from a background thread. Called on the UI thread, it
        // runs at once.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                header.showTecbotIsTyping();
            }
        });
    }

    @Override
    public void hideTecbotTyping() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                header.hideTecbotIsTyping();
            }
        });
    }

    @Override
    public void enableClick() {
        // Toggles touch on the whole sliding panel, not only the list's item clicks.
        slidingUpPanelLayout.setTouchEnabled(true);
    }

    @Override
    public void disableClick() {
        slidingUpPanelLayout.setTouchEnabled(false);
    }

    @Override
    public void askForCbcDate(LocalDate currentNextCbc) {
        // The tag lookup stops a second date picker from opening while one is already showing.
        if (getChildFragmentManager().findFragmentByTag(DatePickerDialogFragment.TAG) == null) {
            try {
                DateUtils.createCbcDatePicker(getActivity(), this, currentNextCbc)
                        .show(getChildFragmentManager(), DatePickerDialogFragment.TAG);
            } catch (IllegalStateException e) {
                // show throws IllegalStateException once the fragment manager has saved its state;
                // the picker is then simply not shown.
                e.printStackTrace();
            }
        }
    }

    @Override
    public PanelState getSlidingUpPanelState() {
        return slidingUpPanelLayout.getPanelState();
    }

    @Override
    public void showMessage(int messageStringRes) {
        Toast.makeText(getContext(), getContext().getString(messageStringRes), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void storeSymptom(Symptom symptom) {
        this.symptom = symptom;
    }

    @Override
    public Symptom getSymptom() {
        return symptom;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // DatePicker months are zero-based, so the presenter gets 1 to 12. For example, picking
        // March arrives as 2 and is passed on as 3.
        getPresenter().onDateSelected(year, monthOfYear + 1, dayOfMonth);
    }

    /**
     * Reports the list's scroll position as always 1, never 0. The sliding panel lets the list
     * handle a drag toward collapse whenever that position is above 0, so a drag that starts on
     * the list scrolls the list and does not slide the panel down.
     */
    private static class DoNotScrollHelper extends ScrollableViewHelper {

        @Override
        public int getScrollableViewScrollPosition(View scrollableView, boolean isSlidingUp) {
            return 1;
        }
    }
}
