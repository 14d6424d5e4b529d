/*
 * Shows the safety information dialog. onCreateDialog inflates the layout, binds the TextView
 * fields through ButterKnife, sets the title and wraps the view in an AlertDialog. Each onResume
 * then fills the six other text blocks from inline HTML strings, parsed by Html.fromHtml or
 * LocalTextUtils.fromHtml. Two of those blocks get LinkMovementMethod so their anchors respond to
 * taps. The unbinder field ties bindView to onDestroyView: an existing binding is cleared before a
 * new one is made and again when the view is destroyed, and the logo click handler lives on that
 * binding.
 */
package com.rendatix.ui.legal;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.myvumerity.R;
import com.rendatix.utils.LocalTextUtils;
import com.rendatix.utils.SuperScriptSpanRegistered;
import com.rendatix.utils.Utils;

/**
 * Extends the plain DialogFragment, not an MVP base, so SafetyPresenter and ISafetyView play no
 * part in what it shows.
 */
public class SafetyDialogFragment extends DialogFragment {

    /**
     * Takes no arguments and sets no Bundle, so every instance shows the same content.
     */
    public static SafetyDialogFragment newInstance() {
        return new SafetyDialogFragment();
    }

    /**
     * These fields are assigned by SafetyDialogFragment_ViewBinding and reset to null on unbind,
     * so the set methods below throw a NullPointerException if they run without a live binding.
     */
    @BindView(R.id.isi_dialog_tv_main_title)
    TextView tvIsiMainTitle;
    @BindView(R.id.isi_dialog_what_is_rendatix)
    TextView tvIsiWhatIsRendatix;
    @BindView(R.id.isi_dialog_important_safety)
    TextView tvIsiImportantInformation;
    @BindView(R.id.isi_side_effects)
    TextView sideEffects;
    @BindView(R.id.isi_most_common)
    TextView mostCommon;
    @BindView(R.id.isi_more_information)
    TextView moreInformation;
    @BindView(R.id.isi_additional_safety)
    TextView additionalSafety;

    /**
     * The current binding, or null when none is held; it is the only handle that clears the fields
     * and the logo click listener.
     */
    private Unbinder unbinder;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The container is null because the view has no parent yet; inflateView binds the fields
        // and sets the title before the builder receives the view.
        View view = inflateView(LayoutInflater.from(getActivity()), null, R.layout.isi_dialog);
        return new AlertDialog.Builder(getActivity())
                .setView(view)
                .create();
    }

    @Override
    public void onResume() {
        super.onResume();
        // getDialog() is null when the fragment is not shown as a dialog, and the window can be
        // null before it is attached, so text is set only when both exist.
        if (getDialog() != null && getDialog().getWindow() != null) {
            // The result is not stored, so the fields used below still come from the binding made
            // in bindView.
            ButterKnife.bind(getDialog().getWindow().getDecorView());
            // The text is reset on every resume, so each return to the dialog rebuilds all six
            // blocks from the same strings.
            setWhatIsRendatix();
            setImportantSafetyInformation();
            setSideEffectsText();
            setMostCommon();
            setMoreInformation();
            setAdditionSafety();
        }
    }

    @Override
    public void onDestroyView() {
        // unbind throws IllegalStateException on a second call, so the field is nulled after use
        // and a later bindView or onDestroyView skips it.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    @SuppressWarnings("SameParameterValue")
    protected View inflateView(LayoutInflater inflater, ViewGroup container, int res) {
        // attachToRoot is false because the AlertDialog attaches the view itself through setView.
        View view = inflater.inflate(res, container, false);
        // Binding must come first because setISIString writes to tvIsiMainTitle.
        bindView(view);
        setISIString();
        return view;
    }

    protected void bindView(View view) {
        // Clears an earlier binding first, so a second onCreateDialog does not leave the old one
        // still holding its views and click listener.
        if (null != unbinder) {
            unbinder.unbind();
        }
        unbinder = ButterKnife.bind(this, view);
    }
    private void setWhatIsRendatix(){
        // Inside the markup, the \n characters collapse to spaces and only <br> starts a new line.
        // Each font tag tints just the bullet character.
        tvIsiWhatIsRendatix.setText(Html.fromHtml("<font color=\"#007FA3\">\u2022</font> RENDATIX is a prescription medicine used to treat people with relapsing\n" +
                "forms of multiple sclerosis (MS), to include clinically isolated syndrome,\n" +
                "relapsing-remitting disease, and active secondary progressive disease in\n" +
                "adults<br><font color=\"#007FA3\">\u2022</font> It is not known if RENDATIX is safe and effective in children"));
    }

    private void setImportantSafetyInformation() {
        // Bold headings are wrapped in the same font colour as the bullets, and <br><br> leaves a
        // blank line between sections.
        tvIsiImportantInformation.setText(Html.fromHtml("<font color=\"#007FA3\"><b>Do not take RENDATIX if you:</b><br></font>" +
                "<font color=\"#007FA3\">\u2022</font> have had an allergic reaction (such as welts, hives, swelling of the face, lips,\n" +
                "mouth or tongue, or difficulty breathing) to diroximel fumarate, dimethyl\n" +
                "fumarate, or any of the ingredients in RENDATIX<br><font color=\"#007FA3\">\u2022</font> are taking dimethyl fumarate<br><br>" +
                "<font color=\"#007FA3\"><b>Before taking and while you take RENDATIX, tell your healthcare provider\n" +
                "about all of your medical conditions, including if you:</b><br></font>" +
                "<font color=\"#007FA3\">\u2022</font> have liver problems<br><font color=\"#007FA3\">\u2022</font> have kidney problems<br><font color=\"#007FA3\">\u2022</font> have or have had low white blood cell counts or an infection" +
                "<br><font color=\"#007FA3\">\u2022</font> are pregnant or plan to become pregnant. It is not known if RENDATIX will\n" +
                "harm your unborn baby<br><font color=\"#007FA3\">\u2022</font> are breastfeeding or plan to breastfeed. It is not known if RENDATIX passes\n" +
                "into your breast milk. Talk to your healthcare provider about the best way to\n" +
                "feed your baby while using RENDATIX<br><br>" +
                "<b>Tell your healthcare provider about all the medicines you take</b> including\n" +
                "prescription and over-the-counter medicines, vitamins, and herbal supplements.<br><br>" +
                "<font color=\"#007FA3\"><b>What should I avoid while taking RENDATIX?</b><br></font>" +
                "<font color=\"#007FA3\">\u2022</font> Do not drink alcohol at the time you take a RENDATIX dose<br>"
        ));
    }

    private void setSideEffectsText() {
        // The builder only joins plain strings and adds no spans, so toString hands the raw markup
        // unchanged to LocalTextUtils.fromHtml.
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder("");
        // Each pair of &nbsp; entities indents a hollow sub-bullet under its parent item, because
        // ordinary leading spaces would collapse.
        spannableBuilder.append("<font color=\"#007FA3\"><b>What are the possible side effects of RENDATIX?<br><br>" +
                "RENDATIX may cause serious side effects including: </b><br></font>" +
                "<font color=\"#007FA3\">\u2022</font> <b> allergic reaction</b> (such as welts, hives, swelling of the face, lips, mouth or tongue, or difficulty breathing). Stop taking RENDATIX and get emergency medical help right away if you get any of these symptoms<br>" +
                "<font color=\"#007FA3\">\u2022</font> <b> PML (progressive multifocal leukoencephalopathy)</b> a rare brain infection that usually leads to death or severe disability over a period of weeks or months. Tell your healthcare provider right away if you get any of these symptoms of PML: <br>" +
                "&nbsp;&nbsp; <font color=\"#007FA3\">\u25e6</font> weakness on one side of the body that gets worse<br>" +
                "&nbsp;&nbsp; <font color=\"#007FA3\">\u25e6</font> clumsiness in your arms or legs<br>" +
                "&nbsp;&nbsp; <font color=\"#007FA3\">\u25e6</font> vision problems<br>" +
                "&nbsp;&nbsp; <font color=\"#007FA3\">\u25e6</font> changes in thinking and memory<br>" +
                "&nbsp;&nbsp; <font color=\"#007FA3\">\u25e6</font> confusion<br>" +
                "&nbsp;&nbsp; <font color=\"#007FA3\">\u25e6</font> personality changes<br>" +
                "<font color=\"#007FA3\">\u2022</font> <b> herpes zoster infections (shingles),</b> including central nervous system infections<br>" +
                "<font color=\"#007FA3\">\u2022</font> <b> other serious infections</b><br>" +
                "<font color=\"#007FA3\">\u2022</font> <b> decreases in your white blood cell count</b> Your healthcare provider should do a blood test to check your white blood cell count before you start treatment with RENDATIX and while you are on therapy. You should have blood tests after 6 months of treatment and every 6 to 12 months after that<br>" +
                "<font color=\"#007FA3\">\u2022</font> <b> liver problems.</b> Your healthcare provider should do blood tests to check your\n" +
                "liver function before you start taking RENDATIX and during treatment if\n" +
                "needed. Tell your healthcare provider right away if you get any of these\n" +
                "symptoms of a liver problem during treatment<br>" +
                "&nbsp;&nbsp; <font color=\"#007FA3\">\u25e6</font> severe tiredness<br>" +
                "&nbsp;&nbsp; <font color=\"#007FA3\">\u25e6</font> loss of appetite<br>" +
                "&nbsp;&nbsp; <font color=\"#007FA3\">\u25e6</font> pain on the right side of your stomach<br>" +
                "&nbsp;&nbsp; <font color=\"#007FA3\">\u25e6</font> have dark or brown (tea color) urine<br>" +
                "&nbsp;&nbsp; <font color=\"#007FA3\">\u25e6</font> yellowing of your skin or the white part of your eyes"
        );

        sideEffects.setText(LocalTextUtils.fromHtml(spannableBuilder.toString()));
    }

    private void setMostCommon() {
        mostCommon.setText(Html.fromHtml(
                "<font color=\"#007FA3\"><b>The most common side effects of RENDATIX include:</b><br></font>" +
                "<font color=\"#007FA3\">\u2022</font> flushing, redness, itching, or rash<br>" +
                "<font color=\"#007FA3\">\u2022</font> nausea, vomiting, diarrhea, stomach pain, or indigestion<br>" +
                "<font color=\"#007FA3\">\u2022</font> Flushing and stomach problems are the most common reactions, especially\n" +
                "at the start of therapy, and may decrease over time. Taking RENDATIX with\n" +
                "food (avoid high-fat, high-calorie meal or snack) may help reduce flushing.\n" +
                "Call your healthcare provider if you have any of these symptoms and they\n" +
                "bother you or do not go away. Ask your healthcare provider if taking aspirin\n" +
                "before taking RENDATIX may reduce flushing<br>"));
    }


    private void setMoreInformation() {
        // The plain opening sentence and the appended anchor are joined before parsing, so the
        // whole paragraph becomes one parsed result.
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder("These are not all the possible side effects of RENDATIX. Call your healthcare\n" +
                        "provider for medical advice about side effects. You may report side effects to\n" +
                        "FDA at 1-800-FDA-1088. ");
        spannableBuilder.append(" <b>For more information go to <a href=\"https://dailymed.nlm.nih.gov/\">dailymed.nlm.nih.gov</a></b><br>");

        moreInformation.setText(LocalTextUtils.fromHtml(spannableBuilder.toString()));
        // Without LinkMovementMethod the anchor is drawn as a link, but tapping it does nothing.
        moreInformation.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void setAdditionSafety() {
        // Both anchors in this block become tappable through this movement method.
        additionalSafety.setMovementMethod(LinkMovementMethod.getInstance());
        additionalSafety.setText(LocalTextUtils.fromHtml(
                "<b>Please see full <a href=\"https://www.medinfo.example/docs/prescribing-information.pdf\">Prescribing Information</a>, including <a href=\"https://www.medinfo.example/docs/patient-information.pdf\">Patient Information</a>.</b>"
        ));
    }

    /**
     * Package-private so the binding class in the same package can call it from its click
     * listener.
     */
    @OnClick(R.id.isi_tecfidera_logo)
    void onLogoClicked() {
        Utils.openUrl(getActivity(), "https://www.medinfo.example/");
    }

    private void setISIString() {
        // Runs from inflateView, before onResume, so the title is already set when the dialog is
        // built.
        SpannableString superScript = SuperScriptSpanRegistered.getRegisteredSpanable(getString(R.string.what_is_tecfidera), 16);
        tvIsiMainTitle.setText(superScript);
    }
}
