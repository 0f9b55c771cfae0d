/*
 * Shows the header of one conversation: the contact's resolved name as the title, a call button, a
 * button that opens the system contact, a toggle for an about panel, and a panel for cancelling or
 * deleting a selection. The Contact arrives in the argument Bundle set by newInstance and is read
 * in onCreate. bindViews then uses its address, so onCreate must run before onCreateView. The
 * hosting activity is taken as a DetailActionListener in onAttach and receives the cancel and
 * delete-all events. Panels slide in and out through YoYo animations; the hide path stores the
 * view in animatedView so HideAnimationListener can set it GONE when the animation ends.
 */
package com.evtavia.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.evtavia.messageros10style.MainMessScreen;
import com.evtavia.messageros10style.R;
import com.evtavia.model.Contact;
import com.evtavia.utils.SmsUtils;

import java.util.ArrayList;

public class ContactDetailFragment extends Fragment implements View.OnClickListener {

    private TextView backLabel;
    private Typeface boldFont;
    private Typeface regularFont;
    private TextView nameView;
    private ImageView callButton;
    private LinearLayout backLayout;
    private ImageView backButton;
    private TextView titleView;
    private RelativeLayout aboutPanel;
    private ImageView infoButton;
    private ImageView contactButton;
    private RelativeLayout deletePanel;
    private TextView titleNameView;
    private TextView cancelSelectButton;
    private TextView deleteAllButton;
    private Contact contact;
    /**
     * Handle of the most recent animation; each animateShow or animateHide call overwrites it.
     */
    private YoYo.YoYoString animator;
    private DetailActionListener listener;
    private ArrayList colors;
    /**
     * Package-visible so HideAnimationListener can read it; animateHide sets it just before
     * starting the animation.
     */
    View animatedView;

    public static ContactDetailFragment newInstance(Contact contact) {
        ContactDetailFragment contactDetailFragment = new ContactDetailFragment();
        Bundle arguments = new Bundle();
        // The key must match the one onCreate reads. The system keeps these arguments when it
        // recreates the fragment.
        arguments.putParcelable("messageros10style", contact);
        contactDetailFragment.setArguments(arguments);
        return contactDetailFragment;
    }

    private void refresh() {

    }

    /**
     * Slides the panel in only while it is GONE, so repeated calls while it shows do not restart
     * the animation. deletePanel is null until onCreateView has run bindViews.
     */
    public void showDeletePanel() {
        if (deletePanel.getVisibility() == View.GONE)
            animateShow(this.deletePanel, Techniques.SlideInDown.ordinal(), 200);
    }

    public void bindViews(View view){
        callButton = (ImageView) view.findViewById(R.id.btnCall);
        nameView = (TextView) view.findViewById(R.id.tvNameDetail);
        titleView = (TextView)view.findViewById(R.id.tvTitle);
        backLabel = (TextView) view.findViewById(R.id.tvBack);
        aboutPanel = (RelativeLayout) view.findViewById(R.id.relAboutPhone);
        infoButton = (ImageView) view.findViewById(R.id.btnInfo);
        contactButton = (ImageView) view.findViewById(R.id.btnContact);
        backLayout = (LinearLayout) view.findViewById(R.id.llBack);
        deletePanel = (RelativeLayout) view.findViewById(R.id.relDeleteSelect);
        titleNameView  = (TextView) view.findViewById(R.id.tvTitleName);
        cancelSelectButton = (TextView) view.findViewById(R.id.tvCancelMoreSelect);
        deleteAllButton = (TextView) view.findViewById(R.id.tvDeleteAll);
        backButton = (ImageView) view.findViewById(R.id.btnBack);

        boldFont = SmsUtils.loadFont(getActivity(), "ROBOTO-BOLD.TTF");
        regularFont = SmsUtils.loadFont(getActivity(), "ROBOTO.TTF");

        titleView.setTypeface(boldFont);
        backLabel.setTypeface(regularFont);
        nameView.setTypeface(boldFont);
        deleteAllButton.setTypeface(regularFont);
        cancelSelectButton.setTypeface(regularFont);
        titleNameView.setTypeface(boldFont);

        backLayout.setOnClickListener(this);
        callButton.setOnClickListener(this);
        infoButton.setOnClickListener(this);
        contactButton.setOnClickListener(this);
        // The deletePanel branch in onClick does nothing, but registering a listener makes the
        // panel clickable, so taps on it are consumed instead of reaching views below.
        deletePanel.setOnClickListener(this);
        cancelSelectButton.setOnClickListener(this);
        deleteAllButton.setOnClickListener(this);

        // Concatenating with "" turns a null name result into the text "null" rather than passing
        // null to setText.
        titleView.setText("" + SmsUtils.getContactName(getActivity(),contact.getAddress()));
        titleNameView.setText("" + SmsUtils.getContactName(getActivity(),contact.getAddress()));

    }

    /**
     * Makes the view visible before animating it. The effect must be a valid index into
     * Techniques.values(), or an ArrayIndexOutOfBoundsException is thrown. Each call replaces the stored
     * animator.
     */
    public void animateShow(View paramView, int effect, int duration) {
        paramView.setVisibility(View.VISIBLE);
        this.animator = YoYo.with(Techniques.values()[effect])
                                            .duration(duration)
                                            .interpolate(new AccelerateDecelerateInterpolator())
                                            .withListener(new ShowAnimationListener(this))
                                            .playOn(paramView);
    }

    /**
     * Shows the view first so the outgoing animation is visible even if the view was hidden. The
     * same effect-index rule as animateShow applies.
     */
    public void animateHide(View paramView, int effect, int duration) {
        paramView.setVisibility(View.VISIBLE);
        this.animatedView = paramView;
        this.animator = YoYo.with(Techniques.values()[effect]).duration(duration)
                                            .interpolate(new AccelerateDecelerateInterpolator())
                                            .withListener(new HideAnimationListener(this))
                                            .playOn(paramView);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not implement DetailActionListener.
        this.listener = ((DetailActionListener) activity);
    }

    @Override
    public void onClick(View view) {
        if (view == callButton) {
            // ACTION_CALL places the call directly rather than opening the dialer, and it needs
            // the CALL_PHONE permission. Only ActivityNotFoundException is caught here.
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + contact.getAddress()));
            try
            {
                startActivity(intent);
            }
            catch (ActivityNotFoundException ex)
            {
                ex.printStackTrace();
                Toast.makeText(getActivity(), "Error. Please ac_call again!", Toast.LENGTH_LONG).show();
            }
        } else if(view == backLayout){
            Intent intent = new Intent(getActivity(), MainMessScreen.class);
            // CLEAR_TOP reuses an existing MainMessScreen in the task and removes the activities
            // above it. The current activity is then finished, and the custom slide transition
            // replaces the default one; that call must come right after finish.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            getActivity().finish();
            getActivity().overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_right_out_activity);

        } else if(view == contactButton){
            // Toggles the about panel. When opening, the name moves from the title into nameView;
            // when closing, it returns to the title.
            if (aboutPanel.getVisibility() == View.VISIBLE) {
                aboutPanel.setVisibility(View.GONE);
                titleView.setText(""+  SmsUtils.getContactName(getActivity(),contact.getAddress()));
            } else {
                titleView.setText("");
                nameView.setText("" + SmsUtils.getContactName(getActivity(),contact.getAddress()));
                aboutPanel.setVisibility(View.VISIBLE);

            }
        } else if(view == infoButton){
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = ContactsContract.Contacts.CONTENT_URI;
            // The string from lookupContactId is appended as one path segment of
            // Contacts.CONTENT_URI, and the resulting contact URI is opened with ACTION_VIEW.
            uri = Uri.withAppendedPath(uri, SmsUtils.lookupContactId(getActivity(),contact.getAddress()));
            intent.setData(uri);
            getActivity().startActivity(intent);

        } else if(view == deletePanel)
        {
        } else if(view == cancelSelectButton){
            // The host is told at once, not when the 200 ms slide-out ends.
            this.animateHide(this.deletePanel, Techniques.SlideOutUp.ordinal(),
                    200);
            this.listener.onCancelSelect();
        } else if(view == deleteAllButton){
            this.listener.onDeleteAll();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a fragment built by newInstance has arguments; otherwise getArguments returns null
        // and this line throws.
        this.contact = getArguments().getParcelable("messageros10style");
        this.colors = SmsUtils.getThemeColors();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater ,ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the FragmentManager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.layout_top_sms, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }
}
